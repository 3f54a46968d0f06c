/*
 * Request body sent to the order center to price a purchase: the caller fills member, station,
 * amount, coupon and point fields, plus one DetailsBean per item, through setters. There are no
 * getters, so no Java code reads these values back from this object; they can only be read through
 * reflection, for example by a JSON serializer that walks the fields.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.util.List;

/**
 * 订单中心算价请求 (JSON)
 */
public class CalculateDiscountBean {
    private String tenantId;
    private String openId;
    private String userId;
    private String memberCard;
    private String cardType;
    private String stationCode;
    private String stationName;
    /**
     * The amount is passed as text, so the caller chooses the number format. Nothing here checks
     * that the text is numeric.
     */
    private String totalAmount;
    private String couponId;
    /**
     * This is a primitive int, so an unset point count is sent as 0 rather than being absent. The
     * String fields, by contrast, stay null until they are set.
     */
    private int pointUse;
    private String srcCode;
    private String srcType;
    private String payType;
    /**
     * The list is stored by reference. Changes the caller makes to it after setDetails still show
     * up in this request.
     */
    private List<DetailsBean> details;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPointUse(int pointUse) {
        this.pointUse = pointUse;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One item line of the request. Like the outer class it can only be set, and its price and
     * sale amount are also text.
     */
    public static class DetailsBean {
        private String itemId;
        private String itemCode;
        private String itemName;
        private String itemPrice;
        private String itemType;
        private String itemSpec;
        private String itemUnit;
        private String saleAmount;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }
    }
}
