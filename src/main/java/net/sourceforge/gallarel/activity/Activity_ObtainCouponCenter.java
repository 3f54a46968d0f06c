/*
 * Shows the coupon-claim list. Cached JSON from preferences is shown first, then refreshed from
 * the server on create, on pull-down and every 15 seconds. initData wires three things: a
 * pull-to-refresh listener, a Handler that reloads and reschedules itself, and a CommonAdapter
 * bound to list_coupon. On a successful response, getCouponData refills that list in place and
 * writes it back to the cache under Spkey.UI_OBTAINCOUPONCENTER. initView must run before initData
 * because the listeners use sv_data and lv_data. The static updateCoupondata refreshes only that
 * cache, so a later opening of this screen starts from newer cached data.
 */
package net.sourceforge.gallarel.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.ObtainCouponBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.constantsvalue.Spkey;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.qrcode.CreateQRImageTest;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 领券中心
 */
public class Activity_ObtainCouponCenter extends BaseActivity {
	/**
	 * Pull-down container; its refresh spinner is ended by onRefreshComplete after every request
	 * outcome and after the offline delay.
	 */
	private PullToRefreshScrollView sv_data;
	private ListView lv_data;
	/**
	 * Drives the periodic refresh: each message reloads quietly and posts the next one, so the
	 * chain runs until onDestroy clears its queue.
	 */
	private Handler mHandler;
	/**
	 * Delay between periodic refreshes, 15 * 1000 = 15000 ms.
	 */
	private static final int UPDATEINTEGRALTIME = 15 * 1000;
	/**
	 * Assigned only when getCouponData runs with show true; both callbacks still pass it to
	 * AppUtils.dismissDialog.
	 */
	ProgressHUD hud_coupon;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled rather than reassigned, so
	 * the adapter keeps showing the same instance.
	 */
	private List<ObtainCouponBean> list_coupon = new ArrayList<ObtainCouponBean>();
	private CommonAdapter<ObtainCouponBean> adapter_coupon;
	private ImageView iv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obtaincouponcenter);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending 15-second runnable and any queued message, so no reload is started
		// after the activity goes away.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		iv_title = (ImageView) findById(R.id.iv_title);
		iv_title.setImageResource(R.drawable.smlq);
		sv_data = (PullToRefreshScrollView) findById(R.id.sv_data);
		lv_data = (ListView) findById(R.id.lv_data);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		sv_data.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Offline: no request is sent, so the spinner is closed after 500 ms through a
				// fresh Handler and a failure toast is shown.
				if (AppUtils.isNetworkAvaiable(mContext)) {
					getCouponData(false);
				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							sv_data.onRefreshComplete();
						}
					}, 500);
					toShowFaile(R.string.unAvalibNetWork);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});

		// Each message does a quiet reload and posts the next message 15 s later; together with
		// the first post at the end of initData this gives one refresh every 15 s.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 更新数据
				if (Activity_ObtainCouponCenter.this == null
						|| Activity_ObtainCouponCenter.this.isFinishing())
					return;
				getCouponData(false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				}, UPDATEINTEGRALTIME);// 每隔15秒更新领券数据
			}
		};

		adapter_coupon = new CommonAdapter<ObtainCouponBean>(list_coupon,
				mContext, R.layout.lv_item_obtaincoupon) {

			@Override
			public void convert(CommonViewHolder holder, int position,
					ObtainCouponBean mPaySuccessRedPacketBean) {
				// Null items are skipped, leaving the recycled row's previous content in place.
				if (mPaySuccessRedPacketBean != null) {
					TextView tv_money = holder.getView(R.id.tv_money);
					TextView tv_coupontype = holder.getView(R.id.tv_coupontype);
					TextView tv_couponame = holder.getView(R.id.tv_couponname);
					TextView tv_coupondescripe = holder
							.getView(R.id.tv_coupondescripe);
					ProgressBar pb_yiqiang = holder.getView(R.id.pb_yiqiang);
					TextView tv_progress = holder.getView(R.id.tv_progress);
					ImageView iv_qr = holder.getView(R.id.iv_qrcode);

					tv_money.setText("¥" + mPaySuccessRedPacketBean.price);
					tv_coupontype.setText(mPaySuccessRedPacketBean.coupontype);
					tv_couponame.setText(mPaySuccessRedPacketBean.title);
					tv_coupondescripe
							.setText(mPaySuccessRedPacketBean.subtitle);
					// ratio is parsed with Integer.valueOf, so it must be a numeric string; for
					// example "40" sets progress 40 and the label reads 40%.
					pb_yiqiang.setProgress(Integer
							.valueOf(mPaySuccessRedPacketBean.ratio));
					tv_progress.setText("已抢" + mPaySuccessRedPacketBean.ratio
							+ "%");

					// A QR bitmap is generated on every bind, sized from the two dimension
					// resources, and the logo is then drawn into its centre.
					Bitmap qrBitmap = CreateQRImageTest.createQRImage(
							mPaySuccessRedPacketBean.qrurl,
							getResources().getDimensionPixelSize(
									R.dimen.item_obtaincoupon_ivqrwidth),
							getResources().getDimensionPixelSize(
									R.dimen.item_obtaincoupon_ivqrheight));
					iv_qr.setImageBitmap(CreateQRImageTest
							.addLogo(qrBitmap, BitmapFactory.decodeResource(
									getResources(), R.drawable.syappicon)));// 二维码中间加应用图标
				}
			}
		};
		lv_data.setAdapter(adapter_coupon);

		// 先显示缓存数据
		if (!TextUtils.isEmpty(spm
				.getValue(Spkey.UI_OBTAINCOUPONCENTER, String.class))) {
			try {
				String cacheData = spm.getValue(Spkey.UI_OBTAINCOUPONCENTER,
						String.class);
				TypeToken<List<ObtainCouponBean>> token = new TypeToken<List<ObtainCouponBean>>() {

				};
				list_coupon.clear();
				// The TypeToken keeps the List<ObtainCouponBean> element type, which Gson needs to
				// build beans rather than generic maps.
				list_coupon.addAll((List<ObtainCouponBean>) new Gson().fromJson(
						cacheData, token.getType()));
                adapter_coupon.notifyDataSetChanged();
                if(list_coupon.size() == 0){
                    toShowSuccess("暂无数据");
                }
				// Quiet refresh, because cached rows are already on screen.
				getCouponData(false);
			} catch (Exception e) {
				getCouponData(true);
			}
		} else {
			getCouponData(true);
		}
		// Starts the periodic chain; the first reload comes 15 s after creation.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, UPDATEINTEGRALTIME);// 每隔15秒更新领券数据
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the left title button is handled here; it closes the screen.
		switch (v.getId()) {// 点击事件
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取领券数据
	 */
	private void getCouponData(boolean show) {
		// show is true only for a first load without usable cache; pull-down and timer reloads
		// pass false.
		if (show)
			hud_coupon = ProgressHUD.show(this, null, true, null);
		HttpRequestHelper.postObtainCoupon(new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				// The HUD and the pull spinner are closed before the result is inspected, on both
				// the success and the failure path.
				AppUtils.dismissDialog(hud_coupon);
				sv_data.onRefreshComplete();
				Map<String, Object> resultMap = HttpParseData
						.parseObtainCoupon(responseInfo.result.responseInfo);
				if (resultMap != null) {
					ResponseDataBean responseDataBean = (ResponseDataBean) resultMap
							.get("responsedatabean");
					// S1001 is the only code treated as success; any other code shows the server's
					// msg text.
					switch (HttpResponseCode.getCode(responseDataBean.result)) {
					case S1001:
						list_coupon.clear();
						list_coupon.addAll((List<ObtainCouponBean>) resultMap
								.get("list"));
						// The new list is stored as JSON in the same form initData parses from the
						// cache.
						MyApplication.spm.setValue(Spkey.UI_OBTAINCOUPONCENTER, new Gson()
								.toJson(list_coupon), String.class);
						adapter_coupon.notifyDataSetChanged();
						if(list_coupon.size() == 0){
							toShowSuccess("暂无数据");
						}
						break;
					default:
						getCouponDataFaile(responseDataBean.msg);
						break;
					}
				} else {
					// A null map from the parser falls back to the generic failure text.
					getCouponDataFaile(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				AppUtils.dismissDialog(hud_coupon);
				sv_data.onRefreshComplete();
				getCouponDataFaile(null);
			}
		});
	}

	/**
	 * 获取失败
	 */
	private void getCouponDataFaile(String msg) {
		// A null msg means there is no server message, so a default retry hint is shown.
		if (msg == null) {
			toShowFaile("数据刷新失败，请下拉刷新重试");
		} else {
			toShowFaile(msg);
		}
	}

	/**
	 * Sends the same request as getCouponData but touches no views. It only rewrites the cache on
	 * S1001, and failures are ignored.
	 */
	public static void updateCoupondata() {
		HttpRequestHelper.postObtainCoupon(new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				Map<String, Object> resultMap = HttpParseData
						.parseObtainCoupon(responseInfo.result.responseInfo);
				if (resultMap != null) {
					ResponseDataBean responseDataBean = (ResponseDataBean) resultMap
							.get("responsedatabean");
					switch (HttpResponseCode.getCode(responseDataBean.result)) {
					case S1001:
						MyApplication.spm.setValue(
								Spkey.UI_OBTAINCOUPONCENTER,
								new Gson().toJson((List<ObtainCouponBean>) resultMap
										.get("list")), String.class);
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
}
