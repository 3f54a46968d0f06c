// Stand-in for the kshop platform (setting kshop_sys, also dmz): form requests as HttpPackageParams.capsulateParams
// builds them (jsondata URL-encoded JSON), replies in the envelope HttpParseData checks: result/msg/isencrypt/
// encryptkey/jsonresult signed with the safety sign key (md5 over the sorted, URL-encoded fields + secretkey).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

final class Kshop {
    static String serve(StandIns.Request r) throws Exception {
        String path = r.path.replaceAll("/+$", "");
        if ("/api/coupon".equals(path)) {
            return CouponService.serve(r);
        }
        if (path.startsWith("/bigscreen/")) {
            return BigScreen.serve(r, path);
        }
        String data = r.form.get("jsondata");
        JSONObject in = data == null || data.isEmpty() ? new JSONObject() : JSON.parseObject(StandIns.decode(data));
        String biz = r.form.get("bizid");
        JSONObject st = StandIns.find("stations", "tntCode", r.form.get("tntcode"));
        if (st == null) {
            st = (JSONObject) StandIns.list("stations").get(0);
        }
        JSONObject out = new JSONObject(true);
        switch (path) {
            case "/webapi/n900zy/tntCodeGet/getTntCode": {
                JSONObject s = StandIns.station(in.getString("stationCode"));
                if (s == null) {
                    return fail("油站不存在");
                }
                out.put("tnt_code", s.getString("tntCode"));
                return ok(out);
            }
            case "/webapi/app":
                if ("systemconfig_v1".equals(biz)) {
                    return ok(StandIns.db.getJSONObject("systemSetting"));
                }
                if ("updateversion".equals(biz)) {
                    out.put("android_version", in.getString("favorabletype"));
                    out.put("android_upgrade", 0);
                    return ok(out);
                }
                return fail("未知业务");
            case "/webapi/ad":
                return ok(rows(StandIns.list("ads"), "type", in.getString("type")));
            case "/webapi/layout": {
                String list = "navmodule".equals(biz) ? "modules" : "qrcodeproductlist".equals(biz) ? "scanShops"
                        : "qrcodeticketlist".equals(biz) ? "obtainCoupons" : null;
                return list == null ? fail("未知业务") : ok(rows(StandIns.list(list), "alias", in.getString("alias")));
            }
            case "/webapi/station":
                if ("stationconfig".equals(biz)) {
                    JSONObject s = StandIns.station(in.getString("stationcode"));
                    if (s == null) {
                        return fail("油站不存在");
                    }
                    for (String k : new String[]{"stationcode", "stationname", "introdection", "fuel", "eps2"}) {
                        out.put(k, s.get(k));
                    }
                    return ok(out);
                }
                if ("station_eval_types".equals(biz)) {
                    return ok(rows(StandIns.list("evalTypes"), null, null));
                }
                if ("station_evaluate".equals(biz)) {
                    StandIns.list("evaluations").add(in);
                    return ok(out);
                }
                if ("oilorderdiscount".equals(biz)) {
                    return Rpos.oilOrderDiscount(in);
                }
                return fail("未知业务");
            case "/webapi/n900zy/userbase/getUserInfo": {
                JSONObject m = StandIns.member(in.getString("cardNo"));
                if (m == null) {
                    return fail("会员不存在");
                }
                String integralStatus = "0";
                for (Object c : m.getJSONArray("cards")) {
                    if (((JSONObject) c).getString("type").startsWith("6")) {
                        integralStatus = ((JSONObject) c).getString("status");
                    }
                }
                out.put("user_id", m.getString("userId"));
                out.put("user_name", m.getString("name"));
                out.put("phone", m.getString("phone"));
                out.put("user_type", m.getString("type"));
                out.put("user_pwd", "");
                out.put("bind_unionid", m.getString("wxOpenId"));
                out.put("banlance", m.getBigDecimal("points"));
                out.put("integralPayStatus", integralStatus);
                out.put("state", m.getString("state"));
                out.put("ecardBalance", StandIns.money(m, "ecardBalance"));
                out.put("rule", StandIns.db.getJSONArray("pointRules"));
                return ok(out);
            }
            case "/webapi/n900zy/config/getOilGanMsg":
                return Rpos.gunOil(in);
            case "/webapi/n900zy/gateway/edcserver":
                return ok(StandIns.hex(CardHost.exchange(StandIns.unhex(in.getString("data")), in.getString("mac"))));
            case "/webapi/n900zy/gateway/getEncryData":
                return KshopCards.encryData(in);
            case "/webapi/n900zy/cardRechargeOrder/addCard":
                return KshopCards.addCard(r);
            case "/webapi/n900zy/ecard/getEcardBalance": {
                JSONObject m = StandIns.member(in.getString("cardNo"));
                if (m == null) {
                    return fail("会员不存在");
                }
                out.put("ecardBalance", StandIns.money(m, "ecardBalance"));
                return ok(out);
            }
            case "/webapi/n900zy/ecard/payToN900": {
                JSONObject m = StandIns.member(in.getString("ecardCode"));
                BigDecimal amount = new BigDecimal(in.getString("tradeAmount"));
                if (m == null || "0".equals(m.getString("state"))) {
                    return fail("电子卡不存在或已禁用");
                }
                if (StandIns.money(m, "ecardBalance").compareTo(amount) < 0) {
                    return fail("电子卡余额不足");
                }
                StandIns.add(m, "ecardBalance", amount.negate());
                JSONObject pay = new JSONObject(true);
                pay.putAll(in);
                pay.remove("ecardPwd");
                pay.put("ecardBalance", StandIns.money(m, "ecardBalance"));
                StandIns.list("ecardPayments").add(pay);
                return ok(pay);
            }
            case "/webapi/n900zy/ecard/getRechargeList": {
                JSONObject s = StandIns.station(in.getString("stationCode"));
                JSONArray tiers = new JSONArray();
                for (Object o : (s == null ? st : s).getJSONArray("rechargeRebates")) {
                    JSONObject tier = new JSONObject(true);
                    tier.put("charge", ((JSONObject) o).getBigDecimal("min"));
                    tier.put("return", ((JSONObject) o).getBigDecimal("give"));
                    tier.put("returnX", ((JSONObject) o).getBigDecimal("give"));
                    tier.put("max", (s == null ? st : s).getBigDecimal("rechargeMax"));
                    tiers.add(tier);
                }
                return ok(tiers);
            }
            case "/webapi/n900zy/ecard/getLimitMoney": {
                JSONObject m = StandIns.member(in.getString("cardNo"));
                JSONObject s = StandIns.find("stations", "tntCode", in.getString("tenantId"));
                BigDecimal max = (s == null ? st : s).getBigDecimal("rechargeMax");
                if (m == null || "0".equals(m.getString("state"))) {
                    return fail("会员不存在或已禁用");
                }
                if (new BigDecimal(in.getString("payMoney")).compareTo(max) > 0) {
                    return fail("超过单笔充值上限" + max);
                }
                out.put("limitMoney", max);
                return ok(out);
            }
            case "/webapi/n900zy/cardRechargeOrder/queryRechargeRebate":
                out.put("REBATE_AMOUNT", rebate(st, new BigDecimal(in.getString("payamount"))));
                return ok(out);
            case "/webapi/n900zy/ecard/paycenter": {
                JSONObject pay = new JSONObject(true);
                pay.put("actionNo", in.getString("actionNo"));
                pay.put("payType", in.getString("payType"));
                pay.put("totalFee", in.getIntValue("totalFee"));
                pay.put("cashFee", in.getIntValue("totalFee"));
                pay.put("userid", in.getString("evidence"));
                // above 200.00 the customer confirms on the phone first: PAYING until the status is next asked
                pay.put("tradeState", in.getString("evidence") == null || in.getString("evidence").isEmpty() ? "FAIL"
                        : in.getIntValue("totalFee") > 20000 ? "PAYING" : "SUCCESS");
                pay.put("timeEnd", System.currentTimeMillis());
                StandIns.list("payments").add(pay);
                return ok(pay);
            }
            case "/webapi/n900zy/ecard/paystatus": {
                JSONObject pay = StandIns.find("payments", "actionNo", in.getString("actionNo"));
                if (pay != null && "PAYING".equals(pay.getString("tradeState"))) {
                    pay.put("tradeState", "SUCCESS"); // confirmed by now
                    pay.put("timeEnd", System.currentTimeMillis());
                }
                return pay == null ? fail("支付订单不存在") : ok(pay);
            }
            case "/webapi/n900zy/coupon/getAvailableList": {
                JSONArray coupons = new JSONArray();
                BigDecimal deal = in.getBigDecimal("dealMoney");
                for (Object o : StandIns.list("coupons")) {
                    JSONObject c = (JSONObject) o;
                    long now = System.currentTimeMillis();
                    if (c.getString("userId").equals(in.getString("userId")) && "0".equals(c.getString("state"))
                            && c.getLongValue("couStartDate") <= now && now <= c.getLongValue("couEndDate")) {
                        c.put("useable", deal == null || deal.compareTo(c.getBigDecimal("minDeal")) >= 0);
                        c.put("couCodeAndCheckCode", c.getString("couCode") + "." + c.getString("checkCode"));
                        c.put("faceValueStr", c.getBigDecimal("faceValue").toPlainString());
                        coupons.add(c);
                    }
                }
                out.put("coupons", coupons);
                return ok(out);
            }
            case "/webapi/n900zy/coupon/pay": {
                JSONObject c = coupon(in.getString("couCode"));
                if (c == null || !"0".equals(c.getString("state"))) {
                    return fail(c == null ? "优惠券不存在" : "优惠券已使用");
                }
                if (in.getBigDecimal("dealMoney") != null && in.getBigDecimal("dealMoney").compareTo(c.getBigDecimal("minDeal")) < 0) {
                    return fail("未达到优惠券使用金额");
                }
                c.put("state", "1");
                c.put("orderId", in.getString("useOrder"));
                c.put("dealMoney", in.getString("dealMoney"));
                c.put("dealDate", in.getString("dealDate"));
                c.put("couponUsedTraceNo", "U" + StandIns.next("couponUse"));
                return ok(c);
            }
            case "/webapi/n900zy/coupon/cancel": {
                JSONObject c = coupon(in.getString("couCode"));
                if (c == null || !"1".equals(c.getString("state"))
                        || !(c.getString("couponUsedTraceNo").equals(in.getString("rcdId")) || c.getString("orderId").equals(in.getString("useOrder")))) {
                    return fail("优惠券未使用");
                }
                c.put("state", "0");
                c.put("couponCancelOrderId", in.getString("useOrder"));
                return ok(c);
            }
            case "/webapi/n900zy/point/pay": {
                JSONObject m = StandIns.member(in.getString("pCardNo"));
                BigDecimal number = in.getBigDecimal("number");
                if (m == null) {
                    return fail("不存在积分主账户");
                }
                if (m.getBigDecimal("points").compareTo(number) < 0) {
                    return fail("积分余额不足");
                }
                m.put("points", m.getBigDecimal("points").subtract(number));
                JSONObject p = new JSONObject(true);
                p.put("orderNo", in.getString("orderNo"));
                p.put("cardNo", in.getString("pCardNo"));
                p.put("number", number);
                p.put("state", "1");
                p.put("balance", m.getBigDecimal("points"));
                StandIns.list("pointOrders").add(p);
                return ok(p);
            }
            case "/webapi/n900zy/point/cancel": {
                JSONObject p = StandIns.find("pointOrders", "orderNo", in.getString("repealid"));
                if (p == null) {
                    p = StandIns.find("pointOrders", "orderNo", in.getString("orderNo"));
                }
                if (p == null || !"1".equals(p.getString("state"))) {
                    return fail("交易记录不存在");
                }
                JSONObject m = StandIns.member(p.getString("cardNo"));
                m.put("points", m.getBigDecimal("points").add(p.getBigDecimal("number")));
                p.put("state", "2");
                p.put("balance", m.getBigDecimal("points"));
                return ok(p);
            }
            case "/webapi/n900zy/point/getPointStateByOrder": {
                JSONObject p = StandIns.find("pointOrders", "orderNo", in.getString("orderNo"));
                return p == null ? fail("交易记录不存在") : ok(p);
            }
            case "/platformapi/filter/ordercenter/point/getPointNowByCardNo": {
                JSONObject m = StandIns.member(in.getString("cardno"));
                if (m == null) {
                    return fail("不存在积分主账户");
                }
                out.put("point", m.getBigDecimal("points"));
                return ok(out);
            }
            case "/MembersService/wx/getByMemberno": {
                JSONObject m = StandIns.member(r.form.get("memberNo"));
                out.put("code", m == null ? "101" : "100");
                out.put("msg", m == null ? "会员不存在" : "成功");
                if (m != null) {
                    JSONObject content = new JSONObject(true);
                    content.put("memberno", r.form.get("memberNo"));
                    content.put("wxopenid", m.getString("wxOpenId"));
                    out.put("content", content.toJSONString());
                }
                return out.toJSONString();
            }
            default:
                return null;
        }
    }

