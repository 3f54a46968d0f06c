/*
 * encode and aesDecryptByBytes are inverse AES/ECB/PKCS5 operations on UTF-8 text, with the
 * ciphertext carried as Base64. The key's UTF-8 bytes are used directly as the AES key, so 16
 * ASCII characters give a 128-bit key.
 */
package net.sourceforge.gallarel.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 with Base64 text, for the kshop jsondata/jsonresult; the key is the 16-character
 * text from AppUtils.getRandomAesKey (or the one the server sends back RSA-wrapped).
 */
public class AESUtils {

    /** Returns null when the key is unusable. */
    public static String encode(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A key whose UTF-8 length is not 16, 24 or 32 bytes makes init throw. A null key or
            // content throws as well, and encode turns all of these into null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64Utils.encode(cipher.doFinal(content.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike encode, this lets failures propagate. A wrong key or damaged text throws, so callers
     * must catch the exception.
     */
    public static String aesDecryptByBytes(String encrypted, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64Utils.decode(encrypted)), "UTF-8");
    }
}
