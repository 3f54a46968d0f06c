// Stand-in for kshop's /bigscreen/ services that the kiosk ("big screen") uses, replying {result, msg, rows}:
// a kiosk's QR registration of a member (the customer's phone opens the QR link, scanRegister, adding its WeChat
// open id; the kiosk polls getUserByStationAndDeceiveid and clears it with updateStation) and the value-card recharge
// tiers (getczkRecharge, from the station's recharge rebates).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


final class BigScreen {
    private BigScreen() {
    }

    static String serve(StandIns.Request r, String path) {
        String device = r.form.get("deceiveid");
        JSONObject reg = StandIns.find("kioskRegistrations", "deceiveid", device);
        JSONArray rows = new JSONArray();
        switch (path) {
            case "/bigscreen/scanRegister": {
                JSONObject m = StandIns.member(r.form.get("openid"));
                if (m == null || device == null) {
                    return reply(false, "会员不存在", rows);
                }
                if (reg == null) {
                    StandIns.list("kioskRegistrations").add(reg = new JSONObject(true));
                }
                reg.put("deceiveid", device);
                reg.put("stationcode", r.form.get("stationcode"));
                reg.put("userId", m.getString("userId"));
                return reply(true, "注册成功", rows);
            }
            case "/bigscreen/getUserByStationAndDeceiveid": {
                if (reg == null || !reg.getString("stationcode").equals(r.form.get("stationcode"))) {
                    return reply(false, "未注册", rows);
                }
                JSONObject m = StandIns.member(reg.getString("userId"));
                JSONObject card = new JSONObject(true);
                card.put("cardnumber", m.getJSONArray("cards").getJSONObject(0).getString("cardNo"));
                card.put("username", m.getString("name"));
                card.put("memberType", m.getString("type"));
                card.put("wxopenid", m.getString("wxOpenId"));
                card.put("carnumber", m.getString("carNumber"));
                card.put("integral", m.getBigDecimal("points").movePointLeft(2));
                rows.add(card);
                return reply(true, "成功", rows);
            }
            case "/bigscreen/updateStation":
                StandIns.list("kioskRegistrations").remove(reg);
                return reply(true, "成功", rows);
            case "/bigscreen/getczkRecharge": {
                JSONObject st = StandIns.list("stations").getJSONObject(0);
                for (Object o : st.getJSONArray("rechargeRebates")) {
                    JSONObject tier = new JSONObject(true);
                    tier.put("amount", ((JSONObject) o).getBigDecimal("min"));
                    tier.put("giftamount", ((JSONObject) o).getBigDecimal("give"));
                    rows.add(tier);
                }
                return reply(StandIns.card(r.form.get("cardno")) != null, "成功", rows);
            }
            default:
                return null;
        }
    }

    private static String reply(boolean result, String msg, JSONArray rows) {
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        out.put("msg", msg);
        out.put("rows", rows);
        return StandIns.json(out);
    }
}
