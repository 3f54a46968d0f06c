/*
 * Acts as the startup gate. With a network, it first checks whether to divert to Activity_Pwd;
 * otherwise it sends the system-settings and large-ad requests at once. It moves on only when the
 * settings request has succeeded, the ad request has succeeded and the ad pictures are done.
 * Completion of the pictures arrives as message 0 on mHandler. A failed or unparsable reply is
 * retried after requestInterval through mHandler, while the activity is not finishing. An S3000
 * reply saves the new server key and repeats the call at once. The final step opens
 * Activity_LargeAD2 when cached ads exist, else MainActivity. Without a network it opens
 * WifiListActivity, and the next onStart tries again.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;
import com.vn.wifitest.WifiListActivity;
import com.vn.wifitest.utils.NetWorkUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.ADBean;
import net.sourceforge.gallarel.bean.SystemSettingBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.thread.UpdateConfiginfoThread;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.BgRequestUtils;

/**
 * 初始化界面，用来请求系统参数
 */
public class Activityt_Init extends BaseActivity {
    /**
     * Delay in milliseconds before a failed request is retried.
     */
    private final int requestInterval = 1000;
    private boolean requestLargeAdDataSuccess;
    private boolean requestSystemSettingDataSuccess;
    /**
     * Created only when the requests are sent, so a null value also tells onStart that nothing has
     * started yet.
     */
    private Handler mHandler;

    /**
     * Set when message 0 arrives, meaning the ad pictures are downloaded or there were none to
     * get.
     */
    private boolean largePictureDownFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_init);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart until the requests have been sent, so coming back from the Wi-Fi screen tries again.
        if (mHandler == null) {
            initData();
        }
    }

    private void initData() {
        if (NetWorkUtils.isNetworkConnected(this)) {
            // Diverting finishes this screen without sending requests, so mHandler stays null.
            if(judgeEnterSysSet()){//进入系统设置界面
                startActivity(new Intent(this,Activity_Pwd.class).putExtra("from",1));
                finish();
            }else {
                // Message 0 is sent by this class when no download is needed; otherwise the
                // handler is passed to downLargePicture along with the list.
                mHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(msg.what==0){
                            largePictureDownFinished = true;
                            isInitSuccess();
                        }
                    }
                };
                // Both requests run at once; whichever finishes last passes the check in
                // isInitSuccess.
                updateSystemSetting();//请求系统设置
                requestLargeAdData();
            }
        } else {
            startActivity(new Intent(this, WifiListActivity.class));
        }
    }

    private void requestLargeAdData() {
        HttpRequestHelper.postAd("13", new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                Map<String, Object> map = HttpParseData.parseAdData(responseInfo.result.responseInfo);
                if (map != null) {
                    ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");
                    // S1001 and S4000 count as ad success; any other code is retried after a
                    // delay.
                    switch (HttpResponseCode.getCode(responseDataBean.result)) {
                        case S1001:
                            requestLargeAdDataSuccess = true;
                            String path = (String) map.get("largeadjsondata");
                            List<ADBean> list = (List<ADBean>) map.get("list");
                            // An empty list needs no download, so completion is signalled at once.
                            if(list.size()>0){
                                BgRequestUtils.downLargePicture(list,mHandler,path);
                            }else {
                                mHandler.sendEmptyMessage(0);
                            }
                            break;
                        case S4000:
                            requestLargeAdDataSuccess = true;
                            // Clears the cached ad JSON, so isInitSuccess finds no ads and opens
                            // MainActivity.
                            closeLargeAd();
                            mHandler.sendEmptyMessage(0);
                            break;
                        case S3000:
                            // The request is repeated at once with no delay after the new key is
                            // saved.
                            String serverpublickey = (String) map.get("serverkey");
                            AppUtils.saveServerPublicKey(spm, serverpublickey);
                            requestLargeAdData();
                            break;
                        default:
                            getLargeAdDataFaile();
                            break;
                    }
                }else {
                    getLargeAdDataFaile();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getLargeAdDataFaile();
            }
        });
    }

    private void closeLargeAd() {
        spm.setValue("adcache_LARGEAD", "", String.class);
    }

    private void getLargeAdDataFaile() {
        // No retry is queued once finishing, and the runnable checks this again when it fires.
        if (!isFinishing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Activityt_Init.this != null && Activityt_Init.this.isFinishing() == false) {
                        requestLargeAdData();
                    }
                }
            }, requestInterval);
        }
    }

    public void updateSystemSetting() {
        HttpRequestHelper.postSystemSetting("02", new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                Map<String, Object> map = HttpParseData.parseSystemSetting(responseInfo.result.responseInfo);
                if (map != null) {
                    ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");
                    switch (HttpResponseCode.getCode(responseDataBean.result)) {
                        case S1001:

                            SystemSettingBean systemSettingBean = ((SystemSettingBean) map.get("systemsetting"));
                            // Settings are saved app-wide, and their cycle values are set on
                            // static fields read by UpdateConfiginfoThread and MainActivity.
                            MyApplication.spm.saveSystemSetting(systemSettingBean);
                            requestSystemSettingDataSuccess = true;
                            UpdateConfiginfoThread.intervalTime = systemSettingBean.updatecycle;
                            MainActivity.NOOPERATETIMEINTERVAL = systemSettingBean.advertisingcycle;
                            tips = systemSettingBean.tips;
                            // Proceeds only if the ad side has already finished too.
                            isInitSuccess();
                            break;
                        case S3000:
                            String serverpublickey = (String) map.get("serverkey");
                            AppUtils.saveServerPublicKey(spm, serverpublickey);
                            updateSystemSetting();
                            break;
                        default:
                            updateSystemConfigFaile();
                            break;
                    }
                }else {
                    updateSystemConfigFaile();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateSystemConfigFaile();
            }
        });
    }

    private void updateSystemConfigFaile() {
        if (!isFinishing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Activityt_Init.this != null && Activityt_Init.this.isFinishing() == false) {
                        updateSystemSetting();
                    }
                }
            }, requestInterval);
        }
    }


    private void isInitSuccess() {
        // The last of the three events to arrive starts the next screen.
        if (requestLargeAdDataSuccess && requestSystemSettingDataSuccess && largePictureDownFinished) {
            Intent intent = null;
            String jsondata = null;
            try {
                jsondata = spm.getValue("adcache_LARGEAD", String.class);
                Type type = new TypeToken<List<ADBean>>() {}.getType();    //解析list
                // A non-empty list opens the large-ad screen; a parse failure or null list falls
                // into the catch and opens MainActivity.
                List<ADBean> list = new Gson().fromJson(jsondata, type);
                if(list.size() == 0) {
                    intent = new Intent(Activityt_Init.this, MainActivity.class);
                } else {
                    intent = new Intent(Activityt_Init.this, Activity_LargeAD2.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                intent = new Intent(Activityt_Init.this, MainActivity.class);
            }
            startActivity(intent);
            // Finishing keeps this screen out of the back stack.
            finish();
        }
    }

    private void initView() {

    }
}
