package com.dev;

/**
 * 串口配置: 设备路径、波特率、打开标志, 打开后的句柄由 ReadWriteFrame 写回
 */
public class SPConfig {
    private String path = "/dev/ttyS1";
    private int speed = 115200;
    private int flages = 0;
    private int mFd = -1;

    public String getPath() {
        return path;
    }

    public int getSpeed() {
        return speed;
    }

    public int getFlages() {
        return flages;
    }

    public int getmFd() {
        return mFd;
    }

    public void setmFd(int mFd) {
        this.mFd = mFd;
    }
}
