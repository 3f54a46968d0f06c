/*
 * Request body for the recharge center: card, creator, password, amount, pay type, shift, source,
 * station, tenant, terminal, channel, user type and workday, plus orderId, modifier, ticketId and
 * barCode. Every field is text, so amounts and ids go out exactly as the caller formats them.
 * invoiceStatus, password, srcCode, srcType, stationCode, stationName, tenantId, termId and
 * userType have setters but no getters, so only reflection-based code such as a serializer reads
 * them.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 充值中心下单/支付请求
 */
public class RechargeRequestBean {
    private String cardNo;
    private String cardType;
    private String creator;
    private String invoiceStatus;
    /**
     * The password has a setter but no getter, so no Java code reads it back from this object.
     */
    private String password;
    /**
     * payAmount is text; nothing here checks that it is a positive number.
     */
    private String payAmount;
    private String payType;
    private String shiftNo;
    private String srcCode;
    private String srcType;
    private String stationCode;
    private String stationName;
    private String tenantId;
    private String termId;
    private String transChannel;
    private String userType;
    private String workday;
    /**
     * orderId, modifier, ticketId and barCode have both getters and setters and stay null until
     * set, so a request that never sets them carries null.
     */
    private String orderId;
    private String modifier;
    private String ticketId;
    private String barCode;
    /**
     * userId has a getter but no setter, so it is filled only by reflection, such as JSON parsing,
     * and reads null otherwise.
     */
    private String userId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(String shiftNo) {
        this.shiftNo = shiftNo;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTransChannel() {
        return transChannel;
    }

    public void setTransChannel(String transChannel) {
        this.transChannel = transChannel;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getUserId() {
        return userId;
    }
}
