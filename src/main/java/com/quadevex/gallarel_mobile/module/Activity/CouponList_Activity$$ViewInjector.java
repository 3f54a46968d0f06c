/*
 * Binds the coupon list screen's views into the activity's fields and routes clicks on the left
 * and right title areas to its onViewClicked. inject finds each required view in the source, casts
 * it to the field's type and stores it, wrapping click handling in a debouncing listener that
 * suppresses rapid repeat taps. reset nulls the same four fields, so the activity keeps no view
 * references after unbinding.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class CouponList_Activity$$ViewInjector<T extends CouponList_Activity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so if the view is missing from the
        // layout, the failure from findRequiredView reports everything that needed it.
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight'"), R.id.tv_titleRight, "field 'tvTitleRight'");
        target.lvCoupon = finder.castView(finder.findRequiredView(source, R.id.lv_coupon, "field 'lvCoupon'"), R.id.lv_coupon, "field 'lvCoupon'");
        // rl_titleRight is bound only for its click and has no field, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.rl_titleRight, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.rlTitleLeft = null;
        target.tvTitleName = null;
        target.tvTitleRight = null;
        target.lvCoupon = null;
    }
}
