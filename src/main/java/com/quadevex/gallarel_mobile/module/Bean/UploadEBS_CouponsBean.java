/*
 * Groups a ticketId with two lists, per-item discounts and coupon entries, each element being a
 * nested static Serializable class.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName UploadEBS_CouponsBean
 * @Description 上传ebs的优惠券信息
 */
public class UploadEBS_CouponsBean implements Serializable {
    
    private String ticketId;
    /**
     * Either list is null until its setter runs. The setters store the given list reference, so
     * later changes the caller makes to that list show through the getters.
     */
    private List<CampDiscountBean> camp_discount;
    private List<CampListBean> camp_List;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public List<CampListBean> getCamp_List() {
        return camp_List;
    }

    public void setCamp_List(List<CampListBean> camp_List) {
        this.camp_List = camp_List;
    }

    public List<CampDiscountBean> getCamp_discount() {
        return camp_discount;
    }

    public void setCamp_discount(List<CampDiscountBean> camp_discount) {
        this.camp_discount = camp_discount;
    }

    /**
     * 营销优惠
     */
    public static class CampDiscountBean implements Serializable {
        /**
         * goodId keys one discount; nothing prevents two entries with the same goodId in the list.
         */
        private String goodId;
        /**
         * Stored as a double, unlike the String amounts in OrdersBean, so sums follow binary
         * floating-point: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double discount;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
    }

    /**
     * Records one coupon entry. Being static, it can be created and serialized without an outer
     * UploadEBS_CouponsBean instance, and its double amount defaults to 0.0 when never set.
     */
    public static class CampListBean implements Serializable {
        /** 交易号 */
        private String revocation_id;
        /** 券号 */
        private String coupon_number;
        /** 优惠金额 */
        private double preferential_amount;

        public String getCoupon_number() {
            return coupon_number;
        }

        public void setCoupon_number(String coupon_number) {
            this.coupon_number = coupon_number;
        }

        public String getRevocation_id() {
            return revocation_id;
        }

        public void setRevocation_id(String revocation_id) {
            this.revocation_id = revocation_id;
        }

        public double getPreferential_amount() {
            return preferential_amount;
        }

        public void setPreferential_amount(double preferential_amount) {
            this.preferential_amount = preferential_amount;
        }
    }
}
