// Stand-in for the card system (setting vip_sys_userinfo, /restful/...) and the member journal (setting vip_sys,
// /collect/pc/receive.jhtml). Card system: form fields log/params are RSA-wrapped as Q/Encrypt/RSAUtils does it
// (fcsDecrypt: public key, PKCS#1 blocks, Base64), unwrapped here with the private key; the reply
// {RESULT_CODE, RESULT_MESSAGE, DATA} is wrapped with the public key for the app's fcsEncrypt(privateKey).
// Journal: param is AES/CBC/PKCS5 hex as Q/Encrypt/AESUtil.encode makes it (key bytes, IV 0000000000123456).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes each request on whether a params form field is present. Without params, serveJournal
 * handles it: it answers only the journal path, AES-decrypts param, appends the parsed JSON to the
 * shared "journal" list and replies with plain JSON carrying resultCode "0" or "1". With params,
 * the field is RSA-unwrapped and the request path selects one of three handlers. Member query
 * looks up by CARD_NO, falls back to WX_OPEN_ID when CARD_NO is empty, and checks the PIN only
 * when PASSWORD is sent. Shift query reports the station's last sign-in in list order. Every reply
 * is RSA-wrapped by rsa, in blocks of modulus bytes minus 11. Unknown paths return null.
 */
final class CardSystem {
    static String serve(StandIns.Request r) throws Exception {
        String params = r.form.get("params");
        if (params == null) {
            return serveJournal(r);
        }
        JSONObject in = JSON.parseObject(unwrap(params));
        JSONObject data = new JSONObject(true);
        switch (r.path) {
            case "/restful/member/query.do": {
                String cardNo = in.getString("CARD_NO");
                JSONObject m = StandIns.member(cardNo == null || cardNo.isEmpty() ? in.getString("WX_OPEN_ID") : cardNo);
                if (m == null) {
                    return reply("1", "卡号不存在", null);
                }
                JSONObject card = StandIns.card(cardNo);
                if (in.containsKey("PASSWORD") && (card == null || !StandIns.pinOk(card, in.getString("PASSWORD")))) {
                    return reply("1", "密码错误", null);
                }
                JSONObject info = new JSONObject(true);
                info.put("NAME", m.getString("name"));
                info.put("PHONE", m.getString("phone"));
                info.put("PC_ACCOUNT_ID", m.getString("userId"));
                info.put("TYPE", m.getString("type"));
                info.put("IDCARD", m.getString("idCard"));
                info.put("CAR_NUMBER", m.getString("carNumber"));
                info.put("IS_CHECK_PLATE_NUMBER", "0");
                info.put("PLATFORM_USER_ID", m.getString("wxOpenId"));
                JSONArray cards = new JSONArray();
                for (Object o : m.getJSONArray("cards")) {
                    JSONObject c = (JSONObject) o;
                    JSONObject ci = new JSONObject(true);
                    ci.put("CARD_NO", c.getString("cardNo"));
                    ci.put("CARD_TYPE", c.getString("type"));
                    ci.put("STATUS", c.getString("status"));
                    ci.put("AMOUNT", c.getString("type").startsWith("8") ? StandIns.money(c, "balance") : m.getBigDecimal("points"));
                    ci.put("INVOICE_TYPE", "");
                    cards.add(ci);
                }
                data.put("MENBER_INFO", info);
                data.put("CARD_INFO_LIST", cards);
                data.put("CARD_NO", cardNo);
                data.put("IS_LIMIT_PC", "0");
                data.put("IS_LIMIT_VC", "0");
                data.put("IS_LIMIT_RECHARGE", "0");
                data.put("TYPE_LIMIE_PC", StandIns.db.getJSONArray("typeLimits"));
                data.put("rules", StandIns.db.getJSONArray("pointRules"));
                favorable(data);
                return reply("0", "成功", data);
            }
            case "/restful/mobile/pc/member_discount_limit.do":
                if (StandIns.member(in.getString("CARD_NO")) == null) {
                    return reply("1", "卡号不存在", null);
                }
                data.put("CARD_NO", in.getString("CARD_NO"));
                data.put("IS_LIMIT_PC", "0");
                favorable(data);
                return reply("0", "成功", data);
            case "/restful/member/queryDeptWorkDate_Shift.do": {
                JSONObject st = StandIns.station(in.getString("DEPTNO"));
                if (st == null) {
                    return reply("1", "无效油站", null);
                }
                JSONObject last = null;
                for (Object o : StandIns.list("signIns")) {
                    if (st.getString("stationcode").equals(((JSONObject) o).getString("stationcode"))) {
                        last = (JSONObject) o;
                    }
                }
                if (last == null) {
                    return reply("0", "无签到记录", null);
                }
                String day = last.getString("workday");
                data.put("DEPT_NO", st.getString("stationcode"));
                data.put("DEPT_NAME", st.getString("stationname"));
                data.put("WORKDATE", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
                data.put("SHIFTID", last.getString("shift").matches("\\d+") ? Integer.parseInt(last.getString("shift")) : 0);
                data.put("SHIFT_STATUS", last.getString("status"));
                return reply("0", "成功", data);
            }
            default:
                return null;
        }
    }

    private static void favorable(JSONObject data) {
        data.put("FAVORABLE_PC", StandIns.db.getJSONObject("favorables").getJSONArray("PC"));
        data.put("FAVORABLE_VC", StandIns.db.getJSONObject("favorables").getJSONArray("VC"));
        data.put("TYPE_LIMIE_VC", StandIns.db.getJSONArray("typeLimits"));
    }

    private static String reply(String code, String msg, JSONObject data) throws Exception {
        JSONObject out = new JSONObject(true);
        out.put("RESULT_CODE", code);
        out.put("RESULT_MESSAGE", msg);
        out.put("DATA", data);
        return rsa(Cipher.ENCRYPT_MODE, StandIns.json(out));
    }

    static String unwrap(String wrapped) throws Exception {
        return rsa(Cipher.DECRYPT_MODE, wrapped);
    }

    /** Encrypt: text with the public key into Base64; decrypt: Base64 with the private key into text. */
    private static String rsa(int mode, String text) throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        Key key = mode == Cipher.ENCRYPT_MODE
                ? kf.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(StandIns.fcsPublicKey)))
                : kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(StandIns.fcsPrivateKey)));
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - (mode == Cipher.ENCRYPT_MODE ? 11 : 0);
        byte[] in = mode == Cipher.ENCRYPT_MODE ? text.getBytes(StandardCharsets.UTF_8) : Base64.getMimeDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < in.length; at += block) {
            out.write(cipher.doFinal(in, at, Math.min(block, in.length - at)));
        }
        return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(out.toByteArray())
                : new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String serveJournal(StandIns.Request r) {
        if (!r.path.endsWith("/collect/pc/receive.jhtml")) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(StandIns.aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000123456".getBytes(StandardCharsets.UTF_8)));
            String text = new String(cipher.doFinal(StandIns.unhex(r.form.get("param"))), StandardCharsets.UTF_8);
            StandIns.list("journal").add(JSON.parse(text));
            out.put("resultCode", "0");
            out.put("message", "成功");
        } catch (Exception e) {
            out.put("resultCode", "1");
            out.put("message", "解密失败: " + e);
        }
        return out.toJSONString();
    }
}
