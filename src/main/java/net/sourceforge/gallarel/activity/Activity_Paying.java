/*
 * Runs the payment step of a fuel-order checkout: it shows the chosen card and payment way, then
 * takes payment by a scanned code, by a card swipe packed as an ISO 8583 sale, or through
 * PaymentGatewayOilCard on the 680 device. PayContentBean arrives in the Intent under
 * "paycontentbean" and is the shared state: every path reads the order and card from it and writes
 * the trade number and PayDetail records back into it. Network and device work runs in AsyncTasks
 * and PaymentGatewayOilCard, whose results come back through onPostExecute or the ConnectEDC
 * callbacks. Every outcome ends in paySuccess, wxPayFaile or chargeFaile, which either start a
 * result activity or return PAYFAILED to the caller and finish.
 */
package net.sourceforge.gallarel.activity;

import ElbeRo.scan.VGUtil;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.SPPrintUtils;
import com.interfaces.ScanResule;
import com.lidroid.xutils.util.LogUtils;
import com.scanlibrary.BaseScanResult;
import com.solviza.smartpay.R;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.N900_Device.interfac.N900Listener;
import net.sourceforge.gallarel.N900_Device.view.ScanViewActivity;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;
import net.sourceforge.gallarel.bean.PayResBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.publicdialog.Dialog_PayLiuCheng;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParamsPackageUtils;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.UnLockTradeOrderUtils;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentGatewayOilCard;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.QueryPayResult;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.socket.connect2EDC.TransType;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

public class Activity_Paying extends BaseActivity implements PaymentGatewayOilCard.ConnectEDC, VGUtil.GetScanResult, ScanResule {

