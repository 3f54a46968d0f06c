/*
 * Binds the toolbar and toolbar title views of Activity_Pwd by id for ButterKnife. reset nulls
 * both fields again.
 */
package net.sourceforge.gallarel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solviza.smartpay.R;

public class Activity_Pwd$$ViewInjector<T extends Activity_Pwd> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so both views must exist
    // before either field is assigned.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
