// Stand-in for the Newland mtype SDK's SerialModule (SDK not served here): a serial port module.
package com.newland.mtype.module.common.serialport;

import com.newland.mtype.Module;

public interface SerialModule extends Module {
    boolean clearInputBuffer(byte[] usbFlush);

    int close();

    String getVersion();

    int ioctl(int request, byte[] data);

    boolean isBufferEmpty(boolean input);

    int open();

    int read(byte[] buffer, int byteCount, int timeout);

    int setconfig(int flags, int speed, byte[] serialConfig);

    int write(byte[] buffer, int bytecount, int timeout);
}
