/*
 * Picks one coupon from a list: the one with the highest face value, and among coupons tied on
 * that value, the one whose end date comes first. It sorts the passed list in place, so afterwards
 * the caller's list is in ascending face-value order.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.gallarel.bean.CouponBean;

public class GetBestCoupon {
    static int day = 3;

    /**
     * The price argument is not read anywhere in the selection.
     */
    public static CouponBean.CouponsBean bestCoupon(double price, List<CouponBean.CouponsBean> couponList) {
        // A single coupon is returned without checking price or value; an empty list returns null.
        if (couponList.isEmpty()) {
            return null;
        }
        if (couponList.size() == 1) {
            return couponList.get(0);
        } else {
            //按面值升序排序，取面值最大的优惠券
                Collections.sort(couponList, new Comparator<CouponBean.CouponsBean>() {
                    @Override
                    public int compare( CouponBean.CouponsBean lft, CouponBean.CouponsBean rht) {
                        if (lft.getFaceValue() > rht.getFaceValue()) {
                            return 1;
                        }else if (lft.getFaceValue() < rht.getFaceValue()) {
                            return -1;
                        } else{
                            return 0;
                        }
                    }
                });
                // After the ascending sort the last element holds the largest face value. Every
                // coupon equal to it is copied into couponsBeans, and that element is always among
                // them.
                List<CouponBean.CouponsBean> couponsBeans = new ArrayList<>();
                CouponBean.CouponsBean couponsBean = couponList.get(couponList.size() - 1);
                if (couponsBean != null) {
                    float faceValue = couponsBean.getFaceValue();
                    for (int i = 0; i < couponList.size(); i++) {
                        CouponBean.CouponsBean bean = couponList.get(i);
                        // Uses exact float equality, so only coupons with precisely the same face
                        // value count as ties.
                        if (bean.getFaceValue() == faceValue) {
                            couponsBeans.add(bean);
                        }
                    }
                    if (couponsBeans.size() > 0) {
                        if (couponsBeans.size() == 1) {
                            return couponsBeans.get(0);
                        } else {
                            //面值相同时取最早过期的
                            Collections.sort(couponsBeans, new Comparator<CouponBean.CouponsBean>() {
                                @Override
                                public int compare(CouponBean.CouponsBean lft, CouponBean.CouponsBean rht) {
                                    // Both sides subtract the same kind of current-time reading,
                                    // so the order follows couEndDate ascending and the
                                    // earliest-ending coupon lands at index 0.
                                    if ((lft.getCouEndDate() - System.currentTimeMillis()) > (rht.getCouEndDate() - System.currentTimeMillis())) {
                                        return 1;
                                    }else if ((lft.getCouEndDate() - System.currentTimeMillis()) < (rht.getCouEndDate() - System.currentTimeMillis())) {
                                        return -1;
                                    } else{
                                        return 0;
                                    }
                                }
                            });
                            // For face values 5, 10 and 10, where the two 10s end in two days and
                            // in one day, the tie is kept and the coupon ending in one day is
                            // returned.
                            return couponsBeans.get(0);
                        }
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }
        }
    }
}
