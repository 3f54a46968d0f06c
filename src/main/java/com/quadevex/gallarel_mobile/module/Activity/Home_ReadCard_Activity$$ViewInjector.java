/*
 * Connects the activity's title-bar fields to the inflated layout and wires up its two clickable
 * containers. inject looks up each of the seven views by id in the source, casts it to the field's
 * widget type and stores it on the target. The left and right containers also get a debouncing
 * click listener that forwards to onViewClicked, so both share one handler that branches on the
 * view id. reset clears the same seven fields.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Home_ReadCard_Activity$$ViewInjector<T extends Home_ReadCard_Activity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // source, so every id here must exist in the layout the target inflated before inject
        // runs.
        view = (View) finder.findRequiredView(source, R.id.tv_titleLeft, "field 'tvTitleLeft'");
        target.tvTitleLeft = (TextView) finder.castView(view, R.id.tv_titleLeft, "field 'tvTitleLeft'");
        view = (View) finder.findRequiredView(source, R.id.iv_titleLeft, "field 'ivTitleLeft'");
        target.ivTitleLeft = (ImageView) finder.castView(view, R.id.iv_titleLeft, "field 'ivTitleLeft'");
        view = (View) finder.findRequiredView(source, R.id.rl_titleLeft, "field 'rlTitleLeft' and method 'onViewClicked'");
        target.rlTitleLeft = (RelativeLayout) finder.castView(view, R.id.rl_titleLeft, "field 'rlTitleLeft'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not close the
        // screen or open manual entry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
        target.tvTitleName = (TextView) finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
        view = (View) finder.findRequiredView(source, R.id.tv_titleRight, "field 'tvTitleRight'");
        target.tvTitleRight = (TextView) finder.castView(view, R.id.tv_titleRight, "field 'tvTitleRight'");
        view = (View) finder.findRequiredView(source, R.id.iv_titleRight, "field 'ivTitleRight'");
        target.ivTitleRight = (ImageView) finder.castView(view, R.id.iv_titleRight, "field 'ivTitleRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight' and method 'onViewClicked'");
        target.rlTitleRight = (RelativeLayout) finder.castView(view, R.id.rl_titleRight, "field 'rlTitleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears every reference that inject set; the fields stay null until inject runs again.
        target.tvTitleLeft = null;
        target.ivTitleLeft = null;
        target.rlTitleLeft = null;
        target.tvTitleName = null;
        target.tvTitleRight = null;
        target.ivTitleRight = null;
        target.rlTitleRight = null;
    }

}
