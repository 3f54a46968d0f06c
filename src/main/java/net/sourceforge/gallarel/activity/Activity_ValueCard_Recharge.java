/*
 * Lets the user pick or enter a top-up amount for a value card that was read earlier, then hands
 * the order to the payment screen. getData fetches the amount tiers for the card number; on
 * success it builds a list ascending by amount with a manual-entry row last, and after repeated
 * failure it falls back to that row alone. initData then lays the list out in the grid. The
 * adapter reports the chosen amount through onChoose, which shows the price and the matching gift.
 * A pay button sets the payment codes and calls payMent, which reads the amount back from the
 * price text.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.sourceforge.gallarel.activity.adapter.Activity_ValueCard_Recharge_Adapter;
import net.sourceforge.gallarel.bean.ChongZhiMoneyBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentGatewayOilCard;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.TransType;
import net.sourceforge.gallarel.tools.GridSpacingItemDecoration;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * The ConnectEDC callbacks are implemented empty; this screen gets the card from its intent
 * instead of reading it.
 */
public class Activity_ValueCard_Recharge extends BaseActivity implements Activity_ValueCard_Recharge_Adapter.OnChooseItem, PaymentGatewayOilCard.ConnectEDC {

    private ImageView iv_stepmark;
    private LinearLayout ll_pagerInfo_tileTop;
    private RecyclerView recyclerView_money;
    private TextView tv_cardNO, tv_cardbalance, tv_payMoney, tv_GiveMoney;
    private PaymentInfoMagcard cardInfo;
    private Activity_ValueCard_Recharge_Adapter activity_valueCard_recharge_adapter;

    private int payway = 0; //支付方式：0默认 1微信 2支付宝
    /**
     * Order payment code sent with the order, set together with payway in onClick: "07" with
     * payway 1 and "06" with payway 2.
     */
    private String way = "00";
    /**
     * Tier rows sorted by ascending amount, with the manual-entry row (showType 2) always last;
     * getGifiMoney relies on this order.
     */
    private ArrayList<ChongZhiMoneyBean.RowsBean> chongZhiMoneyBeen = new ArrayList<>();


