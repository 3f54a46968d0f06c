/*
 * Builds a signature by passing map entries plus a secret key to EcardEncryptUtil.md532; checkSign
 * recomputes it over three fixed response fields and compares the result with the supplied sign.
 */
package net.sourceforge.gallarel.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class SingUtils {
    /**
     * 生成签名
     *
     * @param map
     * @param secretkey
     * @param isPayUrl
     * @return
     */
    public static String signing(Map<String, String> map, String secretkey, boolean isPayUrl) {
        // Entries are joined as key=URL-encoded value& in the map's iteration order, so callers
        // need an ordered map for a repeatable result. For example, {result=0, msg=a b} with key K
        // signs "result=0&msg=a+b&secretkey=K".
        StringBuffer strBuf = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                strBuf.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                System.out.println(String.format("signing(map)", e));
                strBuf.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
        }
        return EcardEncryptUtil.md532(strBuf.toString() + "secretkey=" + secretkey);
    }

    public static boolean checkSign(Map<String, String> map, String secretkey) {
        if (map.get("result") == null || map.get("msg") == null || map.get("jsonresult") == null) {
            return false;
        }
        // The fixed insertion order result, msg, jsonresult makes the signed string independent of
        // the incoming map's order; all other fields are ignored.
        Map<String, String> signdata = new LinkedHashMap<String, String>();
        signdata.put("result", map.get("result"));
        signdata.put("msg", map.get("msg"));
        signdata.put("jsonresult", map.get("jsonresult"));
        String sign = map.get("sign");
        String backVal = signing(signdata, secretkey, false);
        // A missing sign gives false, and the UTF-8 bytes must match exactly, so any difference in
        // case or characters counts as a mismatch.
        if (backVal != null && sign != null
                && MessageDigest.isEqual(backVal.getBytes(Charset.forName("UTF-8")),
                        sign.getBytes(Charset.forName("UTF-8")))) {
            return true;
        } else {
            return false;
        }
    }
}
