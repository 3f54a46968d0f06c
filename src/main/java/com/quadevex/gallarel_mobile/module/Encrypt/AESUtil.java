/*
 * Provides AES in CBC mode with PKCS5 padding for whole files and for strings, always with the IV
 * built from IVSTR. File methods turn a password into a 128-bit key through getKey, which seeds a
 * SHA1PRNG SecureRandom and lets KeyGenerator draw the key, so decrypting needs the same password
 * used for encrypting. String methods instead use the password bytes directly as the key and carry
 * ciphertext as uppercase hex, with byte2hex and hex2byte as the matching halves of encode(String,
 * String) and decode(String, String).
 */
package com.quadevex.gallarel_mobile.module.Encrypt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {


	// 与AES加密相关的常量
	private static final String SECSTR = "AES";
	/**
	 * Turned into IV bytes with the platform default charset; CBC needs exactly 16 IV bytes, and
	 * every method in this class builds its IV from this one value.
	 */
	private static final String IVSTR = "0000000000123456";
	/**
	 * Public and not final, so other code can read or replace it; no method in this class reads
	 * it.
	 */
	public static String KEY = "YOUR_AES_KEY_16B";
	private static final String PADDINGSTR = "AES/CBC/PKCS5Padding";

	/**
	 *
	 * 初始化加密密钥
	 *
	 * @param password
	 *            加密的密码
	 *
	 * @return SecretKeySpec 对称密钥
	 */
	public static SecretKeySpec getKey(String password) {
		// Any failure, such as a missing AES or SHA1PRNG provider or a null password, is replaced
		// by a RuntimeException that carries no cause.
		try {
			KeyGenerator kgen = KeyGenerator.getInstance(SECSTR);
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(password.getBytes());
			// Seeding before init makes the generated key depend on the password bytes rather than
			// on fresh randomness.
			kgen.init(128, sr);
			byte[] raw = kgen.generateKey().getEncoded();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, SECSTR);
			return skeySpec;
		} catch (Exception e) {
			throw new RuntimeException(" 初始化密钥出现异常 ");
		}
	}

	/**
	 * AES 加密算法
	 *
	 * @param src
	 *            加密的字节数组
	 * @param secretKeySpec
	 *            加密密钥
	 * @return 加密后的字节数组
	 */
	private static byte[] encode(byte[] src, SecretKeySpec secretKeySpec) throws Exception {
		Cipher cipher = Cipher.getInstance(PADDINGSTR);
		// The key from getKey is 128 bits, a size AES accepts, and the mode needs the IV supplied
		// here.
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IVSTR.getBytes()));
		byte[] result = cipher.doFinal(src);
		return result;
	}

	/**
	 * AES 解密算法
	 *
	 * @param src
	 *            解密的字节数组
	 * @param secretKeySpec
	 *            解密密钥
	 * @return 解密后的字节数组
     */
	private static byte[] decode(byte[] src, SecretKeySpec secretKeySpec) throws Exception {
		Cipher cipher = Cipher.getInstance(PADDINGSTR);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IVSTR.getBytes()));
		byte[] result = cipher.doFinal(src);
		return result;
	}

	/**
	 *
	 * 加密文件
	 * @param filePath
	 *            加密的源文件 路径
	 * @param encodePath
	 *            加密后的路径
	 * @param password
	 *            加密的密钥
     */
	public static void encryptFile(String filePath, String encodePath, String password) throws Exception {
		// 指定加密文件的路径
		FileInputStream is = new FileInputStream(new File(filePath));
		// available() is taken as the file size and the whole file is held in memory, then
		// encrypted in a single doFinal.
		byte[] srcBytes = new byte[is.available()];
		// 将文件中的内容读取到字节数组中
		is.read(srcBytes);
		is.close();

		// Padding rounds the output up to the next 16-byte multiple, adding a full block when the
		// input is already a multiple; e.g. 20 bytes become 32 and 32 bytes become 48.
		byte[] encryptByte = encode(srcBytes, getKey(password));
		// 将加密后的数据写入到encodePath中
		FileOutputStream os = new FileOutputStream(new File(encodePath));
		os.write(encryptByte);
		os.close();
	}

	/**
	 *
	 * 加密文件改进
	 *
	 * @param filePath
	 *            加密的源文件 路径
	 * @param encodePath
	 *            加密后的路径
	 * @param password
	 *            加密的密钥
	 */
	public static void encryptFileV2(String filePath, String encodePath, String password) throws Exception {
		int count = -1;
		// 指定加密的文件
		FileInputStream is = new FileInputStream(new File(filePath));
		FileOutputStream os = new FileOutputStream(new File(encodePath));
		byte[]buffer = new byte[128];
		BufferedInputStream bis = new BufferedInputStream(is);
		BufferedOutputStream bos = new BufferedOutputStream(os);
		// The key is derived once before the loop, not once per chunk.
		SecretKeySpec secretKeySpec = getKey(password);
		while ((count = bis.read(buffer)) != -1) {
			byte[] bytes = encode(buffer, secretKeySpec);
			bos.write(bytes, 0, count);
		}
		bos.close();
		os.close();
		bis.close();
		is.close();
	}

	/**
	 * 
	 * 解密文件
	 * 
	 * @param filePath
	 *            解密的原文件路径
	 * @param encodePath
	 *            解密后的路径
	 * @param password
	 *            解密的密钥
	 */
	public static void decryptFile(String filePath, String encodePath, String password) throws Exception {
		FileInputStream is = new FileInputStream(new File(filePath));
		byte[] decryptFrom = new byte[is.available()];
		is.read(decryptFrom);
		is.close();

		// doFinal throws if the last block's padding does not check out, and because the output
		// stream is opened only afterward, no output file is created in that case.
		byte[] decryptBytes = decode(decryptFrom, getKey(password));
		// 将解密后的数据写入到encodePath中
		FileOutputStream os = new FileOutputStream(new File(encodePath));
		os.write(decryptBytes);
		os.close();
	}

	/**
	 * 
	 * 解密文件改进
	 * 
	 * @param filePath
	 *            解密的原文件路径
	 * @param encodePath
	 *            解密之后的路径
	 * @param password
	 *            解密的密钥
	 */
	public static void decryptFileV2(String filePath, String encodePath, String password) throws Exception {
		FileInputStream is = new FileInputStream(new File(filePath));
		FileOutputStream os = new FileOutputStream(new File(encodePath));
		int count = -1;
		BufferedInputStream bis = new BufferedInputStream(is);
		BufferedOutputStream bos = new BufferedOutputStream(os);
		byte[] buffer = new byte[128];
		SecretKeySpec secretKeySpec = getKey(password);
		while ((count = bis.read(buffer)) != -1) {
			byte[] bytes = decode(buffer, secretKeySpec);
			bos.write(bytes, 0, count);
		}
		bos.close();
		os.close();
		bis.close();
		is.close();
	}

	/**
	 *
	 * 加密字符串，结果为大写十六进制
	 */
	public static String encode(String str, String password) throws Exception {

		IvParameterSpec zeroIv = new IvParameterSpec(IVSTR.getBytes());

		// The password bytes become the raw key with no getKey derivation, so they must number 16,
		// 24 or 32 or init throws.
		SecretKeySpec key = new SecretKeySpec(password.getBytes(), SECSTR);

		Cipher cipher = Cipher.getInstance(PADDINGSTR);

		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);

		// The plaintext is encoded as UTF-8, while the key and IV bytes come from the default
		// charset.
		byte[] encryptedData = cipher.doFinal(str.getBytes("UTF-8"));

		String bcd_s = byte2hex(encryptedData);

		return bcd_s;

	}

	/**
	 * 二，byte数组转十六进制
	 *
	 * */
	public static String byte2hex(byte[] buffer) {
		String h = "";
		for (int i = 0; i < buffer.length; i++) {
			// Masking with 0xFF maps a negative byte into 0..255 before formatting; e.g. byte -1
			// gives "ff", and byte 10 gives "a", which the next step pads to "0a".
			String temp = Integer.toHexString(buffer[i] & 0xFF);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			h = h + temp;
		}
		// hex2byte parses either case, so upper-casing only affects the form of the output.
		return h.toUpperCase();
	}

	/**
	 * 解密十六进制字符串
	 */
	public static String decode(String hex, String password) throws Exception {
		byte[] login_byte = AESUtil.hex2byte(hex);
		IvParameterSpec zeroIv = new IvParameterSpec(IVSTR.getBytes());
		SecretKeySpec key = new SecretKeySpec(password.getBytes(), SECSTR);
		Cipher cipher = Cipher.getInstance(PADDINGSTR);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		// Throws if the bytes are not a whole number of 16-byte blocks or the padding does not
		// check out under this key and IV.
		byte[] decryptedData = cipher.doFinal(login_byte);
		return new String(decryptedData, "UTF-8");
	}

	/**
	 * 
	 * 一，十六进制转byte数组
	 *
	 */
	public static byte[] hex2byte(String inHex) {
		// Null or odd-length input yields null rather than an exception.
		if (inHex == null)
			return null;
		int hexlen = inHex.length();
		if (hexlen % 2 == 1)
			return null;
		byte[] result = new byte[hexlen / 2];
		for (int i = 0; i < result.length; i++) {
			// Each pair of characters is parsed as one base-16 value from 0 to 255 and narrowed,
			// so "FF" becomes byte -1; a pair that is not hex throws NumberFormatException.
			result[i] = (byte) Integer.parseInt(inHex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}

}
