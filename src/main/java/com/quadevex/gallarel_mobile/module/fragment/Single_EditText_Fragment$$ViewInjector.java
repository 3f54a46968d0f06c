/*
 * Binds the three views of Single_EditText_Fragment from the inflated layout by id and sends
 * commit-button clicks to onViewClicked. findRequiredView names the field in its message when a
 * view is missing. reset nulls the fields again when ButterKnife.reset is called.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Single_EditText_Fragment$$ViewInjector<T extends Single_EditText_Fragment>
implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvAccount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
        target.etAccount = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
        View view;
        view = (View)finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = (Button)finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not start two
        // cancellations of the same order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tvAccount = null;
        target.etAccount = null;
        target.btnCommit = null;
    }
}
