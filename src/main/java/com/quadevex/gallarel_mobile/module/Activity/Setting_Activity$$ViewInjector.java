/*
 * Binds the settings screen's views to the fields of a Setting_Activity and routes its clicks.
 * inject finds each view by id, casts it to the field's type and assigns it. The member, consume
 * and station rows, the left title area and mend_setting each get a listener that forwards to
 * target.onViewClicked, where the view id picks the action. mend_setting is bound for clicks only
 * and has no field. reset nulls the ten fields but leaves the listeners attached.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Setting_Activity$$ViewInjector<T extends Setting_Activity> implements ButterKnife.Injector<T> {
  /**
   * Every id looked up here is required, so a layout without any one of them makes
   * findRequiredView throw and the activity fails in onCreate.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_setting, "field 'memberSetting' and method 'onViewClicked'");
    target.memberSetting = finder.castView(view, R.id.member_setting, "field 'memberSetting'");
    // Each clickable view gets its own DebouncingOnClickListener, which merges rapid repeated taps
    // into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.consume_setting, "field 'consumeSetting' and method 'onViewClicked'");
    target.consumeSetting = finder.castView(view, R.id.consume_setting, "field 'consumeSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.station_setting, "field 'stationSetting' and method 'onViewClicked'");
    target.stationSetting = finder.castView(view, R.id.station_setting, "field 'stationSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The title-bar views from here on are field bindings only and do not respond to clicks.
    view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'");
    target.rlTitleRight = finder.castView(view, R.id.rl_titleRight, "field 'rlTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_titleLeft, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_titleLeft, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_titleLeft, "field 'ivTitleLeft'");
    // Only the left title container is clickable, not the text or icon inside it, so taps reach it
    // through the container's bounds.
    view = finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
    target.rlTitleLeft = finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_titleRight, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_titleRight, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_titleRight, "field 'ivTitleRight'");
    // Only a listener is attached here. The view is not stored, so nothing for it appears in
    // reset.
    view = finder.findRequiredView(source, R.id.mend_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same ten fields that inject assigns and nothing more.
   */
  @Override public void reset(T target) {
    target.memberSetting = null;
    target.consumeSetting = null;
    target.stationSetting = null;
    target.tvTitleName = null;
    target.rlTitleRight = null;
    target.tvTitleLeft = null;
    target.ivTitleLeft = null;
    target.rlTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
  }
}
