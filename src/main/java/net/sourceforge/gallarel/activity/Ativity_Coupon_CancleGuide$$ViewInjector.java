/*
 * Binds the required point, guide and tips views from the source into the target's fields, failing
 * with the quoted field name when an id is missing. reset sets all three fields to null, so the
 * activity no longer holds those views.
 */
package net.sourceforge.gallarel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class Ativity_Coupon_CancleGuide$$ViewInjector<T extends Ativity_Coupon_CancleGuide> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView casts to the field's type.
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = finder.castView(view, R.id.point, "field 'point'");
    view = finder.findRequiredView(source, R.id.guide, "field 'guide'");
    target.guide = finder.castView(view, R.id.guide, "field 'guide'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
  }

  @Override public void reset(T target) {
    target.point = null;
    target.guide = null;
    target.tips = null;
  }
}
