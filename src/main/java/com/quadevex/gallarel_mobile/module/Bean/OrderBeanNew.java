/*
 * Pricing answer from the order center. Its data object holds the order id, the amounts as text,
 * the member, coupon and point discounts, an InfoBean summary, the priced item lines, the
 * adjustments applied and the coupons involved. Every class in the tree is Serializable, so the
 * whole answer can travel wherever Java serialization is needed, and every nested type must stay
 * Serializable for that to keep working. Only the outer realAmount has a setter, so it is the one
 * value callers may overwrite after parsing.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单中心算价应答
 */
public class OrderBeanNew implements Serializable {
    /**
     * Stays null unless it is filled, so callers must check getData() before reading anything
     * under it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String orderId;
        /**
         * Amounts are text. Parse them before any arithmetic, and expect the parse to fail on null
         * or non-numeric content.
         */
        private String realAmount;
        private String discountAmount;
        private String memberDiscount;
        private String couponDiscount;
        /**
         * pointDiscount is public as well as having a getter, so it can be changed without going
         * through a setter.
         */
        public String pointDiscount;
        /**
         * InfoBean repeats orderId and realAmount alongside memberCard. Nothing here keeps these
         * copies equal to the outer fields.
         */
        private InfoBean info;
        /**
         * Each list stays null, not empty, when it is never filled, so loops over getDetails(),
         * getAdjusts() or getCouponInfoDtos() need a null check first.
         */
        private List<DetailsBean> details;
        private List<AdjustsBean> adjusts;
        private List<CouponInfoDtosBean> couponInfoDtos;

        public String getOrderId() {
            return orderId;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getMemberDiscount() {
            return memberDiscount;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public List<AdjustsBean> getAdjusts() {
            return adjusts;
        }

        public List<CouponInfoDtosBean> getCouponInfoDtos() {
            return couponInfoDtos;
        }

        public String getPointDiscount() {
            return pointDiscount;
        }

        /**
         * Changes only the outer realAmount. info.realAmount keeps the value it was parsed with,
         * so the two can differ afterwards.
         */
        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }

        public static class InfoBean implements Serializable {
            private String orderId;
            private String memberCard;
            private String realAmount;

            public String getOrderId() {
                return orderId;
            }

            public String getMemberCard() {
                return memberCard;
            }

            public String getRealAmount() {
                return realAmount;
            }
        }

        /**
         * Item line of the answer. Unlike the request's DetailsBean it carries itemQuantity, and
         * all its values are text.
         */
        public static class DetailsBean implements Serializable {
            private String itemName;
            private String itemPrice;
            private String itemQuantity;
            private String saleAmount;

            public String getItemName() {
                return itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getItemQuantity() {
                return itemQuantity;
            }

            public String getSaleAmount() {
                return saleAmount;
            }
        }

        /**
         * One adjustment applied to the order. detailId and promoId are text keys that this class
         * never resolves to a line or a promotion.
         */
        public static class AdjustsBean implements Serializable {
            private String adjustId;
            private String adjustType;
            private String adjustAmount;
            private String promoId;
            private String detailId;
            private String remarks;

            public String getAdjustId() {
                return adjustId;
            }

            public String getAdjustType() {
                return adjustType;
            }

            public String getAdjustAmount() {
                return adjustAmount;
            }

            public String getPromoId() {
                return promoId;
            }

            public String getDetailId() {
                return detailId;
            }

            public String getRemarks() {
                return remarks;
            }
        }

        /**
         * Coupon record whose validity dates are kept as text. Nothing here checks that
         * couStartDate comes before couEndDate or that faceValue is numeric.
         */
        public static class CouponInfoDtosBean implements Serializable {
            private String couCode;
            private String checkCode;
            private String typeCode;
            private String typeName;
            private String typeTitle;
            private String imgUrl;
            private String faceValue;
            private String couStartDate;
            private String couEndDate;
            private String chnnlType;
            private String bizType;

            public String getCouCode() {
                return couCode;
            }

            public String getCheckCode() {
                return checkCode;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeTitle() {
                return typeTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getFaceValue() {
                return faceValue;
            }

            public String getCouStartDate() {
                return couStartDate;
            }

            public String getCouEndDate() {
                return couEndDate;
            }

            public String getChnnlType() {
                return chnnlType;
            }

            public String getBizType() {
                return bizType;
            }
        }
    }
}
