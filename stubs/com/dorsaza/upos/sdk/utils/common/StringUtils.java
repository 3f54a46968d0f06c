// Stand-in for the dorsaza UPOS SDK's StringUtils (device SDK not served here).
package com.dorsaza.upos.sdk.utils.common;

public class StringUtils {
	/** True for a non-empty string of decimal digits only. */
	public static boolean isDecStr(String s) {
		return s != null && s.matches("[0-9]+");
	}
}
