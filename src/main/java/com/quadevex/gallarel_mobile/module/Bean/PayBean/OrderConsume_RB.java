/*
 * Builds consume data for an order. invoke reads the order from payContentBean and fills the
 * wallet data with the terminal id, the gun number and the current time. It then adds goods lines
 * through addLine: one line per goods item when noOilGoods is set, otherwise a single fuel line
 * built from the order itself. addLine matches each line's category code against the card's
 * favorables to fill the limits and the promotion id, and hex-encodes every value as text.
 */
package com.quadevex.gallarel_mobile.module.Bean.PayBean;

import android.text.TextUtils;

import java.util.ArrayList;

import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.MyTime;

/**
 * 订单消费: 油枪号入电子钱包数据, 油品一行 (纯商品订单则每件商品一行) 入商品明细 (优惠取卡上同品类的优惠)
 */
public class OrderConsume_RB extends CreatConsumeRequestBody {

    @Override
    public CreatConsumeRequestBody invoke(PayContentBean payContentBean) {
        OrderBean orderbean = payContentBean.goodsOrderlBean.content.orderbean;
        e_wallet_data = new E_wallet_Data();
        // The terminal id comes from the field 41 value held in Header8583 (ISO 8583 uses field 41
        // for the terminal id), converted from hex to text.
        e_wallet_data.TermID = StringUtils.hex2String(Header8583.field41_ASC);
        // TextUtils.isEmpty covers both null and "", so an order without a gun number gets "00".
        e_wallet_data.FpNum = TextUtils.isEmpty(orderbean.gunno) ? "00" : orderbean.gunno;
        e_wallet_data.datetime = MyTime.getTime_FileName();
        // A new list, and a new wallet object above, are created on every call, so calling invoke
        // again discards earlier lines instead of appending to them.
        posSaleStructs = new ArrayList<POSSaleStruct>();
        if (payContentBean.noOilGoods) {
            for (GoodsBean goods : payContentBean.goodsOrderlBean.content.goods) {
                // Double.parseDouble throws on a null or non-numeric price or subtotal. That
                // aborts the whole build, leaving posSaleStructs holding only the lines added
                // before the failure.
                addLine(payContentBean, goods.edsCategoryId, Double.parseDouble(goods.price), goods.discount, goods.quantity, Double.parseDouble(goods.subtotal));
            }
        } else {
            addLine(payContentBean, orderbean.oiltype, Double.parseDouble(orderbean.price), orderbean.fav_money,
                    Double.parseDouble(orderbean.amount), Double.parseDouble(orderbean.money));
        }
        return this;
    }

    private void addLine(PayContentBean payContentBean, String code, double price, double favMoney, double amount, double money) {
        POSSaleStruct posSaleStruct = new POSSaleStruct();
        FavorableBean favourableBean = null;
        // With no favorables list nothing matches, so the line gets zero limits and the zero
        // promotion id.
        if (payContentBean.cardInfo.favorables != null) {
            for (FavorableBean bean : payContentBean.cardInfo.favorables) {
                // The first matching category wins and later duplicates are ignored. code.equals
                // throws if the category code is null.
                if (code.equals(bean.categoryId)) {
                    favourableBean = bean;
                    break;
                }
            }
        }
        // Each value goes through its own formatter before hex encoding, so keep each field paired
        // with its formatter when changing this.
        posSaleStruct.goodsTypeCode = StringUtils.string2Hex(code);
        posSaleStruct.goodsPrice = StringUtils.string2Hex(StringUtils.double2String(price));
        posSaleStruct.disc_price = StringUtils.string2Hex(StringUtils.double2String_All4(favMoney));
        posSaleStruct.num = StringUtils.string2Hex(StringUtils.double2String3(amount));
        posSaleStruct.totalMoney = StringUtils.string2Hex(StringUtils.double2String(money));
        String favourable = payContentBean.cardInfo.favorable;
        // The card's favorable value is parsed as an int and BCD-encoded. Null or empty becomes 0
        // (for example, "" becomes "0", which parses to 0 before encoding), while non-numeric text
        // throws.
        posSaleStruct.disc_mode = StringUtils.byte2hex(StringUtils.int2BCD(Integer.parseInt(TextUtils.isEmpty(favourable) ? "0" : favourable), 2));
        // Discount and cal_type are the same fixed values for every line, whatever the card holds.
        posSaleStruct.discount = StringUtils.string2Hex(StringUtils.double2String(0.0));
        posSaleStruct.cal_type = "30";
        if (favourableBean == null) {
            posSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(0));
            posSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(0));
            // Without a matching favorable the id is a fixed run of zero characters. It is not
            // hex-encoded the way a matched promotionId is.
            posSaleStruct.disc_id = "0000000000000000";
        } else {
            posSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(favourableBean.govUpperLimit));
            posSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(favourableBean.netLowerLimit));
            posSaleStruct.disc_id = StringUtils.string2Hex(favourableBean.promotionId);
        }
        posSaleStructs.add(posSaleStruct);
    }
}
