// Stand-in for the Newland mtype SDK's ISOUtils (SDK not served here): hex and BCD conversions.
package com.newland.mtype.util;

public class ISOUtils {
    /** Bytes as upper-case hex, two digits each. */
    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(x & 0xF, 16)));
        }
        return sb.toString();
    }

    /** Hex text (either case) to bytes, two digits a byte. */
    public static byte[] hex2byte(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** len BCD digits from b at offset; with padLeft an odd len skips the first nibble. */
    public static String bcd2str(byte[] b, int offset, int len, boolean padLeft) {
        StringBuilder sb = new StringBuilder(len);
        int start = (padLeft && len % 2 == 1) ? 1 : 0;
        for (int i = start; i < len + start; i++) {
            int v = b[offset + i / 2] >> (i % 2 == 0 ? 4 : 0);
            sb.append(Character.toUpperCase(Character.forDigit(v & 0xF, 16)));
        }
        return sb.toString();
    }
}
