/*
 * Binds the recharge screen's views to the fields of a RechargeFragment_InnerRoom and routes its
 * clicks back to it. inject looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. The refresh, cancel and confirm views also get a click listener
 * that forwards to the target's onViewClicked. reset clears every field that inject set, so inject
 * must run before the fields are used and reset undoes it.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class RechargeFragment_InnerRoom$$ViewInjector<T extends RechargeFragment_InnerRoom> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field or method for that error, so a layout without any of these ids stops injection rather
    // than leaving a null field.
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
    view = finder.findRequiredView(source, R.id.tv_given_money, "field 'tvGivenMoney'");
    target.tvGivenMoney = finder.castView(view, R.id.tv_given_money, "field 'tvGivenMoney'");
    view = finder.findRequiredView(source, R.id.im_refresh, "field 'imRefresh' and method 'onViewClicked'");
    target.imRefresh = finder.castView(view, R.id.im_refresh, "field 'imRefresh'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive too quickly after one it
    // has just handled, so one tap can't run onViewClicked twice; the view passed in is the
    // clicked view, which onViewClicked switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
    target.tvRechargeMoney = finder.castView(view, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.button_cancle, "field 'buttonCancle' and method 'onViewClicked'");
    target.buttonCancle = finder.castView(view, R.id.button_cancle, "field 'buttonCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_confim, "field 'buttonConfim' and method 'onViewClicked'");
    target.buttonConfim = finder.castView(view, R.id.button_confim, "field 'buttonConfim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Nulls every injected field so the target stops holding views of a destroyed layout; the click
   * listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.tvCardNumber = null;
    target.tvUserName = null;
    target.tvCardTime = null;
    target.tvCardBalance = null;
    target.tvRealPayMoney = null;
    target.tvGivenMoney = null;
    target.imRefresh = null;
    target.tvRechargeMoney = null;
    target.llContainer = null;
    target.buttonCancle = null;
    target.buttonConfim = null;
    target.tvTime = null;
  }
}
