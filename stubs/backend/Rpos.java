// Stand-in for the station's RPOS retail system over HTTP (rpos_host:rpos_port/rpos; served by KioskRpos, which
// hands it the notices of orders it didn't make): /pay/notify takes a paid
// order's journal (form field param, JSON) and keeps it in the state's "rposNotices" list; the reply is RPOS's
// {status, errorCode, errorMsg, content} (status OK, or FAIL for a param that is not a JSON object with an orderId).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class Rpos {
    static String serve(StandIns.Request r) {
        if (!r.path.endsWith("/pay/notify")) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        JSONObject in = null;
        try {
            in = JSON.parseObject(r.form.get("param"));
        } catch (RuntimeException e) {
            // not JSON: answered FAIL below
        }
        if (in == null || in.getString("orderId") == null) {
            out.put("status", "FAIL");
            out.put("errorCode", "1");
            out.put("errorMsg", "参数错误");
            return out.toJSONString();
        }
        StandIns.list("rposNotices").add(in);
        out.put("status", "OK");
        out.put("errorCode", "0");
        out.put("errorMsg", "成功");
        out.put("content", new JSONObject());
        return out.toJSONString();
    }
}
