/*
 * Flags a click as too fast when it comes under 1700 ms after the last call, across all callers.
 */
package com.quadevex.gallarel_mobile.module.util;

/**
 * 判断是否快速点击
 * */
public class IsDoubleClick {
    private static final int MIN_DELAY_TIME= 1700;
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag=true;
        long curClickTime= System.currentTimeMillis();
        if((curClickTime-lastClickTime) >= MIN_DELAY_TIME) {
            flag=false;
        }
        // Updated on fast clicks too, so steady tapping stays blocked.
        lastClickTime=curClickTime;
        return flag;
    }

}
