/*
 * Public, mutable description of one discount rule: its type and code, discount value, consumption
 * limits and subsidy bounds.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class Favorables implements Serializable {

    /**
     * Both constants equal "1", so comparing a field against either one gives the same result;
     * only the name tells them apart.
     */
    public static final String TYPE_PRICE = "1";
    public static final String CONSUME_TYPE_AMOUNT = "1";

    public String TYPE;
    public String CODE;

    public String FAVORABLE_TYPE;//优惠类型

    public String promotionId;// POS优惠类型id
    public String baseDiscount;// 折扣
    public float FAVORABLE_MONEY;// 优惠值

    /**假如真实支付时优惠活动规则需要的参数
     1-按金额计算
     2-按次数计算   ----为次数 */
    public String CONSUME_TYPE;

    /**
     * 限额1 = 消费金额限制
     */
    public double LIMIT1;
    public double LIMIT2;
    public String ACTIVITY_ID;

    public double govUpperLimit;//国补上限
    public double netLowerLimit;//网补下限
}
