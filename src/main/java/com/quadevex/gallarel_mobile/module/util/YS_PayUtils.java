/*
 * Builds the JSON parameter objects for card and POS payment, cancellation, shift settlement and
 * transaction-detail queries. Each one starts from a base object with appId, and some also carry
 * external order and bill numbers. The double overloads send the amount in yuan via
 * AppUtils.format2Double, while the String overloads convert yuan to fen with BigDecimal. When
 * MyApplication.isDebugMoney is set, every amount becomes the same minimum of one fen. Only
 * queryPayResult calls AppHelper.callTrans itself; the other methods return parameters for the
 * caller to submit.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;

import com.dorsaza.AppHelper;
import com.dorsaza.anypay.service.IOnTransEndListener;

import java.math.BigDecimal;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于YS支付相关;
 */

public class YS_PayUtils {


    /**
     * 支付的公共参数;
     */
    private static JSONObject publicKey() throws JSONException {
        JSONObject mParams = new JSONObject();
        mParams.put("appId", "YOUR_APP_ID");
        return mParams;
    }

    /**
     * 消费（金额单位：元）
     */
    public static JSONObject consume_card(double amt) throws JSONException {
        JSONObject mParams = publicKey();
        // The amount stays in yuan here, so the debug value is "0.01", unlike the fen string sent
        // by the String overload.
        mParams.put("amt", MyApplication.isDebugMoney ? "0.01" : AppUtils.format2Double(amt));
        return mParams;
    }

    /**
     * 刷卡消费
     */
    public static JSONObject consume_card(String amt, String orderNo, String billNo) throws JSONException {
        JSONObject mParams = publicKey(orderNo, billNo);

        // Converts yuan to whole fen: "12.34" becomes 1234.00, and setScale(0) gives 1234. A third
        // decimal such as "12.345" gives 1234.5, and setScale(0) with no rounding mode throws
        // ArithmeticException.
        BigDecimal bd = new BigDecimal(amt).multiply(new BigDecimal(100)).setScale(0);
        String fen = bd.toString();

        LogUtil.d("sss 银联实付金额：" + fen + " 分");

        // The debug value "1" is in fen, which is the same 0.01 yuan as the double overload.
        mParams.put("amt", MyApplication.isDebugMoney ? "1" : fen);
        return mParams;
    }


    /**
     * pos消费（金额单位：元）
     */
    public static JSONObject consume_POS(double amt) throws JSONException {
        JSONObject mParams = publicKey();
        mParams.put("isNeedPrintReceipt",false); //支付完成后是否需要打印
        mParams.put("amt", MyApplication.isDebugMoney ? "0.01" : AppUtils.format2Double(amt));
        return mParams;
    }

    /**
     * 刷卡消费
     */
    public static JSONObject consume_POS(String amt, String orderNo, String billNo) throws JSONException {
        JSONObject mParams = publicKey(orderNo, billNo);
        mParams.put("isNeedPrintReceipt",false); //支付完成后是否需要打印
        BigDecimal bd = new BigDecimal(amt).multiply(new BigDecimal(100)).setScale(0);
        String fen = bd.toString();

        LogUtil.d("sss 银联实付金额：" + fen + " 分");

        mParams.put("amt", MyApplication.isDebugMoney ? "1" : fen);
        return mParams;
    }

    /**
     * 班结
     */
    public static JSONObject banJie() throws JSONException {
        JSONObject mParams = publicKey();
        return mParams;
    }

    /**
     * 撤销
     */
    public static JSONObject consume_Back(String traceNo) throws JSONException {
        JSONObject mParams = publicKey();
        mParams.put("orgTraceNo", traceNo);
        return mParams;
    }


    /**
     * 交易明细查询 银联
     */
    private static JSONObject queryPayResult(String orderNo) throws JSONException {
        JSONObject mParams = publicKey(orderNo, "");
        return mParams;
    }

    /**
     * 调用交易明细  银联
     */
    public static void queryPayResult(Activity activity, String orderNo, IOnTransEndListener iOnTransEndListener) throws JSONException {
        JSONObject p = queryPayResult(orderNo);
        // The detail query asks for a printed receipt, whereas both consume_POS builders set
        // printing to false.
        p.put("isNeedPrintReceipt",true);
        p.put("isShowDetailPage",false); //是否显示明细凭条页面
        // The transaction result is delivered to iOnTransEndListener rather than returned from
        // this method.
        AppHelper.callTrans(activity, "公共资源", "交易明细", p, iOnTransEndListener);
    }


    /**
     * 带外部订单号、账单号的公共参数
     */
    private static JSONObject publicKey(String orderNo, String billNo) throws JSONException {
        JSONObject mParams = new JSONObject();
        mParams.put("appId", "YOUR_APP_ID");
        mParams.put("extOrderNo", orderNo);
        mParams.put("extBillNo", billNo);
        return mParams;
    }


}
