/*
 * Printer status values held as decimal strings rather than numeric bytes.
 */
package com.dev;

public class SPPrintStatusValue {
    public static final String DEVICEUNVALID = "30";//设备不可用
    public static final String DEVICEVALID = "22";//设备可用
    public static final String NOPAPER = "114";//没有纸
    public static final String HAVEPAPER = "18";//有纸	
}
