/*
 * Logs package added, removed and replaced broadcasts. When the replaced package is this app's
 * own, it relaunches Splash_Activity in a new task. Any exception is caught and printed, including
 * one raised by a broadcast that has no data or no action.
 */
package com.quadevex.gallarel_mobile.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quadevex.gallarel_mobile.module.Activity.Splash_Activity;

import net.sourceforge.gallarel.MyApplication;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Uri uri = intent.getData();
            String packageName = uri.getSchemeSpecificPart();
            Log.i("sss", " ApkInstallReceiver onReceive: 监听软件安装等情况" + packageName);
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                Log.i("sss", "监听到：Intent.ACTION_PACKAGE_ADDED ");
            }
            if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                Log.i("sss", "监听到：Intent.ACTION_PACKAGE_REMOVED ");
            }
            if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
                Log.i("sss", "监听到：Intent.ACTION_PACKAGE_REPLACED ");
                // Compares against the package name of MyApplication.mContext, so replacing any
                // other app is only logged.
                if (TextUtils.equals(packageName, MyApplication.mContext.getPackageName())) {
                    Intent reboot = new Intent(context, Splash_Activity.class);
                    // A receiver's Context is not an Activity, so starting an activity from it
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    reboot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(reboot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
