/*
 * Implements the order-confirmation model. Each method takes what it needs from a shared
 * PayContentBean, sends a request through HttpRequestHelper and reports the parsed result through
 * a NetworkRequestCallBack or a KShopRequestCallBack. Payments are started through Pay and
 * PayHelper for card and scan pay ways, through VirtualMoneyPay for points and coupons, and
 * through PayHelper.payToCenter for the center path. After payment, the transaction record is
 * serialized to JSON and uploaded either to the station system (tag RPOS) or to the order center
 * (tag PAY_CENTER). A failed upload is retried while a network is available and the shared counter
 * is below three; otherwise the JSON goes into the local journal_account table through
 * saveOrderLiuShui. The instance fields order_msg and uploadCount are shared by every upload made
 * through the same object.
 */
package com.quadevex.gallarel_mobile.module.model;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.BackJFBean;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;
import com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean.ConsumeOrder_LiuShuiBean;
import com.quadevex.gallarel_mobile.module.Bean.UseCouponBean;
import com.quadevex.gallarel_mobile.module.Bean.liushui.Order;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.MemberRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.NetworkRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.util.GetBestCoupon;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.IsAllowICConsumeUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.Pay;
import com.quadevex.gallarel_mobile.module.util.PayHelper;
import com.quadevex.gallarel_mobile.module.util.VirtualMoneyPay;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.OrderProduct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;
import net.sourceforge.gallarel.bean.RulesReqDto;
import net.sourceforge.gallarel.bean.UploadLiuShuiBean;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SingUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

import org.json.JSONException;

/**
 * Holds state only in order_msg and uploadCount. Every other method builds its request from its
 * own arguments, so those two fields are what ties repeated uploads on one instance together.
 */
public class OrderSure_ActivityModelImpl implements IOrderSure_ActivityModel {
    /**
     * Last station-system record serialized by upDataLiuShuiToEBS. That method's callbacks read it
     * when they store the record locally, so a later upload on the same instance replaces the
     * value they will store.
     */
    private String order_msg;


    /**
     * Decides whether to ask for a password before paying with points.
     */
    @Override
    public boolean isShowpswDialog(PayContentBean payContentBean) {
        // Stays false unless both checks below pass. A null loginType returns false without
        // reading settle_jf.
        boolean isShow = false;
        if (payContentBean.loginType != null) {
            // Only login types "8" and "3" qualify. For example, loginType "3" with settle_jf
            // "12.5" gives true, with settle_jf "0" gives false, and loginType "1" gives false
            // whatever the points are.
            if (payContentBean.loginType.equals("8") || payContentBean.loginType.equals("3")) {
                // settle_jf is a string and must parse as a double, otherwise
                // NumberFormatException is thrown to the caller.
                if (Double.parseDouble(payContentBean.goodsOrderlBean.content.settle_jf) > 0) {
                    isShow = true;
                }
            }
        }
        return isShow;
    }

