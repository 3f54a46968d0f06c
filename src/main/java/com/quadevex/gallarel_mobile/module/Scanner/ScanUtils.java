/*
 * Starts one hardware scan through the device SDK and passes the decoded text to a
 * ScanResulCallBack. When ReadAndUpdateICCardYsUtils.getICCardSlotState() returns true, the scan
 * starts at once. Otherwise the code first logs in to the device service and scans from the status
 * callback only for status 0, 2 or 100; any other status gives a toast and a cancel. Each scan
 * uses a freshly initialised ScannerManager, scanner type 1, with a 30 * 1000 = 30000 ms timeout.
 * SDK exceptions are only printed, so in that case the callback gets no call. The params map is
 * never read.
 */
package com.quadevex.gallarel_mobile.module.Scanner;

import android.content.Context;
import android.os.Bundle;

import com.google.zxing.client.android.ScanResulCallBack;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.scanner.OnScanListener;
import com.dorsaza.upos.sdk.scanner.ScannerManager;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;

import java.util.HashMap;

import net.sourceforge.gallarel.tools.ToastUtil;

public class ScanUtils {

    public static void startScan(final Context context, final ScanResulCallBack scanResulCallBack, HashMap<String, Object> params) {

        // The shared static slot manager is created here on first use, before getICCardSlotState
        // is queried.
        if (ReadAndUpdateICCardYsUtils.cardSlotManager == null) {
            ReadAndUpdateICCardYsUtils.cardSlotManager = new CardSlotManager();
        }
        if (ReadAndUpdateICCardYsUtils.getICCardSlotState()) {
            try {
                initScan(1).startScan(30 * 1000, new OnScanListener() {
                    @Override
                    public void onScanResult(int i, byte[] bytes) {
                        // Non-null bytes are decoded with the platform default charset and
                        // delivered as the result. Null bytes are reported as a cancel.
                        if (bytes != null && !bytes.equals("")) {
                            scanResulCallBack.getScanresult(new String(bytes));
                        } else {
                            scanResulCallBack.onScanCancle();
                        }
                    }
                });
            } catch (SdkException e) {
                e.printStackTrace();
            } catch (CallServiceException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Login path: the scan is started only from inside onStatus, after the service
                // reports its status.
                BaseSystemManager.getInstance().deviceServiceLogin(context, null, "99999998", new OnServiceStatusListener() {
                    @Override
                    public void onStatus(int i) {
                        // Statuses 0, 2 and 100 all lead to the same scan as the direct path.
                        // Every other value aborts with a toast and onScanCancle.
                        if (i == 0 || 2 == i || 100 == i) {
                            try {
                                initScan(1).startScan(30 * 1000, new OnScanListener() {
                                    @Override
                                    public void onScanResult(int i, byte[] bytes) {
                                        if (bytes != null && !bytes.equals("")) {
                                            scanResulCallBack.getScanresult(new String(bytes));
                                        } else {
                                            scanResulCallBack.onScanCancle();
                                        }
                                    }
                                });
                            } catch (SdkException e) {
                                e.printStackTrace();
                            } catch (CallServiceException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showDefaultShort(context, "开启扫码失败,请重试。");
                            scanResulCallBack.onScanCancle();
                        }
                    }
                });
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a new ScannerManager in single-shot mode (iscontinuous_scan false) for the given
     * scanner type, calling stopScan before initScanner. Exceptions from either are printed and
     * the manager is returned anyway, so the caller's startScan runs even if initialisation
     * failed.
     */
    private static ScannerManager initScan(int scanType) {
        ScannerManager scannerManager = new ScannerManager();
        Bundle bundle = new Bundle();
        bundle.putInt("scanner_type", scanType);//设置扫码器类型
        bundle.putBoolean("iscontinuous_scan", false);//关闭持续扫描模式
        try {
            scannerManager.stopScan();
            scannerManager.initScanner(bundle);
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
        return scannerManager;
    }
}
