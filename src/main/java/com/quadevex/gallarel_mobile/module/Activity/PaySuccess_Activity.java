/*
 * Ends a completed payment. onCreate reads the payment and order beans from the intent, reports
 * the transaction record upstream, starts receipt printing and saves the order locally on a
 * background thread. Printing runs on a thread pool and reports back through a listener. A
 * successful print, or a declined retry after a print error, shows the back button and starts a
 * TimerUtils countdown; the countdown's end calls finishActivityButMain. An invoice order without
 * a QR link can be re-requested, and print runs again when that request ends. The save thread and
 * onDestroy lock on paycontentbean so that goodsOrderlBean is cleared only after both are done.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;
import com.quadevex.gallarel_mobile.module.Bean.OrderDetailBean;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.E_wallet_DataDao;
import com.quadevex.gallarel_mobile.module.DBhelper.OrderDetailDao;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.quadevex.gallarel_mobile.module.DBhelper.UsedCouponDao;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.presenter.OrderSureActivityPresenter;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import java.text.ParseException;
import java.util.HashMap;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccess_Activity extends BaseActivity {

	/**
	 * Both views are bound by ButterKnife.inject in onCreate and are null before that call.
	 */
	@InjectView(R.id.rl_contener)
	RelativeLayout rlContener;
	@InjectView(R.id.bt_back)
	Button btBack;
	private PayContentBean paycontentbean;
	private OrderBeanNew calculateResultBean;
	/**
	 * Read from shared preferences. "1" selects the EBS upload and the invoice check before
	 * printing; any other value uses the order-center upload.
	 */
	private String isLG;
	/**
	 * Null for the normal flow. "InnerRoom" switches printing to the card consume slip and makes
	 * back finish only this screen.
	 */
	private String from;
	/**
	 * saveDone and destroyed are read and written only inside synchronized (paycontentbean).
	 */
	private boolean saveDone;
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_layout);
		ButterKnife.inject(this);
		// paycontentbean is required, because every later step reads it directly.
		paycontentbean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
		calculateResultBean = (OrderBeanNew) getIntent().getSerializableExtra("calculateResultBean");
		isLG = spm.getValue("islg", String.class);
		from = getIntent().getStringExtra("from");
		// The three steps are started in this order, but printing and saving both finish off the
		// UI thread, so the order in which they complete is not fixed.
		updateLiuShui();
		print();
		saveConsumeDet();
	}

	public void updateLiuShui() {
		// An empty from also skips the upload. In print, an empty from matches neither branch, so
		// nothing is printed either.
		if (TextUtils.isEmpty(from)) {
			if (TextUtils.equals("1", isLG)) {
				// The callback argument is null and the result is not used here.
				new OrderSureActivityPresenter(null).upDataLiuShuiToEBS(paycontentbean, null);
			} else {
				new OrderSureActivityPresenter(null).upDataLiuShuiToOrderCenter(calculateResultBean, paycontentbean, null);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityManager.instance().finishActivityButMain();
		}
        // The event is still passed to the superclass, so default back handling is not suppressed.
        return super.onKeyDown(keyCode, event);
	}
	 
	/**
	 * With from null and isLG "1", an invoice order whose QRUrl is empty asks first: confirm
	 * re-requests the invoice, and cancel prints anyway. Every other from-null case prints
	 * directly, and "InnerRoom" prints the consume slip.
	 */
	private void print() {
		if (from == null) {
			if ("1".equals(isLG)) {
				if (paycontentbean.isInvoice) {
					if (paycontentbean.QRUrl == null || "".equals(paycontentbean.QRUrl) || paycontentbean.QRUrl.length() < 1) {
						AlertUtils.showInvoiceErrorDialog(this, "发票获取失败，是否重新获取？", new IDialogClickListener() {
							@Override
							public void onConfirm() {
								// requsetInvoice calls print again when the request ends, so this
								// dialog can come back until a QR link arrives or the user
								// cancels.
								requsetInvoice();
							}

							@Override
							public void onCancel() {
								printDetailed();
							}
						});
					} else {
						printDetailed();
					}
				} else {
					printDetailed();
				}
			} else {
				printDetailed();
			}
		} else if (from.equals("InnerRoom")) {
			printConsumeReceipts();
		}
	}

	private void printConsumeReceipts() {
		ThirdUtils.execute_ThreadPool(new Runnable() {
			@Override
			public void run() {
				String cardbalance = "";
				// With payway "03" the slip amount is settle_jf, and with "01" it is settleTotal;
				// any other payway leaves it empty.
				if (paycontentbean.goodsOrderlBean.content.orderbean.payway.equals("03")) {
					cardbalance = paycontentbean.goodsOrderlBean.content.settle_jf;
				} else if (paycontentbean.goodsOrderlBean.content.orderbean.payway.equals("01")) {
					cardbalance = paycontentbean.goodsOrderlBean.content.settleTotal + "";
				}
				String currentBalance = paycontentbean.cardInfo.account_balance + "";
				PrintYsUtils.printConsumeFormInnerRoom(getApplicationContext(), "中化石油POS签购单", paycontentbean.cardInfo.cardnumber, "消费", paycontentbean.goodsOrderlBean.content.sysNo,
						paycontentbean.goodsOrderlBean.content.tradeNo, cardbalance, currentBalance, paycontentbean.goodsOrderlBean.content.orderbean.payway, new PrintYsUtils.PrintListener() {
							@Override
							public void printError(final String errorMsg) {
								// The error dialog is skipped once the activity is destroyed,
								// because showing a dialog on a finished activity would throw.
								if (!ActivityManager.instance().isActivityDestroy(PaySuccess_Activity.this)) {
									ThirdUtils.runUiThread(new Runnable() {
										@Override
										public void run() {
											AlertUtils.showPrintErrorDialog(PaySuccess_Activity.this, errorMsg, true, new IDialogClickListener() {
												@Override
												public void onConfirm() {
													// A retry reprints the whole slip as a new pool
													// task.
													printConsumeReceipts();

												}

												@Override
												public void onCancel() {
													// Cancel gives up printing but starts the same
													// countdown a successful print does.
													btBack.setVisibility(View.VISIBLE);
													TimerUtils.timer(5, 0, 1000, timerCallback);
												}
											});
										}
									});
								}
							}

							@Override
							public void printFinish() {
								// The view is touched on the UI thread; unlike printDetailed, there
								// is no destroyed check.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										btBack.setVisibility(View.VISIBLE);
										TimerUtils.timer(5, 0, 1000, timerCallback);
									}
								});
							}
						});
			}
		});
	}

	private void updateICCardMsg() {
		if (TextUtils.equals(paycontentbean.loginType, "1")) {// IC卡登陆需要更新
			if (paycontentbean.icCardConsumeTotal != null) {
				ReadAndUpdateICCardYsUtils.updateICCard(paycontentbean);
			}
		}
	}
	 
	private void printDetailed() {
		// The waiting dialog is hidden by whichever listener callback fires, or by the catch if
		// submitting the task throws.
		DialogUtils.showWaitingDialog("打印中", this);
		try {
			 
			ThirdUtils.execute_ThreadPool(new Runnable() {
				@Override
				public void run() {
					PrintYsUtils.pintConsumeResult(getApplication(), "加油小票", null, false, -1, new PrintYsUtils.PrintListener() {
						@Override
						public void printError(final String errorMsg) {
							// The dialog is hidden before the destroyed check so it is dismissed
							// even when no error dialog follows.
							DialogUtils.hideWaitingDialog();
							if (!ActivityManager.instance().isActivityDestroy(PaySuccess_Activity.this)) {
								ThirdUtils.runUiThread(new Runnable() {
									@Override
									public void run() {
										AlertUtils.showPrintErrorDialog(PaySuccess_Activity.this, errorMsg, true, new IDialogClickListener() {
											@Override
											public void onConfirm() {
												// A retry shows the waiting dialog again and
												// resubmits the print.
												printDetailed();
											}

											@Override
											public void onCancel() {
												btBack.setVisibility(View.VISIBLE);
												TimerUtils.timer(5, 0, 1000, timerCallback);
											}
										});
									}
								});
							}
						}

						@Override
						public void printFinish() {
							DialogUtils.hideWaitingDialog();
							if (!ActivityManager.instance().isActivityDestroy(PaySuccess_Activity.this)) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										btBack.setVisibility(View.VISIBLE);
										TimerUtils.timer(5, 0, 1000, timerCallback);
									}
								});
							}
						}
					}, paycontentbean);
				}
			});
		} catch (Exception e) {
			DialogUtils.hideWaitingDialog();
		}
	}

	/**
	 * Shared by every print path. Each tick puts the seconds left into the back button label, and
	 * onEnd calls finishActivityButMain.
	 */
	TimerUtils.TimerCallback timerCallback = new TimerUtils.TimerCallback() {
		@Override
		public void onRunning(int leftTime) {
			LogUtil.i("ssssssssssss:" + leftTime);
			if (btBack != null) {
				btBack.setText("返回首页(" + leftTime + "s)");
			}

		}

		@Override
		public void onEnd() {
			ActivityManager.instance().finishActivityButMain();
		}
	};

	/**
	 * Shown in the invoice request's onStart and dismissed in both onSuccess and onFailure.
	 */
	ProgressHUD progressHUD = null;

	/**
	 * 开发票
	 */
	private void requsetInvoice() {

		// The invoice request is keyed by the value saved under "invoiceData" in shared
		// preferences.
		String tranjogobalno = spm.getValue("invoiceData", String.class);
		HttpRequestHelper.postPrintInvoice(tranjogobalno, new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onStart() {
				super.onStart();
				progressHUD = ProgressHUD.show(PaySuccess_Activity.this, null, null);
			}

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> response) {
				HttpResponseBean bean = response.result;
				if (bean != null) {
					Log.e("ym", "YM发票result1" + bean.responseInfo.result);
					HashMap<String, String> map = HttpParseData.parseBase_RPOSE(bean.responseInfo);

					// Status "OK" stores QRCodeUrl from the content and sets both is_invoice and
					// invoiceState to "2". Any other status, or a null result, sets both to "0". A
					// JSON parse failure leaves all three unchanged.
					if (map.get("status").equals("OK")) {
						LogUtils.i("=======开发票成功");
						String content = map.get("content");
						try {
							JSONObject object = new JSONObject(content);
							String qrcodeURL = object.getString("QRCodeUrl");
							paycontentbean.QRUrl = qrcodeURL;
							paycontentbean.liuShuiBean.is_invoice = "2";// ：开票成功
							paycontentbean.invoiceState = "2";
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {

						paycontentbean.liuShuiBean.is_invoice = "0";// ：开票失败
						paycontentbean.invoiceState = "0";
						LogUtils.i("=======开发票失败 onSuccess");
					}
				} else {
					paycontentbean.invoiceState = "0";
					paycontentbean.liuShuiBean.is_invoice = "0";
				}
				// print runs before the progress dialog is dismissed. With QRUrl now set it prints
				// directly; otherwise it asks again.
				print();
				AppUtils.dismissDialog(progressHUD);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i("=======开发票失败 onFailure");
				AppUtils.dismissDialog(progressHUD);
				// On failure nothing is changed, so print still finds QRUrl empty and shows the
				// retry dialog.
				print();
			}

		});
	}

	public void backHomePage(View v) {
		ActivityManager.instance().finishActivityButMain();
		// The countdown is cancelled so that onEnd does not call finishActivityButMain a second
		// time.
		TimerUtils.cancleTimer();
	}

	/**
	 * Saves the order row, the detail rows, the e-wallet record, and the coupon when one was used.
	 * All of these read goodsOrderlBean, which is why onDestroy must not clear it before saveDone.
	 */
	private void saveConsumeDet() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OrdersDao ordersDao = DB_Manager.getInstance(getApplicationContext()).getDaoSession().getOrdersDao();
				OrderDetailDao orderDetailDao = DB_Manager.getInstance(getApplicationContext()).getDaoSession().getOrderDetailDao();
				E_wallet_DataDao e_wallet_DataDao = DB_Manager.getInstance(getApplicationContext()).getDaoSession().getE_wallet_DataDao();
				UsedCouponDao usedCouponDao = DB_Manager.getInstance(getApplicationContext()).getDaoSession().getUsedCouponDao();
				saveOrder(ordersDao);
				saveorderDetail(orderDetailDao);
				saveE_(e_wallet_DataDao);
				if (paycontentbean.coupon != null) {// 是否使用优惠券
					saveCoupon(usedCouponDao);
				}
				// Uses the same lock as onDestroy. If the activity was destroyed first, the
				// clearing it skipped happens here. Without the lock, each side could see the
				// other's flag as false and the bean would never be cleared.
				synchronized (paycontentbean) {
					saveDone = true;
					if (destroyed) {
						paycontentbean.goodsOrderlBean = null;
					}
				}
			}
		}).start();
	}

	private void saveCoupon(UsedCouponDao usedCouponDao) {
		// Links the coupon to the order by orderId and records receivableTotal as the deal amount
		// before adding it.
		paycontentbean.coupon.setOrderId(paycontentbean.goodsOrderlBean.content.orderId);
		paycontentbean.coupon.setDealMoney(paycontentbean.goodsOrderlBean.content.receivableTotal);
		paycontentbean.coupon.setUpDateTime(MyTime.getTime_());
		usedCouponDao.add(paycontentbean.coupon);
	}

	private void saveE_(E_wallet_DataDao e_wallet_DataDao) {
		E_wallet_Data e_wallet_data = paycontentbean.goodsOrderlBean.content.e_wallet_data;
		if (e_wallet_data != null) {
			e_wallet_DataDao.saveE_(paycontentbean.goodsOrderlBean.content.orderId, e_wallet_data);
		}
	}

	/**
	 * 保存消费信息到本地
	 */
	private void saveOrder(OrdersDao ordersDao) {

		// Only the ParseException from parsing tradetime is caught here, and it skips adding the
		// row.
		try {
			GoodsOrderlBean.Order order = paycontentbean.goodsOrderlBean.content;
			OrdersBean ordersBean = new OrdersBean();
			ordersBean.setOrderid(order.orderId);
			ordersBean.setTradeNo(order.tradeNo);
			ordersBean.setSysNO(order.sysNo);
			LogUtils.i("交订单编号：" + order.orderId);
			LogUtils.i("交易流水：" + order.tradeNo);
			ordersBean.setUserName(paycontentbean.cardInfo.username);
			// tradetime must be in yyyyMMddHHmmss form (14 digits) and is then reformatted by
			// getTime_1.
			ordersBean.setConsumeTime(MyTime.getTime_1(MyTime.stringToLong(order.orderbean.tradetime, "yyyyMMddHHmmss")));
			ordersBean.setPayWay1(paycontentbean.goodsOrderlBean.content.orderbean.payway);
			ordersBean.setPayWay2(paycontentbean.goodsOrderlBean.content.orderbean.payway_jf);
			// A negative settleTotal, e.g. -5.0, is stored as "0.0". Zero or more is stored as its
			// string form, e.g. 12.5 becomes "12.5".
			if (order.settleTotal < 0.0) {
				ordersBean.setMoney_pay("0.0");
			} else {
				ordersBean.setMoney_pay(order.settleTotal + "");
			}
			ordersBean.setMoney_jf(order.settle_jf + "");
			ordersBean.setMoney_total(order.receivableTotal);

			// Card number priority: the physical card number with its own type, then wxopenid as
			// WxCard, zfbopenid as AliCard, carNo_YL as YlCard, and otherwise an empty number with
			// OtherCard.
			if (!TextUtils.isEmpty(paycontentbean.cardInfo.cardnumber)) {
				ordersBean.setCardNum(paycontentbean.cardInfo.cardnumber);
				ordersBean.setCardType(paycontentbean.cardInfo.cardType.getValue());// 如果有实体卡号则设置卡类型
			} else if (!TextUtils.isEmpty(paycontentbean.cardInfo.wxopenid)) {
				ordersBean.setCardNum(paycontentbean.cardInfo.wxopenid);
				ordersBean.setCardType(CardType.WxCard.getValue());
			} else if (!TextUtils.isEmpty(paycontentbean.cardInfo.zfbopenid)) {
				ordersBean.setCardNum(paycontentbean.cardInfo.zfbopenid);
				ordersBean.setCardType(CardType.AliCard.getValue());
			} else if (!TextUtils.isEmpty(paycontentbean.cardInfo.carNo_YL)) {
				ordersBean.setCardNum(paycontentbean.cardInfo.carNo_YL);
				ordersBean.setCardType(CardType.YlCard.getValue());
			} else {
				ordersBean.setCardNum("");
				ordersBean.setCardType(CardType.OtherCard.getValue());
			}
			ordersBean.setDiscount(order.discountTotal + "");
			ordersBean.setDiscount_payWay(paycontentbean.payDiscount);
			ordersBean.setDiscount_coupon(paycontentbean.couponAmt);

			ordersBean.setStationNo(stationcode);

			// The sign-in date and shift come from shared preferences at save time, not from the
			// order.
			String signInDate = spm.getValue("signInDate", String.class);
			String signInBan = spm.getValue("signInBan", String.class);

			ordersBean.setSignInDate(signInDate);
			ordersBean.setSignInBan(signInBan);
			ordersBean.setConsumeType(OrdersBean.OrderType.Consume.getConsumeType());

			ordersDao.addOrder(ordersBean);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存消费详情
	 */
	private void saveorderDetail(OrderDetailDao dao) {

		try {
			GoodsOrderlBean.Order order = paycontentbean.goodsOrderlBean.content;

			OrderDetailBean bean = new OrderDetailBean();
			// The oil row and the goods rows all use orderId as their trade number, so one order's
			// detail rows share that key.
			bean.setTradeNo(order.orderId);
			bean.setGoodsId("");
			bean.setGoodsType(order.orderbean.oiltype);
			// A null oilname throws here, and the catch below then skips every remaining detail
			// row.
			bean.setGoodsName(order.orderbean.oilname.trim());
			bean.setGoodsPrice(order.orderbean.price);
			bean.setGoodsCount(order.orderbean.amount);
			bean.setDiscount(order.orderbean.fav_money + "");
			bean.setTotalMoney(order.orderbean.money);
			bean.setConsumeTime(MyTime.getTime_1(MyTime.stringToLong(order.orderbean.tradetime, "yyyyMMddHHmmss")));
			bean.setGunNum(order.orderbean.gunno);
			bean.setStationNo(stationcode);
			bean.setOilGoods(true);
			dao.addOrderDetail(bean);

			// Adds one row per item in order.goods, stamped with the current time rather than
			// tradetime.
			for (GoodsBean bean2 : order.goods) {
				OrderDetailBean bean1 = new OrderDetailBean();
				bean1.setTradeNo(order.orderId);
				bean1.setGoodsId(bean2.goodsId);
				bean1.setGoodsType(bean2.type);
				bean1.setGoodsName(bean2.goodsName);
				bean1.setGoodsPrice(bean2.price);
				bean1.setGoodsCount(bean2.quantity + "");
				bean1.setDiscount(bean2.discount + "");
				bean1.setTotalMoney(bean2.subtotal);
				bean1.setConsumeTime(MyTime.getTime_current());
				bean1.setGunNum("");
				bean1.setStationNo(stationcode);
				bean1.setOilGoods(false);

				dao.addOrderDetail(bean1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after a failure, so the detail DAO is always closed once this method ends.
			dao.closeDB();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The countdown is cancelled first so that its onEnd cannot finish activities after this
		// screen has already been handled.
		TimerUtils.cancleTimer();
		// Coming from "InnerRoom" closes only this screen; otherwise finishActivityButMain closes
		// every activity except the main one.
		if (from != null && from.equals("InnerRoom")) {// 从便利店跳转过来
			finish();
		} else {
			ActivityManager.instance().finishActivityButMain();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TimerUtils.cancleTimer();
		// The card password and number held in Constants are cleared when this screen is
		// destroyed.
		Constants.Card_Password = null;
		Constants.cardNo = null;
		// If the background save is still running, it clears goodsOrderlBean when it finishes.
		synchronized (paycontentbean) {
			destroyed = true;
			if (saveDone) {
				paycontentbean.goodsOrderlBean = null;
			}
		}
	}
}
