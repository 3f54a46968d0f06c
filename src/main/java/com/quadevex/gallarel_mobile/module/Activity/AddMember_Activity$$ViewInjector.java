/*
 * Binds the member screen's toolbar, fragment container and title view to the activity's fields
 * and throws if any of these ids is missing; reset clears the same three fields.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class AddMember_Activity$$ViewInjector<T extends AddMember_Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.framelayout = finder.castView((View) finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'"), R.id.framelayout, "field 'framelayout'");
    target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
  }

  /**
   * Nulls the fields so the activity no longer holds these views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.framelayout = null;
    target.toolbarTitle = null;
  }
}
