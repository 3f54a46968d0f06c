/*
 * Binds the fragment's four views to its fields and sends pay-button clicks to onViewClicked.
 * inject runs from onCreateView and reset from onDestroyView, so the fields hold views only
 * between those two calls.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class No_LingGuanFragment$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.fragment.No_LingGuanFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is by layout id. The description string names the field or method in the error
    // ButterKnife raises when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_oilName, "field 'tvOilName'");
    target.tvOilName = (TextView) finder.castView(view, R.id.tv_oilName, "field 'tvOilName'");
    view = finder.findRequiredView(source, R.id.tv_oilPrice, "field 'tvOilPrice'");
    target.tvOilPrice = (TextView) finder.castView(view, R.id.tv_oilPrice, "field 'tvOilPrice'");
    view = finder.findRequiredView(source, R.id.et_oilMoney, "field 'etOilMoney'");
    target.etOilMoney = (EditText) finder.castView(view, R.id.et_oilMoney, "field 'etOilMoney'");
    view = finder.findRequiredView(source, R.id.tv_oilAmount, "field 'tvOilAmount'");
    target.tvOilAmount = (TextView) finder.castView(view, R.id.tv_oilAmount, "field 'tvOilAmount'");
    view = finder.findRequiredView(source, R.id.wx_pay, "method 'onViewClicked'");
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens the order screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Only the four fields are cleared; the click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    target.tvOilName = null;
    target.tvOilPrice = null;
    target.etOilMoney = null;
    target.tvOilAmount = null;
  }
}
