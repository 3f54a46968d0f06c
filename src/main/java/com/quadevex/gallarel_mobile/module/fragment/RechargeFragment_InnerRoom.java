/*
 * Shows an internal-card recharge for confirmation, fetches the rebate that goes with it, and runs
 * the recharge with retries and reversals. onCreate reads the bean, card info and card number from
 * the arguments, and onViewCreated requests the rebate and starts a countdown that cancels the
 * payment and closes the activity when it ends. Confirm starts Recharge.rechargeCard with
 * rechargeListener, which retries failures, hands reversals to reverseListener and on success
 * opens RechargeSuccessFragment. The outcome goes to the static RechargeActivity.mPayCallBack when
 * it is set. rechargeMoney_real, the amount credited, starts as the paid amount and becomes paid
 * plus rebate once the rebate arrives.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.RechargeActivity;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_InnerRoonBean;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.Interface.ReverseListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.Recharge;
import com.quadevex.gallarel_mobile.module.util.ReverseUtil;
import com.quadevex.gallarel_mobile.module.util.SysNO;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import java.math.BigDecimal;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 内部卡充值  -----充值信息
 */
public class RechargeFragment_InnerRoom extends BaseFragment {

	@InjectView(R.id.tv_cardNumber) TextView tvCardNumber;
	@InjectView(R.id.tv_userName) TextView tvUserName;
	@InjectView(R.id.tv_card_time) TextView tvCardTime;
	@InjectView(R.id.tv_cardBalance) TextView tvCardBalance;
	@InjectView(R.id.tv_real_payMoney) TextView tvRealPayMoney;
	@InjectView(R.id.tv_given_money) TextView tvGivenMoney;
	@InjectView(R.id.im_refresh) ImageView imRefresh;
	@InjectView(R.id.tv_recharge_money) TextView tvRechargeMoney;
	@InjectView(R.id.ll_container) LinearLayout llContainer;
	@InjectView(R.id.button_cancle) Button buttonCancle;
	@InjectView(R.id.button_confim) Button buttonConfim;
	@InjectView(R.id.tv_time)
	TextView tvTime;

	private Recharge_InnerRoonBean recharge_innerRoonBean; //充值详情
	private PaymentInfoMagcard cardInfo;                   //卡信息
	private RechargeActivity activity;
	private String cardNo;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getArguments();//得到从Activity传来的数据
		// The arguments must hold "object", "cardInfo" and "cardNo"; without the bean the next
		// lines fail on a null value.
		recharge_innerRoonBean = (Recharge_InnerRoonBean) bundle.getSerializable("object");
		cardInfo = (PaymentInfoMagcard) bundle.getSerializable("cardInfo");
		cardNo = bundle.getString("cardNo");
		// Starts the credited amount at the paid amount so success, printing and the callback have
		// a value even if the rebate reply never arrives.
		rechargeMoney_real = recharge_innerRoonBean.getMoney() + "";
		activity = (RechargeActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recharge_innerroon_activity, null);
		ButterKnife.inject(this, view);

		//赋值
		setViewData();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requestGivenMoney(recharge_innerRoonBean.getMoney() +"", cardNo);

