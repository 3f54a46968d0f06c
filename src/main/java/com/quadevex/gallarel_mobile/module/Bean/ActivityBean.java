/*
 * Serializable holder for an activity id with an original amount and a discount amount. All three
 * are plain strings with no parsing or checks, and they stay null until set.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class ActivityBean implements Serializable{

    private String activityId;
    private String oriAmount;
    private String discountAmount;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getOriAmount() {
        return oriAmount;
    }

    public void setOriAmount(String oriAmount) {
        this.oriAmount = oriAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }
}