    /**
     * Posts a member lookup and maps each member-callback event one to one onto the caller's
     * listener. Card name and package record are sent empty, and s, s1 and s2 go into
     * postMemberInformationAndLimit in the positions shown.
     */
    @Override
    public void requestCheckPwd(String s, String s1, final String s2, View v, final NetworkRequestCallBack<String> callBack) {
        try {
            String cardName = "";
            String packageRecord = "";

            // The adapter lets callers keep a single NetworkRequestCallBack type while the member
            // request needs MemberRequestCallBack.RequestCallBack.
            MemberRequestCallBack.RequestCallBack requestCallBack=new MemberRequestCallBack.RequestCallBack() {

                @Override
                public void onStart() {
                    callBack.onStart();
                }

                @Override
                public void onFailed(String message, boolean isFinished) {
                    // The isFinished flag is dropped, so the caller sees every failure the same
                    // way, with an empty error code.
                    callBack.onFailed(message,"");
                }

                @Override
                public void onSuccess(String s) {
                    callBack.onSuccess(s);
                }

                @Override
                public void onCancle() {
                    callBack.onCancle();
                }
            };
            // Wraps the adapter with a null second argument and the "select" mode string that
            // MemberRequestCallBack receives.
            MemberRequestCallBack requestCallBack2=new MemberRequestCallBack(requestCallBack,null,"select");

            HttpRequestHelper.postMemberInformationAndLimit(s, cardName, packageRecord, s1, s2, requestCallBack2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole points/virtual-money payment to VirtualMoneyPay. Progress and results reach
     * payCallBack, unionCallBack and finish through that class.
     */
    @Override
    public void virtualMoneyPay(Activity context, PayContentBean payContentBean, String stationCode, NetworkRequestCallBack<String> payCallBack, NetworkRequestCallBack<String> unionCallBack, VirtualMoneyPay.OnAllVirtualMoneyPayFinish finish) {
        VirtualMoneyPay.virtualMoneyPay(context, payContentBean, stationCode, payCallBack, unionCallBack, finish);
    }

    /**
     * Requests the discount that depends on the pay way. The request parameters and the shape of
     * the reply both depend on from_flag: "1" selects the order-based form, and any other value
     * selects the station/oil form.
     */
    @Override
    public void requestFavorableMoneyByPayway(final PayContentBean payContentBean, String stationcode, final String from_flag,final NetworkRequestCallBack<JSONObject> callBack) {
        HashMap<String, String> params = new HashMap<>();
        OrderBean orderBean = payContentBean.goodsOrderlBean.content.orderbean;
        // Comparing from_flag to a literal throws NullPointerException if from_flag is null.
        if (from_flag.equals("1")) {
            // The order id is trimmed so that padding stored with it does not reach the server.
            params.put("orderId", payContentBean.orderId.trim());
            params.put("payMethod", orderBean.payway);
            params.put("amount", payContentBean.goodsOrderlBean.content.settleTotal + "");
        } else {
            // Only pay ways "06" and "07" add a tradetype ("1" and "2"). Any other pay way sends
            // the request with no tradetype key.
            switch (orderBean.payway) {
                case "06":
                    params.put("tradetype", "1");
                    break;
                case "07":
                    params.put("tradetype", "2");
                    break;
            }
            params.put("stationcode", stationcode);
            params.put("oilcode", orderBean.oiltype);
            // A card with no member type is sent as member type "01".
            if (payContentBean.cardInfo.memberType == null) {
                params.put("membertype", "01");
            } else {
                params.put("membertype", payContentBean.cardInfo.memberType);
            }
            // Trade time, price, amount and quantity are copied as strings from the order bean.
            // Note that the order's money goes under "amount" and its amount goes under
            // "quantity".
            params.put("tradetime", orderBean.tradetime);
            params.put("price", orderBean.price);
            params.put("amount", orderBean.money);
            params.put("quantity", orderBean.amount);
        }
        HttpRequestHelper.postFavorableMoney2(from_flag, params, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                // Unwraps the raw body string from the nested HttpResponseBean before it is parsed
                // as a fastjson object.
                String result=responseInfo.result.responseInfo.result;
                JSONObject json_order = JSON.parseObject(result);
                if (result != null) {
                    // Mode "1" replies count as success when status is "OK", and the content
                    // object is returned. The other mode reads a result code instead.
                    if (from_flag.equals("1")) {
                        if (json_order.getString("status").equals("OK")) {
                            JSONObject json_content = json_order.getJSONObject("content");
                            callBack.onSuccess(json_content);
                        }else {
                            callBack.onFailed(null, "");
                        }
                    } else {
                        String result_code = json_order.getString("result");
                        switch (result_code) {
                            case "1001":
                                // Result "1001" means success. Its payload is a JSON string in
                                // jsonresult, which is parsed a second time before being handed
                                // over.
                                JSONObject json_result = JSON.parseObject(json_order.getString("jsonresult"));
                                callBack.onSuccess(json_result);
                                break;
                            default:
                                // Any other result code is passed back as the error code, with a
                                // null message. For example, a reply with result "2003" calls
                                // onFailed(null, "2003").
                                callBack.onFailed(null, result_code);
                                break;
                        }
                    }
                } else {
                    callBack.onFailed(null, "");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are logged and reported with a null message and an empty
                // code, the same as a rejected mode "1" reply.
                Log.e("ym", "###onFailure###" + msg);
                callBack.onFailed(null, "");
            }
        });
    }



    /**
     * Starts the card or scan payment for the given pay way. Every branch uses listener o, so the
     * payment message that Pay produces always continues into PayHelper.pay together with payWay
     * and payListener.
     */
    @Override
    public void payToCardSys(final Activity context, PayContentBean payContentBean, N900Device n900Device, final String payWay, final PayListener payListener, Pay.ScanCloseListener scanCloseListener) {
        // Bridges Pay to PayHelper. It receives the payment message, the enough-balance flag, the
        // amount and the e-wallet data, and passes them on unchanged.
        final Pay.OnGetPayDataListener o=new Pay.OnGetPayDataListener(){
            @Override
            public void onGetPayData(String payMsg, Integer amountEnough, float payAmount, E_wallet_Data e_wallet_data) {
                Log.i("sss", "onGetPayData: 支付报文：" + payMsg);
                PayHelper.pay(context, payMsg, amountEnough, payAmount, payWay, e_wallet_data, payListener);
            }

        };

        // A settle total of zero or below is first set to 0 and then consumed as pay way "04",
        // whatever payWay says. For example, a total of -0.5 becomes 0 and is consumed as 0.0.
        // Listener o still forwards the original payWay to PayHelper.pay.
        if(payContentBean.goodsOrderlBean.content.settleTotal<=0){
            payContentBean.goodsOrderlBean.content.settleTotal = 0;
            Pay.getInstance(context, payContentBean,
                    "04", payContentBean.cardInfo.cardnumber, (float)payContentBean.goodsOrderlBean.content.settleTotal,
                    o).consume(Pay.ConsumeType.OrderConsume,"");

        }else if (payWay.equals("06")) {
            // Pay ways "06" and "07" open a scan flow on the N900 device. When the scan window
            // closes, the event is forwarded to the caller's scanCloseListener so the caller can
            // reset its state.
            Pay.getInstance(context, payContentBean,
                    payWay, payContentBean.cardInfo.cardnumber, (float) payContentBean.goodsOrderlBean.content.settleTotal,
                    o).scanPay(n900Device, Pay.ConsumeType.OrderConsume).setScanCloseListener(new Pay.ScanCloseListener() {
                @Override
                public void scanCloseReset() {
                    scanCloseListener.scanCloseReset();
                }
            });
        } else if (payWay.equals("07")) {
            Pay.getInstance(context, payContentBean,
                    payWay, payContentBean.cardInfo.cardnumber, (float) payContentBean.goodsOrderlBean.content.settleTotal,
                    o).scanPay(n900Device, Pay.ConsumeType.OrderConsume).setScanCloseListener(new Pay.ScanCloseListener() {
                @Override
                public void scanCloseReset() {
                    scanCloseListener.scanCloseReset();
                }
            });
        } else if(payWay.equals("04")){
            // Pay way "04" uses a direct consume of the settle total, as does "01" below. A pay
            // way that matches no branch starts no payment and triggers no listener.
            Pay.getInstance(context,payContentBean,payWay,payContentBean.cardInfo.cardnumber,(float)payContentBean.goodsOrderlBean.content.settleTotal,o).consume(Pay.ConsumeType.OrderConsume,"");
        }else if(payWay.equals("01")){
            Pay.getInstance(context,payContentBean,payWay,payContentBean.cardInfo.cardnumber,(float)payContentBean.goodsOrderlBean.content.settleTotal,o).consume(Pay.ConsumeType.OrderConsume,"");
        }
    }

    /**
     * Forwards to PayHelper.payToCenter. The outcome arrives through callBack, and payListener is
     * not passed on.
     */
    @Override
    public void payToCenter(Activity context, PayContentBean payContentBean, String authNo,String payType, final PayListener payListener, KShopRequestCallBack.RequestCallBack callBack) {
        PayHelper.payToCenter(context, payContentBean, authNo,payType, callBack);
    }

    /**
     * Builds an invoice record from the order and the given payment details and saves its JSON
     * under the invoiceData preference. It then posts the record and returns the QRCodeUrl from
     * the reply's content on success.
     */
    @Override
    public void requestInvoiceService(final NetworkRequestCallBack<String> callBack, PayContentBean payContentBean, PayDetail... payDetails) {
        UploadLiuShuiBean liuShuiBean = new UploadLiuShuiBean();
        // The terminal id is fixed to the literal device model string.
        liuShuiBean.termialid = "N900".trim();
        liuShuiBean.orderId = payContentBean.goodsOrderlBean.content.orderId;
        liuShuiBean.couponAmt = payContentBean.couponAmt;
        liuShuiBean.payDiscount = payContentBean.payDiscount;
        liuShuiBean.settleAmt = payContentBean.goodsOrderlBean.content.settleTotal + "";
        // promotionAmt adds the order discount, the payment discount, the coupon amount and the
        // settled points. For example, 3 + 2 + 5 + 1.5 gives "11.5". Each string field must parse
        // as a double, otherwise NumberFormatException is thrown before anything is sent.
        liuShuiBean.promotionAmt = (payContentBean.goodsOrderlBean.content.discountTotal + Double.parseDouble(payContentBean.payDiscount) + Double.parseDouble(payContentBean.couponAmt) + Double.parseDouble(payContentBean.goodsOrderlBean.content.settle_jf)) + "";
        liuShuiBean.isInvoice = payContentBean.isInvoice ? "1" : "0";
        // The first payment detail is required, and a call with none throws
        // ArrayIndexOutOfBoundsException. A second detail is added only if it is non-null, and any
        // further details are ignored.
        liuShuiBean.payDetail.add(payDetails[0]);
        if (payDetails.length > 1) {
            if (payDetails[1] != null)
                liuShuiBean.payDetail.add(payDetails[1]);
        }
        // This local variable shadows the order_msg field, so invoice JSON never overwrites the
        // value the station upload stores on failure.
        String order_msg = JSONObject.toJSONString(liuShuiBean);
        // The JSON is saved before the request is sent, so the preference holds it even when the
        // post fails.
        MyApplication.spm.setValue("invoiceData",order_msg,String.class);
        HttpRequestHelper.postPrintInvoice(order_msg, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean itemBean = responseInfo.result;
                if (itemBean != null) {
                    Log.e("ym","YM发票result1"+itemBean.responseInfo.result);
                    HashMap<String, String> map = HttpParseData.parseBase_RPOSE(itemBean.responseInfo);
                    // parseBase_RPOSE turns the body into a string map. Only status "OK" goes on
                    // to read the content.
                    if (map.get("status").equals("OK")) {
                        LogUtils.i("=======开发票成功");
                        String content = map.get("content");
                        String invoiceUrl="";
                        try {
                            org.json.JSONObject json_content = new org.json.JSONObject(content);
                            // A content string that is not JSON, or has no QRCodeUrl key, throws
                            // JSONException and is reported as a failure with empty strings.
                            invoiceUrl=json_content.getString("QRCodeUrl");
                            callBack.onSuccess(invoiceUrl);
                        }catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onFailed("", "");
                        }
                    } else {
                        LogUtils.i("=======开发票失败 onSuccess");
                        callBack.onFailed("", "");
                    }
                } else {
                    callBack.onFailed("","");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i("=======开发票失败 onFailure");
                callBack.onFailed("", "");
            }
        });
    }

