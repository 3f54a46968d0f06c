/*
 * Keeps a lock flag under the key PBOC_LOCK in the private "setting" preferences. Card reading
 * checks this flag before it starts and sets it while a read runs. Lock and unlock post their
 * write through ThirdUtils.runUiThread, so the flag may change after the call returns;
 * processingUnLock2 writes it at once on the calling thread. Every method reads
 * MyApplication.mContext, so that field must already be set.
 */
package net.sourceforge.gallarel.N900_Device.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.tools.ThirdUtils;

public class N900DeviceStateUtils {
	static N900DeviceStateUtils n900DeviceStateUtils = new N900DeviceStateUtils();

	/**
	 * Ignores the context and returns the one shared instance; all other members are static.
	 */
	static public N900DeviceStateUtils instance(Context context) {
		return n900DeviceStateUtils;
	}

	/**
	 * 将当前设备设置为锁死状态
	 */
	public static void processingLock() {
        
        ThirdUtils.runUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = MyApplication.mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                editor.putBoolean("PBOC_LOCK", true);
                editor.commit();
            }
        });
		
	}

	public static boolean processingisLocked() {
		boolean isLocked = false;
		SharedPreferences settings = MyApplication.mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// When the key has never been written, the default of true makes the device count as
		// locked.
		Boolean isPBOCLockedBol = settings.getBoolean("PBOC_LOCK", true);
		if (isPBOCLockedBol) {
			isLocked = true;
		}
		return isLocked;
	}

	/**
	 * 将当前设备设置为解锁状态
	 */
	public static void processingUnLock() {
        
        ThirdUtils.runUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = MyApplication.mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                editor.putBoolean("PBOC_LOCK", false);
                editor.commit();
            }
        });
		
	}
	
    public static void processingUnLock2() {
        SharedPreferences.Editor editor = MyApplication.mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("PBOC_LOCK", false);
        editor.commit();
    }


}
