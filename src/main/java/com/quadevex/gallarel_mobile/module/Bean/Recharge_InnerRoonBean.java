/*
 * Holds a recharge amount, a pay-way code and a callback, translating the caller's index string
 * into the code kept in payWay.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import com.quadevex.gallarel_mobile.module.Interface.PayCallback;

import java.io.Serializable;

/**
 * @ClassName Recharge_InnerRoonBean
 * @Description 充值 InnerRoom参数的封装
 */
public class Recharge_InnerRoonBean implements Serializable {
    private double money;
    private String payWay;//交易类型 ：02=>微信 ;04=>现金; 12 银联

    private PayCallback payCallback;

    public Recharge_InnerRoonBean() {
    }

    public Recharge_InnerRoonBean(double money, String payWay) {
        this.money = money;
        switchPayWay(payWay);
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        switchPayWay(payWay);
    }

    /**
     * Maps "0" to "04", "1" to "02" and "2" to "12". Any other string leaves payWay unchanged,
     * which is null on a new instance, so passing "04" itself does not set it. A null argument
     * throws NullPointerException.
     */
    private void switchPayWay(String payWay) {
        switch (payWay) {
            case "0":
                this.payWay = "04";
                break;
            case "1":
                this.payWay = "02";
                break;
            case "2":
                this.payWay = "12";
                break;
        }
    }
}
