/*
 * Adapts an xUtils HTTP callback to a RequestCallBack listener for responses decoded by
 * HttpParseData. onStart shows a ProgressHUD or the shared waiting dialog, and each later callback
 * closes both. The parsed result code chooses the path: S1001 passes the JSON result on, and S3000
 * stores a new server public key then asks the caller to send the request again. Any other code is
 * reported as a failure with the server message.
 */
package com.quadevex.gallarel_mobile.module.Interface;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;

import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * dialog 加载数据模块回调类
 */
public class KShopRequestCallBack extends com.lidroid.xutils.http.callback.RequestCallBack<HttpResponseBean> {
	private ProgressHUD progressHUD;
	private final Activity activity;
	private final RequestCallBack requestCallBack;
	private final String actionType;
	private final String msg;
	private boolean isFromSuccess_error;

	public KShopRequestCallBack(RequestCallBack requestCallBack, Activity activity, String actionType, String msg) {
		this.requestCallBack = requestCallBack;
		this.activity = activity;
		this.actionType = actionType;
		this.msg = msg;
	}

	public interface RequestCallBack {
		public void onSuccess(String data);

		public void onFailed(String errMsg, String errCode, boolean isSuccess_error);

		public void requestAgain();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Unlike "pay" and "dispose", "select" and unknown types use a ProgressHUD. There is no
		// no-dialog option here.
		switch (actionType) {
			case "select":
				if (!ActivityManager.instance().isActivityDestroy(activity) && !activity.isFinishing()) {
					progressHUD = ProgressHUD.show(activity, msg, null);
				}
				break;
			case "pay":
				if (!ActivityManager.instance().isActivityDestroy(activity) && !activity.isFinishing()) {
					DialogUtils.showWaitingDialog(msg, activity);
				}
				break;
			case "dispose":
				if (!ActivityManager.instance().isActivityDestroy(activity) && !activity.isFinishing()) {
					DialogUtils.showWaitingDialog("正在处理", activity);
				}
				break;
			default:
				if (!ActivityManager.instance().isActivityDestroy(activity) && !activity.isFinishing()) {
					progressHUD = ProgressHUD.show(activity, msg, null);
				}
				break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
		// Marks that any failure reported below came from a response that did arrive.
		isFromSuccess_error = true;
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
		DialogUtils.hideWaitingDialog();
		HttpResponseBean httpResponseBean = responseInfo.result;
		// With a null result body no listener method is called.
		if (httpResponseBean != null) {// 解析服务返回的数据
			try {
				// parseBasicData returns null when the body cannot be decoded, which is reported
				// as a parse failure.
				Map linkedHashMap = HttpParseData.parseBasicData(httpResponseBean.responseInfo);
				if (linkedHashMap != null) {
					ResponseDataBean object = (ResponseDataBean) linkedHashMap.get("responsedatabean");
					switch (HttpResponseCode.getCode(object.result)) {
						// Success passes the raw JSON result string to the listener.
						case S1001:
							LogUtils.i("获取成功" + linkedHashMap.get(object.jsonresult));
							requestCallBack.onSuccess(object.jsonresult);
							break;
						case S3000:
							// The server key from the parsed map is saved first, so the request
							// the caller repeats in requestAgain can use it.
							AppUtils.saveServerPublicKey(MyApplication.spm, (String) linkedHashMap.get("serverkey"));
							requestCallBack.requestAgain();
							break;
						default:
							// Any other code passes the server message and the raw result code.
							requestCallBack.onFailed(object.msg, object.result, isFromSuccess_error);
							break;
					}
				} else {
					requestCallBack.onFailed("数据解析失败", "", isFromSuccess_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d("数据异常 " + e.getMessage() + " e= ");
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				DialogUtils.hideWaitingDialog();
				requestCallBack.onFailed("数据解析异常", "", isFromSuccess_error);
			}
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
		DialogUtils.hideWaitingDialog();
		isFromSuccess_error = false;
		// Transport failure: s is the library's error text, and the code is empty.
		requestCallBack.onFailed(s, "", isFromSuccess_error);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
		DialogUtils.hideWaitingDialog();
		// Reports cancellation with the current isFromSuccess_error value, false unless onSuccess
		// ran earlier.
		requestCallBack.onFailed("请求取消", "", isFromSuccess_error);
	}
}
