/*
 * Adapts an xUtils HTTP callback to the simpler RequestCallBack interface. onStart shows a loading
 * indicator chosen by actionType, and every later callback closes it. The JSON body's "code"
 * decides the outcome: success passes "data" on as text, the failed code passes the raw body, and
 * any other code passes "msg". isFromSuccess_error tells the listener whether the failure came
 * through onSuccess (true) or onFailure (false).
 */
package com.quadevex.gallarel_mobile.module.Interface;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;

import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dialog 加载数据模块回调类
 */
public class KCenterRequestCallBack extends com.lidroid.xutils.http.callback.RequestCallBack<HttpResponseBean> {
	private final RequestCallBack requestCallBack;
	private ProgressHUD progressHUD;
	private final Activity activity;
	private final String actionType;
	private final String msg;
	private boolean isFromSuccess_error;

	public KCenterRequestCallBack(RequestCallBack requestCallBack, Activity activity, String actionType, String msg) {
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
		// "select" uses a ProgressHUD, "nodialog" shows nothing, and the others use the shared
		// waiting dialog. Each is skipped if the activity is destroyed or finishing.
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
			case "nodialog":
				break;
			default:
				if (!ActivityManager.instance().isActivityDestroy(activity) && !activity.isFinishing()) {
					DialogUtils.showWaitingDialog(msg, activity);
				}
				break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
		isFromSuccess_error = true;
		// onSuccess runs after onStart, so whatever indicator was opened is closed before the
		// listener is called.
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
		switch (actionType) {
			case "select":
				DialogUtils.hideWaitingDialog();
				break;
			case "pay":
				DialogUtils.hideWaitingDialog();
				break;
			case "dispose":
				DialogUtils.hideWaitingDialog();
				break;
			case "nodialog":
				break;
			default:
				DialogUtils.hideWaitingDialog();
				break;
		}

		// With a null result body no listener method is called, although the dialogs are already
		// closed.
		if (responseInfo.result != null) {// 解析服务返回的数据
			HttpResponseBean httpResponseBean = responseInfo.result;
			if (httpResponseBean == null) {
				return;
			}
			String result = httpResponseBean.responseInfo.result;
			try {
				JSONObject jsonobject = new JSONObject(result);
				String code = jsonobject.getString("code");
				if (Payhelper.PayCode.success.getPayCode().equals(code)) {
					// org.json returns the text "null" for a JSON null, so onSuccess receives that
					// literal string instead of an object.
					if ("null".equals(jsonobject.getString("data"))) {
						requestCallBack.onSuccess("null");
					} else {
						JSONObject data = jsonobject.getJSONObject("data");
						requestCallBack.onSuccess(data.toString());
					}
				} else if (Payhelper.PayCode.failed.getPayCode().equals(code)) {
					// For the failed code, the whole response body is passed as the error message
					// with the failed code.
					requestCallBack.onFailed(result, Payhelper.PayCode.failed.getPayCode(), isFromSuccess_error);
				} else {
					String msg = jsonobject.getString("msg");
					requestCallBack.onFailed(msg, code, isFromSuccess_error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				DialogUtils.hideWaitingDialog();
				// Malformed JSON, or a missing "code", "data" or "msg", ends here with an empty
				// error code.
				requestCallBack.onFailed("数据解析异常", "", isFromSuccess_error);
			}
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		DialogUtils.hideWaitingDialog();
		isFromSuccess_error = false;
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
		// Network-level failure: s is the library's error text, and the error code is empty.
		requestCallBack.onFailed(s, "", isFromSuccess_error);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		DialogUtils.hideWaitingDialog();
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
		// Cancelling reports whatever isFromSuccess_error already holds, which is false unless
		// onSuccess ran earlier.
		requestCallBack.onFailed("请求取消", "", isFromSuccess_error);
	}
}
