// Stand-in for the station's RPOS retail system: HTTP under rpose_servicename (form field "param" holding JSON,
// replies {status, errorCode, errorMsg, content}) with the pump orders (getOilRecords), goods orders (creOrUpdOrder),
// pay notify (a journal of an order it didn't make is kept as a notice), the pay way's promotion and the invoices of goods and recharge orders (the
// pump-order lock TCP port is KioskRpos). Also the fuel requests of the kshop platform (gun oil, pay-way discount) and the order centre
// (calculate) that the fuel sale uses.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

final class Rpos {
    private static final Charset GBK = Charset.forName("GBK");

    static String serve(StandIns.Request r) {
        String param = r.form.get("param");
        JSONObject in = param == null || param.isEmpty() ? new JSONObject() : JSON.parseObject(param);
        String path = r.path.substring(r.path.indexOf('/', 1));
        switch (path) {
            case "/goods/getOilRecords": {
                JSONArray records = new JSONArray();
                for (Object o : StandIns.list("pumpOrders")) {
                    JSONObject p = (JSONObject) o;
                    if (p.getString("gunno").equals(in.getString("gunNum")) && "01".contains(p.getString("status"))) {
                        records.add(p);
                    }
                }
                JSONObject content = new JSONObject();
                content.put("records", records);
                return reply(null, content);
            }
            case "/goods/creOrUpdOrder":
                return order(in);
            case "/pay/notify": {
                JSONObject order = StandIns.find("rposOrders", "orderId", in.getString("orderId"));
                if (order == null) {
                    // a journal of an order RPOS didn't make (e.g. re-uploaded later): kept as a notice
                    if (in.getString("orderId") == null) {
                        return reply("参数错误", null);
                    }
                    StandIns.list("rposNotices").add(in);
                    return reply(null, new JSONObject());
                }
                order.put("status", "paid");
                order.put("journal", in);
                if ("1".equals(in.getString("isInvoice"))) {
                    // the kiosk's pay-success screen prints the e-invoice's address as a QR code
                    order.put("QRCodeUrl", "http://" + StandIns.HOST + ":" + StandIns.KSHOP + "/invoice/" + order.getString("orderId"));
                }
                JSONObject pump = StandIns.find("pumpOrders", "tradeno", order.getString("recordId"));
                if (pump != null) {
                    pump.put("status", "2");
                    pump.remove("locked");
                }
                return reply(null, order);
            }
            case "/pay/printInvoice": {
                // an invoice for the order's settle amount, fetched by the customer through the QR code's address
                JSONObject order = StandIns.find("rposOrders", "orderId", in.getString("orderId"));
                if (order == null || !"1".equals(in.getString("isInvoice"))) {
                    return reply(order == null ? "订单不存在" : "未申请发票", null);
                }
                order.put("invoiceAmount", in.getString("settleAmt"));
                JSONObject content = new JSONObject();
                content.put("QRCodeUrl", "http://" + StandIns.HOST + ":" + StandIns.RPOS + r.path.substring(0, r.path.indexOf('/', 1))
                        + "/invoice/" + order.getString("orderId"));
                return reply(null, content);
            }
            case "/pay/topUpInvoice": {
                // the same for a recharge order (the order centre's) asked with an invoice: its paid amount
                JSONObject order = StandIns.find("rechargeOrders", "orderId", in.getString("orderNo"));
                if (order == null || !"1".equals(order.getString("invoiceStatus"))) {
                    return reply(order == null ? "订单不存在" : "未申请发票", null);
                }
                order.put("invoiceAmount", order.getString("payAmount"));
                JSONObject content = new JSONObject();
                content.put("QRCodeUrl", "http://" + StandIns.HOST + ":" + StandIns.RPOS + r.path.substring(0, r.path.indexOf('/', 1))
                        + "/invoice/" + order.getString("orderId"));
                return reply(null, content);
            }
            case "/pay/payPromotion": {
                // the pay way's per-litre discount on the order's oil
                JSONObject order = StandIns.find("rposOrders", "orderId", in.getString("orderId"));
                if (order == null) {
                    return reply("订单不存在", null);
                }
                BigDecimal liters = BigDecimal.ZERO;
                for (Object g : order.getJSONArray("goods")) {
                    if ("0".equals(((JSONObject) g).getString("type"))) {
                        liters = liters.add(((JSONObject) g).getBigDecimal("quantity"));
                    }
                }
                JSONObject content = new JSONObject();
                content.put("discountAmount", payWayDiscount(in.getString("payMethod"), liters));
                return reply(null, content);
            }
            default:
                return null;
        }
    }

