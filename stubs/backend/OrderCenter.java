// Stand-in for the order centre (setting order_center, paths kaorderapi/... and kaorderdata/...): JSON bodies with
// the appKey header, replies {code, msg, data} as KCenterRequestCallBack reads them (code "0" success). Recharge
// orders: save (rechargeStatus 1, to pay; cash 0 at once), pay/refresh/pay-success (0: paid and credited), close (7),
// refund (3; paid at the terminal: 4 until refund/success reports the terminal's void).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class OrderCenter {
    static String serve(StandIns.Request r) {
        int at = r.path.indexOf("/kaorder");
        if (at < 0) {
            return null;
        }
        if (!StandIns.appKey.equals(r.headers.get("appkey"))) {
            return reply("1", "appKey无效", null);
        }
        String path = r.path.substring(at + 1);
        JSONObject in = r.body.isEmpty() ? new JSONObject() : JSON.parseObject(r.body);
        JSONObject order = StandIns.find("rechargeOrders", "orderId", in.getString("orderId"));
        switch (path) {
            case "kaorderdata/order/data/upload/tso":
                StandIns.list("orderUploads").add(in);
                return reply("0", "成功", null);
            case "kaorderapi/order/b/calculate":
                return reply("0", "成功", Rpos.calculate(in));
            case "kaorderapi/order/recharge/save": {
                JSONObject m = StandIns.member(in.getString("cardNo"));
                if (m == null || "0".equals(m.getString("state"))) {
                    return reply("1", "卡号不存在或已禁用", null);
                }
                JSONObject st = StandIns.station(in.getString("stationCode"));
                long n = StandIns.next("rechargeOrder");
                order = new JSONObject(true);
                order.putAll(in);
                order.remove("password");
                order.put("orderId", "R" + StandIns.now("yyyyMMdd") + String.format("%06d", n));
                order.put("ticketId", String.format("%06d", n));
                order.put("modifier", in.getString("creator"));
                BigDecimal pay = new BigDecimal(in.getString("payAmount"));
                BigDecimal rebate = st == null ? BigDecimal.ZERO : Kshop.rebate(st, pay);
                order.put("rebateAmount", rebate);
                order.put("rechargeAmount", pay.add(rebate));
                order.put("rechargeStatus", "1");
                order.put("status", "1");
                order.put("createTime", StandIns.now("yyyy-MM-dd HH:mm:ss"));
                StandIns.list("rechargeOrders").add(order);
                // cash is taken at the counter: the order is paid and credited as it is saved
                return reply("0", "成功", "00".equals(in.getString("payType")) ? credit(order) : order);
            }
            case "kaorderapi/order/recharge/pay":
                if (order == null || !"1".equals(order.getString("rechargeStatus"))) {
                    return reply("1", "订单不存在或不可支付", null);
                }
                if (in.getString("barCode") == null || in.getString("barCode").isEmpty()) {
                    order.put("status", "2");
                    return reply("0", "支付失败", order);
                }
                order.put("barCode", in.getString("barCode"));
                return reply("0", "成功", credit(order));
            case "kaorderapi/order/recharge/pay/success":
                if (order == null) {
                    return reply("1", "订单不存在", null);
                }
                if ("1".equals(order.getString("rechargeStatus"))) {
                    // paid at the terminal: its trace number is the bar code a refund voids
                    for (String k : new String[]{"barCode", "payType", "transChannel"}) {
                        order.put(k, in.getString(k));
                    }
                }
                return reply("0", "成功", "1".equals(order.getString("rechargeStatus")) ? credit(order) : order);
            case "kaorderapi/order/recharge/refresh":
                return order == null ? reply("1", "订单不存在", null) : reply("0", "成功", order);
            case "kaorderapi/order/recharge/close":
                if (order == null || !"1".equals(order.getString("rechargeStatus"))) {
                    return reply("1", "订单不存在或不可关闭", null);
                }
                order.put("rechargeStatus", "7");
                order.put("status", "7");
                order.put("modifier", in.getString("modifier"));
                return reply("0", "成功", order);
            case "kaorderapi/order/recharge/refund": {
                if (order == null || !"0".equals(order.getString("rechargeStatus"))) {
                    return reply("1", "订单不存在或未充值", null);
                }
                BigDecimal amount = order.getBigDecimal("rechargeAmount");
                JSONObject account = account(order);
                String key = account.containsKey("cards") ? "ecardBalance" : "balance";
                if (StandIns.money(account, key).compareTo(amount) < 0) {
                    return reply("1", "余额不足，无法撤销", null);
                }
                StandIns.add(account, key, amount.negate());
                order.put("balanceAmount", StandIns.money(account, key));
                // paid at the terminal (POS/scan 21, bank card 33): refunded once the terminal's void is reported
                String state = "21".equals(order.getString("transChannel")) || "33".equals(order.getString("transChannel")) ? "4" : "3";
                order.put("rechargeStatus", state);
                order.put("status", state);
                return reply("0", "成功", order);
            }
            case "kaorderapi/order/recharge/refund/success":
                if (order == null || !"4".equals(order.getString("rechargeStatus"))) {
                    return reply("1", "订单不存在或未撤销", null);
                }
                order.put("rechargeStatus", "3");
                order.put("status", "3");
                return reply("0", "成功", order);
            case "kaorderapi/order/recharge/list/page": {
                JSONArray records = new JSONArray();
                for (Object o : StandIns.list("rechargeOrders")) {
                    JSONObject ord = (JSONObject) o;
                    boolean match = true;
                    for (String k : new String[]{"stationCode", "tenantId", "shiftNo", "workday", "termId", "rechargeStatus"}) {
                        match &= in.get(k) == null || String.valueOf(in.get(k)).equals(ord.getString(k));
                    }
                    if (match) {
                        records.add(ord);
                    }
                }
                int size = Math.max(1, in.getIntValue("pageSize") == 0 ? 10 : in.getIntValue("pageSize"));
                int page = Math.max(1, in.getIntValue("pageNum"));
                JSONObject data = new JSONObject(true);
                data.put("records", new JSONArray(records.subList(Math.min(records.size(), (page - 1) * size), Math.min(records.size(), page * size))));
                data.put("total", records.size());
                data.put("pageNum", page);
                data.put("pageTotal", String.valueOf((records.size() + size - 1) / size));
                return reply("0", "成功", data);
            }
            default:
                return null;
        }
    }

    /** The card the order recharges (a value card), else the member's e-card. */
    private static JSONObject account(JSONObject order) {
        JSONObject card = StandIns.card(order.getString("cardNo"));
        return card != null && card.getString("type").startsWith("8") ? card : StandIns.member(order.getString("cardNo"));
    }

    private static JSONObject credit(JSONObject order) {
        JSONObject account = account(order);
        String key = account.containsKey("cards") ? "ecardBalance" : "balance";
        StandIns.add(account, key, order.getBigDecimal("rechargeAmount"));
        // an e-card's rebate is granted after the payment: the reply's balance is the one before it
        order.put("balanceAmount", StandIns.money(account, key).subtract("ecardBalance".equals(key) ? order.getBigDecimal("rebateAmount") : BigDecimal.ZERO));
        order.put("rechargeStatus", "0");
        order.put("status", "0");
        order.put("payTime", StandIns.now("yyyy-MM-dd HH:mm:ss"));
        order.put("payOrderId", "P" + order.getString("orderId"));
        return order;
    }

    private static String reply(String code, String msg, JSONObject data) {
        JSONObject out = new JSONObject(true);
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return StandIns.json(out);
    }
}
