/*
 * Collects a card number from the user and hands it back to whichever screen started this one.
 * onCreate sets the layout, binds the views, then hides the title text and right-hand button. A
 * tap on commit checks the trimmed input. If it is empty, a toast is shown and the screen stays
 * open. Otherwise the number is returned as a result and the screen closes. The back area closes
 * it without setting a result.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.tools.ToastUtil;

public class Home_ReadCard_input_Activity extends BaseActivity {

    @InjectView(R.id.tv_titleLeft)
    TextView tvTitleLeft;
    @InjectView(R.id.iv_titleLeft)
    ImageView ivTitleLeft;
    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;
    @InjectView(R.id.tv_titleRight)
    TextView tvTitleRight;
    @InjectView(R.id.iv_titleRight)
    ImageView ivTitleRight;
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;
    @InjectView(R.id.et_cardNo)
    EditText etCardNo;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_yue_input_activity);
        // Binding must run before initView, which uses the bound title views.
        ButterKnife.inject(this);
        initView();
        initDatas();
    }

    private void initView() {
        initToolBar();
    }

    /**
     * 初始化index标题栏
     */
    private void initToolBar() {
        // INVISIBLE keeps the space these views occupy, so the title bar layout does not shift.
        tvTitleName.setVisibility(View.INVISIBLE);
        rlTitleRight.setVisibility(View.INVISIBLE);
    }

    private void initDatas() {

    }



    @OnClick({R.id.rl_titleLeft, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.btn_commit:
                // Trimming makes a field of only spaces count as empty, so "   " gives the toast
                // and the screen stays open.
                String cardNo = etCardNo.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtil.showToast(this, "请输入卡号");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("cardNo", cardNo);
                // The caller must match result code 998 and read the "cardNo" extra. An input of "
                // 6222 " comes back as "6222".
                setResult(998, intent);
                // The result must be set before finish so that it is delivered to the caller.
                finish();
                break;
        }
    }
}
