/*
 * Builds and sends ISO 8583 reversal messages for a sale, a void, a recharge and a password
 * change, each over a new TCP socket. Each public method fills the fields of the object from
 * Bean8583ISO.getInstance(). It draws a fresh sequence number for F11 from the stored "sysNo"
 * value and prefixes the packed message with a two-byte length. If the network is up, it hands the
 * bytes to an AsyncTask. That task reports start, success or failure to the ReverseListener, and a
 * failure also carries the pay type and the identifying string it was given.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Interface.ReverseListener;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

public class ReverseUtil {

    /**
     * Reverses a sale; index picks the stored F2 value and also fills F62, and ac_ic only matters
     * for pay types "01" and "03", where it feeds the F52 digest.
     */
    public static void reverse(final String pay_type, final float tran_amount, String ac_ic, final Integer index, final ReverseListener reverseListener) {
        // An empty or null card value becomes sixteen '0' characters, so the digest below always
        // has input.
        if (TextUtils.isEmpty(ac_ic)) {
            ac_ic = "0000000000000000";
        }
        Bean8583ISO bean8583 = Bean8583ISO.getInstance();
        bean8583.header = StringUtils.hex2byte(Header8583.REVERSAL_FOR_SALE); // 消息头
        // The lookup key is "f2" plus the index as text, e.g. index 5 reads key "f25"; a null
        // index reads "f2null".
        bean8583.F2 = StringUtils.hex2byte(MyApplication.spm.getValue("f2" + index, String.class));
        bean8583.F3 = StringUtils.hex2byte(Header8583.REVERSAL_FOR_SALE3);
        // The float amount is formatted to a twelve-character string and packed as BCD, two digits
        // per byte, so twelve digits give six bytes.
        bean8583.F4 = StringUtils.str2Bcd(StringUtils.double2String_All_12(tran_amount));
        // Reads the stored sequence number and saves it plus one, so every reversal sent uses a
        // new F11 even if the request never leaves the device.
        int sysNo = SysNO.getAndUpdate_SysNO();
        bean8583.F11 = StringUtils.int2BCD(sysNo, 6);
        bean8583.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        bean8583.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583.F22 = StringUtils.hex2byte(Header8583.field22);
        bean8583.F24 = StringUtils.hex2byte(Header8583.field24);
        bean8583.F25 = StringUtils.hex2byte(Header8583.field25);

        bean8583.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        bean8583.F42 = StringUtils.hex2byte(Header8583.field42_ASC);

        // 支付类型为01、03时，F52由卡号和卡密码计算
        if (pay_type.equals("01") || pay_type.equals("03")) {
            // Characters 8 to 23 of the hex digest are kept, sixteen hex characters that hex2byte
            // turns into the eight bytes of F52.
            String md5 = AppUtils.encodeMD5("oct-afw" + ac_ic + Constants.Card_Password);
            md5 = md5.substring(8, 24);
            bean8583.F52 = StringUtils.hex2byte(md5);
        } else {
            bean8583.F52 = StringUtils.hex2byte("0000000000000000");
        }

        // F60 is copied from the stored "sign_in" hex string, so it carries whatever the last
        // saved value was.
        bean8583.F60 = StringUtils.hex2byte(MyApplication.spm.getValue("sign_in", String.class));
        // F62 is the ASCII hex of the formatted index with a four-digit BCD length in front; if
        // the formatted text is six characters, the hex is twelve characters, f62Length is 6 and
        // the prefix is int2BCD(6, 4).
        String asciiCode = StringUtils.string2Hex(StringUtils.double2String_All6(index));
        int f62Length = (asciiCode.length() + 1) / 2;
        byte[] lenbyte = StringUtils.hex2byte(asciiCode);
        bean8583.F62 = StringUtils.concatAll(StringUtils.int2BCD(f62Length, 4), lenbyte); // 数字转BCD码


        // The packed body gets a two-byte length prefix, so a 100-byte body is sent as 102 bytes.
        byte[] txt8583 = bean8583.getConcatAllParm();// 获取8583报文对象的报文

        byte[] hexLen2Byte = StringUtils.intToByte2(txt8583.length); // 获取报文的长度的byte[]
        byte[] length = hexLen2Byte;// 获取报文的长度的16进制

        byte[] sendParam = StringUtils.concatAll(length, txt8583);

        String hex = StringUtils.byte2hex(sendParam);
        LogUtils.i("签到数据 hex:" + hex);

        // The check runs after the packet is built, so the sequence number has already advanced
        // when this returns early with only a toast and no listener call.
        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
            return;
        }
        // The index travels as text and comes back as the third argument of reverseFailed.
        new ReverseAsyncTask(reverseListener, pay_type, index + "").execute(sendParam);
    }

    /**
     * Reverses a void; temp_tranF2 is both the stored F2 key suffix and the number put into F62,
     * so it must parse as an int.
     */
    public static void reverse_back(final float tran_amount, String temp_tranNo, String temp_tranF2, String temp_tranF37, final
    ReverseListener reverseListener) {
        Bean8583ISO bean8583 = Bean8583ISO.getInstance();
        bean8583.header = StringUtils.hex2byte(Header8583.REVERSAL_FOR_VOID_Bitmap); // 消息头
        bean8583.F2 = StringUtils.hex2byte(MyApplication.spm.getValue("f2" + temp_tranF2, String.class));
        bean8583.F3 = StringUtils.hex2byte(Header8583.REVERSAL_FOR_VOID_SALE3);
        bean8583.F4 = StringUtils.str2Bcd(StringUtils.double2String_All_12(tran_amount));
        int sysNo = SysNO.getAndUpdate_SysNO();
        bean8583.F11 = StringUtils.int2BCD(sysNo, 6);
        bean8583.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        bean8583.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583.F22 = StringUtils.hex2byte(Header8583.field22);
        bean8583.F24 = StringUtils.hex2byte(Header8583.field24);
        bean8583.F25 = StringUtils.hex2byte(Header8583.field25);

        // The original reference is parsed as a number and left-padded to twelve digits, e.g.
        // "1234" becomes "000000001234", then sent as twelve ASCII bytes; non-numeric text throws
        // NumberFormatException before anything is sent.
        DecimalFormat df = new DecimalFormat("000000000000");
        String trace = df.format(Double.parseDouble(temp_tranF37));
        String trace_asc = StringUtils.string2Hex(trace);
        byte[] F37 = StringUtils.hex2byte(trace_asc);
        bean8583.F37 = F37;

        bean8583.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        bean8583.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
        // Sixteen '0' digits packed as BCD give eight zero bytes for F52.
        bean8583.F52 = StringUtils.str2Bcd("0000000000000000");

        bean8583.F60 = StringUtils.hex2byte(MyApplication.spm.getValue("sign_in", String.class));
        String asciiCode = StringUtils.string2Hex(StringUtils.double2String_All6(Integer.parseInt(temp_tranF2)));
        int f62Length = (asciiCode.length() + 1) / 2;
        byte[] lenbyte = StringUtils.hex2byte(asciiCode);
        bean8583.F62 = StringUtils.concatAll(StringUtils.int2BCD(f62Length, 4), lenbyte); // 数字转BCD码

        byte[] txt8583 = bean8583.getConcatAllParm();// 获取8583报文对象的报文

        byte[] hexLen2Byte = StringUtils.intToByte2(txt8583.length); // 获取报文的长度的byte[]
        byte[] length = hexLen2Byte;// 获取报文的长度的16进制

        byte[] sendParam = StringUtils.concatAll(length, txt8583);

        String hex = StringUtils.byte2hex(sendParam);
        LogUtils.i(" hex:" + hex);

        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
            return;
        }
        // The void path passes an empty pay type, so the listener can tell it apart from a sale
        // reversal.
        new ReverseAsyncTask(reverseListener, "", temp_tranF2 + "").execute(sendParam);
    }

    /**
     * Reverses a recharge; the card number is sent as given rather than read from stored F2, and
     * temp_tranNo must parse as an int for F62.
     */
    public static void rechargeMoney_Reverse(float tran_amount, String temp_tran_sale_f2, String temp_tranNo, ReverseListener mListener) {

        // The digit count is taken before padding, so the length prefix counts only real digits.
        int lengID = temp_tran_sale_f2.length();

        // An odd-length number gets a trailing 'f' so BCD packing fills whole bytes, e.g. 19
        // digits become 20 characters and 10 bytes with a length prefix of 19.
        if (temp_tran_sale_f2.length() % 2 != 0) {
            temp_tran_sale_f2 = temp_tran_sale_f2 + "f";
        }
        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        bean8583ISO.header = StringUtils.hex2byte(Header8583.REVERSAL_BTYPE_LOAD_Reverse_Bitmap);// 消息头
        bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(lengID, 2), StringUtils.str2Bcd(temp_tran_sale_f2));
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.REVERSAL_BTYPE_LOAD_Reverse_SALE3);  // 处理码改成充值3
        //域4 ： 转账金额
        String transMoney = StringUtils.double2String_All_12(tran_amount);
        bean8583ISO.F4 = StringUtils.str2Bcd(transMoney);
        int sysNo = SysNO.getAndUpdate_SysNO();
        bean8583ISO.F11 = StringUtils.int2BCD(sysNo, 6);
        bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
        bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
        bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);

        bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);

        // F48 is a two-digit BCD length of 8 followed by the ASCII bytes of eight '0' characters.
        bean8583ISO.F48 = StringUtils.concatAll(StringUtils.int2BCD(8, 2), StringUtils.hex2byte(StringUtils.string2Hex("00000000")));

        bean8583ISO.F60 = StringUtils.hex2byte(MyApplication.spm.getValue("sign_in", String.class));
        String asciiCode = StringUtils.string2Hex(StringUtils.double2String_All6(Integer.parseInt(temp_tranNo)));
        int f62Length = (asciiCode.length() + 1) / 2;
        byte[] lenbyte = StringUtils.hex2byte(asciiCode);
        bean8583ISO.F62 = StringUtils.concatAll(StringUtils.int2BCD(f62Length, 4), lenbyte); // 数字转BCD码
        byte[] txt8583 = bean8583ISO.getConcatAllParm();// 获取8583报文对象的报文
        byte[] hexLen2Byte = StringUtils.intToByte2(txt8583.length); // 获取报文的长度的byte[]
        byte[] length = hexLen2Byte;// 获取报文的长度的16进制
        byte[] sendParam = StringUtils.concatAll(length, txt8583);
        String hex = StringUtils.byte2hex(sendParam);
        LogUtils.i(" hex:" + hex);

        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
            return;
        }
        new ReverseAsyncTask(mListener, "", temp_tranNo + "").execute(sendParam);
    }

    /**
     * Reverses a password change for a magnetic or IC card; with an empty cardNo, temp_tran_amount
     * is sent as track-3 data in F36 instead, and it also writes global state in Constants and
     * Header8583.
     */
    public static void changePwdReverse(String cardNo, String temp_tran_amount, String temp_tar_accauthcode, String temp_tar_anthcode, String temp_tranNo, ReadCardUtils.ActionType actionType, ReverseListener mListener) {
        // Both track flags are reset first so values from an earlier call never leak into this
        // bitmap.
        Constants.isExist_Tow_Track = false;
        Constants.isExist_Three_Track = false;
        String temp_F36 = "";
        if (!TextUtils.isEmpty(cardNo)) {
            if (actionType == ReadCardUtils.ActionType.MSCARD) {
                Constants.isExist_Tow_Track = true;
            }
            Constants.cardNo = cardNo;
        } else {
            if (!TextUtils.isEmpty(temp_tran_amount)) {
                Constants.isExist_Three_Track = true;
                temp_F36 = temp_tran_amount;
            }
            cardNo = "";
        }
        String ky = "";
        // Only magnetic cards get ky, a sixteen-character slice of the digest that is sent later
        // in F48 as ASCII.
        if (actionType == ReadCardUtils.ActionType.MSCARD) {
            ky = AppUtils.encodeMD5("oct-afw" + cardNo + temp_tar_accauthcode);
            ky = ky.substring(8, 24);
        }
        // The mac slice is built for every card type and ends up as the eight bytes of F52.
        String mac = AppUtils.encodeMD5("oct-afw" + cardNo + temp_tar_anthcode);
        mac = mac.substring(8, 24);
        // lengID is taken before padding, as in rechargeMoney_Reverse, and an empty card number
        // gives length 0.
        int lengID = cardNo.length();
        if (cardNo.length() % 2 != 0) {
            cardNo = cardNo + "f";
        }
        //发送密文
        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        // Magnetic and IC cards start from different bitmaps; only the IC path sets F2 here.
        byte[] bitmap = StringUtils.hex2byte(Header8583.CHANDG_PSW_Bitmap_MSCARD_REVERSE);//磁条卡位图
        if (actionType == ReadCardUtils.ActionType.ICCARD) {
            bitmap = StringUtils.hex2byte(Header8583.CHANDG_PSW_Bitmap_ICCARD_REVERSE);//IC卡位图
            bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(lengID, 2), StringUtils.str2Bcd(cardNo));
        }
        // Byte 4 of an ISO 8583 primary bitmap holds fields 33 to 40, so 0xDF clears the field 35
        // bit and 0xEF clears the field 36 bit, which matches F35 and F36 only being filled when
        // their flags are set.
        if (!Constants.isExist_Tow_Track) {
            bitmap[4] = (byte) (bitmap[4] & 0xDF);
        }
        if (!Constants.isExist_Three_Track) {
            bitmap[4] = (byte) (bitmap[4] & 0xEF);
        }
        // The adjusted bitmap is stored in a static field, so other readers see the bitmap of the
        // latest call.
        Header8583.CHANDG_PSW_Bitmap_REVERSE = StringUtils.byte2hex(bitmap);
        bean8583ISO.header = StringUtils.hex2byte(Header8583.CHANDG_PSW_REVERSE + Header8583.CHANDG_PSW_Bitmap_REVERSE);//消息头
        // F35 carries the padded card number as BCD after a two-digit BCD length of the unpadded
        // digits.
        if (Constants.isExist_Tow_Track) {
            String hex = StringUtils.byte2hex(StringUtils.str2Bcd(cardNo));
            //F35.
            bean8583ISO.F35 = StringUtils.concatAll(StringUtils.int2BCD(lengID, 2), StringUtils.str2Bcd(cardNo));
            String hex35 = StringUtils.byte2hex(bean8583ISO.F35);
        }
        // The F36 length is the byte count of the BCD data, e.g. 20 digits give 10 bytes and a
        // four-digit BCD prefix of 10.
        if (Constants.isExist_Three_Track) {
            byte[] hex36 = StringUtils.str2Bcd(temp_F36);
            String hex36string = StringUtils.byte2hex(hex36);
            int length = hex36string.length();
            int f36Length = (length + 1) / 2;
            bean8583ISO.F36 = StringUtils.concatAll(StringUtils.int2BCD(f36Length, 4), hex36); // 数字转BCD码
        }
        if (actionType == ReadCardUtils.ActionType.ICCARD) {
            bean8583ISO.F2 = StringUtils.concatAll(StringUtils.int2BCD(lengID, 2), StringUtils.str2Bcd(cardNo));
        }
        //F3.
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.CHANDG_PSW3_REVERSE);
        //F11.
        Integer sysNo = MyApplication.spm.getIntValue("sysNo");
        // The current "sysNo" goes into F11 and the stored value is raised by one, as SysNO does;
        // the task is then given the raised value.
        bean8583ISO.F11 = StringUtils.int2BCD(sysNo, 6);
        sysNo = sysNo + 1;
        MyApplication.spm.setIntValue("sysNo", sysNo);
        //F12.
        bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        //F13.
        bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        //F22
        bean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
        //F24
        bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
        //F25
        bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);

        //F41
        bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
        //F42
        bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
        //F48
        if (actionType == ReadCardUtils.ActionType.MSCARD) {
            // The prefix is the character count of ky, which is 16 when encodeMD5 returns hex.
            bean8583ISO.F48 = StringUtils.concatAll(StringUtils.int2BCD(ky.length(), 2), StringUtils.hex2byte(StringUtils.string2Hex(ky)));
        } else if (actionType == ReadCardUtils.ActionType.ICCARD) {
            // IC cards send characters 3 to 10 of the padded card number, so the number needs at
            // least 11 characters or substring throws.
            String F48IC = cardNo.substring(3, 11);
            bean8583ISO.F48 = StringUtils.concatAll(StringUtils.int2BCD(F48IC.length(), 2), StringUtils.hex2byte(StringUtils.string2Hex(F48IC)));
        }
        //f52
        bean8583ISO.F52 = StringUtils.hex2byte(mac);

        bean8583ISO.F60 = StringUtils.hex2byte(MyApplication.spm.getValue("sign_in", String.class));
        String asciiCode = StringUtils.string2Hex(StringUtils.double2String_All6(Integer.parseInt(temp_tranNo)));
        int f62Length = (asciiCode.length() + 1) / 2;
        byte[] lenbyte = StringUtils.hex2byte(asciiCode);
        bean8583ISO.F62 = StringUtils.concatAll(StringUtils.int2BCD(f62Length, 4), lenbyte); // 数字转BCD码
        // F64 is a fixed value from Header8583 and is not computed from the message.
        bean8583ISO.F64 = StringUtils.hex2byte(Header8583.field64);
        byte[] txt8583 = bean8583ISO.getConcatAllParm();// 获取发送8583报文对象的报文
        byte[] hexLen2Byte = StringUtils.intToByte2(txt8583.length); // 获取报文的长度的byte[]
        byte[] length = hexLen2Byte;// 获取报文的长度的16进制
        byte[] sendParam = StringUtils.concatAll(length, txt8583);
        String hex_8583 = StringUtils.byte2hex(sendParam);
        LogUtil.e("ym", "改密码冲正请求报文" + hex_8583);
        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
            return;
        }
        // This path uses its own task class, which always reports an empty pay type.
        new changePwdReverseAsyncTask(sysNo, mListener).execute(sendParam);
    }

    /**
     * Sends the password-change reversal and reports to the listener; it never reports the
     * short-packet case that ReverseAsyncTask checks for.
     */
    private static class changePwdReverseAsyncTask extends AsyncTask<byte[], Void, String> {

        private ReverseListener reverseListener;
        private int spmValue;

        public changePwdReverseAsyncTask(int spmValue, ReverseListener reverseListener) {
            this.spmValue = spmValue;
            this.reverseListener = reverseListener;
        }

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] sendPacket = params[0];
            // A new socket to the first configured host and port is used per request; the reply
            // comes back as a hex string, or null on failure.
            return SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp.Port_1(), sendPacket, 60);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogUtils.i("返回结果：" + result);
            // A null reply is reported as a network error and nothing is parsed.
            if (result == null) {
                reverseListener.reverseFailed("网络异常", "", spmValue + "");
                return;
            }
            try {
                // Success means F39 equals "3030" as hex text; a missing F39 throws in the cast or
                // equals and is reported as a parse error.
                Map bank9583 = Parse8583.parse8583(StringUtils.hex2byte(result));
                if (((String) bank9583.get("F39")).equals("3030")) {
                    reverseListener.reverseSuccess();
                } else {
                    String respon_code = ErrorMsg8583.getErrorMsg(StringUtils.hex2String((String) bank9583.get("F39")));
                    LogUtils.i("响应编码：" + StringUtils.hex2String((String) bank9583.get("F39")));
                    reverseListener.reverseFailed(respon_code, "", spmValue + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or lookup exception becomes one generic parse-error failure.
                reverseListener.reverseFailed("返回包解析异常", "", spmValue + "");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            reverseListener.reverseStart();
        }
    }

    /**
     * Shared by the sale, void and recharge reversals; payType and spmValue are only passed back
     * through reverseFailed.
     */
    private static class ReverseAsyncTask extends AsyncTask<byte[], Void, String> {

        private final ReverseListener reverseListener;
        private final String payType;
        private final String spmValue;

        public ReverseAsyncTask(ReverseListener reverseListener, String payType, String spmValue) {
            this.reverseListener = reverseListener;
            this.payType = payType;
            this.spmValue = spmValue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // reverseStart runs before the background send, so the listener always gets a start
            // before any result; a null listener throws here.
            reverseListener.reverseStart();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogUtils.i("返回结果：" + result);
            if (result == null) {
                reverseListener.reverseFailed("网络异常", payType, spmValue);
                return;
            }
            try {
                Map bank9583 = Parse8583.parse8583(StringUtils.hex2byte(result));
                if (((String) bank9583.get("F39")).equals("3030")) {
                    reverseListener.reverseSuccess();
                } else {
                    // The hex F39 is turned back into text to look up the message shown to the
                    // user.
                    String respon_code = ErrorMsg8583.getErrorMsg(StringUtils.hex2String((String) bank9583.get("F39")));
                    LogUtils.i("响应编码：" + StringUtils.hex2String((String) bank9583.get("F39")));
                    reverseListener.reverseFailed(respon_code, payType, spmValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A 34-character hex reply, that is 17 bytes, that fails to parse is reported as a
                // short packet rather than a parse error.
                if (result.length() == 34) {
                    reverseListener.reverseFailed("返回数据包短", payType, spmValue);
                } else {
                    reverseListener.reverseFailed("返回包解析异常", payType, spmValue);
                }
            }
        }

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] sendPacket = params[0];
            // Same socket call as the password task: a new socket per request and a null result
            // when the exchange fails.
            return SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp.Port_1(), sendPacket, 60);
        }
    }
}
