/*
 * Builds the station home screen from the module layout list returned by postHomeData:
 * getHomePageInfo requests the list, and on success initLayout rebuilds every view from scratch.
 * onCreate starts two background threads, which onDestroy stops through static flags. Pulling to
 * refresh, or coming back with the fromLargeAd extra, reloads the page. The static downloadApk
 * downloads and installs a new APK, allowing only one download at a time.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dev.RtcFrameThread;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.httputils.HttpConfigPublicParams;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.modulelayout.ModuleLayoutInitData;
import net.sourceforge.gallarel.modulelayout.ModuleLayoutProduceFactory;
import net.sourceforge.gallarel.thread.UpdateConfiginfoThread;
import net.sourceforge.gallarel.tools.AppUpdate;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.GifIntervalPlayUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 自助机首页：按服务器下发的本站模块布局生成；闲置超过 NOOPERATETIMEINTERVAL 秒转到大图广告，后台定时更新配置和广告
 */
public class MainActivity extends Activity_BaseVersionUpdate_2 {
    public static RtcFrameThread rtcFrameThread;//串口打印机，MyApplication 中创建
    public static Handler printHandler = new Handler(Looper.getMainLooper());//USB打印机消息
    /**
     * Static so that only one APK download runs at a time across instances; it is cleared when a
     * download ends or is cancelled.
     */
    private static HttpHandler<File> downApkHandler;

