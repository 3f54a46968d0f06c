/*
 * Shows an indoor-mode order confirmation screen and runs the card payment for it. onCreate reads
 * the PayContentBean, card type and tag from the launching Intent, fills in the card, time and
 * amount views, and starts a 60-second countdown. Confirming calls pay_VC, which picks a pay way
 * from the card type and has Pay build a payment report. The report is then passed to PayHelper,
 * which reports back through payListener; on success the updated bean goes on to
 * PaySuccess_Activity. Timeout, back, cancel, card removal and both pay results each report to the
 * static mPayCallBack and then close the screen.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.ICCardConsumeTotal;
import com.quadevex.gallarel_mobile.module.Bean.ICCardLimitMsg;
import com.quadevex.gallarel_mobile.module.Interface.PayCallback;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.IsAllowICConsumeUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.Pay;
import com.quadevex.gallarel_mobile.module.util.PayHelper;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.TimerTask;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

public class OrderSure_InnerRoom_Activity extends BaseActivity{
    /**
     * Static and shared by every instance; it must be set through setPayCallback before this
     * activity starts, because the handlers below call it directly.
     */
    public static PayCallback mPayCallBack;
    private RelativeLayout rl_money,rl_discount;
    /**
     * cardType "1" and "3" select the pay way in pay_VC; tag "PC" hides the money and discount
     * rows.
     */
    private String cardType,tag;
    private TextView tv_cardNumber,tv_userName,tv_time,tv_card_time,toolbar_title,
                                    tv_totalMoney,tv_discount_money,tv_real_payMoney;
    private PayContentBean payContentBean;
    private Toolbar toolbar;
    private TimerTask timerTask;
    /**
     * Holds the last goods-limit result computed by isAllowConsume_VC.
     */
    private  IsAllowICConsumeUtils.Allow isLimitThisGoods;

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_time = (TextView) findViewById(R.id.tv_time);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        rl_money = (RelativeLayout) findViewById(R.id.rl_money);
        rl_discount =(RelativeLayout) findViewById(R.id.rl_discount);
        tv_cardNumber = (TextView) findViewById(R.id.tv_cardNumber);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_card_time = (TextView) findViewById(R.id.tv_card_time);
        tv_totalMoney = (TextView)findViewById(R.id.tv_totalMoney);
        tv_discount_money = (TextView) findViewById(R.id.tv_discount_money);
        tv_real_payMoney = (TextView) findViewById(R.id.tv_real_payMoney);
        // tag comes from the Intent extra and must be present, because equals is called on it.
        if (tag.equals("PC")){
            rl_money.setVisibility(View.GONE);
            rl_discount.setVisibility(View.GONE);
        }
        findById(R.id.button_cancle,true);
        findById(R.id.button_confim,true);
        initToobar();
        // setData runs only after every view is bound, because it writes straight into them.
        setData();
        // The timer passes the remaining time to onRunning, which shows it with an "s" suffix.
        // When it ends, the payment is reported as cancelled and the screen closes.
        TimerUtils.timer(60, 0, 1000, new TimerUtils.TimerCallback() {
            @Override
            public void onRunning(int time) {
                tv_time.setText(time+"s");
            }
            @Override
            public void onEnd() {
                LogUtil.e("sss室内模式支付倒计时结束");
                mPayCallBack.payCancle();
                finish();
            }
        });
    }

    private void initToobar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);//设置返回图标
        getSupportActionBar().setTitle("");//去掉原有标题
        toolbar_title.setText("确认支付");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow counts as a cancellation, the same as the cancel button.
        if (item.getItemId() == android.R.id.home) {
            mPayCallBack.payCancle();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("ssss室内模式支付onDestroy");
        // Stopping the shared timer here keeps onEnd from firing payCancle after the screen is
        // gone.
        TimerUtils.cancleTimer();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_sure_innerroom_activity);
        payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");//获取订单数据等封装的对象
        cardType = getIntent().getStringExtra("cardType");
        tag = getIntent().getStringExtra("tag");
        // sysNo starts as the stored preference value; onPaySuccess replaces it with the number
        // returned by the payment.
        payContentBean.goodsOrderlBean.content.sysNo = spm.getIntValue("sysNo")+"";
        initView();
    }

    private void setData() {
        OrderBean orderbean = payContentBean.goodsOrderlBean.content.orderbean;
        tv_cardNumber.setText(payContentBean.cardInfo.cardnumber);
        tv_userName.setText(payContentBean.cardInfo.username);
        try {
            tv_card_time.setText(MyTime.getTime_(MyTime.stringToLong(orderbean.tradetime,"yyyyMMddHHmmss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // receivableTotal arrives as a string, and parseDouble throws on text that isn't a number.
        // A zero or negative value falls back to settleTotal, so "0" with settleTotal 25.5 shows
        // 25.5 as the total.
        double receivableTotal=Double.parseDouble(payContentBean.goodsOrderlBean.content.receivableTotal);
        if(receivableTotal<=0){
            receivableTotal=payContentBean.goodsOrderlBean.content.settleTotal;
        }
        tv_totalMoney.setText("￥"+ AppUtils.format2Double(receivableTotal));
        tv_discount_money.setText("￥"+ AppUtils.format2Double(payContentBean.goodsOrderlBean.content.discountTotal));//优惠金额
        tv_real_payMoney.setText("￥"+ AppUtils.format2Double(payContentBean.goodsOrderlBean.content.settleTotal));

        // For card type "1" the IC card must still be in its slot. If it has been pulled, the
        // screen cancels with payCancle_NotCard instead of payCancle.
        if (cardType.equals("1")){//如果是遨游卡 判断卡是否还在插着
            boolean cardSlotState = ReadAndUpdateICCardYsUtils.getICCardSlotState();
            if (!cardSlotState){//刷卡过程中卡槽被拔出
                ToastUtil.showDefault(getApplicationContext(),"卡被拔出,交易取消");
                mPayCallBack.payCancle_NotCard();
                finish();
                return;
            }
        }

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_cancle://取消交易
                mPayCallBack.payCancle();
                TimerUtils.cancleTimer();
                finish();
                break;
            // The countdown is stopped once payment starts, so a timeout can't cancel an order
            // whose payment is still in progress.
            case R.id.button_confim://确认支付
                pay_VC();
                TimerUtils.cancleTimer();
                break;
        }
    }

    /**
     * Receives the outcome of PayHelper.pay started from pay_VC; both result paths hide the
     * waiting dialog that onPayStart opened.
     */
    PayListener payListener=new PayListener() {
        @Override
        public void onPayStart() {
            DialogUtils.showWaitingDialog("正在支付...",mContext);
        }

        @Override
        public void onPaySuccess(PaymentInfoMagcard paymentInfoMagcard, String tag,Integer status, E_wallet_Data e_wallet_data) {
            DialogUtils.hideWaitingDialog();
            // integral is divided by 100.0 before it is reported and stored as the balance, so an
            // integral of 1234 becomes 12.34.
            mPayCallBack.paySuccess(paymentInfoMagcard.payMoney,paymentInfoMagcard.integral/100.0,paymentInfoMagcard.transid);
            payContentBean.goodsOrderlBean.content.tradeNo = paymentInfoMagcard.transid;
            payContentBean.goodsOrderlBean.content.sysNo = paymentInfoMagcard.sysNO;
            payContentBean.goodsOrderlBean.content.e_wallet_data = e_wallet_data;
            payContentBean.cardInfo.account_balance = paymentInfoMagcard.integral/100.0;
            // The success screen gets the bean updated with trade number, sysNo, wallet data and
            // balance, marked as coming from "InnerRoom".
            Intent intent  = new Intent(getApplicationContext(),PaySuccess_Activity.class);
            intent.putExtra("paycontentbean",payContentBean);
            intent.putExtra("from","InnerRoom");
            startActivity(intent);
            finish();
        }

        @Override
        public void onPayFailed(String errorCode, String errorMsg, boolean connectSocketSuccess, Integer status, float moneyAmount) {
            DialogUtils.hideWaitingDialog();
            // The toast shows errorCode, then the failure is reported and the screen closes.
            ToastUtil.show(mContext, errorCode, Toast.LENGTH_LONG);
            mPayCallBack.payFailed();
            finish();
        }

    };

    private void pay_VC() {
        // The slot is checked again because the card may have been pulled while the confirm screen
        // waited.
        if (cardType.equals("1")){//如果是遨游卡 判断卡是否还在插着
            boolean cardSlotState = ReadAndUpdateICCardYsUtils.getICCardSlotState();
            if (!cardSlotState){//刷卡过程中卡槽被拔出
                ToastUtil.showDefault(getApplicationContext(),"卡被拔出,交易取消");
                mPayCallBack.payCancle_NotCard();
                finish();
                return;
            }
        }
        String payWay;
        float final_p;
        if (cardType.equals("1")) {//遨游卡
            payWay = "01";
            payContentBean.goodsOrderlBean.content.orderbean.payway = "01";
            final_p = (float) payContentBean.goodsOrderlBean.content.settleTotal;
         }
        else if (cardType.equals("3")) {//积分支付
            payWay = "03";
            payContentBean.goodsOrderlBean.content.orderbean.payway = "03";
            payContentBean.goodsOrderlBean.content.settle_jf = payContentBean.goodsOrderlBean.content.settleTotal+"";
            payContentBean.goodsOrderlBean.content.settleTotal = 0;
            final_p = Float.parseFloat(payContentBean.goodsOrderlBean.content.settle_jf);
        }
        else {//其他卡类型不设置支付方式
            // Any other card type sends a null pay way and an amount of 0.
            payWay = null;
            final_p = 0;
        }

        String finalPayWay = payWay;
        Pay.OnGetPayDataListener mOnGetPayDataListener=new Pay.OnGetPayDataListener() {
            @Override
            public void onGetPayData(String report,Integer status, float money, E_wallet_Data e_wallet_data) {
                Log.i("sss", "onGetPayData: 室内模式支付报文："+report);
                // Once Pay has built the report, PayHelper carries out the payment with the same
                // pay way and reports back through payListener.
                PayHelper.pay(OrderSure_InnerRoom_Activity.this,report,status,money, finalPayWay, e_wallet_data,payListener);
            }
        };

        float money=final_p;
        // consume with OrderConsume starts building the report, which arrives later in
        // mOnGetPayDataListener.
        Pay pay=Pay.getInstance(this,payContentBean,payWay, Constants.cardNo,money,mOnGetPayDataListener);
        pay.consume(Pay.ConsumeType.OrderConsume,"");
    }

    /**
     * 判断是否可消费
     */
    private boolean isAllowConsume_VC(ICCardLimitMsg icCardLimitMsg, ICCardConsumeTotal iCCardConsumeTotal) {
        //先校验品项
        OrderBean orderbean = payContentBean.goodsOrderlBean.content.orderbean;
        //根据卡的消费品项,以及付款金额、数量判断是否可以消费
        isLimitThisGoods = IsAllowICConsumeUtils.isAllowConsume2(payContentBean.cardInfo.getTypelimie_Request_RPOS(),
                orderbean.oiltype,//付出品项
                orderbean.amount,//本次消费的数量
                orderbean.money);//本次消费的金额
        // The result is inverted: true means the payment must be blocked and false means it may go
        // ahead. This first check applies the card's goods-item limits; a null result skips it.
        if (isLimitThisGoods!=null&&!isLimitThisGoods.isAllow){//不能进行此项支付
            ToastUtil.showUIThreadDefault(getApplicationContext(),isLimitThisGoods.msg);
            return true;
        }

        // The second check compares this order's money and amount against the card's limit message
        // and consumption totals.
        IsAllowICConsumeUtils.Allow allow= IsAllowICConsumeUtils.isAllowConsume(iCCardConsumeTotal,icCardLimitMsg,
                new BigDecimal(orderbean.money),new BigDecimal(orderbean.amount));
        if(!allow.isAllow){
            ToastUtil.showDefault(getApplicationContext(),allow.msg);
            return true;
        }else {//即可以消费
            // An allowed result can still carry a warning, which is shown. The updated consumption
            // totals are stored in the bean for later use.
            if (!TextUtils.isEmpty(allow.msg))
                ToastUtil.showDefault(getApplicationContext(),allow.msg);//有提示但是可以消费的情况  allow.msg就是要提示的信息
            payContentBean.icCardConsumeTotal = allow.iCCardConsumeTotal;
            return false;
        }
    }
    /**
     * Being static, the callback stays set after this activity finishes, until it is replaced by
     * the next call.
     */
    public static void setPayCallback(PayCallback payCallback){
        mPayCallBack = payCallback;
    }
}
