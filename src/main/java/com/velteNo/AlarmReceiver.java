/*
 * Receives the alarm broadcast that HorizonService schedules, and takes no action.
 */
package com.velteNo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
