/*
 * ButterKnife injector for PaySuccess_Activity that binds its two views to the activity's
 * package-visible fields by resource id, and nulls them again on reset.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class PaySuccess_Activity$$ViewInjector<T extends PaySuccess_Activity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is absent from the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_contener, "field 'rlContener'");
    target.rlContener = finder.castView(view, R.id.rl_contener, "field 'rlContener'");
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack'");
    target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
  }

  /**
   * Drops both view references.
   */
  @Override public void reset(T target) {
    target.rlContener = null;
    target.btBack = null;
  }
}
