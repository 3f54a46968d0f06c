/*
 * Relays scanner events to one registered ScanResule listener on the main thread. A single shared
 * instance from getInstance holds the listener, which setScanUser sets and clearScanUser removes.
 * setScanResult, scan_Usable and scan_Unusable each post a Runnable to a main-looper Handler, so
 * they can be called from any thread.
 */
package com.scanlibrary;

import android.os.Handler;
import android.os.Looper;

import com.interfaces.ScanResule;

public class BaseScanResult {

    public ScanResule mScanResult;

    static BaseScanResult baseScanResult = new BaseScanResult();

    public static BaseScanResult getInstance() {
        return baseScanResult;
    }

    Handler handler = new Handler(Looper.getMainLooper());

    public void setScanResult(String result) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the Runnable runs, not when it was posted, so
                        // clearing it first silently drops pending events.
                        if (mScanResult != null) {
                            mScanResult.getScanResult(result);
                        }
                    }
                });
    }

    public void scan_Usable() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mScanResult != null) {
                            mScanResult.ScanStatus_Usable();
                        }
                    }
                });
    }

    public void scan_Unusable() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mScanResult != null) {
                            mScanResult.ScanStatus_UNusable();
                        }
                    }
                });
    }

    public void setScanUser(ScanResule mScanResult){
        this.mScanResult = mScanResult;
    }

    public void clearScanUser(){
        this.mScanResult = null;
    }

}
