/*
 * Binds the "other operations" menu's title views and order query entry into the activity's
 * fields, and sends clicks from eight views to onViewClicked. Each click uses a debouncing
 * listener, which suppresses rapid repeat taps. Three views are stored as fields. The back area,
 * return, bill, record, reset password, network setting and sign-in views are found only to attach
 * listeners. reset clears just the three stored fields, so the click-only views need no field
 * cleanup.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Home_Other_Activity$$ViewInjector<T extends Home_Other_Activity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Title name and right title area are bound as fields only, because the activity sets the
        // text and hides the right area.
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
        target.rlTitleRight = finder.castView(finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'"), R.id.rl_titleRight, "field 'rlTitleRight'");
        // The order query entry is both a field and a click source, so it is cast and stored
        // before its listener is attached.
        view = finder.findRequiredView(source, R.id.tv_other_orderSelect, "field 'tvOtherOrderSelect' and method 'onViewClicked'");
        target.tvOtherOrderSelect = finder.castView(view, R.id.tv_other_orderSelect, "field 'tvOtherOrderSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Unlike the other screens, the back area has no field here; it is looked up only so its
        // click reaches onViewClicked.
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Every click-only view gets its own listener, but each one forwards to the single
        // onViewClicked, which dispatches on the view id.
        view = finder.findRequiredView(source, R.id.tv_other_return, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_other_bill, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_other_record, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_other_resetPwd, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.net_setting, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // findRequiredView fails with this description if the layout has no tv_signIn, just as it
        // does for every other view bound here.
        view = finder.findRequiredView(source, R.id.tv_signIn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the three fields assigned in inject are nulled; the listeners set on the views are not
     * removed here.
     */
    @Override
    public void reset(T target) {
        target.tvTitleName = null;
        target.rlTitleRight = null;
        target.tvOtherOrderSelect = null;
    }
}
