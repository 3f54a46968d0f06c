// Stand-in for xUtils 2's LogUtils (library not served here): logs through android.util.Log, tagged with the caller.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static String tag() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(L:" + e.getLineNumber() + ")";
    }

    public static void d(String content) {
        Log.d(tag(), content);
    }

    public static void i(String content) {
        Log.i(tag(), content);
    }

    public static void i(String content, Throwable tr) {
        Log.i(tag(), content, tr);
    }
}
