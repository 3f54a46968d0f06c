// Stand-in for the kshop platform's card opening (setting kshop_sys): cardRechargeOrder/addCard, a multipart form of the
// capsulated fields whose jsondata is the URL-encoded OpenCardBean {card, account}, opens the member, its account and
// its card in the shared state and answers the bean with the ids given; gateway/getEncryData answers a station's
// card-writing MAC initial vector (8 bytes as hex).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class KshopCards {
    static String addCard(StandIns.Request r) throws Exception {
        String data = parts(r).get("jsondata");
        JSONObject in = data == null ? new JSONObject() : JSON.parseObject(StandIns.decode(data));
        JSONObject card = in.getJSONObject("card");
        JSONObject account = in.getJSONObject("account");
        if (card == null || account == null || card.getString("card_no") == null || card.getString("card_no").isEmpty()) {
            return Kshop.fail("开卡信息不全");
        }
        String cardNo = card.getString("card_no");
        if (StandIns.card(cardNo) != null) {
            return Kshop.fail("该卡已开户");
        }
        if (StandIns.station(card.getString("open_dept_no")) == null) {
            return Kshop.fail("油站不存在");
        }
        long customerId = StandIns.next("customer");
        long accountId = 100000 + StandIns.next("account");
        JSONObject c = new JSONObject(true);
        c.put("cardNo", cardNo);
        c.put("type", card.getString("card_type"));
        c.put("status", "0");
        c.put("balance", new BigDecimal(account.getString("vc_amount") == null ? "0" : account.getString("vc_amount")));
        if (card.getString("vc_pws") == null) {
            c.put("pinBlocks", new JSONArray());
        } else {
            c.put("pin", card.getString("vc_pws"));
        }
        JSONObject m = new JSONObject(true);
        m.put("userId", "K" + customerId);
        m.put("name", card.getString("name") == null ? account.getString("account_name") : card.getString("name"));
        m.put("phone", account.getString("mobile"));
        m.put("type", "1");
        m.put("state", "1");
        m.put("idCard", account.getString("certificate_no"));
        m.put("carNumber", card.getString("vehicle_no"));
        m.put("points", BigDecimal.ZERO);
        m.put("ecardBalance", BigDecimal.ZERO);
        JSONArray cards = new JSONArray();
        cards.add(c);
        m.put("cards", cards);
        StandIns.list("members").add(m);
        card.put("customer_id", String.valueOf(customerId));
        card.put("account_id", String.valueOf(accountId));
        card.put("card_account_id", String.valueOf(200000 + StandIns.next("cardAccount")));
        card.put("status", "0");
        account.put("customer_id", String.valueOf(customerId));
        account.put("account_id", String.valueOf(accountId));
        account.put("status", "0");
        return Kshop.ok(in);
    }

    static String encryData(JSONObject in) throws Exception {
        JSONObject st = StandIns.station(in.getString("data"));
        if (st == null) {
            return Kshop.fail("油站不存在");
        }
        return Kshop.ok(StandIns.hex(StandIns.mac((st.getString("stationcode") + st.getString("tntCode")).getBytes(StandardCharsets.UTF_8))));
    }

    /** The text parts of a multipart/form-data body, by name. */
    private static Map<String, String> parts(StandIns.Request r) {
        Map<String, String> parts = new HashMap<String, String>();
        String type = r.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        for (String part : r.body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                String value = part.substring(head + 4);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }
}
