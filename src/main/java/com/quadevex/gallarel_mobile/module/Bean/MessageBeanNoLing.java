/*
 * Print request data: gun number, category, name and time as text, and four money and volume
 * values as doubles. It has getters only, so it is filled through reflection, such as JSON
 * parsing.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 非领管模式的打印请求 (JSON)
 */
public class MessageBeanNoLing {
    private String gunNum;
    private String catId;
    private String name;
    private String time;
    /**
     * lmp, price, amount and settleAmt default to 0.0 when absent, so a real zero cannot be told
     * apart from a missing value.
     */
    private double lmp;
    private double price;
    private double amount;
    private double settleAmt;

    public String getGunNum() {
        return gunNum;
    }

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public double getLmp() {
        return lmp;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public double getSettleAmt() {
        return settleAmt;
    }
}
