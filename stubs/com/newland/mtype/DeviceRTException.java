// Stand-in for the Newland mtype SDK's DeviceRTException (SDK not served here): a device call failed, with its code.
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {
    public DeviceRTException(int code, String message) {
        super(message + " (" + code + ")");
    }
}
