/*
 * Stores one summary row of count and money per payment type, persisted to the banjie table
 * through xUtils database annotations. Raw codes are turned into display labels on the way in. The
 * constructor and setXiaofei_Type both pass pay codes through switchPayMsg, and the constructor
 * also passes the consume code through switchConsumeTypeMsg. As a result, xiaofei_Type only ever
 * holds a label chosen by that switch.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "banjie")
public class BanJieBean2 implements Serializable {

    /**
     * Primary key of the banjie table. No code here sets it, so it stays 0 until the database
     * layer fills it.
     */
    @Id
    private int id;

    private String xiaofei_Type;
    private int xiaofei_Count;
    private double xiaofei_Money;

    private String consumeType;

    /**
     * A null CONSUME_TYPE or PAY_TYPE throws NullPointerException, because a switch on a null
     * String does.
     */
    public BanJieBean2(String CONSUME_TYPE, String PAY_TYPE, int XIAOFEI_Counter, double XIAOFEI_Money) {
        switchConsumeTypeMsg(CONSUME_TYPE);
        switchPayMsg(PAY_TYPE);
        this.xiaofei_Count = XIAOFEI_Counter;
        this.xiaofei_Money = XIAOFEI_Money;
    }

    public String getXiaofei_Type() {
        return xiaofei_Type;
    }

    /**
     * Takes a pay code, not a label. The argument goes through switchPayMsg, so passing a label,
     * or any unknown code, yields the default label.
     */
    public void setXiaofei_Type(String xiaofei_Type) {
        switchPayMsg(xiaofei_Type);
    }

    public int getXiaofei_Count() {
        return xiaofei_Count;
    }

    public void setXiaofei_Count(int xiaofei_Count) {
        this.xiaofei_Count = xiaofei_Count;
    }

    public double getXiaofei_Money() {
        return xiaofei_Money;
    }

    public void setXiaofei_Money(double xiaofei_Money) {
        this.xiaofei_Money = xiaofei_Money;
    }

    public String getConsumeType() {
        return consumeType;
    }

    /**
     * Unlike the constructor, this stores the argument as given, without translating it.
     */
    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    @Override
    public String toString() {
        // id and consumeType are left out, and count and money are printed inside quotes. For
        // example, count 3 and money 12.5 give xiaofei_Count='3', xiaofei_Money='12.5'.
        return "{" +
                "xiaofei_Type='" + xiaofei_Type + '\'' +
                ", xiaofei_Count='" + xiaofei_Count + '\'' +
                ", xiaofei_Money='" + xiaofei_Money + '\'' +
                '}';
    }

    /**
     * Several codes share a label: "10" and "07", "20" and "06", and "04" and "00". Any code
     * without a case falls to the default, which is the same label as "02".
     */
    private void switchPayMsg(String payMsg) {

        switch (payMsg) {
            case "10":
                this.xiaofei_Type = "微信支付";
                break;
            case "01":
                this.xiaofei_Type = "储值卡支付";
                break;
            case "12":
                this.xiaofei_Type = "电子储值卡";
                break;
            case "20":  //支付宝支付
                this.xiaofei_Type = "支付宝支付";
                break;
            case "02":  //银行卡支付
                this.xiaofei_Type = "银行卡支付";
                break;
            case "04":  //现金
            case "00":  //现金
                this.xiaofei_Type = "现金支付";
                break;
            case "03":  //积分支付
                this.xiaofei_Type = "积分支付";
                break;
            case "06_pos":
                this.xiaofei_Type = "扫码付-支付宝";
                break;
            case "10001":
                this.xiaofei_Type = "消费撤销";
                break;
            case "10007":
                this.xiaofei_Type = "充值撤销";
                break;
            case "10005":
                this.xiaofei_Type = "支付优惠";
                break;
            case "10002":
                this.xiaofei_Type = "充值消费";
                break;
            case "10003":
                this.xiaofei_Type = "优惠券抵扣";
                break;
            case "10004":
                this.xiaofei_Type = "其它折扣";
                break;
            case "10006":
                this.xiaofei_Type = "积分抵扣";
                break;
            case "06":  //支付宝支付
                this.xiaofei_Type = "支付宝支付";
                break;
            case "07":  //微信支付
                this.xiaofei_Type = "微信支付";
                break;
            case "02_pos":
                this.xiaofei_Type = "扫码付-银联";
                break;
            case "07_pos":
                this.xiaofei_Type = "扫码付-微信";
                break;
            case "ys":
                this.xiaofei_Type = "银联商务";
                break;
            default:
                this.xiaofei_Type = "银行卡支付";
                break;
        }
    }

    /**
     * There is no default branch, so an unknown code leaves consumeType unchanged; in the
     * constructor that means it stays null.
     */
    private void switchConsumeTypeMsg(String consumeTypeCode) {
        switch (consumeTypeCode) {
            case "recharge":    //充值
                this.consumeType = "充值";
                break;
            case "consume":    //消费
                this.consumeType = "消费";
                break;
            case "rechargerefund":    //充值撤销
                this.consumeType = "充值撤销";
                break;
        }
    }

}
