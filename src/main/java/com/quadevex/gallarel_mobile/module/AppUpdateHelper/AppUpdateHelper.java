/*
 * Checks for a newer app version through UpdateHelper, passing the app's package name, and reacts
 * to the result code in the listener. Failure codes and the up-to-date code each show a centred
 * toast. The new-version code copies the version name, update text and force flag from the
 * returned AppJson into a VersionBean.
 */
package com.quadevex.gallarel_mobile.module.AppUpdateHelper;

import com.garvanex.update.AppJson;
import com.garvanex.update.UpdateHelper;
import com.garvanex.update.UpdateListener;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class AppUpdateHelper {

    private void requestYsCheckUpdate() {

        // A fresh Thread is started so the caller does not wait on the network check; each call
        // starts another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateHelper.checkUpdate(MyApplication.mContext, AppUtils.getPackageName(MyApplication.mContext), new UpdateListener() {

                    @Override
                    public void onCheckUpdateResult(int resultCode, AppJson json) {
                        super.onCheckUpdateResult(resultCode, json);
                        // Result codes without a case, such as 0 or 3, fall through the switch and
                        // do nothing.
                        switch (resultCode) {
                            case -1: //   网络未连接
                                ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "网络请求失败，网络未连接");
                                break;
                            case 4: // 服务器响应异常
                                ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "网络请求失败，服务器响应异常");
                                break;
                            case -2: // 未安装此应用
                                ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "网络请求失败，未安装此应用");
                                break;
                            case -3: // 此终端未注册
                                ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "网络请求失败，此终端未注册");
                                break;
                            case 1: // 有新版本

                                VersionBean mUpdateInfo = new VersionBean();
                                mUpdateInfo.android_version = json.getVersionName();
                                mUpdateInfo.android_update_content = json.getUpdateInfo();
                                // Putting the constant first keeps a null flag from throwing. "01"
                                // gives android_upgrade 1, while "1", "00" or null all give 0.
                                if ("01".equals(json.getIsUpdateForce()))
                                    mUpdateInfo.android_upgrade = 1;
                                else mUpdateInfo.android_upgrade = 0;

                                break;
                            case 2: // 最新版本
                                ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "当前安装的版本已是最新版本");
                                break;
                        }
                    }
                });
            }
        }).start();

    }
}
