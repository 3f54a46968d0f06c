/*
 * Holds the request body for using or querying a coupon: order, station, store, date, coupon code,
 * card type, terminal, operator, amount and user card, plus the list of sold products. Every
 * value, money included, is a String, so amounts are formatted and parsed outside this class.
 * Getters and setters pass values through with no validation, and setSaleDetails stores the
 * caller's list itself, so later changes to that list show up in the request.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.util.List;

/**
 * 使用/查询优惠券请求; saleDetails 由 fastjson 按 getter 序列化
 */
public class UseCouponBean {
    private String useOrder;
    private String stationno;
    private String storeId;
    private String dealDate;
    /**
     * The coupon code is sent as given; null or empty values are not rejected here.
     */
    private String couCode;
    private String cardtype;
    private String terminalId;
    private String operatorId;
    /**
     * The deal amount is plain text; nothing here checks that it is numeric or that it equals the
     * sum of the product amounts.
     */
    private String dealMoney;
    private String userCard;
    /**
     * If left null, fastjson's default settings leave this key out of the JSON.
     */
    private List<Product> saleDetails;

    public String getUseOrder() {
        return useOrder;
    }

    public void setUseOrder(String useOrder) {
        this.useOrder = useOrder;
    }

    public String getStationno() {
        return stationno;
    }

    public void setStationno(String stationno) {
        this.stationno = stationno;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getCouCode() {
        return couCode;
    }

    public void setCouCode(String couCode) {
        this.couCode = couCode;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getDealMoney() {
        return dealMoney;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public List<Product> getSaleDetails() {
        return saleDetails;
    }

    public void setSaleDetails(List<Product> saleDetails) {
        this.saleDetails = saleDetails;
    }

    /**
     * One sold product line; like the outer class, price, quantity, amount and afterAmount are all
     * Strings passed through unchecked.
     */
    public static class Product {
        private String itemId;
        private String goodsId;
        private String goodsName;
        private String goodsFlag;
        private String price;
        private String quantity;
        private String amount;
        /**
         * afterAmount sits beside amount, but this class enforces no relation between the two.
         */
        private String afterAmount;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsFlag() {
            return goodsFlag;
        }

        public void setGoodsFlag(String goodsFlag) {
            this.goodsFlag = goodsFlag;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAfterAmount() {
            return afterAmount;
        }

        public void setAfterAmount(String afterAmount) {
            this.afterAmount = afterAmount;
        }
    }
}
