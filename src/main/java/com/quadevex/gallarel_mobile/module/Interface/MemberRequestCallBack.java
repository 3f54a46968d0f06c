/*
 * Adapts an xUtils request callback to a simpler listener. When the request starts, it shows a
 * loading indicator chosen by the action type. On every outcome it hides both kinds of indicator,
 * then parses the response body and routes it to onSuccess or onFailed. The isFromSuccess_error
 * field is shared by the outcome handlers so the listener can tell a server-reported error from a
 * transport failure.
 */
package com.quadevex.gallarel_mobile.module.Interface;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;

import java.util.HashMap;

import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 联网请求回调封装
 */
public class MemberRequestCallBack extends com.lidroid.xutils.http.callback.RequestCallBack<HttpResponseBean> {

    /**
     * 网络请求回调
     */
    public interface RequestCallBack {

        public void onStart();
        public void onSuccess(String data);

        public void onFailed(String errorDesc,boolean isFromSuccess_error);//对于请求下来之后的错误，还要隐藏加载中轮训，为此需要作isFromSuccess_error参数，判断是否来自请求之后

        public void onCancle();

    }

    private final RequestCallBack requestCallBack;
    private final Activity activity;
    private final String actionType;

    private ProgressHUD progressHUD;
    /**
     * actionType must not be null, because switching on a null String throws NullPointerException
     * in onStart.
     */
    public MemberRequestCallBack(RequestCallBack requestCallBack,Activity act,String actionType){
        this.requestCallBack=requestCallBack;
        this.activity=act;
        this.actionType=actionType;
    }

    @Override
    public void onStart() {
        super.onStart();
        requestCallBack.onStart();
        // Only "select" and "pay" show an indicator, and only while the activity is not destroyed;
        // any other value starts the request without one.
        switch (actionType) {
            case "select":
                if (!ActivityManager.instance().isActivityDestroy(activity)) {
                    progressHUD = ProgressHUD.show(activity, null, null);
                }
                break;
            case "pay":
                if (!ActivityManager.instance().isActivityDestroy(activity)) {
                    DialogUtils.showWaitingDialog("正在支付", activity);
                }
                break;
            default:
        }
    }

    /**
     * Kept between callbacks: it is set true when the server answers with a non-zero RESULT_CODE
     * and false on transport failure. The parse-error and cancel paths pass whatever value it last
     * held.
     */
    private boolean isFromSuccess_error;
    @Override
    public void onSuccess(ResponseInfo<HttpResponseBean> response) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        DialogUtils.hideWaitingDialog();
        // When result is null, the indicators are hidden but no listener method is called.
        if(response.result!=null) {
            //首先证明请求下来了,此刻可隐藏转圈
            try {
                HashMap<String,String> map= HttpParseData.parseBase_(response.result.responseInfo);
                // RESULT_CODE "0" hands the DATA string to the listener. Any other code passes
                // RESULT_MESSAGE to onFailed with the flag set true. A missing RESULT_CODE makes
                // the switch throw, which lands in the catch below.
                switch (map.get("RESULT_CODE")){
                    case "0": {
                        requestCallBack.onSuccess(map.get("DATA"));
                        LogUtils.i("获取成功" + map.get("DATA"));
                        break;
                    }
                    default: {
                        isFromSuccess_error=true;
                        requestCallBack.onFailed(map.get("RESULT_MESSAGE"),isFromSuccess_error);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                DialogUtils.hideWaitingDialog();
                requestCallBack.onFailed( "数据异常",isFromSuccess_error);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        DialogUtils.hideWaitingDialog();
        //首先证明根本没有请求下来,此刻可隐藏转圈
        isFromSuccess_error=false;
        requestCallBack.onFailed(msg,isFromSuccess_error);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        DialogUtils.hideWaitingDialog();
        //首先证明根本没有请求下来,此刻可隐藏转圈
        requestCallBack.onFailed( "请求取消",isFromSuccess_error);
        requestCallBack.onCancle();

    }
}
