/*
 * Shows a screen where a voucher number is typed and a search icon reveals a details panel with
 * name, amount, order code and time. onCreate sets the layout, binds the views and then hides the
 * title text and right-hand button. Taps arrive through onViewClicked: the back area closes the
 * screen, and the search icon fills and shows the panel.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.BaseActivity;

public class Home_Other_Return_Activity extends BaseActivity {

    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;//返回键
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;//中央标题
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;//右边按钮
    @InjectView(R.id.et_voucherNum)
    EditText etVoucherNum;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_orderCode)
    TextView tvOrderCode;
    @InjectView(R.id.tv_tradingTime)
    TextView tvTradingTime;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_lookDes)
    TextView tvLookDes;
    @InjectView(R.id.ll_searchDes)
    LinearLayout llSearchDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_other_return_activity);
        // Binding must come before initView, because the view fields stay null until inject has
        // run.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // GONE also frees the layout space these two views would take.
        rlTitleRight.setVisibility(View.GONE);
        tvTitleName.setVisibility(View.GONE);

    }

    @OnClick({R.id.rl_titleLeft, R.id.iv_search, R.id.tv_lookDes})
    public void onViewClicked(View view) {
        // The action is chosen by the clicked view's resource id.
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.iv_search:
                updateDatas();
                break;
        }
    }

    private void updateDatas() {
        // Trimming drops leading and trailing spaces, so an input of " 123 " is read as "123".
        String number = etVoucherNum.getText().toString().trim();
        // The panel is made visible on every search, even when the voucher field is empty.
        llSearchDes.setVisibility(View.VISIBLE);
        tvName.setText("客户姓名");
        tvMoney.setText("123元");
        tvOrderCode.setText("1123456");
        tvTradingTime.setText("时间");

    }
}
