/*
 * Creates a 1024-bit RSA key pair held in a map, exports its halves as Base64, loads a Base64
 * public key, and encrypts or decrypts data of any length. genKeyPair fills the map that
 * getPublicKey and getPrivateKey read by their fixed keys. encryptData and decryptByPrivateKey
 * both go through doFinal, which splits the data into blocks that fit the key size.
 */
package net.sourceforge.gallarel.tools;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 padding) for the kshop request envelope: the app's own key pair (kept in
 * MyApplication.map_keyPair, public half sent as clientkey) and the server key that wraps the AES
 * key. Data longer than one block is handled block by block.
 */
public class RSAUtil {
    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Map keys under which genKeyPair stores the two halves; getPublicKey and getPrivateKey read
     * the same names.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    public static Map<String, Object> genKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
            // A 1024-bit modulus makes each RSA block 128 bytes.
            generator.initialize(1024);
            KeyPair keyPair = generator.generateKeyPair();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(PUBLIC_KEY, keyPair.getPublic());
            map.put(PRIVATE_KEY, keyPair.getPrivate());
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Base64 X.509 form of the public key of a pair from genKeyPair. */
    public static String getPublicKey(Map<String, Object> keyMap) {
        // getEncoded gives the X.509 form, the same form loadPublicKey parses.
        return Base64Utils.encode(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
    }

    /** Base64 PKCS#8 form of the private key of a pair from genKeyPair. */
    public static String getPrivateKey(Map<String, Object> keyMap) {
        return Base64Utils.encode(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
    }

    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, publicKey, data);
    }

    public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey) throws Exception {
        // The text must be the Base64 PKCS#8 form that getPrivateKey writes.
        Key key = KeyFactory.getInstance(ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey)));
        return doFinal(Cipher.DECRYPT_MODE, key, encryptedData);
    }

    private static byte[] doFinal(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        // For a 1024-bit key, keyBytes is 128; PKCS#1 padding takes 11 bytes, so each plaintext
        // block holds at most 117 while each ciphertext block is a full 128.
        int keyBytes = ((RSAKey) key).getModulus().bitLength() / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 300 bytes of plaintext split into 117 + 117 + 66 and become three 128-byte blocks, 384
        // bytes in all; decryption walks those 128-byte blocks back; empty data gives empty
        // output.
        for (int offset = 0; offset < data.length; offset += block) {
            // Each doFinal ends one block and resets the cipher, so the same instance serves the
            // next block.
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
