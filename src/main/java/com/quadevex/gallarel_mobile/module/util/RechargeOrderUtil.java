/*
 * Runs a card recharge from limit check to payment and order update, and runs the refund and void
 * of such an order. recharge stores the activity, request and caller callback on the singleton,
 * then chains getLimitMoney and createRechargeOrder. The new order is then paid by one of two
 * paths. The first scans a code, pays through the center and polls orderRechargeRefresh. The
 * second hands the order to the terminal payment app through AppHelper.callTrans, whose result
 * listener calls rechargeSuccess. Refunds go through RechargeRefund; for terminal channels it
 * starts a void whose listener calls rechargeRefundSuccess, which stores the order with saveOrder.
 * The activity, beans, callback and retry counters are instance fields that each new recharge or
 * refund overwrites, and the listeners read them later.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.velteNo.R;
import com.google.zxing.client.android.ScanResulCallBack;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeOrderResultBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeRequestBean;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.quadevex.gallarel_mobile.module.Interface.KCenterRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.Scanner.ScanUtils;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.dorsaza.AppHelper;
import com.dorsaza.anypay.service.IOnTransEndListener;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 充值工具类
 */
public class RechargeOrderUtil {
    /**
     * The one object returned by getInstance. Every flow keeps its state in instance fields, so
     * all callers share that state.
     */
    public static RechargeOrderUtil instance;


    /**
     * The outer null test avoids locking once the instance exists. The inner test, made under the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static RechargeOrderUtil getInstance() {
        if (instance == null) {
            synchronized (RechargeOrderUtil.class) {
                if (instance == null) {
                    instance = new RechargeOrderUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Counts immediate re-queries in query after a status other than "0" or "1". With PayCount
     * already 4, the next such status opens the continue-or-close dialog.
     * showPayErDialog(Activity, ...) sets it back to 0.
     */
    int PayCount = 0;
    /**
     * Counts failed orderRechargeRefund calls. Failures 1 to 3 resend at once and the fourth opens
     * a dialog. A refund success or a confirm in that dialog sets it back to 0.
     */
    int refundCount = 0;
    /**
     * Same retry scheme as refundCount, for the orderRechargeSuccessRefresh call made by
     * rechargeSuccess.
     */
    int rechargeCount = 0;
    /**
     * refundSuccessCount counts failed calls to update the order after a void. It goes back to 0
     * when the user confirms in the retry dialog.
     */
    int refundSuccessCount  = 0;

    /**
     * The request of the current recharge. createRechargeOrder adds orderId, modifier and ticketId
     * to it, and MyIOnTransEndListener later writes barCode and payType. The outer
     * showPayErDialog(String) and both listeners read it from here because they get no bean
     * argument.
     */
    private RechargeRequestBean rechargeRequestBean;
    /**
     * A strong reference to the activity, read by callbacks that get no activity parameter:
     * getLimitMoney, toPayYL, toPayPosT, both listeners and the retries in rechargeSuccess.
     */
    private Activity mActivity;

    /**
     * The caller's listener for the outcome of the whole flow. recharge and both RechargeRefund
     * overloads replace it, and the success, close and void paths report through it.
     */
    private KCenterRequestCallBack.RequestCallBack CallBack;
    /**
     * The server's answer to order creation, or the order passed to the first RechargeRefund
     * overload. Voids read their ticketId, barCode and payOrderId from it.
     */
    private RechargeOrderResultBean rechargeOrderBean;

