/*
 * Takes payments along two paths. In the card path, pay has the card reader compute a MAC over the
 * prepared message, and goToPay then sends the message and MAC and decodes the ISO 8583 hex reply
 * into PayListener calls. In the scan path, payToCenter posts the barcode order to the payment
 * center. If the trade is still paying, failed, or its reply cannot be parsed, postPayCenterQuery
 * and query poll every five seconds, three times per round, and showPayErDialog lets the user
 * start another round. The static allCallBack and PayCount are shared by every poll, so
 * payToCenter must run before query.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.PayCenterBean;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class PayHelper {


    /**
     * Holds the callback from the most recent payToCenter; because it is static, a newer
     * payToCenter replaces it for polls still pending, and query reports SUCCESS only to it.
     */
    static KShopRequestCallBack.RequestCallBack allCallBack;

    /**
     *  面对面和扫码
     * @param activity
     * @param info2Mac
     * @param spmValue
     * @param money
     * @param payType
     * @param e_wallet_data
     * @param payListener
     */
    public static void pay(Activity activity, String info2Mac, final Integer spmValue, float money, String payType, E_wallet_Data e_wallet_data, PayListener payListener) {
        // The payment is sent only from readerResult, after the MAC is ready; on readerFailed the
        // user sees a toast and payListener is never called.
        ReadAndUpdateICCardYsUtils.getMac(activity, info2Mac, new ReadCardUtils.ReaderCardListener() {
            @Override
            public void readerResult(ReadCardUtils.ActionType actionType, String macdata, String cardSerialInfo) {
                Log.i("ssss", "readerResult: mac计算"+macdata);
                goToPay(activity, macdata, info2Mac, spmValue, money, payType, e_wallet_data, payListener);
            }

            @Override
            public void readerFailed(String message) {
                Log.i("ssss", "readerFailed: mac计算失败"+message);
                ToastUtil.showMiddleMsg(MyApplication.mContext, message);

            }
        });
    }

    /**
     * Sends the message and its MAC together; every outcome reaches payListener through
     * onPaySuccess or onPayFailed, carrying payType, spmValue and money back.
     */
    private static void goToPay(Activity activity, String macdata, String info2Mac, Integer spmValue, float money, String payType, E_wallet_Data e_wallet_data, PayListener payListener) {
        HttpRequestHelper.payTokShop(info2Mac, macdata, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                Log.i("sss", "onSuccess: 支付结果："+s);
                // Set just before onPaySuccess so that an exception thrown after success, such as
                // while saving sysNo, is not also reported as a parse failure by the outer catch.
                boolean resultReported = false;
                try {
                    if (TextUtils.isEmpty(s)) {
                        payListener.onPayFailed("请检查网络设置", payType, true, spmValue, money);
                        return;
                    }
                    // Replies shorter than 50 hex characters are rejected before parsing, with the
                    // fourth argument false, unlike the empty-reply case.
                    if (s.length()<50){
                        payListener.onPayFailed("返回数据包过短", payType, false, spmValue, money);
                        return;
                    }
                    try {
                        byte[] d = StringUtils.hex2byte(s);
                        // Fields come back keyed "F<n>" as hex strings; a missing F39 throws
                        // NullPointerException, which the outer catch reports as a parse failure.
                        Map<String, String> map = Parse8583.parse8583(d);
                        // The raw hex of F39 is compared, not its decoded text.
                        if (map.get("F39").equals("3030")) {
                            PaymentInfoMagcard paymentInfoMagcard = PayParseDataUtils.parseData_Consume(map.get("F63"));
                            // F4 is read as a decimal count of cents, so "000000001250" becomes
                            // 1250 / 100 = 12.5.
                            paymentInfoMagcard.payMoney = Double.parseDouble(map.get("F4")) / 100;      //交易金额，Double
                            paymentInfoMagcard.sysNO = map.get("F11");            //系统订单号，string
                            paymentInfoMagcard.transid = StringUtils.hex2String(map.get("F37"));

                            // F54 is decoded to text and truncated toward zero by longValue, so
                            // "12.7" gives 12.
                            paymentInfoMagcard.integral = new BigDecimal(StringUtils.hex2String(map.get("F54"))).longValue();
                            resultReported = true;
                            payListener.onPaySuccess(paymentInfoMagcard, payType, spmValue, e_wallet_data);
                            // After a success the stored sysNo advances past the number used, for
                            // example spmValue 41 stores 42.
                            long sysno = spmValue+1;
                            MyApplication.spm.setIntValue("sysNo", (int) sysno);
                            LogUtils.i("响应编码：" + StringUtils.hex2String(map.get("F39")));

                        } else {
                            LogUtils.i("响应编码：" + StringUtils.hex2String(map.get("F39")));

                            String msg = ErrorMsg8583.getErrorMsg(StringUtils.hex2String(map.get("F39")));

                            // A "-1" code, raw or decoded, is reported with the fourth argument
                            // true; every other code is reported with false and the looked-up
                            // message.
                            if (map.get("F39").equals("-1") || StringUtils.hex2String(map.get("F39")).equals("-1")) {
                                payListener.onPayFailed(msg, payType, true, spmValue, money);

                            } else {
                                payListener.onPayFailed(msg, payType, false, spmValue, money);


                            }
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        payListener.onPayFailed(e.getMessage(), payType, true, spmValue, money);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (!resultReported) {
                        payListener.onPayFailed("返回数据解析失败", payType, true, spmValue, money);
                    }
                }
            }

            @Override
            public void onFailed(String errormsg, String Code, boolean isRecover) {
                // The flag passed on is the inverse of isRecover.
                if (isRecover) {
                    payListener.onPayFailed(errormsg, payType, false, spmValue, money);

                } else {
                    payListener.onPayFailed(errormsg, payType, true, spmValue, money);

                }

            }

            @Override
            public void requestAgain() {

            }
        }, activity, "pay", "正在支付..."));
    }


    /**
     * Counts polls in the current query round; query stops after three and showPayErDialog resets
     * it to zero, as does each new payToCenter.
     */
    private static int PayCount = 0;

    /**
     * 扫码支付
     * @param mcontext
     * @param s 条码内容
     * @param requestCallBack
     */
    public static void payToCenter(Activity mcontext, PayContentBean bean, String s, String payP, KShopRequestCallBack.RequestCallBack requestCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        //payType:ALI_BSC支付宝被扫，WX_BSC 微信被扫
        String payType = "";
        String stationNo = MyApplication.spm.getStationcode();
        // Codes "07" and "10" select WX_BSC, and "06" and "20" select ALI_BSC; any other code
        // leaves payType empty, adds no payType key to map, and puts "" into map3.
        switch (payP) {
            //微信
            case "07":
            case "10":
                payType = "WX_BSC";
                map.put("payType", "WX_BSC");
                break;
            //支付宝
            case "06":
            case "20":
                payType = "ALI_BSC";
                map.put("payType", "ALI_BSC");
                break;
        }

        // The same 17-digit actionNo goes into both the pay request and the query map, so later
        // queries refer to this trade.
        String randomNum = AppUtils.getRandomNum(17);
        map.put("action", "N900.pos.pay");
        map.put("actionNo", randomNum);

        double payMoney = 0;
        // With no goods order the amount comes from rechargePayMoney; otherwise it comes from the
        // order's settle total. Either value is scaled to cents and floored, so "12.345" gives
        // 1234.
        if (null==bean.goodsOrderlBean){
            //充值界面
            map.put("body", "充值");
            payMoney = Math.floor(Double.valueOf(XMathUtil.multiply(bean.rechargePayMoney, "100")));
        }else {
            //扫码
            map.put("body", "油");
            payMoney = Math.floor(Double.valueOf(XMathUtil.multiply(bean.goodsOrderlBean.content.getSettleTotalString(), "100")));
        }


        // Formatted without decimals, so 1234.0 is sent as "1234".
        map.put("totalFee", NumberUtils.double2StringDecimals0(payMoney));
        LogUtil.d("真金额 = " + payMoney);
        map.put("evidence", s);
        map.put("deviceID", Header8583.TID);
        map.put("stationNo", stationNo);
        // Stored and the counter cleared before the request, so polls started from this payment
        // report to this callback with a fresh count.
        allCallBack = requestCallBack;
        PayCount = 0;
        // map3 holds only stationNo, action, actionNo and payType, the fields the query request
        // carries.
        Map<String, String> map3 = new HashMap<String, String>();
        DialogUtils.showWaitingDialog("支付中", mcontext);

        map3.put("stationNo", stationNo);
        map3.put("action", "N900.pos.pay");
        map3.put("actionNo", randomNum);
        map3.put("payType", payType);
        HttpRequestHelper.postPaytoCenter(map, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    PayCenterBean payCenterBean = GsonUtils.gsonToBean(s, PayCenterBean.class);
                    // SUCCESS goes straight to the caller; PAYING, FAIL and an unparseable reply
                    // all start polling; any other tradeState leads to no further call.
                    if ("SUCCESS".equals(payCenterBean.getTradeState())) {
                        requestCallBack.onSuccess(s);
                    } else if ("PAYING".equals(payCenterBean.getTradeState())) {
                        postPayCenterQuery(mcontext, map3);
                    } else if ("FAIL".equals(payCenterBean.getTradeState())) {
                        postPayCenterQuery(mcontext, map3);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    postPayCenterQuery(mcontext, map3);
                }
            }

            @Override
            public void onFailed(String s, String s1, boolean b) {
                // A failed pay request does not reach the caller; the user is asked whether to
                // query the result instead.
                DialogUtils.hideWaitingDialog();
                showPayErDialog(mcontext, map3,"支付失败是否查询支付结果?");
            }

            @Override
            public void requestAgain() {

            }
        }, mcontext, "pay", "支付中"));
    }


    //定时5s查询结果
    public static void postPayCenterQuery(Activity mcontext, Map<String, String> map) {
        DialogUtils.showWaitingDialog("正在查询支付结果", mcontext);
        // A Handler built with no arguments uses the calling thread's Looper, so this method must
        // run on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
                    query(mcontext, map);
                }

                , 5000);
        LogUtil.d("查询此时 =" + PayCount);

    }


    /**
     * Each call starts with a five-second wait from postPayCenterQuery, and FAIL or errors hand
     * control to the user through showPayErDialog.
     */
    public static void query(Activity mcontext, Map<String, String> map) {
        // The counter is raised before the check: calls 1 to 3 send a query, and the fourth shows
        // the dialog without sending one.
        PayCount = PayCount + 1;
        if (PayCount > 3) {
            showPayErDialog(mcontext, map,null);
        } else {
            HttpRequestHelper.postPaytoQueryCenter(map, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
                @Override
                public void onSuccess(String s) {
                    PayCenterBean payCenterBean = GsonUtils.gsonToBean(s, PayCenterBean.class);
                    if ("SUCCESS".equals(payCenterBean.getTradeState())) {
                        if(null!=allCallBack)
                        allCallBack.onSuccess(s);
                    } else if ("FAIL".equals(payCenterBean.getTradeState())) {
                        // FAIL ends the automatic round, and any state other than SUCCESS or FAIL
                        // schedules another delayed query.
                        showPayErDialog(mcontext, map, "支付失败是否查询支付结果" );
                    } else {
                        postPayCenterQuery(mcontext, map);
                    }
                }

                @Override
                public void onFailed(String s, String s1, boolean b) {
                    // Failure dialogs appear only once some payToCenter has set allCallBack; a
                    // message containing SocketTimeoutException gets a timeout prompt, and any
                    // other message is appended to the failure prompt.
                    if(null!=allCallBack){
                        if(s.contains("SocketTimeoutException")){
                            showPayErDialog(mcontext, map, "查询请求超时,是否继续查询?" );
                        }else
                            showPayErDialog(mcontext, map, "支付失败是否查询支付结果"+s);
                    }
                }

                @Override
                public void requestAgain() {

                }
            }, mcontext, "pay", "正在查询支付结果"));
        }
    }

    public static void showPayErDialog(Activity mcontext, Map<String, String> map, String s) {
        // Resetting here means confirming starts a fresh round of three queries; a null or empty s
        // falls back to the default "no result found" prompt.
        PayCount = 0;
        AlertUtils.showConfirmDialog(mcontext, TextUtils.isEmpty(s)?"未查询到支付结果,是否继续查询?":s, false, new IDialogClickListener() {
            @Override
            public void onConfirm() {
                postPayCenterQuery(mcontext, map);
            }

            @Override
            public void onCancel() {
                // Cancelling only hides the waiting dialog; the caller's callback gets no result.
                DialogUtils.hideWaitingDialog();
            }
        }, "取消", "查询支付结果");
    }

    /**
     * 退款
     */
    public static void refund() {

    }



}
