/*
 * Declares a PSAM card manager reached only through the static getInstance, since the constructor
 * is private; as written, getInstance and the synchronized command methods all return null, and
 * isConnected returns false.
 */
package android.psam.manager;

import android.psam.PSAMResult;

/**
 * PSAM卡管理(单例):<br> 接触式IC卡(SAM卡)管理
 */
public class PSAMManager {

    private static final String TAG = "PSAMManager";

    private PSAMManager(){
    }

    public static PSAMManager getInstance(){
        return null;
    }

    /**
     * Synchronized on the instance, so calls from different threads run one at a time.
     */
    public synchronized PSAMResult sendCommand(byte[] apdu, int holderNum){
        return null;
    }

    public synchronized PSAMResult reset(){
        return null;
    }

    public synchronized PSAMResult powerOn(){
        return null;
    }

    public synchronized PSAMResult powerOff(){
        return null;
    }

    public synchronized PSAMResult readSerial(){
        return null;
    }

    /**
     * 是否已连接PSAM卡
     * @return true or false
     */
    public boolean isConnected(){
        return false;
    }

}
