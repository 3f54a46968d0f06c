/*
 * Lets an operator top up an electronic card. The screen shows server-supplied bonus tiers in a
 * grid with a free-amount entry, previews the amount to be credited, and places a recharge order
 * with the chosen pay method. onCreate reads the card data from the intent and starts two queries:
 * one fills the tier list, the other the displayed balance. Grid clicks and typed amounts both go
 * through getRechargeMoney, which updates the shared tempPayMoney and tempRechargeMoney strings.
 * The commit label and the later order read those strings. A pay-method click builds the request
 * in rechargeOrder, and the result either opens the success screen or closes this one.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;
import com.quadevex.gallarel_mobile.module.Bean.RechargeBackBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeOrderResultBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeRequestBean;
import com.quadevex.gallarel_mobile.module.Interface.KCenterRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.View.IOrderSure_ActivityView;
import com.quadevex.gallarel_mobile.module.adapter.RechargeGridAdapter;
import com.quadevex.gallarel_mobile.module.presenter.OrderSureActivityPresenter;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.IsDoubleClick;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.RechargeOrderUtil;
import com.quadevex.gallarel_mobile.module.util.XMathUtil;
import com.quadevex.gallarel_mobile.module.util.YS_PayUtils;
import com.dorsaza.AppHelper;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.MyGridView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IOrderSure_ActivityView so it can hand itself to OrderSureActivityPresenter; only a
 * few of that interface's callbacks have bodies here.
 */
public class Recharge_Electoronic_card_Activity extends BaseActivity implements IOrderSure_ActivityView {


    @InjectView(R.id.gv_recharge_money)
    MyGridView gvRechargeMoney;//选择金额父控件
    @InjectView(R.id.tv_titleLeft)
    TextView tvTitleLeft;//左侧文字
    @InjectView(R.id.iv_titleLeft)
    ImageView ivTitleLeft;//左侧图片
    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;//左侧布局
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;//title
    @InjectView(R.id.tv_titleRight)
    TextView tvTitleRight;//右侧文字
    @InjectView(R.id.iv_titleRight)
    ImageView ivTitleRight;//右侧图片
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;//右侧布局
    @InjectView(R.id.tv_commit)
    TextView tvCommit;//提交
    @InjectView(R.id.tv_card_id)
    TextView tvCardId;//卡id
    @InjectView(R.id.tv_money)
    TextView tvMoney;//剩余金额
    @InjectView(R.id.sc_faPiao_text)
    TextView scFaPiaoText;//发票/小票提示语
    @InjectView(R.id.sc_faPiao)
    SwitchCompat scFaPiao;//是否开发票
    @InjectView(R.id.rl_isInvoice)
    RelativeLayout rlIsInvoice;//发票/小票选择按钮
    @InjectView(R.id.scanPay)
    TextView scanPay;//扫码支付
    @InjectView(R.id.wx_pay)
    TextView wxPay;//微信支付
    @InjectView(R.id.zfb_pay)
    TextView zfbPay;//支付宝支付
    @InjectView(R.id.yl_pay)
    TextView ylPay;//银联/传统pos
    @InjectView(R.id.cz_pay)
    TextView czPay;//储值卡
    @InjectView(R.id.xj_pay)
    TextView xjPay;//现金支付
    @InjectView(R.id.czk_pay)
    TextView czkPay;//充值卡支付
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;//支付方式
    /**
     * Holds the fetched tiers plus one trailing placeholder entry that stands for the free-amount
     * edit box; the adapter, the selection loops and getRechargeMoney all index into this same
     * list.
     */
    private RechargeGridAdapter rechargeGridAdapter;//金额选择适配器
    private List<RechargeBackBean> list;//充值金额集合
    private PayContentBean paycontentbean;
    /**
     * Sent as payAmount in the order; each click sets it from tempPayMoney, or to a fixed small
     * amount when MyApplication.isDebugMoney is on.
     */
    private String payMoney = "0";//交易金额
    /**
     * Amount the customer pays, kept as a string; getRechargeMoney writes it as a side effect, and
     * clearing the edit box resets it to "0".
     */
    private String tempPayMoney = "0";//计算后的 交易金额
    /**
     * Amount to be credited, which is the pay amount plus the matching tier's return; tvCommit
     * shows it and createOrderSuccess derives the rebate from it.
     */
    private String tempRechargeMoney = "0";//计算后的 充值金额
    private String transChannel;//交易渠道
    private String payType;//支付类型
    private String tntCode;
    private String rechargeMoney_real;

