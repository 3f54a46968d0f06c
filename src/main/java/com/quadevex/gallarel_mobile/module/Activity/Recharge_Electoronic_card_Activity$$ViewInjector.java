/*
 * Binds the recharge activity's layout views to its fields and wires six of them to its single
 * click handler. inject looks up each view by resource id, casts it to the field's declared type
 * and assigns it. For clickable views it then attaches a debouncing listener that passes the
 * clicked view to onViewClicked, which branches on the view's id. reset nulls every field that
 * inject assigned, so it pairs with inject and belongs wherever the bound views are released.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.view.MyGridView;

/**
 * Generic over T so the same injector serves the activity and any subclass of it; it reads and
 * writes the target's fields directly, so those fields must be visible from this package and
 * cannot be private.
 */
public class Recharge_Electoronic_card_Activity$$ViewInjector<T extends Recharge_Electoronic_card_Activity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, so a click listener has to be attached
        // before the variable is reassigned to the next view.
        View view;
        // findRequiredView throws, with this description in the message, when the id is not found
        // under source, so every id here must exist in the inflated layout; castView then checks
        // the view against the field's type before assignment.
        view = finder.findRequiredView(source, R.id.gv_recharge_money, "field 'gvRechargeMoney'");
        target.gvRechargeMoney = finder.castView(view, R.id.gv_recharge_money, "field 'gvRechargeMoney'");
        view = finder.findRequiredView(source, R.id.tv_titleLeft, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view, R.id.tv_titleLeft, "field 'tvTitleLeft'");
        view = finder.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_titleLeft, "field 'ivTitleLeft'");
        // The description names both the field and the method because this view also gets a click
        // binding right below.
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished with the previous one; the activity runs its own fast-click check on top of
        // this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six bound views share onViewClicked, and there the passed view's id decides
                // between going back and choosing a pay type.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight'");
        target.tvTitleRight = finder.castView(view, R.id.tv_titleRight, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.iv_titleRight, "field 'ivTitleRight'");
        target.ivTitleRight = finder.castView(view, R.id.iv_titleRight, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'");
        target.rlTitleRight = finder.castView(view, R.id.rl_titleRight, "field 'rlTitleRight'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        view = finder.findRequiredView(source, R.id.tv_card_id, "field 'tvCardId'");
        target.tvCardId = finder.castView(view, R.id.tv_card_id, "field 'tvCardId'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.sc_faPiao_text, "field 'scFaPiaoText'");
        target.scFaPiaoText = finder.castView(view, R.id.sc_faPiao_text, "field 'scFaPiaoText'");
        view = finder.findRequiredView(source, R.id.sc_faPiao, "field 'scFaPiao'");
        target.scFaPiao = finder.castView(view, R.id.sc_faPiao, "field 'scFaPiao'");
        view = finder.findRequiredView(source, R.id.rl_isInvoice, "field 'rlIsInvoice'");
        target.rlIsInvoice = finder.castView(view, R.id.rl_isInvoice, "field 'rlIsInvoice'");
        view = finder.findRequiredView(source, R.id.scanPay, "field 'scanPay' and method 'onViewClicked'");
        target.scanPay = finder.castView(view, R.id.scanPay, "field 'scanPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
        target.wxPay = finder.castView(view, R.id.wx_pay, "field 'wxPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay' and method 'onViewClicked'");
        target.zfbPay = finder.castView(view, R.id.zfb_pay, "field 'zfbPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.yl_pay, "field 'ylPay' and method 'onViewClicked'");
        target.ylPay = finder.castView(view, R.id.yl_pay, "field 'ylPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // czPay, czkPay and llPay get fields only and no listener, so tapping them never reaches
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.cz_pay, "field 'czPay'");
        target.czPay = finder.castView(view, R.id.cz_pay, "field 'czPay'");
        view = finder.findRequiredView(source, R.id.xj_pay, "field 'xjPay' and method 'onViewClicked'");
        target.xjPay = finder.castView(view, R.id.xj_pay, "field 'xjPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.czk_pay, "field 'czkPay'");
        target.czkPay = finder.castView(view, R.id.czk_pay, "field 'czkPay'");
        view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
        target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners set in inject stay on the views and still
        // capture target.
        target.gvRechargeMoney = null;
        target.tvTitleLeft = null;
        target.ivTitleLeft = null;
        target.rlTitleLeft = null;
        target.tvTitleName = null;
        target.tvTitleRight = null;
        target.ivTitleRight = null;
        target.rlTitleRight = null;
        target.tvCommit = null;
        target.tvCardId = null;
        target.tvMoney = null;
        target.scFaPiaoText = null;
        target.scFaPiao = null;
        target.rlIsInvoice = null;
        target.scanPay = null;
        target.wxPay = null;
        target.zfbPay = null;
        target.ylPay = null;
        target.czPay = null;
        target.xjPay = null;
        target.czkPay = null;
        target.llPay = null;
    }
}
