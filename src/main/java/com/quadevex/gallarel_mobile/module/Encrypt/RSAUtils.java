/*
 * Wraps RSAUtil and Base64Utils, with the key strings held in the two public static fields.
 * fcsDecrypt turns text into UTF-8 bytes, encrypts them and Base64-encodes the result. fcsEncrypt
 * Base64-decodes, decrypts and rebuilds UTF-8 text, so each one reverses the other for a matching
 * key pair.
 */
package com.quadevex.gallarel_mobile.module.Encrypt;

import net.sourceforge.gallarel.tools.Base64Utils;
import net.sourceforge.gallarel.tools.RSAUtil;

/**
 * 卡系统报文 RSA: 请求用公钥加密 (fcsDecrypt), 回执与请求日志用私钥解密 (fcsEncrypt)。
 * 密钥为 Base64 (公钥 X.509, 私钥 PKCS#8), 密文为 Base64, 按密钥长度分段 (RSAUtil)。
 */
public class RSAUtils {
    public static String publicKey = "YOUR_FCS_PUBLIC_KEY";
    public static String privateKey = "YOUR_FCS_PRIVATE_KEY";

    public static String fcsDecrypt(String data, String publicKey) throws Exception {
        return Base64Utils.encode(RSAUtil.encryptData(data.getBytes("UTF-8"), RSAUtil.loadPublicKey(publicKey)));
    }

    public static String fcsEncrypt(String data, String privateKey) throws Exception {
        return new String(RSAUtil.decryptByPrivateKey(Base64Utils.decode(data), privateKey), "UTF-8");
    }
}
