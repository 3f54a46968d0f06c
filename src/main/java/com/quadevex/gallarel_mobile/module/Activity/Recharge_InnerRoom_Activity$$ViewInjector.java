/*
 * Binds the recharge-confirmation screen's views to the matching fields of a
 * Recharge_InnerRoom_Activity. inject looks up each view by resource id inside source, casts it to
 * the field's type and assigns it. The cancel and confirm buttons also get click listeners that
 * forward to target.onViewClicked, so one method handles both. reset nulls the same fields so the
 * activity stops holding view references. inject has to run after the layout is inflated, because
 * findRequiredView throws when an id is not in the view tree.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Recharge_InnerRoom_Activity$$ViewInjector<T extends Recharge_InnerRoom_Activity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the local view, so a field's cast and any listener for it must follow its
   * own findRequiredView before the next lookup overwrites view. The description string only
   * appears in the exception message when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_cardNumber, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_cardNumber, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_card_time, "field 'tvCardTime'");
    target.tvCardTime = finder.castView(view, R.id.tv_card_time, "field 'tvCardTime'");
    view = finder.findRequiredView(source, R.id.tv_cardBalance, "field 'tvCardBalance'");
    target.tvCardBalance = finder.castView(view, R.id.tv_cardBalance, "field 'tvCardBalance'");
    view = finder.findRequiredView(source, R.id.tv_real_payMoney, "field 'tvRealPayMoney'");
    target.tvRealPayMoney = finder.castView(view, R.id.tv_real_payMoney, "field 'tvRealPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    // The description names both the field and the handler method because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.button_cancle, "field 'buttonCancle' and method 'onViewClicked'");
    target.buttonCancle = finder.castView(view, R.id.button_cancle, "field 'buttonCancle'");
    // DebouncingOnClickListener merges rapid repeated taps into one call, so a double tap on
    // cancel reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_confim, "field 'buttonConfim' and method 'onViewClicked'");
    target.buttonConfim = finder.castView(view, R.id.button_confim, "field 'buttonConfim'");
    // The confirm button shares the handler with cancel; onViewClicked tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_given_money, "field 'tvGivenMoney'");
    target.tvGivenMoney = finder.castView(view, R.id.tv_given_money, "field 'tvGivenMoney'");
    view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
    target.tvRechargeMoney = finder.castView(view, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
    view = finder.findRequiredView(source, R.id.im_refresh, "field 'imRefresh'");
    target.imRefresh = finder.castView(view, R.id.im_refresh, "field 'imRefresh'");
  }

  /**
   * Only the fields are cleared. The click listeners set in inject stay attached to the views and
   * still hold target.
   */
  @Override public void reset(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvCardNumber = null;
    target.tvUserName = null;
    target.tvCardTime = null;
    target.tvCardBalance = null;
    target.tvRealPayMoney = null;
    target.llContainer = null;
    target.buttonCancle = null;
    target.buttonConfim = null;
    target.tvTime = null;
    target.tvGivenMoney = null;
    target.tvRechargeMoney = null;
    target.imRefresh = null;
  }
}
