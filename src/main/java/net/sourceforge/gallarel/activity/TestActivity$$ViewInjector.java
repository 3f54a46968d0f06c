/*
 * Binds TestActivity's three text fields and its sign-in button by view id through the ButterKnife
 * finder, and routes clicks on that button to onViewClicked; reset undoes the bindings.
 */
package net.sourceforge.gallarel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class TestActivity$$ViewInjector<T extends TestActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description of the field, so a missing view can be reported by name;
   * castView then converts the found view to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_banci, "field 'etBanci'");
    target.etBanci = finder.castView(view, R.id.et_banci, "field 'etBanci'");
    view = finder.findRequiredView(source, R.id.et_workerNo, "field 'etWorkerNo'");
    target.etWorkerNo = finder.castView(view, R.id.et_workerNo, "field 'etWorkerNo'");
    view = finder.findRequiredView(source, R.id.et_date, "field 'etDate'");
    target.etDate = finder.castView(view, R.id.et_date, "field 'etDate'");
    view = finder.findRequiredView(source, R.id.bt_singIns, "field 'btSingIns' and method 'onViewClicked'");
    target.btSingIns = finder.castView(view, R.id.bt_singIns, "field 'btSingIns'");
    // The View argument of the click is not used; the debouncing listener calls onViewClicked with
    // no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the same four fields that inject set.
   */
  @Override public void reset(T target) {
    target.etBanci = null;
    target.etWorkerNo = null;
    target.etDate = null;
    target.btSingIns = null;
  }
}
