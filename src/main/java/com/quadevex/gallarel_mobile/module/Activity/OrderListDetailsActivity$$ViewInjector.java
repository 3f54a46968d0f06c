/*
 * Binds the order-detail activity's fields to views in its content layout and sends six clickable
 * views to one click handler. inject looks up each view ID on source through the ButterKnife
 * Finder, casts the view to the field's declared type and stores it on target. For the six
 * clickable IDs it also attaches a debouncing listener that forwards to target.onViewClicked.
 * reset clears the 45 fields again. ButterKnife.inject(this) in the activity's onCreate reaches
 * inject after setContentView, so every ID used here must exist in that layout.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

/**
 * The bound on T ties this injector to OrderListDetailsActivity or a subclass of it. Because the
 * fields are assigned directly, they must stay non-private in that activity.
 */
public class OrderListDetailsActivity$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.Activity.OrderListDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * source is where views are looked up: the activity itself when reached through
   * ButterKnife.inject(this). The single local view is reassigned before each setOnClickListener,
   * so each listener attaches to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using this description in its message, if rl_titleLeft is absent.
    // Dropping an ID from the layout therefore fails here at startup instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
    // castView checks the found view against the field's type, here RelativeLayout. Changing the
    // widget class in the layout without changing the field makes this throw.
    target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
    // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread. A quick double tap on this or another debounced view reaches onViewClicked
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All six listeners pass the raw View, and the activity tells them apart by
          // view.getId(). The IDs wired here and the cases in its switch must stay in step.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_titleRight, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_order_trans, "field 'tvOrderTrans'");
    target.tvOrderTrans = finder.castView(view, R.id.tv_order_trans, "field 'tvOrderTrans'");
    view = finder.findRequiredView(source, R.id.tv_payTime, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_payTime, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tv_card_no, "field 'tvCardNo'");
    target.tvCardNo = finder.castView(view, R.id.tv_card_no, "field 'tvCardNo'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    // The four oil-row views hold the single recharge line in initview: the name, the price with
    // any rebate, a count of 1 and the summed amount.
    view = finder.findRequiredView(source, R.id.tv_oilName, "field 'tvOilName'");
    target.tvOilName = finder.castView(view, R.id.tv_oilName, "field 'tvOilName'");
    view = finder.findRequiredView(source, R.id.tv_oilPrice, "field 'tvOilPrice'");
    target.tvOilPrice = finder.castView(view, R.id.tv_oilPrice, "field 'tvOilPrice'");
    view = finder.findRequiredView(source, R.id.tv_oilCount, "field 'tvOilCount'");
    target.tvOilCount = finder.castView(view, R.id.tv_oilCount, "field 'tvOilCount'");
    view = finder.findRequiredView(source, R.id.tv_oilMoney, "field 'tvOilMoney'");
    target.tvOilMoney = finder.castView(view, R.id.tv_oilMoney, "field 'tvOilMoney'");
    // llOil and rlGoodsList are bound here, but the activity never reads them afterwards.
    view = finder.findRequiredView(source, R.id.ll_oil, "field 'llOil'");
    target.llOil = finder.castView(view, R.id.ll_oil, "field 'llOil'");
    // rlGoodsList is cast to the activity's NoScrollRecyclerView field type, so the layout element
    // must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.rl_goodsList, "field 'rlGoodsList'");
    target.rlGoodsList = finder.castView(view, R.id.rl_goodsList, "field 'rlGoodsList'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_coupon, "field 'tvMoneyCoupon'");
    target.tvMoneyCoupon = finder.castView(view, R.id.tv_money_coupon, "field 'tvMoneyCoupon'");
    view = finder.findRequiredView(source, R.id.rl_couponLayout, "field 'rlCouponLayout'");
    target.rlCouponLayout = finder.castView(view, R.id.rl_couponLayout, "field 'rlCouponLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    // tvAgainPrint is both a field and a click target. initview hides it for statuses 1, 3 and 7,
    // and while it is visible a click starts printDetailed(true).
    view = finder.findRequiredView(source, R.id.tv_again_print, "field 'tvAgainPrint' and method 'onViewClicked'");
    target.tvAgainPrint = finder.castView(view, R.id.tv_again_print, "field 'tvAgainPrint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dzfp, "field 'tvDzfp' and method 'onViewClicked'");
    target.tvDzfp = finder.castView(view, R.id.tv_dzfp, "field 'tvDzfp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tvOrderCancel is relabelled by initview for status 1 and hidden for statuses 3 and 7. Its
    // click leads to RechargeRefund unless the status is 3.
    view = finder.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'onViewClicked'");
    target.tvOrderCancel = finder.castView(view, R.id.tv_order_cancel, "field 'tvOrderCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Payments, "field 'llPayments'");
    target.llPayments = finder.castView(view, R.id.ll_Payments, "field 'llPayments'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
    // rlTitleRight is bound so that initTool can set it INVISIBLE, which keeps its space in the
    // title bar while hiding it.
    view = finder.findRequiredView(source, R.id.tv_titleLeft, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_titleLeft, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_titleLeft, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_titleRight, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_titleRight, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'");
    target.rlTitleRight = finder.castView(view, R.id.rl_titleRight, "field 'rlTitleRight'");
    // A click on tv_cancel reaches orderCancel through the shared handler.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_again_pay, "field 'tvAgainPay' and method 'onViewClicked'");
    target.tvAgainPay = finder.castView(view, R.id.tv_again_pay, "field 'tvAgainPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_unpaid, "field 'llUnpaid'");
    target.llUnpaid = finder.castView(view, R.id.ll_unpaid, "field 'llUnpaid'");
    view = finder.findRequiredView(source, R.id.pay_type_name, "field 'payTypeName'");
    target.payTypeName = finder.castView(view, R.id.pay_type_name, "field 'payTypeName'");
    view = finder.findRequiredView(source, R.id.tv_vip_discount, "field 'tvVipDiscount'");
    target.tvVipDiscount = finder.castView(view, R.id.tv_vip_discount, "field 'tvVipDiscount'");
    view = finder.findRequiredView(source, R.id.rl_vip_discount, "field 'rlVipDiscount'");
    target.rlVipDiscount = finder.castView(view, R.id.rl_vip_discount, "field 'rlVipDiscount'");
    view = finder.findRequiredView(source, R.id.tv_goods_discount, "field 'tvGoodsDiscount'");
    target.tvGoodsDiscount = finder.castView(view, R.id.tv_goods_discount, "field 'tvGoodsDiscount'");
    view = finder.findRequiredView(source, R.id.rl_goods_discount, "field 'rlGoodsDiscount'");
    target.rlGoodsDiscount = finder.castView(view, R.id.rl_goods_discount, "field 'rlGoodsDiscount'");
    view = finder.findRequiredView(source, R.id.tv_card_discount, "field 'tvCardDiscount'");
    target.tvCardDiscount = finder.castView(view, R.id.tv_card_discount, "field 'tvCardDiscount'");
    view = finder.findRequiredView(source, R.id.rl_card_discount, "field 'rlCardDiscount'");
    target.rlCardDiscount = finder.castView(view, R.id.rl_card_discount, "field 'rlCardDiscount'");
    view = finder.findRequiredView(source, R.id.tv_pay_name, "field 'tvPayName'");
    target.tvPayName = finder.castView(view, R.id.tv_pay_name, "field 'tvPayName'");
    view = finder.findRequiredView(source, R.id.tv_pay_name2, "field 'tvPayName2'");
    target.tvPayName2 = finder.castView(view, R.id.tv_pay_name2, "field 'tvPayName2'");
    view = finder.findRequiredView(source, R.id.tv_pay_money2, "field 'tvPayMoney2'");
    target.tvPayMoney2 = finder.castView(view, R.id.tv_pay_money2, "field 'tvPayMoney2'");
    view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'rlPayType'");
    target.rlPayType = finder.castView(view, R.id.rl_pay_type, "field 'rlPayType'");
    view = finder.findRequiredView(source, R.id.rl_pay_type1, "field 'rlPayType1'");
    target.rlPayType1 = finder.castView(view, R.id.rl_pay_type1, "field 'rlPayType1'");
    view = finder.findRequiredView(source, R.id.tv_money_reality, "field 'tvMoneyReality'");
    target.tvMoneyReality = finder.castView(view, R.id.tv_money_reality, "field 'tvMoneyReality'");
    // llCardNo is the row that initview makes VISIBLE only when the card number is non-empty.
    // Otherwise it keeps the visibility set in the layout.
    view = finder.findRequiredView(source, R.id.ll_card_no, "field 'llCardNo'");
    target.llCardNo = finder.castView(view, R.id.ll_card_no, "field 'llCardNo'");
    // tvPaytype shows the label from PrintYsUtils.transformPrintPayType. The similarly named
    // tvPayType is set by initview to a fixed text.
    view = finder.findRequiredView(source, R.id.tv_paytype, "field 'tvPaytype'");
    target.tvPaytype = finder.castView(view, R.id.tv_paytype, "field 'tvPaytype'");
  }

  /**
   * Nulls each field that inject assigned, in the same order, so the target drops its view
   * references. The listeners stay attached to the views and still capture target.
   */
  @Override public void reset(T target) {
    target.rlTitleLeft = null;
    target.tvTitleName = null;
    target.tvTitleRight = null;
    target.tvOrderTrans = null;
    target.tvPayTime = null;
    target.tvCardNo = null;
    target.tvPayType = null;
    target.tvOrderState = null;
    target.tvOilName = null;
    target.tvOilPrice = null;
    target.tvOilCount = null;
    target.tvOilMoney = null;
    target.llOil = null;
    target.rlGoodsList = null;
    target.tvMoney = null;
    target.tvMoneyCoupon = null;
    target.rlCouponLayout = null;
    target.tvPayMoney = null;
    target.tvAgainPrint = null;
    target.tvDzfp = null;
    target.tvOrderCancel = null;
    target.llPayments = null;
    target.llPay = null;
    target.tvTitleLeft = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.rlTitleRight = null;
    target.tvCancel = null;
    target.tvAgainPay = null;
    target.llUnpaid = null;
    target.payTypeName = null;
    target.tvVipDiscount = null;
    target.rlVipDiscount = null;
    target.tvGoodsDiscount = null;
    target.rlGoodsDiscount = null;
    target.tvCardDiscount = null;
    target.rlCardDiscount = null;
    target.tvPayName = null;
    target.tvPayName2 = null;
    target.tvPayMoney2 = null;
    target.rlPayType = null;
    target.rlPayType1 = null;
    target.tvMoneyReality = null;
    target.llCardNo = null;
    target.tvPaytype = null;
  }
}