    /**
     * Failure counter shared by all three upload methods on this instance. Each onFailure checks
     * it before incrementing it, so counts 0, 1 and 2 retry and a failure at count 3 or higher
     * stores the record instead. Nothing in this class sets it back to zero.
     */
    int uploadCount=0;
    @Override
    public void upDataLiuShuiToEBS(final PayContentBean payContentBean, final NetworkRequestCallBack<String> callBack) {

        try {
            // This mutates the caller's liuShuiBean in place, so the caller sees these fields
            // after the call returns.
            payContentBean.liuShuiBean.termialid = "N900".trim();
            payContentBean.liuShuiBean.couponAmt = payContentBean.couponAmt;
            payContentBean.liuShuiBean.payDiscount = payContentBean.payDiscount;
            payContentBean.liuShuiBean.settleAmt = payContentBean.goodsOrderlBean.content.settleTotal + "";
            double discountTotal = payContentBean.goodsOrderlBean.content.discountTotal;
            // Unlike the invoice record, this promotion amount is the order discount alone,
            // without the coupon, payment discount or points.
            payContentBean.liuShuiBean.promotionAmt = discountTotal + "";
            payContentBean.liuShuiBean.orderId = payContentBean.goodsOrderlBean.content.orderId;
            // isInvoice is always "0" and ORDER_FROM is always "n900" for this upload.
            payContentBean.liuShuiBean.isInvoice = "0";
            payContentBean.liuShuiBean.ORDER_FROM="n900";
            order_msg = new Gson().toJson(payContentBean.liuShuiBean);
            Log.e("ssss", "上传流水接口请求参数：" + order_msg);
            HttpRequestHelper.postUpLoad_DealserialNumber(order_msg, new RequestCallBack<HttpResponseBean>() {
                @Override
                public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                    HttpResponseBean itemBean = responseInfo.result;
                    if (itemBean != null) {
                        Log.e("sss", "上传流水result1" + itemBean.responseInfo.result);
                        HashMap<String, String> map = HttpParseData.parseBase_RPOSE(itemBean.responseInfo);
                        // A status of "OK" only logs success. The caller's callBack is not invoked
                        // in any branch here.
                        if (map.get("status").equals("OK")) {
                            Log.e("sss", "=======流水上传成功");
                        } else {

                            Log.e("sss", "=======流水上传失败 onSuccess");
                            // A reply whose status is not "OK" is not retried. Its JSON is stored
                            // at once for a later upload.
                            saveOrderLiuShui(payContentBean.liuShuiBean.orderId, order_msg, "RPOS");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e("sss", "=======流水上传失败 onFailure");
                    // While a network is available and uploadCount is below 3, the method calls
                    // itself again, which rebuilds and resends the record. With no network, or
                    // once the counter reaches 3, the JSON is stored locally. For example, the
                    // first failure on a fresh instance retries and raises the counter from 0 to
                    // 1.
                    if (AppUtils.isNetworkAvaiable(MyApplication.mContext)) {
                        if (uploadCount < 3)
                            upDataLiuShuiToEBS(payContentBean, callBack);
                        else
                            saveOrderLiuShui(payContentBean.liuShuiBean.orderId, order_msg, "RPOS");
                    } else {

                        saveOrderLiuShui(payContentBean.liuShuiBean.orderId, order_msg, "RPOS");
                    }
                    // The counter is raised after the retry has been started. Because the request
                    // is asynchronous, the retry's own failure is handled later and sees the
                    // raised value.
                    uploadCount++;
                }
            });
        } catch (Exception e) {
            // Any exception while filling in or posting the record shows a toast and stores the
            // current order_msg under RPOS.
            ToastUtil.showMiddleMsg(MyApplication.mContext, "上传流水失败");
            saveOrderLiuShui(payContentBean.liuShuiBean.orderId, order_msg, "RPOS");
        }
    }


    /**
     * Serializes an Order record with Gson and posts it to the order center. A reply whose code is
     * "0" counts as success. Any other code, or a body without code or msg, stores the JSON under
     * PAY_CENTER, keyed by the order id from getInfo().
     */
    @Override
    public void upDataLiuShuiToOrderCenter(final Order liuShuiBean, final NetworkRequestCallBack<String> callBack) {
        // Serialized once and captured by the callbacks, so retries and local storage all use this
        // same JSON.
        final String paramsJson = new Gson().toJson(liuShuiBean);
        Log.d("sss", "upDataLiuShuiToOrderCenter: 流水："+paramsJson);
        HttpRequestHelper.updataLiuShuiToOrderCenter(paramsJson, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean itemBean = responseInfo.result;
                if (itemBean != null) {
                    String result=responseInfo.result.responseInfo.result;
                    Log.e("sss", "订单中心上传流水result1" + result);
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        // getString throws JSONException when the key is missing, and the catch
                        // below then stores the record.
                        String  resultCode=json.getString("code");
                        String message=json.getString("msg");

                        // An empty code counts as a failure, the same as any code other than "0".
                        if ((TextUtils.isEmpty(resultCode) || !resultCode.equals("0"))){
                            Log.e("sss", "=======订单中心流水上传失败 onSuccess");
                            saveOrderLiuShui(liuShuiBean.getInfo().getOrderId(), paramsJson, "PAY_CENTER");
                        } else{
                            Log.e("sss", "=======订单中心流水上传成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveOrderLiuShui(liuShuiBean.getInfo().getOrderId(), paramsJson, "PAY_CENTER");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("sss", "onFailure=======流水上传失败 onFailure");
                // Same retry rule as the station upload, using the same uploadCount. Failures in
                // this method therefore reduce the retries left for the other uploads on this
                // instance.
                if (AppUtils.isNetworkAvaiable(MyApplication.mContext)) {
                    if (uploadCount < 3)
                        upDataLiuShuiToOrderCenter(liuShuiBean, callBack);
                    else
                        saveOrderLiuShui(liuShuiBean.getInfo().getOrderId(), paramsJson, "PAY_CENTER");
                } else {
                    saveOrderLiuShui(liuShuiBean.getInfo().getOrderId(), paramsJson, "PAY_CENTER");
                }
                uploadCount++;
            }
        });
    }

    /**
     * Same flow as the Order overload, but the reply is read from resultCode and message, and the
     * local row is keyed by getTICKET_ID(). Here a body that cannot be parsed, or lacks those
     * keys, is only printed and not stored.
     */
    @Override
    public void upDataLiuShuiToOrderCenter(final ConsumeOrder_LiuShuiBean liuShuiBean, final NetworkRequestCallBack<String> callBack) {
        final String paramsJson = new Gson().toJson(liuShuiBean);
        Log.d("sss", "upDataLiuShuiToOrderCenter: 流水："+paramsJson);
        HttpRequestHelper.updataLiuShuiToOrderCenter(paramsJson, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean itemBean = responseInfo.result;
                if (itemBean != null) {
                    String result=responseInfo.result.responseInfo.result;
                    Log.e("sss", "订单中心上传流水result1" + result);
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        // This reply format uses resultCode and message, not code and msg.
                        String  resultCode=json.getString("resultCode");
                        String message=json.getString("message");

                        if ((TextUtils.isEmpty(resultCode) || !resultCode.equals("0"))){
                            Log.e("sss", "=======订单中心流水上传失败 onSuccess");
                            saveOrderLiuShui(liuShuiBean.getTICKET_ID(), paramsJson, "PAY_CENTER");
                        } else{
                            Log.e("sss", "=======订单中心流水上传成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("sss", "=======流水上传失败 onFailure");
                // Retries until uploadCount reaches 3 while a network is available, then stores
                // the record under PAY_CENTER keyed by ticket id.
                if (AppUtils.isNetworkAvaiable(MyApplication.mContext)) {
                    if (uploadCount < 3)
                        upDataLiuShuiToOrderCenter(liuShuiBean, callBack);
                    else
                        saveOrderLiuShui(liuShuiBean.getTICKET_ID(), paramsJson, "PAY_CENTER");
                } else {
                    saveOrderLiuShui(liuShuiBean.getTICKET_ID(), paramsJson, "PAY_CENTER");
                }
                uploadCount++;
            }
        });
    }

    /**
     * Queries an e-card balance with card number and password in "select" mode. A successful reply
     * string is passed straight to callBack. A failure only shows the message as a toast, unless
     * it equals the server's success text, and callBack is not told of it.
     */
    @Override
    public void getEcardBalance(Activity context,String ecard, String pasw, final NetworkRequestCallBack<String> callBack) {
        HttpRequestHelper.postQueryEcardBalance(ecard, pasw, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d("成功返回参数 = " + msg);
                callBack.onSuccess(msg);
            }

            @Override
            public void onFailed(String msg, String errorCode, boolean isHttpRequestFailed) {
                // Compares the failure message with the server's literal success text so that a
                // reply KShopRequestCallBack reports as failed but carrying that text shows no
                // toast.
                if (!msg.equals("操作成功")) {
                    ToastUtil.showToast(MyApplication.mContext, msg);
                }
            }

            // Nothing is resent when KShopRequestCallBack asks for another attempt.
            @Override
            public void requestAgain() {

            }
        }, context, "select",""));
    }

