package net.sourceforge.gallarel.bean;

/**
 * Every field is a String, including the amounts, so callers must parse them before doing any
 * arithmetic.
 */
public class POSSaleStruct {
    /**
     * The value chooses how disc_price is worked out from goodsPrice, num and totalMoney.
     */
    public String cal_type;//计算标记（1 按总价减 2 按单价打折 3按总价打折）
    public String disc_price;//减免的价格(打折后的优惠金额)
    public String disc_id;//活动id
    public String disc_mode;//活动方式：1为无活动 2为商品类型限制
    public String goodsPrice;//商品单价
    public String num;//商品数量
    public String totalMoney;//商品总金额
    public String goodsTypeCode;//商品类型编码
    public String discount;//折扣
    public String gov_limit;
    public String lowest;
}
