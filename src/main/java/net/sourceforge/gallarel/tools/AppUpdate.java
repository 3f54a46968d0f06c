/*
 * Compares version strings for an update check and hands a downloaded apk file to the system
 * package installer through a view intent, with no state kept between calls.
 */
package net.sourceforge.gallarel.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppUpdate {

    /** Compares dotted versions part by part as numbers: ("1.10.0", "1.9") is true. */
    public static boolean isNewer(String newVersion, String oldVersion) {
        // A blank new version never counts as newer, while a blank old version makes any non-blank
        // new one newer.
        if (newVersion == null || newVersion.trim().length() == 0) {
            return false;
        }
        if (oldVersion == null || oldVersion.trim().length() == 0) {
            return true;
        }
        String[] a = newVersion.trim().split("\\.");
        String[] b = oldVersion.trim().split("\\.");
        // The shorter list is padded with zeros, so "2.0" against "2" compares 2 with 2, then 0
        // with 0, and falls through to false; equal versions also return false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        // Every non-digit is dropped before parsing, so "3b" reads as 3 and "rc" as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /** Hands the downloaded apk to the system installer. */
    public static void setupApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
