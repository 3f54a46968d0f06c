/*
 * Starts UpdateAppService through an explicit intent for each broadcast received, without reading
 * the incoming intent's action or extras.
 */
package com.quadevex.gallarel_mobile.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadevex.gallarel_mobile.module.Service.UpdateAppService;

/**
 * Description：检查App软件更新的广播接收器
 */
public class AlarmCheckUpdateAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, UpdateAppService.class);
        context.startService(intent1);
    }
}
