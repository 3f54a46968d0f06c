/*
 * Order answer from the recharge center: ids, creator and modifier, statuses, amounts, pay time
 * and type, card, shift, workday, channel, bar code, tenant and station, all as text. It is
 * Serializable and has a getter for every field. Only rebateAmount, balanceAmount and payOrderId
 * have setters, so those three are the values callers may change after parsing.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

/**
 * 充值中心订单应答
 */
public class RechargeOrderResultBean implements Serializable {
    private String orderId;
    private String ticketId;
    private String modifier;
    private String creator;
    /**
     * rechargeStatus and status are separate fields that the class never relates, so check which
     * one a caller reads.
     */
    private String rechargeStatus;
    private String status;
    /**
     * Amounts are text. Parse them before arithmetic, and expect the parse to fail on null or
     * non-numeric content.
     */
    private String payAmount;
    private String rebateAmount;
    private String balanceAmount;
    private String payTime;
    private String payType;
    private String cardNo;
    private String cardType;
    private String createTime;
    private String shiftNo;
    private String workday;
    private String transChannel;
    private String barCode;
    private String tenantId;
    private String stationCode;
    /**
     * payOrderId is separate from orderId, and setting it leaves the parsed orderId unchanged.
     */
    private String payOrderId;

    public String getOrderId() {
        return orderId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getModifier() {
        return modifier;
    }

    public String getCreator() {
        return creator;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShiftNo() {
        return shiftNo;
    }

    public String getWorkday() {
        return workday;
    }

    public String getTransChannel() {
        return transChannel;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
}
