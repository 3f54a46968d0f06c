/*
 * Serializable pair of a total count, kept as a string, and a total amount. The no-argument
 * constructor leaves both null, and money_All is a boxed Double that may stay null.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class BanJieBean_Total implements Serializable {

    public String count;
    public Double money_All;

    public BanJieBean_Total() {
    }

    public BanJieBean_Total(String totalCount, Double totalMoney) {
        count = totalCount;
        money_All = totalMoney;
    }

    @Override
    public String toString() {
        return "{" +
                "xiaofei_Type='" + count + '\'' +
                ", xiaofei_Count='" + money_All + '\'' +
                '}';
    }
}
