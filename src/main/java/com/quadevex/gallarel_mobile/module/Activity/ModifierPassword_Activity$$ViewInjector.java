/*
 * Binds the password-change screen's views to the activity's annotated fields and routes clicks on
 * its two clickable views to the activity's single handler. inject must run after the layout is
 * set, because every lookup is required. A missing id makes the finder fail, and the description
 * string passed with it names the field or method in that error. reset clears the same eight
 * fields so the activity stops holding view references.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class ModifierPassword_Activity$$ViewInjector<T extends com.quadevex.gallarel_mobile.module.Activity.ModifierPassword_Activity> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up in source and then cast to the field's declared type. The trailing
     * string is used only to describe the binding if the id is absent.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'");
        target.rlTitleRight = finder.castView(view, R.id.rl_titleRight, "field 'rlTitleRight'");
        view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
        target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
        view = finder.findRequiredView(source, R.id.et_oldPwd, "field 'etOldPwd'");
        target.etOldPwd = finder.castView(view, R.id.et_oldPwd, "field 'etOldPwd'");
        view = finder.findRequiredView(source, R.id.et_newPwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.et_newPwd, "field 'etNewPwd'");
        view = finder.findRequiredView(source, R.id.et_newPwd2, "field 'etNewPwd2'");
        target.etNewPwd2 = finder.castView(view, R.id.et_newPwd2, "field 'etNewPwd2'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        // The commit button both fills btnCommit and forwards clicks to onViewClicked. The
        // debouncing wrapper ignores repeated clicks arriving in quick succession.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.tv_oldPwd_title, "field 'tvOldPwdTitle'");
        target.tvOldPwdTitle = finder.castView(view, R.id.tv_oldPwd_title, "field 'tvOldPwdTitle'");
        // The title-bar back area has no field and is bound only for clicks, which onViewClicked
        // turns into finish.
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "method 'onViewClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only field references are cleared; the click listeners set in inject stay attached to the
     * views.
     */
    @Override public void reset(T target) {
        target.rlTitleRight = null;
        target.etAccount = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwd2 = null;
        target.btnCommit = null;
        target.tvTitleName = null;
        target.tvOldPwdTitle = null;
    }
}
