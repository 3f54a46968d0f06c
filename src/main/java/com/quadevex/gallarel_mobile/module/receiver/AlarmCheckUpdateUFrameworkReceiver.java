/*
 * Starts UpdateYsSupportService with startService for each broadcast received. The incoming intent
 * is never read, so any action routed to this receiver triggers it.
 */
package com.quadevex.gallarel_mobile.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadevex.gallarel_mobile.module.Service.UpdateYsSupportService;

/**
 * Description：检查Framework更新的广播接收器
 */
public class AlarmCheckUpdateUFrameworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, UpdateYsSupportService.class);
        context.startService(intent1);
    }
}
