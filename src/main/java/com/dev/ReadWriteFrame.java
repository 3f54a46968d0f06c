/*
 * Opens a serial port described by an SPConfig and reads or writes it through DevPosix. registerSP
 * must succeed before the read and write methods are used, because they rely on the stored
 * descriptor.
 */
package com.dev;

import java.io.File;

/**
 * 串口帧读写
 *
 */

public class ReadWriteFrame {

    private SPConfig config = null;

    public boolean registerSP(SPConfig config) {
        // The config is kept even when the validation below fails. The port is opened only if the
        // file is already writable or chmod succeeds, and a descriptor above zero counts as
        // success.
        this.config = config;
        if(this.config==null||this.config.getPath()==null||"".equals(this.config.getPath())||!new File(this.config.getPath()).exists()
                ||this.config.getFlages()< 0||this.config.getSpeed()<=0)
            return false;
        if (isCanRW() || chmod()) {
            config.setmFd(openSP());
            if (config.getmFd() > 0)
                return true;
        }
        return false;
    }


    public byte[] readRtcFrame() {
        return  DevPosix.read(config.getmFd());
    }

    public int writeRtcFrame(byte[] datacmd) {
        return   DevPosix.write(config.getmFd(), datacmd, datacmd.length);
    }

    public boolean chmod() {
        // 0777 is octal here.
        return DevPosix.chmod(config.getPath(), 0777) == 0 ? true :false;
    }

    public int openSP() {
        return   DevPosix.openSP(config.getPath(), config.getSpeed(), config.getFlages());
    }

    public boolean isCanRW() {
        File file = new File(config.getPath());
        return file.exists() && file.canWrite() && file.canWrite();
    }
}
