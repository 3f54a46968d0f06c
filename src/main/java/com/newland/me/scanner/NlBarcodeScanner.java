/*
 * Drives a barcode scanner through one of two mechanisms, chosen on every call by Build.MODEL. On
 * the "NLS-MT90" model, initScanner, startScan and stopScan send broadcast intents and register
 * resultReceiver, which delivers one result, re-enables the hardware triggers and unregisters
 * itself. On other models, initScanner builds a ScanUtil for the requested camera, and startScan
 * launches a ScanTask thread. That thread runs a ScanThread, which polls doScan into a queue that
 * a ResultThread drains into the listener. initScanner has to run before startScan, because it
 * sets scanUtil and the context that later calls use. currentTask marks the one scan in flight,
 * and startScan throws while it is set.
 */
package com.newland.me.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.newland.os.NlBuild;
import android.newland.scan.ScanUtil;
import android.os.Build;
import android.view.SurfaceView;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.scanner.ScannerListener;
import com.nlscan.android.scan.ScanManager;
import com.nlscan.android.scan.ScanSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NlBarcodeScanner implements BarcodeScanner {

    /**
     * Several constants share values: CAMERA_NONE and CAMERA_BACK are both 0, and MODE_FLASH
     * through MODE_CONTINUOUS are all 1, so comparisons against them cannot tell those names
     * apart.
     */
    public static final int CAMERA_NONE = 0;
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT_ALT = 2;
    private static final int NO_CAMERA_ID = 0;
    public static final int MODE_FLASH = 1;
    public static final int MODE_AUTO = 1;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_CONTINUOUS = 1;
    public static final int MODE_TRIGGER = 2;
    public static final int CAMERA_DEFAULT = CAMERA_BACK;
    private static final int DEFAULT_CAMERA_ID = 1;
    /**
     * Stays 1 until the camera-view initScanner overwrites it; startScan reads it to decide
     * whether scanUtil.init must run first.
     */
    private int cameraId = DEFAULT_CAMERA_ID;
    private ScanUtil scanUtil;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(NlBarcodeScanner.class);
    /**
     * Set only by the four-argument startScan and read live by the running ScanThread and
     * ResultThread; the three-argument startScan leaves whatever value an earlier call stored.
     */
    private boolean continuousScan = false;

    /**
     * Returns true only when the firmware check for camera 0 passes and characters 8 and 9 of the
     * hardware config equal one of three codes; a null config or one shorter than 10 characters
     * gives false.
     */
    private boolean isScanHardware() {
        if (!isFirmwareSupported(CAMERA_NONE)) {
            return false;
        }
        String config = android.newland.os.NlBuild.VERSION.NL_HARDWARE_CONFIG;
        if (config != null && config.length() >= 10) {
            String hardwareId = config.substring(8, 10);
            if ("03".equals(hardwareId) || "12".equals(hardwareId) || "13".equals(hardwareId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFirmwareSupported(int cameraId) {
        // Removes every 'V' and 'T' and then compares plain strings, e.g. "V1.1.20" becomes
        // "1.1.20", and "1.1.12".compareToIgnoreCase("1.1.20") is negative, so that firmware
        // passes the check.
        String firmVersion = NlBuild.VERSION.NL_FIRMWARE.replaceAll("V", "").replace("T", "");
        // For hardware id SA1, camera 0 always fails and other cameras need the version check; SA2
        // is checked only for camera 0; every other combination returns true.
        if ("SA1".equals(NlBuild.VERSION.NL_HARDWARE_ID)) {
            if (cameraId == CAMERA_NONE) {
                return false;
            }
            return !("1.1.12".compareToIgnoreCase(firmVersion) > 0);
        } else if ("SA2".equals(NlBuild.VERSION.NL_HARDWARE_ID) && cameraId == CAMERA_NONE) {
            return !("2.0.15".compareToIgnoreCase(firmVersion) > 0);
        } else {
            return true;
        }
    }

    /**
     * 初始化扫描头(不需要显示扫码界面)
     */
    @Override
    public void initScanner(Context context) {
        // Only this branch stores the context, which the broadcast-based startScan and stopScan
        // later rely on; other models get a ScanUtil built without a camera or surface.
        if (Build.MODEL.equals("NLS-MT90")) {
            this.context = context;
            Intent intent = new Intent("ACTION_BAR_SCANCFG");
            intent.putExtra("EXTRA_SCAN_MODE", 3);
            context.sendBroadcast(intent);
        } else {
            scanUtil = new ScanUtil(context);
        }
    }

    /**
     * 初始化扫描头(需显示扫码界面)
     */
    @Override
    public void initScanner(Context context, SurfaceView surfaceView, int cameraId) {
        if (Build.MODEL.equals("NLS-MT90")) {// MT90
            this.context = context;
            Intent intent = new Intent("ACTION_BAR_SCANCFG");
            intent.putExtra("EXTRA_SCAN_MODE", 3);
            context.sendBroadcast(intent);
        } else if (Build.MODEL.equals("IM81")) {
            // The requested id is checked against the number of cameras present: with one camera
            // only id 0 is accepted, and with two or more ids 0 and 1 open the camera with the
            // same index.
            this.cameraId = cameraId;
            int cameranum = Camera.getNumberOfCameras();
            if (cameranum == 1) {
                if (cameraId == 1)
                    throw new DeviceRTException(-114, "not support cameraId");
                int openCameraId = 0;
                scanUtil = new ScanUtil(context, surfaceView, openCameraId, false, 60000, 0);
            } else if (cameranum >= 2) {
                if (cameraId == 1) {
                    int openCameraId = 1;
                    scanUtil = new ScanUtil(context, surfaceView, openCameraId, false, 60000, 0);
                } else if (cameraId == 0) {
                    int openCameraId = 0;
                    scanUtil = new ScanUtil(context, surfaceView, openCameraId, false, 60000, 0);
                } else {
                    throw new DeviceRTException(-114, "not support cameraId");
                }
            } else {
                // With no cameras reported, this returns without creating a ScanUtil and without
                // throwing.
                return;
            }

        } else
            {
            this.cameraId = cameraId;
            // Id 1 gets a ScanUtil built from the context alone, with no preview surface; id 0
            // gets one on the surface, whose last argument is 1 or 0 according to isScanHardware.
            if (isSupScanCode(cameraId)) {
                if (cameraId == 1) {
                    scanUtil = new ScanUtil(context);
                } else if (cameraId == 0 && isScanHardware()) {
                    scanUtil = new ScanUtil(context, surfaceView, cameraId, false, 60000, 1);
                } else if (cameraId == 0 && !isScanHardware()) {
                    int openCameraId = 0;
                    scanUtil = new ScanUtil(context, surfaceView, openCameraId, false, 60000, 0);
                } else {
                    throw new DeviceRTException(-114, "not support cameraId");
                }
            } else {
                throw new DeviceRTException(-114, "not support cameraId");
            }
        }
    }

    /**
     * 扫描头是否支持
     */
    @Override
    public boolean isSupScanCode(int cameraId) {
        // The broadcast model reports every camera id as supported.
        if (Build.MODEL.equals("NLS-MT90")) {
            return true;
        }

        switch (cameraId) {
            case NlBarcodeScanner.CAMERA_BACK:
                if (Build.MODEL.equals("IM81")) {
                    int cameranum = Camera.getNumberOfCameras();
                    return cameranum >= 2;
                } else if (isFirmwareSupported(cameraId)) {
                    String config = android.newland.os.NlBuild.VERSION.NL_HARDWARE_CONFIG;
                    if (config != null && config.length() >= 10) {
                        String hardwareId = config.substring(8, 10);
                        return "10".equals(hardwareId) || "11".equals(hardwareId) || "12".equals(hardwareId) || "13".equals(hardwareId);
                    }
                    return false;
                } else {
                    return false;
                }
            case 1:
                if (Build.MODEL.equals("IM81")) {
                    int cameranum = Camera.getNumberOfCameras();
                    return cameranum >= 1;
                } else if (isFirmwareSupported(cameraId)) {
                    String config = android.newland.os.NlBuild.VERSION.NL_HARDWARE_CONFIG;
                    if (config != null && config.length() >= 10) {
                        String hardwareId = config.substring(8, 10);
                        return "01".equals(hardwareId) || "03".equals(hardwareId) || "04".equals(hardwareId) || "11".equals(hardwareId) || "12".equals(hardwareId);
                    }
                    return false;
                } else {
                    // Reached only when isFirmwareSupported(1) is false, which happens only for
                    // SA1 firmware below "1.1.12"; in that case camera 1 counts as supported
                    // whatever the hardware config says.
                    String firmVersion = NlBuild.VERSION.NL_FIRMWARE.replaceAll("V", "").replace("T", "");
                    if ("SA1".equals(NlBuild.VERSION.NL_HARDWARE_ID)) {
                        return "1.1.12".compareToIgnoreCase(firmVersion) > 0;
                    }
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * 设置MT90扫码输出模式(键盘-1/广播-2/其它为填充)
     *
     * @param mode
     */
    @Override
    public void setScanMode(int mode) {
        if (Build.MODEL.equals("NLS-MT90")) {// MT90
            ScanManager mScanMgr = ScanManager.getInstance();
            // Mode 1 selects key emulation, mode 2 selects broadcast output, and any other value
            // keeps the filling mode; on other models the call throws
            // UnsupportedOperationException.
            int valueOutputMode = ScanSettings.Global.VALUE_OUT_PUT_MODE_FILLING;
            switch (mode) {
                case 1:
                    valueOutputMode = ScanSettings.Global.VALUE_OUT_PUT_MODE_EMULATE_KEY;
                    break;
                case 2:
                    valueOutputMode = ScanSettings.Global.VALUE_OUT_PUT_MODE_BROADCAST;
                    break;
            }
            mScanMgr.setOutpuMode(valueOutputMode);
        } else
            {
            throw new UnsupportedOperationException("not support this method!");
        }
    }

    /**
     * Written by startScan under the scanner's lock and cleared by ScanTask when its run ends;
     * while it is non-null, a new startScan throws -111.
     */
    private volatile ScanTask currentTask = null;

    @Override
    public void startScan(long timeout, TimeUnit unit, ScannerListener listener) {
        if (Build.MODEL.equals("NLS-MT90")) {// MT90
            // 扫描过程中屏蔽其它形式的扫码触发
            ScanManager mScanMgr = ScanManager.getInstance();
            // All three hardware triggers are disabled before the trigger broadcast, and stopScan
            // or resultReceiver turns them back on.
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_MAIN, false);
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_LEFT, false);
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_RIGHT, false);
            this.listener = listener;
            Intent intent = new Intent("nlscan.action.SCANNER_TRIG");
            // 超时时间
            intent.putExtra("SCAN_TIMEOUT", (int) unit.toSeconds(timeout));
            // The timeout is truncated to whole seconds, e.g. 1500 ms becomes 1; this uses the
            // context saved by initScanner.
            context.sendBroadcast(intent);
            IntentFilter filter = new IntentFilter(ScanManager.ACTION_SEND_SCAN_RESULT);
            // The receiver is registered after the trigger is sent, and receiverRegistered records
            // this so that only one of stopScan or the receiver unregisters it.
            context.registerReceiver(resultReceiver, filter);
            receiverRegistered = true;
        } else {
            if (currentTask != null) {
                throw new DeviceRTException(-111, "scanner has been opened!");
            }
            // On other models, camera 1 needs scanUtil.init with the timeout in milliseconds
            // before scanning; a return value of 0 is treated as failure.
            if (cameraId == 1 && !Build.MODEL.equals("IM81")) {
                if (scanUtil.init(1, (int) unit.toMillis(timeout), 1, false) == 0) {
                    throw new DeviceRTException(-111, "return 0!scanner init failed");
                }
            }
            ScanTask task = new ScanTask(scanUtil, listener, timeout, unit);
            synchronized (this) {
                currentTask = task;
            }
            // startScan returns at once; results and onFinish arrive on background threads.
            task.start();
        }
    }

    @Override
    public void startScan(long timeout, TimeUnit unit, ScannerListener listener, boolean continuousScan) {
        // Stored before the model check, although only the ScanThread and ResultThread of the
        // non-broadcast path read it; apart from this, the body matches the three-argument
        // startScan.
        this.continuousScan = continuousScan;
        if (Build.MODEL.equals("NLS-MT90")) {// MT90
            // 扫描过程中屏蔽其它形式的扫码触发
            ScanManager mScanMgr = ScanManager.getInstance();
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_MAIN, false);
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_LEFT, false);
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_RIGHT, false);
            this.listener = listener;
            Intent intent = new Intent("nlscan.action.SCANNER_TRIG");
            // 超时时间
            intent.putExtra("SCAN_TIMEOUT", (int) unit.toSeconds(timeout));
            context.sendBroadcast(intent);
            IntentFilter filter = new IntentFilter(ScanManager.ACTION_SEND_SCAN_RESULT);
            context.registerReceiver(resultReceiver, filter);
            receiverRegistered = true;
        } else {
            if (currentTask != null) {
                throw new DeviceRTException(-111, "scanner has been opened!");
            }
            if (cameraId == 1 && !Build.MODEL.equals("IM81")) {
                if (scanUtil.init(1, (int) unit.toMillis(timeout), 1, false) == 0) {
                    throw new DeviceRTException(-111, "return 0!scanner init failed");
                }
            }
            ScanTask task = new ScanTask(scanUtil, listener, timeout, unit);
            synchronized (this) {
                currentTask = task;
            }
            task.start();
        }
    }

    /**
     * 停止扫码
     */
    @Override
    public void stopScan() {
        // The broadcast cleanup runs only if initScanner stored a context; it sends a stop
        // broadcast, unregisters the receiver if still registered, calls onFinish directly, then
        // restores scan mode 1 and the triggers.
        if (Build.MODEL.equals("NLS-MT90") && context != null) {// MT90
            Intent intent = new Intent("nlscan.action.STOP_SCAN");
            context.sendBroadcast(intent);
            if (receiverRegistered) {
                context.unregisterReceiver(resultReceiver);
                receiverRegistered = false;
            }
            if (listener != null) {
                listener.onFinish();
            }
            Intent configIntent = new Intent("ACTION_BAR_SCANCFG");
            configIntent.putExtra("EXTRA_SCAN_MODE", 1);
            context.sendBroadcast(configIntent);
            ScanManager mScanMgr = ScanManager.getInstance();
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_MAIN, true);
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_LEFT, true);
            mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_RIGHT, true);
        } else {
            // Interrupting the task ends its timed wait early, and its finally block then releases
            // scanUtil and reports onFinish.
            synchronized (this) {
                if (currentTask != null) {
                    currentTask.cancel();
                }
            }
        }
    }

    private boolean receiverRegistered = false;
    private ScannerListener listener = null;
    private Context context = null;
    /**
     * Single-shot: on the scan-result action it reports once, restores mode 1 and the triggers,
     * then unregisters itself.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ScanManager.ACTION_SEND_SCAN_RESULT.equals(action)) {
                String barcode1 = intent.getStringExtra("SCAN_BARCODE1");
                String barcode2 = intent.getStringExtra("SCAN_BARCODE2");
                String reason = intent.getStringExtra("SCAN_STATE");
                // A state of "ok" passes both barcode extras, either of which may be null, to
                // onResponse without a following onFinish; any other state calls only onFinish.
                if ("ok".equals(reason)) {            // 扫码成功
                    listener.onResponse(new String[] {barcode1, barcode2});
                } else {
                    listener.onFinish();
                }
                Intent configIntent = new Intent("ACTION_BAR_SCANCFG");
                configIntent.putExtra("EXTRA_SCAN_MODE", 1);
                NlBarcodeScanner.this.context.sendBroadcast(configIntent);
                // 打开外部扫码开关
                ScanManager mScanMgr = ScanManager.getInstance();
                mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_MAIN, true);
                mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_LEFT, true);
                mScanMgr.setTriggerEnable(ScanSettings.Global.TRIGGER_MODE_RIGHT, true);
                if (receiverRegistered) {
                    NlBarcodeScanner.this.context.unregisterReceiver(resultReceiver);
                    receiverRegistered = false;
                }
            }
        }

    };

    /**
     * Waits on its ScanThread for at most the timeout; whether it ends by timeout, completion or
     * cancel, finally stops the scan loop, releases scanUtil, reports onFinish and clears
     * currentTask.
     */
    private class ScanTask extends Thread {

        private ScanUtil scanUtil;
        private long timeout;
        private TimeUnit unit;
        private ScanThread scanThread;
        private ScannerListener listener;

        public ScanTask(ScanUtil scanUtil, ScannerListener listener, long timeout, TimeUnit unit) {
            super();
            this.scanUtil = scanUtil;
            this.timeout = timeout;
            this.unit = unit;
            this.listener = listener;
            this.scanThread = new ScanThread(scanUtil, listener);
        }

        public void cancel() {
            interrupt();
        }

        @Override
        public void run() {
            try {
                scanThread.start();
                // join returns when the timeout elapses or the scan thread ends; an interrupt from
                // cancel throws InterruptedException, which skips straight to finally.
                scanThread.join(unit.toMillis(timeout));
            } catch (InterruptedException e) {
            } catch (Exception e) {
                logger.warn("scanThread meet error!", e);
            } finally {
                // The next value doScan returns is then discarded and the scan loop exits.
                scanThread.stopRequested = true;
                try {
                    scanUtil.relese();
                } catch (Exception e) {
                    logger.error("failed to release scanner!", e);
                } finally {
                    // onFinish runs on a thread of its own, so a slow or throwing listener does
                    // not hold up the currentTask reset below.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                logger.debug("--nsscanner---onFinish begin----");
                                listener.onFinish();
                                logger.debug("---nsscanner--onFinish end----");
                            } catch (Exception e) {
                                logger.error("failed to do scanner finished!", e);
                            }
                        }
                    }).start();
                    synchronized (this) {
                        // Clearing the task lets the next startScan proceed.
                        currentTask = null;
                    }
                }
            }
        }

    }

    /**
     * Its constructor starts the ResultThread at once, so the consumer is already polling before
     * the scan loop begins.
     */
    private class ScanThread extends Thread {
        private ScanUtil scanUtil;
        private volatile boolean stopRequested = false;
        private LinkedBlockingQueue<String> resultQueue = new LinkedBlockingQueue<String>();
        private ResultThread resultThread;

        public ScanThread(ScanUtil scanUtil, ScannerListener listener) {
            this.scanUtil = scanUtil;
            this.resultThread = new ResultThread(listener, resultQueue);
            this.resultThread.start();
        }

        @Override
        public void run() {
            String barcode = null;
            try {
                for (; ; ) {
                    // Only results starting with "S" are accepted, with the prefix removed, e.g.
                    // "S12345" queues "12345"; null or other results are ignored and the loop
                    // polls again.
                    barcode = (String) scanUtil.doScan();
                    if (stopRequested) {
                        break;
                    }
                    // With continuousScan true, the first accepted barcode is queued and the loop
                    // ends; otherwise every accepted barcode is queued until stopRequested or an
                    // exception stops the loop.
                    if (barcode != null && barcode.startsWith("S") && continuousScan == true) {
                        resultQueue.put(barcode.substring(1));
                        Thread.sleep(10);
                        break;
                    }
                    if (barcode != null && barcode.startsWith("S")) {
                        resultQueue.put(barcode.substring(1));
                    }
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                logger.warn("failed to do scan!", e);
            } finally {
                try {
                    // In continuous mode ResultThread stops itself after its first delivery, so it
                    // is only interrupted from here when nothing is left for it to deliver.
                    if (continuousScan == false || resultQueue.isEmpty()) {
                        this.resultThread.interrupt();
                    }
                } catch (Exception e) {
                    logger.error("stop ScanThread failed!", e);
                }
            }

        }

    }

    /**
     * Polls the shared queue without blocking and passes all pending codes to the listener in one
     * call, e.g. two queued codes give one onResponse with an array of length 2.
     */
    private class ResultThread extends Thread {
        private LinkedBlockingQueue<String> queue;
        private volatile boolean stopped = false;
        private ScannerListener listener;

        public ResultThread(ScannerListener listener, LinkedBlockingQueue<String> queue) {
            super();
            this.queue = queue;
            this.listener = listener;
        }

        @Override
        public void interrupt() {
            super.interrupt();
            stopped = true;
        }

        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted() && stopped == false) {
                    List<String> result = new ArrayList<String>();
                    int drainSize = queue.drainTo(result);
                    if (drainSize > 0) {
                        try {
                            listener.onResponse(result.toArray(new String[drainSize]));
                        } catch (Exception e) {
                            logger.error("process scannerlistener failed!", e);
                        } finally {
                            // In continuous mode the thread stops itself after delivering its
                            // first batch.
                            if (continuousScan == true) {
                                interrupt();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("HandleResultThread meeting failed!", e);
            }
        }
    }

}