    /**
     * The root layout; layout 1030 views are added here so they sit above the scrolling content.
     */
    private RelativeLayout rl_master;
    /**
     * Holds the scroll view, plus any layout 1035 inserted above it.
     */
    private LinearLayout ll_homeView;
    private PullToRefreshScrollView sv_data;
    private LinearLayout ll_parent;
    private List<ModuleLayoutBean> list_homeData;
    /**
     * URL of the banner image that a 1001 layout is showing now, released from Fresco memory in
     * onStop.
     */
    private String currentShowImageurl = "";
    /**
     * Created only on the first load; later loads pass this same reference to dismissDialog.
     */
    private ProgressHUD hud_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rl_master = (RelativeLayout) findById(R.id.rl_master);
        ll_homeView = (LinearLayout) findById(R.id.ll_homeview);
        // The scroll view must exist before getHomePageInfo, because both of its callbacks call
        // sv_data.onRefreshComplete.
        addOuterView();
        getHomePageInfo(true);
        // The flags are static and the onDestroy of an earlier instance leaves them true, so they
        // are reset before the threads start.
        myTimeThreadFinished = false;
        new MyTimeThread().start();
        UpdateConfiginfoThread.finished = false;
        new UpdateConfiginfoThread().start();
        checkVersionUpdate(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        if (intent.getBooleanExtra("fromLargeAd", false)) {//从大图广告回来时刷新首页
            getHomePageInfo(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees only the banner image currently on screen, not every image on the page.
        AppUtils.frescoRecycleFromMemory(currentShowImageurl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myTimeThreadFinished = true;
        UpdateConfiginfoThread.finished = true;
        GifIntervalPlayUtils.removeData(GifIntervalPlayUtils.homepage_key);
    }

    /**
     * wifi 下静默下载新版本，下载完成后安装
     */
    public static void downloadApk(VersionBean version) {
        cancelDownApk();
        // The versioned file name marks a finished download; for example, android_version "2.1"
        // gives app_down_success_2.1.apk.
        final String dir = MyApplication.mContext.getExternalFilesDir("File_download").getAbsolutePath() + File.separator;
        final File apk = new File(dir + "app_down_success_" + version.android_version + ".apk");
        // A file already downloaded for this version is installed at once, with no new download.
        if (apk.exists()) {
            AppUpdate.setupApk(MyApplication.mContext, apk);
            return;
        }
        // The file downloads under a temporary name and is renamed only on success, so an
        // interrupted download is never mistaken for a finished one; if the rename fails, nothing
        // is installed.
        downApkHandler = AppUtils.downLoadFile(MyApplication.mContext, version.android_download, dir + "app_down_ing.apk", new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                downApkHandler = null;
                if (new File(dir + "app_down_ing.apk").renameTo(apk)) {
                    AppUpdate.setupApk(MyApplication.mContext, apk);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                downApkHandler = null;
            }
        });
    }

    public static void cancelDownApk() {
        if (downApkHandler != null) {
            downApkHandler.cancel();
            downApkHandler = null;
        }
    }

    /**
     * Creates a new pull-to-refresh scroll view with an empty vertical container each time it
     * runs; ll_parent receives the module views that initLayout builds.
     */
    private void addOuterView() {
        sv_data = ModuleLayoutProduceFactory.getPSVView(mContext);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_parent = ModuleLayoutProduceFactory.getLinearlayout(mContext, llparams, LinearLayout.VERTICAL);
        sv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getHomePageInfo(false);
            }
        });
        sv_data.addView(ll_parent);
        ll_homeView.addView(sv_data);
    }

    private void initLayout() {
        GifIntervalPlayUtils.removeData(GifIntervalPlayUtils.homepage_key);
        // Layout 1030 lives in rl_master, outside ll_homeView, so it has to be removed separately;
        // only the first match is removed.
        for (int i = 0; i < rl_master.getChildCount(); i++) {//清除红包布局
            if (rl_master.getChildAt(i).getId() == R.id.layout1030_rl_redBao) {
                rl_master.removeViewAt(i);
                break;
            }
        }
        // Drops the old scroll view and any 1035 header, then builds a fresh, empty container.
        ll_homeView.removeAllViews();
        addOuterView();
        // A null list leaves the page empty, and layouttype values not listed below are skipped.
        for (int i = 0; list_homeData != null && i < list_homeData.size(); i++) {
            ModuleLayoutBean moduleData = list_homeData.get(i);
            View view;
            switch (moduleData.layouttype) {
                case 1001:
                    view = ModuleLayoutProduceFactory.getModuleLayout1001(mContext, moduleData, "1.173", false);
                    ModuleLayoutInitData.initModuleLayout1001(this, view, moduleData, new ModuleLayoutInitData.ModuleLayoutInitListener() {
                        @Override
                        public void onGet1001CurrentPositionImageUrl(String url) {
                            // Records the banner image shown now so that onStop can release it.
                            currentShowImageurl = url;
                        }
                    }, null, GifIntervalPlayUtils.homepage_key);
                    ll_parent.addView(view);
                    break;
                case 1024:
                    view = ModuleLayoutProduceFactory.getModuleLayout1024(this, moduleData);
                    ModuleLayoutInitData.initModuleLayout1024(this, view, moduleData, null, null, GifIntervalPlayUtils.homepage_key);
                    ll_parent.addView(view);
                    break;
                case 1026:
                    view = ModuleLayoutProduceFactory.getModuleLayout1026(mContext, moduleData, "0.66479", false);
                    ModuleLayoutInitData.initModuleLayout1026(this, view, moduleData, null);
                    ll_parent.addView(view);
                    break;
                case 1030:
                    view = ModuleLayoutProduceFactory.getModuleLayout1030(this, moduleData);
                    ModuleLayoutInitData.initModuleLayout1030(this, view, moduleData, null, null, GifIntervalPlayUtils.homepage_key);
                    // Added to rl_master rather than the scroll content, which is why initLayout
                    // searches rl_master for this view before each rebuild.
                    rl_master.addView(view);
                    break;
                case 1034:
                    view = ModuleLayoutProduceFactory.getModuleLayout1034(this, moduleData);
                    ModuleLayoutInitData.initModuleLayout1034(this, view, moduleData, null);
                    ll_parent.addView(view);
                    break;
                case 1035:
                    view = ModuleLayoutProduceFactory.getModuleLayout1035(this, moduleData);
                    ModuleLayoutInitData.initLayout1035(this, view, moduleData);
                    // Index 0 places this layout above the scroll view, so it does not scroll with
                    // the modules.
                    ll_homeView.addView(view, 0);
                    break;
            }
        }
    }

    /**
     * 请求本站首页模块布局
     */
    private void getHomePageInfo(boolean isFirst) {
        // Only the first load shows a HUD; pull-to-refresh shows its own indicator instead.
        if (isFirst) {
            hud_refresh = ProgressHUD.show(this, "", null);
        }
        HttpRequestHelper.postHomeData(stationcode, HttpConfigPublicParams.PROVINCE, HttpConfigPublicParams.CITY, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                AppUtils.dismissDialog(hud_refresh);
                // Stops the pull-to-refresh animation whether or not the load came from a pull.
                sv_data.onRefreshComplete();
                toShowFaile(R.string.loadFaileRefreshTips);
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                AppUtils.dismissDialog(hud_refresh);
                sv_data.onRefreshComplete();
                Map<String, Object> resultMap = HttpParseData.parsehomeData(responseInfo.result.responseInfo);
                if (resultMap == null) {
                    toShowFaile(R.string.loadFaileRefreshTips);
                    return;
                }
                ResponseDataBean resultDataBean = (ResponseDataBean) resultMap.get("responsedatabean");
                switch (HttpResponseCode.getCode(resultDataBean.result)) {
                    case S1001:
                        // The whole page is rebuilt from this list, replacing every module shown
                        // before.
                        list_homeData = (List<ModuleLayoutBean>) resultMap.get("homedatalist");
                        initLayout();
                        break;
                    case S3000://服务器返回新公钥，重新请求
                        AppUtils.saveServerPublicKey(spm, (String) resultMap.get("serverkey"));
                        // After storing the new key, the request repeats without showing a new
                        // HUD.
                        getHomePageInfo(false);
                        break;
                    default:
                        toShowFaile(resultDataBean.msg);
                        break;
                }
            }
        });
    }
}
