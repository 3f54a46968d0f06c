/*
 * Serializable coupon summary of three free-form strings with plain accessors.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String coupon_Type;
    private String coupon_Restrict;
    private String coupon_Indate;

    /**
     * The no-argument constructor leaves all three fields null; the three-argument form sets them
     * in declaration order.
     */
    public CouponBean() {
    }

    public CouponBean(String coupon_Type, String coupon_Restrict, String coupon_Indate) {
        this.coupon_Type = coupon_Type;
        this.coupon_Restrict = coupon_Restrict;
        this.coupon_Indate = coupon_Indate;
    }

    public String getCoupon_Type() {
        return coupon_Type;
    }

    public void setCoupon_Type(String coupon_Type) {
        this.coupon_Type = coupon_Type;
    }

    public String getCoupon_Restrict() {
        return coupon_Restrict;
    }

    public void setCoupon_Restrict(String coupon_Restrict) {
        this.coupon_Restrict = coupon_Restrict;
    }

    public String getCoupon_Indate() {
        return coupon_Indate;
    }

    public void setCoupon_Indate(String coupon_Indate) {
        this.coupon_Indate = coupon_Indate;
    }

    @Override
    public String toString() {
        // Builds a JSON-like line. For example, "A", "B", "C" give {coupon_Type='A',
        // coupon_Restrict='B', coupon_Indate='C'}, and null fields print as null.
        return "{" +
                "coupon_Type='" + coupon_Type + '\'' +
                ", coupon_Restrict='" + coupon_Restrict + '\'' +
                ", coupon_Indate='" + coupon_Indate + '\'' +
                '}';
    }
}
