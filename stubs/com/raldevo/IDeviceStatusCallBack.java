// Stand-in for the Raldevo scanner SDK's device status callback (not served here): 1 usable, 2 not usable.
package com.raldevo;

public interface IDeviceStatusCallBack {
    void deviceStatusCallBack(int status);
}
