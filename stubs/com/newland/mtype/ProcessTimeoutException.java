// Stand-in for the Newland mtype SDK's ProcessTimeoutException (SDK not served here): a device wait ran out of time.
package com.newland.mtype;

public class ProcessTimeoutException extends DeviceRTException {
    public ProcessTimeoutException(String message) {
        super(-1, message);
    }
}
