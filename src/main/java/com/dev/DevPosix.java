/*
 * Declares the JNI entry points of the native library Dev, which is loaded once when the class
 * initializes. Callers pass the int handles returned by open and openSP to read, write and close.
 * If the library is missing, the first use of the class fails.
 */
package com.dev;

import java.io.FileDescriptor;

public class DevPosix {

    static
    {
        System.loadLibrary("Dev");
    }
    /* Native Methods Start */
    public final static native FileDescriptor getFD(int fd);
    public final static native String cmdGets(String cmd);
    public final static native int cmdShell(String cmd);
    public final static native int cmdReboot();
    public final static native int getPid();
    public final static native int getpPid();
    public final static native int kill(int pid);
    public final static native int open(String path);
    /**
     * ReadWriteFrame treats a return value above zero as an opened port.
     */
    public final static native int openSP(String path, int baudrate, int flags);
    public final static native byte[] read(int hd);
    public final static native int write(int hd, byte[] bytes, int size);
    public final static native int chmod(String path, int mode);
    public final static native void close(int hd);
    public native static String findUsb(String usbName);
    public native static int readUsbEvent(int fd);
    public final static native String version();
    /* Native Methods End */

    public static native int getcrc_16(byte[] pSrcData, int iLength);
}
