/*
 * An order line made of public Serializable fields. A request is built by setting goodsId and
 * quantity, and the reply fills in the rest. Price and subtotal stay as text, while quantity and
 * discount are floats.
 */
package net.sourceforge.gallarel.bean;

import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.io.Serializable;

/**
 * 订单中的一个商品：请求时填 goodsId/quantity，订货应答带回名称、价格、小计、优惠
 */
public class GoodsBean implements Serializable {

    public String goodsId;
    public String goodsName;
    public String reference;// 订货反馈的商品ID
    public String edsCategoryId;// 商品类别
    public String type;// 0汽油 2赠品
    public String price;
    public float quantity;
    public String subtotal;
    public float discount;
    public String favorableAmt;
    public int number;// 添加顺序，用于排序

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getReference() {
        return reference;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public float getQuantity() {
        return quantity;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * Formats the float discount through NumberUtils with two decimals, for display.
     */
    public String getDiscountString() {
        return NumberUtils.double2StringDecimals2(discount);
    }
}
