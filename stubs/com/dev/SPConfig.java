// Stand-in for the serial SDK's SPConfig (the receipt printer's port settings): the host has no serial device, so the
// port is a file under the app's files dir standing for it; com.dev.DevPosix's stand-in is the printer behind it.
package com.dev;

import java.io.File;
import java.io.IOException;

import net.sourceforge.gallarel.MyApplication;

public class SPConfig {
    private String path;
    private int speed = 115200;
    private int flages = 0;
    private int mFd = -1;

    public SPConfig() {
        File port = new File(MyApplication.mContext.getFilesDir(), "ttyS1");
        try {
            port.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        path = port.getPath();
    }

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
