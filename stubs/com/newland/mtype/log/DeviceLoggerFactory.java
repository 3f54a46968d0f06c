// Stand-in for the Newland mtype SDK's DeviceLoggerFactory (SDK not served here): a logger per class.
package com.newland.mtype.log;

public class DeviceLoggerFactory {
    public static DeviceLogger getLogger(Class<?> c) {
        return new DeviceLogger(c.getSimpleName());
    }
}
