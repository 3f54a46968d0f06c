// Stand-in for the zj USB printer SDK's UsbController (not served here): finds the printer among the UsbManager's
// devices and keeps what is sent to it through terminal.Terminal.keepPrint (bytes decoded as GBK, ESC/POS commands dropped).
package com.zj.usbsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import terminal.Terminal;

public class UsbController {
    private final Activity activity;
    private final UsbManager usbManager;

    public UsbController(Activity activity, Handler handler) {
        this.activity = activity;
        this.usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
    }

    public UsbDevice getDev(int vid, int pid) {
        for (UsbDevice d : usbManager.getDeviceList().values()) {
            if (d.getVendorId() == vid && d.getProductId() == pid) {
                return d;
            }
        }
        return null;
    }

    public boolean isHasPermission(UsbDevice dev) {
        return usbManager.hasPermission(dev);
    }

    public void getPermission(UsbDevice dev) {
        usbManager.requestPermission(dev, PendingIntent.getBroadcast(activity, 0,
                new Intent("com.zj.usbsdk.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE));
    }

    /** ESC, GS, FS and DLE commands are dropped with their letter and one parameter (ESC @ has none). */
    public void sendByte(byte[] data, UsbDevice dev) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            int c = data[i] & 0xFF;
            if (c == 0x1B || c == 0x1D || c == 0x1C || c == 0x10) {
                i += (c == 0x1B && i + 1 < data.length && data[i + 1] == '@') ? 1 : 2;
            } else if (c >= 0x20 || c == '\n') {
                text.write(c);
            }
        }
        if (text.size() > 0) {
            Terminal.keepPrint(activity, new String(text.toByteArray(), Charset.forName("GBK")));
        }
    }

    public void sendMsg(String msg, String charset, UsbDevice dev) {
        sendByte(msg.getBytes(Charset.forName(charset)), dev);
    }

    public void close() {
    }
}
