/*
 * Serializable card limits: the string flags isLimitConsumeType, isLimitStation and isLimitcarNo,
 * time and day rules, an offline amount cap, and day and month caps by amount and by count.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class ICCardLimitMsg implements Serializable {

    public String isLimitConsumeType;
    public String isLimitStation;
    public String isLimitcarNo;
    public String consumeTime;
    public String consumeDay;
    public float limitMoney_offline;
    public float maxDayLimit_Money;
    public float maxMonthLimit_Money;
    public double maxDayLimit_Count;
    public double maxMonthLimit_Count;
}
