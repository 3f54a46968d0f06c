/*
 * Payment record for an order-center flow: order id, pay type and status, amounts as doubles, and
 * account, channel, original id, currency, audit fields and times as text. It is filled through
 * setters and is Serializable. Only createTime has a getter, so every other field is read only by
 * reflection or serialization.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

/**
 * 订单中心流水的支付信息 (pays), 时间为毫秒数文本
 */
public class PayInfoBean implements Serializable {
    private String orderId;
    private String payType;
    private String payStatus;
    /**
     * payAmount, realAmount and discountAmount are doubles that default to 0.0. The class checks
     * no relation among them.
     */
    private double payAmount;
    private double realAmount;
    private double discountAmount;
    private String transAccount;
    private String transChannel;
    /**
     * originalId is free text; nothing here checks that it refers to another payment.
     */
    private String originalId;
    private String currency;
    private String createBy;
    /**
     * createTime is the only field that can be read back. Because it is text, it must be parsed to
     * a number before comparing or sorting.
     */
    private String createTime;
    private String updateBy;
    private String updateTime;
    private String payTime;
    private String transId;
    private String remarks;

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setTransAccount(String transAccount) {
        this.transAccount = transAccount;
    }

    public void setTransChannel(String transChannel) {
        this.transChannel = transChannel;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
