/*
 * Builds a card top-up request message field by field, frames it with a two-byte length, sends it
 * over TCP off the main thread and reports the parsed reply through a PayListener. rechargeCard
 * checks the card number, fills the Bean8583ISO fields from the amount, trace number, current
 * time, stored sign-in value and a payment-method code, then checks connectivity before starting
 * RechargeCardAsyncTask. The task calls onPayStart first and sends the bytes to the host and port
 * given by NetHelp. When it finishes it calls onPaySuccess with a PaymentInfoMagcard built from
 * the reply, or onPayFailed with a message, the pay type, the trace number minus one and the
 * amount.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.os.AsyncTask;

import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 充值业务
 */
public class Recharge {
    /**
     * Single instance, created lazily by getInstance.
     */
    private static Recharge recharge;

    private Recharge() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; the class holds
     * no other state.
     */
    public static Recharge getInstance() {
        if (recharge == null) {
            recharge = new Recharge();
        }
        return recharge;
    }

    /**
     * 卡充值
     *
     * @param receivedCardNo
     * @param money
     * @param type           支付方式
     * @param field55
     * @param traceNo
     * @param payListener    支付回调
     */
    public void rechargeCard(String receivedCardNo, String money, String type, String field55, int traceNo, PayListener payListener) {
        // Padded copy used for packing; the unpadded length is taken separately below.
        String cardNo = receivedCardNo;
        // An empty card number or the literal text "null" ends the call with a toast only: the
        // listener is not told and nothing is sent.
        if (TextUtils.isEmpty(receivedCardNo) || receivedCardNo.equals("null")) {
            ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "卡号获取失败，请重新刷卡");
            return;
        }

        //计算ksn
        String result = AppUtils.encodeMD5("oct-afw" + receivedCardNo + field55);
        String ksn = result.substring(8, 24);

