// Stand-in for the Newland me SDK's device info command (SDK not served here): asks for the device information.
package com.newland.me.command.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public class DeviceInfoCommand extends AbstractRequest {
    public static class DeviceInfoResponse extends CommandResponse {
        /**
         * Never set here, so getDeviceInfo always returns null.
         */
        private DeviceInfo deviceInfo;

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }
}
