/*
 * Drives a card top-up screen: the user types an amount and confirms it to fetch a rebate, then
 * picks a payment view to place a recharge order. On success the results are handed to
 * RechargeSuccessFragment. The confirm click calls requestGivenMoney, whose callbacks set
 * rechargeMoney_real and reveal llContainer. A payment click is refused while llContainer is
 * hidden, and any edit of the amount hides it again. A payment click stores payType, transChannel
 * and onclickId; rechargeOrder sends them, and otherOnclick later uses onclickId to choose the
 * follow-up.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.RechargeActivity;
import com.quadevex.gallarel_mobile.module.Bean.RechargeOrderResultBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeRequestBean;
import com.quadevex.gallarel_mobile.module.Interface.KCenterRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.IsDoubleClick;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;
import com.quadevex.gallarel_mobile.module.util.PayCode;
import com.quadevex.gallarel_mobile.module.util.RechargeOrderUtil;

import java.math.BigDecimal;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 加油前置  加油卡充值初始Fragment
 */
public class RechargeFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {


    /**
     * The fields below are filled by the generated injector in onCreateView and nulled again in
     * onDestroyView.
     */
    @InjectView(R.id.et_rechargeMoney)
    EditText etRechargeMoney;
    @InjectView(R.id.sure)
    Button sure;
    @InjectView(R.id.tv_payMoney)
    TextView tvPayMoney;
    @InjectView(R.id.tv_givenMoney)
    TextView tvGivenMoney;
    @InjectView(R.id.rl_givenContainer)
    RelativeLayout rlGivenContainer;
    @InjectView(R.id.view_line)
    View viewLine;
    @InjectView(R.id.tv_rechargeMoney)
    TextView tvRechargeMoney;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.wx_pay)
    TextView wxPay;
    @InjectView(R.id.zfb_pay)
    TextView zfbPay;
    @InjectView(R.id.yl_pay)
    TextView ylPay;
    @InjectView(R.id.xj_pay)
    TextView xjPay;
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;
    @InjectView(R.id.sc_faPiao)
    SwitchCompat scFaPiao;
    @InjectView(R.id.rl_isInvoice)
    RelativeLayout rlIsInvoice;//是否 开发票的联
    @InjectView(R.id.scanPay_Recharge)
    TextView scanPayRecharge;

    private ProgressHUD progressHUD;//弹框提示


    /**
     * The host activity, cast in onCreate, so the cast fails if the fragment is attached to any
     * other activity. It is used for toasts, for finishing the screen and for adding the success
     * fragment.
     */
    private RechargeActivity activity;
    private boolean isBackOut = false;
    private String paystatus = "";
    private String payaccount;
    private int count = 0;
    private float pay_PayMoney;

    private boolean isFromSuccess_error;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RechargeActivity) getActivity();
        // The caller must supply arguments holding a cardNo string. It is sent with every order
        // and passed on to the success screen.
        cardNo = getArguments().getString("cardNo");
        Log.i(TAG, "onCreate: ");
    }


    private boolean isInvoice = false;//是否 填写发票标头
    private boolean isRecharging = false;//是否充值中
    String TAG = "RechargeFragment+sss";
    private String isLG;//为 "1" 时显示发票选项


    private boolean isCanRecharge = false;//是否能充值

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        // Inflated with no parent, so the fragment manager attaches the returned view. inject must
        // run before the lines below because they use the bound views.
        View view = inflater.inflate(R.layout.layout_recharge_fragment, null);
        ButterKnife.inject(this, view);
        // Looks up the same id that the injector bound to etRechargeMoney, so the watcher lands on
        // that same EditText.
        et_rechargeMoney = (EditText) view.findViewById(R.id.et_rechargeMoney);
        et_rechargeMoney.addTextChangedListener(textWatcher);
        // Reads the stored islg flag. Only the exact string "1" shows the invoice row; any other
        // value hides it.
        isLG = spm.getValue("islg", String.class);
        // The switch only updates isInvoice. rechargeOrder reads the switch state directly
        // instead.
        scFaPiao.setOnCheckedChangeListener(this);
        if (isLG.equals("1")) {//显示 发票
            rlIsInvoice.setVisibility(View.VISIBLE);
        } else {
            rlIsInvoice.setVisibility(View.GONE);
        }
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated: ");
        // 0 显示微信、支付宝，否则显示扫码支付
        if (spm.getIntValue("posPayType") == 0) {
            scanPayRecharge.setVisibility(View.GONE);
            wxPay.setVisibility(View.VISIBLE);
            zfbPay.setVisibility(View.VISIBLE);
        } else {
            scanPayRecharge.setVisibility(View.VISIBLE);
            wxPay.setVisibility(View.GONE);
            zfbPay.setVisibility(View.GONE);
        }
    }

    @Override public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }


    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kept so it can be passed as isInvoice to the success screen.
        isInvoice = isChecked;
    }


    @OnClick(R.id.sure)
    public void onViewClicked() {
        // Only an empty string or the exact text "0" is rejected here. Any other value goes
        // straight to the rebate request; for example, "50" asks the server for the rebate on 50
        // for this card.
        String rechargeMoney = etRechargeMoney.getText().toString().trim();
        if (TextUtils.isEmpty(rechargeMoney) || rechargeMoney.equals("0")) {
            ToastUtil.showDefault(activity, "请输入充值金额");
        } else {
            requestGivenMoney(rechargeMoney, cardNo);
        }
    }

    private String payMoney;       //需要支付的金额
    private String payMoneyReal;       //用于测试时用 真实金额
    private String payType;        // 支付方式
    private String transChannel;   // 移动支付交易渠道

    private int onclickId = 0;//点击的是哪个充值方式

    @OnClick({R.id.xj_pay, R.id.zfb_pay, R.id.wx_pay, R.id.yl_pay, R.id.scanPay_Recharge})
    public void onViewClicked(View view) {
        // Requires a prior rebate result, since llContainer is only shown by requestGivenMoney's
        // callbacks and is hidden by every edit.
        if (llContainer.getVisibility() != View.VISIBLE) {
            ToastUtil.showToast(activity, "请先获优惠");
            return;
        }
        // In debug-money mode the order is sent for "0.01", while payMoneyReal keeps the typed
        // amount so that some follow-ups can restore it.
        payMoney = MyApplication.isDebugMoney ? "0.01" : etRechargeMoney.getText().toString().trim();
        if (MyApplication.isDebugMoney) {//真实金额 保存
            payMoneyReal = etRechargeMoney.getText().toString().trim();
        }
        //不予许重复点击
        if (IsDoubleClick.isFastClick()) {
            return;
        }
        transChannel = "";
        // Saved so that otherOnclick, which runs later inside the order callback, knows which view
        // started the order.
        onclickId = view.getId();
        switch (view.getId()) {
            //点击微信支付或支付宝支付
            case R.id.wx_pay:
                payType = "11";
                transChannel = Payhelper.PayTrans.zhifuWG.getTrans();
                break;
            case R.id.zfb_pay:
                payType = "21";
                transChannel = Payhelper.PayTrans.zhifuWG.getTrans();
                break;
            case R.id.yl_pay:
                payType = "02";
                transChannel = Payhelper.PayTrans.ylTrans.getTrans();
                break;
            case R.id.xj_pay:
                payType = "00";
                transChannel = Payhelper.PayTrans.other.getTrans();
                break;
            case R.id.scanPay_Recharge:
                payType = "99";
                transChannel = Payhelper.PayTrans.saomaF.getTrans();
                break;
            // An unknown id keeps the payType from the previous click and sends an empty
            // transChannel.
            default:
                break;
        }
        rechargeOrder();

    }

    private RechargeOrderResultBean rechargeOrderBean;

    private void rechargeOrder() {
        // Builds the order from the click's payType, transChannel and payMoney, plus station,
        // shift and terminal values read from spm and Header8583. cardType and userType are fixed
        // values.
        RechargeRequestBean rechargeRequestBean = new RechargeRequestBean();
        rechargeRequestBean.setCardNo(cardNo);
        rechargeRequestBean.setCardType("0");
        rechargeRequestBean.setCreator(Header8583.TID);
        //发票状态为状态码
        if (scFaPiao.isChecked()) {
            rechargeRequestBean.setInvoiceStatus("1");
        } else {
            rechargeRequestBean.setInvoiceStatus("0");
        }
        rechargeRequestBean.setPayAmount(payMoney);
        rechargeRequestBean.setPayType(payType);
        rechargeRequestBean.setPassword(Constants.Card_Password);
        rechargeRequestBean.setShiftNo(spm.getSignInBan());
        rechargeRequestBean.setSrcCode(Payhelper.SrcCode.N900.getSrcCode());
        rechargeRequestBean.setSrcType(Payhelper.RechargeSrcType.n900.getSrcTypeCode());
        rechargeRequestBean.setStationCode(spm.getStationcode());
        rechargeRequestBean.setStationName(spm.getStationname());
        rechargeRequestBean.setTenantId(spm.getTntCode());
        rechargeRequestBean.setTermId(Header8583.TID);
        rechargeRequestBean.setTransChannel(transChannel);
        rechargeRequestBean.setUserType("20");
        rechargeRequestBean.setWorkday(MyTime.strToDate(spm.getSigninDate()));
        RechargeOrderUtil.getInstance().recharge(activity, rechargeRequestBean, new KCenterRequestCallBack.RequestCallBack() {
            // Status "7" and any status other than "0" both finish the activity, with different
            // toasts. Only "0" continues to otherOnclick.
            @Override public void onSuccess(String response) {
                rechargeOrderBean = GsonUtils.gsonToBean(response, RechargeOrderResultBean.class);
                if ("7".equals(rechargeOrderBean.getRechargeStatus())) {
                    activity.finish();
                    ToastUtil.show("取消成功");
                } else if ("0".equals(rechargeOrderBean.getRechargeStatus())) {
                    otherOnclick(rechargeOrderBean);
                } else {
                    ToastUtil.show("支付失败");
                    activity.finish();
                }
            }

            // Any failure shows the server message and then finishes the host activity.
            @Override public void onFailed(String errorMessage, String errorCode, boolean isFlag3) {
                ToastUtil.show("充值失败," + errorMessage);
                activity.finish();
            }

            @Override public void requestAgain() {

            }
        });
    }

    /**
     * Runs only for status "0", and every handled case ends in createOrderSuccess. The zfb_pay and
     * xj_pay cases first overwrite payType and the other fields through makeBaseDatas. In
     * debug-money mode they also put the typed amount back into payMoney, so the success screen
     * shows it instead of "0.01". The other cases leave payMoney as it was sent.
     */
    private void otherOnclick(RechargeOrderResultBean rechargeOrderBean) {
        switch (onclickId) {
            //点击微信支付或支付宝支付
            case R.id.wx_pay:
                //充值订单成功就可以进入下一步
                createOrderSuccess(rechargeOrderBean);
                break;
            case R.id.zfb_pay:
                makeBaseDatas("06", "Z", "1", "1", PayCode.PayTrans.saomaF);
                if (MyApplication.isDebugMoney) {//真实金额 保存
                    payMoney = payMoneyReal;
                }
                createOrderSuccess(rechargeOrderBean);
                break;
            case R.id.yl_pay:
                createOrderSuccess(rechargeOrderBean);
                break;
            case R.id.xj_pay:
                makeBaseDatas("00", "C", "1", "2", PayCode.PayTrans.zhifuWG);
                if (MyApplication.isDebugMoney) {//真实金额 保存
                    payMoney = payMoneyReal;
                }
                // Only the xj_pay path fills the station, shift and sign-in fields before moving
                // on.
                getPayDatas();
                createOrderSuccess(rechargeOrderBean);
                break;
            case R.id.scanPay_Recharge:
                createOrderSuccess(rechargeOrderBean);
                break;
            default:
                break;

        }

    }

    /*-------------------------------------------------------根据不同的支付方式，进行不同的支付处理-------------------------------------------------------*/
    public void makeBaseDatas(String paytype, String paymentmode, String paystatus, String paygateway, PayCode.PayTrans payChannel) {
        // Only stores its arguments in fields; it sends nothing itself.
        this.payType = paytype;
        this.paymentmode = paymentmode;
        this.paystatus = paystatus;
        this.paygateway = paygateway;
        this.payChannel = payChannel;
    }

    private Integer spmValue;
    private Integer pay_spmValue;
    private String termid;
    private String shiftno;
    private String signInDate;
    private String password;

    private PayCode.PayTrans payChannel;

    private String paygateway;
    private String cardNo;
    private String paymentmode;

    private void getPayDatas() {
        // Builds the value by joining the HHmmss time text with the text of NumberUtils.getRandom
        // and parsing the result as an Integer.
        spmValue = Integer.valueOf(MyTime.geTime_HHmmss() + NumberUtils.getRandom());
        termid = Header8583.TID;
        shiftno = spm.getValue("signInBan", String.class);
        signInDate = spm.getValue("signInDate", String.class);
        // If parsing fails, the stack trace is printed and signInDate keeps the raw stored text.
        try {
            signInDate = MyTime.getTime_3(MyTime.stringToLong(signInDate, "yyyyMMdd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        password = Constants.Card_Password;
        payaccount = Constants.cardNo;
        stationcode = spm.getValue("stationcode", String.class);
    }

    private String stationcode;

    private void createOrderSuccess(RechargeOrderResultBean rechargeOrderBean) {

        // A null bean shows a retry toast and stops. Otherwise only status "0" opens the success
        // screen, so any other status does nothing here.
        if (rechargeOrderBean == null)
        {
            ToastUtil.showToast(activity, "充值失败,请重新充值");
            return;
        }

        if (rechargeOrderBean.getRechargeStatus().equals("0")) {//支付成功
            goToRechargeSuccessFragment(rechargeOrderBean, rechargeOrderBean.getPayType(), rechargeOrderBean.getTicketId(), rechargeOrderBean.getOrderId(), rechargeOrderBean.getPayTime());
        }
    }

    private String transid_paySuccess;

    private Integer mSpmValue;

    //充值成功后 进入   充值成功Fragment
    private void goToRechargeSuccessFragment(RechargeOrderResultBean rechargeOrderResultBean, String payType, String ticketId, String systemOrderNo, String payTime) {
        RechargeSuccessFragment rechargeSuccessFragment = new RechargeSuccessFragment();
        Bundle bundle = new Bundle();
        // Both amounts are parsed as doubles, so payMoney and rechargeMoney_real must hold numeric
        // text. rechargeMoney_real comes from requestGivenMoney; for example, it is "105.50" after
        // a typed 100 with a 5.5 rebate.
        bundle.putString("payMoney", AppUtils.format2Double(Double.parseDouble(payMoney)));
        bundle.putString("rechargeMoney", AppUtils.format2Double(Double.parseDouble(this.rechargeMoney_real)));
        bundle.putString("transNo", rechargeOrderResultBean.getTicketId());
        bundle.putString("orderId", systemOrderNo);//订单id
        bundle.putString("cardNo", cardNo);
        bundle.putString("integral", rechargeOrderResultBean.getBalanceAmount());
        bundle.putString("payType", payType);
        // The ticket id goes into the bundle twice: as transNo, read from the bean, and here as
        // spmValue from the argument.
        bundle.putString("spmValue", "" + ticketId);
        bundle.putString("payTime", payTime);
        bundle.putBoolean("isInvoice", isInvoice);//是否开发票
        activity.addFragment(rechargeSuccessFragment, bundle);
    }

    private EditText et_rechargeMoney;
    TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any change mirrors the raw text into tvPayMoney and hides llContainer, so the payment
        // views refuse clicks until the amount is confirmed again.
        @Override public void afterTextChanged(Editable s) {
            tvPayMoney.setText(s.toString());
            llContainer.setVisibility(View.GONE);

        }
    };
    private String rechargeMoney_real;


    //赠送现金
    private void requestGivenMoney(final String rechargeMoney, String cardNumber) {
        // Asks the server for the rebate on the typed amount. Both callbacks set
        // rechargeMoney_real, which the success screen later needs.
        KShopRequestCallBack requestCallBack = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {

            @Override
            public void requestAgain() {

            }

            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // REBATE_AMOUNT is read as text and handed to BigDecimal, so it must be a decimal
                // string.
                String amount = jsonObject.getString("REBATE_AMOUNT");
                // Returns before setting rechargeMoney_real when onDestroyView has already reset
                // the views.
                if (llContainer == null) {
                    return;
                }
                llContainer.setVisibility(View.VISIBLE);
                // Both shown values are rounded half-up to two places: typed "100" with a rebate
                // of "5.5" shows ￥5.50 given and sets rechargeMoney_real to "105.50".
                tvGivenMoney.setText("￥" + new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
                rechargeMoney_real = new BigDecimal(rechargeMoney).add(new BigDecimal(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                tvRechargeMoney.setText("￥" + rechargeMoney_real);
            }

            @Override
            public void onFailed(String error, String errorCode, boolean isFlag3) {
                // Guarded because the failure may arrive after onDestroyView reset the bound
                // views; all view updates below are inside the guard.
                // With no rebate the credited amount is the raw typed text, unrounded.
                rechargeMoney_real = rechargeMoney;
                if (llContainer != null) {
                    llContainer.setVisibility(View.VISIBLE);
                    tvGivenMoney.setText("￥0");
                    tvRechargeMoney.setText("￥" + rechargeMoney);
                }
            }
        }, activity, "select", "");
        try {
            // Sends the host activity's stationcode together with the amount and the card number.
            // If this call throws, the exception is only printed here.
            HttpRequestHelper.postRecharge_GivenMoney(activity.stationcode, rechargeMoney, cardNumber, requestCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, which nulls all bound fields. This is why the request
        // callbacks check llContainer before updating views.
        ButterKnife.reset(this);
    }

    int count_pay_reverse = 0;//支付冲正次数


}
