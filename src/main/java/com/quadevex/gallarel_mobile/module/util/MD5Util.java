/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, two for each
 * digest byte, using the two private helpers.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.security.MessageDigest;

public class MD5Util {

	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String MD5Encode(String origin, String charsetname) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");

			// A null or empty charset name falls back to the platform default encoding.
			if (charsetname == null || "".equals(charsetname)) {
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			} else {
				resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
			}
		} catch (Exception e) {
			// Any failure, such as an unknown charset name or a null origin, gives null instead of
			// an exception.
			resultString = null;
		}

		return resultString;
	}

	private static String byteArrayToHexString(byte[] b) {

		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		int n = b;
		// Bytes are signed, so negative values are shifted into 0..255. For example, -1 becomes
		// 255, which splits into 15 and 15 and gives "ff".
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
}
