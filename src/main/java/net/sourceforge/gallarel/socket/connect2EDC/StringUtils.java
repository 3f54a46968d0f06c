/*
 * Byte-level helpers for building and reading terminal messages. They convert text to GBK hex and
 * back, slice and join byte arrays, pack digit strings as BCD, read and write big-endian integers,
 * compute an XOR check byte, and build fixed-width GBK text and zero-padded number fields. All
 * methods are static and keep no state, and hex conversion is delegated to AESUtil.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Arrays;

import com.quadevex.gallarel_mobile.module.Encrypt.AESUtil;

/**
 * 报文字节/十六进制/BCD 转换工具；文本按 GBK 编码，十六进制为大写
 */
public class StringUtils {

    private static final Charset GBK = Charset.forName("GBK");

    public static String byte2hex(byte[] b) {
        return AESUtil.byte2hex(b);
    }

    public static byte[] hex2byte(String hex) {
        return AESUtil.hex2byte(hex);
    }

    /** 十六进制转文本 */
    public static String hex2String(String hex) {
        return new String(hex2byte(hex), GBK);
    }

    /** 文本转十六进制 */
    public static String string2Hex(String str) {
        return byte2hex(str.getBytes(GBK));
    }

    public static byte[] subByte(byte[] b, int off, int length) {
        byte[] result = new byte[length];
        // Throws if off plus length runs past the end of b. A length of 0 gives an empty array.
        System.arraycopy(b, off, result, 0, length);
        return result;
    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int total = first.length;
        for (byte[] array : rest) {
            total += array.length;
        }
        // copyOf already sizes the result to the total and copies first into it, so the loop only
        // places the rest arrays after it.
        byte[] result = Arrays.copyOf(first, total);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /** 数字串压缩为BCD，奇数位左补0 */
    public static byte[] str2Bcd(String str) {
        // "123" becomes "0123" and packs to {0x01, 0x23}. Digits are read in base 16, so a to f
        // also pass. Any other character yields -1 and corrupts its byte.
        if (str.length() % 2 != 0) {
            str = "0" + str;
        }
        byte[] bcd = new byte[str.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) (Character.digit(str.charAt(2 * i), 16) << 4 | Character.digit(str.charAt(2 * i + 1), 16));
        }
        return bcd;
    }

    /** BCD还原为数字串，去掉str2Bcd左补的一个0，如{0x01}为"1" */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        // Strips one leading '0' whenever present. So {0x00, 0x12} gives "012", and {0x01, 0x23}
        // packed from an even-length "0123" comes back as "123". {0x00} gives "0", and an empty
        // array gives "".
        return sb.length() > 1 && sb.charAt(0) == '0' ? sb.substring(1) : sb.toString();
    }

    /** 整数左补0到length位后转BCD，如(12, 6)为{0x00, 0x00, 0x12} */
    public static byte[] int2BCD(int value, int length) {
        StringBuilder sb = new StringBuilder(String.valueOf(value));
        // Longer values are not cut. int2BCD(1234567, 6) adds no padding, and str2Bcd then packs
        // "01234567" into 4 bytes.
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return str2Bcd(sb.toString());
    }

    /** 大端字节转整数 */
    public static int byte2Int(byte[] b, int off, int length) {
        int value = 0;
        for (int i = off; i < off + length; i++) {
            // Masking with 0xFF stops a negative byte from filling the high bits with ones, so
            // {0x01, 0x2C} gives 300. With four bytes the result can be negative, and bytes beyond
            // four push the earliest ones out.
            value = (value << 8) | (b[i] & 0xFF);
        }
        return value;
    }

    /** 1个字节 */
    public static byte[] intToByte(int i) {
        return new byte[]{(byte) i};
    }

    /** 2个字节，高位在前 */
    public static byte[] intToByte2(int i) {
        // Keeps only the low 16 bits. 300 gives {0x01, 0x2C}, the reverse of byte2Int.
        return new byte[]{(byte) (i >> 8), (byte) i};
    }

    /** 异或校验 */
    public static byte byteXOR(byte[] bytes) {
        // XORs every byte together, giving 0 for an empty array. {0x01, 0x03} gives 0x02.
        byte lrc = 0;
        for (byte b : bytes) {
            lrc ^= b;
        }
        return lrc;
    }

    /** 定长文本：按GBK字节数右补空格，超长截断 */
    public static String fixString(String str, int length) {
        StringBuilder sb = new StringBuilder(str);
        // Length is counted in GBK bytes, where a Chinese character takes two. With "油品" and
        // length 3, the 4 bytes are cut to "油" (2 bytes) and then padded with one space to 3.
        while (sb.toString().getBytes(GBK).length > length) {
            sb.deleteCharAt(sb.length() - 1);
        }
        while (sb.toString().getBytes(GBK).length < length) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** 4字节十六进制（8位） */
    public static String int2Hex_6(int i) {
        // %08X gives eight uppercase hex digits, and a negative int shows as its two's complement:
        // -1 gives FFFFFFFF.
        return String.format("%08X", i);
    }

    /** 金额转8位分，如12.5为"00001250" */
    public static String double2String(double d) {
        return format(d, 100, 8);
    }

    /** 升数转8位（千分之一），如2.5为"00002500" */
    public static String double2String3(double d) {
        return format(d, 1000, 8);
    }

    /** 3位整数（笔数） */
    public static String double2String_All3(double d) {
        return format(d, 1, 3);
    }

    /** 金额转4位分 */
    public static String double2String_All4(double d) {
        return format(d, 100, 4);
    }

    /** 6位整数（流水号） */
    public static String double2String_All6(double d) {
        return format(d, 1, 6);
    }

    /** 10位整数 */
    public static String double2String_All10(double d) {
        return format(d, 1, 10);
    }

    /** 金额转12位分 */
    public static String double2String_All_12(double d) {
        return format(d, 100, 12);
    }

    /**
     * BigDecimal.valueOf works from the double's decimal text, so 12.5 times 100 is exactly 1250.
     * The all-zero pattern pads to at least length digits and never cuts longer values. Fractions
     * round half-even: format(0.125, 100, 4) gives 12.5, which becomes "0012".
     */
    private static String format(double d, int times, int length) {
        char[] pattern = new char[length];
        Arrays.fill(pattern, '0');
        return new DecimalFormat(new String(pattern)).format(BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(times)));
    }
}
