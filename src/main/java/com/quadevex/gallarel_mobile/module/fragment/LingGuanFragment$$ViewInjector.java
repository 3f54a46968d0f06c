/*
 * ButterKnife injector for LingGuanFragment that binds the order list RecyclerView and the
 * empty-list message TextView, and nulls both on reset.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class LingGuanFragment$$ViewInjector<T extends LingGuanFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T fragment, Object source) {
        // Both views are required, so a layout missing either id fails inject rather than leaving
        // a field null.
        fragment.rlOilList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_oilList, "field 'rlOilList'"), R.id.rl_oilList, "field 'rlOilList'");
        fragment.tv_noOilMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_noOilMsg, "field 'tv_noOilMsg'"), R.id.tv_noOilMsg, "field 'tv_noOilMsg'");
    }

    @Override
    public void reset(T fragment) {
        fragment.rlOilList = null;
        fragment.tv_noOilMsg = null;
    }
}
