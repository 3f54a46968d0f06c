// Stand-in for the Newland me SDK's audio device info command (SDK not served here): asks for the device information over audio.
package com.newland.me.command.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public class AudioDeviceInfoCommand extends AbstractRequest {
    private final byte[] payload;

    public AudioDeviceInfoCommand(byte[] payload) {
        this.payload = payload;
    }

    public static class AudioDeviceInfoResponse extends CommandResponse {
        /**
         * Never set here, so getDeviceInfo always returns null, while the SDK reads it from the
         * device's answer.
         */
        private DeviceInfo deviceInfo;

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }
}