        // The length is taken before padding, so an odd digit count gets an 'f' nibble to fill the
        // last byte while the declared length stays unpadded; for example, 19 digits are sent with
        // length 19 and packed as 20 nibbles into 10 bytes.
        int bcd_cardNo_len = receivedCardNo.length();
        if (receivedCardNo.length() % 2 != 0) {
            cardNo = cardNo + "f";
        }

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        bean8583ISO.header = StringUtils.hex2byte(Header8583.REVERSAL_BTYPE_LOAD_Bitmap);
        bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(bcd_cardNo_len, 2), StringUtils.str2Bcd(cardNo));
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.REVERSAL_BTYPE_LOAD_SALE3);
        // money must parse as a number, otherwise Double.parseDouble throws here before anything
        // is sent.
        bean8583ISO.F4 = StringUtils.hex2byte(StringUtils.double2String_All_12(Double.parseDouble(money)));
        bean8583ISO.F11 = StringUtils.int2BCD(traceNo, 6);
        bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
        bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
        bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);
        bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
        // A length prefix of 8 followed by the bytes of the eight-character text, since string2Hex
        // followed by hex2byte turns the text back into its raw bytes.
        bean8583ISO.F48 = StringUtils.concatAll(StringUtils.int2BCD("00000000".length(), 2), StringUtils.hex2byte(StringUtils.string2Hex("00000000")));
        // The hex string stored earlier under sign_in is reused as is.
        bean8583ISO.F60 = StringUtils.hex2byte(MyApplication.spm.getValue("sign_in", String.class));
        // spmValue is the previous trace number, so traceNo 12 gives 11; it is sent in F62 and
        // also handed to both the success and the failure callbacks.
        int spmValue = traceNo - 1;
        String lastTraceNo = StringUtils.double2String_All6(spmValue);
        bean8583ISO.F62 = StringUtils.concatAll(StringUtils.int2BCD(6, 4), StringUtils.hex2byte(StringUtils.string2Hex(lastTraceNo)));
        String paymentMethod = "";

        // 支付方式编码转换为报文中的支付方式编码
        if (type.equals("04")) {
            paymentMethod = "01";
        } else if (type.equals("03")) {
            paymentMethod = "04";
        } else if (type.equals("01")) {
            paymentMethod = "03";
        } else if (type.equals("07")) {
            paymentMethod = "07";
        } else if (type.equals("06")) {
            paymentMethod = "06";
        } else if (type.equals("02")) {
            paymentMethod = "02";
        }

        // Hex text assembled in order: the count 1 as BCD, the payment-method code, a coupon count
        // of 0, six zero characters and the amount as text, with each text part converted to its
        // hex form.
        String commomData = StringUtils.byte2hex(StringUtils.int2BCD(1, 2)) + paymentMethod +
                StringUtils.byte2hex(StringUtils.int2BCD(0, 2))//优惠券数(目前为0)
                + StringUtils.string2Hex("000000")//商户第三方优惠返回
                + StringUtils.string2Hex(StringUtils.double2String(Double.parseDouble(money)));//回调交易金额
        String f63 = commomData;
        // A fixed run of 'f' hex characters and a BCD zero follow the common data.
        f63 += "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
        f63 += StringUtils.byte2hex(StringUtils.int2BCD(0, 4));

        // The prefix is the byte count of the hex text, rounded up, so 300 hex characters give 150
        // and 301 would give 151.
        bean8583ISO.F63 = StringUtils.concatAll(StringUtils.int2BCD((f63.length() + 1) / 2, 4), StringUtils.hex2byte(f63));
        StringUtils.byte2hex(bean8583ISO.F63);
        bean8583ISO.F64 = StringUtils.hex2byte(Header8583.field64);

        byte[] concatAllParm = bean8583ISO.getConcatAllParm();
        // The whole message is prefixed with its own length in two bytes, and that framed array is
        // what gets sent.
        byte[] send = StringUtils.concatAll(StringUtils.intToByte2(concatAllParm.length), concatAllParm);
        StringUtils.byte2hex(send);
        // Connectivity is checked only after the message is built; when offline the call returns
        // with a toast and the listener is not notified.
        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
            return;
        }
        // The amount is parsed again as a float for the callbacks; the task keeps the listener and
        // reports through it after the socket work.
        RechargeCardAsyncTask consumeAsyncTask = new RechargeCardAsyncTask(payListener, spmValue, Float.parseFloat(money), type);
        consumeAsyncTask.execute(send);
    }


    /**
     * Inner task holding the callback context for one request; an AsyncTask instance can execute
     * only once, so each call to rechargeCard creates a new one.
     */
    class RechargeCardAsyncTask extends AsyncTask<byte[], Void, String> {
        private final PayListener payListener;
        private final Integer spmValue;
        private final float money;
        private final String payType;

        public RechargeCardAsyncTask(PayListener payListener, Integer spmValue, float money, String payType) {
            this.payListener = payListener;
            this.spmValue = spmValue;
            this.money = money;
            this.payType = payType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so onPayStart comes
            // before the result callback.
            payListener.onPayStart();
        }

        @Override
        protected String doInBackground(byte[]... bytes) {
            byte[] aByte = bytes[0];
            // A fresh socket per request; the reply comes back as a hex string, or as null, which
            // onPostExecute treats as a network failure.
            Socket socket = new Socket();
            String result = SimpleSocketRequestUtils.sendTCPRequest_byte(socket, NetHelp.Host_1(), NetHelp.Port_1(), aByte, 60);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtils.i("返回结果：" + s);
            // A null reply reports failure with the flag true, while the short-reply and
            // rejected-code cases below pass false.
            if (s == null) {
                payListener.onPayFailed("请检查网络设置", payType, true, spmValue, money);
                return;
            }
            // Replies under 50 hex characters are refused before parsing.
            if (s.length() < 50) {
                payListener.onPayFailed("返回包类型过短", payType, false, spmValue, money);
                return;
            }
            try {
                Map map = Parse8583.parse8583(StringUtils.hex2byte(s));

                // Success is decided on the response code while it is still in hex form; any other
                // code is turned into a message through ErrorMsg8583.
                if (((String) map.get("F39")).equals("3030")) {
                    // The success object is filled from the reply: details from F63, F11 as it
                    // stands, and F37 and F54 converted from hex text.
                    PaymentInfoMagcard magcard = PayParseDataUtils.parseData_Consume((String) map.get("F63"));
                    magcard.sysNO = (String) map.get("F11");
                    magcard.transid = StringUtils.hex2String((String) map.get("F37"));
                    int scorec = Integer.parseInt(StringUtils.hex2String((String) map.get("F54")));
                    // F54 holds the card balance after the load in cents. For example, 1234 becomes 12.34.
                    double integral = scorec / 100d; //卡余额
                    magcard.integral = AppUtils.formatDouble2(integral);
                    payListener.onPaySuccess(magcard, payType, spmValue, null);
                    LogUtils.i("响应编码：" + StringUtils.hex2String((String) map.get("F39")));
                } else {
                    String msg = ErrorMsg8583.getErrorMsg(StringUtils.hex2String((String) map.get("F39")));
                    LogUtils.i("响应编码：" + StringUtils.hex2String((String) map.get("F39")));
                    payListener.onPayFailed(msg, payType, false, spmValue, money);
                }
            } catch (UnsupportedEncodingException e) {
                // Only an encoding error from parsing is caught here; it is reported with the flag
                // true, like a null reply.
                e.printStackTrace();
                payListener.onPayFailed(e.getMessage(), payType, true, spmValue, money);
            }
        }
    }
}
