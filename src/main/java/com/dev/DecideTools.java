/*
 * Classifies the running hardware as one device family or not, using the build's device and model
 * names plus a system property read through reflection. A matching factory property decides at
 * once. Otherwise name patterns decide, and a fixed list of device names is excluded.
 */
package com.dev;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 判断当前设备类型
 *
 */

public class DecideTools {
    /**
     * Returns def only if reflection throws; an unset property yields the literal unknown, which
     * is the default passed to the underlying get.
     */
    public static String getprop(String key, String def) {
        String ret = def;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class, String.class};
            Method get = systemProperties.getMethod("get", paramTypes);

            //Parameters
            Object[] params = {key, "unknown"};
            ret = (String) get.invoke(systemProperties, params);
            LogUtils.d("get property, " + key + " = " + ret);
        } catch (Exception e) {
            LogUtils.d("get property error, " + e.getMessage());
        }
        return ret;
    }

    public static boolean isGuoHui() {
        boolean guohui = false;

        String str = Build.DEVICE;
        String moducle = Build.MODEL;

        String factory = getprop("ro.product.factory", "unknown");
        if (factory.equalsIgnoreCase("SMDT")) {
            return true;
        } else {
            // indexOf > 0 requires text before the suffix, so abc-mbox matches but -mbox alone
            // does not.
            guohui = str.toLowerCase().indexOf("-mbox") > 0 || str.toLowerCase().indexOf("-lbox") > 0 ||
                    moducle.equalsIgnoreCase("SoftwinerEvb") || moducle.equalsIgnoreCase("Allwinner");
        }
        if (str.equalsIgnoreCase("sugar-yrx") || str.equalsIgnoreCase("mars-yrx") || str.equalsIgnoreCase("sugar-adtv") || str.equalsIgnoreCase("mars-adtv")
                || str.equalsIgnoreCase("56iqDS"))
            guohui = false;
        return guohui;

    }
}
