/*
 * Connects the views of the card-number input layout to the nine fields of a
 * Home_ReadCard_input_Activity and routes the back area and the commit button to its
 * onViewClicked. inject finds each view by resource id, casts it to the field type and stores it
 * on the target. reset clears the same nine fields. The description strings appear in the finder's
 * error when a required view is missing or has the wrong type.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Home_ReadCard_input_Activity$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.Activity.Home_ReadCard_input_Activity> implements butterknife.ButterKnife.Injector<T> {
    /**
     * The target is final so the listeners below can call back into it. The local view lets each
     * clickable view be looked up once, then stored and given a listener.
     */
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvTitleLeft = finder.castView(finder.findRequiredView(source, R.id.tv_titleLeft, "field 'tvTitleLeft'"), R.id.tv_titleLeft, "field 'tvTitleLeft'");
        target.ivTitleLeft = finder.castView(finder.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft'"), R.id.iv_titleLeft, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
        // ButterKnife's debouncing listener ignores rapid repeat taps, so onViewClicked runs once
        // for a quick double tap.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight'"), R.id.tv_titleRight, "field 'tvTitleRight'");
        target.ivTitleRight = finder.castView(finder.findRequiredView(source, R.id.iv_titleRight, "field 'ivTitleRight'"), R.id.iv_titleRight, "field 'ivTitleRight'");
        target.rlTitleRight = finder.castView(finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'"), R.id.rl_titleRight, "field 'rlTitleRight'");
        target.etCardNo = finder.castView(finder.findRequiredView(source, R.id.et_cardNo, "field 'etCardNo'"), R.id.et_cardNo, "field 'etCardNo'");
        // The commit button is found, cast and given a listener in the same order as the back
        // area, and both go to one handler.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed on so the handler can tell the two buttons
                        // apart by id.
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls all nine fields set by inject. The listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.tvTitleLeft = null;
        target.ivTitleLeft = null;
        target.rlTitleLeft = null;
        target.tvTitleName = null;
        target.tvTitleRight = null;
        target.ivTitleRight = null;
        target.rlTitleRight = null;
        target.etCardNo = null;
        target.btnCommit = null;
    }
}
