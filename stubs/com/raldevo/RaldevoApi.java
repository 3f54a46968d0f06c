// Stand-in for the Raldevo camera scanner SDK (not served here): openDevice reports the device usable (1) and then
// decodes terminal.Terminal.scanCode, when QR, DM or barcode decoding is on, to the decode callback, waiting the
// decode interval after each code.
package com.raldevo;

import terminal.Terminal;

public class RaldevoApi {
    private static final RaldevoApi instance = new RaldevoApi();
    private static volatile IDecodeCallBack decodeCallBack;
    private static volatile IDeviceStatusCallBack deviceStatusCallBack;
    private volatile boolean qr, dm, barcode;
    private volatile int intervalMs;
    private Thread decoder;

    public static RaldevoApi getInstance() {
        return instance;
    }

    public static void setDecodeCallBack(IDecodeCallBack callBack) {
        decodeCallBack = callBack;
    }

    public static void setDeviceStatusCallBack(IDeviceStatusCallBack callBack) {
        deviceStatusCallBack = callBack;
    }

    public void setQRable(boolean on) {
        qr = on;
    }

    public void setDMable(boolean on) {
        dm = on;
    }

    public void setBarcode(boolean on) {
        barcode = on;
    }

    public void setDeodeIntervalTime(int ms) {
        intervalMs = ms;
    }

    public void setBeepable(boolean on) {
    }

    public void setCameraMode(int mode) {
    }

    public void lightOn() {
    }

    public void lightOff() {
    }

    public synchronized void openDevice() {
        if (deviceStatusCallBack != null) {
            deviceStatusCallBack.deviceStatusCallBack(1);
        }
        if (decoder != null) {
            return;
        }
        decoder = new Thread() {
            @Override
            public void run() {
                try {
                    for (; ; ) {
                        String code = null;
                        if ((qr || dm || barcode) && decodeCallBack != null) {
                            synchronized (Terminal.class) {
                                code = Terminal.scanCode;
                                Terminal.scanCode = null;
                            }
                        }
                        if (code != null) {
                            decodeCallBack.decodeCallBack(code);
                            Thread.sleep(intervalMs);
                        } else {
                            Thread.sleep(100);
                        }
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        decoder.setDaemon(true);
        decoder.start();
    }
}
