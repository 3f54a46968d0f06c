/*
 * Validates a business date and shift number typed by the operator, then builds a sign-in packet
 * from them and feeds it into Action_SingIn. The screen closes itself only when the response
 * reports success. The date field is pre-filled with today. The status label reflects whatever
 * sign-in is already stored in spm.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.InnerRoomMode.ActionType;
import com.quadevex.gallarel_mobile.module.InnerRoomMode.Action_SingIn;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 签到：营业日期(yyyyMMdd) + 班次，经 Action_SingIn 向卡主机发 8583 签到，
 * 成功后留下 sign_in / signInDate / signInBan 和限购商品(limit_goods)。
 */
public class Home_SigIn_Activity extends BaseActivity {

    private EditText etSignInDate, etSignInBan;
    private TextView tvSignInState;
    private ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_sigin_activity);
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText("签到");
        tvSignInState = findById(R.id.tv_signInState);
        etSignInDate = findById(R.id.et_signInDate);
        etSignInBan = findById(R.id.et_signInBan);
        findById(R.id.bt_signIn, true);
        etSignInDate.setText(MyTime.getTime_yyyyMMdd());
        // An empty or missing "sign_in" value is treated as never signed in. Otherwise the stored
        // date and shift are shown, and the shift is pre-filled for re-signing.
        if (TextUtils.isEmpty(spm.getValue("sign_in", String.class))) {
            tvSignInState.setText("未签到");
        } else {
            tvSignInState.setText("已签到：" + spm.getSigninDate() + " 第" + spm.getSignInBan() + "班");
            etSignInBan.setText(spm.getSignInBan());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_signIn) {
            signIn();
        }
    }

    private void signIn() {
        String day = etSignInDate.getText().toString().trim();
        String banci = etSignInBan.getText().toString().trim();
        // Only the shape is checked: exactly eight digits, with no calendar validation. A value
        // like 20241399 would pass.
        if (!day.matches("\\d{8}")) {
            toShowFaile("请输入营业日期，如 " + MyTime.getTime_yyyyMMdd());
            return;
        }
        // The shift must be a single digit from 1 to 9. Zero and multi-digit values are rejected
        // before any packet is built.
        if (!banci.matches("[1-9]")) {
            toShowFaile("请输入班次(1-9)");
            return;
        }
        AppUtils.closeKeyboard(mContext, getCurrentFocus());
        // 与室内终端发来的签到包(0501)同一格式：1B42 + 长度 + 0501 + 日期(8) + 班次(3) + 1B45
        byte[] content = (day + "00" + banci).getBytes();
        // The content is the 8-digit date, then "00", then the one-digit shift: 8 + 2 + 1 = 11
        // bytes. That length 11 is BCD-encoded into 4 digits between the header and the 0501
        // command.
        byte[] packet = StringUtils.concatAll(StringUtils.hex2byte("1B42"), StringUtils.int2BCD(content.length, 4),
                StringUtils.hex2byte("0501"), content, OilCardUtils.endFlag());
        // The action is final because the anonymous listener reads its response bytes after the
        // exchange ends.
        final Action_SingIn action = new Action_SingIn();
        // The progress dialog is shown as not cancelable, so the operator cannot dismiss it while
        // the exchange runs.
        progressHUD = ProgressHUD.show(this, "正在签到...", false, null);
        // praseData is called before businessLogic on the same action. The success and failed
        // callbacks are left empty; all handling happens in finish.
        action.praseData(packet).businessLogic(new ActionType.BusinessLogicListener() {
            @Override
            public void success() {
            }

            @Override
            public void failed() {
            }

            // finish runs on both outcomes, so the dialog is always dismissed here. Only a result
            // code of "00", read from characters 2–3 of the response, closes the screen. On any
            // other code the operator stays on the form to retry.
            @Override
            public void finish() {
                AppUtils.dismissDialog(progressHUD);
                // 回应包 0502 + 结果码："00" 成功，"03" 失败（失败原因已由 Action_SingIn 提示）
                if ("00".equals(new String(action.responseData(), 2, 2))) {
                    Home_SigIn_Activity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
