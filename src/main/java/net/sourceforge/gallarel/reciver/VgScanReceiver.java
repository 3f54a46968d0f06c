/*
 * Checks each broadcast's action and forwards its scanresult extra to the listener given at
 * construction. It is only called while a screen has it registered for that action.
 */
package net.sourceforge.gallarel.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import RaldeVo.scan.BroadcastFilterContants;

/**
 * Hands the code read by the keyboard-wedge scanner (broadcast SENDSCANRESULT, extra
 * "scanresult") to the screen that registered it.
 */
public class VgScanReceiver extends BroadcastReceiver {

    public interface OnVgScanListener {
        void onVgScan(String result);
    }

    private OnVgScanListener listener;

    public VgScanReceiver(OnVgScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null listener are ignored. The passed result may still be null if
        // the broadcast carries no such extra.
        if (BroadcastFilterContants.SENDSCANRESULT.equals(intent.getAction()) && listener != null) {
            listener.onVgScan(intent.getStringExtra("scanresult"));
        }
    }
}
