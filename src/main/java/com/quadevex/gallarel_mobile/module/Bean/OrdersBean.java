/*
 * Carries one bill entry as nineteen String fields with getter/setter pairs, and nests the
 * OrderType enum that names the kinds of entry. The consumeType field is a free String rather than
 * an OrderType, so linking the two is left to callers, who can store OrderType.getConsumeType()
 * values in it. Implementing Serializable lets an instance be passed whole where Java
 * serialization is used, and since every field is a String the whole object serializes.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

/**
 * @ClassName OrdersBean
 * @Description 账务账单bean
 */
public class OrdersBean implements Serializable{
    private String cardNum;

    private String cardType;

    private String signInBan;

    private String signInDate;

    private String discount;

    private String discount_coupon;

    private String discount_payWay;

    /**
     * money_total, money_pay, money_jf and the discount fields are Strings. Summing or comparing
     * them needs parsing, and "12.50" and "12.5" compare unequal as text.
     */
    private String money_total;

    private String money_pay;

    private String money_jf;

    private String orderid;

    /**
     * payWay1 and payWay2 are independent slots; nothing ties the second to being set only after
     * the first.
     */
    private String payWay1;

    private String payWay2;

    private String sysNO;

    private String stationNo;

    /**
     * Holds "consume", "recharge" or "rechargerefund" when filled from OrderType. However,
     * setConsumeType accepts any string, including one that matches no constant.
     */
    private String consumeType;

    private String consumeTime;

    private String tradeNo;

    private String userName;

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getSysNO() {
        return sysNO;
    }

    public void setSysNO(String sysNO) {
        this.sysNO = sysNO;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public String getSignInBan() {
        return signInBan;
    }

    public void setSignInBan(String signInBan) {
        this.signInBan = signInBan;
    }

    public String getMoney_pay() {
        return money_pay;
    }

    public void setMoney_pay(String money_pay) {
        this.money_pay = money_pay;
    }

    public String getMoney_total() {
        return money_total;
    }

    public void setMoney_total(String money_total) {
        this.money_total = money_total;
    }

    public String getDiscount_payWay() {
        return discount_payWay;
    }

    public void setDiscount_payWay(String discount_payWay) {
        this.discount_payWay = discount_payWay;
    }

    public String getDiscount_coupon() {
        return discount_coupon;
    }

    public void setDiscount_coupon(String discount_coupon) {
        this.discount_coupon = discount_coupon;
    }

    public String getMoney_jf() {
        return money_jf;
    }

    public void setMoney_jf(String money_jf) {
        this.money_jf = money_jf;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getPayWay1() {
        return payWay1;
    }

    public void setPayWay1(String payWay1) {
        this.payWay1 = payWay1;
    }

    public String getPayWay2() {
        return payWay2;
    }

    public void setPayWay2(String payWay2) {
        this.payWay2 = payWay2;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }


    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }



    /**
     * 消费类型
     */
    public enum OrderType {
        /** 消费 */
        Consume("consume"),
        /** 充值 */
        Recharge("recharge"),
        /** 充值退款 */
        RechargeRefund("rechargerefund");

        /**
         * Lowercase key attached to each constant, and it differs from name(). For example,
         * RechargeRefund.name() is "RechargeRefund" while getConsumeType() returns
         * "rechargerefund".
         */
        private String consumeType;

        private OrderType(String consumeType) {
            this.consumeType = consumeType;
        }

        /**
         * To turn a stored string back into a constant, compare it with this value for each of the
         * three constants. valueOf would throw IllegalArgumentException on these lowercase keys.
         */
        public String getConsumeType() {
            return consumeType;
        }
    }
}
