// Stand-in for zxing-android-embedded's CaptureActivity as the app used it (with a static scan callback; the
// camera is a device here): the code read is the one handed over in the "SCAN_RESULT" extra of the intent that
// starts it. It goes to the ScanResulCallBack and back as the activity result, as IntentIntegrator expects;
// without one the screen waits until "TIMEOUT" (ms) or until it is left (onScanCancle).
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.client.android.ScanResulCallBack;

public class CaptureActivity extends Activity {

    protected static ScanResulCallBack mScanResulCallBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void setScanResulCallBack(ScanResulCallBack scanResulCallBack) {
        mScanResulCallBack = scanResulCallBack;
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_CANCELED, new Intent("com.google.zxing.client.android.SCAN").putExtra("TIMEOUT", true));
            if (mScanResulCallBack != null) {
                mScanResulCallBack.onScantimeOut();
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeContent();
        final String code = getIntent().getStringExtra("SCAN_RESULT");
        if (code != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK, new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", code));
                    if (mScanResulCallBack != null) {
                        mScanResulCallBack.getScanresult(code);
                    }
                    finish();
                }
            });
        } else if (getIntent().getLongExtra("TIMEOUT", 0) > 0) {
            handler.postDelayed(timeoutTask, getIntent().getLongExtra("TIMEOUT", 0));
        }
    }

    protected DecoratedBarcodeView initializeContent() {
        DecoratedBarcodeView view = new DecoratedBarcodeView(this);
        setContentView(view);
        return view;
    }

    @Override
    public void onBackPressed() {
        if (mScanResulCallBack != null) {
            mScanResulCallBack.onScanCancle();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
