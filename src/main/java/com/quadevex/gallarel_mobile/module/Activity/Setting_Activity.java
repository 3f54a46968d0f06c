/*
 * Shows the settings menu and sends each tapped row to its action. onCreate injects the views,
 * hides the right part of the title bar and sets the title. onViewClicked dispatches by view id.
 * The member and station rows open their own settings screens, and the left title area closes this
 * one. mend_setting opens a password dialog; if the password matches a fixed value, a second
 * dialog offers to exit the whole app through ActivityManager.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.Activity_SysSetting;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelListener;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelNoParamListener;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class Setting_Activity extends BaseActivity {

    @InjectView(R.id.member_setting)
    TextView memberSetting;
    @InjectView(R.id.consume_setting)
    TextView consumeSetting;
    @InjectView(R.id.station_setting)
    TextView stationSetting;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;
    @InjectView(R.id.tv_titleLeft)
    TextView tvTitleLeft;
    @InjectView(R.id.iv_titleLeft)
    ImageView ivTitleLeft;
    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;
    @InjectView(R.id.tv_titleRight)
    TextView tvTitleRight;
    @InjectView(R.id.iv_titleRight)
    ImageView ivTitleRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        initTool();
    }

    /**
     * INVISIBLE hides the right title area but keeps its space, so the title stays where the
     * layout puts it.
     */
    private void initTool() {

        rlTitleRight.setVisibility(View.INVISIBLE);
        tvTitleName.setText("设置");
    }

    /**
     * The handler runs once per tap on any of the five ids wired in the view injector.
     */
    @OnClick({R.id.member_setting, R.id.consume_setting, R.id.station_setting, R.id.rl_titleLeft, R.id.mend_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_setting:
                startActivity(new Intent(this, Member_Setting_Activity.class));
                break;
            case R.id.consume_setting:


                break;
            case R.id.station_setting:
                startActivity(new Intent(this, Activity_SysSetting.class));
                break;
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.mend_setting:
                // The password dialog calls onConfirm with the EditText and its text. The keyboard
                // is closed first, so it does not stay over the next dialog or toast.
                AlertUtils.showPwdDialog(Setting_Activity.this, new IDialogClickConfirmOrCancelListener() {
                    @Override
                    public void onConfirm(EditText editText, String pwd) {
                        AppUtils.closeKeyboard(mContext, editText);
                        // TextUtils.equals returns false for a null pwd instead of throwing, so an
                        // empty or missing entry takes the wrong-password branch.
                        if (TextUtils.equals("888888", pwd)) {
                            AlertUtils.showInfoDialog(Setting_Activity.this, "退出应用到桌面", true, new IDialogClickConfirmOrCancelNoParamListener() {
                                @Override
                                public void onConfirm() {
                                    // Runs only after the user confirms the second dialog.
                                    // Cancelling it leaves the app open and the settings screen in
                                    // place.
                                    ActivityManager.instance().AppExit(mContext);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            ToastUtil.showMiddleMsg(Setting_Activity.this, "密码错误");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
        }
    }
}
