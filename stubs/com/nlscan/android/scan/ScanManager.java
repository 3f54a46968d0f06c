// Stand-in for the nlscan scanner SDK's ScanManager (not served here): the scan service answers the app's
// "nlscan.action.SCANNER_TRIG" broadcast (in broadcast output mode) with ACTION_SEND_SCAN_RESULT carrying
// terminal.Terminal.scanCode (SCAN_BARCODE1, SCAN_STATE "ok"), or SCAN_STATE "cancel" after SCAN_TIMEOUT seconds or
// "nlscan.action.STOP_SCAN". The stand-in has no trigger keys.
package com.nlscan.android.scan;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import terminal.Terminal;

public class ScanManager {
    public static final String ACTION_SEND_SCAN_RESULT = "nlscan.action.SCANNER_RESULT";
    private static ScanManager instance;
    private int outputMode = ScanSettings.Global.VALUE_OUT_PUT_MODE_BROADCAST;
    private volatile Thread scan;

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
            IntentFilter filter = new IntentFilter("nlscan.action.SCANNER_TRIG");
            filter.addAction("nlscan.action.STOP_SCAN");
            ActivityThread.currentApplication().registerReceiver(instance.service, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return instance;
    }

    public void setOutpuMode(int mode) {
        outputMode = mode;
    }

    public void setTriggerEnable(int trigger, boolean enable) {
    }

    private final BroadcastReceiver service = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (scan != null) {
                scan.interrupt();
            }
            if (!"nlscan.action.SCANNER_TRIG".equals(intent.getAction()) || outputMode != ScanSettings.Global.VALUE_OUT_PUT_MODE_BROADCAST) {
                return;
            }
            final long end = System.currentTimeMillis() + 1000L * intent.getIntExtra("SCAN_TIMEOUT", 10);
            scan = new Thread() {
                @Override
                public void run() {
                    String code = null;
                    try {
                        while (code == null && System.currentTimeMillis() < end) {
                            synchronized (Terminal.class) {
                                code = Terminal.scanCode;
                                Terminal.scanCode = null;
                            }
                            if (code == null) {
                                Thread.sleep(100);
                            }
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                    Intent result = new Intent(ACTION_SEND_SCAN_RESULT);
                    result.putExtra("SCAN_BARCODE1", code);
                    result.putExtra("SCAN_STATE", code != null ? "ok" : "cancel");
                    context.sendBroadcast(result);
                }
            };
            scan.start();
        }
    };
}
