/*
 * Checks a server for a newer Android build, then either prompts the user, downloads and installs
 * the package, or closes the app when an update is forced. checkVersionUpdate posts the request
 * and passes a parsed VersionBean to checkVersion, which picks a dialog type or starts a silent
 * download. The dialog callbacks and the storage-permission result both lead to
 * clickVersionUpdateSureBt, which installs an already downloaded package or starts downLoadFile.
 * downLoadFile writes to a temporary file name and renames it to a version-specific name on
 * success; checkApkIsExist and notifyInstall rely on that name. The download handle is static, so
 * any caller can cancel a running download.
 */
package net.sourceforge.gallarel.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.io.File;
import java.util.Map;

import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.bean.VersionUpdateinfo;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.listener.VersionUpdateListener;
import net.sourceforge.gallarel.publicdialog.VersionUpdateProgressDialog;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUpdate;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 系统版本更新父类
 */
public class Activity_BaseVersionUpdate_2 extends BaseActivity {
    /**
     * Last type given to showVersionUpdateDialog, kept so onRequestPermissionsResult can resume
     * the same confirm action once storage permission is granted.
     */
    private int showVersionUpdateDialogType;
    /**
     * Whether the latest check was started by the user; after a permission denial, the follow-up
     * dialogs and forced exit run only when this is false.
     */
    private boolean theIsSetting;
    /**
     * Version info from the most recent successful response, read later by the confirm and
     * permission callbacks.
     */
    private VersionBean mVisonBean;
    /**
     * Static so cancelLastDown can stop the running download without an activity instance; each
     * new download overwrites it.
     */
    public static HttpHandler<File> httpHanlder;
    private HttpUtils httpUtils;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private ProgressHUD hud_version;
    private VersionUpdateProgressDialog dialog_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 30000 passed to HttpUtils is the timeout used for every download this activity
        // starts.
        httpUtils = new HttpUtils(30000);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A single builder is reused for every download notification, so its title, progress and
        // intent carry over between updates.
        builder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.drawable.syappicon);
    }

    /**
     * When isSetting is true, the user asked for the check, so a progress HUD appears and every
     * outcome gets visible feedback; automatic checks fail silently.
     */
    public void checkVersionUpdate(final boolean isSetting) {
        theIsSetting = isSetting;
        if (isSetting) {
            hud_version = ProgressHUD.show(this, "", true, null);
        }
        // The two string arguments are passed to the helper unchanged; this code does not
        // interpret them.
        HttpRequestHelper.postVsersionUpdate("1", "2", new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                AppUtils.dismissDialog(hud_version);
                if (isSetting)
                    toShowFaile("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> arg0) {
                AppUtils.dismissDialog(hud_version);
                // The parser returns null when the response can't be read, and that case is
                // treated the same as a network failure.
                Map<String, Object> map = HttpParseData.parseVersionUpdate(arg0.result.responseInfo);
                if (map != null) {
                    ResponseDataBean mResponseData = (ResponseDataBean) map.get("responsedatabean");
                    // The result code decides the branch: S1001 carries version data, S3000
                    // carries a replacement server public key, and any other code shows the
                    // server's message.
                    switch (HttpResponseCode.getCode(mResponseData.result)) {
                        //请求成功
                        case S1001:
                            mVisonBean = (VersionBean) map.get("versionbean");
                            checkVersion(mVisonBean, isSetting);
                            break;
                        //接口公钥过期
                        case S3000:
                            // The new key is saved before the request is re-sent, so the retry
                            // uses the updated key.
                            AppUtils.saveServerPublicKey(spm, (String) map.get("serverkey"));
                            checkVersionUpdate(isSetting);
                            break;
                        default:
                            if (isSetting)
                                toShowFaile(mResponseData.msg);
                            break;
                    }
                } else {
                    if (isSetting)
                        toShowFaile("请求失败");
                }
            }
        });
    }

    /**
     * Only a server version newer than the installed version name leads to a prompt or a download;
     * otherwise only a user-started check reports that the app is current.
     */
    private void checkVersion(VersionBean mVisonBean, boolean isSetting) {
        // A user-started check always shows dialog type 4, even when the server marks the update
        // as forced; only automatic checks look at android_upgrade.
        if (AppUpdate.isNewer(mVisonBean.android_version, AppUtils.getVersionName(this))) {
            if (isSetting) {
                //用户点击检查版本更新
                showVersionUpdateDialog(mVisonBean, 4, false);
            } else {
                //不强提示版本更新
                if (mVisonBean.android_upgrade == 1) {    //强制更新
                    showVersionUpdateDialog(mVisonBean, 3, false);
                } else {    //不强制更新
                    // A record saved when the user dismisses a type 1 or 2 dialog with the opt-out
                    // flag set.
                    VersionUpdateinfo versionupdate = spm.getObject("version_updateinfo", VersionUpdateinfo.class);
                    // Prompts are suppressed only when a saved record exists, the server version
                    // is not newer than it, and showTips is true. For example, with saved "1.2"
                    // and server "1.2", nothing is shown; once the server reports "1.3", prompting
                    // resumes.
                    boolean isCanshowtips = true;
                    if (versionupdate != null) {
                        //判断有无新的版本发布
                        if (AppUpdate.isNewer(mVisonBean.android_version, versionupdate.versionNo)) {
                            isCanshowtips = true;
                        }
                        //判断已有版本是否已经提示过
                        else if (versionupdate.showTips) {
                            isCanshowtips = false;
                        }
                    }
                    if (isCanshowtips) {
                        if (AppUtils.isNetworkAvaiable(mContext)) {
                            // On Wi-Fi with storage permission, the package is fetched silently
                            // through MainActivity; every other case falls back to a type 1 dialog
                            // with the opt-out option.
                            if (AppUtils.isWifi(mContext)) {    //wifi自动下载
                                if (AppUtils.isAllPermissionGranted(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                    MainActivity.downloadApk(mVisonBean);
                                } else {
                                    showVersionUpdateDialog(mVisonBean, 1, true);
                                }
                            } else {    //流量手动下载
                                showVersionUpdateDialog(mVisonBean, 1, true);
                            }
                        } else {    //没网提示
                            showVersionUpdateDialog(mVisonBean, 1, true);
                        }
                    }
                }
            }
        } else {
            if (isSetting)
                toShowSuccess("当前版本已经是最新版本");
        }
    }

    /**
     * 提示更新版本dialog
     * type==1,有提示不更新，下次提示
     * type==2,不提示查看信息
     * type==3，强制跟新
     *
     * @param type
     * @param theProhibit type==1不提示
     */
    public void showVersionUpdateDialog(final VersionBean version, final int type, final boolean theProhibit) {
        // Saved before the dialog appears so a later permission result knows which branch of
        // clickVersionUpdateSureBt to run.
        showVersionUpdateDialogType = type;
        // theProhibit sets whether the dialog offers the opt-out flag, which onCancel receives as
        // theIfProhibit.
        AlertUtils.showConfirmDialogVersion(this, spm, version, theProhibit, true, new VersionUpdateListener() {
            @Override
            public void onConfirm() {
                // Without storage permission, the confirm only requests it under code 5, and the
                // action continues in onRequestPermissionsResult.
                if (AppUtils.isAllPermissionGranted(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    clickVersionUpdateSureBt(type);
                } else {
                    ActivityCompat.requestPermissions(Activity_BaseVersionUpdate_2.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                }
            }

            @Override
            public void onCancel(boolean theIfProhibit) {
                // Types 1 and 2 store the opt-out record only when the flag was set; type 3 never
                // accepts a plain dismissal and asks again, and types 4 and above do nothing.
                switch (type) {
                    case 1:
                        if (theIfProhibit) {
                            VersionUpdateinfo updateinfo = new VersionUpdateinfo();
                            updateinfo.versionNo = version.android_version;
                            updateinfo.showTips = true;
                            spm.setObject("version_updateinfo", updateinfo);
                        }
                        break;
                    case 2:
                        if (theIfProhibit) {
                            VersionUpdateinfo updateinfo = new VersionUpdateinfo();
                            updateinfo.versionNo = version.android_version;
                            updateinfo.showTips = true;
                            spm.setObject("version_updateinfo", updateinfo);
                        }
                        break;
                    case 3:
                        // In this second prompt, declining closes the process. Accepting installs
                        // a package that is already present, or shows the progress dialog and
                        // downloads it.
                        AlertUtils.showConfirmDialog(Activity_BaseVersionUpdate_2.this, "更新后才能使用，是否更新？", true, new IDialogClickListener() {

                            @Override
                            public void onConfirm() {
                                if (AppUtils.isAllPermissionGranted(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                    if (checkApkIsExist(version)) {
                                        notifyInstall(version);
                                        // The process exits right after the installer is launched,
                                        // so the outdated app cannot keep running.
                                        System.exit(0);
                                    } else {
                                        showProgressDiaog(mVisonBean);
                                    }
                                } else {
                                    ActivityCompat.requestPermissions(Activity_BaseVersionUpdate_2.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                                }
                            }

                            @Override
                            public void onCancel() {
                                System.exit(0);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * All four types install at once when the versioned package already exists. Types 1 to 3
     * otherwise download behind a progress dialog, and type 4 downloads with progress shown in a
     * notification. Type 3 also exits after starting the install.
     */
    private void clickVersionUpdateSureBt(int type) {
        switch (type) {
            case 1:
                if (checkApkIsExist(mVisonBean)) {
                    notifyInstall(mVisonBean);
                } else {
                    showProgressDiaog(mVisonBean);
                }
                break;
            case 2:
                if (checkApkIsExist(mVisonBean)) {
                    notifyInstall(mVisonBean);
                } else {
                    showProgressDiaog(mVisonBean);
                }
                break;
            case 3:
                if (checkApkIsExist(mVisonBean)) {
                    notifyInstall(mVisonBean);
                    System.exit(0);
                } else {
                    showProgressDiaog(mVisonBean);
                }
                break;
            case 4:
                if (checkApkIsExist(mVisonBean)) {
                    notifyInstall(mVisonBean);
                } else {
                    downLoadFile(mVisonBean, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates dialog_progress before calling downLoadFile with isSetting false, because that
     * download's callbacks write into this dialog. The call is skipped while the activity is
     * finishing.
     */
    public void showProgressDiaog(final VersionBean version) {
        if (!isFinishing()) {
            dialog_progress = new VersionUpdateProgressDialog(mContext, new VersionUpdateProgressDialog.VersionUpdateOperate() {
                @Override
                public void reDownLoad() {
                    dialog_progress.updateState(1, "0.00");
                    // The retry resets the dialog to its starting state, then calls downLoadFile
                    // again, which cancels and clears any earlier attempt.
                    downLoadFile(version, false);
                }

                @Override
                public void imediatelyUpdate() {
                    notifyInstall(version);
                }

                @Override
                public void cancel() {
                    // Cancel closes the dialog and stops the download when the update is optional
                    // (0), and also ends the process when it is forced (1); any other value leaves
                    // the dialog open.
                    switch (version.android_upgrade) {
                        case 0:
                            dialog_progress.dismiss();
                            httpHanlder.cancel();
                            break;
                        case 1:
                            dialog_progress.dismiss();
                            httpHanlder.cancel();
                            System.exit(0);
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog_progress.show();
            dialog_progress.updateState(1, "0.00");
            downLoadFile(version, false);
        }
    }

    /**
     * The null check covers the case where no download has started since the class was loaded.
     */
    public static void cancelLastDown() {
        if (httpHanlder != null)
            httpHanlder.cancel();
    }

    /**
     * isSetting chooses where progress appears: true uses notification 1001, false uses
     * dialog_progress. State codes are 1 starting, 2 loading, 3 failed, 4 done.
     */
    public void downLoadFile(final VersionBean version, final boolean isSetting) {
        // Both the MainActivity download and the previous download here are cancelled first, so
        // only one transfer writes into the folder at a time.
        MainActivity.cancelDownApk();
        cancelLastDown();
        // Every file in the download folder is deleted, including packages finished earlier, so
        // checkApkIsExist returns false until this download succeeds.
        File F = new File(mContext.getExternalFilesDir("File_download").getAbsolutePath());
        File[] deletefiles = F.listFiles();
        for (int g = 0; g < deletefiles.length; g++) {
            deletefiles[g].delete();
        }
        // The transfer goes to a fixed temporary name; the two false flags are xUtils' resume and
        // auto-rename options.
        httpHanlder = httpUtils.download(version.android_download,
                mContext.getExternalFilesDir("File_download").getAbsolutePath() + File.separator + "app_down_ing.apk",
                false, false, new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (isSetting) {
                            builder.setContentTitle("请求下载中");
                            manager.notify(1001, builder.build());
                        } else {
                            dialog_progress.updateState(1, "0.00");
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // The percentage comes from current over total; for example, 512 of 2048
                        // bytes gives 25.0 before AppUtils formats it as a string.
                        String Progress = AppUtils.getDoubleDigit(((double) current / (double) total) * 100);
                        if (isSetting) {
                            builder.setContentTitle("下载中");
                            // The formatted string is parsed back and truncated to an int for the
                            // notification bar, out of a maximum of 100.
                            builder.setProgress(100, Double.valueOf(Progress).intValue(), false);
                            builder.setContentText(Progress + "%");
                            manager.notify(1001, builder.build());
                        } else {
                            dialog_progress.updateState(2, Progress);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (isSetting) {
                            builder.setAutoCancel(true);
                            Intent intent = new Intent();
                            // An empty intent with auto-cancel lets a tap on the failure
                            // notification dismiss it without opening anything.
                            PendingIntent Pintent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            builder.setContentIntent(Pintent);
                            builder.setContentTitle("下载失败");
                            builder.setProgress(0, 0, false);
                            manager.notify(1001, builder.build());
                        } else {
                            dialog_progress.updateState(3, "0.00");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> arg0) {
                        if (isSetting) {
                            builder.setContentTitle("下载完成");
                            builder.setProgress(0, 0, false);
                            manager.notify(1001, builder.build());
                            // Cancelling right after the final update removes the notification,
                            // since the installer is about to launch.
                            manager.cancel(1001);
                        } else {
                            dialog_progress.updateState(4, "100.00");
                        }
                        // Renaming the temporary file to include the version is what lets
                        // checkApkIsExist and notifyInstall find it; if the temporary file is
                        // missing, no install is started.
                        File file = new File(mContext.getExternalFilesDir("File_download").getAbsolutePath() + File.separator
                                + "app_down_ing.apk");
                        if (file.exists()) {
                            file.renameTo(new File(mContext.getExternalFilesDir("File_download").getAbsolutePath() + File.separator
                                    + "app_down_success_" + version.android_version + ".apk"));
                            notifyInstall(version);
                        }
                    }
                });
    }

    /**
     * Looks only for the version-specific success name, never the temporary file, so a partial
     * download never counts as present.
     */
    public boolean checkApkIsExist(VersionBean version) {
        File file = new File(mContext.getExternalFilesDir("File_download").getAbsolutePath()
                + File.separator + "app_down_success_" + version.android_version + ".apk");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Builds the same path as checkApkIsExist and passes the file to AppUpdate.setupApk without
     * checking that it exists.
     */
    public void notifyInstall(VersionBean version) {
        String apkPath = mContext.getExternalFilesDir("File_download").getAbsolutePath()
                + File.separator + "app_down_success_" + version.android_version + ".apk";
        File file = new File(apkPath);
        AppUpdate.setupApk(mContext, file);
    }

    //接收系统权限返回的结果集
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 5 matches every storage-permission request made in this class.
        if (requestCode == 5) {
            // The grant is checked again through AppUtils on the requested permissions, and
            // grantResults is not read; on success the stored dialog type picks the action.
            if (AppUtils.isAllPermissionGranted(mContext, permissions))
                clickVersionUpdateSureBt(showVersionUpdateDialogType);
            else if (!theIsSetting) {
                // When permission is refused during an automatic check, a forced update closes the
                // app after 300 ms. An optional update instead shows a dialog that can open the
                // app's settings page.
                if (mVisonBean.android_upgrade == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            System.exit(0);
                        }
                    }, 300);
                } else {
                    AlertUtils.showPermissionDialog(this
                            , "您未允许该应用获取" + AppUtils.getPermisiionNames(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}) + "权限，您可在系统设置中开启"
                            , new IDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    AppUtils.openAppDetailSetting(mContext);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            }
        }
    }
}
