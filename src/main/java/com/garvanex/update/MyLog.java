/*
 * Wraps android.util.Log with one fixed tag and turns a null message into the text "null". When
 * the tag is loggable at DEBUG level, each entry's tag also carries the caller's file, line and
 * method; i also splits messages longer than 4000 characters into pieces through getLogs.
 */
package com.garvanex.update;

import android.util.Log;

public final class MyLog {

    public static final String TAG = "appinterface-v2";
    /**
     * Read once when the class loads, so a later change to the log level does not switch formats
     * until the process restarts.
     */
    private static final boolean DEBUG = Log.isLoggable(TAG,Log.DEBUG);
    private static String getFileLineMethod() {
        // Index 0 of the trace is this method, 1 is the MyLog method that called it and 2 is that
        // method's caller, so this must be called directly from a public MyLog method or the
        // reported location shifts.
        StackTraceElement[] traceElements = new Exception().getStackTrace();

        // 取调用MyLog日志方法处的堆栈信息
        StackTraceElement traceElement = traceElements[2];

        // 拼装要打印的日志内容
        StringBuffer toStringBuffer = new StringBuffer(TAG)
                .append(" : ")
                .append(traceElement.getFileName()).append(" | ")
                .append(traceElement.getLineNumber()).append(" | ")
                .append(traceElement.getMethodName()).append("() ");
        return toStringBuffer.toString();
    }


    public static void v(String msg) {
        if(msg == null){
            msg = "null";
        }
        if (DEBUG) {
            Log.v(getFileLineMethod(), msg);
        } else {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if(msg == null){
            msg = "null";
        }
        if (DEBUG) {
            Log.d(getFileLineMethod(), msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if(msg == null){
            msg = "null";
        }
        if (DEBUG) {
            if(msg.length() > 4000){
                String[] logs = getLogs(msg);
                if(logs == null){
                    return;
                }
                for(String temp :logs){
                    if(temp == null){
                        continue;
                    }
                    Log.i(getFileLineMethod(),temp);
                }
            }
            else{
                Log.i(getFileLineMethod(), msg);
            }
        } else {
            if(msg.length() > 4000){
                String[] logs = getLogs(msg);
                if(logs == null){
                    return;
                }
                for(String temp :logs){
                    if(temp == null){
                        continue;
                    }
                    Log.i(TAG, temp);
                }
            }
            else{
                Log.i(TAG, msg);
            }
        }
    }
    /**
     * Cuts msg into 4000-character pieces plus a shorter tail; for 9500 characters it makes 3
     * slots: [0,4000), [4000,8000) and [8000,9500).
     */
    private static String[] getLogs(String msg){
        if(msg == null || msg.isEmpty()){
            String[] logs = {"null"};
            return logs;
        }
        int defaultSize = 4000;
        int length = msg.length()/defaultSize+1;
        String[] logs = new String[length];
        int start = 0,end = 0;
        for(int i =1;i< length;i++){
            end = i* defaultSize;
            logs[i-1] = msg.substring(start,end);
            start = end;
        }
        // For an exact multiple such as 8000 the remainder is 0, so the last slot stays null,
        // which is why i skips null entries.
        int lColunm = (msg.length()% defaultSize);
        if(lColunm>0){
            logs[length-1] = msg.substring(start,lColunm+start);
        }
        return logs;
    }

    public static void w(String msg) {
        if(msg == null){
            msg = "null";
        }
        if (DEBUG) {
            Log.w(getFileLineMethod(), msg);
        } else {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if(msg == null){
            msg = "null";
        }
        if (DEBUG) {
            Log.e(getFileLineMethod(), msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}