    /**
     * Result code passed to setResult by both failure dialogs, together with the current
     * PayContentBean, so the calling activity can tell a failed payment from a plain back press.
     */
    private static final int PAYFAILED = 10010;
    private AlertDialog alertDialog;
    private LinearLayout ll_integralPay_step1;
    private LinearLayout ll_integralPay_step2;
    private ImageView iv_commit;
    private TextView tv_tipsContent;
    private ImageView iv_wxpay;
    private ImageView iv_aliPay;
    private TextView tv_integralPayState;
    private TextView tv_integralPayMoney;
    private TextView tv_noPayMoney;
    private PayContentBean payContentBean;
    private Dialog dialog_payResult;
    private EditText et_integralPayNum;
    private EditText et_integralPayPwd;
    private TextView tv_yingFuMoney;
    private TextView tv_integralBalance;
    private boolean isPaying = false;
    private View v_pay_1;
    private View v_pay_2;
    private TextView tv_cardName;
    private TextView tv_cardMoneyType;
    private TextView tv_cardMoney;
    private ImageView iv_stepMark;
    // 银联刷卡
    private ImageView iv_unionPay;
    /**
     * Retry counter for 680 charge attempts, shared by onConnectSuccess and _680ConnectError so
     * that both kinds of failure draw on the same budget of three retries; it is reset to 0 only
     * when a charge succeeds.
     */
    int count = 0;
    /**
     * Card balance copied from cardInfo.cardBans in initData and shown as raw text before paytype
     * may reformat or hide it.
     */
    private double cardbalance;
    private double money_residue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paying);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the user held by the BaseScanResult singleton whenever the screen stops, so a
        // scan user from this payment is not carried over to the next screen that reads it.
        BaseScanResult.getInstance().clearScanUser();
    }

    private void initView() {
        initTitle();
        // 选定卡信息
        tv_cardName = (TextView) findById(R.id.tv_cardname);
        tv_cardMoneyType = (TextView) findById(R.id.tv_cardmoneytype);
        tv_cardMoney = (TextView) findById(R.id.tv_cardmoney);
        iv_stepMark = (ImageView) findById(R.id.iv_stepmark);
        v_pay_1 = (View) findById(R.id.v_pay_1);
        tv_tipsContent = (TextView) findById(R.id.tv_tipscontent);
        v_pay_2 = (View) findById(R.id.v_pay_2);
        ll_integralPay_step1 = (LinearLayout) findById(R.id.ll_integralpay_stepone);
        tv_integralBalance = (TextView) findById(R.id.tv_integralbalance);
        tv_yingFuMoney = (TextView) findById(R.id.tv_yingfumoney);
        et_integralPayNum = (EditText) findById(R.id.et_integralpaynum);
        et_integralPayPwd = (EditText) findById(R.id.et_integralpaypwd);
        // Views fetched with the extra true argument are the clickable ones (commit and the
        // payment-way icons); the others are display-only.
        iv_commit = (ImageView) findById(R.id.iv_commit, true);
        ll_integralPay_step2 = (LinearLayout) findById(R.id.ll_integralpay_steptwo);
        tv_integralPayMoney = (TextView) findById(R.id.tv_integralpaymoney);
        tv_integralPayState = (TextView) findById(R.id.tv_integralpaystate);
        tv_noPayMoney = (TextView) findById(R.id.tv_nopaymoney);
        iv_wxpay = (ImageView) findById(R.id.iv_wxpay, true);
        iv_aliPay = (ImageView) findById(R.id.iv_alipay, true);
        // 银联支付
        iv_unionPay = (ImageView) findById(R.id.iv_unionpay, true);
        // This screen has no back step, so the inherited previous-step button is hidden; its click
        // case in onClick does nothing either.
        tv_lastStep.setVisibility(View.GONE);
    }

    private void initData() {
        // 获取数据
        iv_title.setImageResource(R.drawable.iv_title_paying);
        iv_stepMark.setImageResource(R.drawable.liucheng_4);
        // The whole screen depends on this bean; if it is missing, the else branch below only
        // shows an error dialog and finishes on confirm.
        payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");

        if (payContentBean != null) {

            cardbalance = payContentBean.cardInfo.cardBans;
            // Shown unformatted first; paytype 1 then overwrites it with the formatted value,
            // paytype 2 hides it, and paytype 3 leaves this raw text.
            tv_cardMoney.setText("" + cardbalance);
            // paytype only chooses the greeting and balance labels; values outside 1 to 3 leave
            // the layout defaults in place.
            switch (payContentBean.paytype) {
                case 1:
                    tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
                    tv_cardMoneyType.setText(getString(R.string.jifen));
                    tv_cardMoney.setText("" + AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans));
                    break;
                case 2:
                    tv_cardName.setText("尊敬的 顾客,您好!");
                    tv_cardMoneyType.setVisibility(View.GONE);
                    tv_cardMoney.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
                    tv_cardMoneyType.setText("储值卡余额:");
                    break;
            }
            // payway chooses which panel is shown and what happens next: 1 and 2 show tips with a
            // clickable guide, 3 shows plain tips, 4 opens the points-pay input panel, and 5
            // starts a 680 payment at once.
            switch (payContentBean.payway) {
                case 1:
                    v_pay_1.setVisibility(View.VISIBLE);
                    // The guide link covers characters 11 to 15 of the tip text, so that text must
                    // be at least 16 characters long or setSpan throws IndexOutOfBoundsException.
                    setSpanableInfo(tv_tipsContent, getTips().getMember_cardtips_wxpay().getContent(), 11, 16, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Dialog_PayLiuCheng(Activity_Paying.this, R.drawable.shuoming, null).show();
                        }
                    });
                    break;
                case 2:
                    v_pay_1.setVisibility(View.VISIBLE);
                    // Same as above but with an end index of 17, so this tip text must have at
                    // least 17 characters.
                    setSpanableInfo(tv_tipsContent, getTips().getMember_cardtips_alpay().getContent(), 11, 17, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Dialog_PayLiuCheng(Activity_Paying.this, R.drawable.shuoming_zfb, null).show();
                        }
                    });
                    break;
                case 3:
                    v_pay_1.setVisibility(View.VISIBLE);
                    tv_tipsContent.setText(getTips().getNonmember_cardtips().getContent());
                    break;
                case 4:
                    v_pay_2.setVisibility(View.VISIBLE);
                    ll_integralPay_step1.setVisibility(View.VISIBLE);
                    // Shows the amount due from cardInfo.payMoney as plain concatenation, while
                    // the balance line below goes through formatDoubleNo_P.
                    tv_yingFuMoney.setText("应付金额: " + payContentBean.cardInfo.payMoney + "元");
                    tv_yingFuMoney.setTextColor(getResources().getColor(R.color.front_orange));
                    tv_integralBalance.setText(AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans) + "积分");
                    break;
                case 5:
                    v_pay_1.setVisibility(View.VISIBLE);
                    tv_tipsContent.setText(getTips().getNonmember_cardtips().getContent());
                    // 直接发送付款请求
                    PaymentGatewayOilCard _680_UnionPay = new PaymentGatewayOilCard(this);
                    // transType is set to Consume before the task runs because onConnectSuccess
                    // and _680ConnectError branch on it; this routes the callback to the consume
                    // branch and not to the charge retries.
                    payContentBean.cardInfo.transType = TransType.Consume;
                    _680_UnionPay.execute(payContentBean.cardInfo);
                    break;
            }
        } else {
            AlertUtils.showConfirmDialog(this, getResources().getString(R.string.payerror), false, new IDialogClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 设置不同颜色
     */
    private void setSpanableInfo(TextView tv_info, String content, int startPos, int endPos, View.OnClickListener listener) {
        // startPos is inclusive and endPos exclusive; the clickable span and the orange colour
        // cover the same range, so the link text is both coloured and tappable.
        SpannableString string = new SpannableString(content);
        string.setSpan(new Clickable(listener), startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 点击样式
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.front_orange)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 前景色
        tv_info.setText(string);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // guide dialog would never open.
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * 由于需要处理多个点击事件，所以使用一个类来单独处理
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Each span keeps its own listener, so several clickable ranges can each open a different
         * dialog; onClick(View) satisfies both ClickableSpan and View.OnClickListener.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_laststep:// 上一步
                break;
            case R.id.tv_nextstep:// 下一步
                // 微信扫码付款
                if (payContentBean.payway == 1 || payContentBean.payway == 2) {
                    // payway 1 and 2 take a scanned code through the N900 scanner; every other
                    // payway, including 4 and 5, goes through the card sale in cardPay.
                    wx_pay_Scan();
                } else {
                    cardPay();
                }
                // The toast appears as soon as either path is started, before any result comes
                // back from the device or the server.
                ToastUtil.showMiddleMsg(this, "正在支付中...");
        }
    }

    /**
     * 680连接成功回调
     */
    @Override
    public void onConnectSuccess(PaymentInfoMagcard magcard) {
        // m_sReturnMessage is compared with the success code "3030"; transid is kept as the trade
        // number and payment id of a successful consume.
        String rescode = magcard.m_sReturnMessage;
        String transid = magcard.transid;// 680交易成功的证明--消费码

        // Only stored-value cards (paytype 3) are handled here; a callback for any other paytype
        // does nothing.
        switch (payContentBean.paytype) {
            case 3:// 储值卡
                switch (magcard.transType) {
                    case Consume:// 消费
                        // 判断是否消费成功；
                        if (rescode.equals("3030")) {
                            // The 680 transaction id becomes the order trade number and also the
                            // paymentId of the new PayDetail, so both show the same value.
                            payContentBean.orderbean.tradeno = transid;
                            // 设置流水对象
                            PayDetail detail = new PayDetail();
                            detail.account = magcard.cardnumber.trim();
                            detail.amount = "" + magcard.payMoney;
                            detail.payMethod = payContentBean.orderbean.payway;
                            detail.paymentId = magcard.transid;
                            payContentBean.liuShuiBean.payDetail.add(detail);
                            paySuccess();
                        } else {
                            // 支付失败
                            wxPayFaile();
                        }
                        break;
                    case Charge:// 充值
                        // A charge succeeds only on "3030"; this resets the retry budget and moves
                        // to the charge success screen, passing the same bean along.
                        if (rescode.equals("3030")) {
                            count = 0;
                            Intent intent = new Intent(this, Activity_PaySuccess_JFChongzhi.class);
                            intent.putExtra("paycontentbean", payContentBean);
                            startActivity(intent);
                            finish();
                        } else {
                            // 充值失败，最多重试3次
                            if (count >= 3) {
                                // Reached on the fourth failure: with count starting at 0, retries
                                // run at counts 0, 1 and 2, so the first attempt plus three
                                // retries have all failed.
                                chargeFaile();
                            } else {
                                // Each retry builds a new PaymentGatewayOilCard for the same
                                // cardInfo, and its result comes back into this same method.
                                ToastUtil.showUIThreadInMiddle(getApplication(), "充值卡充值失败，再次充值");
                                PaymentGatewayOilCard _680_CardCharge = new PaymentGatewayOilCard(this);
                                _680_CardCharge.execute(payContentBean.cardInfo);
                                count++;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 680连接失败回调
     */
    @Override
    public void onConnectFailed() {
        _680ConnectError();
    }

    private void _680ConnectError() {
        // Branches on the transType stored in cardInfo and not on a magcard object, because a
        // connection failure delivers no magcard.
        if (payContentBean.paytype == 3) {
            switch (payContentBean.cardInfo.transType) {
                case Consume:
                    wxPayFaile();
                    break;
                case Charge:
                    if (count >= 3) {
                        chargeFaile();
                    } else {
                        // A connection failure during a charge retries just like a rejected charge
                        // and raises the same shared count, so mixed failures still stop after
                        // three retries.
                        ToastUtil.showUIThreadInMiddle(getApplication(), "充值中...");
                        PaymentGatewayOilCard _680_CardCharge = new PaymentGatewayOilCard(this);
                        _680_CardCharge.execute(payContentBean.cardInfo);
                        count++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Every non-stored-value payment treats a 680 connection problem as a plain payment
            // failure.
            wxPayFaile();
        }
    }

    /**
     * 680连接错误回调
     */
    @Override
    public void onConnectError() {
        _680ConnectError();
    }

    /**
     * 扫描结果回调
     *
     * @param result
     */
    @Override
    public void getScanResult(String result) {
        // Callback from the VGUtil scanner; the code is trimmed before it is sent, since
        // surrounding whitespace would become part of the auth code in the request.
        new WxPayAsyncTask().execute(result.trim());
    }

    /**
     * 微信支付异步--做微信支付请求用
     */
    class WxPayAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the trimmed scan code; PayParamsPackageUtils packs it with the order
            // into the request text sent to Host_2 and Port_2, with 90 passed as the last
            // argument.
            String auth_code = params[0];
            String param = PayParamsPackageUtils.getPayParams(payContentBean, auth_code);
            return SimpleSocketRequestUtils.sendTCPRequest(new Socket(), NetHelp.Host_2, NetHelp.Port_2, param, 90);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null reply and a reply that PayParseDataUtils cannot turn into a map both end in
            // the payment-failure dialog.
            if (result != null) {
                Map<String, Object> resultMap = PayParseDataUtils.parsePay(result);
                if (resultMap != null) {
                    // The map gives the response code under "rescode" and the parsed PayResBean
                    // under "payresbean"; the code reads the bean's fields without checking it for
                    // null.
                    String rescode = (String) resultMap.get("rescode");
                    PayResBean payResBean = (PayResBean) resultMap.get("payresbean");
                    payResBean.payway = payContentBean.orderbean.payway;
                    // 设置流水对象
                    PayDetail detail = new PayDetail();
                    // The PayDetail and trade number are recorded before rescode is checked, so
                    // the trade code is already on the order when the lock query below runs.
                    detail.account = payResBean.payaccount.trim();
                    detail.amount = payResBean.shishowmoney;
                    detail.payMethod = payContentBean.orderbean.payway;
                    detail.paymentId = payResBean.tradecode.trim();
                    payContentBean.liuShuiBean.payDetail.add(detail);
                    payContentBean.orderbean.tradeno = payResBean.tradecode;

                    if (rescode.equals("3030")) {
                        CardType cardType = payContentBean.cardInfo.cardType;
                        TransType transType = payContentBean.cardInfo.transType;
                        // 支付成功后，如果卡不为空，并且卡种是值值卡，及交易类型是充值，则需链接680设备再次充值
                        if (cardType != null && transType != null && payContentBean.paytype != 2) {
                            // A successful payment for a stored-value card charge is followed by a
                            // 680 charge; its result returns through onConnectSuccess, which opens
                            // the charge success screen or retries. For example, ValueCard with
                            // Charge on paytype 3 takes this path, while paytype 2 never does.
                            if (cardType.equals(CardType.ValueCard) && transType.equals(TransType.Charge)) {
                                tv_tipsContent.setText("请在刷卡机上输入储值卡密码...");
                                PaymentGatewayOilCard _680Card = new PaymentGatewayOilCard(Activity_Paying.this);
                                _680Card.execute(payContentBean.cardInfo);
                            } else {
                                paySuccess();
                            }
                        } else {
                            paySuccess();
                        }
                    } else {
                        // 支付不成功，需查询锁单结果
                        QueryPayResult.getInstance().queryPayResult(payResBean.tradecode, payContentBean.orderbean.payway, new QueryPayResult.CheckPaySateCallBack() {
                            @Override
                            public void payResult(boolean isPaySuccess) {
                                // QueryPayResult checks the trade code against the payway; a
                                // confirmed payment follows the same ValueCard charge rule as the
                                // direct success path, and anything else shows the failure dialog.
                                if (isPaySuccess) {
                                    CardType cardType = payContentBean.cardInfo.cardType;
                                    TransType transType = payContentBean.cardInfo.transType;
                                    // 支付成功后，如果卡不为空，并且卡种是值值卡，及交易类型是充值，则需链接680设备再次充值
                                    if (cardType != null && transType != null && payContentBean.paytype != 2) {
                                        if (cardType.equals(CardType.ValueCard) && transType.equals(TransType.Charge)) {
                                            PaymentGatewayOilCard _680 = new PaymentGatewayOilCard(Activity_Paying.this);
                                            _680.execute(payContentBean.cardInfo);
                                        } else {
                                            paySuccess();
                                        }
                                    } else {
                                        paySuccess();
                                    }
                                } else {
                                    wxPayFaile();
                                }
                            }
                        });
                    }
                } else {
                    wxPayFaile();
                }
            } else {
                wxPayFaile();
            }
        }
    }

    /**
     * 累计支付结果
     */
    private void payResCount(PayResBean payResBean) {
        // Takes the new result's payway, coupon amount, order id and discount from the current
        // bean. Discount and receivable amounts are added to the previous result as doubles and
        // stored back as strings, for example "5.0" and "3.5" become "8.5"; a value that is not
        // numeric throws NumberFormatException.
        payResBean.payway = payContentBean.orderbean.payway;
        payResBean.couponAmt = payContentBean.couponAmt;
        payResBean.orderId = payContentBean.orderId;

        payResBean.youhuimoney = (Double.parseDouble(payResBean.youhuimoney) + Double.parseDouble(payContentBean.payResBean.youhuimoney)) + "";
        payResBean.yingshoumoney = (Double.parseDouble(payResBean.yingshoumoney) + Double.parseDouble(payContentBean.payResBean.yingshoumoney)) + "";

        payResBean.payDiscount = payContentBean.payDiscount;
        // The merged result replaces the bean's previous payResBean, so a later call adds onto
        // these totals.
        payContentBean.payResBean = payResBean;
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Removes the order's trade lock before leaving, then opens the success screen with the
        // bean, which by now holds every PayDetail added along the way.
        UnLockTradeOrderUtils.removeLockTradeOrder(payContentBean.orderbean);
        Intent intent_success = new Intent(mContext, Activity_PaySuccess_New.class);
        intent_success.putExtra("paycontentbean", payContentBean);
        startActivity(intent_success);
        // In a mixed payment the points-pay activity is still on the stack and is closed too, so
        // going back does not land on a finished payment step.
        if (payContentBean.cardInfo.isMixPayment) {
            ActivityManager.instance().finishActivityclass(Activity_Paying_JiFenPay.class);
        }
        finish();
    }

    /**
     * 微信支付失败
     */
    private void wxPayFaile() {
        // The previous result dialog is dismissed first, so repeated failures never stack dialogs.
        AppUtils.dismissDialog(dialog_payResult);
        dialog_payResult = AlertUtils.showConfirmDialog(this, "支付失败，请重新操作", false, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                //开始返回
                Intent intent = new Intent();
                // Confirm returns PAYFAILED with the bean, including any PayDetail already added,
                // so the caller can offer another method; cancel finishes without setting a
                // result.
                intent.putExtra("paycontentbean", payContentBean);
                Activity_Paying.this.setResult(PAYFAILED, intent);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * 充值卡充值失败
     */
    private void chargeFaile() {
        AppUtils.dismissDialog(dialog_payResult);
        // Cancel on this dialog does nothing, so the screen stays open until the user confirms,
        // while the receipt below is printed.
        dialog_payResult = AlertUtils.showConfirmDialog(this, "非常抱歉，充值失败，若已扣款，请出示效凭证找服务员退款，谢谢您的配合。", false, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                //开始返回
                Intent intent = new Intent();
                intent.putExtra("paycontentbean", payContentBean);
                Activity_Paying.this.setResult(PAYFAILED, intent);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        // 打印小票
        registerPrinterStatusReciver();
        // The receipt is printed right after the dialog is shown; printing and the dialog run side
        // by side.
        prinData();
    }

    private void prinData() {
        // checkPrintStatus reports the printer state through the listener; only onConnect prints
        // the deduction receipt, and every error case goes to printerIsUnAvalid.
        SPPrintUtils.checkPrintStatus(this, true, new SPPrintUtils.OnPrinterStatusListener() {
            @Override
            public void onUnregister() {
                printerIsUnAvalid();
            }

            @Override
            public void onConnect() {
                SPPrintUtils.printData_koukuan(payContentBean);
            }

            @Override
            public void onConnectError() {
                printerIsUnAvalid();
            }

            @Override
            public void onNoPaper() {
                toShowFaile("打印机无纸");
                printerIsUnAvalid();
            }

            @Override
            public void onprintError() {
                printerIsUnAvalid();
            }
        });
    }

    private void printerIsUnAvalid() {
        // The confirm button ("继续打印") calls prinData again, so printing is retried only as often
        // as the user confirms; cancel gives up without printing.
        AlertUtils.showConfirmDialog(this, "小票打印失败，请检查打印机是否连接或是否有纸", true, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                prinData();
            }

            @Override
            public void onCancel() {
            }

        }, null, "继续打印");
    }

    @Override
    public void ScanStatus_Usable() {

    }

    @Override
    public void ScanStatus_UNusable() {

    }

    /**
     * N900扫描监听器
     */
    N900Listener.N900ScanListener n900ScanListener = new N900Listener.N900ScanListener() {
        // Only scnaResult does any work; errors, close and finish events from the scanner are
        // ignored.
        @Override
        public void scanError(String error) {

        }

        @Override
        public void scanClose() {

        }

        @Override
        public void scanFinish() {

        }

        @Override
        public void scnaResult(String[] result) {
            // Only the first element of the result array is used; a null code asks for a new scan
            // and sends nothing.
            String scanResult = result[0];
            if (scanResult == null) {
                ToastUtil.showToast(getApplicationContext(), "请重新扫码");
            } else {
                E_wallet_Data e_wallet_data = new E_wallet_Data();
                // The terminal id is field41_ASC decoded from hex, and the pump number and a
                // timestamp go with it into the e-wallet block of field 63.
                e_wallet_data.TermID = StringUtils.hex2String(Header8583.field41_ASC);
                e_wallet_data.FpNum = payContentBean.orderbean.gunno;
                String time = MyTime.getTime_FileName();
                e_wallet_data.datetime = time;
                ArrayList<POSSaleStruct> list = new ArrayList<POSSaleStruct>();
                POSSaleStruct _POSSaleStruct = new POSSaleStruct();
                // Looks up a discount whose categoryId matches the order's oil type; with no
                // match, the limits become zero and the discount id becomes sixteen zeros.
                FavorableBean bean = getFavourableBean(payContentBean.orderbean.oiltype, payContentBean.cardInfo.favorables);
                _POSSaleStruct.goodsTypeCode = StringUtils.string2Hex(payContentBean.orderbean.oiltype); // 商品编码
                _POSSaleStruct.goodsPrice = StringUtils.string2Hex(payContentBean.orderbean.price);// 原油站单价
                _POSSaleStruct.disc_price = StringUtils.string2Hex(StringUtils.double2String_All4(payContentBean.orderbean.fav_money));// 优惠后单价
                // The stored amount is divided by 1000 and the money by 100 before formatting, for
                // example amount "25000" becomes 25.0 and money "30000" becomes 300.0.
                _POSSaleStruct.num = StringUtils.string2Hex(StringUtils.double2String3(Double.parseDouble(payContentBean.orderbean.amount) / 1000));
                _POSSaleStruct.totalMoney = StringUtils.string2Hex(StringUtils.double2String(Double.parseDouble(payContentBean.orderbean.money) / 100));
                // The card's favorable code is parsed as an int and packed as BCD, so a
                // non-numeric value throws NumberFormatException.
                _POSSaleStruct.disc_mode = StringUtils.byte2hex(StringUtils.int2BCD(Integer.parseInt(payContentBean.cardInfo.favorable), 2));// 优惠方式
                _POSSaleStruct.discount = StringUtils.string2Hex(StringUtils.double2String(0));
                _POSSaleStruct.cal_type = "30";
                if (bean == null) {
                    _POSSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(0));// 国家优惠上限
                    _POSSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(0));
                    _POSSaleStruct.disc_id = "0000000000000000";
                } else {
                    _POSSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(bean.govUpperLimit));// 国家优惠上限
                    _POSSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(bean.netLowerLimit));
                    // Here the promotion id goes into the request as it is, without hex encoding.
                    _POSSaleStruct.disc_id = bean.promotionId;
                }
                list.add(_POSSaleStruct);
                // Pay code "07" with the scanned code as purchase id makes consume mark the
                // e-wallet block as a scan payment.
                consume(payContentBean.cardInfo.cardnumber, (float) payContentBean.cardInfo.payMoney, "07", scanResult, e_wallet_data, list);
            }
        }
    };

    /**
     * 微信支付上送电子卷号码
     */
    public void wx_pay_Scan() {
        // Scanning needs a live N900 device and no other locked operation; in either case a toast
        // explains why nothing starts.
        if (n900Device.isDeviceAlive()) {
            if (!processingisLocked()) {
                // The lock is taken and released around launching ScanViewActivity, and the
                // listener is then set as a static value on that activity; the scan result arrives
                // later in n900ScanListener.scnaResult.
                processingLock();

                Intent intent = new Intent(this, ScanViewActivity.class);
                intent.putExtra("scanType", 0);
                startActivity(intent);

                processingUnLock();
                ScanViewActivity.setN900ScanListener(n900ScanListener);
            } else {
                ToastUtil.showToast(this, "请先完成或撤销当前操作...");
            }
        } else {
            ToastUtil.showToast(this, "设备未连接");
        }
    }

    /**
     * 获取到相应的优惠券
     */
    public FavorableBean getFavourableBean(String key, List<FavorableBean> list) {
        // Returns the first favourable whose categoryId equals key; a null or empty list and a
        // list with no match both return null.
        if (list != null && list.size() > 0) {
            for (FavorableBean favorableBean : list) {
                if (key.equals(favorableBean.categoryId)) {
                    return favorableBean;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 刷卡支付
     */
    public void cardPay() {

        // Builds the same single-item sale structure as the scan path, using the order's oil type,
        // price, amount and money from the bean.
        E_wallet_Data e_wallet_data = new E_wallet_Data();
        e_wallet_data.TermID = StringUtils.hex2String(Header8583.field41_ASC);
        e_wallet_data.FpNum = payContentBean.orderbean.gunno;
        String time = MyTime.getTime_FileName();
        e_wallet_data.datetime = time;
        ArrayList<POSSaleStruct> list = new ArrayList<POSSaleStruct>();
        POSSaleStruct _POSSaleStruct = new POSSaleStruct();
        FavorableBean bean = getFavourableBean(payContentBean.orderbean.oiltype, payContentBean.cardInfo.favorables);
        _POSSaleStruct.goodsTypeCode = StringUtils.string2Hex(payContentBean.orderbean.oiltype); // 商品编码
        _POSSaleStruct.goodsPrice = StringUtils.string2Hex(payContentBean.orderbean.price);// 原油站单价
        _POSSaleStruct.disc_price = StringUtils.string2Hex(StringUtils.double2String_All4(payContentBean.orderbean.fav_money));// 优惠后单价
        // Same scaling as the scan path: amount divided by 1000 and money divided by 100 before
        // they are hex-encoded.
        _POSSaleStruct.num = StringUtils.string2Hex(StringUtils.double2String3(Double.parseDouble(payContentBean.orderbean.amount) / 1000));
        _POSSaleStruct.totalMoney = StringUtils.string2Hex(StringUtils.double2String(Double.parseDouble(payContentBean.orderbean.money) / 100));
        _POSSaleStruct.disc_mode = StringUtils.byte2hex(StringUtils.int2BCD(Integer.parseInt(payContentBean.cardInfo.favorable), 2));// 优惠方式
        _POSSaleStruct.discount = StringUtils.string2Hex(StringUtils.double2String(0));
        _POSSaleStruct.cal_type = "30";
        if (bean == null) {
            _POSSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(0));// 国家优惠上限
            _POSSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(0));
            _POSSaleStruct.disc_id = "0000000000000000";
        } else {
            _POSSaleStruct.gov_limit = StringUtils.string2Hex(StringUtils.double2String_All4(bean.govUpperLimit));// 国家优惠上限
            _POSSaleStruct.lowest = StringUtils.string2Hex(StringUtils.double2String_All4(bean.netLowerLimit));
            // In the card path the promotion id is hex-encoded with string2Hex before it goes into
            // field 63.
            _POSSaleStruct.disc_id = StringUtils.string2Hex(bean.promotionId);
        }
        // The list always holds one item, so the item count in field 63 is 1.
        list.add(_POSSaleStruct);
        // 如果是微信则传条码，如果是银行卡则传0！！！
        consume(payContentBean.cardInfo.cardnumber, (float) payContentBean.cardInfo.payMoney, "03", "0", e_wallet_data, list);
    }

    /**
     * 刷卡消费
     *
     * @param card_cnumber 卡号
     * @param Ammount      交易金额
     * @param paycode      交易码
     * @param purchaseid   消费码
     */
    public void consume(String card_cnumber, float Ammount, String paycode, String purchaseid, E_wallet_Data ewallet_data, List<POSSaleStruct> list) {
        // An empty list is not checked here; a null list returns without sending anything.
        LogUtils.i("响应编码：支付码" + purchaseid);

        if (list == null) return;

        // 卡号长度为奇数时，后面补f
        int cardNumberLength = card_cnumber.length();
        // BCD packs two digits per byte, so an odd-length number gets an "f" pad, for example
        // "1234567" becomes "1234567f" (four bytes), while the length prefix still encodes the
        // original 7.
        String cardnumber = (card_cnumber.length() % 2 != 0) ? card_cnumber + "f" : card_cnumber;

        // Each field assigned below replaces whatever a previous call left on this instance.
        Bean8583ISO bean = Bean8583ISO.getInstance();

        bean.header = StringUtils.hex2byte(Header8583.SALE + Header8583.SALE_bitMap);// 16进制的头

        bean.F2 = StringUtils.concatAll(StringUtils.int2BCD(cardNumberLength, 2), StringUtils.str2Bcd(cardnumber));
        spm.setValue("f2", StringUtils.byte2hex(bean.F2), String.class);
        bean.F3 = StringUtils.hex2byte(Header8583.SALE3);
        bean.F4 = StringUtils.str2Bcd(StringUtils.double2String_All_12(Ammount));
        // F11 uses the stored sysNo and the store then moves to sysNo + 1, so the next sale gets a
        // new number; for example 41 is sent and 42 is saved.
        bean.F11 = StringUtils.int2BCD(spm.getIntValue("sysNo"), 6);
        Bean8583ISO.SysNo = spm.getIntValue("sysNo") + 1;
        spm.setIntValue("sysNo", Bean8583ISO.SysNo);
        // F12 and F13 take the current time as HHmmss and the date as yyyyMMdd, both packed as
        // BCD.
        bean.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        bean.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean.F22 = StringUtils.hex2byte(Header8583.field22);
        bean.F24 = StringUtils.hex2byte(Header8583.field24);
        bean.F25 = StringUtils.hex2byte(Header8583.field25);
        bean.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        bean.F42 = StringUtils.hex2byte(Header8583.field42_ASC);

        // Pay codes "01" and "03" fill F52 from characters 8 to 23 of an MD5 hex digest, which
        // gives sixteen hex digits or eight bytes; every other code sends eight zero bytes.
        if (paycode.equals("01") || paycode.equals("03")) {
            bean.F52 = StringUtils.hex2byte(AppUtils.encodeMD5("oct-afw" + Constants.cardNo + "111111").substring(8, 24));
        } else {
            bean.F52 = StringUtils.hex2byte("0000000000000000");
        }
        // F60 comes from the "sign_in" value stored earlier, so a sale sent before that value
        // exists carries whatever the store returns for it.
        bean.F60 = StringUtils.hex2byte(spm.getValue("sign_in", String.class));

        // F63 数据
        /** 交易码 */
        String Paycode = paycode;
        /** 银联流水号 */
        String purchaseID = "00";// 硬编码
        /** 银联调单号 */
        String searchNum = "00";// 硬编码
        /** 支付端验证码 */
        String verifyNo = StringUtils.string2Hex("000000");// 硬编码
        /** 支付端凭证号 */
        String totalFpNum = StringUtils.string2Hex("00000000");// 硬编码
        // Field 63 starts with the pay code, two BCD-packed zero numbers and two hex-encoded zero
        // strings, followed by the e-wallet block and then the sale items.
        String f63Data = Paycode + StringUtils.byte2hex(StringUtils.int2BCD(Integer.parseInt(purchaseID), 2)) + StringUtils.byte2hex(StringUtils.int2BCD(Integer.parseInt(searchNum), 2))
                + verifyNo + totalFpNum;
        // A purchase id of "0" marks a card sale: an empty 44-wide e-wallet code with PayType "00"
        // and PayWay "03". Any other id is encoded into that width, and PayType is set from pay
        // codes 07, 06 and 10 only; another code leaves it as E_wallet_Data sets it.
        if (!purchaseid.equals("0")) {
            ewallet_data.ePurchaseID = StringUtils.string2Hex(AppUtils.getZiJieString2(44, StringUtils.string2Hex(purchaseid)));
            if (paycode.equals("07")) {
                ewallet_data.PayType = "02";
            } else if (paycode.equals("06")) {
                ewallet_data.PayType = "01";
            } else if (paycode.equals("10")) {
                ewallet_data.PayType = "10";
            }
            ewallet_data.PayWay = "01";
        } else {
            ewallet_data.ePurchaseID = StringUtils.string2Hex(AppUtils.getZiJieString2(44, ""));
            ewallet_data.PayType = "00";
            ewallet_data.PayWay = "03";
        }
        // The order of these parts is the record layout the host parses, so fields must not be
        // reordered.
        f63Data = f63Data + ewallet_data.TermID + ewallet_data.FpNum + ewallet_data.datetime + ewallet_data.ePurchaseID + ewallet_data.PayType + ewallet_data.PayWay + ewallet_data.unUse;
        // The item count is packed as BCD with 4 passed to int2BCD, ahead of the items themselves.
        f63Data = f63Data + StringUtils.byte2hex(StringUtils.int2BCD(list.size(), 4));
        for (POSSaleStruct POSSaleStruct : list) {
            f63Data = f63Data + POSSaleStruct.goodsTypeCode + POSSaleStruct.goodsPrice + POSSaleStruct.gov_limit + POSSaleStruct.lowest + POSSaleStruct.disc_price + POSSaleStruct.num + POSSaleStruct.totalMoney + POSSaleStruct.discount + POSSaleStruct.disc_mode + POSSaleStruct.disc_id + POSSaleStruct.cal_type;
        }

        // The prefix is the byte length of the hex text, with odd lengths rounded up: 301 hex
        // characters give (301 + 1) / 2 = 151.
        bean.F63 = StringUtils.concatAll(StringUtils.int2BCD((f63Data.length() + 1) / 2, 4), StringUtils.hex2byte(f63Data));
        StringUtils.byte2hex(bean.F63);

        bean.F64 = StringUtils.hex2byte(Header8583.field64);
        // getConcatAllParm joins the header and the set fields into one byte array; intToByte2 of
        // its length is then put in front of it.
        byte[] parameter = bean.getConcatAllParm();

        byte[] parameterlen = StringUtils.concatAll(StringUtils.intToByte2(parameter.length), parameter);
        StringUtils.byte2hex(parameterlen);
        // The packed message goes to consumeAsyncTask, which sends it off the main thread; the
        // result is handled in its onPostExecute.
        new consumeAsyncTask().execute(parameterlen);

    }

    private class consumeAsyncTask extends AsyncTask<byte[], Void, String> {
        @Override
        protected String doInBackground(byte[]... params) {
            // Sends the whole length-prefixed message to Host_1 and Port_1 with 60 as the last
            // argument and returns the reply as a hex string.
            byte[] request = params[0];
            return SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp.Port_1(), request, 60);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogUtils.i("返回结果：" + result);

            try {
                // The hex reply is turned back into bytes and split into ISO 8583 fields; F39
                // holds the response code and F63 the consume details.
                Map requestMap = Parse8583.parse8583(StringUtils.hex2byte(result));
                // Only "3030" counts as success; F63 is then passed to parseData_Consume before
                // the toast and paySuccess.
                if (((String) requestMap.get("F39")).equals("3030")) {
                    PayParseDataUtils.parseData_Consume((String) requestMap.get("F63"));
                    ToastUtil.showToast(getApplicationContext(), "交易成功");
                    paySuccess();
                    LogUtils.i("响应编码：" + StringUtils.hex2String((String) requestMap.get("F39")));
                } else {
                    String result_Error;
                    // Any other code is hex-decoded and mapped to a message by ErrorMsg8583 and
                    // shown as a toast; the screen stays open for another try.
                    result_Error = ErrorMsg8583.getErrorMsg(StringUtils.hex2String((String) requestMap.get("F39")));
                    ToastUtil.showToast(getApplicationContext(), result_Error);
                    LogUtils.i("响应编码：" + StringUtils.hex2String((String) requestMap.get("F39")));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
