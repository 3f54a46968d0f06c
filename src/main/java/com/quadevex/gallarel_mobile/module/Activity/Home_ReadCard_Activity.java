/*
 * Drives one card read on the terminal and turns it into member card data for the screen that
 * opened it, with the behaviour chosen by the integer extra "from". The reader callback checks the
 * track data and then takes one of two paths: for an IC card it asks for a password, which the
 * card verifies, and for a magnetic card it goes straight to a member lookup. Each path ends in
 * HTTP member queries whose callbacks check card status and station limits, fetch discounts and
 * call next. next starts the follow-up screen, returns a result or notifies the static
 * ReadCardMsgListener. payContentBean and the static fields in Constants carry the card state
 * between these asynchronous steps, and each failure either restarts the read or finishes the
 * screen.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.AsyncTask;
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

import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.KShopBean.UserInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.MemberFavorable;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_InnerRoonBean;
import com.quadevex.gallarel_mobile.module.Bean.TypeLimitBean_CZ;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.MemberRequestCallBack;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.N900_Device.util.N900DeviceStateUtils;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.N900_Device.util.ReadCardYsUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelListener;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 刷卡主页面
 */


public class Home_ReadCard_Activity extends BaseActivity {


    /**
     * Filled by the generated injector during ButterKnife.inject in onCreate; they are null before
     * that call, so initToolTitle must run after it.
     */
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


    /**
     * Mode read from the "from" extra, 0 when absent. It decides the title, which card types are
     * accepted, whether read failures retry and where next sends the result.
     */
    private int from;

    /**
     * Result object shared by every step. initDatas takes it from the "paycontentbean" extra or
     * creates an empty one, and the member callbacks replace its cardInfo before next passes it
     * on.
     */
    private PayContentBean payContentBean;  //封装结果bean

    private String mSecondTrack;    //二磁道
    /**
     * Kept from the last accepted read; next returns it as the "thirdTrack" extra in mode 5.
     */
    private String mThirdTrack;     //三磁道

    /**
     * Static, so one listener serves every instance of this screen and stays set after the screen
     * finishes; callers register it through setReadCardMsgFinishListener.
     */
    private static ReadCardMsgListener mReadCardMsgListener;

