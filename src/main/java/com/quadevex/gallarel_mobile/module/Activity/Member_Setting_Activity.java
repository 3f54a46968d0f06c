/*
 * Shows a settings screen for members and managers whose rows open other activities. onCreate sets
 * the layout, then ButterKnife.inject fills the annotated fields and click bindings. Only after
 * that does initView touch rlTitleRight and tvTitleName, which are null before injection. The four
 * member and manager rows all open AddMember_Activity and differ only in the integer "tag" extra
 * they pass.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.BaseActivity;

public class Member_Setting_Activity extends BaseActivity {


    /**
     * Each annotated field is filled by the generated injector during ButterKnife.inject and set
     * back to null by its reset.
     */
    @InjectView(R.id.modifier_password)
    TextView modifierPassword;
    @InjectView(R.id.lock_device)
    TextView lockDevice;
    @InjectView(R.id.add_member)
    TextView addMember;
    @InjectView(R.id.remove_member)
    TextView removeMember;
    @InjectView(R.id.add_manager)
    TextView addManager;
    @InjectView(R.id.remove_manager)
    TextView removeManager;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_setting_activity);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        initTool();
    }

    private void initTool() {
        // INVISIBLE hides the right title area but keeps its space in the layout, which GONE would
        // not.
        rlTitleRight.setVisibility(View.INVISIBLE);
        tvTitleName.setText("员工设置");
    }

    @OnClick(R.id.modifier_password)
    public void onModifierPasswordClicked() {
        Intent intent = new Intent(mContext, ModifierPassword_Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.add_member)
    public void onAddMemberClicked() {
        Intent intent = new Intent(this, AddMember_Activity.class);
        // The tag values by row are add manager 1, add member 2, remove member 3 and remove
        // manager 4. The receiving activity has to read the same numbers.
        intent.putExtra("tag", 2);
        startActivity(intent);
    }

    @OnClick(R.id.remove_member)
    public void onRemoveMemberClicked() {
        Intent intent = new Intent(this, AddMember_Activity.class);
        intent.putExtra("tag", 3);
        startActivity(intent);
    }

    @OnClick(R.id.add_manager)
    public void onAddManagerClicked() {
        Intent intent = new Intent(this, AddMember_Activity.class);
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @OnClick(R.id.remove_manager)
    public void onRemoveManagerClicked() {
        Intent intent = new Intent(this, AddMember_Activity.class);
        intent.putExtra("tag", 4);
        startActivity(intent);
    }

    @OnClick(R.id.lock_device)
    public void onLockDeviceClicked() {

    }

    @OnClick(R.id.rl_titleLeft)
    public void onViewClicked(View view) {
        // The switch on id means finish runs only for rl_titleLeft, the one id bound to this
        // handler. Any other view passed in does nothing.
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
        }
    }
}
