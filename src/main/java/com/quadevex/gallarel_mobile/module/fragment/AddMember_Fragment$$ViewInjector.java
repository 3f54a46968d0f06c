/*
 * ButterKnife injector for AddMember_Fragment: inject looks up each required view by id in the
 * inflated layout, casts it, stores it in the matching field, and wires the confirm button's click
 * to onViewClicked. reset nulls the same fields, so inject must run before the fragment touches
 * any of them, and reset after its view is destroyed.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class AddMember_Fragment$$ViewInjector<T extends AddMember_Fragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent; the quoted description names the field in
        // that failure, and castView uses it again if the view has the wrong type.
        target.tvAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
        target.etAccount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
        target.tvPassword = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'"), R.id.tv_password, "field 'tvPassword'");
        target.etPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
        target.tvPasswordConfirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_password_confirm, "field 'tvPasswordConfirm'"), R.id.tv_password_confirm, "field 'tvPasswordConfirm'");
        target.etPasswordConfirm = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_password_confirm, "field 'etPasswordConfirm'"), R.id.et_password_confirm, "field 'etPasswordConfirm'");
        target.llContener = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_contener, "field 'llContener'"), R.id.ll_contener, "field 'llContener'");
        // The confirm button is looked up once, and that one View serves both as the btConfirm
        // field and as the click target.
        View view = (View) finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
        target.btConfirm = (Button) finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
        // DebouncingOnClickListener forwards to doClick only for clicks it does not filter out, so
        // rapid double taps do not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tvMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
    }

    /**
     * Called through ButterKnife.reset in the fragment's onDestroyView; clearing every injected
     * field stops the fragment holding views from a destroyed layout.
     */
    @Override
    public void reset(T target) {
        target.tvAccount = null;
        target.etAccount = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.tvPasswordConfirm = null;
        target.etPasswordConfirm = null;
        target.llContener = null;
        target.btConfirm = null;
        target.tvMsg = null;
    }
}
