/*
 * Holds one adjustment line of an uploaded record, such as a coupon discount, with its amount,
 * promotion and detail references, remarks, currency and audit fields.
 */
package com.quadevex.gallarel_mobile.module.Bean.liushui;

import java.math.BigDecimal;

/**
 * 流水优惠调整 (优惠券等)
 */
public class OrderAdjust {
    private String adjustId;
    private String adjustType;
    /**
     * BigDecimal keeps the adjustment amount exact; nothing here rounds it or sets its scale.
     */
    private BigDecimal adjustAmount;
    private String promoId;
    /**
     * detailId points to a detail line only by value; nothing here checks that such a line exists.
     */
    private String detailId;
    private String originalId;
    private String transId;
    private String remarks;
    private String currency;
    private String createBy;
    /**
     * createTime and updateTime are primitive longs, so an unset time is 0, and Gson writes it
     * rather than omitting it.
     */
    private long createTime;
    private String updateBy;
    private long updateTime;

    public void setAdjustId(String adjustId) {
        this.adjustId = adjustId;
    }

    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType;
    }

    public void setAdjustAmount(BigDecimal adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