    /**
     * Wraps the activity given to recharge. Its get() result is copied into mActivity at once.
     */
    private WeakReference<Activity> contextWeakReference;
    //检验充值金额
    public void recharge(Activity activity, RechargeRequestBean requestBean, KCenterRequestCallBack.RequestCallBack callBack) {

        // All fields are set before the first request, because every later asynchronous callback
        // reads them. getLimitMoney then starts the chain.
        rechargeRequestBean = requestBean;
        contextWeakReference = new WeakReference<>(activity);
        mActivity = contextWeakReference.get();
        CallBack = callBack;
        getLimitMoney(requestBean);
    }
    /**
     * Posts the card number, tenant code, amount and card type to the limit check. Only on success
     * does it go on to create the order, using the mActivity field, so recharge must have set it
     * first.
     */
    public void getLimitMoney(final RechargeRequestBean rechargeRequestBean) {
        HttpRequestHelper.postQueryLimitMoney(rechargeRequestBean.getCardNo(), MyApplication.spm.getTntCode(), rechargeRequestBean.getPayAmount(), rechargeRequestBean.getCardType(), new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                createRechargeOrder(mActivity, rechargeRequestBean);
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                // A true responseSuccess means the server answered but refused. That case gets a
                // dialog whose OK button finishes the activity. Any other failure only shows a
                // toast, and the caller's callback is not called on either path.
                if (responseSuccess) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity, R.style.Theme_AppCompat_Dialog);
                    AlertDialog alertDialog = alert.setTitle("充值失败:")
                            .setMessage(result)
                            .setCancelable(true)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    ToastUtil.showToast(mActivity, result);
                }
            }

            @Override
            public void requestAgain() {

            }
        }, mActivity, "pay", "充值校验..."));
    }
    //生成充值订单
    private void createRechargeOrder(final Activity activity, final RechargeRequestBean rechargeRequestBean) {
        // The whole request bean is sent as JSON to save the order. The response decides whether
        // to pay and by which path.
        HttpRequestHelper.orderRechargeSave(GsonUtils.gsonString(rechargeRequestBean), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The server's orderId, modifier and ticketId are copied onto the request bean, so
                // the later pay, refresh, close and rechargeSuccess calls send them.
                rechargeOrderBean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                rechargeRequestBean.setOrderId(rechargeOrderBean.getOrderId());
                rechargeRequestBean.setModifier(rechargeOrderBean.getModifier());
                rechargeRequestBean.setTicketId(rechargeOrderBean.getTicketId());
                /**
                 * 1、根据得到的充值订单状态判断能否充值，
                 * 2、再根据支付方式判断调取充值金额接口还是生成支付二维码接口
                 */
                if ("1".equals(rechargeOrderBean.getRechargeStatus())) {
                    /////充值可用
                    if ("21".equals(rechargeRequestBean.getPayType()) || "11".equals(rechargeRequestBean.getPayType())) {
                        //订单生成成功,生成订单编号,跳转到扫码充值
                        rechargeRequestBean.setOrderId(rechargeOrderBean.getOrderId());
                        //调用中心充值
                        payToCenter(activity, rechargeRequestBean);
                    } else if ("02".equals(rechargeRequestBean.getPayType())) {
                        // Pay types "02" and "99" give the terminal app the amount and the
                        // ticketId, not the orderId. That ticketId also becomes the listener's
                        // payId for result queries.
                        toPayYL(rechargeOrderBean.getPayAmount(), rechargeOrderBean.getTicketId());
                    } else if ("99".equals(rechargeRequestBean.getPayType())) {
                        // Only four pay types start a payment. For any other pay type, and for a
                        // recharge status other than "1" or "0", this code calls no callback.
                        toPayPosT(rechargeOrderBean.getPayAmount(), rechargeOrderBean.getTicketId());
                    }


                } else if ("0".equals(rechargeOrderBean.getRechargeStatus())) {
                    //订单生成成功，直接回调充值成功，不需要调充值接口
                    CallBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                // A failed order creation goes straight to the caller, with no retry and no
                // dialog.
                CallBack.onFailed(result, apiError, responseSuccess);
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "正在生成订单..."));
    }
    /**
     * Opens the scanner with scanType "hy" in the extras. A scanned code becomes the bean's
     * barCode and is paid at once.
     */
    private void payToCenter(final Activity activity, final RechargeRequestBean rechargeRequestBean) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("scanType", "hy");
        ScanUtils.startScan(activity, new ScanResulCallBack(activity) {
            @Override
            public void getScanresult(String result) {
                // The scanned text replaces any earlier barCode, so a retry from
                // showSubmitOrderErDialog pays with the newly scanned code.
                rechargeRequestBean.setBarCode(result);
                PayMoney(activity, rechargeRequestBean);
            }

            @Override
            public void onScantimeOut() {
                // A timeout or a cancelled scan only shows a toast. The caller's callback is not
                // called and the order stays open on the server.
                ToastUtil.showToast(activity, "扫描超时");
            }

            @Override
            public void onScanCancle() {
                super.onScanCancle();
                ToastUtil.showToast(activity, "取消扫描");
            }
        }, extra);
    }
    /**
     * Sends the bean, with its barCode, to the QR pay call. Status "0" reports success. Status "1"
     * starts delayed polling. Any other status offers to scan again or to close the order.
     */
    public void PayMoney(final Activity activity, final RechargeRequestBean rechargeRequestBean) {
        HttpRequestHelper.orderRechargeQRPay(GsonUtils.gsonString(rechargeRequestBean), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RechargeOrderResultBean rechargeOrderResultBean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                /**
                 * 返回0为充值成功；返回1为充值中，去轮询充值结果；否则提示错误信息
                 */
                if ("0".equals(rechargeOrderResultBean.getStatus())) {
                    //充值成功回调
                    CallBack.onSuccess(result);
                } else if ("1".equals(rechargeOrderResultBean.getStatus())) {
                    postPayCenterQuery(activity, rechargeRequestBean);
                } else {
                    //订单生成成功但是支付失败，提示继续支付或取消订单
                    RechargeOrderResultBean resultBean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                    // The response is parsed a second time, and its orderId replaces the bean's so
                    // that a later close or retry targets the order the server returned.
                    rechargeRequestBean.setOrderId(resultBean.getOrderId());
                    ToastUtil.show("充值支付失败");
                    showSubmitOrderErDialog(activity, rechargeRequestBean, "支付失败");
                }
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                // A failed pay request goes to the caller without retry. Polling starts only on
                // status "1".
                CallBack.onFailed(result, apiError, responseSuccess);
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "充值中"));
    }

    /**
     * The dialog cannot be cancelled. Confirm scans again. Cancel closes the order and finishes
     * the activity whether or not the close succeeds, and the caller's callback is not called on
     * this path.
     */
    public void showSubmitOrderErDialog(final Activity activity, final RechargeRequestBean rechargeRequestBean, String errorMsg) {
        AlertUtils.showConfirmDialog(activity, errorMsg, false, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                payToCenter(activity, rechargeRequestBean);
            }

            @Override
            public void onCancel() {
                RechargeClose(activity, rechargeRequestBean, new KCenterRequestCallBack.RequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        activity.finish();
                    }

                    @Override
                    public void onFailed(String result, String apiError, boolean responseSuccess) {
                        ToastUtil.show("关闭失败");
                        activity.finish();
                    }

                    @Override
                    public void requestAgain() {

                    }
                });

            }
        }, "取消订单", "继续支付");
    }

    public void showPayErDialog(final Activity activity, final RechargeRequestBean rechargeRequestBean, String errorMsg) {
        // Resetting PayCount here gives a confirmed requery four fresh automatic re-queries before
        // this dialog appears again.
        PayCount = 0;
        // With an empty message a default prompt asks whether to keep querying. Cancel closes the
        // order and passes the close result to the stored CallBack as the flow outcome.
        AlertUtils.showConfirmDialog(activity, TextUtils.isEmpty(errorMsg) ? "未查询到支付结果,是否继续查询?" : errorMsg, false, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                postPayCenterQuery(activity, rechargeRequestBean);
            }

            @Override
            public void onCancel() {
                RechargeClose(activity, rechargeRequestBean, CallBack);

            }
        }, "取消", "查询支付结果");
    }

    /**
     * Builds the consume request from the amount and ticketId and launches the terminal
     * transaction with a MyIOnTransEndListener keyed on the same id. A JSONException is only
     * printed, so neither a dialog nor a callback follows.
     */
    private void toPayYL(String money, String orderId) {
        JSONObject object;
        try {
            object = YS_PayUtils.consume_card(money, orderId, "");

            AppHelper.callTrans(mActivity, Constants.isUseableQMH, "消费", object, new MyIOnTransEndListener(orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as toPayYL, but it builds the request with consume_POS and launches it under fixed app
     * and action labels.
     */
    private void toPayPosT(String money, String orderId) {
        try {

            JSONObject object = YS_PayUtils.consume_POS(money, orderId, "");
            AppHelper.callTrans(mActivity, "POS 通", "扫一扫", object, new MyIOnTransEndListener(orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by MyIOnTransEndListener to report payment errors. runOnUiThread puts the dialog on the
     * UI thread whatever thread onEnd runs on. Confirm pays again with the request bean's amount
     * and ticketId: "02" through toPayYL, any other pay type through toPayPosT. Cancel closes the
     * order and reports to CallBack.
     */
    public void showPayErDialog(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.showConfirmDialog(mActivity, msg, false, new IDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        if (rechargeRequestBean.getPayType().equals("02")) {
                            toPayYL(rechargeRequestBean.getPayAmount(), rechargeRequestBean.getTicketId());
                        } else {
                            toPayPosT(rechargeRequestBean.getPayAmount(), rechargeRequestBean.getTicketId());
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d("点击取消 " + MyTime.getTime_());
                        RechargeClose(mActivity, rechargeRequestBean, CallBack);
                    }
                }, "取消订单", "继续支付");

            }
        });

    }

    /**
     * Shows a waiting dialog and runs query after 4000 ms. new Handler() binds to the calling
     * thread's Looper, so the caller must be on a thread that has one. Status "1" always lands
     * back here, so three pending answers followed by "0" succeed after four delays, about 16 s.
     */
    public void postPayCenterQuery(final Activity activity, final RechargeRequestBean rechargeRequestBean) {
        DialogUtils.showWaitingDialog("正在查询支付结果", activity);
        new Handler().postDelayed(() -> query(activity, rechargeRequestBean), 4 * 1000);
        // Logs the retry count when each poll is scheduled.
        LogUtil.d("查询此时 =" + PayCount);
    }

    /**
     * Sends only the orderId. Status "0" reports success and "1" polls again after the delay.
     * Other statuses re-query at once, without a delay.
     */
    public void query(final Activity activity, final RechargeRequestBean rechargeRequestBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", rechargeRequestBean.getOrderId());
        HttpRequestHelper.orderRechargeRefresh(GsonUtils.gsonString(map), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RechargeOrderResultBean rechargeOrderResultBean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                /**
                 * 充值支付成功返回0；充值支付中返回1，继续轮询；其他情况重试数次后弹窗提示
                 */
                if ("0".equals(rechargeOrderResultBean.getStatus())) {
                    //充值成功回调
                    CallBack.onSuccess(result);
                } else if ("1".equals(rechargeOrderResultBean.getStatus())) {

                    postPayCenterQuery(activity, rechargeRequestBean);
                } else {
                    // Starting from 0, four other statuses re-query, raising PayCount to 4, and
                    // the fifth opens the dialog. A "1" in between neither raises nor resets the
                    // count.
                    if (PayCount > 3) {
                        showPayErDialog(activity, rechargeRequestBean, "支付失败是否查询支付结果");
                    } else {
                        PayCount++;
                        query(activity, rechargeRequestBean);
                    }

                }
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                // A transport failure is never retried automatically. It always opens the dialog,
                // with a timeout prompt when the error text names SocketTimeoutException and the
                // raw error text otherwise.
                if (result.contains("SocketTimeoutException")) {
                    showPayErDialog(activity, rechargeRequestBean, "查询请求超时,是否继续查询?");
                } else {
                    showPayErDialog(activity, rechargeRequestBean, result);
                }
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "正在查询支付结果"));
    }

    /**
     * Sends the bean's userId as "modifier", together with the orderId, to close the order. Both
     * outcomes are forwarded to the given callback only.
     */
    public void RechargeClose(Activity activity, RechargeRequestBean rechargeRequestBean, KCenterRequestCallBack.RequestCallBack requestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("modifier", rechargeRequestBean.getUserId());
        map.put("orderId", rechargeRequestBean.getOrderId());
        HttpRequestHelper.orderRechargeClose(GsonUtils.gsonString(map), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                requestCallBack.onSuccess(result);
                LogUtil.d("取消结束 = " + MyTime.getTime_());
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                requestCallBack.onFailed(result, apiError, responseSuccess);
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "关闭中"));
    }

    /**
     * 退款
     *
     * @param activity
     * @param rechargeOrderBean
     * @param requestCallBack
     */
    public void RechargeRefund(Activity activity, RechargeOrderResultBean rechargeOrderBean, KCenterRequestCallBack.RequestCallBack requestCallBack) {
        // Stores the activity, order and callback on the singleton, because the void listener
        // started by the main overload reads mActivity, rechargeOrderBean and CallBack rather than
        // its arguments.
        mActivity = activity;
        this.rechargeOrderBean = rechargeOrderBean;
        CallBack = requestCallBack;
        RechargeRefund(activity, rechargeOrderBean.getOrderId(), rechargeOrderBean.getCreator(),
                rechargeOrderBean.getShiftNo(), rechargeOrderBean.getTicketId(),
                rechargeOrderBean.getWorkday(), rechargeOrderBean.getTransChannel(),
                rechargeOrderBean.getBarCode(), requestCallBack);
    }

    /**
     * Sets only mActivity and CallBack. The void branch of the main overload therefore reads
     * whatever rechargeOrderBean holds, which in a recharge flow is the bean from
     * createRechargeOrder.
     */
    public void RechargeRefund(Activity activity, RechargeRequestBean rechargeRequestBean, KCenterRequestCallBack.RequestCallBack requestCallBack) {
        mActivity = activity;
        CallBack = requestCallBack;
        RechargeRefund(activity, rechargeRequestBean.getOrderId(), rechargeRequestBean.getCreator(),
                rechargeRequestBean.getShiftNo(), rechargeRequestBean.getTicketId(),
                rechargeRequestBean.getWorkday(), rechargeRequestBean.getTransChannel(),
                rechargeRequestBean.getBarCode(), requestCallBack);
    }

    /**
     * Sends the order id, creator, shift number, ticket id, workday and source code N900. trans
     * and barcode are not sent; they only decide what follows a success and are passed through
     * unchanged on every retry.
     */
    public void RechargeRefund(final Activity activity, final String orderId, final String creator
            , final String shiftNo, final String ticketId,
                               final String workday, final String trans, final String barcode, final KCenterRequestCallBack.RequestCallBack requestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("creator", creator);
        map.put("shiftNo", shiftNo);
        map.put("ticketId", ticketId);
        map.put("srcCode", Payhelper.SrcCode.N900.getSrcCode());
        map.put("workday", workday);

        HttpRequestHelper.orderRechargeRefund(GsonUtils.gsonString(map), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                refundCount = 0;
                // For the three terminal channels the server refund is followed by a void in the
                // terminal app of the original barcode. requestCallBack is not called here; the
                // outcome arrives through RefundIOnTransEndListener, then rechargeRefundSuccess,
                // then CallBack, which both wrapper overloads set to the same callback.
                if (Payhelper.PayTrans.POST.getTrans().equals(trans) || Payhelper.PayTrans.saomaF.getTrans().equals(trans) || Payhelper.PayTrans.ylTrans.getTrans().equals(trans)) {
                    JSONObject object;
                    try {
                        object = YS_PayUtils.consume_Back(barcode);
                        AppHelper.callTrans(activity, "公共资源", "撤销", object, new RefundIOnTransEndListener(rechargeOrderBean.getTicketId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    RechargeOrderResultBean rechargeOrderResultBean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                    // For other channels the server result decides the outcome. Recharge status
                    // and status both "3" means refunded: the order is saved locally and success
                    // is reported. Any other combination reports success without saving; callers
                    // check the statuses.
                    if (rechargeOrderResultBean.getRechargeStatus().equals("3") && rechargeOrderResultBean.getStatus().equals("3")) {
                        RechargeOrderUtil.getInstance().saveOrder(activity,rechargeOrderResultBean);
                        requestCallBack.onSuccess(result);
                    } else {
                        requestCallBack.onSuccess(result);
                    }
                }


            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                //退款失败
                refundCount++;
                // Failures 1 to 3 resend at once with the same arguments. The fourth opens a
                // dialog: confirm resets the counter and resends, cancel passes the last failure
                // to the caller.
                if (refundCount <= 3) {
                    RechargeRefund(activity, orderId, creator, shiftNo, ticketId, workday, trans, barcode, requestCallBack);

                } else {
                    AlertUtils.showConfirmDialog(activity, "更新订单失败" + result, false, new IDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            refundCount = 0;
                            // Confirming sends the refund request again.
                            RechargeRefund(activity, orderId, creator, shiftNo, ticketId, workday, trans, barcode, requestCallBack);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d("点击取消 " + MyTime.getTime_());
                            requestCallBack.onFailed(result, apiError, responseSuccess);
                        }
                    }, "撤销订单", "继续更新");
                }
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "select", "撤销中"));
    }

    /**
     * 更新充值到账结果
     *
     * @param activity
     * @param rechargeRequestBean
     * @param requestCallBack
     */
    public void rechargeSuccess(final Activity activity, final RechargeRequestBean rechargeRequestBean, final KCenterRequestCallBack.RequestCallBack requestCallBack) {
        // Reports a completed payment with the bean's channel, pay type, modifier, order id and
        // barcode. MyIOnTransEndListener calls it after a "00" result, having set the barCode and
        // payType first.
        Map<String, Object> map = new HashMap<>();
        map.put("transChannel", rechargeRequestBean.getTransChannel());
        map.put("payType", rechargeRequestBean.getPayType());
        map.put("modifier", rechargeRequestBean.getModifier());
        map.put("orderId", rechargeRequestBean.getOrderId());
        map.put("barCode", rechargeRequestBean.getBarCode());
        HttpRequestHelper.orderRechargeSuccessRefresh(GsonUtils.gsonString(map), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                rechargeCount = 0;
                requestCallBack.onSuccess(result);
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                // Failures 1 to 3 resend at once through mActivity. After that the user chooses
                // between retrying with a reset counter and cancelling, which starts a refund of
                // this recharge and replaces mActivity and CallBack.
                rechargeCount++;
                if (rechargeCount <= 3) {
                    rechargeSuccess(mActivity, rechargeRequestBean, requestCallBack);
                } else {
                    AlertUtils.showConfirmDialog(mActivity, "更新订单失败:" + result, false, new IDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            rechargeCount = 0;
                            rechargeSuccess(mActivity, rechargeRequestBean, requestCallBack);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d("点击取消 " + MyTime.getTime_());
                            RechargeRefund(activity, rechargeRequestBean, requestCallBack);
                        }
                    }, "撤销订单", "继续更新");

                }
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "更新订单中"));
    }

    /**
     * 撤销成功后更新订单
     *
     * @param activity
     * @param rechargeOrderBean
     * @param requestCallBack
     */
    public void rechargeRefundSuccess(final Activity activity, final RechargeOrderResultBean rechargeOrderBean, final KCenterRequestCallBack.RequestCallBack requestCallBack) {
        // Records on the server that the void succeeded. The order counts as refunded only when
        // rechargeStatus and status are both "3"; the caller then hears of success first and the
        // order is stored locally afterwards.
        Map<String, Object> map = new HashMap<>();
        map.put("transChannel", rechargeOrderBean.getTransChannel());
        map.put("payType", rechargeOrderBean.getPayType());
        map.put("modifier", rechargeOrderBean.getModifier());
        map.put("orderId", rechargeOrderBean.getOrderId());
        map.put("barCode", rechargeOrderBean.getBarCode());
        HttpRequestHelper.orderRefundSuccess(GsonUtils.gsonString(map), new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RechargeOrderResultBean rechargeOrderResultBean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                // Any other status pair, like a failed request, raises refundSuccessCount. Both
                // paths share that counter, so one odd answer plus two failures already count as
                // three retries.
                if (rechargeOrderResultBean.getRechargeStatus().equals("3") && rechargeOrderResultBean.getStatus().equals("3")) {
                    requestCallBack.onSuccess(result);
                    RechargeOrderUtil.getInstance().saveOrder(activity,rechargeOrderResultBean);
                } else {
                    //重试
                    refundSuccessCount++;
                    if (refundSuccessCount <= 3) {
                        rechargeRefundSuccess(activity, rechargeOrderBean, requestCallBack);
                    } else {
                        AlertUtils.showConfirmDialog(activity, "撤销成功更新订单失败", false, new IDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming resets refundSuccessCount and calls the update again.
                                refundSuccessCount = 0;
                                rechargeRefundSuccess(activity, rechargeOrderBean, requestCallBack);
                            }

                            @Override
                            public void onCancel() {
                                LogUtil.d("点击取消 " + MyTime.getTime_());
                                // Cancelling here stores the order from the last response locally
                                // but calls neither callback.
                                RechargeOrderUtil.getInstance().saveOrder(activity,rechargeOrderResultBean);
                            }
                        }, "撤销订单", "继续更新");

                    }
                }
            }

            @Override
            public void onFailed(String result, String apiError, boolean responseSuccess) {
                //退款成功更新订单失败，重试
                refundSuccessCount++;
                if (refundSuccessCount <= 3) {
                    rechargeRefundSuccess(activity, rechargeOrderBean, requestCallBack);
                } else {
                    AlertUtils.showConfirmDialog(activity, "撤销成功更新订单失败" + result, false, new IDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            refundSuccessCount = 0;
                            rechargeRefundSuccess(activity, rechargeOrderBean, requestCallBack);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d("点击取消 " + MyTime.getTime_());
                            // On this path cancel ends the flow by passing the last failure to the
                            // caller. Nothing is stored.
                            requestCallBack.onFailed(result, apiError, responseSuccess);
                        }
                    }, "撤销订单", "继续更新");

                }
            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "更新订单中"));
    }

    /**
     * 撤销退款成功时储存订单
     * @param context
     * @param bean
     */
    public void saveOrder(Context context, RechargeOrderResultBean bean) {
        // Maps the result to an OrdersBean of consume type RechargeRefund. tradeNo comes from
        // tenantId and sysNO from barCode, and the sign-in date and shift come from stored
        // preferences. Any exception is printed and the order is then not stored.
        OrdersDao ordersDao = DB_Manager.getInstance(context)
                .getDaoSession().getOrdersDao();
        try {
            OrdersBean order = new OrdersBean();
            order.setOrderid(bean.getOrderId());
            order.setTradeNo(bean.getTenantId());
            order.setSysNO(bean.getBarCode());
            order.setUserName("");//账户
            order.setConsumeTime(bean.getCreateTime());//消费时间
            String payType = bean.getPayType();
            // Pay type "07" is stored as "10" and "06" as "20"; every other code is kept. A null
            // payType throws here, which the catch absorbs, so nothing is saved.
            if (payType.equals("07")) {
                payType = "10";
            } else if (payType.equals("06")) {
                payType = "20";
            }
            order.setPayWay1(payType);//支付方式
            order.setPayWay2("");
            order.setMoney_pay(bean.getPayAmount());//消费金额
            order.setMoney_total(bean.getPayAmount());
            order.setCardNum(bean.getCardNo());
            order.setCardType(bean.getCardType());
            order.setStationNo(bean.getStationCode());

            String signInDate = MyApplication.spm.getValue("signInDate", String.class);
            String signInBan = MyApplication.spm.getValue("signInBan", String.class);
            order.setSignInDate(signInDate);
            order.setSignInBan(signInBan);
            order.setConsumeType(OrdersBean.OrderType.RechargeRefund.getConsumeType());
            ordersDao.addOrder(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the terminal app's answer to a void. payId is the id used to ask the app for the
     * result when none came back.
     */
    class RefundIOnTransEndListener extends IOnTransEndListener {
        private String payId = null;

        public RefundIOnTransEndListener(String payId) {
            this.payId = payId;
        }

        @Override
        public void onEnd(String result) {
            super.onEnd(result);
            LogUtil.d("ssss" + "银联支付通道反参：" + result);
            // An empty answer triggers queryPayResult with this same listener, so the queried
            // result comes back through onEnd.
            if (!android.text.TextUtils.isEmpty(result)) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);
                String resultCode = object.getString("resultCode");
                String resultMsg = object.getString("resultMsg");
                // resultCode "0" only means the app returned a transaction. Its own outcome is
                // resCode inside transData.
                if (android.text.TextUtils.equals(resultCode, "0")) {
                    com.alibaba.fastjson.JSONObject transData = object.getJSONObject("transData");
                    String resCode = transData.getString("resCode");
                    String resDesc = transData.getString("resDesc");
                    switch (resCode) {
                        // These two codes mean the result could not be delivered, so it is queried
                        // again with this listener.
                        case "FG":
                        case "FF":
                            //无法通知支付结果，需要轮询查询
                            try {
                                YS_PayUtils.queryPayResult(mActivity, payId, RefundIOnTransEndListener.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Of the fields read below, only transChnName changes the flow. The local
                        // payId hides the listener's field inside this case. The two void names
                        // lead to rechargeRefundSuccess with the stored order and CallBack, and
                        // every other name ends silently.
                        case "00":
                            //支付成功回调为“00”
                            String transChnName = transData.getString("transChnName");
                            final String payId = transData.getString("traceNo");
                            String money = transData.getString("amt");
                            String cardNo = transData.getString("cardNo");
                            String tradeNo = transData.getString("extOrderNo");
                            String payTime = "";
                            String time1 = transData.getString("date") + " " + transData.getString("time");
                            try {
                                payTime = MyTime.stringToLong(time1, "yyyy/MM/dd HH:mm:ss") + "";
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            switch (transChnName) {
                                case "POS通消费":
                                    com.alibaba.fastjson.JSONObject memInfo = JSON.parseObject(transData.getString("memInfo"));
                                    String openId = memInfo.getString("openId");
                                    String channelName = memInfo.getString("channelName");
                                    switch (channelName) {
                                        case "微信钱包":
                                            //微信支付
                                            break;
                                        case "支付宝钱包":
                                            //支付宝支付
                                            break;
                                    }
                                    break;
                                case "POS通撤销":
                                case "撤销":
                                    rechargeRefundSuccess(mActivity, rechargeOrderBean, CallBack);
                                    break;
                                case "消费":
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // An unknown code, or one missing on either side, is shown with "未知" in
                        // its place through this class's own dialog.
                        default:
                            showPayErDialog("错  误  码：" + (android.text.TextUtils.isEmpty(resCode) ? "未知" : resCode) + "\n错误详情：" + (android.text.TextUtils.isEmpty(resDesc) ? "未知" : resDesc));
                            break;
                    }
                } else {
                    showPayErDialog("错  误  码：" + (android.text.TextUtils.isEmpty(resultCode) ? "未知" : resultCode) + "；错误详情：" + (android.text.TextUtils.isEmpty(resultMsg) ? "未知" : resultMsg));
                }
            } else {
                try {
                    YS_PayUtils.queryPayResult(mActivity, payId, RefundIOnTransEndListener.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Whatever the pay type, confirming sends the same void again with the stored order's
         * barCode and a new listener keyed on payOrderId. After a terminal payment that id holds
         * the trace number saved by MyIOnTransEndListener. Cancel reports failure with code "-1"
         * and finishes the activity.
         */
        public void showPayErDialog(final String msg) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertUtils.showConfirmDialog(mActivity, msg, false, new IDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (rechargeRequestBean != null && rechargeRequestBean.getPayType().equals("02")) {
                                try {
                                    JSONObject object = YS_PayUtils.consume_Back(rechargeOrderBean.getBarCode());
                                    AppHelper.callTrans(mActivity, "公共资源", "撤销", object, new RefundIOnTransEndListener(rechargeOrderBean.getPayOrderId()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    JSONObject object = YS_PayUtils.consume_Back(rechargeOrderBean.getBarCode());
                                    AppHelper.callTrans(mActivity, "公共资源", "撤销", object, new RefundIOnTransEndListener(rechargeOrderBean.getPayOrderId()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d("点击取消 " + MyTime.getTime_());
                            CallBack.onFailed(msg, "-1", false);
                            mActivity.finish();
                        }
                    }, "取消订单", "继续撤销");
                }
            });

        }
    }


    //银联支付
    class MyIOnTransEndListener extends IOnTransEndListener {
        private final String payId;

        /**
         * payId is the ticketId passed by toPayYL or toPayPosT, used for result queries.
         */
        public MyIOnTransEndListener(String orderId) {
            payId = orderId;

        }

        @Override
        public void onEnd(String result) {
            super.onEnd(result);
            LogUtil.d("ssss" + "银联支付通道反参：" + result);
            if (!android.text.TextUtils.isEmpty(result)) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);
                String resultCode = object.getString("resultCode");
                String resultMsg = object.getString("resultMsg");
                if (android.text.TextUtils.equals(resultCode, "0")) {
                    com.alibaba.fastjson.JSONObject transData = object.getJSONObject("transData");
                    String resCode = transData.getString("resCode");
                    String resDesc = transData.getString("resDesc");
                    switch (resCode) {
                        // Each of these failure codes shows its message through the outer
                        // showPayErDialog(String), which offers to pay again or close the order.
                        case "FK":
                            //取消支付
                            showPayErDialog("取消支付");
                            break;
                        case "FJ":
                        case "ER":
                            //超时或支付返回失败
                            showPayErDialog("支付超时，用户未支付");
                            break;
                        case "FM":
                            //支付失败
                            showPayErDialog("支付失败，请重新支付");
                            break;
                        case "FN":
                            //超时，资金已退回
                            showPayErDialog("支付超时,资金已退回,请重新支付");
                            break;
                        case "FH":
                            //码不匹配（未查到交易记录）
                            showPayErDialog("未查询到交易记录，请重新支付");
                            break;
                        // The result could not be delivered, so queryPayResult asks again and
                        // routes the answer to this listener.
                        case "FG":
                        case "FF":
                            //无法通知支付结果，需要轮询查询
                            try {
                                YS_PayUtils.queryPayResult(mActivity, payId, MyIOnTransEndListener.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "00":
                            //支付成功回调为“00”
                            String transChnName = transData.getString("transChnName");
                            final String payId = transData.getString("traceNo");
                            String money = transData.getString("amt");
                            String cardNo = transData.getString("cardNo");
                            String tradeNo = transData.getString("extOrderNo");
                            String payTime = "";
                            String time1 = transData.getString("date") + " " + transData.getString("time");
                            try {
                                payTime = MyTime.stringToLong(time1, "yyyy/MM/dd HH:mm:ss") + "";
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The trace number becomes the request's barCode, which
                            // rechargeSuccess sends, and the order's payOrderId, which a later
                            // void retry keys on. rechargeOrderBean must therefore be set, as
                            // createRechargeOrder does.
                            rechargeRequestBean.setBarCode(payId);
                            rechargeOrderBean.setPayOrderId(payId);
                            switch (transChnName) {
                                case "POS通消费":
                                    com.alibaba.fastjson.JSONObject memInfo = JSON.parseObject(transData.getString("memInfo"));
                                    String openId = memInfo.getString("openId");
                                    String channelName = memInfo.getString("channelName");
                                    // Starts as "02" and changes only for the two wallet names, to
                                    // "10" or "20". Any other channel name keeps "02".
                                    String payType = "02";
                                    switch (channelName) {
                                        case "微信钱包":
                                            //微信支付
                                            payType = "10";
                                            break;
                                        case "支付宝钱包":
                                            //支付宝支付
                                            payType = "20";
                                            break;
                                    }
                                    rechargeRequestBean.setPayType(payType);
                                    rechargeSuccess(mActivity, rechargeRequestBean, CallBack);

                                    break;
                                // Void results arriving at the payment listener are ignored, with
                                // no callback.
                                case "POS通撤销":
                                    break;
                                case "撤销":
                                    break;
                                // A plain consume is recorded as pay type "02" and reported
                                // through rechargeSuccess.
                                case "消费":
                                    rechargeRequestBean.setPayType("02");
                                    rechargeSuccess(mActivity, rechargeRequestBean, CallBack);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            showPayErDialog("错  误  码：" + (android.text.TextUtils.isEmpty(resCode) ? "未知" : resCode) + "\n错误详情：" + (android.text.TextUtils.isEmpty(resDesc) ? "未知" : resDesc));
                            break;
                    }

                } else {
                    // The app did not return a transaction; its code and message, or "未知" for an
                    // empty one, go to the pay-again-or-close dialog.
                    showPayErDialog("错  误  码：" + (android.text.TextUtils.isEmpty(resultCode) ? "未知" : resultCode) + "；错误详情：" + (android.text.TextUtils.isEmpty(resultMsg) ? "未知" : resultMsg));
                }
            } else {
                // An empty answer is queried again by payId, and the reply returns to this
                // listener.
                try {
                    YS_PayUtils.queryPayResult(mActivity, payId, MyIOnTransEndListener.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
