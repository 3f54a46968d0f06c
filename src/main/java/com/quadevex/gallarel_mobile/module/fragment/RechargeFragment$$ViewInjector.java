/*
 * Binds the views of the recharge fragment's layout to its fields and routes their clicks, acting
 * as ButterKnife's injector for that fragment. inject looks up each id in the source, casts the
 * view to the field's type and stores it on the target. It also attaches debounced click listeners
 * to six of those views. reset nulls the same sixteen fields. ButterKnife.inject in onCreateView
 * drives inject, and ButterKnife.reset in onDestroyView drives reset, so the fields are only
 * filled between those two calls.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class RechargeFragment$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.fragment.RechargeFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted description naming the field, instead of leaving a null field. The one local view is
   * reused for each step, so each listener is attached to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_rechargeMoney, "field 'etRechargeMoney'");
    target.etRechargeMoney = finder.castView(view, R.id.et_rechargeMoney, "field 'etRechargeMoney'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    // The confirm view calls the no-argument onViewClicked, which validates the typed amount and
    // asks for the rebate. DebouncingOnClickListener drops a repeated click that arrives in quick
    // succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_payMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_payMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_givenMoney, "field 'tvGivenMoney'");
    target.tvGivenMoney = finder.castView(view, R.id.tv_givenMoney, "field 'tvGivenMoney'");
    view = finder.findRequiredView(source, R.id.rl_givenContainer, "field 'rlGivenContainer'");
    target.rlGivenContainer = finder.castView(view, R.id.rl_givenContainer, "field 'rlGivenContainer'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Assigned without castView because the field is declared as a plain View.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_rechargeMoney, "field 'tvRechargeMoney'");
    target.tvRechargeMoney = finder.castView(view, R.id.tv_rechargeMoney, "field 'tvRechargeMoney'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
    target.wxPay = finder.castView(view, R.id.wx_pay, "field 'wxPay'");
    // Each payment view passes the clicked view to onViewClicked(View), which switches on its id
    // to pick the pay type and channel. The fragment applies its own fast-click check on top of
    // this debouncing.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay' and method 'onViewClicked'");
    target.zfbPay = finder.castView(view, R.id.zfb_pay, "field 'zfbPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yl_pay, "field 'ylPay' and method 'onViewClicked'");
    target.ylPay = finder.castView(view, R.id.yl_pay, "field 'ylPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xj_pay, "field 'xjPay' and method 'onViewClicked'");
    target.xjPay = finder.castView(view, R.id.xj_pay, "field 'xjPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.sc_faPiao, "field 'scFaPiao'");
    target.scFaPiao = finder.castView(view, R.id.sc_faPiao, "field 'scFaPiao'");
    view = finder.findRequiredView(source, R.id.rl_isInvoice, "field 'rlIsInvoice'");
    target.rlIsInvoice = finder.castView(view, R.id.rl_isInvoice, "field 'rlIsInvoice'");
    view = finder.findRequiredView(source, R.id.scanPay_Recharge, "field 'scanPayRecharge' and method 'onViewClicked'");
    target.scanPayRecharge = finder.castView(view, R.id.scanPay_Recharge, "field 'scanPayRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, the same sixteen, while the click listeners stay on the
   * views. Callbacks that finish after this must check a field such as llContainer for null before
   * touching views.
   */
  @Override public void reset(T target) {
    target.etRechargeMoney = null;
    target.sure = null;
    target.tvPayMoney = null;
    target.tvGivenMoney = null;
    target.rlGivenContainer = null;
    target.viewLine = null;
    target.tvRechargeMoney = null;
    target.llContainer = null;
    target.wxPay = null;
    target.zfbPay = null;
    target.ylPay = null;
    target.xjPay = null;
    target.llPay = null;
    target.scFaPiao = null;
    target.rlIsInvoice = null;
    target.scanPayRecharge = null;
  }
}
