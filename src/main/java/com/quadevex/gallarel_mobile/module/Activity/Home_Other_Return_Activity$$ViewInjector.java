/*
 * Connects the views of the voucher-lookup layout to the fields of a Home_Other_Return_Activity
 * and sends taps on three of them to its onViewClicked. inject finds each view by resource id in
 * the source, casts it to the field's type and stores it on the target. reset later clears the
 * same eleven fields. The description strings given to the finder name the field or method and are
 * used in the finder's error when a required view is absent or of the wrong type.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Home_Other_Return_Activity$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.Activity.Home_Other_Return_Activity> implements butterknife.ButterKnife.Injector<T> {
    /**
     * target is final so that the anonymous listeners below can hold it and call back into it on
     * each click. The local view is reused so a clickable view is looked up once and then both
     * stored and given a listener.
     */
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
        // ButterKnife's debouncing listener filters rapid repeat taps before it calls doClick, so
        // a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed on unchanged so that onViewClicked can choose
                        // its action from the view's id.
                        target.onViewClicked(p0);
                    }
                });
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
        target.rlTitleRight = finder.castView(finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'"), R.id.rl_titleRight, "field 'rlTitleRight'");
        target.etVoucherNum = finder.castView(finder.findRequiredView(source, R.id.et_voucherNum, "field 'etVoucherNum'"), R.id.et_voucherNum, "field 'etVoucherNum'");
        // The search icon follows the same find, cast and listen order as the back button, routing
        // to the same handler.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvOrderCode = finder.castView(finder.findRequiredView(source, R.id.tv_orderCode, "field 'tvOrderCode'"), R.id.tv_orderCode, "field 'tvOrderCode'");
        target.tvTradingTime = finder.castView(finder.findRequiredView(source, R.id.tv_tradingTime, "field 'tvTradingTime'"), R.id.tv_tradingTime, "field 'tvTradingTime'");
        target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        // Same pattern: tv_lookDes is stored and also routed to onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_lookDes, "field 'tvLookDes' and method 'onViewClicked'");
        target.tvLookDes = finder.castView(view, R.id.tv_lookDes, "field 'tvLookDes'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The details panel is bound like the other plain fields. Its visibility is changed by the
        // activity, not here.
        target.llSearchDes = finder.castView(finder.findRequiredView(source, R.id.ll_searchDes, "field 'llSearchDes'"), R.id.ll_searchDes, "field 'llSearchDes'");
    }

    /**
     * Nulls every field that inject assigned, eleven in all, so the target stops holding the
     * views. The click listeners set in inject are not removed from the views.
     */
    @Override public void reset(T target) {
        target.rlTitleLeft = null;
        target.tvTitleName = null;
        target.rlTitleRight = null;
        target.etVoucherNum = null;
        target.ivSearch = null;
        target.tvName = null;
        target.tvOrderCode = null;
        target.tvTradingTime = null;
        target.tvMoney = null;
        target.tvLookDes = null;
        target.llSearchDes = null;
    }
}
