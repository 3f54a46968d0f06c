/*
 * Performs BigDecimal arithmetic on decimal strings. big trims its input and maps null or blank
 * text to zero, while non-numeric text throws NumberFormatException.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.math.BigDecimal;

/**
 * 金额精确运算 (字符串进出, 空串按 0)
 */
public class XMathUtil {

    private static BigDecimal big(String v) {
        return v == null || v.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(v.trim());
    }

    public static String add(String v1, String v2) {
        // The result keeps the larger scale, so "1.50" + "2" gives "3.50".
        return big(v1).add(big(v2)).toPlainString();
    }

    /**
     * 相加并去掉末尾的 0, 例: 250.0 + 30.0 = "280"
     */
    public static String sum(String v1, String v2) {
        BigDecimal s = big(v1).add(big(v2));
        // The signum check makes any zero result print as "0" whatever its scale; toPlainString
        // stops 100 from printing as 1E+2 after the zeros are stripped.
        return s.signum() == 0 ? "0" : s.stripTrailingZeros().toPlainString();
    }

    public static String subtract(String v1, String v2) {
        return big(v1).subtract(big(v2)).toPlainString();
    }

    public static double subtract(double v1, double v2) {
        // valueOf works from the double's shortest decimal form, so 0.3 - 0.1 returns 0.2 rather
        // than 0.19999999999999998.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static String multiply(String v1, String v2) {
        // Scales add up, so "1.5" × "2.00" gives "3.000".
        return big(v1).multiply(big(v2)).toPlainString();
    }

    /**
     * 保留两位小数, 四舍五入
     */
    public static String divide(String v1, String v2) {
        // "10" / "3" gives "3.33" and "2" / "3" gives "0.67"; a zero or blank divisor throws
        // ArithmeticException.
        return big(v1).divide(big(v2), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
