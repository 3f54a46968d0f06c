/*
 * Binds the views of AddGoods_Activity's layout to its package-private fields and sends three of
 * them to its onViewClicked handler. inject finds each id in the source with findRequiredView,
 * casts it to the field's type with castView and stores it on the target, and reset later nulls
 * the same fields. Each of the three click targets (settle, back arrow, title-right text) gets its
 * own DebouncingOnClickListener that passes on the clicked view, so the activity tells them apart
 * by view id.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.View.NoScrollRecyclerView;

public class AddGoods_Activity$$ViewInjector<T extends AddGoods_Activity> implements Injector<T> {
  /**
   * The quoted description only feeds the error ButterKnife raises when a required id is missing
   * from the inflated layout, so inject must run after setContentView, as the activity's onCreate
   * does.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'tvBalanceMoney'");
    target.tvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'tvBalanceMoney'");
    view = finder.findRequiredView(source, R.id.tv_balance_jf, "field 'tvBalanceJf'");
    target.tvBalanceJf = finder.castView(view, R.id.tv_balance_jf, "field 'tvBalanceJf'");
    view = finder.findRequiredView(source, R.id.tv_oil_type_name, "field 'tvOilTypeName'");
    target.tvOilTypeName = finder.castView(view, R.id.tv_oil_type_name, "field 'tvOilTypeName'");
    view = finder.findRequiredView(source, R.id.tv_oil_price, "field 'tvOilPrice'");
    target.tvOilPrice = finder.castView(view, R.id.tv_oil_price, "field 'tvOilPrice'");
    view = finder.findRequiredView(source, R.id.tv_oil_Amount, "field 'tvOilAmount'");
    target.tvOilAmount = finder.castView(view, R.id.tv_oil_Amount, "field 'tvOilAmount'");
    view = finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_totalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_Amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_Amount, "field 'tvAmount'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener below.
    view = finder.findRequiredView(source, R.id.tv_settle_accounts, "field 'tvSettleAccounts' and method 'onViewClicked'");
    target.tvSettleAccounts = finder.castView(view, R.id.tv_settle_accounts, "field 'tvSettleAccounts'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // next frame, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(
          p0
        );
      }
    });
    // llUserInfo and llGoodsContainer are declared as plain View, so the found view is assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.ll_userInfo, "field 'llUserInfo'");
    target.llUserInfo = view;
    view = finder.findRequiredView(source, R.id.ll_goodsContainer, "field 'llGoodsContainer'");
    target.llGoodsContainer = view;
    view = finder.findRequiredView(source, R.id.rv_gift, "field 'rvGift'");
    target.rvGift = finder.castView(view, R.id.rv_gift, "field 'rvGift'");
    view = finder.findRequiredView(source, R.id.rv_no_oil_goods, "field 'rvNoOilGoods'");
    target.rvNoOilGoods = finder.castView(view, R.id.rv_no_oil_goods, "field 'rvNoOilGoods'");
    // The back arrow and the title-right text use the same pattern; onViewClicked switches on
    // getId to pick the action.
    view = finder.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_titleLeft, "field 'ivTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = finder.castView(view, R.id.tv_titleRight, "field 'tvTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_oil_goods, "field 'llOilGoods'");
    target.llOilGoods = finder.castView(view, R.id.ll_oil_goods, "field 'llOilGoods'");
  }

  /**
   * Nulls all seventeen fields that inject assigned, so the target keeps no references to the old
   * view tree. The click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.tvUserName = null;
    target.tvBalanceMoney = null;
    target.tvBalanceJf = null;
    target.tvOilTypeName = null;
    target.tvOilPrice = null;
    target.tvOilAmount = null;
    target.tvTotalMoney = null;
    target.tvAmount = null;
    target.tvSettleAccounts = null;
    target.llUserInfo = null;
    target.llGoodsContainer = null;
    target.rvGift = null;
    target.rvNoOilGoods = null;
    target.ivTitleLeft = null;
    target.tvTitleName = null;
    target.tvTitleRight = null;
    target.llOilGoods = null;
  }
}
