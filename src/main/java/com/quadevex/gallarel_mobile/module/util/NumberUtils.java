/*
 * Formats doubles as text and makes short random digit strings. Each call builds its own formatter
 * or generator.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.text.DecimalFormat;
import java.util.Random;

public class NumberUtils {

	public static String double2StringDecimals2(double d) {
		// For example, 3.1 gives "3.10" and 0.5 gives "0.50". The leading 0 keeps a digit before
		// the point.
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		String p = decimalFormat.format(d);// format 返回的是字符串
		return p;
	}

	public static String double2StringDecimals0(double d) {
		// Up to eleven fraction digits are kept, with no trailing zeros and no grouping, so 5.0
		// gives "5" and 2.50 gives "2.5".
		DecimalFormat decimalFormat = new DecimalFormat(
				"###################.###########");
		String p = decimalFormat.format(d);// format 返回的是字符串
		return p;
	}

	/**
	 * 获取三位随机数
	 */
	public static String getRandom() {
		Random random = new Random();
		String result = "";
		for (int i = 0; i < 3; i++) {
			// Each digit is drawn on its own from 0 to 9, so leading zeros stay, as in "007".
			result += random.nextInt(10);
		}
		return result;
	}
}
