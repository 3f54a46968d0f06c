/*
 * Shows a confirmation screen for topping up a member card and cancels the pending payment when
 * the user backs out. onCreate reads the recharge bean, card details and card number from the
 * launching Intent. It then sets up the toolbar, asks the server for the bonus on this recharge
 * and fills in the card number, holder name, balance and amount to pay. The countdown, the cancel
 * button and the toolbar's home arrow all run the same exit path: call payCancle on the static
 * PayCallback if one is set, then finish. getData must run before requestGivenMoney and setData,
 * because both read the fields it fills.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_InnerRoonBean;
import com.quadevex.gallarel_mobile.module.Interface.MemberRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayCallback;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.fragment.RechargeSuccessFragment;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import java.math.BigDecimal;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

public class Recharge_InnerRoom_Activity extends BaseActivity {
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the "object" extra; getMoney supplies the recharge amount shown and sent in the
     * bonus request.
     */
    private Recharge_InnerRoonBean recharge_innerRoonBean;
    @InjectView(R.id.tv_cardNumber)
    TextView tvCardNumber;
    @InjectView(R.id.tv_userName)
    TextView tvUserName;
    @InjectView(R.id.tv_card_time)
    TextView tvCardTime;
    @InjectView(R.id.tv_cardBalance)
    TextView tvCardBalance;
    @InjectView(R.id.tv_real_payMoney)
    TextView tvRealPayMoney;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.button_cancle)
    Button buttonCancle;
    @InjectView(R.id.button_confim)
    Button buttonConfim;
    /**
     * Read from the "cardInfo" extra. setData searches its cardInfors list for cardNo and also
     * shows its username.
     */
    private PaymentInfoMagcard cardInfo;
    /**
     * Static, so it is shared by every instance and stays set after this activity finishes. Every
     * cancel path checks it for null first.
     */
    private static PayCallback mPayCallBack;

    /**
     * Balance of the card whose number equals cardNo. It stays 0.0 when no card matches, and the
     * screen then shows "￥0.0".
     */
    private double amount;
    private String cardNo;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_given_money)
    TextView tvGivenMoney;
    @InjectView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @InjectView(R.id.im_refresh)
    ImageView imRefresh;

    /**
     * On success, hides the waiting dialog, shows a toast and collects the transaction details
     * into a Bundle. orderId is the text of MyTime.getTime_yyyyMMdd() followed directly by the
     * millisecond clock. String concatenation turns integral and spmValue into text, and a null
     * reference becomes "null".
     */
    PayListener rechargeListener = new PayListener() {
        @Override
        public void onPaySuccess(PaymentInfoMagcard magcard, String payType, Integer spmValue, E_wallet_Data data) {
            DialogUtils.hideWaitingDialog();
            ToastUtil.showDefault(Recharge_InnerRoom_Activity.this.getApplicationContext(), "充值充值成功");
            new RechargeSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putString("transNo", magcard.transid);
            bundle.putString("orderId", MyTime.getTime_yyyyMMdd() + System.currentTimeMillis());
            bundle.putString("cardNo", cardNo);
            bundle.putString("integral", "" + magcard.integral);
            bundle.putString("payType", payType);
            bundle.putString("spmValue", "" + spmValue);
        }

        @Override
        public void onPayFailed(String message, String info, boolean flag, Integer value, float money) {

        }

        @Override
        public void onPayStart() {

        }
    };

    /**
     * inject must come before getData's callers touch any view, and getData before the request and
     * setData. The bonus request is sent before setData fills the other views, so its callback may
     * write tvGivenMoney and tvRechargeMoney at any point after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_innerroon_activity);
        ButterKnife.inject(this);
        getData();
        initToobar();

        // The amount is turned into text by concatenation and later parsed by BigDecimal in
        // onSuccess, so it must be a plain decimal string.
        requestGivenMoney(recharge_innerRoonBean.getMoney() + "", cardNo);
        setData();

        // Each tick writes the current count with an "s" suffix (for example "45s"). onEnd cancels
        // and closes the screen; onDestroy stops the count.
        TimerUtils.timer(90, 0, 1000, new TimerUtils.TimerCallback() {
            @Override
            public void onRunning(int current) {
                tvTime.setText(current + "s");
            }

            @Override
            public void onEnd() {
                if (mPayCallBack != null) {
                    mPayCallBack.payCancle();
                }
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen before the count ends stops the timer, so onEnd does not cancel again.
        TimerUtils.cancleTimer();
    }

    /**
     * The home id comes from the up arrow turned on in initToobar. The item is still passed to
     * super after finish is requested.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mPayCallBack != null) {
                mPayCallBack.payCancle();
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The caller must supply all three extras. Without "object" or "cardInfo", onCreate fails with
     * a NullPointerException when their fields are first used.
     */
    private void getData() {
        Intent intent = getIntent();
        recharge_innerRoonBean = (Recharge_InnerRoonBean) intent.getSerializableExtra("object");
        cardInfo = (PaymentInfoMagcard) intent.getSerializableExtra("cardInfo");
        cardNo = intent.getStringExtra("cardNo");
    }

    /**
     * The support action bar's own title is blanked so that only toolbarTitle's text shows. The
     * custom navigation icon still sends android.R.id.home to onOptionsItemSelected.
     */
    private void initToobar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        toolbarTitle.setText("确认充值");
    }

    /**
     * Every card is checked, so if several entries share cardNo the last one's amount wins. The
     * balance prints as a double, so 50 shows as "￥50.0" and 50.5 as "￥50.5".
     */
    private void setData() {
        for (MemberInforAndLimit.CARDINFOLISTBean cardInforListBean : cardInfo.cardInfors) {
            if (cardInforListBean.getCARD_NO().equals(cardNo)) {
                amount = cardInforListBean.getAMOUNT();
                cardInforListBean.getSTATUS();
            }
        }
        tvCardNumber.setText(cardNo);
        tvUserName.setText(cardInfo.username);
        tvCardTime.setText(MyTime.getTime_());
        tvCardBalance.setText("￥" + amount);
        tvRealPayMoney.setText("￥" + recharge_innerRoonBean.getMoney());
    }


    /**
     * The annotation lists the same two ids that the view injector wires by hand. Only the cancel
     * id has a case here.
     */
    @OnClick({R.id.button_cancle, R.id.button_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_cancle:
                if (mPayCallBack != null) {
                    mPayCallBack.payCancle();
                }
                finish();
                break;
        }
    }

    /**
     * Must be called before the activity is started for the cancel paths to notify anyone. The
     * value persists for later launches until it is replaced.
     */
    public static void setPayCallback(PayCallback payCallback) {
        mPayCallBack = payCallback;
    }

    /**
     * 请求赠送的金额
     */
    private void requestGivenMoney(final String rechargeMoney, String cardNo) {
        // Asks the server for the bonus on this recharge and shows the bonus and the total
        // credited. On success, REBATE_AMOUNT is rounded to two places, half up, and added to the
        // recharge amount. For example, "100" with a rebate of "10.005" shows "￥10.01" and a total
        // of "￥110.01". Exceptions thrown while building or posting the request are printed and
        // otherwise ignored, so both views keep their layout text.
        try {
            MemberRequestCallBack callBack = new MemberRequestCallBack(new MemberRequestCallBack.RequestCallBack() {
                // Holds the total last shown, set on both the success and the failure path.
                String rechargeMoney_real;

                @Override
                public void onStart() {

                }

                @Override
                public void onCancle() {

                }

                @Override
                public void onSuccess(String results) {
                    // A missing or non-numeric REBATE_AMOUNT makes the BigDecimal constructor
                    // below throw.
                    String fullBack = JSONObject.parseObject(results).getString("REBATE_AMOUNT");

                    tvGivenMoney.setText("￥" + new BigDecimal(fullBack).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    // The total is computed from the unrounded rebate and rounded only once at the
                    // end.
                    rechargeMoney_real = new BigDecimal(rechargeMoney).add(new BigDecimal(fullBack)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    tvRechargeMoney.setText("￥" + rechargeMoney_real);
                }

                @Override
                public void onFailed(String msg, boolean isRequestOl) {
                    tvGivenMoney.setText("获取失败");
                    // On failure the total falls back to the recharge amount unchanged, and the
                    // refresh icon is made visible.
                    rechargeMoney_real = rechargeMoney;
                    tvRechargeMoney.setText("￥" + rechargeMoney_real);
                    imRefresh.setVisibility(View.VISIBLE);
                }
            }, this, "select");

            HttpRequestHelper.postRecharge_GivenMoney(stationcode, rechargeMoney, cardNo, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
