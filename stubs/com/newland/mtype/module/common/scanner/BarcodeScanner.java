// Stand-in for the Newland mtype SDK's BarcodeScanner (SDK not served here): a scan head.
package com.newland.mtype.module.common.scanner;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

public interface BarcodeScanner {
    void initScanner(Context context);

    void initScanner(Context context, SurfaceView surfaceView, int cameraId);

    boolean isSupScanCode(int cameraId);

    void setScanMode(int mode);

    void startScan(long timeout, TimeUnit unit, ScannerListener listener);

    void startScan(long timeout, TimeUnit unit, ScannerListener listener, boolean continuousScan);

    void stopScan();
}
