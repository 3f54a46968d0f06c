/*
 * Header of an uploaded record: order identity, type and status, tenant and station, shift and
 * business date, the three amounts, device, user and member card, employee, invoice status, source
 * order references and audit times. It is filled through setters, read back only through
 * getOrderId, and serialized field by field as part of Order.
 */
package com.quadevex.gallarel_mobile.module.Bean.liushui;

/**
 * 流水订单信息, 时间为毫秒
 */
public class OrderInfo {
    private String orderId;
    private String orderType;
    private String orderStatus;
    private String tenantId;
    private String stationCode;
    private String stationName;
    private String shiftNo;
    /**
     * businessDate, createTime, updateTime and finishTime are millisecond longs; a time never set
     * stays 0 and is serialized as 0, not omitted.
     */
    private long businessDate;
    /**
     * The order amounts are Strings here, while OrderDetail uses BigDecimal, so the text sent is
     * exactly what the caller formatted. Nothing ties totalAmount minus discountAmount to
     * realAmount.
     */
    private String totalAmount;
    private String discountAmount;
    private String realAmount;
    private String deviceId;
    private String deviceType;
    /**
     * userType, cardType and manualFlag are ints, so when not set they are sent as 0 instead of
     * being omitted.
     */
    private int userType;
    private String userId;
    private String memberCard;
    /**
     * openId and memberCard are independent nullable Strings; nothing here requires either, and
     * Gson omits whichever one stays null.
     */
    private String openId;
    private int cardType;
    private String empId;
    private String empName;
    private String invoiceStatus;
    private int manualFlag;
    /**
     * srcCode, srcOrderId and srcType refer to the source order as plain text, and nothing checks
     * that they are set together.
     */
    private String srcCode;
    private String srcOrderId;
    private String srcType;
    private String currency;
    private String createBy;
    private long createTime;
    private String updateBy;
    private long updateTime;
    private long finishTime;

    /**
     * This is the only getter, so the order id is the one field other code can read back.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setShiftNo(String shiftNo) {
        this.shiftNo = shiftNo;
    }

    public void setBusinessDate(long businessDate) {
        this.businessDate = businessDate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setManualFlag(int manualFlag) {
        this.manualFlag = manualFlag;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public void setSrcOrderId(String srcOrderId) {
        this.srcOrderId = srcOrderId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
