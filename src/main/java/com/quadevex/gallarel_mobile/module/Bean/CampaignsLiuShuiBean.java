/*
 * Serializable record of one campaign or coupon line in a transaction. It holds ticket, coupon and
 * campaign identifiers, the price before and after the discount, and the coupon type, each as a
 * string with a plain getter and setter.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class CampaignsLiuShuiBean implements Serializable {

    private String TICKET_ID;//消费排序编号
    private String COUPON_ID;//券号
    private String CAMPAIGN_NO;//活动编号
    /**
     * Both prices are strings, so callers must parse them before doing arithmetic. Nothing here
     * checks that they are numeric or that the discounted price is the lower one.
     */
    private String ORI_AMOUNT;//原价
    private String DISCOUNT_AMOUNT;//优惠后价格
    private String COUPON_TYPE;//券类型

    public String getTICKET_ID() {
        return TICKET_ID;
    }

    public void setTICKET_ID(String TICKET_ID) {
        this.TICKET_ID = TICKET_ID;
    }

    public String getCOUPON_ID() {
        return COUPON_ID;
    }

    public void setCOUPON_ID(String COUPON_ID) {
        this.COUPON_ID = COUPON_ID;
    }

    public String getCAMPAIGN_NO() {
        return CAMPAIGN_NO;
    }

    public void setCAMPAIGN_NO(String CAMPAIGN_NO) {
        this.CAMPAIGN_NO = CAMPAIGN_NO;
    }

    public String getORI_AMOUNT() {
        return ORI_AMOUNT;
    }

    public void setORI_AMOUNT(String ORI_AMOUNT) {
        this.ORI_AMOUNT = ORI_AMOUNT;
    }

    public String getDISCOUNT_AMOUNT() {
        return DISCOUNT_AMOUNT;
    }

    public void setDISCOUNT_AMOUNT(String DISCOUNT_AMOUNT) {
        this.DISCOUNT_AMOUNT = DISCOUNT_AMOUNT;
    }

    public String getCOUPON_TYPE() {
        return COUPON_TYPE;
    }

    public void setCOUPON_TYPE(String COUPON_TYPE) {
        this.COUPON_TYPE = COUPON_TYPE;
    }
}
