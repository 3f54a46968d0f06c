/*
 * Decodes URL-encoded text as UTF-8, so "a+b%2C" becomes "a b,". Only UnsupportedEncodingException
 * is caught; a malformed escape such as "%G1" throws IllegalArgumentException to the caller.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {
    private final static String ENCODE = "UTF-8";

    /**
     * URL 解码, null 返回 ""
     */
    public static String getURLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLDecoder.decode(str, ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
