/*
 * For example, a SortedMap {a=1, b=2, c=""} builds "a=1&b=2&key=" followed by KEY; this string is
 * MD5-hashed through MD5Util and then upper-cased. Entry order comes from the map's own
 * comparator, and an entry is skipped only when its key equals the String "sign" or "key".
 */
package com.quadevex.gallarel_mobile.module.util;

import java.util.Map;
import java.util.SortedMap;

/**
 * 签名: 按 key 排序拼接 k=v&, 末尾加 key=密钥, MD5 后转大写; 空值与 sign/key 不参与
 */
public class SignUtil {
    private static final String KEY = "YOUR_PUSH_SIGN_KEY";

    public static String createSign(SortedMap<Object, Object> parameters) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            Object k = entry.getKey();
            Object v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        sb.append("key=").append(KEY);
        return MD5Util.MD5Encode(sb.toString(), "UTF-8").toUpperCase();
    }
}
