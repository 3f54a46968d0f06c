/*
 * Shows the sign-in record for the current station. On creation it binds its views, sets the title
 * bar, reads the station code through spm and posts a sign-in query with it. The response arrives
 * in the requestCallBackQuerySign callback. That callback either fills the detail rows from a
 * parsed SignInfoBean or hides them and shows the empty view. The back arrow in the title bar
 * closes the screen.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.SignInfoBean;
import com.quadevex.gallarel_mobile.module.Interface.MemberRequestCallBack;
import com.quadevex.gallarel_mobile.module.util.LogUtil;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class QuerySignInActivity extends BaseActivity {
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;
    @InjectView(R.id.tv_station_code)
    TextView tvStationCode;
    @InjectView(R.id.tv_station_name)
    TextView tvStationName;
    @InjectView(R.id.tv_signIn_date)
    TextView tvSignInDate;
    @InjectView(R.id.tv_signIn_ban)
    TextView tvSignInBan;
    @InjectView(R.id.tv_ban_state)
    TextView tvBanState;
    @InjectView(R.id.ll_signIn)
    LinearLayout llSignIn;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_sign);
        // Injection must come before initView and initDate, because both write to the bound views.
        ButterKnife.inject(this);
        initView();
        initDate();
    }

    private void initView() {
        initTool();
    }

    private void initTool() {
        tvTitleName.setText("签到查询");
        // INVISIBLE rather than GONE keeps the right-hand slot's space, so the title layout does
        // not shift.
        rlTitleRight.setVisibility(View.INVISIBLE);
    }


    private void initDate() {
        String stationcode = spm.getValue("stationcode", String.class);
        requestQuerySignIn(stationcode);
    }


    private void requestQuerySignIn(String stationcode) {
        // Any exception thrown while sending the request is only printed. Neither callback method
        // runs, so no row visibility is set and no message is shown.
        try {
            HttpRequestHelper.postQuerySignIn(stationcode, requestCallBackQuerySign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.iv_titleLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleLeft:
                finish();
                break;
        }
    }


    /**
     * Built as a field initializer, so it already exists when onCreate reaches requestQuerySignIn.
     */
    MemberRequestCallBack requestCallBackQuerySign = new MemberRequestCallBack(new MemberRequestCallBack.RequestCallBack() {
        @Override
        public void onCancle() {

        }

        @Override
        public void onSuccess(String json) {
            LogUtil.e("ym", "查询签到 onSuccess：" + json);

            // A non-empty body shows the detail rows and hides the empty view; an empty or null
            // body does the reverse.
            if (!TextUtils.isEmpty(json)) {
                llSignIn.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);

                SignInfoBean signInfoBean = gson.fromJson(json, SignInfoBean.class);

                tvStationCode.setText(stationcode);

                if (!TextUtils.isEmpty(signInfoBean.getDEPT_NAME())) {
                    tvStationName.setText(signInfoBean.getDEPT_NAME());
                } else {
                    tvStationName.setText("暂无");
                }

                if (!TextUtils.isEmpty(signInfoBean.getWORKDATE())) {
                    tvSignInDate.setText(signInfoBean.getWORKDATE());
                } else {
                    tvSignInDate.setText("暂无");
                }

                // A shift id of 0 counts as missing and shows the placeholder. Any other number is
                // shown as text, so 3 becomes "3".
                if (signInfoBean.getSHIFTID() != 0) {
                    tvSignInBan.setText(signInfoBean.getSHIFTID() + "");
                } else {
                    tvSignInBan.setText("暂无");
                }

                // When SHIFT_STATUS is null the state row keeps its previous text. "0" and "1"
                // select the two status labels, and any other value shows the placeholder.
                if (signInfoBean.getSHIFT_STATUS() != null) {

                    switch (signInfoBean.getSHIFT_STATUS()) {
                        case "0":
                            tvBanState.setText("未班结");
                            break;
                        case "1":
                            tvBanState.setText("已班结");
                            break;
                        default:
                            tvBanState.setText("暂无");
                            break;
                    }
                }

            } else {
                llSignIn.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFailed(String msg, boolean isNetError) {
            LogUtil.e("ym", "查询签到 onFailed：" + msg);
            ToastUtil.showMiddleMsg(mContext, msg);

            llSignIn.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStart() {

        }
    }, QuerySignInActivity.this, "select");
}
