/*
 * Watches Wi-Fi state, Wi-Fi network and connectivity broadcasts. The first two are only logged. A
 * connectivity broadcast that reports a connected, available Wi-Fi or mobile network calls
 * UploadLiuShuiUtil.uploadLiuShui. The three action checks are independent ifs, and any exception
 * raised during handling is printed rather than rethrown.
 */
package com.quadevex.gallarel_mobile.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.quadevex.gallarel_mobile.module.util.UploadLiuShuiUtil;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            //  wifi已关闭，已开启，以及正在关闭，和正在开启的中间状态。
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra reads as 0, which equals WifiManager.WIFI_STATE_DISABLING, so
                // the log cannot tell it apart from a real disabling state.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("TAG", "wifiState:" + wifiState);
            }
            //网络信息
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    //获取联网状态的NetWorkInfo对象
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    //获取的State对象则代表着连接成功与否等状态
                    NetworkInfo.State state = networkInfo.getState();
                    //判断网络是否已经连接
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    Log.e("TAG", "isConnected:" + isConnected);
                }
            }
            //判断网络是否已经连接:需要的权限 android.permission.ACCESS_NETWORK_STATE/CONNECTIVITY_ACTION
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // Both CONNECTED and isAvailable are required. Any other combination,
                    // including a connected but unavailable network, falls to the disconnect log.
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        // Other connected types, for example ethernet, trigger neither an upload
                        // nor a log.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.i("TAG", getConnectionType(info.getType()) + "连上");
                            // Called once per qualifying broadcast, so each reconnect triggers
                            // another upload call.
                            UploadLiuShuiUtil.uploadLiuShui();
                        }
                    } else {
                        // For types other than mobile and Wi-Fi the label is empty, so the log
                        // shows only the suffix.
                        Log.i("TAG", getConnectionType(info.getType()) + "断开");
                    }
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps TYPE_MOBILE and TYPE_WIFI to log labels. Any other type yields an empty string, never
     * null.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