    /**
     * The card comes from the verification screen's "cardInfo" extra; getData needs its card
     * number, and the callbacks that call initData use the views bound in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuecard_recharge_layout);
        Intent intent = getIntent();
        if (intent != null) {
            cardInfo = (PaymentInfoMagcard) intent.getSerializableExtra("cardInfo");
        }
        getData();
        initView();

    }

    /**
     * Span count equals the list size, so every entry sits in one row; the list never reaches this
     * point empty because each load path adds the manual row.
     */
    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, chongZhiMoneyBeen.size(), GridLayoutManager.VERTICAL, false);
        recyclerView_money.setLayoutManager(layoutManager);
        recyclerView_money.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dimen10), true));
        recyclerView_money.setHasFixedSize(true);
        activity_valueCard_recharge_adapter = new Activity_ValueCard_Recharge_Adapter(this, chongZhiMoneyBeen);
        recyclerView_money.setAdapter(activity_valueCard_recharge_adapter);
        activity_valueCard_recharge_adapter.setOnChooseItem(this);
        tv_cardNO.setText(cardInfo.cardnumber);
        tv_cardbalance.setText("￥" + cardInfo.account_balance);

    }

    private void initView() {
        initTitle();
        iv_stepmark = (ImageView) findById(R.id.iv_stepmark);
        tv_cardNO = (TextView) findById(R.id.tv_cardNO);
        tv_cardbalance = (TextView) findById(R.id.tv_cardbalance);
        tv_payMoney = (TextView) findById(R.id.tv_payMoney);
        tv_GiveMoney = (TextView) findById(R.id.tv_GiveMoney);
        recyclerView_money = (RecyclerView) findById(R.id.recyclerView_money);
        findById(R.id.ib_WXPay, true);
        findById(R.id.ib_ZFBPay, true);
        findById(R.id.ib_YLPay, true);
        tv_lastStep.setVisibility(View.GONE);
        iv_title.setBackgroundResource(R.drawable.title_value_card);

        ll_pagerInfo_tileTop = (LinearLayout) findById(R.id.ll_pagerInfo_tileTop);
        ll_pagerInfo_tileTop.setVisibility(View.GONE);
        iv_stepmark.setBackgroundResource(R.drawable.chongzhi_lc_2);
    }

    /**
     * Each pay button stores payway and way before calling payMent, which copies them into the
     * order.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_WXPay:
                payway = 1;
                way = "07";
                payMent((byte) 4);
                break;
            case R.id.ib_ZFBPay:
                payway = 2;
                way = "06";
                payMent((byte) 3);
                break;
            case R.id.ib_YLPay:
                ToastUtil.showMiddleMsg(this, "此功能暂未开放");
                break;
            case R.id.tv_laststep:
                finish();
                break;
            case R.id.tv_nextstep:
                ToastUtil.showMiddleMsg(this, "请选择支付方式");
                break;
        }
    }

    /**
     * Failed-load counter for getData: it rises on each failure and resets to 0 on success.
     */
    int i = 0;

    public void getData() {
        HttpRequestHelper.postChargeMoney(cardInfo.cardnumber, new RequestCallBack<HttpResponseBean>() {

            private ProgressHUD progressHUD;

            @Override
            public void onStart() {
                super.onStart();
                progressHUD = ProgressHUD.show(Activity_ValueCard_Recharge.this, "", false, null);
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                i = 0;
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                // A missing response body is treated like an empty tier list and leaves only the
                // manual-entry row.
                final ResponseInfo<String> result = responseInfo.result.responseInfo;
                if (result != null) {
                    String responseInfo1 = result.result;
                    ChongZhiMoneyBean chongZhiMoneyBean = new Gson().fromJson(responseInfo1, ChongZhiMoneyBean.class);
                    chongZhiMoneyBeen.clear();
                    // Runs rows+1 times; the extra pass appends the manual row with an amount of
                    // 1e10 so sorting keeps it last. For example, rows 500 and 100 give [500, 100,
                    // manual], which sorts to [100, 500, manual].
                    for (int i = 0; i < chongZhiMoneyBean.getRows().size() + 1; i++) {
                        if (i == chongZhiMoneyBean.getRows().size()) {
                            ChongZhiMoneyBean.RowsBean showRecord = new ChongZhiMoneyBean.RowsBean();
                            showRecord.setAmount(10000000000d);
                            showRecord.showType = 2;
                            chongZhiMoneyBeen.add(showRecord);
                            break;
                        } else {
                            ChongZhiMoneyBean.RowsBean bean = chongZhiMoneyBean.getRows().get(i);
                            bean.showType = 1;
                            // Gift ratio for the adapter, for example gift 50 on amount 500 gives
                            // 0.1.
                            bean.setPercent(bean.getGiftamount() / bean.getAmount());
                            chongZhiMoneyBeen.add(bean);
                        }
                    }
                    // Ascending by amount; the comparator never returns 0, so equal amounts keep
                    // no fixed relative order.
                    Collections.sort(chongZhiMoneyBeen, new Comparator<ChongZhiMoneyBean.RowsBean>() {
                        @Override
                        public int compare(ChongZhiMoneyBean.RowsBean lhs, ChongZhiMoneyBean.RowsBean rhs) {
                            if (lhs.getAmount() > rhs.getAmount()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                } else {
                    // The manual row's amount stays unset here, and getGifiMoney returns 0 because
                    // the list has fewer than two entries.
                    chongZhiMoneyBeen.clear();
                    ChongZhiMoneyBean.RowsBean showRecord = new ChongZhiMoneyBean.RowsBean();
                    showRecord.showType = 2;
                    chongZhiMoneyBeen.add(showRecord);
                }
                initData();
            }

            // The first failure retries once (i goes 0 to 1); the second (i = 2) shows a toast and
            // falls back to the manual row alone.
            @Override
            public void onFailure(HttpException e, String s) {
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                i++;
                if (i < 2) {
                    getData();
                } else {
                    ToastUtil.showImageToastFaile(Activity_ValueCard_Recharge.this, "无法获取可选的充值金额，请输入充值金额。");
                    chongZhiMoneyBeen.clear();
                    ChongZhiMoneyBean.RowsBean showRecord = new ChongZhiMoneyBean.RowsBean();
                    showRecord.showType = 2;
                    chongZhiMoneyBeen.add(showRecord);
                    initData();

                }
            }
        });
    }


    /**
     * Shows the amount with a "￥" prefix, which payMent later strips; an empty amount clears both
     * labels. cardInfo.giveMoney is only updated for a non-empty amount, so it keeps the last one.
     */
    @Override
    public void onChoose(String pay_money) {
        tv_payMoney.setText("￥" + pay_money);
        Double giveMoney = 0.0;
        if (!TextUtils.isEmpty(pay_money)) {
            giveMoney = getGifiMoney(Double.parseDouble(pay_money));
            cardInfo.giveMoney = giveMoney;
        }
        if (giveMoney == 0.0) {
            tv_GiveMoney.setText("");
        } else {
            tv_GiveMoney.setText(" 赠:" + giveMoney);
        }
        if (TextUtils.isEmpty(pay_money)) {
            tv_payMoney.setText("");
        }
    }

    /**
     * Gives the gift of the highest tier at or below the amount. The last tier is at size-2
     * because the manual row is last. With tiers 100 (gift 10) and 500 (gift 60), 50 gives 0, 300
     * gives 10, 500 gives 60 and 600 gives 60.
     */
    private Double getGifiMoney(double payMoney) {
        // only the manual-input entry is present, no tiers to match
        if (chongZhiMoneyBeen.size() < 2) {
            return 0.0;
        }
        if (payMoney < chongZhiMoneyBeen.get(0).getAmount()) {
            return 0.0;
        }
        if (payMoney > chongZhiMoneyBeen.get(chongZhiMoneyBeen.size() - 2).getAmount()) {
            return chongZhiMoneyBeen.get(chongZhiMoneyBeen.size() - 2).getGiftamount();
        }
        for (int i = 0; i < chongZhiMoneyBeen.size() - 1; i++) {
            ChongZhiMoneyBean.RowsBean rowsBean = chongZhiMoneyBeen.get(i);
            if (rowsBean.getAmount() == payMoney) {
                return rowsBean.getGiftamount();
            }
            if (rowsBean.getAmount() < payMoney && payMoney < chongZhiMoneyBeen.get(i + 1).getAmount()) {
                return rowsBean.getGiftamount();
            }
        }
        return 0.0;
    }

    /**
     * Reads the amount from the price label, so it works only after onChoose has set it;
     * substring(1) drops the "￥" prefix.
     */
    public void payMent(byte paytype) {
        String payMoney = tv_payMoney.getText().toString().trim();
        if (TextUtils.isEmpty(payMoney)) {
            ToastUtil.showUIThreadInMiddle(this, "请选择充值金额");
            return;
        }
        payMoney = payMoney.substring(1);
        Intent intent = new Intent(this, Activity_Paying.class);
        PayContentBean bean = new PayContentBean();
        // bean.cardInfo is the same object as the cardInfo field, so the amount and the Charge
        // type set below also change this screen's card.
        bean.paytype = 3;
        bean.payway = payway;
        bean.cardInfo = cardInfo;
        OrderBean orderBean = new OrderBean();
        orderBean.payway = way;
        orderBean.tradetime = MyTime.getTime_FileName();

        bean.cardInfo.payMoney = Double.parseDouble(payMoney);
        bean.cardInfo.transType = TransType.Charge;

        bean.orderbean = orderBean;
        intent.putExtra("paycontentbean", bean);
        startActivity(intent);

    }

    @Override
    public void onConnectSuccess(PaymentInfoMagcard result) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectError() {

    }
}
