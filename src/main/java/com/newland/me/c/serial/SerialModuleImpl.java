/*
 * Exposes a serial port through one of two platform system services, chosen once at construction
 * from the device model. On a device whose model is IM81 every call goes to the UART3 manager; on
 * any other device it goes to the analog serial manager. Each method is a plain two-way branch on
 * useUart3 that forwards its arguments and returns the manager's result. The boolean helpers treat
 * a status of 0 as true.
 */
package com.newland.me.c.serial;

import android.content.Context;
import android.newland.AnalogSerialManager;
import android.newland.NLUART3Manager;
import android.os.Build;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.serialport.SerialModule;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceDispatcher;

/**
 * 串口模块实现
 */
public class SerialModuleImpl extends AbstractDeviceModule implements
        SerialModule {

    /**
     * Fixed by the Context constructor and read by every I/O method to pick the manager.
     */
    private boolean useUart3 = false;

    private AnalogSerialManager analogSerialManager;

    private NLUART3Manager uart3Manager;

    /**
     * Leaves useUart3 false and both managers unassigned; only the Context constructor assigns a
     * manager.
     */
    public SerialModuleImpl(DeviceDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the manager for the detected device is fetched, so the other field stays null.
     */
    public SerialModuleImpl(DeviceDispatcher dispatcher, Context context) {
        super(dispatcher);
        // 判断是否为IM81设备
        useUart3 = isIm81Device();
        if (!useUart3) {
            analogSerialManager = (AnalogSerialManager) context
                    .getSystemService("AnalogSerial_service");
        } else {
            uart3Manager = (NLUART3Manager) context
                    .getSystemService("uart3_service");
        }

    }

    private boolean isIm81Device() {
        boolean is = false;
        // Build.MODEL is trimmed and compared without regard to case, so " im81 " also counts as
        // IM81.
        final String myDeviceModel = Build.MODEL.trim().toString();
        if (myDeviceModel.equalsIgnoreCase("IM81")) {
            is = true;
        }
        return is;
    }

    @Override
    public boolean clearInputBuffer(byte[] usbFlush) {
        if (!useUart3) {
            // Sends request 0x540b with the caller's bytes and reports true only when ioctl
            // returns 0.
            return analogSerialManager.ioctl(0x540b, usbFlush) == 0 ? true
                    : false;
        }

        return uart3Manager.ioctl(0x540b, usbFlush) == 0 ? true : false;

    }

    @Override
    public int close() {
        if (!useUart3) {
            return analogSerialManager.close();
        }

        return uart3Manager.close();

    }

    @Override
    public String getExModuleType() {
        // Together with a null standard type and isStandardModule returning false, this marks the
        // module as non-standard.
        return "USB_SERIAL";
    }

    @Override
    public ModuleType getStandardModuleType() {
        return null;
    }

    @Override
    public String getVersion() {
        if (!useUart3) {
            return analogSerialManager.getVersion();
        }

        return uart3Manager.getVersion();

    }

    @Override
    public int ioctl(int request, byte[] data) {
        if (!useUart3) {
            return analogSerialManager.ioctl(request, data);
        }

        return uart3Manager.ioctl(request, data);

    }

    @Override
    public boolean isBufferEmpty(boolean input) {
        if (!useUart3) {
            // Request 0x541B is sent with {0x00} when input is true and {0x01} when it is false; a
            // return of 0 means empty.
            return (input ? analogSerialManager.ioctl(0x541B,
                    new byte[]{0x00}) : analogSerialManager.ioctl(0x541B,
                    new byte[]{0x01})) == 0 ? true : false;
        }

        return (input ? uart3Manager.ioctl(0x541B, new byte[]{0x00})
                : uart3Manager.ioctl(0x541B, new byte[]{0x01})) == 0 ? true
                : false;

    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public int open() {
        if (!useUart3) {
            return analogSerialManager.open();
        }
        return uart3Manager.open();
    }

    @Override
    public int read(byte[] buffer, int byteCount, int timeout) {
        if (!useUart3) {
            return analogSerialManager.read(buffer, byteCount, timeout);
        }

        return uart3Manager.read(buffer, byteCount, timeout);

    }

    @Override
    public int setconfig(int flags, int speed, byte[] serialConfig) {
        if (!useUart3) {
            return analogSerialManager.setconfig(flags, speed, serialConfig);
        }

        return uart3Manager.setconfig(flags, speed, serialConfig);

    }

    @Override
    public int write(byte[] buffer, int bytecount, int timeout) {
        if (!useUart3) {
            return analogSerialManager.write(buffer, bytecount, timeout);
        }

        return uart3Manager.write(buffer, bytecount, timeout);

    }

}
