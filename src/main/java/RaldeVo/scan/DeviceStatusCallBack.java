/*
 * Tracks scanner availability from the status code it receives. A status of 2 clears
 * Constans_Scan.isValidDevice and reports the scanner unusable; a status of 1 sets the flag,
 * reports it usable and turns the light off two seconds later on a new thread. Any other code is
 * ignored.
 */
package RaldeVo.scan;

import com.scanlibrary.BaseScanResult;
import com.scanlibrary.Constans_Scan;
import com.raldevo.IDeviceStatusCallBack;

public class DeviceStatusCallBack implements IDeviceStatusCallBack {
    /**
     * 扫码设备的可用状态  1：可用   2：不可用
     *
     * @param status
     */
    @Override
    public void deviceStatusCallBack(int status) {
        if (2 == status) {
            Constans_Scan.isValidDevice = false;
            BaseScanResult.getInstance().scan_Unusable();
        } else if (1 == status) {
            Constans_Scan.isValidDevice = true;
            BaseScanResult.getInstance().scan_Usable();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The flag is set before this thread starts, so closeLight acts unless a
                        // status of 2 arrives during the wait.
                        Thread.sleep(2000);
                        VGUtils.closeLight();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }
}