		// leftTime is shown as seconds; the null check covers ticks after onDestroyView has reset
		// the views.
		TimerUtils.timer(90, 0, 1000, new TimerUtils.TimerCallback() {
			@Override
			public void onRunning(int leftTime) {
				if(tvTime!=null) {
					tvTime.setText(leftTime + "s");
				}
			}

			@Override
			public void onEnd() {
				// Running out the countdown is treated like cancel: the caller is told the payment
				// was cancelled and the activity closes.
				if (RechargeActivity.mPayCallBack != null) {
					RechargeActivity.mPayCallBack.payCancle();
				}
				activity.finish();
			}
		});
	}

	/**
	 * 赋值
	 */
	private void setViewData() {
		tvCardNumber.setText(cardNo);
		tvUserName.setText(cardInfo.username);
		tvCardTime.setText(MyTime.getTime_());
		tvRealPayMoney.setText("￥"+recharge_innerRoonBean.getMoney());
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// reset nulls the injected views, which is why the network and timer callbacks check them
		// for null. The timer is static in TimerUtils, so it is cancelled here to stop ticks after
		// the view is gone.
		ButterKnife.reset(this);
		TimerUtils.cancleTimer();
	}

	/**
	 * Counts recharge failures since the last success: the first failure makes it 1 and retries,
	 * the second makes it 2 and retries, the third makes it 3 and gives up, so at most three
	 * attempts run without a reversal.
	 */
	int count = 0;
	PayListener rechargeListener	= new PayListener() {
		@Override
		public void onPayStart() {
			DialogUtils.showWaitingDialog("正在充值", getContext());
		}

		@Override
		public void onPaySuccess(PaymentInfoMagcard cardInfo, String payWay, Integer SysNO, E_wallet_Data data) {
			DialogUtils.hideWaitingDialog();
			ToastUtil.showDefault(getContext(), "充值充值成功");

			//充值成功詳情
			RechargeSuccessFragment fragment = new RechargeSuccessFragment();
			Bundle bundle = new Bundle();
			// payMoney is what the user paid, while rechargeMoney uses rechargeMoney_real, which
			// includes the rebate when the lookup succeeded.
			bundle.putString("payMoney", AppUtils.format2Double(Double.parseDouble(recharge_innerRoonBean.getMoney() + "")));   //用户支付金额
			bundle.putString("rechargeMoney", AppUtils.format2Double(Double.parseDouble(rechargeMoney_real)));                   //用户获得金额
			bundle.putString("transNo", cardInfo.transid);           //交易凭证号
			// The order id is the date string followed directly by the current milliseconds.
			bundle.putString("orderId", MyTime.getTime_yyyyMMdd() + System.currentTimeMillis());//订单号
			bundle.putString("cardNo", cardNo);                               //用户卡号
			bundle.putString("integral", cardInfo.integral+"");                    //会员卡余额

			bundle.putString("payType", payWay);
			bundle.putString("spmValue", SysNO + "");

			activity.addFragment(fragment, bundle);

			if (RechargeActivity.mPayCallBack != null) {
				// The callback gets the credited amount rounded half-up to two decimals, e.g.
				// "110.505" becomes 110.51.
				RechargeActivity.mPayCallBack.paySuccess(new BigDecimal(rechargeMoney_real).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), cardInfo.integral, cardInfo.transid);
			}

			count = 0;
		}

		@Override
		public void onPayFailed(String message, String payWay, boolean needReverse, Integer SysNO, float rechargeMoney) {
			DialogUtils.hideWaitingDialog();
			count++;
			if (needReverse) {
				// The amount is kept because a failed reversal is retried from reverseListener,
				// which does not receive it again.
				rechargeMoney_reverse = rechargeMoney;
				ReverseUtil.rechargeMoney_Reverse(rechargeMoney, SysNO + "", cardNo, reverseListener);
			} else {
				if (count < 3) {
					//继续充值
					Recharge.getInstance().rechargeCard(cardNo, recharge_innerRoonBean.getMoney() + "", recharge_innerRoonBean.getPayWay(), Constants.Card_Password, SysNO, rechargeListener);
				} else {
					//请求超时或充值失败
					ToastUtil.showDefault(getContext(), "充值失败：" + message);

					printRechargeOrder(payWay);
					if (RechargeActivity.mPayCallBack != null) {
						RechargeActivity.mPayCallBack.payFailed();
					}
				}
			}
		}
	};

	private String rechargeMoney_real;

	/**
	 * Counts failed reversals: reversals are tried up to three times in all before
	 * mPayCallBack.payFailed is called.
	 */
	int count_reverse = 0;
	float rechargeMoney_reverse;
	ReverseListener reverseListener = new ReverseListener() {
		@Override
		public void reverseStart() {
			DialogUtils.showWaitingDialog("正在发送数据", getContext());
		}

		@Override
		public void reverseSuccess() {
			DialogUtils.hideWaitingDialog();
			count_reverse = 0;
			// After a successful reversal the recharge is retried only while count, shared with
			// rechargeListener, is below 3.
			if (count < 3) {
				Recharge.getInstance().rechargeCard(cardNo, recharge_innerRoonBean.getMoney() + "", recharge_innerRoonBean.getPayWay(), Constants.Card_Password, SysNO.getAndUpdate_SysNO(), rechargeListener);
			} else if (RechargeActivity.mPayCallBack != null) {
				RechargeActivity.mPayCallBack.payFailed();
			}
		}

		@Override
		public void reverseFailed(String message, String message_again, String SysNO) {
			DialogUtils.hideWaitingDialog();
			count_reverse++;
			if (count_reverse < 3) {
				//冲正失败---再次进行冲正
				ReverseUtil.rechargeMoney_Reverse(rechargeMoney_reverse, SysNO + "", cardNo, reverseListener);
			} else {
				if (RechargeActivity.mPayCallBack != null) {
					RechargeActivity.mPayCallBack.payFailed();
				}
			}
		}
	};

	@OnClick({R.id.im_refresh, R.id.button_cancle, R.id.button_confim})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.im_refresh:
				requestGivenMoney(recharge_innerRoonBean.getMoney() + "", cardNo);
				break;
			case R.id.button_cancle:
				//取消充值
				if (RechargeActivity.mPayCallBack != null) {
					RechargeActivity.mPayCallBack.payCancle();
				}
				TimerUtils.cancleTimer();
				activity.finish();
				break;
			case R.id.button_confim:

				// Stopping the countdown first keeps it from cancelling and closing the activity
				// while the recharge is still running.
				TimerUtils.cancleTimer();

				Recharge.getInstance().rechargeCard(cardNo, recharge_innerRoonBean.getMoney() + "", recharge_innerRoonBean.getPayWay(), Constants.Card_Password, SysNO.getAndUpdate_SysNO(), rechargeListener);

				break;
			default:
				break;
		}
	}


	/**
	 * 充值赠送金额
	 */
	private void requestGivenMoney(final String rechargeMoney, String cardNo) {
		try {
			KShopRequestCallBack requestCallBack = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
				@Override
				public void onSuccess(String responseStr) {
					// REBATE_AMOUNT must be a decimal string; if it is absent or not numeric,
					// BigDecimal throws here.
					JSONObject json = JSONObject.parseObject(responseStr);
					String REBATE_AMOUNT = json.getString("REBATE_AMOUNT");   //赠送金额
					//赋值
					if (tvGivenMoney != null) {
						tvGivenMoney.setText("￥" + new BigDecimal(REBATE_AMOUNT).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
					}

					//充值真正金额
					rechargeMoney_real = new BigDecimal(rechargeMoney).add(new BigDecimal(REBATE_AMOUNT)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

					if (tvRechargeMoney != null) {
						tvRechargeMoney.setText("￥" + rechargeMoney_real);
					}
				}

				@Override
				public void onFailed(String isresponseStr, String errMsg, boolean isNeedReturnLogin) {
					//获取失败
					// If the rebate lookup fails, the card is credited the paid amount only, and
					// the refresh icon is shown so the lookup can be repeated.
					rechargeMoney_real = rechargeMoney;
					// rechargeMoney_real is reset before this check, so a failure after the view
					// is gone still credits only the paid amount.
					if (tvGivenMoney == null) {
						return;
					}
					tvGivenMoney.setText("获取失败");
					tvRechargeMoney.setText("￥" + rechargeMoney);
					imRefresh.setVisibility(View.VISIBLE);
				}

				@Override
				public void requestAgain() {

				}
			}, activity, "select", "");
			// Network and parsing failures only reach the callbacks; an exception while building
			// or sending the request is printed and the screen keeps the values it had.
			HttpRequestHelper.postRecharge_GivenMoney(activity.stationcode, rechargeMoney, cardNo, requestCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实体卡充值单
	 *
	 * @param payWay
	 */
	private void printRechargeOrder(final String payWay) {
		// Printing runs on the thread pool, so the error dialog has to be posted back to the UI
		// thread.
		ThirdUtils.execute_ThreadPool(new Runnable() {
			@Override
			public void run() {
				PrintYsUtils.printRechargeOrder(getContext(), payWay, "", activity.stationcode, cardNo, recharge_innerRoonBean.getMoney() + "", rechargeMoney_real, 3, false, "", MyTime.getTime_(), "", new PrintYsUtils.PrintListener() {
					@Override
					public void printError(final String errorMsg) {
						// The dialog is shown only while the activity is still alive; confirming
						// it calls printRechargeOrder again with the same payWay, which can repeat
						// until printing works or the user cancels.
						if (!ActivityManager.instance().isActivityDestroy(getActivity())) {
							//打印失败  Activity没有销毁
							ThirdUtils.runUiThread(new Runnable() {
								@Override
								public void run() {
									AlertUtils.showPrintErrorDialog(getContext(), errorMsg, true, new IDialogClickListener() {
										@Override
										public void onConfirm() {
											printRechargeOrder(payWay);
										}

										@Override
										public void onCancel() {

										}
									});
								}
							});
						}
					}

					@Override
					public void printFinish() {
					}
				});
			}
		});
	}
}
