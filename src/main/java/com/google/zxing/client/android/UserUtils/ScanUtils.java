/*
 * Launches a barcode scan through IntentIntegrator, with CaptureActivity as the scanning screen.
 * Before the scan starts, it registers the result callback statically on CaptureActivity and
 * copies any caller-supplied extras into the launch intent.
 */
package com.google.zxing.client.android.UserUtils;

import android.app.Activity;

import com.google.zxing.client.android.ScanResulCallBack;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScanUtils {
    public static void startScan(Activity activity, ScanResulCallBack scanResulCallBack, HashMap<String, Object> extraMaps) {
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
        // The callback is registered before initiateScan so the capture screen can reach it once
        // it opens.
        CaptureActivity.setScanResulCallBack(scanResulCallBack);
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setCaptureActivity(CaptureActivity.class);
        // The timeout is in milliseconds, so the scan screen closes after 30 seconds without a
        // result.
        intentIntegrator.setTimeout(30000);
        addExtra(intentIntegrator, extraMaps);
        intentIntegrator.initiateScan();
    }

    private static void addExtra(IntentIntegrator intentIntegrator, HashMap<String, Object> extraMaps) {
        // A null map adds nothing, and every key must be a String or the cast below throws
        // ClassCastException.
        if (extraMaps != null) {
            Iterator iter = extraMaps.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                intentIntegrator.addExtra((String) key, val);
            }
        }
    }

}
