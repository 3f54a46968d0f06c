/*
 * Builds and immediately shows a non-cancelable, centered dialog that summarizes one order held in
 * an OrderBeanNew. Construction runs init, which pads the window, inflates the layout, and fills
 * it through getContentView, ViewHolder and setData. setData writes the member card, order id, the
 * current time, the first detail line and the real amount, and shows each discount row only when
 * its amount is positive. Both buttons dismiss the dialog first and then notify the optional
 * OnClickListener.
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
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;

import java.math.BigDecimal;
import java.util.List;

import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;

public class OrderDetailDialog extends Dialog {


    /**
     * Callbacks for the two buttons; each runs after the dialog has already been dismissed.
     */
    public interface OnClickListener {
        void onCancelClick();

        void onSubmitClick();
    }

    private OrderDetailDialog.OnClickListener onClickListener;
    private Activity mContext;
    private OrderBeanNew orderBeanNew;

    public OrderDetailDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * mContext, orderBeanNew and the listener are assigned before init, because init reads the
     * activity for layout inflation and the bean for the displayed values.
     */
    public OrderDetailDialog(@NonNull Context context, int themeResId, OrderBeanNew orderBeanNew, OrderDetailDialog.OnClickListener onClickListener) {
        super(context, themeResId);
        this.orderBeanNew = orderBeanNew;
        mContext = (Activity) context;
        this.onClickListener = onClickListener;
        init();
    }

    protected OrderDetailDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void init() {
        Window dialogWindow = this.getWindow();
        // The top padding is the value from AppUtils.getWithDisplay divided by 15 and the bottom
        // one by 20, using integer division; a value of 1080 gives 72 on top and 54 below.
        dialogWindow.getDecorView().setPadding(0, AppUtils.getWithDisplay(mContext) / 15, 0, AppUtils.getWithDisplay(mContext) / 20);
        WindowManager.LayoutParams winLayParams = dialogWindow.getAttributes();
        winLayParams.gravity = Gravity.CENTER;
        winLayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winLayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The content is built and filled completely here, so every value shown is taken from the
        // bean at construction time.
        this.setContentView(getContentView());
        // With both flags false, only the two buttons can close the dialog; back and outside
        // touches are ignored.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Showing inside init means that merely constructing the dialog puts it on screen.
        this.show();
    }


    public View getContentView() {
        // Inflated with no parent, so the dialog's content view supplies the layout context.
        View content = mContext.getLayoutInflater().inflate(R.layout.layout_orderdetail_dialog, null);
        ViewHolder viewHolder = new ViewHolder(content);
        setData(viewHolder);
        return content;
    }


    private void setData(ViewHolder viewHolder) {
        OrderBeanNew.DataBean.InfoBean info = orderBeanNew.getData().getInfo();
        viewHolder.tvCardNomber.setText(info.getMemberCard());
        viewHolder.tvOrderID.setText(info.getOrderId());
        // The time shown is the moment the dialog is built, not a time read from the order.
        viewHolder.tvTime.setText(MyTime.getTime_current());
        List<OrderBeanNew.DataBean.DetailsBean> details = orderBeanNew.getData().getDetails();
        // Only the first detail line is displayed, so the details list must hold at least one item
        // or get(0) throws IndexOutOfBoundsException.
        OrderBeanNew.DataBean.DetailsBean detailsBean = details.get(0);
        viewHolder.tvGoodsName.setText(detailsBean.getItemName());
        viewHolder.tvGoodsPrice.setText(detailsBean.getItemPrice());
        viewHolder.tvGoodsCount.setText(detailsBean.getItemQuantity());
        viewHolder.tvGoodsAmount.setText(detailsBean.getSaleAmount());
        viewHolder.tvRealAmount.setText(orderBeanNew.getData().getRealAmount());
        String pointDiscount = orderBeanNew.getData().getPointDiscount();
        // The discount string must be numeric; null or text throws. A positive value is shown with
        // a leading minus, so "5.00" becomes "-5.00", while zero or a negative value hides the
        // whole points row.
        if (Double.parseDouble(pointDiscount) > 0) {
            viewHolder.tvJfAmount.setText("-" + pointDiscount);
        } else {
            viewHolder.groupJf.setVisibility(View.GONE);
        }

        String couponDiscount = orderBeanNew.getData().getCouponDiscount();
        // BigDecimal compares the exact decimal value, so "0.00" counts as zero and hides the
        // coupon row, while "0.01" shows as "-0.01".
        if (new BigDecimal(couponDiscount).compareTo(BigDecimal.ZERO) > 0) {
            viewHolder.tvCouponAmount.setText("-" + couponDiscount);
        } else {
            viewHolder.groupCoupon.setVisibility(View.GONE);
        }
        String memberDiscount = orderBeanNew.getData().getMemberDiscount();
        // No row is hidden when the member discount is not positive; the label then keeps whatever
        // text the layout gives it.
        if(new BigDecimal(memberDiscount).compareTo(BigDecimal.ZERO) > 0){
            viewHolder.tvMemberAmount.setText("-"+memberDiscount);
        }

        // This row is hidden in every case, and its amount is never filled.
        viewHolder.groupZhcx.setVisibility(View.GONE);

        viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open another dialog or finish
                // the activity without this one still showing.
                dismiss();
                if (onClickListener != null)
                    onClickListener.onCancelClick();
            }
        });
        viewHolder.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onSubmitClick();
            }
        });
    }

    /**
     * Holds the views of layout_orderdetail_dialog; the fields stay package-private so the
     * generated injector can assign them.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_cardNomber)
        TextView tvCardNomber;
        @InjectView(R.id.tv_orderID)
        TextView tvOrderID;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_goodsName)
        TextView tvGoodsName;
        @InjectView(R.id.tv_goodsPrice)
        TextView tvGoodsPrice;
        @InjectView(R.id.tv_goodsCount)
        TextView tvGoodsCount;
        @InjectView(R.id.tv_goodsAmount)
        TextView tvGoodsAmount;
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
        @InjectView(R.id.group_jf)
        Group groupJf;
        @InjectView(R.id.group_coupon)
        Group groupCoupon;
        @InjectView(R.id.group_zhcx)
        Group groupZhcx;
        @InjectView(R.id.btn_cancel)
        Button btnCancel;
        @InjectView(R.id.btn_sure)
        Button btnSure;

        ViewHolder(View content) {
            // Fills every annotated field from the inflated content, failing at once if the layout
            // lacks any of the ids.
            ButterKnife.inject(this, content);
        }
    }
}
