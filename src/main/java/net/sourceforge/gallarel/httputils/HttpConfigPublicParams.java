/*
 * Holds fixed code strings and location values. Each MARKING_ constant has the same value as the
 * TNTCODE_ constant with the same suffix. TNTCODE_SOLVIZA_TEST is the only TNTCODE_ entry without
 * a MARKING_ counterpart.
 */
package net.sourceforge.gallarel.httputils;

/**
 * The codes are kept as strings, so their digits and length are kept exactly, and they compare
 * with equals rather than ==.
 */
public class HttpConfigPublicParams {
	//河北
	public static final String TNTCODE_CNPC_HEBEI = "1000000001";

	//江苏
	public static final String TNTCODE_CNPC_JIANGSU = "1000000002";

	//广东
	public static final String TNTCODE_CNPC_GUANGDONG = "1000000003";

	//安徽 1100000001
	public static final String TNTCODE_SINOPEC_ANHUI = "1100000001";
	//甘肃 1100000002
	public static final String TNTCODE_SINOPEC_GANSU = "1100000002";
	//广东 1100000004
	public static final String TNTCODE_SINOPEC_GUANGDONG = "1100000004";
	//贵州 1100000006
	public static final String TNTCODE_SINOPEC_GUIZHOU = "1100000006";
	//海南 1100000007
	public static final String TNTCODE_SINOPEC_HAINAN = "1100000007";
	//河北 1100000003
	public static final String TNTCODE_SINOPEC_HEBEI = "1100000003";
	//湖南 1100000008
	public static final String TNTCODE_SINOPEC_HUNAN = "1100000008";
	//江苏 1100000005
	public static final String TNTCODE_SINOPEC_JIANGSU = "1100000005";

	//中化
	public static final String TNTCODE_SOLVIZA = "1200000001";

	//中化成都测试码
	public static final String TNTCODE_SOLVIZA_TEST = "1200000004";

	//河北
	public static final String MARKING_CNPC_HEBEI = "1000000001";

	//江苏
	public static final String MARKING_CNPC_JIANGSU = "1000000002";

	//广东
	public static final String MARKING_CNPC_GUANGDONG = "1000000003";

	//安徽 1100000001
	public static final String MARKING_SINOPEC_ANHUI = "1100000001";
	//甘肃 1100000002
	public static final String MARKING_SINOPEC_GANSU = "1100000002";
	//广东 1100000004
	public static final String MARKING_SINOPEC_GUANGDONG = "1100000004";
	//贵州 1100000006
	public static final String MARKING_SINOPEC_GUIZHOU = "1100000006";
	//海南 1100000007
	public static final String MARKING_SINOPEC_HAINAN = "1100000007";
	//河北 1100000003
	public static final String MARKING_SINOPEC_HEBEI = "1100000003";
	//湖南 1100000008
	public static final String MARKING_SINOPEC_HUNAN = "1100000008";
	//江苏 1100000005
	public static final String MARKING_SINOPEC_JIANGSU = "1100000005";

	//中化
	public static final String MARKING_SOLVIZA = "1200000001";


	// 测试bos平台的
	public static final String CITY = "";

	/**
	 * As compile-time constants, CITY and PROVINCE are copied into every class that reads them, so
	 * changing one here needs those classes recompiled.
	 */
	public static final String PROVINCE =  "河北";
}