    /** The station's per-litre discount for a pay way (06 Alipay, 07 WeChat) times the litres. */
    static BigDecimal payWayDiscount(String payWay, BigDecimal liters) {
        BigDecimal perLiter = StandIns.db.getJSONObject("payWayDiscounts").getBigDecimal(payWay);
        return (perLiter == null ? BigDecimal.ZERO : perLiter.multiply(liters)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
    }

    /** Creates or updates a goods order: the locked pump order's oil line plus the scanned goods. */
    private static String order(JSONObject in) {
        JSONObject member = StandIns.member(in.getString("userCode"));
        JSONArray goods = new JSONArray();
        BigDecimal receivable = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        String recordId = in.getString("recordId");
        if (recordId != null && !recordId.isEmpty()) {
            JSONObject pump = StandIns.find("pumpOrders", "tradeno", recordId);
            if (pump == null || !"1".equals(pump.getString("status"))) {
                return reply("加油记录不存在或不可支付", null);
            }
            BigDecimal liters = pump.getBigDecimal("amount");
            BigDecimal perLiter = member == null ? BigDecimal.ZERO : StandIns.money(StandIns.db, "memberOilDiscount");
            BigDecimal fav = perLiter.multiply(liters).setScale(2, BigDecimal.ROUND_HALF_UP);
            JSONObject oil = oil(pump.getString("gunno"));
            goods.add(line(oil == null ? pump.getString("oiltype") : oil.getString("oilCode"), pump.getString("oilname"),
                    "10", "0", pump.getBigDecimal("price"), liters, StandIns.money(pump, "money"), perLiter, fav));
            receivable = receivable.add(StandIns.money(pump, "money"));
            discount = discount.add(fav);
        }
        JSONArray asked = in.getJSONArray("goods");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject g = asked.getJSONObject(i);
            JSONObject item = StandIns.find("rposGoods", "goodsId", g.getString("goodsId"));
            if (item == null) {
                return reply("商品不存在：" + g.getString("goodsId"), null);
            }
            BigDecimal qty = g.getBigDecimal("quantity");
            BigDecimal subtotal = item.getBigDecimal("price").multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP);
            goods.add(line(item.getString("goodsId"), item.getString("goodsName"), item.getString("edsCategoryId"), "1",
                    item.getBigDecimal("price"), qty, subtotal, BigDecimal.ZERO, BigDecimal.ZERO));
            receivable = receivable.add(subtotal);
        }
        JSONObject order = StandIns.find("rposOrders", "orderId", in.getString("orderId"));
        if (order == null) {
            order = new JSONObject(true);
            order.put("orderId", StandIns.now("yyyyMMddHHmmss") + String.format("%04d", StandIns.next("rposOrder")));
            StandIns.list("rposOrders").add(order);
        }
        order.put("recordId", recordId);
        order.put("userCode", in.getString("userCode"));
        order.put("goods", goods);
        order.put("goodsTotal", goods.size());
        order.put("receivableTotal", receivable.toPlainString());
        order.put("discountTotal", discount);
        order.put("settleTotal", receivable.subtract(discount));
        order.put("activity", new JSONArray());
        order.put("status", "unpaid");
        return reply(null, order);
    }

    private static JSONObject line(String id, String name, String category, String type, BigDecimal price, BigDecimal qty,
                                   BigDecimal subtotal, BigDecimal discount, BigDecimal fav) {
        JSONObject g = new JSONObject(true);
        g.put("goodsId", id);
        g.put("goodsName", name);
        g.put("reference", id);
        g.put("edsCategoryId", category);
        g.put("type", type);
        g.put("price", price.toPlainString());
        g.put("quantity", qty);
        g.put("subtotal", subtotal.toPlainString());
        g.put("discount", discount);
        g.put("favorableAmt", fav.toPlainString());
        return g;
    }

    /** The station oil a gun pumps. */
    static JSONObject oil(String gun) {
        for (Object s : StandIns.list("stations")) {
            for (Object o : ((JSONObject) s).getJSONArray("oils")) {
                if (((JSONObject) o).getJSONArray("guns").contains(String.valueOf(Integer.parseInt(gun)))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private static String reply(String error, Object content) {
        JSONObject out = new JSONObject(true);
        out.put("status", error == null ? "OK" : "FAIL");
        out.put("errorCode", error == null ? "0" : "1");
        out.put("errorMsg", error);
        out.put("content", content);
        return StandIns.json(out);
    }

    // ---------------- kshop and order centre: fuel ----------------

    /** kshop oilorderdiscount: the pay way's (tradetype 1 Alipay, 2 WeChat) discount on the litres. */
    static String oilOrderDiscount(JSONObject in) throws Exception {
        JSONObject out = new JSONObject();
        out.put("discount", payWayDiscount("1".equals(in.getString("tradetype")) ? "06" : "07", new BigDecimal(in.getString("quantity"))));
        return Kshop.ok(out);
    }

    /** kshop getOilGanMsg: the oil, price and goods classes of a station's gun. */
    static String gunOil(JSONObject in) throws Exception {
        JSONObject st = StandIns.station(in.getString("station_code"));
        JSONObject oil = st == null ? null : oil(in.getString("gan_num"));
        if (oil == null) {
            return Kshop.envelope("1400", "暂未配置油品", "{}");
        }
        JSONObject out = new JSONObject(true);
        out.put("station_code", st.getString("stationcode"));
        out.put("gan_num", Integer.parseInt(in.getString("gan_num")));
        out.put("pbh_goods_id", oil.getString("oilCode"));
        out.put("goods_name", oil.getString("oilName"));
        out.put("crm_goods_id", oil.getString("oilCode"));
        out.put("goods_price", oil.getBigDecimal("price"));
        out.put("large_class", "10");
        out.put("middle_class", "10" + oil.getString("oilCode").substring(4, 5));
        out.put("sub_class", oil.getString("oilCode"));
        return Kshop.ok(out);
    }

    /**
     * Order centre calculate: the member's per-litre oil discount, then a coupon (the one asked for, none for "0",
     * else the best usable one), as the order's adjusts, with the member's usable coupons.
     */
    static JSONObject calculate(JSONObject in) {
        JSONObject member = StandIns.member(in.getString("memberCard"));
        if (member == null) {
            member = StandIns.member(in.getString("openId"));
        }
        BigDecimal total = new BigDecimal(in.getString("totalAmount"));
        BigDecimal memberDiscount = BigDecimal.ZERO;
        JSONArray details = in.getJSONArray("details");
        if (member != null) {
            for (int i = 0; i < details.size(); i++) {
                JSONObject d = details.getJSONObject(i);
                if ("oil".equals(d.getString("itemType"))) {
                    BigDecimal liters = new BigDecimal(d.getString("saleAmount"))
                            .divide(new BigDecimal(d.getString("itemPrice")), 2, BigDecimal.ROUND_DOWN);
                    memberDiscount = memberDiscount.add(StandIns.money(StandIns.db, "memberOilDiscount").multiply(liters));
                }
            }
        }
        memberDiscount = memberDiscount.setScale(2, BigDecimal.ROUND_HALF_UP);
        JSONArray adjusts = new JSONArray(), dtos = new JSONArray();
        if (memberDiscount.signum() > 0) {
            adjusts.add(adjust("10", memberDiscount, "", "会员优惠"));
        }
        JSONObject coupon = null;
        String asked = in.getString("couponId");
        long now = System.currentTimeMillis();
        for (Object o : StandIns.list("coupons")) {
            JSONObject c = (JSONObject) o;
            if (member != null && c.getString("userId").equals(member.getString("userId")) && "0".equals(c.getString("state"))
                    && c.getLongValue("couStartDate") <= now && now <= c.getLongValue("couEndDate")
                    && total.compareTo(c.getBigDecimal("minDeal")) >= 0) {
                JSONObject dto = new JSONObject(true);
                for (String k : new String[]{"couCode", "checkCode", "typeCode", "typeName", "typeTitle", "bizType"}) {
                    dto.put(k, c.getString(k));
                }
                dto.put("faceValue", c.getBigDecimal("faceValue").toPlainString());
                dto.put("couStartDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getLongValue("couStartDate")));
                dto.put("couEndDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getLongValue("couEndDate")));
                dto.put("chnnlType", "1");
                dtos.add(dto);
                if (asked == null || asked.isEmpty() ? coupon == null || c.getBigDecimal("faceValue").compareTo(coupon.getBigDecimal("faceValue")) > 0
                        : asked.equals(c.getString("couCode"))) {
                    coupon = c;
                }
            }
        }
        BigDecimal couponDiscount = coupon == null ? BigDecimal.ZERO : coupon.getBigDecimal("faceValue").min(total.subtract(memberDiscount));
        if (coupon != null) {
            adjusts.add(adjust("30", couponDiscount, coupon.getString("couCode"), coupon.getString("typeTitle")));
        }
        JSONObject data = new JSONObject(true);
        String orderId = "K" + StandIns.now("yyyyMMddHHmmss") + String.format("%04d", StandIns.next("calculate"));
        BigDecimal real = total.subtract(memberDiscount).subtract(couponDiscount).setScale(2, BigDecimal.ROUND_HALF_UP);
        data.put("orderId", orderId);
        data.put("realAmount", real.toPlainString());
        data.put("discountAmount", memberDiscount.add(couponDiscount).toPlainString());
        data.put("memberDiscount", memberDiscount.toPlainString());
        data.put("couponDiscount", couponDiscount.toPlainString());
        JSONObject info = new JSONObject(true);
        info.put("orderId", orderId);
        info.put("memberCard", in.getString("memberCard"));
        info.put("realAmount", real.toPlainString());
        data.put("info", info);
        data.put("details", details);
        data.put("adjusts", adjusts);
        data.put("couponInfoDtos", dtos);
        return data;
    }

    private static JSONObject adjust(String type, BigDecimal amount, String detailId, String remarks) {
        JSONObject a = new JSONObject(true);
        a.put("adjustId", "A" + StandIns.next("adjust"));
        a.put("adjustType", type);
        a.put("adjustAmount", amount.toPlainString());
        a.put("detailId", detailId);
        a.put("remarks", remarks);
        return a;
    }
}
