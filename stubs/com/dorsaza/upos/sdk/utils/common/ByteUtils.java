// Stand-in for the dorsaza UPOS SDK's ByteUtils (device SDK not served here): hex text <-> bytes.
package com.dorsaza.upos.sdk.utils.common;

public class ByteUtils {
	/** Upper-case hex, two characters a byte. */
	public static String bytes2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	/** Two hex characters a byte; an odd last character is dropped. */
	public static byte[] hexString2Bytes(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
