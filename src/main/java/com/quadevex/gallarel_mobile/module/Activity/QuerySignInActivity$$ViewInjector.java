/*
 * Binds QuerySignInActivity's view fields and its back-button click handler to the views of the
 * inflated layout. inject looks up each view by resource id, casts it to the field's declared type
 * and stores it on the target; reset later nulls those same fields. inject must run after the
 * layout has been set, because every lookup is required.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class QuerySignInActivity$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.Activity.QuerySignInActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'");
        target.rlTitleRight = finder.castView(view, R.id.rl_titleRight, "field 'rlTitleRight'");
        view = finder.findRequiredView(source, R.id.tv_station_code, "field 'tvStationCode'");
        target.tvStationCode = finder.castView(view, R.id.tv_station_code, "field 'tvStationCode'");
        view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
        target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
        view = finder.findRequiredView(source, R.id.tv_signIn_date, "field 'tvSignInDate'");
        target.tvSignInDate = finder.castView(view, R.id.tv_signIn_date, "field 'tvSignInDate'");
        view = finder.findRequiredView(source, R.id.tv_signIn_ban, "field 'tvSignInBan'");
        target.tvSignInBan = finder.castView(view, R.id.tv_signIn_ban, "field 'tvSignInBan'");
        view = finder.findRequiredView(source, R.id.tv_ban_state, "field 'tvBanState'");
        target.tvBanState = finder.castView(view, R.id.tv_ban_state, "field 'tvBanState'");
        view = finder.findRequiredView(source, R.id.ll_signIn, "field 'llSignIn'");
        target.llSignIn = finder.castView(view, R.id.ll_signIn, "field 'llSignIn'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        // The title-left view gets no field, only a click listener. The debouncing listener drops
        // rapid repeat clicks before forwarding to onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_titleLeft, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tvTitleName = null;
        target.rlTitleRight = null;
        target.tvStationCode = null;
        target.tvStationName = null;
        target.tvSignInDate = null;
        target.tvSignInBan = null;
        target.tvBanState = null;
        target.llSignIn = null;
        target.tvEmpty = null;
    }
}
