/*
 * Binds RechargeActivity's six view fields to views of the inflated layout by resource id. They
 * range from the toolbar and its title to the frame that hosts the recharge fragment.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class RechargeActivity$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.Activity.RechargeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'tvBalanceMoney'");
        target.tvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'tvBalanceMoney'");
        view = finder.findRequiredView(source, R.id.tv_balance_jf, "field 'tvBalanceJf'");
        target.tvBalanceJf = finder.castView(view, R.id.tv_balance_jf, "field 'tvBalanceJf'");
        view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
        target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
    }

    @Override
    public void reset(T target) {
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tvUserName = null;
        target.tvBalanceMoney = null;
        target.tvBalanceJf = null;
        target.framelayout = null;
    }
}