    /**
     * Appends one row to journal_account with the order id, the serialized JSON and the target tag
     * passed in by the upload methods (RPOS or PAY_CENTER). The values are bound as parameters, so
     * quotes inside the JSON need no escaping.
     */
    @Override
    public void saveOrderLiuShui(String orderId,String order_datas, String upload_to_sys) {
        // Opens a database handle for this single insert and closes it afterwards, so the method
        // can be called from any callback without a handle being held open.
        SQLiteDatabase db = DbMangerUtils.openDB();
        // Both branches run the same insert; the tag differs only in the value stored in
        // upload_to_sys.
        if (TextUtils.equals("RPOS", upload_to_sys)) {
            db.execSQL("insert into journal_account ('orderId','order_datas','upload_to_sys') values (?,?,?) ", new String[]{orderId, order_datas, upload_to_sys});
        } else {
            db.execSQL("insert into journal_account ('orderId','order_datas','upload_to_sys') values (?,?,?) ", new String[]{orderId, order_datas, upload_to_sys});
        }
        db.close();
    }

    /**
     * Returns the settled points and the order's coupon through
     * VirtualMoneyPay.virtualMoneyBackByUnorder. The return request is built from the sign-in
     * trade day and shift stored in preferences, the card number and password, and the paid
     * order's id. callBack is not used here.
     */
    @Override
    public void backVirtualMoney(Activity context, PayContentBean payContentBean,String stationcode, NetworkRequestCallBack<String> callBack) {
        // The trade day and shift come from the sign-in preferences and are null if no sign-in
        // value has been stored.
        String tradeday = MyApplication.spm.getValue("signInDate", String.class);
        String shift = MyApplication.spm.getValue("signInBan", String.class);
        BackJFBean backJFBean = new BackJFBean();
        // The current time in milliseconds becomes this return request's own id. The paid order's
        // id is sent separately as repealid.
        backJFBean.setOrderId("" + System.currentTimeMillis());
        backJFBean.setpCardNo(payContentBean.cardInfo.cardnumber);
        backJFBean.setPassword(payContentBean.cardInfo.cardPassWord);
        backJFBean.setTradeDay(tradeday);
        backJFBean.setShiftNo(shift);
        backJFBean.setStationCode(stationcode);
        backJFBean.setNumber(payContentBean.goodsOrderlBean.content.settle_jf);
        // The source id is the terminal id from Header8583, and the source name is the fixed value
        // "2".
        backJFBean.setFromId(Header8583.TID);
        backJFBean.setFromName("2");
        backJFBean.setType("07");
        backJFBean.setRepealid(payContentBean.goodsOrderlBean.content.orderId);
        // Tells the return call whether points were actually spent on the order.
        backJFBean.setUsed_JF(payContentBean.goodsOrderlBean.content.isUsed_JF);
        VirtualMoneyPay.virtualMoneyBackByUnorder(context,payContentBean.coupon,payContentBean.goodsOrderlBean.content.orderId,backJFBean);
    }

