/*
 * Binds views found in a layout source to fields of an OrderSure_Activity target and attaches
 * click listeners that forward to the target's onViewClicked handlers, following ButterKnife's
 * Injector contract. inject resolves each id through the supplied Finder, which does the actual
 * lookup for whatever source object it is handed, then casts the view to the field's declared type
 * and stores it on the target. Every binding here is required, and the target's fields are the
 * state shared with the activity, written here and read there afterwards. reset is meant to follow
 * inject and nulls the same fields, but it leaves the click listeners on the views in place.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.View.NoScrollRecyclerView;

/**
 * The bound T lets one injector serve OrderSure_Activity and any subclass, and fields are assigned
 * directly, so the target's bound fields must be visible from this package rather than private.
 */
public class OrderSure_Activity$$ViewInjector<T extends OrderSure_Activity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each binding calls findRequiredView, which throws with the quoted description when the
        // id is absent from the source, then castView, which throws with the same description when
        // the view is not of the requested class. Bindings run top to bottom and the first failure
        // ends the method, so fields above it are already set while those below keep their earlier
        // values.
        target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'"), R.id.tv_userName, "field 'tvUserName'");
        target.tvOrderTrans = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_trans, "field 'tvOrderTrans'"), R.id.tv_order_trans, "field 'tvOrderTrans'");
        target.tvPayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payTime, "field 'tvPayTime'"), R.id.tv_payTime, "field 'tvPayTime'");
        target.tvPayMoneyReality = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payMoney_reality, "field 'tvPayMoneyReality'"), R.id.tv_payMoney_reality, "field 'tvPayMoneyReality'");
        // The cast is to the project's NoScrollRecyclerView, so the view under rl_goodsList has to
        // be that class or a subclass, or injection stops here.
        target.rlGoodsList = (NoScrollRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_goodsList, "field 'rlGoodsList'"), R.id.rl_goodsList, "field 'rlGoodsList'");
        target.tvGoodsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'"), R.id.tv_goods_count, "field 'tvGoodsCount'");
        target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        target.tvMoneyDiscount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_discount, "field 'tvMoneyDiscount'"), R.id.tv_money_discount, "field 'tvMoneyDiscount'");
        target.tvMoneyCoupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_coupon, "field 'tvMoneyCoupon'"), R.id.tv_money_coupon, "field 'tvMoneyCoupon'");
        target.tvMoneyReality1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_reality1, "field 'tvMoneyReality1'"), R.id.tv_money_reality1, "field 'tvMoneyReality1'");
        target.textView4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView4, "field 'textView4'"), R.id.textView4, "field 'textView4'");
        target.scJifen = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.sc_jifen, "field 'scJifen'"), R.id.sc_jifen, "field 'scJifen'");
        target.etUseJifen = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_useJifen, "field 'etUseJifen'"), R.id.et_useJifen, "field 'etUseJifen'");
        target.tvDeductionMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deduction_money, "field 'tvDeductionMoney'"), R.id.tv_deduction_money, "field 'tvDeductionMoney'");
        target.llDeductionJiFen = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_deduction_jiFen, "field 'llDeductionJiFen'"), R.id.ll_deduction_jiFen, "field 'llDeductionJiFen'");
        // For a view that is both a field and a click target, the found view is kept in a local so
        // the same instance is cast for the field and given the listener, and the description
        // names both uses so a missing id reports each of them.
        View view1 = (View) finder.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
        target.wxPay = (TextView) finder.castView(view1, R.id.wx_pay, "field 'wxPay'");
        // DebouncingOnClickListener forwards to doClick but drops any click, on this or another
        // debouncing listener, that arrives before the main thread runs its re-enable step, so a
        // quick double tap on one payment option reaches the target once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through, so one onViewClicked(View) on the target
                // serves every view wired this way and receives the view itself to tell which one
                // was tapped.
                target.onViewClicked(view);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay' and method 'onViewClicked'");
        target.zfbPay = (TextView) finder.castView(view2, R.id.zfb_pay, "field 'zfbPay'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.yl_pay, "field 'ylPay' and method 'onViewClicked'");
        target.ylPay = (TextView) finder.castView(view3, R.id.yl_pay, "field 'ylPay'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Same field-plus-listener pattern as the views above; any further view wired like this
        // reaches the same onViewClicked(View) handler as the others.
        View view4 = (View) finder.findRequiredView(source, R.id.xj_pay, "field 'xjPay' and method 'onViewClicked'");
        target.xjPay = (TextView) finder.castView(view4, R.id.xj_pay, "field 'xjPay'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.czk_pay, "field 'czkPay' and method 'onViewClicked'");
        target.czkPay = (TextView) finder.castView(view5, R.id.czk_pay, "field 'czkPay'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        // This is the support library Toolbar, so the layout's toolbar has to be
        // android.support.v7.widget.Toolbar or a subclass, or castView fails.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tvOilName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_oilName, "field 'tvOilName'"), R.id.tv_oilName, "field 'tvOilName'");
        target.tvOilPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_oilPrice, "field 'tvOilPrice'"), R.id.tv_oilPrice, "field 'tvOilPrice'");
        target.tvOilCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_oilCount, "field 'tvOilCount'"), R.id.tv_oilCount, "field 'tvOilCount'");
        target.tvOilMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_oilMoney, "field 'tvOilMoney'"), R.id.tv_oilMoney, "field 'tvOilMoney'");
        target.rlCouponLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_couponLayout, "field 'rlCouponLayout'"), R.id.rl_couponLayout, "field 'rlCouponLayout'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_couponCount, "field 'tvCouponCount' and method 'onViewClicked'");
        target.tvCouponCount = (TextView) finder.castView(view6, R.id.tv_couponCount, "field 'tvCouponCount'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other listeners this one calls the no-argument onViewClicked
                // overload, so the target learns of a tap on tv_couponCount without receiving the
                // view and handles it apart from the view-based handler.
                target.onViewClicked();
            }
        });
        target.llUserName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_userName, "field 'llUserName'"), R.id.ll_userName, "field 'llUserName'");
        target.tvCouponMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_money, "field 'tvCouponMoney'"), R.id.tv_coupon_money, "field 'tvCouponMoney'");
        target.llJFContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_JFContainer, "field 'llJFContainer'"), R.id.ll_JFContainer, "field 'llJFContainer'");
        target.llCouponContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_couponContainer, "field 'llCouponContainer'"), R.id.ll_couponContainer, "field 'llCouponContainer'");
        target.scFaPiaoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sc_faPiao_text, "field 'scFaPiaoText'"), R.id.sc_faPiao_text, "field 'scFaPiaoText'");
        target.scFaPiao = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.sc_faPiao, "field 'scFaPiao'"), R.id.sc_faPiao, "field 'scFaPiao'");
        target.llPay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'"), R.id.ll_pay, "field 'llPay'");
        target.czPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cz_pay, "field 'czPay'"), R.id.cz_pay, "field 'czPay'");
        target.llOil = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_oil, "field 'llOil'"), R.id.ll_oil, "field 'llOil'");
        target.llCouponFapiao = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_coupon_fapiao, "field 'llCouponFapiao'"), R.id.ll_coupon_fapiao, "field 'llCouponFapiao'");
        // viewLine is declared as a plain View, so the found view is stored directly with no
        // castView check; only a missing id can fail here.
        target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        View view7 = (View) finder.findRequiredView(source, R.id.scanPay, "field 'scanPay' and method 'onViewClicked'");
        target.scanPay = (TextView) finder.castView(view7, R.id.scanPay, "field 'scanPay'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These four views are bound only as fields and get no listener from this injector, so any
        // click behaviour for them, im_morePayments included, is not set up here.
        target.llMorePayments = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_morePayments, "field 'llMorePayments'"), R.id.ll_morePayments, "field 'llMorePayments'");
        target.llPayments = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_Payments, "field 'llPayments'"), R.id.ll_Payments, "field 'llPayments'");
        target.im_morePayments = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.im_morePayments, "field 'im_morePayments'"), R.id.im_morePayments, "field 'im_morePayments'");
        target.rlShowMorePaymentsIcon = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_showMorePaymentsIcon, "field 'rlShowMorePaymentsIcon'"), R.id.rl_showMorePaymentsIcon, "field 'rlShowMorePaymentsIcon'");
        // cz_pay_E is looked up only for its click listener, with a description naming just the
        // method, and is never stored on the target; reset therefore has nothing to clear for it,
        // and its listener stays attached while the view exists.
        View view8 = (View) finder.findRequiredView(source, R.id.cz_pay_E, "method 'onViewClicked'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * reset nulls each field that inject assigned, in the same order, so the target stops holding
     * references to the views. It does not detach the click listeners, which still reach the
     * target through the final parameter captured by each anonymous class.
     */
    @Override
    public void reset(T target) {
        // From here on, reading any of these fields on the target returns null until inject runs
        // again, so code on the target that can run after reset has to allow for that.
        target.tvUserName = null;
        target.tvOrderTrans = null;
        target.tvPayTime = null;
        target.tvPayMoneyReality = null;
        target.rlGoodsList = null;
        target.tvGoodsCount = null;
        target.tvMoney = null;
        target.tvMoneyDiscount = null;
        target.tvMoneyCoupon = null;
        target.tvMoneyReality1 = null;
        target.textView4 = null;
        target.scJifen = null;
        target.etUseJifen = null;
        target.tvDeductionMoney = null;
        target.llDeductionJiFen = null;
        target.wxPay = null;
        target.zfbPay = null;
        target.ylPay = null;
        target.xjPay = null;
        target.czkPay = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tvOilName = null;
        target.tvOilPrice = null;
        target.tvOilCount = null;
        target.tvOilMoney = null;
        target.rlCouponLayout = null;
        target.tvCouponCount = null;
        target.llUserName = null;
        target.tvCouponMoney = null;
        target.llJFContainer = null;
        target.llCouponContainer = null;
        target.scFaPiaoText = null;
        target.scFaPiao = null;
        target.llPay = null;
        target.czPay = null;
        target.llOil = null;
        target.llCouponFapiao = null;
        target.viewLine = null;
        target.scanPay = null;
        target.llMorePayments = null;
        target.llPayments = null;
        target.im_morePayments = null;
        target.rlShowMorePaymentsIcon = null;
    }
}