    /**
     * Last clicked view, saved so onVirtualMoneyPayFinish can branch on its id when the presenter
     * calls back later.
     */
    private View view;
    private RechargeOrderResultBean rechargeSuccessBean;
    private String payMoneyReal;
    private String paymentmode;
    private OrderSureActivityPresenter presenter;
    private String bizId;
    private String payCenterType;

    /**
     * INVISIBLE hides the right-hand title area but keeps its space, so the title stays where the
     * layout puts it.
     */
    private void initTool() {
        tvTitleName.setText("电子卡充值");
        rlTitleRight.setVisibility(View.INVISIBLE);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_electoronic_card);
        ButterKnife.inject(this);
        initTool();
        initData();
        // initData has already called finish when the intent carried no card data; returning here
        // keeps initView and getData from dereferencing it, since finish does not stop onCreate.
        if (paycontentbean == null) {
            return;
        }
        initView();
        //查询可选充值金额和电子卡余额
        getData();

    }

    /**
     * Both queries are sent together; the tier list is handled in successCallback and the balance
     * in getEcardBalanceListener, each whenever its response comes back.
     */
    private void getData() {
        HttpRequestHelper.postQueryRechargeList(paycontentbean.cardInfo.cardnumber, tntCode, paycontentbean.cardInfo.pc_account_id, spm.getStationcode(), queryRechargeListListener);
        HttpRequestHelper.postQueryEcardBalance(paycontentbean.cardInfo.cardnumber, tntCode, getEcardBalanceListener);
    }


    private void initData() {
        //接收intent中的信息
        tntCode = spm.getValue("tnt_code", String.class);
        // The card data has to come from the starting intent as a serializable extra under this
        // key; its card number and account id feed getData.
        paycontentbean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");

        if (paycontentbean == null) {
            ToastUtil.showToast(Recharge_Electoronic_card_Activity.this, "数据有误，请返回重试");
            finish();
        }
        //初始化presenter
        presenter = new OrderSureActivityPresenter(this);

    }

    /**
     * The stored posPayType picks the visible pay buttons: 0 shows wxPay and zfbPay, and any other
     * value shows scanPay instead. czkPay and xjPay end up hidden either way.
     */
    private void initView() {
        wxPay.setVisibility(View.GONE);
        zfbPay.setVisibility(View.GONE);
        czkPay.setVisibility(View.GONE);
        if (spm.getIntValue("posPayType") == 0) {
            scanPay.setVisibility(View.GONE);
            wxPay.setVisibility(View.VISIBLE);
            zfbPay.setVisibility(View.VISIBLE);
        } else {
            scanPay.setVisibility(View.VISIBLE);
            wxPay.setVisibility(View.GONE);
            zfbPay.setVisibility(View.GONE);
        }
        //设置会员号
        Constants.cardNo = paycontentbean.cardInfo.cardnumber;
        // Constants.cardNo is set on the line above because rechargeOrder reads the card number
        // from there, not from paycontentbean.
        tvCardId.setText("卡号: " + paycontentbean.cardInfo.cardnumber);
        // Shows the balance from the intent until the balance query overwrites it.
        tvMoney.setText(String.valueOf(paycontentbean.cardInfo.account_balance));
        // The adapter is created before any tiers have arrived; successCallback gives it the list
        // through setData once the query returns.
        rechargeGridAdapter = new RechargeGridAdapter(Recharge_Electoronic_card_Activity.this, list, new RechargeGridAdapter.EdittextListener() {
            @Override
            public void getFocusChange(boolean isFocu) {
                //是否获取焦点
                if (isFocu) {
                    // Focusing the edit box deselects every tier, so only the typed amount counts.
                    clearTag();
                }
            }

            @Override
            public void getAfterTextChanged(String edit) {
                //获取内容后的
                LogUtil.d("");
                // A typed amount is written into the trailing placeholder and priced with cz 1.
                // Example, with tiers 100→10 and 200→30 in ascending order: typing 250 matches the
                // 200 tier first when scanning from the end. That credits 250 + 30 = 280 and sets
                // tempPayMoney to "250.0".
                if (!TextUtils.isEmpty(edit)) {
                    // A partial number such as a lone decimal point counts as zero.
                    Double value;
                    try {
                        value = Double.valueOf(edit);
                    } catch (NumberFormatException e) {
                        value = 0.0;
                    }
                    RechargeBackBean rechargeBackBean = list.get(list.size() - 1);
                    rechargeBackBean.setValue(value);
                    tempRechargeMoney = getRechargeMoney(value, 1);
                } else {
                    tempPayMoney = "0";
                    tempRechargeMoney = "0";
                }
                // At or above maxMoney no bonus applies. With maxMoney 500, typing 600 credits
                // "600.0" instead of 630. If no tier list with entries has arrived, maxMoney is
                // still 0.0, so every amount credits exactly what is paid.
                if (Double.parseDouble(tempPayMoney) >= maxMoney) {
                    tempRechargeMoney = tempPayMoney;
                }
                tvCommit.setText(String.format("到账%s元", tempRechargeMoney));

            }
        });
        gvRechargeMoney.setAdapter(rechargeGridAdapter);
        // A tier click first pulls focus and the keyboard off the edit box, then marks only the
        // clicked position as selected and recomputes the amounts for that position.
        gvRechargeMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //选中数据 和清空编辑框
                selectConstantMoney();
                for (int j = 0; j < list.size(); j++) {
                    RechargeBackBean rechargeBackBean = list.get(j);
                    if (j == i) {
                        rechargeBackBean.setSelect(true);
                    } else {
                        rechargeBackBean.setSelect(false);
                    }
                    list.set(j, rechargeBackBean);
                }
                rechargeGridAdapter.setData(list);
                setBottomValue(i);
                LogUtil.d("当前点击 = " + i);
            }


        });
        xjPay.setVisibility(View.GONE);

    }


    //用于控制  编辑框和点击数据的获取
    private void selectConstantMoney() {
        // Making the grid focusable and giving it focus takes focus away from the edit box inside
        // it. The keyboard is hidden only when the decor view exists and the input method is
        // active.
        gvRechargeMoney.setFocusable(true);
        gvRechargeMoney.setFocusableInTouchMode(true);
        gvRechargeMoney.requestFocus();
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputmanger.isActive()) {
                inputmanger.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
            }
        }
    }

    double maxRechargeMoney = 0;
    /**
     * Read from the first tier's max when the list arrives; a pay amount at or above it credits no
     * bonus.
     */
    Double maxMoney = 0.0;


    /**
     * Rebuilds list from the tier-list response. The first tier starts selected, an empty
     * placeholder is appended for the edit box, and the label is computed for position 0. When
     * nothing is parsed, list holds only the placeholder, so position 0 is the placeholder itself.
     */
    private void successCallback(String json) {
        list = gson.fromJson(json, new TypeToken<List<RechargeBackBean>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RechargeBackBean backBean = list.get(i);
                if (i == 0) {
                    backBean.setSelect(true);
                } else {
                    backBean.setSelect(false);
                }
                list.set(i, backBean);
            }
            maxMoney = list.get(0).getMax();
            //这个用来替代editext 的bean
            RechargeBackBean rechargeBackBean = new RechargeBackBean();
            rechargeBackBean.setSelect(false);
            list.add(rechargeBackBean);
            rechargeGridAdapter.setData(list);
            rechargeMoney_real = String.valueOf(list.get(0).getCharge());
            setBottomValue(0);
        } else {
            list = new ArrayList<>();
            RechargeBackBean rechargeBackBean = new RechargeBackBean();
            rechargeBackBean.setSelect(false);
            list.add(rechargeBackBean);
            rechargeGridAdapter.setData(list);
            rechargeMoney_real = String.valueOf(list.get(0).getCharge());
            setBottomValue(0);
        }
    }

    /**
     * Deselects every entry, the placeholder included, and redraws the grid.
     */
    private void clearTag() {
        for (int i = 0; i < list.size(); i++) {
            RechargeBackBean rechargeBackBean = list.get(i);
            rechargeBackBean.setSelect(false);
            list.set(i, rechargeBackBean);
        }
        rechargeGridAdapter.setData(list);
    }

    /**
     * 刷新底部的值
     *
     * @param i
     */
    private void setBottomValue(int i) {
        // i must be a valid index into list. The tier's charge becomes the pay amount, and the
        // same maxMoney rule as in the typed path turns off the bonus.
        tempRechargeMoney = getRechargeMoney(list.get(i).getCharge(), 0);
        if (Double.parseDouble(tempPayMoney) >= maxMoney) {
            tempRechargeMoney = tempPayMoney;
        }
        tvCommit.setText(String.format("到账%s元", tempRechargeMoney));

    }


    private boolean isBackOut = false;


    /**
     * Returns the amount to credit as a string and, as a side effect, sets tempPayMoney to
     * chargeMoney; callers read that field right after the call. The scan runs from the end and
     * stops at the first tier whose charge does not exceed chargeMoney, so with ascending charges
     * the largest qualifying tier wins. When no tier qualifies, only the pay amount comes back.
     */
    private String getRechargeMoney(double chargeMoney, int cz) {
        double tempRechargeMoney = chargeMoney;
        tempPayMoney = String.valueOf(chargeMoney);
        // cz 0 starts at the last index but skips it, while cz 1 starts one index lower; either
        // way the trailing placeholder is never matched as a tier.
        if (cz == 0) {//非自编输入
            for (int i = list.size() - 1; i >= 0; i--) {
                RechargeBackBean backBean = list.get(i);
                if (i != list.size() - 1 && chargeMoney >= backBean.getCharge()) {
                    tempRechargeMoney = backBean.getReturnX();
                    return XMathUtil.sum(tempPayMoney, String.valueOf(tempRechargeMoney));
                }
            }
        } else {//以下是  自编输入边界
            for (int i = list.size() - 2; i >= 0; i--) {
                RechargeBackBean backBean = list.get(i);
                if (chargeMoney >= backBean.getCharge()) {
                    tempRechargeMoney = backBean.getReturnX();
                    return XMathUtil.sum(tempPayMoney, String.valueOf(tempRechargeMoney));
                }
            }
        }
        return tempPayMoney;

    }


    //查询可选充值金额列表
    KShopRequestCallBack queryRechargeListListener = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
        @Override
        public void requestAgain() {

        }

        @Override
        public void onSuccess(String json) {
            successCallback(json);
        }

        @Override
        public void onFailed(String msg, String errCode, boolean success) {
            // A failure whose message equals the literal checked here is treated as an empty tier
            // list; any other message is only shown as a toast.
            if (!msg.equals("操作成功")) {
                ToastUtil.showToast(Recharge_Electoronic_card_Activity.this, msg);
            } else {
                successCallback("");
            }

        }
    }, this, "select", "");

    //查询电子卡余额
    KShopRequestCallBack getEcardBalanceListener = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
        @Override
        public void requestAgain() {

        }

        @Override
        public void onSuccess(String json) {
            // Expects a JSON object with an ecardBalance member; its string value replaces the
            // balance that was shown from the intent.
            JsonObject responseObject = (JsonObject) new JsonParser().parse(json);
            String ecardBalance = responseObject.get("ecardBalance").getAsString();
            LogUtil.d("解析的  ecardBalance = " + ecardBalance);
            tvMoney.setText(ecardBalance);
        }

        @Override
        public void onFailed(String msg, String errCode, boolean success) {
            if (!msg.equals("操作成功")) {
                ToastUtil.showToast(Recharge_Electoronic_card_Activity.this, msg);
            }

        }
    }, this, "select", "");


    private int count = 0;
    private int onclickId = 0;

    @OnClick({R.id.rl_titleLeft, R.id.scanPay, R.id.yl_pay, R.id.xj_pay, R.id.zfb_pay, R.id.wx_pay,
    })
    public void onViewClicked(View view) {
        // Each bound click stores the view and sets payMoney before the fast-click check, so even
        // an ignored click updates them. The switch maps each pay button to a payType code and a
        // transChannel. The back area only finishes, and every other id goes to rechargeOrder with
        // the values just set.
        this.view = view;
        payMoney = MyApplication.isDebugMoney ? "0.01" : tempPayMoney;
        if (MyApplication.isDebugMoney) {
            payMoneyReal = tempPayMoney;
        }

        if (IsDoubleClick.isFastClick()) {
            return;
        }
        onclickId = view.getId();
        LogUtil.d("payMoney 交易的钱 = " + payMoney);
        LogUtil.d("rechargeMoney_real 充值的钱 = " + rechargeMoney_real);
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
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
            case R.id.scanPay:
                payType = "99";
                transChannel = Payhelper.PayTrans.saomaF.getTrans();
                break;
            case R.id.xj_pay:
                payType = "00";
                transChannel = Payhelper.PayTrans.other.getTrans();
                break;
        }

        if (view.getId() != R.id.rl_titleLeft) {
            rechargeOrder();
        }

    }


    private void rechargeOrder() {
        // Builds the request from shared state: the card number and password come from Constants,
        // the pay amount and channel from the last click, and station, shift and sign-in date from
        // spm. Every result path ends this activity. Status "7" and unknown statuses finish
        // directly, "0" goes through createOrderSuccess, and a failure shows its message and
        // finishes.
        RechargeRequestBean bean = new RechargeRequestBean();
        bean.setCardNo(Constants.cardNo);
        bean.setCardType("1");
        bean.setCreator(Header8583.TID);
        // The invoice status sent is "1" when the scFaPiao switch is on at click time and "0"
        // otherwise.
        if (scFaPiao.isChecked()) {
            bean.setInvoiceStatus("1");
        } else {
            bean.setInvoiceStatus("0");
        }
        bean.setPayAmount(payMoney);
        bean.setPayType(payType);
        bean.setPassword(Constants.Card_Password);
        bean.setShiftNo(spm.getSignInBan());
        bean.setSrcCode(Payhelper.SrcCode.N900.getSrcCode());
        bean.setSrcType(Payhelper.RechargeSrcType.n900.getSrcTypeCode());
        bean.setStationCode(spm.getStationcode());
        bean.setStationName(spm.getStationname());
        bean.setTenantId(spm.getTntCode());
        bean.setTermId(Header8583.TID);
        bean.setTransChannel(transChannel);
        bean.setUserType("10");
        bean.setWorkday(MyTime.strToDate(spm.getSigninDate()));
        RechargeOrderUtil.getInstance().recharge(this, bean, new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void requestAgain() {

            }

            @Override
            public void onSuccess(String json) {
                rechargeSuccessBean = GsonUtils.gsonToBean(json, RechargeOrderResultBean.class);
                if ("7".equals(rechargeSuccessBean.getRechargeStatus())) {
                    finish();
                    ToastUtil.show("取消成功");
                } else if ("0".equals(rechargeSuccessBean.getRechargeStatus())) {
                    createOrderSuccess();
                } else {
                    ToastUtil.show("支付失败");
                    finish();
                }

            }

            @Override
            public void onFailed(String msg, String errCode, boolean success) {
                ToastUtil.show("充值失败," + msg);
                finish();
            }
        });
    }


    /**
     * 订单确认成功后的操作
     */
    private void createOrderSuccess() {
        //余额刷新
        paycontentbean.cardInfo.integral = Double.parseDouble(rechargeSuccessBean.getBalanceAmount());
        paycontentbean.isInvoice = scFaPiao.isChecked();
        Intent intent = new Intent();
        intent.setClass(Recharge_Electoronic_card_Activity.this, RechargeSuccessActivity.class);
        // The rebate is the previewed credit minus what the server reports as paid, and it is
        // added to the returned balance. With tempRechargeMoney 280, payAmount 250 and balance
        // 1000, the rebate is 30 and the balance passed on is 1030.
        rechargeSuccessBean.setRebateAmount(XMathUtil.subtract(tempRechargeMoney, rechargeSuccessBean.getPayAmount()));
        String sum = XMathUtil.add(rechargeSuccessBean.getBalanceAmount(), XMathUtil.subtract(tempRechargeMoney, rechargeSuccessBean.getPayAmount()));
        rechargeSuccessBean.setBalanceAmount(sum);
        // This replaces the value set from the raw balance above, so integral ends up as the
        // adjusted sum.
        paycontentbean.cardInfo.integral = Double.valueOf(sum);
        intent.putExtra("rechargeSuccessBean", rechargeSuccessBean);
        intent.putExtra("paycontentbean", paycontentbean);
        intent.putExtra("isInvoice", scFaPiao.isChecked());
        // The success screen receives the adjusted result, the card data and the invoice flag, and
        // this screen then closes.
        startActivity(intent);
        finish();

    }

    /**
     * Most IOrderSure_ActivityView callbacks below have empty bodies, so a presenter call to them
     * has no effect on this screen.
     */
    @Override
    public void onRequestDisountSuccess(OrderBeanNew Order) {

    }

    @Override
    public void onRequestDisountFailed(String msg) {

    }

    @Override
    public void setWXOpenId(String tempstr) {

    }

    /**
     * Reads the view saved by onViewClicked, so a pay button must have been clicked before the
     * presenter calls this.
     */
    @Override
    public void onVirtualMoneyPayFinish() {
        LogUtil.e("sss 虚拟钱包抵扣成功");
        // When settleTotal is not above zero and settle_jf is positive, the order is stamped with
        // the current time and payway "03", and no card transaction starts.
        if (paycontentbean.goodsOrderlBean != null && paycontentbean.goodsOrderlBean.content.settleTotal <= 0 && Double.parseDouble(paycontentbean.goodsOrderlBean.content.settle_jf) > 0) {//应付为0 说明 优惠券和积分已全部抵扣
            paycontentbean.goodsOrderlBean.content.consumeTime = System.currentTimeMillis() + "";
            paycontentbean.goodsOrderlBean.content.orderbean.payway = "03";
            return;
        }


        // Only yl_pay starts a transaction here: consume_card builds the request JSON from
        // settleTotal and AppHelper.callTrans launches it. A JSONException is printed, and in that
        // case nothing is launched.
        switch (view.getId()) {
            case R.id.yl_pay:
                try {
                    paycontentbean.goodsOrderlBean.content.orderbean.payway = "02";
                    JSONObject jsonObject = YS_PayUtils.consume_card(paycontentbean.goodsOrderlBean.content.settleTotal);
                    AppHelper.callTrans(Recharge_Electoronic_card_Activity.this, Constants.isUseableQMH, "消费", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cz_pay_E:
                break;
            case R.id.scanPay:
                break;
        }
    }

    @Override
    public void onRequestInvioceServiceFinish(String tempstr) {
        LogUtil.e("sss发票二维码：" + tempstr);
        // An empty QR string sets the flow record's is_invoice to "0", and a non-empty one sets it
        // to "2"; QRUrl keeps the string in both cases.
        if (TextUtils.isEmpty(tempstr)) {
            paycontentbean.liuShuiBean.is_invoice = "0";
        } else {
            paycontentbean.liuShuiBean.is_invoice = "2";
        }

        paycontentbean.QRUrl = tempstr;
    }

    @Override
    public void onVirtualMoneyPayError_JF(String msg) {

    }

    @Override
    public void onVirtualMoneyPaySuccess_JF() {

    }

    @Override
    public void onVirtualMoneyPaySuccess_coupon(String bizI) {

    }

    @Override
    public void onVirtualMoneyPayError_coupon(String msg) {

    }

    @Override
    public void ref_getCouponsFailed(String msg) {

    }

    @Override
    public void onCheckPswError(String msg) {

    }

    @Override
    public void onCheckPswSuccess(View view) {

    }

    @Override
    public void onToPay_ECardSuccess(String cardNo, String tradeTime, String cpPayInMoney) {

    }

    @Override
    public void onToPay_ECardFailed(String msg) {
        // One of the few interface callbacks with an effect here: the failure message is shown as
        // a toast.
        ToastUtil.showToast(Recharge_Electoronic_card_Activity.this, msg);
    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onGetCouponsList(List<CouponBean.CouponsBean> couponList) {

    }

    @Override
    public void onGetFavorableMoneyErrorByPayway() {

    }

    @Override
    public void onGetFavorableMoneySuccessByPayway(com.alibaba.fastjson.JSONObject jsonObject) {

    }

    @Override
    public void setPaymentInfo(String tntCode, String payCenterType, String bizId, String subject, String paymentmode, String payMoneyIn) {

    }

    @Override
    public void refreshViewData() {

    }

    @Override
    public void ref_ChooseCoupon(CouponBean.CouponsBean couponBean, boolean isShop) {

    }

    @Override
    public void ref_ChooseCoupon_No_LG(CouponBean.CouponsBean couponBean, boolean isShop) {

    }

    @Override
    public void reGetDiscountSuccess(OrderBeanNew orderBeanNew) {

    }

    @Override
    public void setGoodsAdapter() {

    }

    @Override
    public void cancleCoupon(String currentCouponCode) {

    }

    @Override
    public void setViewData() {

    }

    /**
     * The on-screen balance comes from getEcardBalanceListener instead, so this presenter callback
     * changes nothing.
     */
    @Override
    public void getEcardBalanceSuccess(String logic_card_balance) {

    }


}