    @Override
    public void useJF() {

    }

    @Override
    public void useCoupon() {

    }

    @Override
    public void openScaner(Context context) {

    }

    @Override
    public void pay() {

    }

    @Override
    public void query_UsedJFResult() {

    }

    @Override
    public void reversePay() {

    }

    @Override
    public void cancleUsedJF() {

    }



    /**
     * Pays the order's settle total from the given top-up card through postpayToN900. The request
     * carries the sign-in trade day and shift, the operator, the current time and the card's
     * account id, and the outcome is reported through callBack.
     */
    @Override
    public void toPay_ECard(final Activity context, final PayContentBean payContentBean,String stationCode, String topUpcard, String operator, final NetworkRequestCallBack<String> callBack) {

        String tradeday = MyApplication.spm.getValue("signInDate", String.class);
        String shift = MyApplication.spm.getValue("signInBan", String.class);
        try {
            // The stored day is parsed as yyyyMMdd into milliseconds and reformatted by
            // MyTime.getTime_3. If it does not parse, the stored value is sent unchanged.
            tradeday = MyTime.getTime_3(MyTime.stringToLong(tradeday, "yyyyMMdd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            String time = MyTime.getTime_();
            // The fixed arguments "0" and "" are passed in the positions postpayToN900 expects,
            // with the tenant code from Profile.
            HttpRequestHelper.postpayToN900(topUpcard, payContentBean.goodsOrderlBean.content.settleTotal + "", Profile.Http_TNTCODE, stationCode, operator, tradeday, shift, "0", "", time, payContentBean.cardInfo.pc_account_id, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {

                @Override
                public void onSuccess(String successMsg) {
                    callBack.onSuccess(successMsg);
                }

                @Override
                public void onFailed(String msg, String errorCode, boolean isHttpRequestFailed) {
                    // When isHttpRequestFailed is false, the failure goes straight to the caller
                    // with its code.
                    if (!isHttpRequestFailed) {
                        callBack.onFailed(msg, errorCode);
                        return;
                    }
                    // When isHttpRequestFailed is true, a message equal to the server's success
                    // text is treated as success and reported as onSuccess with an empty string.
                    // Any other message is reported as a failure.
                    if (msg.equals("操作成功")){
                        LogUtil.d(msg);
                        callBack.onSuccess("");
                    }else
                        callBack.onFailed(msg, errorCode);

                }

                @Override
                public void requestAgain() {

                }
            }, context, "pay",""));
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and callBack
            // receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Builds the calculator request with IsAllowICConsumeUtils.getCalculaterParameter (first
     * argument 0) and posts it as JSON. A reply with code "0" returns the whole reply text. Any
     * other code fails with the reply's msg.
     */
    @Override
    public void getDiscount(Activity context, int diff_money, String stationCode, PayContentBean payContentBean, final NetworkRequestCallBack<String> callBack) {

        String mgson = GsonUtils.gsonString(IsAllowICConsumeUtils.getCalculaterParameter(0, payContentBean, stationCode));
        HttpRequestHelper.orderCalculater(mgson, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean itemBean = responseInfo.result;
                if (itemBean != null) {
                    String result = itemBean.responseInfo.result;
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                        String code = jsonObject.getString("code");
                        // The literal-first comparison keeps a null code from throwing, although
                        // getString already requires the key to exist.
                        if ("0".equals(code)) {
                            callBack.onSuccess(jsonObject.toString());
                        } else {
                            callBack.onFailed(jsonObject.getString("msg"),"");
                        }
                        LogUtil.d("jsonObject = " + jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures pass the library's message through with an empty code.
                callBack.onFailed(s,"");
            }
        });
    }

    /**
     * Converts the order's coupon DTOs into a CouponBean synchronously, calling onSuccess before
     * the method returns. The first coupon is preselected, and a null or empty list produces
     * onSuccess(null).
     */
    @Override
    public void changeModelCoupon(Activity mContext, List<OrderBeanNew.DataBean.CouponInfoDtosBean> couponInfoDtos, final NetworkRequestCallBack<CouponBean> callBack) {

        CouponBean couponBean = new CouponBean();
        List<CouponBean.CouponsBean> couponsBeans = new ArrayList<>();
        if (couponInfoDtos != null && couponInfoDtos.size() > 0) {
            for (int i = 0; i < couponInfoDtos.size(); i++) {
                OrderBeanNew.DataBean.CouponInfoDtosBean dto = couponInfoDtos.get(i);
                CouponBean.CouponsBean couponsBean = new CouponBean.CouponsBean();
                couponsBean.setCouCode(dto.getCouCode());
                couponsBean.setCheckCode(dto.getCheckCode());
                couponsBean.setTypeCode(dto.getTypeCode());
                couponsBean.setImgUrl(dto.getImgUrl());
                // The face value is parsed as a double and truncated toward zero by the cast. For
                // example, "9.99" becomes 9 and "-1.5" becomes -1.
                couponsBean.setFaceValue((int) Double.parseDouble(dto.getFaceValue()));
                try {
                    // Dates are parsed from yyyy-MM-dd HH:mm:ss into milliseconds. If the start
                    // date fails to parse, the end date is skipped too, and both stay at whatever
                    // CouponsBean defaults to.
                    couponsBean.setCouStartDate(MyTime.stringToLong(dto.getCouStartDate(), "yyyy-MM-dd HH:mm:ss"));
                    couponsBean.setCouEndDate(MyTime.stringToLong(dto.getCouEndDate(), "yyyy-MM-dd HH:mm:ss"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                couponsBean.setChnnlType(dto.getChnnlType());
                couponsBean.setTypeTitle(dto.getTypeTitle());
                couponsBean.setTypeName(dto.getTypeName());
                couponsBean.setBizType(dto.getBizType());
                // Only index 0 is marked selected, so the list arrives with exactly one
                // preselected coupon.
                if (i == 0) {
                    couponsBean.isSelect = true;
                }
                couponsBeans.add(couponsBean);
            }
            couponBean.setCoupons(couponsBeans);
            callBack.onSuccess(couponBean);
        } else {
            callBack.onSuccess(null);
        }
    }

    /**
     * Exchanges an auth code and a service property id for a wxopenid.
     */
    @Override
    public void getWXOpenId(String authcode, String servicepropertyid, final NetworkRequestCallBack<String> callBack) {

        HttpRequestHelper.postWxOpenId(authcode, servicepropertyid, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean itemBean = responseInfo.result;
                if (itemBean != null) {
                    String result = itemBean.responseInfo.result;
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        String code = json.getString("code");
                        // Code "100" means success, and the id is read from the content string
                        // after a second JSON parse. Any other code reports onSuccess(null), so
                        // callers must treat null as "no id" and not as an error.
                        if (code.equals("100")) {
                            String content=json.getString("content");
                            org.json.JSONObject json_content=new org.json.JSONObject(content);
                            String wxopenid=json_content.getString("wxopenid");
                            callBack.onSuccess(wxopenid);
                        }else {
                            callBack.onSuccess(null);
                        }

                    } catch (JSONException e) {
                        // A reply that cannot be parsed is only printed, so no callback fires for
                        // it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailed(msg,"");
            }
        });
    }

    /**
     * Builds a product list from the oil line and the shop goods, wraps it with the settle total
     * in a RulesReqDto and asks for usable coupons. Only coupons whose isUseable() is true are
     * returned, and an empty result is delivered as onSuccess(null).
     */
    @Override
    public void getCoupons(PayContentBean payContentBean, String servicepropertyid, String user_id,final NetworkRequestCallBack<CouponBean> callBack) {

        List<OrderProduct> list = new ArrayList<>();
        // The oil line is added only for orders that include oil.
        if (!payContentBean.noOilGoods) {
            OrderProduct product = new OrderProduct();
            try {
                // The oil line's product id is the trade time parsed from yyyyMMddHHmmss into
                // milliseconds. If that time fails to parse, the exception is thrown before
                // list.add, so the oil line is left out.
                long time = MyTime.stringToLong(payContentBean.goodsOrderlBean.content.orderbean.tradetime, "yyyyMMddHHmmss");
                product.setProid(time);
                product.setNum(1);
                product.setSelfprice(new BigDecimal(payContentBean.goodsOrderlBean.content.orderbean.price));
                product.setAmount(new BigDecimal(payContentBean.goodsOrderlBean.content.orderbean.money));
                product.setUserid(payContentBean.cardInfo.wxopenid);
                product.setProname(payContentBean.goodsOrderlBean.content.orderbean.oilname.trim());
                list.add(product);
                // Setting the category after the add still reaches the listed product, because the
                // list holds this same object.
                product.setCateid(5795L);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        for (GoodsBean goodsBean : payContentBean.goodsOrderlBean.content.getGoods()) {
            OrderProduct product = new OrderProduct();
            // goodsId must be numeric, otherwise Long.parseLong throws NumberFormatException and
            // no request is sent.
            product.setProid(Long.parseLong(goodsBean.goodsId));
            product.setNum((int) goodsBean.quantity);
            product.setSelfprice(new BigDecimal(goodsBean.price));
            product.setAmount(new BigDecimal(goodsBean.subtotal));
            product.setUserid(payContentBean.cardInfo.wxopenid);
            product.setProname(goodsBean.goodsName);
            product.setCateid(5795L);
            list.add(product);
        }

        BigDecimal receivetotal = new BigDecimal(payContentBean.goodsOrderlBean.content.settleTotal);
        // The rule request is built with the fixed values "06" and "01", the settle total, the
        // service property id and the card's wxopenid. The oil-type limit is added next.
        RulesReqDto rulesReqDto = new RulesReqDto("06", receivetotal, "01", "", servicepropertyid, payContentBean.cardInfo.wxopenid);
        rulesReqDto.setLimitoiltype(payContentBean.goodsOrderlBean.content.orderbean.oiltype);
        rulesReqDto.setProductList(list);

        HttpRequestHelper.postUserableCoupon(rulesReqDto, user_id, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                ResponseInfo<String> responseInfo1 = responseInfo.result.responseInfo;
                if (responseInfo1 != null) {
                    // parseCoupon_Base turns the reply into a map, and the map is passed to
                    // SingUtils.checkSign before its result is read.
                    HashMap<String, String> map = HttpParseData.parseCoupon_Base(responseInfo1);
                    SingUtils.checkSign(map, "YOUR_COUPON_SIGN_KEY");
                    // Result "0000" means success, and jsonresult then holds the CouponBean JSON.
                    // Any other result is reported as a failure with a null message.
                    if ("0000".equals(map.get("result"))) {
                        String jsonresult = map.get("jsonresult");
                        Gson gson = new Gson();
                        CouponBean couponBean = gson.fromJson(jsonresult, CouponBean.class);
                        if (couponBean != null) {
                            // Uses an Iterator so unusable coupons can be removed during the loop
                            // without a ConcurrentModificationException.
                            Iterator<CouponBean.CouponsBean> ite = couponBean.getCoupons().iterator();
                            while (ite.hasNext()) {
                                CouponBean.CouponsBean couponsBean = ite.next();
                                if (!couponsBean.isUseable()) {
                                    ite.remove();
                                }
                            }
                            // If every coupon was filtered out, this reports onSuccess(null), the
                            // same as when no coupons came back at all.
                            if (couponBean.getCoupons().size() > 0) {
                                callBack.onSuccess(couponBean);
                            } else {
                                callBack.onSuccess(null);
                            }
                        } else {
                            callBack.onSuccess(null);
                        }
                    } else {
                        callBack.onFailed(null,"");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailed(null,"");
            }

            // A cancelled request is forwarded as onCancle after the library's own handling.
            @Override
            public void onCancelled() {
                super.onCancelled();
                callBack.onCancle();
            }
        });
    }

    /**
     * Requests coupons with the body built by creatRequestBean, in "select" mode. An empty result
     * is reported as onSuccess(null), as in getCoupons, but here coupons are not filtered by
     * isUseable().
     */
    @Override
    public void getNewCoupons(Activity activity, PayContentBean payContentBean, final String servicepropertyid, final String user_id, final NetworkRequestCallBack<CouponBean> callBack) {

        HttpRequestHelper.getCoupon(user_id,payContentBean.cardInfo.wxopenid,creatRequestBean(payContentBean,servicepropertyid),new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String successMsg) {
                Gson gson = new Gson();
                CouponBean couponBean = gson.fromJson(successMsg, CouponBean.class);
                if (couponBean != null) {
                    if (couponBean.getCoupons().size() > 0) {
                        callBack.onSuccess(couponBean);
                    } else {
                        callBack.onSuccess(null);
                    }
                } else {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String msg, String errorCode, boolean isHttpRequestFailed) {
                // When isHttpRequestFailed is false, the caller gets onFailed with a null message.
                // When it is true, the caller gets onSuccess(null), the same as having no coupons,
                // and the time, station, result code, message and user id are sent to the
                // analytics error report.
                if (!isHttpRequestFailed){
                    callBack.onFailed(null,"");
                }else {
                    callBack.onSuccess(null);
                    // An exception while building the report text or sending it is caught, so it
                    // cannot hide the onSuccess(null) already delivered.
                    try {
                        MobclickAgent.reportError(MyApplication.mContext, "时间："+ MyTime.getTime_()+"\n油站编码："+servicepropertyid+"\nresultCode:"+errorCode+"\nerrorMsg:"+msg+"\nuser_id："+user_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void requestAgain() {

            }
        },activity, "select",""));
    }

    /**
     * Builds the coupon request body. Station and store id are both servicePropertyId, the deal
     * date is the current time in milliseconds, and coupon code, card type, terminal and operator
     * are sent empty. Each product carries its amount both before and after discounts.
     */
    public UseCouponBean creatRequestBean(PayContentBean payContentBean, String servicePropertyId){
        GoodsOrderlBean.Order order = payContentBean.goodsOrderlBean.content;
        UseCouponBean couponBean = new UseCouponBean();
        couponBean.setUseOrder(order.orderId);
        couponBean.setStationno(servicePropertyId);
        couponBean.setStoreId(servicePropertyId);
        couponBean.setDealDate(System.currentTimeMillis() + "");
        couponBean.setCouCode("");
        couponBean.setCardtype("");
        couponBean.setTerminalId("");
        couponBean.setOperatorId("");
        // A negative receivable total is sent as "0", and any other value is sent as the original
        // string. For example, "-3.2" becomes "0" while "58.00" stays "58.00". A non-numeric total
        // throws NumberFormatException.
        couponBean.setDealMoney(Double.parseDouble(order.receivableTotal) < 0 ? "0" : order.receivableTotal);
        List<UseCouponBean.Product> productList = new ArrayList<>();
        if (!payContentBean.noOilGoods) {
            UseCouponBean.Product product = new UseCouponBean.Product();
            product.setItemId("");
            product.setGoodsId(order.orderbean.goodsId);
            product.setGoodsName(order.orderbean.oilname);
            product.setGoodsFlag("Oil");
            product.setPrice(order.orderbean.price);
            product.setQuantity(order.orderbean.amount);
            product.setAmount(order.orderbean.money);
            // afterAmount is money minus fav_money, rounded half-up to two places and sent through
            // a double. For example, 200.00 - 7.345 = 192.655 becomes "192.66", and a result of
            // 192.50 is sent as "192.5" because doubleValue drops the trailing zero.
            product.setAfterAmount(new BigDecimal(order.orderbean.money).subtract(new BigDecimal(order.orderbean.fav_money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
            productList.add(product);
        }
        // Shop goods are identified by getReference(), not by the goodsId used in getCoupons.
        for (GoodsBean g : order.getGoods()) {
            UseCouponBean.Product product = new UseCouponBean.Product();
            product.setItemId("");
            product.setGoodsId(g.getReference());
            product.setGoodsName(g.getGoodsName());
            // Type "0" marks a good as Oil, and every other type is sent as NotOil.
            product.setGoodsFlag(g.getType().equals("0") ? "Oil" : "NotOil");
            product.setPrice(g.getPrice());
            product.setQuantity(g.getQuantity() + "");
            product.setAmount(g.getSubtotal());
            // Same rounding as the oil line: for example, a subtotal of 10 with a discount of
            // 1.005 gives "9.0" after rounding to 9.00 and converting through a double.
            product.setAfterAmount(new BigDecimal(g.getSubtotal()).subtract(new BigDecimal(g.getDiscount())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
            productList.add(product);
        }
        couponBean.setSaleDetails(productList);
        return couponBean;
    }

    /**
     * Delegates the choice to GetBestCoupon.bestCoupon with the amount first and the candidate
     * list second.
     */
    @Override
    public CouponBean.CouponsBean getBestCoupon(List<CouponBean.CouponsBean> couponsBeans, float amount) {
        return GetBestCoupon.bestCoupon(amount, couponsBeans);
    }

    /**
     * Hands the selected coupon and solCode to VirtualMoneyPay.virtualMoneyBack_Coupon, which
     * reports through callBack.
     */
    @Override
    public void cancleCoupon(Activity activity, CouponBean.CouponsBean selectCoupon, String solCode, NetworkRequestCallBack<String> callBack) {

        VirtualMoneyPay.virtualMoneyBack_Coupon(activity,selectCoupon,solCode, callBack);
    }
}
