/*
 * Binds views from a source to the fields of OrderDetail2Dialog.ViewHolder through ButterKnife's
 * Injector contract. inject finds each view by its resource id and casts it into the matching
 * field. reset sets the same 14 fields back to null. Every lookup is required, so a layout missing
 * any of these ids makes injection fail, with the quoted field name in the error text. The ids and
 * field names here must stay in step with the @InjectView annotations on ViewHolder.
 */
package com.quadevex.gallarel_mobile.module.View;

import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

/**
 * T is bounded to ViewHolder so the package-visible fields can be assigned directly.
 */
public class OrderDetail2Dialog$ViewHolder$$ViewInjector<T extends OrderDetail2Dialog.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One View variable is reused for every lookup. castView checks each found view against
        // its field's type (TextView, Group or Button), and the string only names the field in
        // error messages.
        View view;
        view = finder.findRequiredView(source, R.id.tv_cardNomber, "field 'tvCardNomber'");
        target.tvCardNomber = finder.castView(view, R.id.tv_cardNomber, "field 'tvCardNomber'");
        view = finder.findRequiredView(source, R.id.tv_orderID, "field 'tvOrderID'");
        target.tvOrderID = finder.castView(view, R.id.tv_orderID, "field 'tvOrderID'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_payAmount, "field 'tvPayAmount'");
        target.tvPayAmount = finder.castView(view, R.id.tv_payAmount, "field 'tvPayAmount'");
        view = finder.findRequiredView(source, R.id.tv_jfAmount, "field 'tvJfAmount'");
        target.tvJfAmount = finder.castView(view, R.id.tv_jfAmount, "field 'tvJfAmount'");
        view = finder.findRequiredView(source, R.id.tv_couponAmount, "field 'tvCouponAmount'");
        target.tvCouponAmount = finder.castView(view, R.id.tv_couponAmount, "field 'tvCouponAmount'");
        view = finder.findRequiredView(source, R.id.tv_zhcxAmount, "field 'tvZhcxAmount'");
        target.tvZhcxAmount = finder.castView(view, R.id.tv_zhcxAmount, "field 'tvZhcxAmount'");
        view = finder.findRequiredView(source, R.id.tv_memberAmount, "field 'tvMemberAmount'");
        target.tvMemberAmount = finder.castView(view, R.id.tv_memberAmount, "field 'tvMemberAmount'");
        view = finder.findRequiredView(source, R.id.tv_realAmount, "field 'tvRealAmount'");
        target.tvRealAmount = finder.castView(view, R.id.tv_realAmount, "field 'tvRealAmount'");
        // The three Group fields let OrderDetail2Dialog hide a whole row (label and amount) with
        // one visibility call.
        view = finder.findRequiredView(source, R.id.group_jf, "field 'groupJf'");
        target.groupJf = finder.castView(view, R.id.group_jf, "field 'groupJf'");
        view = finder.findRequiredView(source, R.id.group_coupon, "field 'groupCoupon'");
        target.groupCoupon = finder.castView(view, R.id.group_coupon, "field 'groupCoupon'");
        view = finder.findRequiredView(source, R.id.group_zhcx, "field 'groupZhcx'");
        target.groupZhcx = finder.castView(view, R.id.group_zhcx, "field 'groupZhcx'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    }

    /**
     * Clears the same 14 fields that inject assigned, so the holder no longer keeps references to
     * those views.
     */
    @Override
    public void reset(T target) {
        target.tvCardNomber = null;
        target.tvOrderID = null;
        target.tvTime = null;
        target.tvPayAmount = null;
        target.tvJfAmount = null;
        target.tvCouponAmount = null;
        target.tvZhcxAmount = null;
        target.tvMemberAmount = null;
        target.tvRealAmount = null;
        target.groupJf = null;
        target.groupCoupon = null;
        target.groupZhcx = null;
        target.btnCancel = null;
        target.btnSure = null;
    }
}
