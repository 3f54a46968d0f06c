/*
 * Serializable day and month consumption totals by count and by amount, plus the last consumption
 * time and offline count and amount. Counts are doubles and amounts are floats.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class ICCardConsumeTotal implements Serializable {

    public double dayConsumeTotal_Count;
    public double monthConsumeTotal_Count;
    public float dayConsumeTotal_Money;
    public float monthConsumeTotal_Money;
    public String lastConsumeTime;
    public int consume_offline_count;
    public float consume_offline_money;
}
