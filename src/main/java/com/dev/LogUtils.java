/*
 * Wraps android.util.Log so each call is gated by its level flag and tagged with the calling
 * class, method and line number, found by walking the current thread's stack. Every public log
 * method follows the same steps: check the flag, take a fixed-depth stack frame, build the tag,
 * then forward to Log. The flags and prefix are static and shared by all callers in the process,
 * so init or a direct assignment changes logging everywhere at once.
 */
package com.dev;

import android.util.Log;

/**
 * 日志管理器
 * <ul type="disc">
 * <li>customTagPrefix - 日志前缀(空字符串)<br>
 * 自己指定日志TAG前缀,不需要指定TAG,根据代码行定位<br><br></li>
 * <li>allowV - V是否允许打印(默认打开<code>true</code>)<br><br></li>
 * <li>allowD - D是否允许打印(默认打开<code>true</code>)<br><br></li>
 * <li>allowI - I是否允许打印(默认打开<code>true</code>)<br><br></li>
 * <li>allowW - W是否允许打印(默认打开<code>true</code>)<br><br></li>
 * <li>allowE - E是否允许打印(默认打开<code>true</code>)<br><br></li>
 * <li>allowWtf - Wtf是否允许打印(默认打开<code>true</code>)</li>
 * </ul>
 *
 */
public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    public static String customTagPrefix = "";

    /**
     * 统一设置各级别日志的开关
     */

    public static void init(boolean isShowLog) {

        // Sets all six level flags to the same value; single levels can still be changed
        // afterwards by assigning their flags directly.
        LogUtils.allowD = isShowLog;
        LogUtils.allowE = isShowLog;
        LogUtils.allowI = isShowLog;
        LogUtils.allowV = isShowLog;
        LogUtils.allowW = isShowLog;
        LogUtils.allowWtf = isShowLog;
    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s[%s, %d]";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        tag = customTagPrefix + ":" + tag;
        return tag;
    }

    public static void d(String content) {
        if (!allowD) return;
        // Must be called directly from this log method. The caller lookup uses a fixed stack
        // depth, so an extra wrapper level would tag the wrapper instead of the real caller.
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.d(tag, content);
    }

    public static void d(String content, Throwable tr) {
        if (!allowD) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.d(tag, content, tr);
    }

    public static void e(String content) {
        if (!allowE) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.e(tag, content);
    }

    public static void e(String content, Throwable tr) {
        if (!allowE) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.e(tag, content, tr);
    }

    public static void i(String content) {
        if (!allowI) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.i(tag, content);
    }

    public static void i(String content, Throwable tr) {
        if (!allowI) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.i(tag, content, tr);
    }

    public static void v(String content) {
        if (!allowV) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.v(tag, content);
    }

    public static void v(String content, Throwable tr) {
        if (!allowV) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.v(tag, content, tr);
    }

    public static void w(String content) {
        if (!allowW) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.w(tag, content);
    }

    public static void w(String content, Throwable tr) {
        if (!allowW) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.w(tag, content, tr);
    }

    public static void w(Throwable tr) {
        if (!allowW) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.w(tag, tr);
    }

    public static void wtf(String content) {
        if (!allowWtf) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.wtf(tag, content);
    }

    public static void wtf(String content, Throwable tr) {
        if (!allowWtf) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.wtf(tag, content, tr);
    }

    public static void wtf(Throwable tr) {
        if (!allowWtf) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);

        Log.wtf(tag, tr);
    }

    /**
     * 获取当前栈信息
     */
    public static StackTraceElement getCurrentStackTraceElement() {
        // Returns the frame one level nearer the top than getCallerStackTraceElement, so the same
        // fixed-depth rule applies: the frame chosen shifts if the call path gains or loses a
        // level.
        return Thread.currentThread().getStackTrace()[3];
    }

    /**
     * 获取调用者,调用parent的所在栈信息
     */
    public static StackTraceElement getCallerStackTraceElement() {
        // The fixed index 4 assumes exactly one log method sits between this call and the code
        // being tagged; the tag of every log method relies on that frame.
        return Thread.currentThread().getStackTrace()[4];
    }

}
