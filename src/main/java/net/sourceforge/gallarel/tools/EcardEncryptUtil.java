/*
 * Encrypts coupon data with DES using a text key and returns it as one-line Base64 through
 * Base64Utils, and gives the 32-digit MD5 of a text. The two methods are independent; md532 makes
 * the same call as AppUtils.encodeMD5.
 */
package net.sourceforge.gallarel.tools;

import com.quadevex.gallarel_mobile.module.util.MD5Util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Coupon service (e-card) helpers: DES/ECB/PKCS5 with Base64 text for jsondata, and the 32-digit
 * MD5 that SingUtils signs with.
 */
public class EcardEncryptUtil {

    /** Returns null when the key is unusable (shorter than 8 bytes). */
    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec reads only the first 8 bytes of the UTF-8 key, so keys sharing those 8
            // bytes encrypt alike.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            // PKCS5 padding fills the last 8-byte block, so 10 bytes of data become 16 bytes of
            // ciphertext before Base64.
            return Base64Utils.encode(cipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md532(String text) {
        return MD5Util.MD5Encode(text, "UTF-8");
    }
}
