/*
 * Runs a weekly background update check and then looks for a particular payment channel. Each
 * start launches the check on a new thread and sets an alarm to start this service again, using
 * the same intent. The check callback logs the result code. Only code 2 leads on to
 * MasterInterfaceHelper.update. Whatever the code, the callback then reads the pay-channel JSON
 * from AppHelper. It sets Constants.isUseableQMH when any entry's appname equals the literal it
 * compares against.
 */
package com.quadevex.gallarel_mobile.module.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.garvanex.update.AppJson;
import com.garvanex.update.UpdateHelper;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.dorsaza.AppHelper;
import com.dorsaza.MasterInterfaceHelper;
import com.dorsaza.UpdateListener;

import java.util.Calendar;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;

public class UpdateYsSupportService extends Service {

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The check runs on its own thread, so onStartCommand returns without waiting for the
		// network call; each start command creates a separate thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.e("update", MyTime.getTime_current() + "更新YsUFramework服务进来");
				requestYsCheckUpdate();
			}
		}).start();

		// 一周后再次启动本服务
		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(System.currentTimeMillis());
		// 60 * 60 * 24 * 7 = 604800 seconds, so the alarm time is exactly seven days after the
		// current moment.
		startCal.add(Calendar.SECOND, 60 * 60 * 24 * 7);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// A null intent skips the rescheduling, since the PendingIntent is built from it. With
		// request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused, so each start
		// replaces the pending alarm rather than adding another.
		if (intent != null) {
			PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.set(AlarmManager.RTC_WAKEUP, startCal.getTimeInMillis(), mPendingIntent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 银商更新
	private void requestYsSupportUpdate() {
		// The update result is only logged through onState; nothing else in this service reacts to
		// the state code.
		MasterInterfaceHelper masterInterfaceHelper = new MasterInterfaceHelper();
		masterInterfaceHelper.update(getApplicationContext(), new UpdateListener() {
			@Override
			public void onState(int i, String s) {
				LogUtil.e("update", "状态：" + i + "信息" + s);
			}
		});
	}

	// 银商检查更新
	private void requestYsCheckUpdate() {
		// 调用UpdateHelper的checkUpdate接口，传入上下文、包名以及监听器，结果通过回调返回
		UpdateHelper.checkUpdate(MyApplication.mContext, AppUtils.getPackageName(MyApplication.mContext),
				new com.garvanex.update.UpdateListener() {
					/**
					 * 结果标识符:
					 * 1 网络请求成功，有新版本可更新;
					 * 2 网络请求成功，但当前安装的版本已是最新版本;
					 * -1 网络请求失败，网络未连接;
					 * -2 网络请求失败，未安装此应用;
					 * -3 网络请求失败，此终端未注册;
					 * 4 网络请求失败，服务器响应异常
					 */
					@Override
					public void onCheckUpdateResult(int result, AppJson appJSON) {
						super.onCheckUpdateResult(result, appJSON);
						// Only result 2 triggers the follow-up update call; every other code,
						// including unlisted ones, is just logged.
						switch (result) {
							case -3:
								LogUtil.e("update", "YsUFrameworkUpdate网络请求失败，此终端未注册");
								break;
							case -2:
								LogUtil.e("update", "YsUFrameworkUpdate网络请求失败，未安装此应用");
								break;
							case -1:
								LogUtil.e("update", "YsUFrameworkUpdate网络请求失败，网络未连接");
								break;
							case 1:
								LogUtil.e("update", "YsUFrameworkUpdate网络请求成功，有新版本可更新");
								break;
							case 2:
								LogUtil.e("update", "YsUFrameworkUpdate网络请求成功，但当前安装的版本已是最新版本");
								requestYsSupportUpdate();
								break;
							case 4:
								LogUtil.e("update", "YsUFrameworkUpdate网络请求失败，服务器响应异常");
								break;
							default:
								break;
						}

						// This runs after the switch for every result code, so the channel scan
						// happens even when the update check failed.
						String json = AppHelper.getPayChannels(MyApplication.mContext);
						Log.i("sss", "银联支付渠道: " + json);
						if (!TextUtils.isEmpty(json)) {
							try {
								// Each array entry is checked, not just the first. Malformed JSON
								// or an entry without an object is caught and printed, which
								// leaves the flag unchanged.
								JSONArray array = JSONArray.parseArray(json);
								for (int i = 0; i < array.size(); i++) {
									if (TextUtils.equals("全民惠", array.getJSONObject(i).getString("appname"))) {
										// The flag is only ever set here, never cleared, so a
										// match from any earlier check stays in effect.
										Constants.isUseableQMH = "全民惠";
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

}