    /**
     * Passed through from the caller; only mode 10 uses it, casting it to Recharge_InnerRoonBean,
     * so in that mode the extra must be of that type.
     */
    private Object object;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_yue_activity);
        ButterKnife.inject(this);
        // initView must come before initDatas, because it reads from, and the read started by
        // initDatas branches on that mode.
        initView();
        initDatas();
    }


    private void initDatas() {
        // If the caller sends no bean, a fresh one is used, so later steps can always write into
        // payContentBean.
        payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
        if (payContentBean == null) {
            payContentBean = new PayContentBean();
        }
        //刷卡
        readCardLogin();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 获取传入数据
        from = getIntent().getIntExtra("from", 0);
        object = getIntent().getSerializableExtra("object");
        initToolTitle();
    }


    /**
     * 初始化ToolTitle的各种控件的状态
     */
    private void initToolTitle() {
        // Only mode 1 shows the right-hand button, which matches onViewClicked opening manual card
        // entry only in that mode. Modes 7 and 10 share one title, and any unlisted mode,
        // including the default 0, gets the generic title.
        tvTitleRight.setText("手动输入");
        switch (from) {
            case 2:
                tvTitleName.setText("余额查询");
                tvTitleRight.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvTitleRight.setVisibility(View.INVISIBLE);
                tvTitleName.setText("改密码");
                break;

            case 1:
                tvTitleName.setText("刷卡登陆");
                tvTitleRight.setVisibility(View.VISIBLE);
                break;

            case 7:
            case 10:
                tvTitleRight.setVisibility(View.INVISIBLE);
                tvTitleName.setText("储值卡充值");
                break;

            default:
                tvTitleName.setText("刷卡");
                tvTitleRight.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shared handler for both title containers, bound by the injector. The left one releases the
     * card reader before finishing and tells the listener the read was cancelled.
     */
    @OnClick({R.id.rl_titleLeft, R.id.rl_titleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                //关闭刷卡IC卡设备+退出当前界面
                ReadCardYsUtils.quitCard();
                if (mReadCardMsgListener != null) {
                    mReadCardMsgListener.onReaderCancle();
                }
                finish();
                break;
            case R.id.rl_titleRight:
                //手输卡号
                if (from == 1) {
                    // The input screen returns the typed number with result code 998, which
                    // onActivityResult handles as a magnetic-card read.
                    Intent it = new Intent(mContext, Home_ReadCard_input_Activity.class);
                    startActivityForResult(it, 0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first. The reader is released and the cancel callback sent
        // afterwards, the same cleanup the left title button does.
        super.onBackPressed();
        ReadCardYsUtils.quitCard();
        if (mReadCardMsgListener != null) {
            mReadCardMsgListener.onReaderCancle();
        }
    }

    /**
     * Receives the outcome of the IC card password check started in showPasswordDialog. On
     * success, mode 3 goes to the password change screen. Every other mode saves the card number
     * and requests member information and limits, continued in
     * requestCallBack_MemberInformationAndLimit.
     */
    ReadCardUtils.ReaderCardListener checkPasswordReadListener = new ReadCardUtils.ReaderCardListener() {

        @Override
        public void readerResult(ReadCardUtils.ActionType actionType, String secondTrack, String thirdTrack) {
            ToastUtil.showDefault(getApplication(), "密码校验成功");
            if (from == 3) {
                goToModifierPwdActivity(actionType, secondTrack);
            } else {
                try {
                    //保存卡号
                    Constants.cardNo = secondTrack;
                    //获取会员信息和限制
                    HttpRequestHelper.postMemberInformationAndLimit(stationcode, "", "", secondTrack,
                            requestCallBack_MemberInformationAndLimit);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void readerFailed(String msg) {
            // Only the exact message "卡被锁定" ends the screen. Any other failure, such as a wrong
            // password, shows the message and starts a new read so the user can try again.
            if (TextUtils.equals(msg, "卡被锁定")) {
                ToastUtil.showDefault(getApplication(), "密码输入错误次数过多，卡被锁定");
                finish();
            } else {
                ToastUtil.showDefault(getApplication(), msg);
                readCardLogin();
            }

        }
    };


    /**
     * Entry point for a read that produced track data, from the reader or from manual entry. A
     * second track that is empty, the text "null" or shorter than 19 characters restarts the read;
     * for example, a 16-character number is rejected. Mode 9 needs only the number and returns it
     * without any lookup.
     */
    public void showPasswordDialog(ReadCardUtils.ActionType actionType, final String secondTrack, String
            thirdTrack) {
        //第一步，判断有没有卡号
        if (TextUtils.isEmpty(secondTrack) || secondTrack.equals("null") || secondTrack.length() < 19) {
            ToastUtil.showUIThreadInMiddle(getApplicationContext(), "卡号获取失败，请重新刷卡");
            readCardLogin();
            return;
        }
        //只需卡号时直接回调返回
        if (from == 9) {
            if (mReadCardMsgListener != null) {
                mReadCardMsgListener.onReaderFinish(payContentBean, secondTrack);
            }
            finish();
            return;
        }


        //第二步，判断卡片类型
        mSecondTrack = secondTrack;       //2磁道
        mThirdTrack = thirdTrack;         //3磁道
        LogUtil.d("thirdTrack  = " + thirdTrack);
        LogUtil.d("secondTrack  = " + secondTrack);
        // The member lookups read the global Constants.cardNo rather than a parameter, so it must
        // be set before search or the password check.
        Constants.cardNo = secondTrack;

        switch (actionType) {
            //磁条卡
            case MSCARD:
                // loginType "3" marks a magnetic read and "1" an IC read; next passes it on as the
                // "cardType" extra in mode 2.
                payContentBean.loginType = "3";
                search(secondTrack, thirdTrack);    //查询会员信息
                break;

            //IC卡
            case ICCARD:
                // IC cards need a password. Confirm stores it globally, where the
                // member-information callback later copies it into cardInfo, and hands it to the
                // card check, whose result arrives in checkPasswordReadListener.
                AlertUtils.showPwdDialog(this, new IDialogClickConfirmOrCancelListener() {
                    @Override
                    public void onConfirm(EditText view, String password) {
                        Constants.Card_Password = password;     //全局变量静态化
                        payContentBean.loginType = "1";
                        ReadAndUpdateICCardYsUtils.InitCheckPsw(Home_ReadCard_Activity.this, password,
                                secondTrack, checkPasswordReadListener);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the password dialog releases the reader and reports a
                        // failure, not a cancel, to the listener.
                        ReadCardYsUtils.quitCard();
                        if (mReadCardMsgListener != null) {
                            mReadCardMsgListener.onReaderFailed();
                        }
                        finish();
                    }
                });
                break;
            //其他卡
            default:
                // Any other read type leaves the screen waiting, with no new read started.
                break;
        }

    }

    /**
     * 查询会员信息
     */
    private void search(String secondTrack, String thirdTrack) {
        // Looks up a magnetic card by number. The two Constants track flags are reset first so
        // that a previous read cannot leak in, and the reply is handled by payGetUserInfoListener.
        try {
            Constants.isExist_Tow_Track = false;
            Constants.isExist_Three_Track = false;
            //判断
            if (!TextUtils.isEmpty(secondTrack)) {
                //设置二磁道存在
                Constants.isExist_Tow_Track = true;
                //设置当前卡号
                Constants.cardNo = secondTrack;
            } else{
                //设置三磁道存在
                if (!TextUtils.isEmpty(thirdTrack) || !thirdTrack.equals("null")) {
                    Constants.isExist_Three_Track = true;
                }
            }

            // Sends Constants.cardNo, which the caller already set, rather than the secondTrack
            // parameter.
            HttpRequestHelper.getPayUserInfo(Constants.cardNo, stationcode, payGetUserInfoListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否可用
     *
     * @param status 卡状态值
     */
    private boolean judgeCardStatus(String status, CardType cardType) {

        // Returns whether the card may be used in the current mode, recording the status on
        // payContentBean.cardInfo, which must already be set, along with a message for blocked
        // states. An empty status fails. Status "0" passes, "4" passes only in mode 2, and every
        // other value, including unlisted ones such as "6", returns false.
        if (TextUtils.isEmpty(status)) {
            ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡状态无");
            return false;
        }
        boolean isadvance = false;
        payContentBean.cardInfo.cardStatus = status;
        switch (status) {
            case "0":   //正常
                isadvance = true;
                break;
            case "1":   //已口头挂失
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡已口头挂失");
                payContentBean.cardInfo.m_sErrorMessage = "此卡已口头挂失";
                break;
            case "2":   //已书面挂失
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡已书面挂失");
                payContentBean.cardInfo.m_sErrorMessage = "此卡已书面挂失";
                break;
            case "3":   //已冻结
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡已冻结");
                payContentBean.cardInfo.m_sErrorMessage = "此卡已冻结";
                break;
            case "4":   //初始密码未修改，余额查询时仍可用
                if (from == 2) {
                    isadvance = true;
                } else {
                    ToastUtil.showUIThreadInMiddle(getApplicationContext(), "请修改初始密码，否则无法使用");
                    payContentBean.cardInfo.m_sErrorMessage = "请修改初始密码，否则无法进行积分交易";
                }
                break;
            case "5":   //已换卡
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡已换卡");
                payContentBean.cardInfo.m_sErrorMessage = "此卡已换卡";
                break;
            case "9":   //已注销
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡已注销");
                payContentBean.cardInfo.m_sErrorMessage = "此卡已注销";
                break;
            case "7":   //审核取消
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡审核取消");
                payContentBean.cardInfo.m_sErrorMessage = "此卡审核取消";
                break;
            case "8":   //待审核
                ToastUtil.showUIThreadInMiddle(getApplicationContext(), "此卡待审核");
                payContentBean.cardInfo.m_sErrorMessage = "此卡待审核";
                break;
        }

        // Integral cards pass regardless of the switch, even after a blocked status has shown its
        // toast and stored its message; for example, status "3" on an integral card still returns
        // true.
        if (cardType.getValue().equals(CardType.IntegralCard.getValue())) { //积分卡
            isadvance = true;
        }

        return isadvance;
    }

    /**
     * Routes the finished card data by mode. Modes 1, 2, 3, 7 and 10 start a follow-up screen, 5
     * returns the data to the caller with RESULT_OK, and 8 hands it to the listener. Any other
     * mode, such as 0, builds no intent, so nothing starts and the screen stays open.
     */
    private void next(PaymentInfoMagcard cardInfo) {
        Intent intent = null;
        if (from == 2) {     //余额查询
            intent = new Intent(mContext, Home_Yue2_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardInfo", cardInfo);
            bundle.putSerializable("cardType", payContentBean.loginType);
            intent.putExtras(bundle);
        } else if (from == 1) {  //支付
            intent = new Intent(mContext, OilGunNumList_Activity.class);
            intent.putExtra("paycontentbean", payContentBean);
        } else if (from == 3) {   //修改密码
            intent = new Intent(mContext, ModifierPassword_Activity.class);
            intent.putExtra("from", 1);
            intent.putExtra("cardNo", cardInfo.cardnumber);
        } else if (from == 5) {     //将结果返回给调用方

            // Copies typelimie into the request-side setter before the bean is packed into the
            // result for the caller.
            payContentBean.cardInfo.setTypelimie_Request_RPOS(cardInfo.typelimie);

            Intent it = new Intent();
            it.putExtra("paycontentbean", payContentBean);
            it.putExtra("secondTrack", Constants.cardNo);
            it.putExtra("thirdTrack", mThirdTrack);
            it.putExtra("paycontentbean", payContentBean);
            setResult(RESULT_OK, it);
            finish();
            return;

        } else if (from == 7) {         //储值卡充值
            intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("cardNo", Constants.cardNo);

        } else if (from == 8) {    //通过回调返回结果
            if (mReadCardMsgListener != null) {
                mReadCardMsgListener.onReaderFinish(payContentBean, Constants.cardNo);
            }
            finish();
            return;

        } else if (from == 10) {     //房充
            intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("cardNo", Constants.cardNo);
            intent.putExtra("from", "innerRoom");
            intent.putExtra("object", (Recharge_InnerRoonBean) object);
            // Mode 10 both notifies the listener and opens the recharge screen, so the caller gets
            // the card number before the recharge screen has run.
            if (mReadCardMsgListener != null) {
                mReadCardMsgListener.onReaderFinish(payContentBean, Constants.cardNo);
            }
        }

        if (intent != null) {
            // Uses request code 0. Results from these screens come back through onActivityResult,
            // where 999 closes this screen and 997 reads again.
            startActivityForResult(intent, 0);
        }
        //余额查询、修改密码时不关闭此界面
        if (from == 1 || from == 5 || from == 7 || from == 10) {
            finish();
        }
    }

    /**
     * The request code is not checked, so these result codes act the same whichever screen sent
     * them. Code 998 carries a typed card number, which is fed to showPasswordDialog as a magnetic
     * read with an empty third track, after N900DeviceStateUtils.processingUnLock is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999) {
            finish();
        }

        //重新刷卡
        if (resultCode == 997) {
            readCardLogin();
        }

        //返回手动输入的卡号
        if (resultCode == 998 && data!=null) {
            N900DeviceStateUtils.processingUnLock();
            showPasswordDialog(ReadCardUtils.ActionType.MSCARD, data.getStringExtra("cardNo"), "");
        }

    }


    /**
     * 刷卡方法
     */
    private void readCardLogin() {
        // Starts one asynchronous read; every branch that wants another attempt calls this method
        // again. Accepted results pass the filters below and reach showPasswordDialog.
        ReadCardYsUtils.readCard(this, new ReadCardUtils.ReaderCardListener() {
            @Override
            public void readerResult(ReadCardUtils.ActionType actionType, String secondTrack, String thirdTrack) {
                //储值卡充值不可使用磁条卡
                if ((from == 7 || from == 10) && actionType.equals(ReadCardUtils.ActionType.MSCARD)) {
                    // Recharge modes 7 and 10 need a chip card, so a magnetic read is refused and
                    // the reader is restarted.
                    ToastUtil.showDefault(getApplication(), "请插入储值卡");
                    readCardLogin();
                    return;
                }

                //修改密码
                if (from == 3) {
                    // Mode 3 applies the same card-number check as showPasswordDialog before
                    // choosing a path, so a magnetic card can skip the password dialog and go
                    // straight to the password change screen.
                    if (TextUtils.isEmpty(secondTrack) || secondTrack.equals("null") || secondTrack.length() < 19) {
                        ToastUtil.showUIThreadInMiddle(getApplicationContext(), "卡号获取失败，请重新刷卡");
                        readCardLogin();
                        return;
                    }
                    //磁条卡直接跳转到改密码主界面
                    if (actionType == ReadCardUtils.ActionType.MSCARD) {
                        goToModifierPwdActivity(actionType, secondTrack);
                        return;
                    }

                }


                showPasswordDialog(actionType, secondTrack, thirdTrack);
            }

            @Override
            public void readerFailed(String msg) {
                // Modes 8 and 9 keep retrying on read errors except "非法卡". Every other mode, and
                // an illegal card in any mode, reports failure to the listener and closes.
                if ((from == 9 || from == 8) && !msg.equals("非法卡")) {
                    ToastUtil.showUIThreadInMiddle(Home_ReadCard_Activity.this,msg + " 请重新刷卡");
                    readCardLogin();     //再次刷卡
                } else {
                    ToastUtil.showUIThreadInMiddle(Home_ReadCard_Activity.this, msg);
                    if (mReadCardMsgListener != null) {
                        mReadCardMsgListener.onReaderFailed();
                    }
                    finish();    //返回
                }
            }
        });
    }

    /**
     * 跳转到修改密码界面
     */
    private void goToModifierPwdActivity(ReadCardUtils.ActionType actionType, String secondTrack) {
        // Opens the password change screen with mode 1, the read type and the card number, then
        // closes this screen so that returning does not land on the reader.
        Intent intent = new Intent(mContext, ModifierPassword_Activity.class);
        intent.putExtra("from", 1);
        intent.putExtra("actionType", actionType);
        intent.putExtra("cardNo", secondTrack);
        startActivity(intent);
        finish();
    }


    /**
     * 检查用户信息是否可用
     */
    private void search1(String cardNo, String thirdTrack, String sysNo) {
        // Builds a binary ISO 8583 balance query and sends it over TCP; the reply is handled in
        // queryAsyncTask. A non-empty card number marks track 2 as present; otherwise the number
        // becomes empty and only track 3 data can be sent.
        Constants.isExist_Tow_Track = false;
        Constants.isExist_Three_Track = false;
        ToastUtil.showUIThreadInMiddle(mContext, "卡号：" + cardNo);
        //判断
        if (!TextUtils.isEmpty(cardNo)) {
            //设置二磁道存在
            Constants.isExist_Tow_Track = true;
            //设置当前卡号
            Constants.cardNo = cardNo;

        } else {
            //设置三磁道存在
            if (!TextUtils.isEmpty(thirdTrack) || !thirdTrack.equals("null")) {
                Constants.isExist_Three_Track = true;
            }
            cardNo = "";
        }

        // The fixed prefix, the card number and sysNo are joined and encoded. Characters 8 to 23
        // of the encodeMD5 string, 16 in all, are converted by hex2byte into field 52.
        String confusion = "MAC_SALT_PLACEHOLDER";
        String strMAC = AppUtils.encodeMD5(confusion + cardNo + sysNo).substring(8, 24);
        // The length is taken before padding. A 19-digit number stays 19 in the length prefix,
        // while the odd digit count gets an "f" appended, giving 20 characters for str2Bcd to
        // pack.
        int len = cardNo.length();
        if (cardNo.length() % 2 != 0) {
            cardNo += "f";
        }

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        // And-ing byte 4 of the bitmap with 0xDF clears bit 0x20, and with 0xEF clears bit 0x10,
        // marking the field of each missing track as absent.
        byte[] bitmap = StringUtils.hex2byte(Header8583.GETBALANCE_Bitmap);  //点位图
        if (!Constants.isExist_Tow_Track) {
            bitmap[4] &= 0xDF;  //域35
        }
        if (!Constants.isExist_Three_Track) {
            bitmap[4] &= 0xEF;  //域36
        }
        // The masked bitmap is written back into the static Header8583.GETBALANCE_Bitmap, so the
        // next message built here starts from this value.
        Header8583.GETBALANCE_Bitmap = StringUtils.byte2hex(bitmap);
        //域2:主帐号
        String mF2 = cardNo;
        // The message type and bitmap are joined into one hex string and decoded together into the
        // header bytes.
        bean8583ISO.header = StringUtils.hex2byte(Header8583.GETBALANCE + Header8583.GETBALANCE_Bitmap);//报文标示符和指点位图两个合在一起了
        //域35:2磁道等效数据
        if (Constants.isExist_Tow_Track) {
            // F35 is the length prefix followed by the packed card number, built from mF2, which
            // already carries the "f" padding.
            String mF35 = StringUtils.byte2hex(StringUtils.str2Bcd(mF2));
            byte[] src3 = StringUtils.int2BCD(len, 2);
            byte[] src2 = StringUtils.str2Bcd(mF2);

            bean8583ISO.F35 = StringUtils.concatAll(src3, src2);
        }

        //域36：三磁道
        if (Constants.isExist_Three_Track) {
            byte[] bytes = StringUtils.str2Bcd(thirdTrack);
            String string = StringUtils.byte2hex(bytes);
            // Byte count of the packed third track. byte2hex yields two characters per byte, so 54
            // hex characters give 27, and that count is written with width 4 ahead of the data.
            int d = (string.length() + 1) / 2;
            byte[] src2 = StringUtils.int2BCD(d, 4);
            byte[] src3 = StringUtils.str2Bcd(thirdTrack);
            bean8583ISO.F36 = StringUtils.concatAll(src2, src3);
        }
        byte[] src = StringUtils.int2BCD(len, 2);
        byte[] src2 = StringUtils.str2Bcd(cardNo);


        //域2:账号
        bean8583ISO.F2 = StringUtils.concatAll(src, src2);
        //域3:交易处理码
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.GETBALANCE3);
        //域11:系统跟踪号
        Integer loadTrack = spm.getIntValue("sysNo");
        // The stored sysNo goes into field 11, and the value plus one is saved back, so the next
        // message gets the following number; for example, 41 is sent and 42 is stored.
        bean8583ISO.F11 = StringUtils.int2BCD(loadTrack, 6);
        loadTrack++;
        spm.setIntValue("sysNo", loadTrack);
        //域12:交易当地时间
        bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());//HHmmss
        //域13:交易当地日期


        bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        //域22_24_25_41_42
        bean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
        bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
        bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);
        //受卡机终端标识码
        bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);   //终端 F41
        //受卡方标识码
        bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);   //商户 F42
        //域48:附加数据
        bean8583ISO.F48 = StringUtils.concatAll(StringUtils.int2BCD(8, 2), StringUtils.hex2byte("2020202020202020"));


        //域52
        bean8583ISO.F52 = StringUtils.hex2byte(strMAC);
        //域60:自定义域
        bean8583ISO.F60 = StringUtils.hex2byte(spm.getValue("sign_in", String.class));

        //域63
        String string = Constants.CardType + StringUtils.byte2hex(StringUtils.int2BCD(0, 2))
                + StringUtils.byte2hex(StringUtils.int2BCD(0, 2)) + StringUtils.string2Hex("000000") + StringUtils.string2Hex("00000000") +
                "00000000000000000000" + StringUtils.byte2hex(StringUtils.int2BCD(0, 4)) ;

        // Field 63 is assembled as hex and prefixed with its byte length, half the hex length
        // rounded up; a 100-character string gives 50.
        int d = (string.length() + 1) / 2;//长度
        byte[] src4 = StringUtils.int2BCD(d, 4);//长度
        byte[] src5 = StringUtils.hex2byte(string);
        //域63:自定义域
        bean8583ISO.F63 = StringUtils.concatAll(src4, src5);
        String f63Hex = StringUtils.byte2hex(bean8583ISO.F63);

        //域64
        bean8583ISO.F64 = StringUtils.hex2byte(Header8583.field64);
        byte[] sendParm = bean8583ISO.getConcatAllParm();

        // The value from intToByte2 for the body length is placed in front of the body produced by
        // getConcatAllParm, so the frame starts with its own length.
        sendParm = StringUtils.concatAll(StringUtils.intToByte2(sendParm.length), sendParm);
        String sendString = StringUtils.byte2hex(sendParm);

        // Without a network the request is not sent, and the screen stays open without starting a
        // new read.
        if (NetWorkUtils.isNetworkConnected(this)) {
            //开启异步方式查询用户信息是否存在
            new queryAsyncTask().execute(sendParm);
        } else {
            ToastUtil.showMiddleMsg(this, "当前无网络，请检查网络连接");
        }
    }

    /**
     * 异步查询用户信息是否存在的对象
     */
    private class queryAsyncTask extends AsyncTask<byte[], Void, String> {
        /**
         * Shown when the task object is created, during search1, and dismissed in onPostExecute.
         */
        final ProgressHUD progressHUD = ProgressHUD.show(Home_ReadCard_Activity.this, null, null);

        @Override
        protected String doInBackground(byte[]... params) {
            // Runs off the main thread. Sends the frame to NetHelp host 1 and port 1, with 1000 as
            // the last argument of sendTCPRequest_byte, and returns the reply string, which
            // onPostExecute decodes as hex.
            byte[] bs = params[0];
            //socket
            String string = SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp
                    .Port_1(), bs, 1000);
            //返回
            return string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressHUD != null) {
                progressHUD.dismiss();
            }

            LogUtils.i("返回结果：" + result);
            // A null reply means no answer came back, so the user is told and a new read begins.
            if (result == null) {
                ToastUtil.showDefault(Home_ReadCard_Activity.this, "刷卡失败，请重新刷卡");
                readCardLogin();
                return;
            }

            try {
                Map result_Map = Parse8583.parse8583(StringUtils.hex2byte(result));
                // Only the success code in F39 fills the card data. Any other code shows the
                // mapped error text and restarts the read.
                if (result_Map.get("F39").equals("3030")) {//用户信息正确、封装后自动进入
                    String f4 = (String) result_Map.get("F4");
                    String balance = "0";
                    if (!TextUtils.isEmpty(f4)) {
                        //余额
                        String hex2Str_f4 = StringUtils.bcd2Str(StringUtils.hex2byte(f4));
                        balance = hex2Str_f4;
                        String bcd2Str_f4 = StringUtils.hex2String(f4);

                    }
                    String point = "0";//积分
                    String bonusPoints = "0";//赠送积分
                    String f48 = (String) result_Map.get("F48");
                    if (!TextUtils.isEmpty(f48)) {
                        //积分与消息-域：48
                        byte[] bytes = StringUtils.hex2byte(f48);
                        String hex1 = StringUtils.byte2hex(bytes);
                        String str = StringUtils.hex2String(hex1);
                        // The F48 text carries the points after the first "/" and the bonus points
                        // as the single character at index 1; for example, "A5/120" gives points
                        // "120" and bonus "5". Without a "/", indexOf returns -1 and the points
                        // become the whole text.
                        int index = str.indexOf("/");//获取到积分的位置
                        point = str.substring(index + 1, str.length());//积分
                        bonusPoints = str.substring(1, 2);//赠送积分
                    }
                    //域63
                    String f63 = (String) result_Map.get("F63");
                    // F63 is parsed into a new card object, which replaces payContentBean.cardInfo
                    // before next runs.
                    PaymentInfoMagcard cardInfo = PayParseDataUtils.parseData_query(f63);
                    cardInfo.account_balance = Double.parseDouble(balance);
                    cardInfo.integral = Double.parseDouble(point);
                    cardInfo.integral_give = Double.parseDouble(bonusPoints);
                    cardInfo.cardnumber = Constants.cardNo;

                    payContentBean.cardInfo = cardInfo;

                    //使用剩余额度替换积分
                    cardInfo.cardBans = cardInfo.integral;

                    payContentBean.cardInfo.setTypelimie_Request_RPOS(cardInfo.typelimie);
                    // next may call finish, but finish does not stop this method, so the log lines
                    // after it still run.
                    next(cardInfo);

                    String f39 = (String) result_Map.get("F39");
                    LogUtils.i("响应编码：" + StringUtils.hex2String(f39));
                } else {    //用户信息错误或为空,请重新刷卡
                    String f39 = (String) result_Map.get("F39");
                    String errorStr = ErrorMsg8583.getErrorMsg(StringUtils.hex2String(f39));
                    ToastUtil.showToast(getApplicationContext(), errorStr);
                    LogUtils.i("响应编码：" + StringUtils.hex2String(f39));
                    ToastUtil.showDefault(Home_ReadCard_Activity.this, "刷卡失败，请重新刷卡");
                    readCardLogin();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取用户信息
     */
    KShopRequestCallBack payGetUserInfoListener = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {


        @Override
        public void requestAgain() {
            // Called when the request should be repeated. It resends the lookup with the current
            // Constants.cardNo and this same listener.
            try {
                HttpRequestHelper.getPayUserInfo(Constants.cardNo, stationcode, payGetUserInfoListener);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String Json) {
            LogUtils.i("sss会员信息和限制：" + Json);
            try {
                UserInfoBean userBean = gson.fromJson(Json, UserInfoBean.class);
                // State "0" marks a disabled card; the screen closes without notifying the
                // listener.
                if (TextUtils.equals(userBean.getState(), "0")) {
                    ToastUtil.showDefault(getApplicationContext(), "该会员卡为禁用状态");
                    finish();
                    return;
                }

                // The user bean is converted to MemberInforAndLimit so the status and limit checks
                // below match the IC-card path.
                MemberInforAndLimit inforAndLimit = MemberInforAndLimit.transToMemberInfo(userBean, Constants.cardNo);
                final PaymentInfoMagcard cardInfo = new PaymentInfoMagcard();
                cardInfo.transToPaymentInfoMagcard(inforAndLimit);
                payContentBean.cardInfo = cardInfo;

                // Each card entry overwrites cardType, so with several entries the last integral
                // or value entry decides. Status is checked for every entry of the kind
                // NetHelp.action_readCard asks for ("0" for integral, "1" for value cards), and
                // the first failing entry closes the screen.
                for (MemberInforAndLimit.CARDINFOLISTBean CIbean : inforAndLimit.getCARD_INFO_LIST()) {

                    String card_type = CIbean.getCARD_TYPE();
                    if (!card_type.equals("6001") && !card_type.equals("6002")) {        //6001、6002积分卡
                        if (card_type.equals("8001") || card_type.equals("8002")) {       //8001、8002储值卡

                            payContentBean.cardInfo.cardType = CardType.ValueCard;

                        }

                    } else {
                        payContentBean.cardInfo.cardType = CardType.IntegralCard;
                    }

                    //卡类型为空时跳过
                    if (card_type == null)
                        continue;

                    //积分
                    if (NetHelp.action_readCard.equals("0") && (card_type.equals("6001") || card_type.equals("6002"))) {
                        boolean isadvance = judgeCardStatus(CIbean.getSTATUS(), CardType.IntegralCard);
                        if (!isadvance) {
                            finish();
                            return;
                        }
                    } else if (NetHelp.action_readCard.equals("1") && (card_type.equals("8001") || card_type.equals("8002"))) {
                        //储值卡,子项判断(非法卡提示，并关闭页面)
                        boolean isadvance = judgeCardStatus(CIbean.getSTATUS(), CardType.ValueCard);
                        if (!isadvance) {
                            finish();
                            return;
                        }
                    }
                }


                //查询储值卡，需要进行判断是否可以查询余额外、充值
                if (NetHelp.action_readCard.equals("1")) {
                    // For value cards, recharge modes stop if IS_LIMIT_RECHARGE is "1" and
                    // otherwise skip the discount query and go straight to next. Other modes stop
                    // if IS_LIMIT_VC is "1".
                    if (from == 7 || from == 10) {
                        if (inforAndLimit.getIS_LIMIT_RECHARGE().equals("1")) {
                            ToastUtil.showDefault(getApplication(), "该油站储值卡充值不可用");
                            finish();
                            return;
                        }
                        next(cardInfo);
                        return;
                    } else {
                        if (inforAndLimit.getIS_LIMIT_VC().equals("1")) {
                            ToastUtil.showDefault(getApplication(), "该油站储值卡不可用");
                            finish();
                            return;
                        }
                    }
                }

                //会员优惠
                HttpRequestHelper.postMemberFavorable(stationcode, "", "", Constants.cardNo, requestCallBack_MemberFavorable);
            } catch (Exception e) {
                // Any error while processing the response reports failure to the listener but
                // leaves the screen open.
                e.printStackTrace();
                ToastUtil.showUIThreadDefault(getApplication(), "卡信息异常");
                if (mReadCardMsgListener != null) {
                    mReadCardMsgListener.onReaderFailed();
                }
            }
        }

        @Override
        public void onFailed(String message, String code, boolean isNeedRetry) {
            // Only shows the message; no new read starts and the screen stays open.
            ToastUtil.showUIThreadDefault(getApplication(), message);
        }
    }, this, "select", "");


    /**
     * 获取会员信息和限制
     */
    MemberRequestCallBack requestCallBack_MemberInformationAndLimit = new MemberRequestCallBack(new MemberRequestCallBack.RequestCallBack() {
        // Continues the IC-card path after the password check. Unlike the magnetic path, it parses
        // MemberInforAndLimit directly and keeps the verified password on cardInfo.
        @Override
        public void onSuccess(String Json) {
            LogUtils.i("会员信息和限制：" + Json);

            try {
                MemberInforAndLimit inforAndLimit = gson.fromJson(Json, MemberInforAndLimit.class);

                PaymentInfoMagcard cardInfo = new PaymentInfoMagcard();
                cardInfo.transToPaymentInfoMagcard(inforAndLimit);  //MemberInforAndLimit解析成PaymentInfoMagcard
                payContentBean.cardInfo = cardInfo;
                payContentBean.cardInfo.vcCardPassWord = Constants.Card_Password;       //保存当前卡密码
                //会员信息和限制
                List<MemberInforAndLimit.CARDINFOLISTBean> cardinfoList = inforAndLimit.getCARD_INFO_LIST();
                // Only the entry whose number equals Constants.cardNo sets cardType and
                // cardnumber, but the status check below runs for every entry of the requested
                // kind.
                for (MemberInforAndLimit.CARDINFOLISTBean CIbean : cardinfoList) {
                    //获取卡类型
                    String card_type = CIbean.getCARD_TYPE();
                    //与当前卡号相等
                    if (CIbean.getCARD_NO().equals(Constants.cardNo)) {
                        if (!card_type.equals("6001") && !card_type.equals("6002")) {        //6001、6002积分卡
                            if (card_type.equals("8001") || card_type.equals("8002")) {       //8001、8002储值卡

                                payContentBean.cardInfo.cardType = CardType.ValueCard;
                                payContentBean.cardInfo.cardnumber = CIbean.getCARD_NO();

                            }
                        } else {
                            payContentBean.cardInfo.cardnumber = CIbean.getCARD_NO();
                            payContentBean.cardInfo.cardType = CardType.IntegralCard;
                        }
                    }

                    //卡类型为空时跳过
                    if (card_type == null)
                        continue;

                    //积分卡
                    if (NetHelp.action_readCard.equals("0") && (card_type.equals("6001") || card_type.equals("6002"))) {
                        boolean isadvance = judgeCardStatus(CIbean.getSTATUS(), CardType.IntegralCard);
                        if (!isadvance) {
                            finish();
                            return;
                        }
                    } else if (NetHelp.action_readCard.equals("1") && (card_type.equals("8001") || card_type.equals("8002"))) {
                        //储值卡,子项判断（非法卡提示，并关闭页面）
                        boolean isadvance = judgeCardStatus(CIbean.getSTATUS(), CardType.ValueCard);
                        if (!isadvance) {
                            finish();
                            return;
                        }
                    }
                }

                //查询储值卡，需要进行判断是否可以查询余额外、充值
                if (NetHelp.action_readCard.equals("1")) {
                    if (from == 7 || from == 10) {
                        if (inforAndLimit.getIS_LIMIT_RECHARGE().equals("1")) {
                            ToastUtil.showDefault(getApplication(), "该油站储值卡充值不可用");
                            finish();
                            return;
                        }
                        next(cardInfo);
                        return;
                    } else {
                        if (inforAndLimit.getIS_LIMIT_VC().equals("1")) {
                            ToastUtil.showDefault(getApplication(), "该油站储值卡不可用");
                            finish();
                            return;
                        }
                    }
                }

                //会员优惠
                HttpRequestHelper.postMemberFavorable(stationcode, "", "", Constants.cardNo, requestCallBack_MemberFavorable);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showUIThreadDefault(getApplication(), "卡信息异常");
                if (mReadCardMsgListener != null) {
                    mReadCardMsgListener.onReaderFailed();
                }
            }
        }

        @Override
        public void onFailed(String message, boolean isNeedRetry) {

            ToastUtil.showUIThreadDefault(getApplication(), message);

            // Retryable failures start a new read; all others notify the listener and close.
            if (isNeedRetry) {
                ToastUtil.showUIThreadDefault(getApplication(), "请重新刷卡");
                readCardLogin();     //再次刷卡
            } else {
                if (mReadCardMsgListener != null) {
                    mReadCardMsgListener.onReaderFailed();
                }
                finish();    //返回
            }

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onCancle() {

        }
    }, this, "select");

    /**
     * 查询优惠
     * 将查询到的结果设置到卡信息对象 PaymentInfoMagcard 中，然后进入下一步
     */
    MemberRequestCallBack requestCallBack_MemberFavorable = new MemberRequestCallBack(new MemberRequestCallBack.RequestCallBack() {
        // Final step for both lookup paths. It stores the value-card limits through both typelimie
        // setters, applies discounts by card type and calls next. Integral cards get only
        // FAVORABLE_PC under "0", while value cards get it plus FAVORABLE_VC under "1". A cardType
        // that is neither leaves the discounts unset.
        @Override
        public void onSuccess(String Json) {

            MemberFavorable memberFavorable = gson.fromJson(Json, MemberFavorable.class);

            final List<TypeLimitBean_CZ> type_LIMIE_VC = memberFavorable.getTYPE_LIMIE_VC();
            payContentBean.cardInfo.setTypelimie(type_LIMIE_VC);
            payContentBean.cardInfo.setTypelimie_Request_RPOS(payContentBean.cardInfo.getTypelimie());
            //积分卡
            if (payContentBean.cardInfo.cardType.equals(CardType.IntegralCard)) {
                payContentBean.cardInfo.setFavorable(memberFavorable.getFAVORABLE_PC(), "0");
            } else if (payContentBean.cardInfo.cardType.equals(CardType.ValueCard)) {
                payContentBean.cardInfo.setFavorable(memberFavorable.getFAVORABLE_PC(), "0");
                payContentBean.cardInfo.setFavorable(memberFavorable.getFAVORABLE_VC(), "1");
            }
            final String threadName = Thread.currentThread().getName();
            //下一步
            runOnUiThread(new Runnable() {
                // next starts activities and may finish, so it is posted to the main thread
                // whichever thread delivered this response.
                @Override
                public void run() {
                    next(payContentBean.cardInfo);
                }
            });
            LogUtils.i(threadName + "ssss会员优惠和储值卡优惠、支付限制：" + Json);
        }

        // Any failure here ends the read: the listener is notified and the screen closes.
        @Override
        public void onFailed(String message, boolean isNeedRetry) {
            ToastUtil.showUIThreadDefault(getApplication(), message);
            if (mReadCardMsgListener != null) {
                mReadCardMsgListener.onReaderFailed();
            }
            finish();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onCancle() {

        }
    }, this, "select");



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set before starting this screen. Because the field is static, the listener is kept until
     * replaced and is used by whichever instance is running.
     */
    public static void setReadCardMsgFinishListener(ReadCardMsgListener readCardMsgListener) {

        mReadCardMsgListener = readCardMsgListener;
    }


    public interface ReadCardMsgListener {

        /**
         * Called with the bean and card number in modes 8, 9 and 10. In mode 9 the bean holds only
         * what the caller passed in or a fresh empty one.
         */
        void onReaderFinish(PayContentBean payContentBean, String secondTrack);

        void cardTypeError();

        /**
         * Sent when the user leaves with back or the left title button.
         */
        void onReaderCancle();

        /**
         * Sent when a read error or a cancelled password dialog ends the screen, when the
         * member-information or discount request fails without retry, and when a lookup response
         * cannot be processed.
         */
        void onReaderFailed();
    }
}
