/*
 * Wraps android.util.Log so that every call is dropped unless isDebug is true. The two-argument
 * methods log under the caller's tag with " sss" appended, except i, which passes the tag
 * unchanged. The one-argument methods instead use the fixed tag from getTag and a message from
 * buildMessage, which prefixes the thread id and a method name read from the current stack.
 */
package com.google.zxing.client.android;

import android.util.Log;

import java.util.Locale;

public class LogUtil {
    /**
     * Gates every method in this class; when false, no call reaches Log.
     */
    private static boolean isDebug = true;

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag + " sss", msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag + " sss", msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag + " sss", msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag + " sss", msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(getTag(), buildMessage(msg));
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(getTag(), buildMessage(msg));
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(getTag(), buildMessage(msg));
    }

    public static void w(String msg) {
        if (isDebug)
            Log.w(getTag(), buildMessage(msg));
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(getTag(), buildMessage(msg));
    }

    private static String getTag() {
        final StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        for (int i = 2; i < stack.length; i++) {
            if (!stack[i].getClass().equals(LogUtil.class)) {
                String s = stack[i].getClassName();
                // the simple class name is computed but not used; a fixed tag is always returned
                s.substring(s.lastIndexOf('.') + 1);
                break;
            }
        }
        return "carsPass";
    }

    private static String buildMessage(String msg) {
        String method_name = "";
        final StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is buildMessage and frame 1 the one-argument log method, so scanning from index
        // 2 starts at that method's caller; the test is true on the first pass, so the name at
        // index 2 is taken, and it stays empty if the stack is shorter.
        for (int i = 2; i < stack.length; i++) {
            if (!stack[i].getClass().equals(LogUtil.class)) {
                method_name = stack[i].getMethodName();
                break;
            }
        }
        // For example, thread 1, method onCreate and msg "hi" give "[1] onCreate: hi".
        return String.format(Locale.US, "[%d] %s: %s",
                Thread.currentThread().getId(),
                method_name,
                msg
        );
    }
}
