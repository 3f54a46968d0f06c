/*
 * Binds the shift report print screen's back area, title text, right title area and home button
 * into the activity's fields. The back area and the home button also get debouncing click
 * listeners that forward to onViewClicked, which suppresses rapid repeat taps. reset nulls the
 * four fields once the views are unbound.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Home_BanJie2_Activity$$ViewInjector<T extends Home_BanJie2_Activity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
        // rl_titleRight is bound as a field only, with no listener, because the activity just
        // hides it.
        target.rlTitleRight = finder.castView(finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'"), R.id.rl_titleRight, "field 'rlTitleRight'");
        // The home button is bound both as a field and as a click source; a missing view makes
        // findRequiredView fail with this description.
        view = finder.findRequiredView(source, R.id.banjie_home, "field 'banjieHome' and method 'onViewClicked'");
        target.banjieHome = finder.castView(view, R.id.banjie_home, "field 'banjieHome'");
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
        target.rlTitleRight = null;
        target.banjieHome = null;
    }
}
