/*
 * Shows the result of a completed card recharge, then either gets an electronic invoice and prints
 * the recharge order, or prints a plain recharge receipt, and records the order in the local
 * database. Its input comes from intent extras: the isInvoice flag, a PayContentBean and a
 * RechargeOrderResultBean. On the invoice path, postInvoice builds the request JSON and
 * requestData posts it. A successful reply stores the QR URL in paycontentbean and calls
 * printRechargeOrder, while a failure opens a dialog that can resend or print without the invoice.
 * Print errors open a dialog whose confirm action reruns the same print method.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeOrderResultBean;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_RequestInvoiceBean;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.XMathUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen shown after a successful recharge; its single button only closes it.
 */
public class RechargeSuccessActivity extends BaseActivity {


    @InjectView(R.id.iv_paytype_mark)
    ImageView ivPaytypeMark;
    @InjectView(R.id.textView3)
    TextView textView3;
    @InjectView(R.id.tv_cardNomber)
    TextView tvCardNomber;
    @InjectView(R.id.tv_transid)
    TextView tvTransid;
    @InjectView(R.id.tv_card_time_cz)
    TextView tvCardTimeCz;
    @InjectView(R.id.tv_card_payMoney)
    TextView tvCardPayMoney;
    @InjectView(R.id.tv_card_money_cz)
    TextView tvCardMoneyCz;
    @InjectView(R.id.tv_cardbalance)
    TextView tvCardbalance;
    @InjectView(R.id.button)
    Button button;
    /**
     * Read from the intent in initData; every later step takes the order id, amounts, pay type and
     * card number from this bean.
     */
    private RechargeOrderResultBean rechargeSuccessBean;
    /**
     * Chooses between the invoice-plus-order printout and the plain receipt; printRechargeOrder
     * also clears qrCodeUrl when it is false.
     */
    private boolean isInvoice;
    /**
     * Set from the "QRCodeUrl" key of the invoice reply and copied into paycontentbean.QRUrl,
     * which is the value the order printout actually reads.
     */
    private String qrCodeUrl;
    private PayContentBean paycontentbean;
    /**
     * Trade time sent with the invoice request: the order's createTime when present, otherwise the
     * current time formatted by MyTime.getTime_.
     */
    private String time_;
    /**
     * Invoice request body kept in a field so the retry button in onPostInvoiceFailed resends
     * exactly the same JSON.
     */
    private String requestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        ButterKnife.inject(this);
        initData();
    }
    private void initData() {
        // A missing extra defaults to false, which sends the screen down the plain receipt path.
        isInvoice = getIntent().getBooleanExtra("isInvoice",false);
        paycontentbean= (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
        LogUtil.d("传过来的"+ GsonUtils.gsonString(paycontentbean));
        LogUtil.d("是否开发票: "+isInvoice);
        rechargeSuccessBean = (RechargeOrderResultBean) getIntent().getSerializableExtra("rechargeSuccessBean");
        // The null guard covers only filling the views; the print and save steps below still read
        // the bean.
        if (rechargeSuccessBean != null) {
            tvCardNomber.setText(rechargeSuccessBean.getCardNo());
            tvTransid.setText(rechargeSuccessBean.getOrderId());
            String createTime = rechargeSuccessBean.getCreateTime();
             tvCardTimeCz.setText(""+createTime);
            tvCardPayMoney.setText(rechargeSuccessBean.getPayAmount());
            // The recharged amount shown is the pay amount combined with the rebate amount through
            // XMathUtil.add, while the paid field shows the pay amount alone.
            tvCardMoneyCz.setText(XMathUtil.add(rechargeSuccessBean.getPayAmount(),rechargeSuccessBean.getRebateAmount()));
            tvCardbalance.setText(rechargeSuccessBean.getBalanceAmount());
        }
        // Exactly one of the two print paths starts here; both end in a print call with a waiting
        // dialog.
        if(isInvoice){
            LogUtil.d("请求网络");
            postInvoice();
        }else{
           printRecherSuccess();
        }
        // The order is saved on both paths, right after the chosen path is started, without
        // waiting for its callbacks.
        OrdersDao ordersDao = DB_Manager.getInstance(this).getDaoSession().getOrdersDao();
        saveOrder(ordersDao);

    }

    private void postInvoice() {
        // Shift number and sign-in date are read from stored values under these keys; the date is
        // parsed below as yyyyMMdd.
        String signInBan = spm.getValue("signInBan", String.class);
        String signInDate = spm.getValue("signInDate", String.class);
        Recharge_RequestInvoiceBean requestInvoiceBean=new Recharge_RequestInvoiceBean();
        requestInvoiceBean.setOrderNo(rechargeSuccessBean.getOrderId());
        // If the sign-in date fails to parse, the stack trace is printed, the shift date stays
        // unset and the request is still built and sent.
        try {
            requestInvoiceBean.setShiftDate(MyTime.getTime_3(MyTime.stringToDate(signInDate,"yyyyMMdd").getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        requestInvoiceBean.setShiftId(signInBan);
            // A non-empty createTime is sent as it stands; when it is empty, the current epoch
            // millis are turned into a string, parsed back to a long and formatted by
            // MyTime.getTime_.
            if(!TextUtils.isEmpty(rechargeSuccessBean.getCreateTime())||"00".equals(rechargeSuccessBean.getCreateTime())){
                time_ = rechargeSuccessBean.getCreateTime();
            }else {
                time_="" + System.currentTimeMillis();
                time_ = MyTime.getTime_(Long.parseLong(time_));
            }
            requestInvoiceBean.setTradeTime(time_);
            requestInvoiceBean.setMessage("");
        // The invoice always carries a single line item covering the whole payment.
        ArrayList<Recharge_RequestInvoiceBean.ItemBean> itemBeanArrayList=new ArrayList<>();
        Recharge_RequestInvoiceBean.ItemBean itemBean=new Recharge_RequestInvoiceBean.ItemBean();
        // The amount is set from the pay amount, with a quantity of one. A non-numeric pay amount
        // throws NumberFormatException here and aborts the invoice request.
        itemBean.setAmount(Double.parseDouble(rechargeSuccessBean.getPayAmount()));
        itemBean.setNum(1);
        itemBeanArrayList.add(itemBean);
        requestInvoiceBean.setItem(itemBeanArrayList);
        // Serialized once here; the same string is reused by every retry.
        requestData = gson.toJson(requestInvoiceBean);
        Log.e("sss","ssssss充值发票result参数"+requestData);
        if(isInvoice){
          requestData( requestData);
        }else{
            printRechargeOrder(rechargeSuccessBean.getPayType(), 0, false);
        }
    }

    /**
     * Shows a waiting dialog and prints the recharge order with the order id, station code,
     * Constants.cardNo, the paid and combined amounts, the balance, the pay time and
     * paycontentbean.QRUrl; the listener hides the dialog and, on error, offers a reprint with the
     * same arguments.
     */
    private void printRechargeOrder(String payType, int type, boolean isBackOUtSuccess) {
        Log.e("sssss","ssssss开始打印发票url："+qrCodeUrl+";time:"+MyTime.getTime_());
        DialogUtils.showWaitingDialog("正在打印中...", this);
        if(!isInvoice){
            qrCodeUrl="";
        }
        // The card number here comes from Constants.cardNo, while the receipt path and the screen
        // use the bean's card number.
        PrintYsUtils.printRechargeOrder(this,payType,
                rechargeSuccessBean.getOrderId(),
                stationcode,
                Constants.cardNo,
                rechargeSuccessBean.getPayAmount(),
                XMathUtil.add(rechargeSuccessBean.getPayAmount(),rechargeSuccessBean.getRebateAmount()),
                type,
                isBackOUtSuccess,
                rechargeSuccessBean.getBalanceAmount(),
                rechargeSuccessBean.getPayTime(),
                paycontentbean.QRUrl,
                new PrintYsUtils.PrintListener() {
                    @Override
                    public void printError(String error) {
                        DialogUtils.hideWaitingDialog();
                        // The error dialog is skipped once the activity is destroyed, since it
                        // needs a live window to attach to.
                        if (!ActivityManager.instance().isActivityDestroy(RechargeSuccessActivity.this)) {
                            // The retry flag is false only when the error text equals the printer
                            // out-of-paper message; every other error allows a retry.
                            showRechargeOrderPrintErrorDialog(error, payType, type, isBackOUtSuccess,!"打印机缺纸".equals(error));
                        }
                    }

                    @Override
                    public void printFinish() {
                        DialogUtils.hideWaitingDialog();
                    }
                });
    }
    /**
     * Posts the invoice JSON; a progress HUD opens on start and is dismissed on both success and
     * failure before any follow-up dialog or print.
     */
    private void requestData(final String json) {

        HttpRequestHelper.postPrintInvoice_recharge(json, new RequestCallBack<HttpResponseBean>() {
            // Held per callback instance, so each retry creates and dismisses its own HUD.
            private ProgressHUD progressHUD;
            @Override
            public void onStart() {
                super.onStart();
                progressHUD = ProgressHUD.show(RechargeSuccessActivity.this, "正在获取电子发票信息",
                        null);
                Log.e("sss","ssssss充值发票开始请求");
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                HttpResponseBean result = responseInfo.result;
                if(result!=null){
                    Log.e("sss","ssssss充值发票result"+result.responseInfo.result);
                    // The parsed reply map carries "status"; "OK" means "content" holds a JSON
                    // object with the QR URL, otherwise "errorMsg" explains the rejection.
                    HashMap<String, String> data = HttpParseData.parseBase_RPOSE(result.responseInfo);
                    if (data.get("status").equals("OK")) {
                        String content = data.get("content");
                        JSONObject jsob_conten;
                        try {

                            jsob_conten = new JSONObject(content);
                            // getString throws JSONException when the key is absent, which lands
                            // in the catch and reports a parse error through onPostInvoiceFailed.
                            qrCodeUrl = jsob_conten.getString("QRCodeUrl");
                            // Written into paycontentbean because printRechargeOrder passes
                            // paycontentbean.QRUrl to the printer.
                            paycontentbean.QRUrl = qrCodeUrl;
                            Log.e("sssss","ssssss充值发票接口发票url"+qrCodeUrl);
                            if(TextUtils.isEmpty(qrCodeUrl)){
                                printRechargeOrder(rechargeSuccessBean.getPayType(), 0, false);
                            }else {
                                printRechargeOrder(rechargeSuccessBean.getPayType(), 0, false);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onPostInvoiceFailed("数据解析异常。");
                        }
                    } else {
                        String errorMsg = data.get("errorMsg");
                        onPostInvoiceFailed(errorMsg);
                    }

                }else {
                    // A null result is handled like a network failure: an empty message yields the
                    // generic retry prompt.
                    onPostInvoiceFailed("");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                onPostInvoiceFailed("");

            }
        });
    }
    /**
     * A non-empty errorMsg is shown prefixed as an invoicing failure; an empty one produces a
     * question asking whether to fetch again. The negative button prints the order without an
     * invoice URL, and the positive button resends the stored requestData.
     */
    private void onPostInvoiceFailed(String errorMsg) {
        String msg;
        if (!TextUtils.isEmpty(errorMsg)) {
            msg = "开票失败：" + errorMsg;
        } else {
            msg = "电子发票获取失败，是否重新获取？";
        }

        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setNegativeButton("不了",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        printRechargeOrder(rechargeSuccessBean.getPayType(), 0, false);
                    }
                }).setPositiveButton("重新获取", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestData(requestData);
            }
        }).create().show();

    }
    /**
     * Confirm reprints with the same payType, type and flag; cancel does nothing, so the order
     * stays unprinted.
     */
    private void showRechargeOrderPrintErrorDialog(String error, final String payType, final int type, final boolean isBackOUtSuccess,boolean retry) {
        AlertUtils.showPrintErrorDialog(this, error,retry,new IDialogClickListener() {

            @Override
            public void onConfirm() {
                printRechargeOrder(payType, type, isBackOUtSuccess);
            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * Receipt path: prints a recharge receipt with the bean's pay type, order id and card number,
     * the paid and combined amounts, and the points value from paycontentbean.cardInfo.
     */
    private void printRecherSuccess() {
        DialogUtils.showWaitingDialog("打印中",this);
        try {
            PrintYsUtils.printRechargePay(this,"充值小票",rechargeSuccessBean.getPayType() , rechargeSuccessBean.getOrderId()+"" ,stationcode, rechargeSuccessBean.getCardNo(), rechargeSuccessBean.getPayAmount(),
                    XMathUtil.add(rechargeSuccessBean.getPayAmount(),rechargeSuccessBean.getRebateAmount()),
                    true, paycontentbean.cardInfo.integral+"", new PrintYsUtils.PrintListener() {

                        @Override
                        public void printError(String error) {
                            DialogUtils.hideWaitingDialog();
                            if (!ActivityManager.instance().isActivityDestroy(RechargeSuccessActivity.this)) {
                                showPaySuccessPrintErrorDialog(error,rechargeSuccessBean.getPayType(),!"打印机缺纸".equals(error));
                            }
                        }

                        @Override
                        public void printFinish() {
                            DialogUtils.hideWaitingDialog();
                        }
                    });
        } catch (Exception e) {
            DialogUtils.hideWaitingDialog();
            e.printStackTrace();
        }
    }
    /**
     * Confirm reruns the whole receipt print; cancel leaves the receipt unprinted.
     */
    private void showPaySuccessPrintErrorDialog(String error,  final String payType,boolean retry) {
        AlertUtils.showPrintErrorDialog(this, error,retry, new IDialogClickListener() {

            @Override
            public void onConfirm() {
                printRecherSuccess();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Maps the recharge result onto an OrdersBean as a value-card recharge, adds station and shift
     * data, and stores it; any exception is printed and the order is not saved.
     */
    private void saveOrder(OrdersDao ordersDao) {
        try {
            OrdersBean ordersBean=new OrdersBean();
            rechargeSuccessBean.getCreateTime();
                // The order id fills both orderid and tradeNo.
                ordersBean.setOrderid(rechargeSuccessBean.getOrderId());
            ordersBean.setTradeNo(rechargeSuccessBean.getOrderId());
            ordersBean.setUserName("");
            ordersBean.setConsumeTime(rechargeSuccessBean.getCreateTime());
            ordersBean.setPayWay1(rechargeSuccessBean.getPayType());
            ordersBean.setPayWay2("");
            ordersBean.setMoney_pay(rechargeSuccessBean.getPayAmount());
            // The stored total equals the pay amount, without the rebate that the screen adds to
            // the recharged amount.
            ordersBean.setMoney_total(rechargeSuccessBean.getPayAmount());
            ordersBean.setCardNum(rechargeSuccessBean.getCardNo());
            ordersBean.setCardType(CardType.ValueCard.getValue());
            ordersBean.setStationNo(stationcode);
            String signInDate = spm.getValue("signInDate", String.class);
            String signInBan = spm.getValue("signInBan", String.class);
            ordersBean.setSignInDate(signInDate);
            ordersBean.setSignInBan(signInBan);
            ordersBean.setConsumeType(OrdersBean.OrderType.Recharge.getConsumeType());
            ordersDao.addOrder(ordersBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Closing the screen is the button's only action; printing and saving have already been
     * started from initData.
     */
    @OnClick(R.id.button)
    public void onViewClicked() {
        finish();
    }
}
