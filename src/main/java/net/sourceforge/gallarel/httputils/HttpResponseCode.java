/*
 * Maps a result string to a constant by adding an "S" prefix and upper-casing it.
 */
package net.sourceforge.gallarel.httputils;

public enum HttpResponseCode {
	S1001, S1002, S1003, S1004, S1005, S1006, S1007, S1011, S1012, S3000, S4000, S5000, S6001, S6002, S6003, S7001, S7002, S7003, S7004, DEFAULT;
	
	public static HttpResponseCode getCode(String result) {
		try {
			// For example "1001" gives S1001. A null, unknown or "default" input throws inside the
			// try and yields S7004, so getCode never returns DEFAULT.
			return HttpResponseCode.valueOf("S" + result.toUpperCase());
		} catch (Exception e) {
			return S7004;
		}
	}
}
