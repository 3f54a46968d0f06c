/*
 * Holds four string constants, named as broadcast actions for printer status, scanner availability
 * and forwarding scan results.
 */
package RaldeVo.scan;

public class BroadcastFilterContants {
    /**
     * sp检测打印机的状态广播
     */
    public static final String SPPRINTDEVICESTATUS = "spprintdevicestatus";
    /**
     * 扫码设备可使用的广播
     */
    public static final String VALIDDEVICE = "validdevice";
    /**
     * 扫码设备不可以使用的广播
     */
    public static final String INVALIDDEVICE = "invaliddevice";
    /**
     * 将扫码的结果传递到actiivty
     */
    public static final String SENDSCANRESULT = "sendscanresult";
}
