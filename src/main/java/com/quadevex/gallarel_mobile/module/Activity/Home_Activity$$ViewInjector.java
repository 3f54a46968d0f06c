/*
 * Binds the home screen's views into a Home_Activity. inject looks up six required views by id in
 * the given source, casts each into the matching target field, and attaches click handlers to four
 * of them. reset clears those same six fields, so inject must run before the target reads them,
 * and they are null again after reset.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Home_Activity$$ViewInjector<T extends Home_Activity> implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // Each lookup's text names the field and method it serves, so a missing view can be reported
    // by name. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.vip_scan, "field 'vipScan' and method 'onViewClicked'");
    target.vipScan = finder.castView(view, R.id.vip_scan, "field 'vipScan'");
    // DebouncingOnClickListener filters rapid repeat taps. All three payment tiles route to
    // onViewClicked(View), which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_readCard, "field 'vipReadCard' and method 'onViewClicked'");
    target.vipReadCard = finder.castView(view, R.id.vip_readCard, "field 'vipReadCard'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_consume, "field 'commonConsume' and method 'onViewClicked'");
    target.commonConsume = finder.castView(view, R.id.common_consume, "field 'commonConsume'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    // The menu grid and the state container get no click handler.
    view = finder.findRequiredView(source, R.id.home_menu_recyclerView, "field 'homeMenuRecyclerView'");
    target.homeMenuRecyclerView = finder.castView(view, R.id.home_menu_recyclerView, "field 'homeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_innerRoomServerState, "field 'tvInnerRoomServerState' and method 'onViewClicked'");
    target.tvInnerRoomServerState = finder.castView(view, R.id.tv_innerRoomServerState, "field 'tvInnerRoomServerState'");
    // The server-state label goes to the no-argument onViewClicked, which is the restart action
    // rather than the payment switch.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_innerRoomStateContainer, "field 'llInnerRoomStateContainer'");
    target.llInnerRoomStateContainer = finder.castView(view, R.id.ll_innerRoomStateContainer, "field 'llInnerRoomStateContainer'");
  }

  /**
   * Nulls every field set in inject.
   */
  @Override public void reset(T target)
  {
    target.vipScan = null;
    target.vipReadCard = null;
    target.commonConsume = null;
    target.homeMenuRecyclerView = null;
    target.tvInnerRoomServerState = null;
    target.llInnerRoomStateContainer = null;
  }
}
