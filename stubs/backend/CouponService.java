// Stand-in for the coupon service behind kshop's /api/coupon/ (HttpPackageParams.capsulateParams_2): form fields bizid,
// jsondata (DES/ECB/PKCS5 in Base64 under the app's coupon key), marking, sign; replies {result ("0000": done), msg,
// jsonresult, sign (md5 of result, msg and jsonresult with the reply key, as SingUtils.checkSign checks)}. Usable coupons
// of a member (by WeChat open id), coupon use, and gift coupons after a payment (state list "couponGifts").
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Decrypts jsondata with the DES couponKey, then switches on bizid. useablecoupons lists the
 * member's unused coupons that are within their date range, and writes the useable and
 * couCodeAndCheckCode fields into the stored coupon objects. usecoupon splits coucode at the dot
 * into code and check code, then marks a matching unused coupon with state "1". actiondistcou
 * divides dealmoney by 100 and picks the gift with the highest minDeal not above that amount. It
 * appends one new coupon to "coupons" only when both a member and a gift are found. reply
 * md5-signs the URL-encoded fields.
 */
final class CouponService {
    private CouponService() {
    }

    static String serve(StandIns.Request r) throws Exception {
        JSONObject keys = StandIns.db.getJSONObject("keys");
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(keys.getString("couponKey").getBytes("UTF-8"))));
        JSONObject in = JSON.parseObject(new String(des.doFinal(Base64.getMimeDecoder().decode(r.form.get("jsondata"))), "UTF-8"));
        JSONObject out = new JSONObject(true);
        long now = System.currentTimeMillis();
        switch (String.valueOf(r.form.get("bizid"))) {
            case "useablecoupons": {
                JSONObject m = StandIns.member(in.getString("distUserid"));
                JSONArray coupons = new JSONArray();
                for (Object o : StandIns.list("coupons")) {
                    JSONObject c = (JSONObject) o;
                    if (m != null && c.getString("userId").equals(m.getString("userId")) && "0".equals(c.getString("state"))
                            && c.getLongValue("couStartDate") <= now && now <= c.getLongValue("couEndDate")) {
                        c.put("useable", in.getBigDecimal("dealmoney").compareTo(c.getBigDecimal("minDeal")) >= 0);
                        c.put("couCodeAndCheckCode", c.getString("couCode") + "." + c.getString("checkCode"));
                        coupons.add(c);
                    }
                }
                out.put("coupons", coupons);
                return reply(keys, "0000", "成功", out);
            }
            case "usecoupon": {
                String[] code = String.valueOf(in.getString("coucode")).split("\\.");
                JSONObject c = StandIns.find("coupons", "couCode", code[0]);
                if (c == null || code.length < 2 || !code[1].equals(c.getString("checkCode")) || !"0".equals(c.getString("state"))) {
                    return reply(keys, "1001", c == null ? "优惠券不存在" : "优惠券不可用", out);
                }
                c.put("state", "1");
                c.put("orderId", in.getString("orderno"));
                c.put("dealMoney", in.getString("dealmoney"));
                c.put("couponUsedTraceNo", "U" + StandIns.next("couponUse"));
                return reply(keys, "0000", "成功", c);
            }
            case "actiondistcou": {
                JSONObject m = StandIns.member(in.getString("distuserid"));
                BigDecimal deal = new BigDecimal(in.getString("dealmoney")).movePointLeft(2);
                JSONObject gift = null;
                for (Object o : StandIns.list("couponGifts")) {
                    JSONObject g = (JSONObject) o;
                    if (deal.compareTo(g.getBigDecimal("minDeal")) >= 0
                            && (gift == null || g.getBigDecimal("minDeal").compareTo(gift.getBigDecimal("minDeal")) > 0)) {
                        gift = g;
                    }
                }
                JSONArray given = new JSONArray();
                if (m != null && gift != null) {
                    JSONObject c = new JSONObject(true);
                    c.put("couCode", "CP" + String.format("%06d", StandIns.next("coupon") + 100));
                    c.put("checkCode", StandIns.md5(c.getString("couCode")).substring(0, 4));
                    c.put("userId", m.getString("userId"));
                    c.put("wxOpenid", m.getString("wxOpenId"));
                    c.put("typeTitle", gift.getString("typeTitle"));
                    c.put("faceValue", gift.getBigDecimal("faceValue"));
                    c.put("minDeal", gift.getBigDecimal("useMinDeal"));
                    c.put("state", "0");
                    c.put("couStartDate", now);
                    c.put("couEndDate", now + gift.getLongValue("days") * 86400000L);
                    JSONObject st = StandIns.find("stations", "tntCode", in.getString("tntcode"));
                    c.put("distOrgName", (st == null ? StandIns.list("stations").getJSONObject(0) : st).getString("stationname"));
                    StandIns.list("coupons").add(c);
                    given.add(c);
                }
                out.put("distedCous", given);
                out.put("distedCouCount", given.size());
                return reply(keys, "0000", "成功", out);
            }
            default:
                return reply(keys, "1002", "未知业务", out);
        }
    }

    private static String reply(JSONObject keys, String result, String msg, JSONObject jsonresult) throws Exception {
        String json = jsonresult.toJSONString();
        String signed = "result=" + URLEncoder.encode(result, "utf-8") + "&msg=" + URLEncoder.encode(msg, "utf-8")
                + "&jsonresult=" + URLEncoder.encode(json, "utf-8") + "&secretkey=" + keys.getString("couponReplyKey");
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        out.put("msg", msg);
        out.put("jsonresult", jsonresult);
        out.put("sign", StandIns.md5(signed));
        return StandIns.json(out);
    }
}
