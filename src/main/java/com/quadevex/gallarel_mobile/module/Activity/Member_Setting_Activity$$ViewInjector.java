/*
 * Binds the layout's views into a Member_Setting_Activity and wires their clicks to its handler
 * methods. inject looks up each view by id in source and stores it in the matching target field.
 * For clickable views it also attaches a listener that calls the target's handler. reset clears
 * the stored fields again. inject must run after the layout exists, because every lookup here is
 * required and fails when the view is absent.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solviza.smartpay.R;

public class Member_Setting_Activity$$ViewInjector<T extends Member_Setting_Activity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so the listener attached right after a cast goes on
        // the same view that was just stored in the field.
        View view;
        // findRequiredView throws instead of returning null when the id is absent. The description
        // string names the field and method in that error, so the failing binding can be traced.
        view = finder.findRequiredView(source, R.id.modifier_password, "field 'modifierPassword' and method 'onModifierPasswordClicked'");
        target.modifierPassword = finder.castView(view, R.id.modifier_password, "field 'modifierPassword'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a quick double tap runs the handler once instead of opening
        // two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifierPasswordClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.lock_device, "field 'lockDevice' and method 'onLockDeviceClicked'");
        target.lockDevice = finder.castView(view, R.id.lock_device, "field 'lockDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLockDeviceClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.add_member, "field 'addMember' and method 'onAddMemberClicked'");
        target.addMember = finder.castView(view, R.id.add_member, "field 'addMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMemberClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.remove_member, "field 'removeMember' and method 'onRemoveMemberClicked'");
        target.removeMember = finder.castView(view, R.id.remove_member, "field 'removeMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveMemberClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.add_manager, "field 'addManager' and method 'onAddManagerClicked'");
        target.addManager = finder.castView(view, R.id.add_manager, "field 'addManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddManagerClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.remove_manager, "field 'removeManager' and method 'onRemoveManagerClicked'");
        target.removeManager = finder.castView(view, R.id.remove_manager, "field 'removeManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveManagerClicked();
            }
        });
        // These two views get no listener because the activity only changes their text and
        // visibility.
        target.tvTitleName = finder.castView((View) finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"),
                R.id.tv_titleName, "field 'tvTitleName'");
        target.rlTitleRight = finder.castView((View) finder.findRequiredView(source, R.id.rl_titleRight, "field 'rlTitleRight'"),
                R.id.rl_titleRight, "field 'rlTitleRight'");
        // The left title area gets a click listener but no field. The handler receives the clicked
        // view so it can check its id.
        view = finder.findRequiredView(source, R.id.rl_titleLeft, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears only the fields assigned in inject. The listeners stay on the views, and
        // rl_titleLeft has no field to clear.
        target.modifierPassword = null;
        target.lockDevice = null;
        target.addMember = null;
        target.removeMember = null;
        target.addManager = null;
        target.removeManager = null;
        target.tvTitleName = null;
        target.rlTitleRight = null;
    }
}
