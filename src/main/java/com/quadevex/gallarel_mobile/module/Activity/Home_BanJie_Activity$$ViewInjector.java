/*
 * Binds the settlement activity's seven view fields to views in its layout by resource id, and
 * clears them again. inject finds each id through the finder and casts the view to the field's
 * type. reset nulls the same seven fields so the activity no longer holds the views.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class Home_BanJie_Activity$$ViewInjector<T extends Home_BanJie_Activity> implements ButterKnife.Injector<T> {

    /**
     * Each line looks up a required view by id and casts it. A missing id or a view of the wrong
     * type raises an error whose message names the field, so layout ids and field types must stay
     * in step.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvConsumeMoneyBanjie = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consume_money_banjie, "field 'tvConsumeMoneyBanjie'"), R.id.tv_consume_money_banjie, "field 'tvConsumeMoneyBanjie'");
        target.tvAccountMoneyBanjie = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account_money_banjie, "field 'tvAccountMoneyBanjie'"), R.id.tv_account_money_banjie, "field 'tvAccountMoneyBanjie'");
        target.tvCountBanjie = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count_banjie, "field 'tvCountBanjie'"), R.id.tv_count_banjie, "field 'tvCountBanjie'");
        target.rvBanjie = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_banjie, "field 'rvBanjie'"), R.id.rv_banjie, "field 'rvBanjie'");
        target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tvYsAccountBanJie = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ys_account_banJie, "field 'tvYsAccountBanJie'"), R.id.tv_ys_account_banJie, "field 'tvYsAccountBanJie'");
    }

    /**
     * Nulls exactly the fields that inject sets, so a field added to inject must also be cleared
     * here.
     */
    @Override public void reset(T target) {
        target.tvConsumeMoneyBanjie = null;
        target.tvAccountMoneyBanjie = null;
        target.tvCountBanjie = null;
        target.rvBanjie = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tvYsAccountBanJie = null;
    }
}
