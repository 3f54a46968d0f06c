/*
 * Holds one card discount scheme as public Serializable fields. This lets it travel inside
 * PaymentInfoMagcard, and setFavorable fills it field by field. The getters expose the category,
 * type, consume type, unit and the two thresholds.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * 卡的商品优惠方案（刷卡应答或会员优惠接口）
 */
public class FavorableBean implements Serializable {

    public String promotionId;// 优惠ID
    public String activityId;
    public String categoryId;// 品类ID
    public double govUpperLimit;// 优惠上限
    public double netLowerLimit;// 优惠下限
    public String baseDiscount;// 基准折扣
    public String type;// 类型
    public String consumetype;// 消费类型
    public String unitType;// 单位类型（1按金额）
    /**
     * Filled from FAVORABLE_MONEY in PaymentInfoMagcard.setFavorable. It is kept as a float, while
     * the two thresholds below are doubles.
     */
    public float limit;// 优惠力度
    public double limit1;// 达到多少元或多少升
    public double limit2;// 达不到多少元或多少升

    public String getCategoryId() {
        return categoryId;
    }

    public String getType() {
        return type;
    }

    public String getConsumetype() {
        return consumetype;
    }

    public String getUnitType() {
        return unitType;
    }

    public float getLimit() {
        return limit;
    }

    public double getLimit1() {
        return limit1;
    }

    public double getLimit2() {
        return limit2;
    }
}
