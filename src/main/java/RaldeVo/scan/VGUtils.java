/*
 * Exposes the shared RaldevoApi instance through static wrappers. initDevice sets the camera mode
 * and registers DecodeCallBack and DeviceStatusCallBack, and setSystemSetting applies the default
 * decode options. Light control runs only while Constans_Scan.isValidDevice is true, a flag that
 * DeviceStatusCallBack maintains.
 */
package RaldeVo.scan;

import com.scanlibrary.Constans_Scan;
import com.raldevo.RaldevoApi;

public class VGUtils {
    /**
     * One shared RaldevoApi instance serves every static method here.
     */
    private static RaldevoApi raldevoApi = RaldevoApi.getInstance();

    // 默认设置：只识别二维码，间隔3秒，允许蜂鸣
    public static void setDefaultSetting() {
        raldevoApi.setQRable(true);
        raldevoApi.setDMable(false);
        raldevoApi.setBarcode(false);
        // 3000 is the value updateDeviceSetting would derive from DECODEINTERVALTIME 3 times
        // TIMEUNIT 1000.
        raldevoApi.setDeodeIntervalTime(3000);
        raldevoApi.setBeepable(true);
    }
    /**
     * @param SUPPORT_QR           是否可以扫二维
     * @param SUPPORT_DM           是否可识别DM条码
     * @param SUPPORT_BARCODE      是否可以扫一维码
     * @param DECODEINTERVALTIME   扫描的间隔时间，单位为秒
     * @param LIGHT                是否亮灯
     * @param CAMERAMODE           相机模式
     * @param AIRESPONSETIME       Ai响应时间
     * @param BEAPABLE             是否允许蜂鸣
     * @param AISENSITIVITY        Ai灵敏度
     * @param SUPPORT_AI           是否支持ai
     */
    private static void updateDeviceSetting(boolean SUPPORT_QR, boolean SUPPORT_DM, boolean SUPPORT_BARCODE, int DECODEINTERVALTIME,
                                            boolean LIGHT, int CAMERAMODE, int AIRESPONSETIME,
                                            boolean BEAPABLE, int AISENSITIVITY, boolean SUPPORT_AI) {
        // Only the QR, DM, barcode, interval and beep arguments reach raldevoApi; the interval is
        // given in seconds and scaled by TIMEUNIT, so 3 becomes 3000.
        raldevoApi.setQRable(SUPPORT_QR);
        raldevoApi.setDMable(SUPPORT_DM);
        raldevoApi.setBarcode(SUPPORT_BARCODE);
        raldevoApi.setDeodeIntervalTime(DECODEINTERVALTIME * TIMEUNIT);
        raldevoApi.setBeepable(BEAPABLE);
    }

    /**
     * Default values for the updateDeviceSetting parameters; of these, only CAMERAMODE is used
     * elsewhere, by initDevice.
     */
    public static final boolean SUPPORTQR = true;
    public static final boolean SUPPORTDM = false;
    public static final boolean SUPPORTBAR = false;
    public static final int DECODEINTERVALTIME = 3;
    public static final int TIMEUNIT = 1000;
    public static final boolean LIGHT = true;
    public static final int CAMERAMODE = 2;
    public static final int AIRESPONSETIME = 10;
    public static final int AISENSITIVITY = 64;
    public static final boolean BEAPABLE = true;
    public static final int BEAPNUM = 1;
    public static final boolean SUPPORTAI = true;

    public static void setDecodeCallBack(DecodeCallBack decodeCallBack) {
        RaldevoApi.setDecodeCallBack(decodeCallBack);
    }

    public static void setDeviceStatusCallBack(DeviceStatusCallBack deviceStatusCallBack) {
        RaldevoApi.setDeviceStatusCallBack(deviceStatusCallBack);
    }

    public static void openDevice() {
        raldevoApi.openDevice();
    }

    public static void closeDevice() {

    }

    public static void openLight() {
        // Skipped while the last status callback reported the device unusable, or before any
        // status has set the flag.
        if (Constans_Scan.isValidDevice) {
            raldevoApi.lightOn();
        }
    }

    public static void closeLight() {
        if (Constans_Scan.isValidDevice) {
            raldevoApi.lightOff();
        }
    }

    public static void initDevice() {
        // The camera mode is set before the callbacks are registered; openDevice is a separate
        // call.
        raldevoApi.setCameraMode(CAMERAMODE);
        setDecodeCallBack(new DecodeCallBack());
        setDeviceStatusCallBack(new DeviceStatusCallBack());
    }

    public static void setSystemSetting() {
        setDefaultSetting();
    }

}
