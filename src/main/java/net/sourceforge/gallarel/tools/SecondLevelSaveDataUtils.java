/*
 * Keeps one JSON string per URL in the shared preference store on MyApplication, under the fixed
 * prefix plus the URL. saveData writes it. getData hands it back as a handler message, so the
 * caller's handler receives the value on its own thread.
 */
package net.sourceforge.gallarel.tools;

import android.os.Handler;
import android.os.Message;

import net.sourceforge.gallarel.MyApplication;

/**
 * Cache of the module layout JSON of each second-level page, keyed by the page's request URL.
 */
public class SecondLevelSaveDataUtils {
    private static final String PREFIX = "secondlevel_";

    public static void saveData(String url, String json) {
        MyApplication.spm.setValue(PREFIX + url, json, String.class);
    }

    /** Sends handler a message whose obj is the cached JSON, or null when nothing is cached. */
    public static void getData(String url, Handler handler) {
        String json = MyApplication.spm.getValue(PREFIX + url, String.class);
        // An empty stored string is delivered as null, just like a missing one, so receivers only
        // test obj; the message's what is always 0.
        Message.obtain(handler, 0, json == null || json.length() == 0 ? null : json).sendToTarget();
    }
}
