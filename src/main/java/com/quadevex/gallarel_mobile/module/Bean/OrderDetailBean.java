/*
 * One order_detail row, describing one item in a trade keyed by tradeNo: goods id, type, name,
 * price, count, total, discount, consume time, gun number, station number and an oilGoods flag.
 * Numbers and times are stored as text behind plain getters and setters. Their format and their
 * consistency, such as totalMoney against price times count, are left entirely to callers.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 订单商品明细 (表 order_detail)
 */
public class OrderDetailBean {
    private String tradeNo;
    private String goodsId;
    private String goodsType;
    private String goodsName;
    private String goodsPrice;
    private String goodsCount;
    /**
     * totalMoney and discount are independent strings. The class neither derives one from the
     * other nor checks either of them.
     */
    private String totalMoney;
    private String discount;
    private String consumeTime;
    /**
     * gunNum and stationNo are free text. Nothing ties a gun number to oilGoods being true.
     */
    private String gunNum;
    private String stationNo;
    /**
     * This is a primitive boolean, so a row filled without the flag counts as non-oil goods
     * (false).
     */
    private boolean oilGoods;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getGunNum() {
        return gunNum;
    }

    public void setGunNum(String gunNum) {
        this.gunNum = gunNum;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public boolean isOilGoods() {
        return oilGoods;
    }

    public void setOilGoods(boolean oilGoods) {
        this.oilGoods = oilGoods;
    }
}
