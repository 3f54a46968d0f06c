/*
 * Polls the serial port on a background thread every 50 ms and broadcasts each non-empty read,
 * converted to a string, under action spprintdevicestatus with extra content. register opens the
 * port and starts the thread; write sends bytes through the same ReadWriteFrame.
 */
package com.dev;

import android.content.Context;
import android.content.Intent;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class RtcFrameThread extends Thread {
    protected boolean isFrameHead = false;
    protected int frameLength = 0;
    /**
     * Shared by all instances: 0 means not started, and 1 keeps run looping. Only the first
     * successful register moves it from 0 and starts a thread; any other value ends the loop.
     */
    public static int threadStatus;
    Context mContext;
    ReadWriteFrame mReadWriteFrame;

    public RtcFrameThread(Context mContext) {
        this.mContext = mContext;
        mReadWriteFrame = new ReadWriteFrame();
    }

    public boolean register() {
        boolean bRet = mReadWriteFrame.registerSP(new SPConfig());
        if (bRet) {
            if (threadStatus == 0) {
                threadStatus = 1;
                start();
            }
        }
        return bRet;
    }

    public int write(byte[] commdData) {
        return mReadWriteFrame.writeRtcFrame(commdData);
    }

    @Override
    public void run() {
        super.run();
        byte[] datas = null;
        while (threadStatus == 1) {
            //读串口数据
            datas = mReadWriteFrame.readRtcFrame();
            if (datas != null && datas.length > 0) {
               checkData(AppUtils.conver2HexStr(datas));
            }
            try {
                sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts the signed decimal digits from byteToString, not a hex string.
     */
    public void checkData(byte[] bytes) {
        Intent intent = new Intent();
        intent.setAction("spprintdevicestatus");
        intent.putExtra("content",ParseTools.byteToString(bytes).toString());
        mContext.sendBroadcast(intent);
    }

    public void checkData(String str) {
        // Replies shorter than eight characters are not broadcast; a toast is shown instead.
        if (str.length() >=8) {
            Intent intent = new Intent();
            intent.setAction("spprintdevicestatus");
            intent.putExtra("content", str);
            mContext.sendBroadcast(intent);
        }else
        {
            ToastUtil.showImageToastFaile(MyApplication.mContext,"打印机返回数据有误");
        }
    }
}
