/*
 * Static hex-text constants for building request frames, one group per transaction type. Each
 * group starts from the shared tbdu prefix, followed by four hex digits and then sixteen more.
 * Some constants hold all of these joined together, while split ones keep the sixteen digits in a
 * separate _Bitmap constant. The constants ending in 3 hold six-digit values, and the fieldNN and
 * ASC constants hold default field values. All of them are public static and not final, so any
 * code can reassign them at run time; the joined ones are computed once, when the class loads.
 */
package net.sourceforge.gallarel.activity.ISO8583;

//--------------交易类型------------------
public class Header8583 {
	
	/**
	 * tbdu must stay declared above every constant that uses it, because Java rejects a static
	 * initializer that reads a field by its simple name before that field's declaration.
	 */
	static String tbdu = "6000300000";
	
	//--------------签到---------------
	
	public static String  LOGON = tbdu + "08002038018000c00010";
	public static String  LOGON3 = "920011";

	//--------------结算---------------
	public static String  SETTLEMENT = tbdu + "05002038018000c00012";
	public static String  SETTLEMENT3 = "920000";

	//--------------查询(普通查询)---------------
	public static String  GETBALANCE_Bitmap = "6038058030C11013";
	/**
	 * GETBALANCE carries only the prefix and four digits, so a caller has to append
	 * GETBALANCE_Bitmap itself. GETBALANCE_Nopin, by contrast, already ends with the same sixteen
	 * digits.
	 */
	public static String  GETBALANCE = tbdu + "0100"; 
	public static String  GETBALANCE3 = "310000";
	
	//--------------查询（免密查询）---------------
	public static String  GETBALANCE_Nopin = tbdu + "01006038058030C11013";
	public static String  GETBALANCE_Nopin3 = "310002";

	//--------------消费---------------
	public static String  SALE_bitMap = "7038058000C01013";
	public static String  SALE = tbdu + "0200";
	public static String  SALE3 = "000000";
	
	//--------------冲正(消费)--------------
	public static String  REVERSAL_FOR_SALE = tbdu + "04007038058000C01014";
	public static String  REVERSAL_FOR_SALE3 = "000000";
	
	//--------------撤销(消费)--------------
	public static String  VOID_SALE_Bitmap = "7038058038C11017";
	public static String  VOID_SALE = tbdu + "0220"; 
	public static String  VOID_SALE3 = "020000";
	
	//--------------冲正（撤销）--------------
	public static String  REVERSAL_FOR_VOID_Bitmap = tbdu + "04007038058008C01014";
	public static String  REVERSAL_FOR_VOID_SALE3 = "020000";

	//--------------PBOC加载（B类）交易冲正--------------
	public static String  REVERSAL_BTYPE_LOAD_Bitmap = tbdu + "01007038058000c10017";
	public static String  REVERSAL_BTYPE_LOAD_SALE3 = "600000";
	
	//--------------PBOC脱机冲正--------------
	public static String  REVERSAL_BTYPE_LOAD_Reverse_Bitmap = tbdu + "04007038058000c10014";
	public static String  REVERSAL_BTYPE_LOAD_Reverse_SALE3 = "600000";
	
	//--------------修改密码--------------
	public static String  CHANDG_PSW_Bitmap_MSCARD = "2038058030C11011";
	public static String  CHANDG_PSW_Bitmap_ICCARD = "6038058030C11011";
	public static String  CHANDG_PSW_Bitmap = "";
	/**
	 * CHANDG_PSW has the same text as GETBALANCE, so the two can only be told apart by the bitmap
	 * and the six-digit constant used with them.
	 */
	public static String  CHANDG_PSW = tbdu + "0100"; 
	public static String  CHANDG_PSW3 = "700010";
	
	//--------------修改密码（冲正）--------------
	public static String  CHANDG_PSW_Bitmap_MSCARD_REVERSE = "2038058030C11015";
	public static String  CHANDG_PSW_Bitmap_ICCARD_REVERSE = "6038058030C11015";
	public static String  CHANDG_PSW_Bitmap_REVERSE = "";
	public static String  CHANDG_PSW_REVERSE = tbdu + "0400"; 
	public static String  CHANDG_PSW3_REVERSE = "700010";
	
	
	//--------------字段默认值---------------
	public static String field22 = "0110";		
	public static String field24 = "0613";		
	public static String field25 = "61";		
	public static String field26 = "06";		
	public static String field49 = "313536";				
	public static String field53 = "0000000000000000";
	public static String TID = "";		
	public static String field41_ASC = "";		
	public static String field42_ASC = "";		
	public static String field64 = "2020202020202020";
}
