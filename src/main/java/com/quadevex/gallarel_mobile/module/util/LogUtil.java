package com.quadevex.gallarel_mobile.module.util;

import android.util.Log;

import java.util.Locale;

import net.sourceforge.gallarel.MyApplication;

/**
 * Log util that only logs while the application is in debug mode.
 */
public class LogUtil {


    /**
     * The flag is read once, when the class loads. If the application flag changes later, logging
     * here does not follow it.
     */
    private static boolean isDebug = MyApplication.isDebug;

    static public void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }

    static public void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    static public void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    static public void w(String tag, String msg) {
        if (isDebug)
            Log.w(tag, msg);
    }

    static public void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    /**
     * Send a {@link android.util.Log#VERBOSE VERBOSE} log message without TAG.
     *
     * @param msg
     *            The message you would like logged.
     */
    public static void v(String msg) {
        if (isDebug)
            Log.v(getTag(), buildMessage(msg));
    }

    /**
     * Send a {@link android.util.Log#DEBUG DEBUG} log message without TAG.
     *
     * @param msg
     *            The message you would like logged.
     */
    public static void d(String msg) {
        // Unlike the other one-argument methods, this one tags with the caller's full class name
        // instead of the fixed tag.
        if (isDebug)
            Log.d(getClassName(), buildMessage(msg));
    }



    /**
     * Send an {@link android.util.Log#INFO INFO} log message without TAG.
     *
     * @param msg
     *            The message you would like logged.
     */
    public static void i(String msg) {
        if (isDebug)
            Log.i(getTag(), buildMessage(msg));
    }

    /**
     * Send an {@link android.util.Log#WARN WARN} log message without TAG.
     *
     * @param msg
     *            The message you would like logged.
     */
    public static void w(String msg) {
        if (isDebug)
            Log.w(getTag(), buildMessage(msg));
    }



    /**
     * Send an {@link android.util.Log#ERROR ERROR} log message without TAG.
     *
     * @param msg
     *            The message you would like logged.
     */
    public static void e(String msg) {
        if (isDebug)
            Log.e(getTag(), buildMessage(msg));
    }


    /**
     * Build Log TAG
     *
     * @return the fixed application tag
     */
    private static String getTag() {
        final String className = "carsPass";
        final StackTraceElement[] stackTraceElements = new Throwable()
                .fillInStackTrace().getStackTrace();
        String callingClass = "";
        // Starting at index 2 skips this method and the public log method above it. The check on
        // the next line compares the element's own class, which is never this class, so the first
        // frame is always taken.
        for (int i = 2; i < stackTraceElements.length; i++) {
            if (!stackTraceElements[i].getClass().equals(LogUtil.class)) {
                callingClass = stackTraceElements[i].getClassName();
                callingClass = callingClass.substring(callingClass
                        .lastIndexOf('.') + 1);
                // The tag is always the fixed application name. The calling class name is worked
                // out here but not used.
                return className;
            }
        }
        return className;
    }

    /**
     * Build message to log pre-pended with current method name
     *
     * @param msg
     *            message to log
     * @return new log message pre-pended with method name
     */
    private static String buildMessage(String msg) {
        final StackTraceElement[] stackTraceElements = new Throwable()
                .fillInStackTrace().getStackTrace();
        String callingMethod = "";
        for (int i = 2; i < stackTraceElements.length; i++) {
            if (!stackTraceElements[i].getClass().equals(LogUtil.class)) {
                callingMethod = stackTraceElements[i].getMethodName();
                break;
            }
        }
        // The output has the form "[thread id] method: msg", for example "[1] onCreate: started".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread()
                .getId(), callingMethod, msg);
    }



    private static String getClassName(){
        Exception stack = new Exception();
        StackTraceElement[] traces = stack.getStackTrace();
        // Index 2 is the caller of the logging method, since index 0 is this method and index 1 is
        // d(String). Calling this from anywhere else shifts the index.
        return traces[2].getClassName();
    }


}
