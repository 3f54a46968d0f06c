/*
 * Binds the nine view fields of a Manager_login_Fragment to views looked up by id in the given
 * source, and routes clicks on the confirm button to the fragment's onViewClicked handler. inject
 * must run after the layout exists and before any field is read. reset undoes it by clearing every
 * field, so the fragment holds no views after its hierarchy is gone.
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

public class Manager_login_Fragment$$ViewInjector<T extends Manager_login_Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, and
    // the description text names the field in that error.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The same found view fills the btConfirm field and receives the click listener, so the
    // description mentions both uses.
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks reaches
    // onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so that this anonymous listener can capture it.
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tv_password, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.tv_password_confirm, "field 'tvPasswordConfirm'");
    target.tvPasswordConfirm = finder.castView(view, R.id.tv_password_confirm, "field 'tvPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'etPasswordConfirm'");
    target.etPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'etPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.ll_contener, "field 'llContener'");
    target.llContener = finder.castView(view, R.id.ll_contener, "field 'llContener'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
  }

  /**
   * Nulls exactly the fields that inject assigned; the listener stays on the button view itself.
   */
  @Override public void reset(T target) {
    target.etAccount = null;
    target.etPassword = null;
    target.btConfirm = null;
    target.tvAccount = null;
    target.tvPassword = null;
    target.tvPasswordConfirm = null;
    target.etPasswordConfirm = null;
    target.llContener = null;
    target.llPassword = null;
  }
}
