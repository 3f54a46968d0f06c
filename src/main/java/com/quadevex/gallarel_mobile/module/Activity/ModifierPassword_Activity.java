/*
 * Changes either a card password or a locally stored employee password, chosen by the "from"
 * intent extra, where 1 means card. Commit runs checkCommit first. It then either updates the
 * employee row through EmployeeDao, or builds an ISO 8583 change-password message in changePwd,
 * sends it on a background task and parses the reply. A missing reply triggers a reversal through
 * ReverseUtil, which reverseListener retries, and after three failed reversals a failure report is
 * printed. account, oldPwd, newPwd and actionType live in fields because the task and the reversal
 * callbacks reuse them after changePwd returns.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.Employee;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.EmployeeDao;
import com.quadevex.gallarel_mobile.module.Interface.ReverseListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;
import com.quadevex.gallarel_mobile.module.util.ReverseUtil;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Map;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class ModifierPassword_Activity extends BaseActivity {

    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_oldPwd)
    EditText etOldPwd;
    @InjectView(R.id.et_newPwd)
    EditText etNewPwd;
    @InjectView(R.id.et_newPwd2)
    EditText etNewPwd2;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;
    @InjectView(R.id.tv_oldPwd_title)
    TextView tvOldPwdTitle;
    /**
     * Read from the intent in initView. 1 selects the card flow and title; any other value,
     * including the default 0, selects the employee flow.
     */
    private int from;
    //卡类型
    private ReadCardUtils.ActionType actionType;
    /**
     * Set only by commitCardClick and read later by the reversal calls, so they always hold the
     * values of the most recently submitted card request.
     */
    private String account;
    private String oldPwd;
    private String newPwd;
    //冲正次数
    int count_reverse = 0;
    /**
     * Callbacks for ReverseUtil.changePwdReverse. A success resets count_reverse to 0, so a later
     * request again gets its full number of reversal attempts.
     */
    ReverseListener reverseListener = new ReverseListener() {
        @Override
        public void reverseStart() {
            DialogUtils.showWaitingDialog("正在发送数据", ModifierPassword_Activity.this);
        }

        @Override
        public void reverseSuccess() {
            DialogUtils.hideWaitingDialog();
            count_reverse = 0;
            LogUtil.e("ym", "修改卡密码冲正成功");
            ToastUtil.showDefault(ModifierPassword_Activity.this, "冲正成功，请重新修改密码");
        }

        @Override
        public void reverseFailed(String reverse_msg, String msg, String sysNo) {
            DialogUtils.hideWaitingDialog();
            count_reverse++;
            // The first and second failures resend the reversal with the same sysNo. On the third
            // failure the count reaches 3, the else branch runs, and a failure report is printed
            // instead.
            if (count_reverse < 3) {
                ReverseUtil.changePwdReverse(account, "", oldPwd, newPwd, sysNo, actionType, reverseListener);
            } else {
                ToastUtil.showDefault(ModifierPassword_Activity.this, "冲正失败");
                printChangePwd();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.inject, and initView runs only after injection
        // because it touches the injected views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifierpassword_activity);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * In card mode the card number and type come from the intent. An IC card hides the
     * old-password row, and because checkCommit tests that field's visibility, this also skips the
     * old-password check. The card number is shown read-only. In employee mode the account field
     * accepts at most two characters.
     */
    private void initView() {
        from = getIntent().getIntExtra("from", 0);
        initTool();
        if (from == 1) {
            String cardNo = getIntent().getStringExtra("cardNo");
            actionType = (ReadCardUtils.ActionType) getIntent().getSerializableExtra("actionType");
            if (TextUtils.isEmpty(cardNo) || actionType == null) {
                ToastUtil.showToast(mContext, "卡号读取失败");
                finish();
            }
            //判断卡的类型
            if (actionType == ReadCardUtils.ActionType.ICCARD) {
                tvOldPwdTitle.setVisibility(View.GONE);
                etOldPwd.setVisibility(View.GONE);
            }
            //设置卡号
            etAccount.setBackgroundColor(Color.TRANSPARENT);
            etAccount.setTextSize(AppUtils.px2sp(mContext, 50.0F));
            etAccount.setText(cardNo);
            etAccount.setFocusable(false);
            etAccount.setFocusableInTouchMode(false);
        } else {
            etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        }
    }


    private void initTool() {

        if (from == 1) {
            tvTitleName.setText("修改卡密码");
        } else {
            tvTitleName.setText("修改员工密码");
        }
        // INVISIBLE rather than GONE keeps the right-hand area's space in the title bar.
        rlTitleRight.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.rl_titleLeft, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.btn_commit:
                if (!checkCommit()) {
                    return;
                }
                if (from == 1) {
                    commitCardClick();
                } else {
                    commitMemberClick();
                }
                break;
        }
    }

    /**
     * 卡信息
     */
    private void commitCardClick() {
        // Saves the entered values into the fields the reversal path reuses. It then requires a
        // non-empty sign_in value, which is also sent as field 60, and a new password of exactly
        // six characters. Only then does it call changePwd, with an empty third-track argument.
        account = etAccount.getText().toString().trim();
        oldPwd = etOldPwd.getText().toString().trim();
        newPwd = etNewPwd.getText().toString().trim();
        String car_signIn = (String) spm.getValue("sign_in", String.class);
        if (TextUtils.isEmpty(car_signIn)) {
            ToastUtil.showToast(mContext, "请先签到");
            return;
        }
        //验证密码
        if (newPwd.length() != 6) {
            ToastUtil.showToast(mContext, "密码长度不能小于6位");
            return;
        }
        changePwd(account, "", oldPwd, newPwd);
    }

    /**
     * 员工信息
     */
    private void commitMemberClick() {
        // Finds the employee by the entered account and compares the stored password with the old
        // one by plain string equality. It then writes the new password back, keyed by the
        // employee's number. The screen closes only when update_Member reports success.
        EmployeeDao dao = DB_Manager.getInstance(mContext).getDaoSession().getEmployeeDao();
        String account = etAccount.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String oldPwd = etOldPwd.getText().toString().trim();
        Employee member = dao.selectMember(account);
        if (member == null) {
            ToastUtil.showToast(mContext, "账号不存在");
            return;
        }
        if (!member.getPassword().equals(oldPwd)) {
            ToastUtil.showToast(mContext, "旧密码输入有误");
            return;
        }
        member.setPassword(newPwd);
        if (dao.update_Member(member, member.getNumber())) {
            ToastUtil.showToast(mContext, "修改成功");
            finish();
        } else {
            ToastUtil.showToast(mContext, "修改失败");
        }

    }

    private boolean checkCommit() {
        // Applies to both modes after trimming: the account must be non-empty, the old password
        // must be present only while its field is visible, the new password must be non-empty, and
        // the confirmation must match. The first rule that fails shows a toast and stops the
        // commit.
        String account = etAccount.getText().toString().trim();
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(mContext, "账号不能为空");
            return false;
        }
        if (etOldPwd.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtil.showToast(mContext, "原密码不能为空");
                return false;
            }
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(mContext, "新密码不能为空");
            return false;
        }
        if (!newPwd.equals(newPwd2)) {
            ToastUtil.showToast(mContext, "两次密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Resets the track flags in Constants, then sets them again. A magnetic card with a number
     * sets the track-two flag, while a non-empty three_track with no number sets the track-three
     * flag. These flags decide which bitmap bits are kept and which of fields 35 and 36 are
     * filled.
     */
    private void changePwd(String temp_account, String three_track, String temp_old_pwd, String temp_new_pwd) {
        Constants.isExist_Tow_Track = false;
        Constants.isExist_Three_Track = false;
        // 48域内容
        String service_code = "";
        // 补齐为偶数位的卡号
        String pin = "";
        //原密码密文
        String md5_old_pwd = "";
        //新密码密文
        String md5_new_pwd = "";
        if (!TextUtils.isEmpty(temp_account)) {
            if (actionType == ReadCardUtils.ActionType.MSCARD) {
                Constants.isExist_Tow_Track = true;
            }
            Constants.cardNo = temp_account;
        } else {
            if (!TextUtils.isEmpty(three_track)) {
                Constants.isExist_Three_Track = true;
            }
            temp_account = "";
        }
        // 密码加密
        if (actionType == ReadCardUtils.ActionType.MSCARD) {
            // Both hashes keep characters 8 to 23 of the MD5 hex digest, so a 32-character digest
            // yields 16 hex characters. Only a magnetic card also hashes the old password.
            String cardNo_old_pwd = AppUtils.encodeMD5("oct-afw" + temp_account + temp_old_pwd);
            md5_old_pwd = cardNo_old_pwd.substring(8, 24);
        }
        String cardNo_new_pwd = AppUtils.encodeMD5("oct-afw" + temp_account + temp_new_pwd);
        md5_new_pwd = cardNo_new_pwd.substring(8, 24);

        // 2域数据
        int cardNo_length = temp_account.length();
        // 判断卡号长度是否为偶数位
        if (temp_account.length() % 2 != 0) {
            //如果是奇数位，末尾补f
            pin = temp_account + "f";
        } else {
            pin = temp_account;
        }

        //报文对象
        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        // The bitmap is edited as bytes and written back as hex into Header8583.CHANDG_PSW_Bitmap,
        // which the header line below reads. An IC card switches to its own template.
        byte[] Bitmap = StringUtils.hex2byte(Header8583.CHANDG_PSW_Bitmap_MSCARD);

        if (actionType == ReadCardUtils.ActionType.ICCARD) {
            //填充IC卡cno域，获取值
            Bitmap = StringUtils.hex2byte(Header8583.CHANDG_PSW_Bitmap_ICCARD);
            // Field 2 is the two-digit BCD length of the unpadded number followed by the packed
            // pin. For 1234567, the length is 7 and the padded pin 1234567f packs into four bytes.
            bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(cardNo_length, 2), StringUtils.str2Bcd(pin));
        }
        // 35域/36域
        // 换卡密码数据Bitmap
        // 二磁道
        if (!Constants.isExist_Tow_Track) {
            // Byte 4 of the bitmap covers fields 33 to 40. ANDing with 223 clears the 0x20 bit
            // (field 35) when there is no track two, and ANDing with 239 clears the 0x10 bit
            // (field 36) when there is no track three. This keeps the bitmap consistent with the
            // fields actually filled.
            Bitmap[4] = (byte) (Bitmap[4] & 223);
        }
        if (!Constants.isExist_Three_Track) {
            Bitmap[4] = (byte) (Bitmap[4] & 239);
        }
        Header8583.CHANDG_PSW_Bitmap = StringUtils.byte2hex(Bitmap);
        // Must come after the masking, since the header carries the adjusted bitmap.
        bean8583ISO.header = StringUtils.hex2byte(Header8583.CHANDG_PSW + Header8583.CHANDG_PSW_Bitmap);

        if (Constants.isExist_Tow_Track) {
            //二磁道
            service_code = StringUtils.byte2hex(StringUtils.str2Bcd(pin));
            // Track-two data is the packed pin itself, prefixed with the unpadded length as two
            // BCD digits.
            byte[] aData = StringUtils.str2Bcd(pin);
            bean8583ISO.F35 = StringUtils.concatAll(StringUtils.int2BCD(cardNo_length, 2), aData);
            StringUtils.byte2hex(bean8583ISO.F35);
        }
        if (Constants.isExist_Three_Track) {
            //三磁道
            byte[] aData = StringUtils.str2Bcd(three_track);
            // The hex length of n packed bytes is 2n, and (2n+1)/2 gives back n. For example, 3
            // bytes give (6+1)/2 = 3, which is written as four BCD digits.
            int toBinaryString = (StringUtils.byte2hex(aData).length() + 1) / 2;
            bean8583ISO.F36 = StringUtils.concatAll(StringUtils.int2BCD(toBinaryString, 4), aData);
        }
        if (actionType == ReadCardUtils.ActionType.ICCARD) {
            //填充IC卡cno域，获取值
            bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(cardNo_length, 2), StringUtils.str2Bcd(pin));

        }

        //3域
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.CHANDG_PSW3);
        //11域
        Integer sysNo = spm.getIntValue("sysNo");
        // The stored trace number becomes field 11 as six BCD digits, and the stored value is
        // advanced at once. The task receives sysNo - 1, the number actually sent: with 41 stored,
        // field 11 carries 41, the store becomes 42, and the task gets 41.
        bean8583ISO.F11 = StringUtils.int2BCD(sysNo, 6);
        sysNo = sysNo + 1;
        spm.setIntValue("sysNo", sysNo);
        //12域
        bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        //13域
        bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        //22域
        bean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
        //24域
        bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
        //25域
        bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);

        //41域
        bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        //42域
        bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
        //48域

        if (actionType == ReadCardUtils.ActionType.MSCARD) {
            //磁条卡的48域 原卡密码密文
            int newPwd_length = md5_old_pwd.length();
            // Magnetic-card field 48 carries the 16 old-password hash characters as character
            // codes, after a two-digit BCD length of 16.
            String bBase64 = StringUtils.string2Hex(md5_old_pwd);
            byte[] hexStr2Pro_3Track = StringUtils.concatAll(StringUtils.int2BCD(newPwd_length, 2), StringUtils.hex2byte(bBase64));
            bean8583ISO.F48 = hexStr2Pro_3Track;
        } else if (actionType == ReadCardUtils.ActionType.ICCARD) {
            //IC卡的48域 卡号中间的8位数字
            service_code = pin.substring(3, 11);
            int newPwd_length = service_code.length();
            String bBase64 = StringUtils.string2Hex(service_code);
            byte[] hexStr2Pro_3Track = StringUtils.concatAll(StringUtils.int2BCD(newPwd_length, 2), StringUtils.hex2byte(bBase64));
            bean8583ISO.F48 = hexStr2Pro_3Track;
        }

        //52域
        bean8583ISO.F52 = StringUtils.hex2byte(md5_new_pwd);
        //60域
        bean8583ISO.F60 = StringUtils.hex2byte((String) spm.getValue("sign_in", String.class));
        //64域
        bean8583ISO.F64 = StringUtils.hex2byte(Header8583.field64);

        // The body is framed with a two-byte length from intToByte2, so a 120-byte body is sent as
        // 122 bytes.
        byte[] bytes = bean8583ISO.getConcatAllParm();
        byte[] respByteAll_1400 = StringUtils.concatAll(StringUtils.intToByte2(bytes.length), bytes);
        // 报文含密码密文，只记录长度
        LogUtil.e("ym", "改密码请求报文长度" + respByteAll_1400.length);

        // This check runs after the trace number was advanced, so an attempt made while offline
        // still uses up a number.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtil.showMiddleMsg(this, "当前无网络，请检查网络连接");
            return;
        }
        new changePwdAsyncTask(sysNo - 1).execute(respByteAll_1400);
    }

    /**
     * Prints a reversal-failure report. If printing fails and the activity is still alive, a
     * dialog offers a retry, and confirming calls this method again. The screen closes only when
     * printing finishes.
     */
    private void printChangePwd() {
        PrintYsUtils.printChangePwdReverse(this, "修改卡密码冲正失败报告单", new PrintYsUtils.PrintListener() {
            @Override
            public void printError(String errorMsg) {
                if (!ActivityManager.instance().isActivityDestroy(ModifierPassword_Activity.this)) {
                    AlertUtils.showPrintErrorDialog(
                            ModifierPassword_Activity.this, errorMsg, true,
                            new IDialogClickListener() {

                                @Override
                                public void onConfirm() {
                                    printChangePwd();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }

            @Override
            public void printFinish() {
                finish();
            }
        });
    }


    /**
     * Shows the progress HUD when it is constructed, then sends the framed request on a new socket
     * to NetHelp's first host and port. spmValue is the trace number that was sent, and any
     * reversal reuses it.
     */
    private class changePwdAsyncTask extends AsyncTask<byte[], Void, String> {
        final ProgressHUD progressHUD;
        private int spmValue;

        public changePwdAsyncTask(int spmValue) {
            progressHUD = ProgressHUD.show(ModifierPassword_Activity.this, null, null);
            this.spmValue = spmValue;
        }

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] reqData = params[0];
            Socket socket1 = new Socket();
            String resultMes = SimpleSocketRequestUtils.sendTCPRequest_byte(
                    socket1, NetHelp.Host_1(), NetHelp.Port_1(),
                    reqData, 60);
            return resultMes;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogUtils.i("返回结果：" + result);
            // A null reply is treated as no answer. The HUD is closed and a reversal is sent for
            // the same trace number, using the values saved by commitCardClick.
            if (result == null) {
                AppUtils.dismissDialog(progressHUD);
                ReverseUtil.changePwdReverse(account, "", oldPwd, newPwd, spmValue + "", actionType, reverseListener);
                return;
            }
            Map<String, String> respMap;
            try {
                //解析返回结果
                respMap = Parse8583.parse8583(StringUtils.hex2byte(result));
                String field39 = respMap.get("F39");
                // Field 39 equal to 3030 in hex counts as success. An IC card must still have the
                // new password written to it, so the HUD stays up until the reader reports, and
                // only a successful write closes the screen. Other cards finish right away.
                if (field39.equals("3030")) {
                    //1，判断卡类型
                    if (actionType == ReadCardUtils.ActionType.ICCARD) {
                        //更新IC卡中的密码
                        ReadAndUpdateICCardYsUtils.InitChangePsw(ModifierPassword_Activity.this, newPwd, account, new ReadCardUtils.ReaderCardListener() {
                            @Override
                            public void readerResult(ReadCardUtils.ActionType type, String cardInfo, String errorMsg) {
                                ToastUtil.showToast(getApplicationContext(), "修改卡密码成功");
                                AppUtils.dismissDialog(progressHUD);
                                finish();
                            }

                            @Override
                            public void readerFailed(String readFailedMsg) {
                                ToastUtil.showToast(getApplicationContext(), "修改卡密码更新卡密码失败，请重试");
                                AppUtils.dismissDialog(progressHUD);
                            }
                        });
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "修改卡密码成功");
                        LogUtils.i("响应编码：" + StringUtils.hex2String(field39));
                        AppUtils.dismissDialog(progressHUD);
                        finish();
                    }

                } else {
                    // Any other code is converted to text and mapped through ErrorMsg8583 for the
                    // toast. The screen stays open so the user can try again.
                    String errorMsg = ErrorMsg8583.getErrorMsg(StringUtils.hex2String(field39));
                    ToastUtil.showToast(getApplicationContext(), "修改卡密码失败：" + errorMsg);
                    LogUtils.i("响应编码：" + StringUtils.hex2String(field39));
                    AppUtils.dismissDialog(progressHUD);
                }

            } catch (UnsupportedEncodingException e) {
                // Only an encoding failure during parsing is caught here; the HUD is still closed
                // so the screen does not stay blocked.
                e.printStackTrace();
                AppUtils.dismissDialog(progressHUD);
            }
        }
    }
}
