/*
 * Shows the result of a completed card recharge, stores it as an order, prints the receipt and
 * then closes the recharge activity. onCreate reads the recharge details from the fragment
 * arguments, builds an electronic invoice request and saves the order. When an invoice is wanted,
 * the request goes to the server first and the returned QR code URL is printed with the receipt;
 * otherwise the receipt prints straight away. Invoice and print failures open dialogs that offer a
 * retry. After a successful print, a countdown on the button ends by finishing the activity, which
 * tapping the button also does.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.RechargeActivity;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_RequestInvoiceBean;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.quadevex.gallarel_mobile.module.Interface.MemberRequestCallBack;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeSuccessFragment extends BaseFragment {

    /**
     * Filled by the generated injector when onCreateView runs and nulled again in onDestroyView,
     * so these fields are null outside the view's lifetime.
     */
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
     * Copied from the arguments in initData. payMoney and rechargeMoney must be decimal strings,
     * because setData and the invoice item parse them.
     */
    private String payMoney;
    private String rechargeMoney;
    private String transNo;
    private String cardNo;
    private String orderId;
    private String integral;
    private String payType;
    private String traceNo;
    /**
     * Trade time from the arguments. When it is absent, postInvoice replaces it with the current
     * time in milliseconds as a digit string, which saveOrder and the label then show.
     */
    private String time_;
    private String spmValue;

    /**
     * Read from the isInvoice argument, which gives false when the argument is missing.
     */
    private boolean isInvoice = false;
    /**
     * Set only by a successful invoice response; retries of the print reuse it.
     */
    private String qrCodeUrl;
    private RechargeActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be RechargeActivity, whose stationcode and setBalanceData
        // are used later.
        activity = (RechargeActivity) getActivity();
        // Runs before the view exists, so the invoice request and the printing can start while the
        // layout is still being built.
        initData();
    }

    private void timer() {
        // Each tick writes the reported seconds into the button label, and the null check skips
        // ticks that arrive after onDestroyView has reset the fields. When the timer ends, the
        // activity is finished, which is the same result as tapping the button.
        TimerUtils.timer(10, 0, 1000, new TimerUtils.TimerCallback() {
            @Override
            public void onRunning(int seconds) {
                if (button != null) {
                    button.setText("完成（" + seconds + "s）");
                }
            }

            @Override
            public void onEnd() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private void initData() {
        Bundle intent = getArguments();
        payMoney = intent.getString("payMoney");
        rechargeMoney = intent.getString("rechargeMoney");
        transNo = intent.getString("transNo");
        orderId = intent.getString("orderId");
        cardNo = intent.getString("cardNo");
        integral = intent.getString("integral");
        payType = intent.getString("payType");
        spmValue = intent.getString("spmValue");
        time_ = intent.getString("payTime");
        isInvoice = intent.getBoolean("isInvoice");//是否电子发票,默认false

        // postInvoice runs before saveOrder so that an empty trade time has already been filled in
        // when the order is stored.
        postInvoice();
        //保存订单
        OrdersDao ordersDao = DB_Manager.getInstance(getContext()).getDaoSession().getOrdersDao();
        saveOrder(ordersDao);
    }

    private void postInvoice() {
        String shiftId = spm.getValue("signInBan", String.class);
        String shiftDate_ = spm.getValue("signInDate", String.class);
        Recharge_RequestInvoiceBean invoiceBean = new Recharge_RequestInvoiceBean();
        invoiceBean.setOrderNo(orderId);
        try {
            // If the stored sign-in date does not parse as yyyyMMdd, the exception is only logged
            // and the shift date is left unset; the request still goes ahead.
            Date date = MyTime.stringToDate(shiftDate_, "yyyyMMdd");
            invoiceBean.setShiftDate(MyTime.getTime_3(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        invoiceBean.setShiftId(shiftId);
        // With no trade time supplied, the current time is used: the raw millisecond string is
        // kept in time_, while the invoice gets it formatted by MyTime.getTime_.
        if (TextUtils.isEmpty(time_)) {
            time_ = System.currentTimeMillis() + "";
            invoiceBean.setTradeTime(MyTime.getTime_(Long.parseLong(time_)));
        } else {
            invoiceBean.setTradeTime(time_);
        }
        invoiceBean.setMessage("");

        List<Recharge_RequestInvoiceBean.ItemBean> item = new ArrayList<>();
        Recharge_RequestInvoiceBean.ItemBean itemBean = new Recharge_RequestInvoiceBean.ItemBean();
        // The unit amount is set from payMoney, with a quantity of one.
        itemBean.setAmount(Double.parseDouble(payMoney));//单价
        itemBean.setNum(1);//数量
        item.add(itemBean);
        invoiceBean.setItem(item);

        String invoice_json = gson.toJson(invoiceBean);
        Log.e("sss","ssssss充值发票result参数" + invoice_json);
        // Without an invoice, the receipt prints immediately. With one, printing waits for the
        // server's QR code URL or for the user's choice in the failure dialog.
        if (isInvoice) { //请求电子发票
            requestData(invoice_json);
        } else { //不请求电子发票直接打印
            printRecharge(qrCodeUrl);
        }
    }

    private void requestData(String invoice_json) {
        // The progress indicator shown in onStart is dismissed first in both onSuccess and
        // onFailure, before any dialog opens or any print starts.
        HttpRequestHelper.postPrintInvoice_recharge(invoice_json, new RequestCallBack<HttpResponseBean>() {
            private ProgressHUD progressHUD;
            @Override
            public void onStart() {
                super.onStart();
                progressHUD = ProgressHUD.show(activity, "正在获取电子发票信息", null);
                Log.e("sss","ssssss充值发票开始请求");
            }
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                if (progressHUD != null){
                    progressHUD.dismiss();
                }
                HttpResponseBean httpResponseBean = responseInfo.result;
                if (httpResponseBean != null) {
                    Log.e("sss","ssssss充值发票result" + httpResponseBean.responseInfo.result);
                    // The response is split into status, content and errorMsg. Only status OK
                    // leads on to reading the QRCodeUrl key from the content JSON, and an empty
                    // URL still counts as a failure.
                    HashMap<String, String> stringHashMap = HttpParseData.parseBase_RPOSE(httpResponseBean.responseInfo);
                    String status = stringHashMap.get("status");
                    if (status.equals("OK")) {
                        String content = stringHashMap.get("content");//解析获取content内容并转化为json
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            qrCodeUrl = jsonObject.getString("QRCodeUrl");//二维码url
                            Log.e("sssss","ssssss充值发票接口发票url" + qrCodeUrl);
                            if (TextUtils.isEmpty(qrCodeUrl)) {
                                onPostInvoiceFailed("未获取到开票信息。");
                            } else {
                                printRecharge(qrCodeUrl);//打印充值账单及发票
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onPostInvoiceFailed("数据解析异常。");
                        }
                    } else {//请求错误
                        String errorMsg = stringHashMap.get("errorMsg");
                        onPostInvoiceFailed(errorMsg);
                    }
                } else {//获取接口返回数据失败
                    // A null result body gives the generic retry prompt, the same as a network
                    // failure.
                    onPostInvoiceFailed("");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (progressHUD != null){
                    progressHUD.dismiss();
                }
                onPostInvoiceFailed("");
            }
        });
    }

    private void onPostInvoiceFailed(String message) {
        // An empty message selects the generic retry prompt; any other message, such as the
        // server's errorMsg, is shown after a failure prefix.
        String msg = TextUtils.isEmpty(message) ? "电子发票获取失败，是否重新获取？" : "开票失败：" + message;
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("不了", new DialogInterface.OnClickListener() {
                    // Declining prints the receipt at once with the held QR code URL, which stays
                    // null unless an earlier response set it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //直接打印充值账单
                        printRecharge(qrCodeUrl);
                    }
                })
                .setPositiveButton("重新获取", new DialogInterface.OnClickListener() {
                    // Retrying rebuilds and resends the whole invoice request through postInvoice,
                    // not just the HTTP call.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postInvoice();//重新获取电子发票信息
                    }
                })
                .create()
                .show();
    }

    /**
     * The parameter shadows the field. When no invoice is wanted, it is blanked here so that no QR
     * code reaches the printer, whatever was passed in. The waiting dialog is closed in both print
     * callbacks, and the printed time is the current time rather than time_.
     */
    private void printRecharge(String qrCodeUrl) {
        Log.e("sssss", "ssssss开始打印发票url：" + qrCodeUrl + ";time:" + MyTime.getTime_());
        DialogUtils.showWaitingDialog("正在打印中...", activity);
        if (!isInvoice) {//不打电子发票
            qrCodeUrl = "";
        }
        //充值账单
        PrintYsUtils.printRechargeOrder(getContext(), payType, orderId, activity.stationcode, cardNo, payMoney, rechargeMoney,
                0, false, integral, MyTime.getTime_(), qrCodeUrl, new PrintYsUtils.PrintListener() {
                    @Override
                    public void printError(String desc) {
                        Log.e("sssss","ssssss打印失败url：" + "time:" + MyTime.getTime_());
                        DialogUtils.hideWaitingDialog();
                        if (!ActivityManager.instance().isActivityDestroy(getActivity())) {
                            // A retry is offered for every error except the exact out-of-paper
                            // description, and no dialog is shown once the host activity is
                            // destroyed.
                            boolean canRetry = !"打印机缺纸".equals(desc);
                            showRechargePrintErrorDialog(desc, canRetry);
                        }
                    }

                    @Override
                    public void printFinish() {
                        Log.e("sssss","ssssss打印完成：" + "time:" + MyTime.getTime_());
                        DialogUtils.hideWaitingDialog();
                        // Only a finished print starts the countdown that closes the activity.
                        timer();
                    }
                });
    }

    /**
     * @param desc 错误描述
     * @param isTip 是否提示重新打印
     */
    private void showRechargePrintErrorDialog(final String desc, final boolean isTip) {
        // Confirming reprints with the field qrCodeUrl, so a retry keeps the URL from a successful
        // invoice. Cancelling does nothing and leaves the screen open.
        AlertUtils.showPrintErrorDialog(getActivity(), desc, isTip, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                printRecharge(qrCodeUrl);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 保存订单
     */
    private void saveOrder(OrdersDao ordersDao) {
        // The whole build and insert sit in one try, so a null payType or a failed insert is only
        // logged and the order goes unsaved without stopping the screen.
        try {
            OrdersBean order = new OrdersBean();
            order.setOrderid(orderId);//订单编号
            order.setTradeNo(transNo);//交易流水
            order.setSysNO(spmValue);

            LogUtils.i("交订单编号：" + orderId);
            LogUtils.i("交易流水：" + transNo);
            order.setUserName("");//会员
            order.setConsumeTime(time_);//交易时间
            // Pay type codes are remapped for storage: 07 is stored as 10 and 06 as 20, and any
            // other code is stored unchanged.
            String paytype = payType;
            if (payType.equals("07")) {
                paytype = "10";
            } else if (payType.equals("06")) {
                paytype = "20";
            }
            order.setPayWay1(paytype);
            order.setPayWay2("");
            // The paid and total amounts are both payMoney; the credited rechargeMoney is not
            // stored.
            order.setMoney_pay(payMoney);
            order.setMoney_total(payMoney);
            order.setCardNum(cardNo);//卡号
            order.setCardType(CardType.ValueCard.getValue());
            order.setStationNo(activity.stationcode);//站编号
            String signInDate = spm.getValue("signInDate", String.class);
            String signInBan = spm.getValue("signInBan", String.class);
            order.setSignInDate(signInDate);//签到日期
            order.setSignInBan(signInBan);//签到班次
            order.setConsumeType(OrdersBean.OrderType.Recharge.getConsumeType());//交易类型 充值
            ordersDao.addOrder(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. Injection must come before setData, because
        // setData writes to the injected views.
        View inflate = inflater.inflate(R.layout.recharge_success_fragment, null);
        ButterKnife.inject(this, inflate);
        setData();
        return inflate;
    }

    private void setData() {
        tvCardNomber.setText(cardNo);//卡号
        tvTransid.setText(transNo);//交易流水
        tvCardTimeCz.setText(time_);//交易时间
        // Rounding mode 5 is BigDecimal.ROUND_HALF_DOWN, so two decimals are kept and ties round
        // toward zero: 12.345 becomes 12.34 and 10 becomes 10.00. A null or non-numeric amount
        // throws here.
        tvCardPayMoney.setText(new BigDecimal(payMoney).setScale(2, 5).toString());//支付金额
        tvCardMoneyCz.setText(new BigDecimal(rechargeMoney).setScale(2, 5).toString());//实际到账
        // The integral argument is shown as the card balance and is also passed to the activity.
        tvCardbalance.setText(integral);//会员卡余额
        activity.setBalanceData(integral);
    }

    /**
     * Parses the member data and, for each card of type 8001 or 8002, writes its AMOUNT into the
     * balance label, so the last matching card wins. Parse errors are only logged, and the other
     * callbacks do nothing.
     */
    MemberRequestCallBack requestCallBack_MemberInformationAndLimit = new MemberRequestCallBack(new MemberRequestCallBack.RequestCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String data) {
            LogUtils.i("会员信息和限制：" + data);
            try {
                MemberInforAndLimit gson1 = gson.fromJson(data, MemberInforAndLimit.class);
                List<MemberInforAndLimit.CARDINFOLISTBean> data_set = gson1.getCARD_INFO_LIST();
                for (MemberInforAndLimit.CARDINFOLISTBean bean : data_set) {
                    if (bean.getCARD_TYPE().equals("8001") || bean.getCARD_TYPE().equals("8002")) {
                        tvCardbalance.setText("" + bean.getAMOUNT());
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, boolean net_error) {

        }

        @Override
        public void onCancle() {

        }
    }, activity, "select");

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reset nulls the injected fields, which the countdown's null check relies on.
        ButterKnife.reset(this);
    }


    @OnClick(R.id.button)
    public void onViewClicked(View view) {
        // Only the button id is handled; it finishes the activity at once, without waiting for the
        // countdown.
        switch (view.getId()) {
            case R.id.button:
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