    static BigDecimal rebate(JSONObject station, BigDecimal amount) {
        BigDecimal give = BigDecimal.ZERO;
        for (Object o : station.getJSONArray("rechargeRebates")) {
            JSONObject tier = (JSONObject) o;
            if (amount.compareTo(tier.getBigDecimal("min")) >= 0) {
                give = tier.getBigDecimal("give");
            }
        }
        return give.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** A coupon by its code ("code" or "code.checkCode"). */
    private static JSONObject coupon(String code) {
        return code == null ? null : StandIns.find("coupons", "couCode", code.split("\\.")[0]);
    }

    private static JSONObject rows(JSONArray all, String key, String value) {
        JSONArray rows = new JSONArray();
        for (Object o : all) {
            if (key == null || value == null || !((JSONObject) o).containsKey(key) || value.equals(((JSONObject) o).getString(key))) {
                rows.add(o);
            }
        }
        JSONObject out = new JSONObject();
        out.put("rows", rows);
        return out;
    }

    static String ok(Object jsonresult) throws Exception {
        return envelope("1001", "操作成功", jsonresult instanceof String ? (String) jsonresult : StandIns.json(jsonresult));
    }

    static String fail(String msg) throws Exception {
        return envelope("1004", msg, "{}");
    }

    /** The reply envelope, signed as HttpParseData.checkSignValue verifies it. */
    static String envelope(String result, String msg, String jsonresult) throws Exception {
        Map<String, String> signed = new TreeMap<String, String>();
        signed.put("encryptkey", "");
        signed.put("isencrypt", "false");
        signed.put("jsonresult", jsonresult);
        signed.put("msg", msg);
        signed.put("result", result);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "utf-8")).append('&');
        }
        JSONObject out = new JSONObject(true);
        out.putAll(signed);
        out.put("isencrypt", false);
        out.put("sign", StandIns.md5(sb + "secretkey=" + StandIns.safetySignKey));
        return StandIns.json(out);
    }
}
