/*
 * Gives a menu of other operations: it sets the title, hides the right title area and opens the
 * screen picked by a tapped entry. Clicks arrive through the injected listeners, and onViewClicked
 * dispatches on the view id. The back area closes the screen, network setting opens the system
 * Wi-Fi settings, and the order and sign-in entries start OrderListActivity and
 * QuerySignInActivity.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.BaseActivity;

/**
 * 描述：其他操作
 */
public class Home_Other_Activity extends BaseActivity {


    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;

    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;

    @InjectView(R.id.tv_other_orderSelect)
    TextView tvOtherOrderSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_other_activity);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        initTool();
    }

    private void initTool() {
        tvTitleName.setText("其他操作");
        // The right title area is hidden because this screen has no right-side action.
        rlTitleRight.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.rl_titleLeft, R.id.tv_other_return, R.id.tv_other_bill,R.id.tv_other_record,R.id.net_setting,R.id.tv_other_resetPwd,R.id.tv_other_orderSelect,R.id.tv_signIn})
    public void onViewClicked(View view) {
        // One intent serves the order and sign-in cases, each aiming it at its own class with
        // setClass before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.net_setting:
                // The Wi-Fi settings screen is opened with its own action intent rather than the
                // shared one, since the target is a system screen and not one of this app's
                // classes.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.tv_other_orderSelect:
                intent.setClass(mContext, OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_signIn://签到管理
                intent.setClass(mContext,QuerySignInActivity.class);
                startActivity(intent);
                break;
        }
    }
}
