/*
 * Wraps Android Base64 so encoded keys and ciphertexts are a single line with no breaks; decoding
 * uses the default standard alphabet.
 */
package net.sourceforge.gallarel.tools;

import android.util.Base64;

/**
 * Base64 text of the keys and ciphertexts exchanged with the kshop server (no line breaks).
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
