// Stand-in for the Newland mtype SDK's DeviceLogger (SDK not served here): logs to android.util.Log under the class name.
package com.newland.mtype.log;

import android.util.Log;

public class DeviceLogger {
    private final String tag;

    DeviceLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void warn(String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public void error(String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
