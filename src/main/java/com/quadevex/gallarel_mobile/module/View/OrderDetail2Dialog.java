/*
 * Shows a non-cancelable order confirmation dialog filled from a PayContentBean. It lists the card
 * number, order id, current time, points and coupon deductions, member discount and settle total.
 * Every constructor calls init, which pads and sizes the window and inflates the layout. init then
 * fills the views through a ViewHolder and shows the dialog right away, so callers do not call
 * show themselves. Both buttons dismiss the dialog first and then notify the optional
 * OnClickListener. setData also writes back into the bean when points are used.
 */
package com.quadevex.gallarel_mobile.module.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solviza.smartpay.R;

import java.math.BigDecimal;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;

public class OrderDetail2Dialog extends Dialog {
	/**
	 * Set only by the four-argument constructor, where the Context is cast to Activity; a
	 * non-Activity context throws ClassCastException there.
	 */
	private Activity mContext;
	private PayContentBean paycontentbean;
	private OnClickListener onClickListener;

	public OrderDetail2Dialog(@NonNull Context context) {
		super(context);
		init();
	}

	/**
	 * The fields are assigned before init because setData reads paycontentbean and
	 * onClickListener, and getContentView inflates through mContext.
	 */
	public OrderDetail2Dialog(@NonNull Context context, int themeResId, PayContentBean paycontentbean, OnClickListener onClickListener) {
		super(context, themeResId);
		this.paycontentbean = paycontentbean;
		this.mContext = (Activity) context;
		this.onClickListener = onClickListener;
		init();
	}

	protected OrderDetail2Dialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public void init() {
		Window window = getWindow();
		// Top padding is a fifteenth and bottom padding a twentieth of the value from
		// AppUtils.getWithDisplay; for 1080 that is 72 and 54 pixels.
		window.getDecorView().setPadding(0, AppUtils.getWithDisplay(mContext) / 15, 0, AppUtils.getWithDisplay(mContext) / 20);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		setContentView(getContentView());
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// The dialog is shown as soon as it is constructed.
		show();
	}

	public View getContentView() {
		View view = mContext.getLayoutInflater().inflate(R.layout.layout_orderdetail2_dialog, null);
		setData(new ViewHolder(view));
		return view;
	}

	/**
	 * 为Dialog设置数据
	 *
	 * @param mViewHolder
	 */
	private void setData(ViewHolder mViewHolder) {


		// cardInfo, goodsOrderlBean and its content are dereferenced without null checks, so all
		// must be present; only coupon is checked for null.
		PaymentInfoMagcard cardInfo = paycontentbean.cardInfo;
		// 设置卡号
		mViewHolder.tvCardNomber.setText(cardInfo.cardnumber);
		// 设置订单流水
		mViewHolder.tvOrderID.setText(paycontentbean.orderId);
		// 设置下单日期
		mViewHolder.tvTime.setText(MyTime.getTime_current());

		// settle_jf must be integer text. For example, "200" shows "-200" and "0" hides the points
		// row; non-numeric or null text throws NumberFormatException.
		int jf = Integer.parseInt(paycontentbean.goodsOrderlBean.content.settle_jf);
		if (jf > 0) {
			// This writes into the caller's bean while the dialog is being built, before either
			// button is pressed.
			paycontentbean.goodsOrderlBean.content.orderbean.payway_jf = "03";
			mViewHolder.tvJfAmount.setText("-" + jf);
		} else {
			mViewHolder.groupJf.setVisibility(View.GONE);
		}

		if (paycontentbean.coupon != null) {
			float faceValue = paycontentbean.coupon.getFaceValue();
			// BigDecimal is built from the float's exact binary value, so any positive face value
			// counts; 5.0f shows "-5.0", while zero or negative hides the coupon row.
			if (new BigDecimal(faceValue).compareTo(BigDecimal.ZERO) > 0) {
				mViewHolder.tvCouponAmount.setText("-" + faceValue);
			} else {
				mViewHolder.groupCoupon.setVisibility(View.GONE);
			}
		} else {
			mViewHolder.groupCoupon.setVisibility(View.GONE);
		}
		double discountTotal = paycontentbean.goodsOrderlBean.content.discountTotal;
		// There is no else branch and the member row has no group, so for a zero or negative
		// discount the row stays visible with its layout text.
		if (new BigDecimal(discountTotal).compareTo(BigDecimal.ZERO) > 0) {
			mViewHolder.tvMemberAmount.setText("-" + discountTotal);
		}

		// The settle total is shown as is, through string concatenation, without formatting.
		mViewHolder.tvRealAmount.setText(paycontentbean.goodsOrderlBean.content.settleTotal + "");
		// The zhcx row is always hidden here, whatever the bean holds.
		mViewHolder.groupZhcx.setVisibility(View.GONE);
		// 返回
		mViewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a null listener the button only closes the dialog.
				dismiss();
				if (onClickListener != null) {
					onClickListener.onCancelClick();
				}
			}
		});
		// 提交上报
		mViewHolder.btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (onClickListener != null) {
					onClickListener.onSubmitClick();
				}
			}
		});


	}

	/**
	 * Callbacks for the two buttons, each called after the dialog has been dismissed.
	 */
	public interface OnClickListener {
		void onSubmitClick();

		void onCancelClick();
	}

	/**
	 * The fields are package-visible so the ViewHolder injector can assign them; construction
	 * binds them at once from the inflated view.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_cardNomber)
		TextView tvCardNomber;
		@InjectView(R.id.tv_orderID)
		TextView tvOrderID;
		@InjectView(R.id.tv_time)
		TextView tvTime;
		@InjectView(R.id.tv_payAmount)
		TextView tvPayAmount;
		@InjectView(R.id.tv_jfAmount)
		TextView tvJfAmount;
		@InjectView(R.id.tv_couponAmount)
		TextView tvCouponAmount;
		@InjectView(R.id.tv_zhcxAmount)
		TextView tvZhcxAmount;
		@InjectView(R.id.tv_memberAmount)
		TextView tvMemberAmount;
		@InjectView(R.id.tv_realAmount)
		TextView tvRealAmount;
		@InjectView(R.id.btn_cancel)
		Button btnCancel;
		@InjectView(R.id.btn_sure)
		Button btnSure;
		@InjectView(R.id.group_jf)
		Group groupJf;
		@InjectView(R.id.group_coupon)
		Group groupCoupon;
		@InjectView(R.id.group_zhcx)
		Group groupZhcx;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}


	}

}
