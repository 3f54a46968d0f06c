/*
 * Describes one goods line of an uploaded record: identity and type, unit price, quantity, sale
 * amount, discount and sale price as BigDecimal, plus sale mode, supplier, oil gun, currency and
 * audit fields.
 */
package com.quadevex.gallarel_mobile.module.Bean.liushui;

import java.math.BigDecimal;

/**
 * 流水商品明细
 */
public class OrderDetail {
    private String itemId;
    private String itemCode;
    private String itemName;
    private String itemType;
    /**
     * Price, quantity and the three sale values are set independently. Nothing here derives
     * saleAmount or salePrice from the others or checks that they agree, for example that a price
     * of 7.50 times a quantity of 2 matches a saleAmount of 15.00.
     */
    private BigDecimal itemPrice;
    private BigDecimal itemQuantity;
    private BigDecimal saleAmount;
    private BigDecimal saleDiscount;
    private BigDecimal salePrice;
    private String saleMode;
    private String supplyCode;
    private String supplyType;
    /**
     * oilGun is a free-form String and stays null for lines that are not given one.
     */
    private String oilGun;
    private String currency;
    private String createBy;
    /**
     * These primitive long timestamps default to 0 when not set, and Gson still writes them out.
     */
    private long createTime;
    private String updateBy;
    private long updateTime;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemQuantity(BigDecimal itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleDiscount(BigDecimal saleDiscount) {
        this.saleDiscount = saleDiscount;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleMode(String saleMode) {
        this.saleMode = saleMode;
    }

    public void setSupplyCode(String supplyCode) {
        this.supplyCode = supplyCode;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public void setOilGun(String oilGun) {
        this.oilGun = oilGun;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
