package com.quadevex.gallarel_mobile.module.Encrypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 卡系统报文 RSA: 请求用公钥加密 (fcsDecrypt), 回执与请求日志用私钥解密 (fcsEncrypt)。
 * 密钥为 Base64 (公钥 X.509, 私钥 PKCS#8), 密文为 Base64, 按密钥长度分段。
 */
public class RSAUtils {
    public static String publicKey = "YOUR_FCS_PUBLIC_KEY";
    public static String privateKey = "YOUR_FCS_PRIVATE_KEY";

    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    public static String fcsDecrypt(String data, String publicKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
        return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes("UTF-8"), block), Base64.NO_WRAP);
    }

    public static String fcsEncrypt(String data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        int block = ((RSAKey) key).getModulus().bitLength() / 8;
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT), block), "UTF-8");
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
