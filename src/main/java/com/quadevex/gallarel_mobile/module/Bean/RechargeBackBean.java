/*
 * One recharge rebate tier read through Gson. The JSON key "return" maps to returnX because return
 * is a Java keyword. value and select hold screen state that is set after parsing.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * 充值返利档位: 充 charge 返 returnX, max 为返利上限金额; value/select 为界面状态
 */
public class RechargeBackBean {
    private int charge;
    @SerializedName("return")
    private int returnX;
    private double max;
    /**
     * value is a boxed Double, so it stays null until setValue is called, unlike max, which reads
     * 0.0.
     */
    private Double value;
    /**
     * Defaults to false, so a freshly parsed tier starts unselected.
     */
    private boolean select;

    public int getCharge() {
        return charge;
    }

    public int getReturnX() {
        return returnX;
    }

    public double getMax() {
        return max;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
