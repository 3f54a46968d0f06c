/*
 * Binds the views of RechargeSuccessFragment's layout to its fields and wires its one click
 * handler. ButterKnife.inject calls inject once the fragment has inflated its layout, and
 * ButterKnife.reset calls reset when the view is torn down. The two methods must cover the same
 * nine fields so that no field keeps a view after its layout is gone.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class RechargeSuccessFragment$$ViewInjector<T extends RechargeSuccessFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted description if the
   * id is absent from the source view. It is then cast to the type the field declares.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_paytype_mark, "field 'ivPaytypeMark'");
    target.ivPaytypeMark = finder.castView(view, R.id.iv_paytype_mark, "field 'ivPaytypeMark'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.tv_cardNomber, "field 'tvCardNomber'");
    target.tvCardNomber = finder.castView(view, R.id.tv_cardNomber, "field 'tvCardNomber'");
    view = finder.findRequiredView(source, R.id.tv_transid, "field 'tvTransid'");
    target.tvTransid = finder.castView(view, R.id.tv_transid, "field 'tvTransid'");
    view = finder.findRequiredView(source, R.id.tv_card_time_cz, "field 'tvCardTimeCz'");
    target.tvCardTimeCz = finder.castView(view, R.id.tv_card_time_cz, "field 'tvCardTimeCz'");
    view = finder.findRequiredView(source, R.id.tv_card_payMoney, "field 'tvCardPayMoney'");
    target.tvCardPayMoney = finder.castView(view, R.id.tv_card_payMoney, "field 'tvCardPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_card_money_cz, "field 'tvCardMoneyCz'");
    target.tvCardMoneyCz = finder.castView(view, R.id.tv_card_money_cz, "field 'tvCardMoneyCz'");
    view = finder.findRequiredView(source, R.id.tv_cardbalance, "field 'tvCardbalance'");
    target.tvCardbalance = finder.castView(view, R.id.tv_cardbalance, "field 'tvCardbalance'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // The listener is debounced, so rapid repeated taps collapse into one call of onViewClicked,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Nulls every injected field, so the fragment's later callbacks, such as the countdown, see null
   * instead of a detached view.
   */
  @Override public void reset(T target) {
    target.ivPaytypeMark = null;
    target.textView3 = null;
    target.tvCardNomber = null;
    target.tvTransid = null;
    target.tvCardTimeCz = null;
    target.tvCardPayMoney = null;
    target.tvCardMoneyCz = null;
    target.tvCardbalance = null;
    target.button = null;
  }
}
