/*
 * Checks for an app update on a background thread each time the service is started. When the check
 * reports a newer version, it saves a VersionBean under "versionUpdateBean" and starts downloading
 * it. Outcomes are signalled through static flags on Constants. installComplete is set on every
 * handled result other than "update available" and on a failed download, and downloadComplete is
 * set when a download finishes.
 */
package com.quadevex.gallarel_mobile.module.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garvanex.update.AppJson;
import com.garvanex.update.UpdateHelper;
import com.garvanex.update.UpdateListener;
import com.quadevex.gallarel_mobile.module.util.LogUtil;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;

/*
 * 应用更新升级的service，检查更新在子线程中执行。
 */
public class UpdateAppService extends Service {




    public UpdateAppService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("update", "UpdateApp服务进来");
        // A new thread runs for every start command, so repeated starts run checks in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("update", "检查更新被执行了");
                requestYsCheckUpdate();
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    /*
          * 通过银商check是否进行更新
          * */
    private void requestYsCheckUpdate() {
        UpdateHelper
                .checkUpdate(MyApplication.mContext, AppUtils.getPackageName(MyApplication.mContext),
                        new UpdateListener() {
                            @Override
                            public void onCheckUpdateResult(int result, AppJson json) {
                                super.onCheckUpdateResult(result, json);
                                // Codes -1, -2, -3 and 4 are failures and 2 means already current;
                                // each of these sets installComplete. Code 1 starts a download.
                                // Any other code changes no flag.
                                switch (result) {
                                    case -1:
                                        LogUtil.e("update", "网络请求失败，网络未连接");
                                        Constants.installComplete = true;
                                        break;
                                    case -2:
                                        LogUtil.e("update", "网络请求失败，未安装此应用");
                                        Constants.installComplete = true;
                                        break;
                                    case -3:
                                        LogUtil.e("update", "网络请求失败，此终端未注册");
                                        Constants.installComplete = true;
                                        break;
                                    case 4:
                                        LogUtil.e("update", "网络请求失败，服务器响应异常");
                                        Constants.installComplete = true;
                                        break;
                                    case 1:
                                        LogUtil.e("update", "网络请求成功，有新版本可更新");
                                        VersionBean versionBean = new VersionBean();
                                        versionBean.android_version = json.getVersionName();
                                        versionBean.android_update_content = json.getUpdateInfo();
                                        // Only the exact string "01" marks a forced upgrade; any
                                        // other value, including null, gives 0.
                                        if ("01".equals(json.getIsUpdateForce())) {
                                            //强制升级
                                            versionBean.android_upgrade = 1;
                                        } else {
                                            versionBean.android_upgrade = 0;
                                        }
                                        // The version details are saved before the download
                                        // begins, so they are stored even if the download later
                                        // fails.
                                        MyApplication.spm.setObject("versionUpdateBean", versionBean);
                                        //下载
                                        downLoadFileYs();
                                        break;
                                    case 2:
                                        LogUtil.e("update", "网络请求成功，但当前安装的版本已是最新版本");
                                        Constants.installComplete = true;
                                        break;
                                }
                            }
                        });
    }

    /*
         * 从银商下载新版本
         * */

    private void downLoadFileYs() {

        UpdateHelper.download(MyApplication.mContext, "YOUR_UPDATE_APP_KEY",
                AppUtils.getPackageName(MyApplication.mContext), false,
                new UpdateListener() {

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        LogUtil.e("update", "正在下载" + progress);
                    }

                    @Override
                    public void onStateChanged(int state) {
                        super.onStateChanged(state);
                        // Only states 5 and 6 change flags; the rest only log. A failed download
                        // (6) sets installComplete, not downloadComplete, so it is reported the
                        // same way as a check that found nothing to install.
                        switch (state) {
                            case 1:
                                LogUtil.e("update", "等待下载");
                                break;
                            case 2:
                                LogUtil.e("update", "正在下载");
                                break;
                            case 3:
                                LogUtil.e("update", "正在暂停下载");
                                break;
                            case 4:
                                LogUtil.e("update", "下载已暂停");
                                break;
                            case 5:
                                Constants.downloadComplete = true;
                                LogUtil.e("update", "下载完成Constants.downloadComplete:" + Constants.downloadComplete);
                                LogUtil.e("update", "下载完成");
                                break;
                            case 6:
                                Constants.installComplete = true;
                                LogUtil.e("update", "下载失败");
                                break;
                            case 7:
                                LogUtil.e("update", "正在取消下载");
                                break;
                            case 8:
                                LogUtil.e("update", "下载已取消");
                                break;
                        }

                    }
                });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
