/*
 * Renders a page of server-described modules for the alias passed in the intent. On start, the
 * cached JSON stored under Host + "/" + alias is requested from SecondLevelSaveDataUtils and
 * delivered to mHanlder. A usable cache is drawn at once and a network reload follows two seconds
 * later; a missing or unparseable cache triggers the reload immediately. A successful response is
 * saved back under the same key and redrawn through initLayout, which rebuilds the scroll
 * container and adds one view per module according to its layouttype.
 */
package net.sourceforge.gallarel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.httputils.Urls;
import net.sourceforge.gallarel.modulelayout.ModuleLayoutInitData;
import net.sourceforge.gallarel.modulelayout.ModuleLayoutProduceFactory;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.GifIntervalPlayUtils;
import net.sourceforge.gallarel.tools.SecondLevelSaveDataUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 *         二级菜单列表页面
 */
public class Activity_SecondLevel extends BaseActivity {

    private RelativeLayout rl_master;
    private LinearLayout ll_homeView;
    private ImageView iv_left;
    private PullToRefreshScrollView sv_data;
    private LinearLayout ll_parent;
    /**
     * Stays empty when the intent carries no alias extra; it is both the request parameter and
     * part of the cache and GIF keys.
     */
    private String requestAlias = "";
    private List<ModuleLayoutBean> list_homeData;
    private Handler mHanlder;
    /**
     * Set by the 1001 module's callback to the image it is showing, and released from the image
     * memory cache in onStop.
     */
    private String currentShowImageurl = "";
    private String gifKey;
    ProgressHUD hud_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondlevel);
        initView();
        initData();
    }


    private void initView() {
        rl_master = (RelativeLayout) findById(R.id.rl_master);
        ll_homeView = (LinearLayout) findById(R.id.ll_homeview);
        iv_left = (ImageView) findById(R.id.iv_left, true);
    }

    private void initData() {
        if (getIntent().getStringExtra("alias") != null) {
            requestAlias = getIntent().getStringExtra("alias");
        }

        // Built from the same string as the cache key, passed through Uri.encode; modules register
        // GIF playback under it so it can be dropped on every redraw and on destroy.
        gifKey = Uri.encode(Urls.Host + "/" + requestAlias);
        // Creates sv_data before any request is sent, so the failure and success callbacks can
        // always call sv_data.onRefreshComplete, even before any data has been drawn.
        addOuterView();
        // Created on the main thread, so handleMessage and everything posted to it run there.
        // msg.obj is either the cached JSON string or null.
        mHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj != null) {
                    try {
                        String homeDataCache = (String) msg.obj;
                        // The TypeToken keeps the List<ModuleLayoutBean> element type at runtime,
                        // so Gson builds beans rather than generic maps.
                        TypeToken<List<ModuleLayoutBean>> listType = new TypeToken<List<ModuleLayoutBean>>() {
                        };
                        list_homeData = gson.fromJson(homeDataCache, listType.getType());
                        initLayout(list_homeData);
                        //需要延迟一点再请求，
                        mHanlder.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getHomePageInfo(true);
                            }
                        }, 2000);
                    } catch (Exception e) {
                        // A parse or layout failure falls back to an immediate reload with the
                        // progress dialog, as if there were no cache.
                        e.printStackTrace();
                        getHomePageInfo(true);
                    }
                } else {
                    getHomePageInfo(true);
                }
            }
        };
        SecondLevelSaveDataUtils.getData(Urls.Host + "/" + requestAlias, mHanlder);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    /**
     * 添加第一层形布局
     */
    private void addOuterView() {
        // Each call makes a fresh sv_data and ll_parent and adds them to ll_homeView; initLayout
        // clears ll_homeView first, so only one container ever exists.
        sv_data = ModuleLayoutProduceFactory.getPSVView(mContext);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_parent = ModuleLayoutProduceFactory.getLinearlayout(mContext, llparams, LinearLayout.VERTICAL);
        // The refresh listener is attached to every new sv_data, because initLayout replaces the
        // container on each redraw.
        init_svdata_tvhomehint();
        sv_data.addView(ll_parent);
        ll_homeView.addView(sv_data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending delayed reload and any queued cache message, then drops the GIF
        // entries registered under gifKey.
        mHanlder.removeCallbacksAndMessages(null);
        GifIntervalPlayUtils.removeData(gifKey);
    }

    private void init_svdata_tvhomehint() {
        sv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With a network, a pull reloads without the progress dialog; without one, the
                // failure toast and the end of the refresh animation come after 300 ms.
                if (AppUtils.isNetworkAvaiable(mContext)) {
                    getHomePageInfo(false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toShowFaile(R.string.unAvalibNetWork);
                            sv_data.onRefreshComplete();
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the banner image that was showing when the screen stopped.
        AppUtils.frescoRecycleFromMemory(currentShowImageurl);
    }

    /**
     * Reads the field list_homeData rather than its argument; both callers assign the field to the
     * same list first. The order matters: old GIF entries and the overlay in rl_master go first,
     * then ll_homeView is emptied and rebuilt. Without this, the cache draw and the later network
     * draw would stack duplicate modules.
     */
    public void initLayout(List<ModuleLayoutBean> homeData) {
        GifIntervalPlayUtils.removeData(gifKey);
        removeReBaoView();
        ll_homeView.removeAllViews();
        addOuterView();
        // A null list leaves an empty container; a layouttype not matched below is skipped without
        // a view.
        for (int i = 0; list_homeData != null && i < list_homeData.size(); i++) {
            ModuleLayoutBean moduleData = list_homeData.get(i);
            switch (list_homeData.get(i).layouttype) {
                case 1001:
                    // The string and flag are passed through to the factory unchanged; the
                    // listener keeps currentShowImageurl in step with the image the module
                    // displays.
                    View moduleLayout1001View = ModuleLayoutProduceFactory.getModuleLayout1001(mContext, list_homeData.get(i), "1.173", false);
                    ModuleLayoutInitData.initModuleLayout1001(this, moduleLayout1001View, list_homeData.get(i), new ModuleLayoutInitData.ModuleLayoutInitListener() {
                        @Override
                        public void onGet1001CurrentPositionImageUrl(String currentImageUrl) {
                            currentShowImageurl = currentImageUrl;
                        }
                    }, null, gifKey);
                    ll_parent.addView(moduleLayout1001View);
                    break;
                case 1024:
                    View moduleLayout1024View = ModuleLayoutProduceFactory.getModuleLayout1024(this, moduleData);
                    ModuleLayoutInitData.initModuleLayout1024(this, moduleLayout1024View, moduleData, null, null, gifKey);
                    ll_parent.addView(moduleLayout1024View);
                    break;
                case 1026:
                    View moduleLayout1026View = ModuleLayoutProduceFactory.getModuleLayout1026(mContext, list_homeData.get(i), "0.66479", false);
                    ModuleLayoutInitData.initModuleLayout1026(this, moduleLayout1026View, list_homeData.get(i), null);
                    ll_parent.addView(moduleLayout1026View);
                    break;
                case 1030:
                    View moduleLayout1030View = ModuleLayoutProduceFactory.getModuleLayout1030(this, moduleData);
                    ModuleLayoutInitData.initModuleLayout1030(this, moduleLayout1030View, moduleData, null, null, gifKey);
                    // This module goes into rl_master instead of the scroll content, so
                    // ll_homeView.removeAllViews never clears it; removeReBaoView removes it
                    // before each redraw.
                    rl_master.addView(moduleLayout1030View);
                    break;
                case 1034:
                    View moduleLayout1034View = ModuleLayoutProduceFactory.getModuleLayout1034(this, list_homeData.get(i));
                    ModuleLayoutInitData.initModuleLayout1034(this, moduleLayout1034View, list_homeData.get(i), null);
                    ll_parent.addView(moduleLayout1034View);
                    break;
                case 1035:
                    View moduleLayout1035View = ModuleLayoutProduceFactory.getModuleLayout1035(this, list_homeData.get(i));
                    ModuleLayoutInitData.initLayout1035(this, moduleLayout1035View, list_homeData.get(i));
                    // Inserted at index 0 of ll_homeView, above the scroll container, so it stays
                    // fixed while the content scrolls.
                    ll_homeView.addView(moduleLayout1035View, 0);
                    break;
            }
        }
    }

    /**
     * 清除红包布局
     */
    private void removeReBaoView() {
        // Removes the first child with that id and stops, since removal shifts the indices of the
        // remaining children.
        for (int i = 0; i < rl_master.getChildCount(); i++) {
            View childAt = rl_master.getChildAt(i);
            if (childAt.getId() == R.id.layout1030_rl_redBao) {
                rl_master.removeView(childAt);
                break;
            }
        }
    }

    /**
     * 请求首页资讯数据
     */
    private void getHomePageInfo(boolean isFrist) {
        // Only a first or repeated load shows the blocking HUD; a pull-to-refresh passes false and
        // relies on the pull header.
        if (isFrist) {
            hud_refresh = ProgressHUD.show(this, "", null);
        }
        HttpRequestHelper.postHomeData(requestAlias, "河北", null, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                AppUtils.dismissDialog(hud_refresh);
                toShowFaile(R.string.loadFaileRefreshTips);
                sv_data.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                // The dialog and the refresh state are ended before parsing, so every outcome
                // below leaves the screen idle.
                AppUtils.dismissDialog(hud_refresh);
                sv_data.onRefreshComplete();
                Map<String, Object> resultMap = HttpParseData.parsehomeData(responseInfo.result.responseInfo);
                if (resultMap != null) {
                    ResponseDataBean resultDataBean = (ResponseDataBean) resultMap.get("responsedatabean");
                    // S1001 draws the data; S3000 stores the returned server key and sends the
                    // request again with the dialog; any other code shows the server's message.
                    switch (HttpResponseCode.getCode(resultDataBean.result)) {
                        case S1001:
                            getHomePageInfoSuccess(resultMap);
                            break;
                        case S3000:
                            //服务器返回来的公钥，再重新请示首页
                            AppUtils.saveServerPublicKey(spm, (String) resultMap.get("serverkey"));
                            getHomePageInfo(true);
                            break;
                        default:
                            toShowFaile(resultDataBean.msg);
                            break;
                    }
                } else {
                    toShowFaile(R.string.loadFaileRefreshTips);
                }
            }
        });
    }

    private void getHomePageInfoSuccess(Map<String, Object> resultMap) {
        // The raw JSON in "homedata" is saved under the key initData reads, so the next visit
        // draws it from the cache; the parsed list in "homedatalist" is drawn now.
        SecondLevelSaveDataUtils.saveData(Urls.Host + "/" + requestAlias, (String) resultMap.get("homedata"));
        list_homeData = (List<ModuleLayoutBean>) resultMap.get("homedatalist");
        initLayout(list_homeData);
    }
}
