/*
 * Builds ISO 8583-style requests for sign-in, balance query, sale, settlement and reversal, sends
 * each to one host over TCP from an AsyncTask, and reacts to the parsed reply. Every builder fills
 * fields on the object from Bean8583ISO.getInstance(), serialises them with getConcatAllParm, puts
 * the body's length from intToByte2 in front, and executes a task with the result. The preference
 * store spm carries state between messages: "sysNo" is the trace number, "sign_in" is the F60
 * written at sign-in and read back by the other four messages, and "f2" is written by the sale and
 * read by the reversal. A reply counts as approved when F39 equals "3030"; any other code is
 * decoded and shown through ErrorMsg8583.
 */
package net.sourceforge.gallarel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

import static net.sourceforge.gallarel.activity.ISO8583.Header8583.GETBALANCE;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.GETBALANCE3;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.GETBALANCE_Bitmap;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.LOGON;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.LOGON3;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.REVERSAL_FOR_SALE;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.REVERSAL_FOR_SALE3;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.SALE;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.SALE3;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.SALE_bitMap;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.SETTLEMENT;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.SETTLEMENT3;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.field22;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.field24;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.field25;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.field41_ASC;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.field42_ASC;
import static net.sourceforge.gallarel.activity.ISO8583.Header8583.field64;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.bcd2Str;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.byte2hex;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.concatAll;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.double2String3;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.double2String_All4;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.double2String_All_12;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.hex2String;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.hex2byte;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.int2BCD;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.intToByte2;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.str2Bcd;
import static net.sourceforge.gallarel.socket.connect2EDC.StringUtils.string2Hex;
import static net.sourceforge.gallarel.tools.Constants.isExist_Three_Track;
import static net.sourceforge.gallarel.tools.Constants.isExist_Tow_Track;

public class TestActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate; date and banci are read twice, once when the
     * sign-in is built and again when its approval arrives.
     */
    @InjectView(R.id.et_banci)
    EditText etBanci;
    @InjectView(R.id.et_workerNo)
    EditText etWorkerNo;
    @InjectView(R.id.et_date)
    EditText etDate;
    @InjectView(R.id.bt_singIns)
    Button btSingIns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test8583);
        // Must come after setContentView, because the views are looked up by id in the layout it
        // inflates; until then the four fields are null.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.bt_singIns})
    public void onViewClicked() {
        // The trimmed inputs are joined in the order worker number, banci, date to form the
        // sign-in data.
        String workerNo = etWorkerNo.getText().toString().trim();
        String banci = etBanci.getText().toString().trim();
        String date = etDate.getText().toString().trim();

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        //签到
        int signDataLength =   (workerNo+banci+date).length();
        // The length counts characters of the joined text, while the data is that text hex-encoded
        // and turned back into bytes; inputs "12", "3" and "45" join to "12345", giving length 5.
        String signDataHex =   string2Hex(workerNo+banci+date);
        byte[] signData =   hex2byte(signDataHex);


        // The sign-in header is LOGON alone, whereas query and sale append a bitmap string to
        // theirs.
        bean8583ISO.header = hex2byte(LOGON);
        bean8583ISO.F3     = hex2byte(LOGON3);
        // F11 takes the trace number stored in preferences; the in-memory counter is set one past
        // it and written back, so both hold the next number whoever advanced the stored one.
        bean8583ISO.F11    = int2BCD(spm.getIntValue("sysNo"), 6);
        Bean8583ISO.SysNo    = spm.getIntValue("sysNo") + 1;
        spm.setIntValue("sysNo",Bean8583ISO.SysNo);
        bean8583ISO.F12    = str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13    = str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F24    = hex2byte(field24);
        bean8583ISO.F25    = hex2byte(field25);
        bean8583ISO.F41    = hex2byte(field41_ASC);
        bean8583ISO.F42    = hex2byte(field42_ASC);
        // F60 is the length as BCD at width 4, followed by the data bytes.
        bean8583ISO.F60 = concatAll(int2BCD(signDataLength, 4), signData);
        // Stored as hex before the request is sent, so query, sale, settlement and reversal reuse
        // the last sign-in built, whether or not the host approved it.
        spm.setValue("sign_in", byte2hex(bean8583ISO.F60), String.class);
        // The serialised fields get their own length from intToByte2 in front; all five message
        // kinds are framed this way.
        byte[] b = bean8583ISO.getConcatAllParm();
        byte[] b2 = concatAll(intToByte2(b.length),b);
        LogUtils.i("签到数据 hex:"+byte2hex(b2));
        // The reply is handled on the main thread in SignInAsyncTask.onPostExecute.
        new SignInAsyncTask().execute(b2);
    }

    /**
     * Sends a request and handles the reply as a sign-in response. cz also uses this task for a
     * reversal, whose approval is only shown.
     */
    class SignInAsyncTask extends AsyncTask<byte[], Void, String> {
        /**
         * False by default, so a plain execute treats the reply as a sign-in; cz sets it before
         * execute.
         */
        boolean isReversal;

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] signIn = params[0];
            // Opens a new Socket to NetHelp's first host and port, passing 60 as the last
            // argument; the reply comes back as a hex string, or null.
            String signString = SimpleSocketRequestUtils.sendTCPRequest_byte(
                    new Socket(), NetHelp.Host_1(),
                    NetHelp.Port_1(), signIn, 60);
            return signString;
        }

        @Override
        protected void onPostExecute(String signString) {
            super.onPostExecute(signString);
            LogUtils.i("返回结果：" + signString);
            // A null reply ends handling with no toast.
            if (signString == null)
                return;

            Map<String, String> hashmap = null;
            try {
                // The hex reply is turned back into bytes and parsed into a map from field names
                // such as "F39" to hex strings.
                hashmap = Parse8583.parse8583(hex2byte(signString));
                // The reversal case is tested first, so an approved reversal never saves goods or
                // sign-in values.
                if (hashmap.get("F39").equals("3030") && isReversal) {
                    ToastUtil.showToast(getApplication(), "冲正成功");
                } else if (hashmap.get("F39").equals("3030")) {

                    //签到成功
                    //保存限制菜单
                    DbMangerUtils.saveLimitGoods(PayParseDataUtils.parseData_SignIn(hashmap.get("F63")));
                    ToastUtil.showToast(getApplication(), "签到成功");
                    // Date and banci are read from the inputs when the reply arrives, so edits
                    // made while waiting are what gets stored.
                    String date = etDate.getText().toString().trim();
                    String banci = etBanci.getText().toString().trim();
                    spm.setValue("signInDate" ,date , String.class);
                    spm.setValue("signInBan" ,banci , String.class);
                }else {
                    // F39 is decoded from hex to text before the lookup, so ErrorMsg8583 receives
                    // the response code as characters.
                    String errorCode = hashmap.get("F39");
                    String errorMsg = ErrorMsg8583.getErrorMsg( hex2String(errorCode));
                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                }
            } catch (UnsupportedEncodingException e) {
                // A decoding failure is only printed; no toast is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a balance query for the fixed card number below; besides the sign-in fields it sets
     * F2, F22, F48, F52, F63 and F64.
     */
    public void query(View view) {
        String cardNo = "8888128001000000211";
        int f2Length = cardNo.length();

        // An odd digit count is padded with "f" so str2Bcd gets whole bytes, while f2Length keeps
        // the unpadded count: this 19-digit number declares 19 and is sent as 20 nibbles.
        if ((cardNo.length()%2) != 0)
            cardNo = cardNo + "f";

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();

        // Byte index 4 of the bitmap is masked by the track flags: 0xCF clears its 0x20 and 0x10
        // bits, 0xEF clears only 0x10.
        byte[] bs = hex2byte(GETBALANCE_Bitmap);
        if (!isExist_Tow_Track)
            bs[4] = (byte) (bs[4] & 0xCF);
        if (!isExist_Three_Track)
            bs[4] = (byte) (bs[4] & 0xEF);
        // The masked bitmap is written back into the static GETBALANCE_Bitmap, so bits cleared
        // here stay cleared for every later query in the process.
        GETBALANCE_Bitmap = byte2hex(bs);
        bean8583ISO.header = hex2byte(GETBALANCE+GETBALANCE_Bitmap);

        boolean isTow = isExist_Tow_Track;
        boolean isThree = isExist_Three_Track;

        bean8583ISO.F2 = concatAll(int2BCD(f2Length, 2), str2Bcd(cardNo));
        byte2hex(bean8583ISO.F2);

        bean8583ISO.F3 = hex2byte(GETBALANCE3);
        // As in sign-in and settlement, the trace number is the stored one, then advanced.
        bean8583ISO.F11 = int2BCD(spm.getIntValue("sysNo"), 6);
        Bean8583ISO.SysNo = spm.getIntValue("sysNo") + 1;
        spm.setIntValue("sysNo", Bean8583ISO.SysNo);
        bean8583ISO.F12    = str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13    = str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F22 = hex2byte(field22);
        bean8583ISO.F24 = hex2byte(field24);
        bean8583ISO.F25 = hex2byte(field25);
        bean8583ISO.F41 = hex2byte(field41_ASC);
        bean8583ISO.F42 = hex2byte(field42_ASC);

        // F48 is the length 8 in BCD followed by eight fixed bytes.
        bean8583ISO.F48 = concatAll(int2BCD(8, 2), hex2byte("2020202020202020"));

        bean8583ISO.F52 = hex2byte("DC1A71754DBD40E5");

        // F60 is the sign-in data saved by onViewClicked, decoded back from hex.
        bean8583ISO.F60 = hex2byte(spm.getValue("sign_in", String.class));


        // The F63 content is assembled as hex text: the card type constant, two zero BCD values,
        // two runs of ASCII zeros hex-encoded, twenty literal zero digits and a zero BCD value at
        // width 4.
        String content = Constants.CardType
                + byte2hex(int2BCD(0, 2)) //有效期
                + byte2hex(int2BCD(0, 2)) //密码
                + string2Hex("000000") //费用
                + string2Hex("00000000") //商家掌柜id
                + "00000000000000000000" //tag
                + byte2hex(int2BCD(0, 4)); //原交易批次号
        // The prefix is the byte count of the hex content, with an odd digit count rounded up: 40
        // digits give 20, 41 give 21.
        bean8583ISO.F63 = concatAll(int2BCD((content.length()+1)/2, 4), hex2byte(content));
        String a = byte2hex(bean8583ISO.F63);

        bean8583ISO.F64 = hex2byte(field64);

        byte[] b = bean8583ISO.getConcatAllParm();
        byte[] b2 = concatAll(intToByte2(b.length),b);
        String q = byte2hex(b2);
        // queryAsyncTask handles the reply.
        new queryAsyncTask().execute(b2);

    }

    /**
     * Sends a sale of one item priced 11.0 with quantity 1.0 and payment type "04"; ePurchaseText
     * "0" makes consume take its branch without an e-receipt.
     */
    public void consume(View view) {
        E_wallet_Data e_wallet_data = new E_wallet_Data();
        // TermID is F41's constant decoded from hex to text, and the date-time is taken from
        // MyTime at call time.
        e_wallet_data.TermID = hex2String(field41_ASC);//终端号
        e_wallet_data.FpNum  = "00"; //发票号
        e_wallet_data.datetime = MyTime.getTime_FileName();

        //商品
        POSSaleStruct posSaleStruct = new POSSaleStruct();
        // The goods fields are stored hex-encoded, because consume appends them to the hex F63
        // content as they stand.
        posSaleStruct.goodsTypeCode = string2Hex("19");//应用码
        posSaleStruct.goodsPrice = string2Hex(StringUtils.double2String(11.0));
        posSaleStruct.gov_limit  = string2Hex(double2String_All4(0));
        posSaleStruct.lowest     = string2Hex(double2String_All4(0));
        posSaleStruct.disc_price = string2Hex(double2String_All4(11.0));
        posSaleStruct.num        = string2Hex(double2String3(1.0));
        posSaleStruct.totalMoney = string2Hex(StringUtils.double2String(11.0));
        posSaleStruct.discount   = string2Hex(StringUtils.double2String(0.0));
        posSaleStruct.disc_mode  = "00";
        posSaleStruct.disc_id = "0000000000000000";
        posSaleStruct.cal_type= "30";

        ArrayList<POSSaleStruct> saleGoodList = new ArrayList<>();
        saleGoodList.add(posSaleStruct);

        String cardNo = "0000000000000000000";
        float  totalAmount = 11;
        String ePurchaseText = "0";
        consume(cardNo,totalAmount,"04",ePurchaseText,e_wallet_data,saleGoodList);
    }

    /**
     * number is the payment type and also chooses F52; the strings in e_wallet_data and in each
     * goods entry are appended to the F63 hex content unchanged.
     */
    public void consume(String cardNo, float totalAmount, String number, String ePurchaseText, E_wallet_Data e_wallet_data, List<POSSaleStruct> saleGoodList) {
        // A null list returns before the trace number is taken, so the counter does not move; an
        // empty list still sends, with a goods count of 0.
        if (saleGoodList == null){
            return;
        }
        int f2Length = cardNo.length();

        if ((cardNo.length()%2) != 0)
            cardNo = cardNo + "f";

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();

        bean8583ISO.header = hex2byte(SALE+SALE_bitMap);
        // As in query, F2 declares the length before padding: 19 for a 19-digit number.
        bean8583ISO.F2 = concatAll(int2BCD(f2Length, 2), str2Bcd(cardNo));
        // The encoded F2 is saved under "f2" for cz, so a later reversal repeats the card of the
        // most recently built sale.
        spm.setValue("f2", byte2hex(bean8583ISO.F2), String.class);
        bean8583ISO.F3 = hex2byte(SALE3);
        // F4 is the amount formatted by double2String_All_12, then BCD-encoded.
        bean8583ISO.F4 = str2Bcd(double2String_All_12(totalAmount));
        bean8583ISO.F11 = int2BCD(spm.getIntValue("sysNo"), 6);
        Bean8583ISO.SysNo = spm.getIntValue("sysNo") + 1;
        spm.setIntValue("sysNo", Bean8583ISO.SysNo);
        bean8583ISO.F12    = str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13    = str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F22 = hex2byte(field22);
        bean8583ISO.F24 = hex2byte(field24);
        bean8583ISO.F25 = hex2byte(field25);
        bean8583ISO.F41 = hex2byte(field41_ASC);
        bean8583ISO.F42 = hex2byte(field42_ASC);
        // Payment types "01" and "03" send an empty F52; any other type sends eight zero bytes.
        if (number.equals("01") || number.equals("03"))
            bean8583ISO.F52 = hex2byte("");
        else
            bean8583ISO.F52 = hex2byte("0000000000000000");
        bean8583ISO.F60 = hex2byte(spm.getValue("sign_in", String.class));
        // The content starts with the payment type, then the same zero values as the query's F63,
        // without its card type and tag.
        String content = number
                + byte2hex(int2BCD(0, 2)) //有效期
                + byte2hex(int2BCD(0, 2)) //密码
                + string2Hex("000000") //费用
                + string2Hex("00000000"); //商家掌柜id;
        // With an e-receipt, its text is hex-encoded, passed to getZiJieString2 with 44 and
        // hex-encoded again, PayType echoes the payment type and PayWay is "01"; otherwise the
        // same call gets an empty string and the pair is "00" and "03".
        if(!ePurchaseText.equals("0")){
            //有电子小票
            e_wallet_data.ePurchaseID = string2Hex(AppUtils.getZiJieString2(44, string2Hex(ePurchaseText)));
            e_wallet_data.PayType = number;
            e_wallet_data.PayWay  = "01";
        }else {
            e_wallet_data.ePurchaseID = string2Hex(AppUtils.getZiJieString2(44,""));
            e_wallet_data.PayType = "00";
            e_wallet_data.PayWay  = "03";
        }
        // The wallet fields are appended in this order, ending with unUse as it stands on the
        // object.
        content = content +  e_wallet_data.TermID+e_wallet_data.FpNum+e_wallet_data.datetime+
                  e_wallet_data.ePurchaseID+e_wallet_data.PayType+
                  e_wallet_data.PayWay+e_wallet_data.unUse;
        // The goods count is BCD at width 4, followed by the eleven fields of each item in the
        // order below.
        content = content + (byte2hex(int2BCD(saleGoodList.size(),4)));
        for (POSSaleStruct posSaleStruct : saleGoodList){
            content = content +
                      posSaleStruct.goodsTypeCode +
                      posSaleStruct.goodsPrice +
                      posSaleStruct.gov_limit +
                      posSaleStruct.lowest+
                      posSaleStruct.disc_price+
                      posSaleStruct.num+
                      posSaleStruct.totalMoney+
                      posSaleStruct.discount+
                      posSaleStruct.disc_mode+
                      posSaleStruct.disc_id+
                      posSaleStruct.cal_type;
        }


        // Same byte-count prefix as the query's F63.
        bean8583ISO.F63 = concatAll(int2BCD((content.length()+1)/2, 4), hex2byte(content));
        String a = byte2hex(bean8583ISO.F63);

        bean8583ISO.F64 = hex2byte(field64);

        byte[] b = bean8583ISO.getConcatAllParm();
        byte[] b2 = concatAll(intToByte2(b.length),b);
        String q = byte2hex(b2);
        // consumeAsyncTask handles the reply.
        new consumeAsyncTask().execute(b2);
    }

    /**
     * Like sign-in, the settlement sets no F2, F22, F52 or F64; its totals are fixed in the code
     * below.
     */
    public void clearing(View view) {
        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        bean8583ISO.header = hex2byte(SETTLEMENT);
        bean8583ISO.F3 = hex2byte(SETTLEMENT3);
        String s = byte2hex(bean8583ISO.getConcatAllParm());

        bean8583ISO.F11 = int2BCD(spm.getIntValue("sysNo"), 6);
        Bean8583ISO.SysNo    = spm.getIntValue("sysNo") + 1;
        spm.setIntValue("sysNo",Bean8583ISO.SysNo);
        bean8583ISO.F12    = str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13    = str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F24 = hex2byte(field24);
        bean8583ISO.F25 = hex2byte(field25);
        bean8583ISO.F41 = hex2byte(field41_ASC);
        bean8583ISO.F42 = hex2byte(field42_ASC);
        bean8583ISO.F60 = hex2byte(spm.getValue("sign_in", String.class));
        // The totals are formatted as decimal text by the StringUtils helpers, joined, and
        // hex-encoded as one string, unlike the sale content whose parts arrive encoded one by
        // one.
        String content = string2Hex(StringUtils.double2String_All4(0) + //消费总笔数
                StringUtils.double2String_All_12(0.0)+ //消费总金额
                StringUtils.double2String_All_12(0.0)+ //电子钱包消费总金额
                StringUtils.double2String_All3(1) + //电子钱包冲正笔数
                 StringUtils.double2String_All_12(100.01) + //电子钱包冲正总金额
                 StringUtils.double2String_All3(0) + //撤销笔数(闪退)
                StringUtils.double2String_All_12(0.0) + //撤销总金额（闪退）
                StringUtils.double2String_All3(0) + //退货笔数
                StringUtils.double2String_All_12(0.0)+ //退货总金额
                StringUtils.double2String_All3(0) + //圈存笔数
                StringUtils.double2String_All_12(0.0)); //圈存总金额

        // The prefix counts the bytes of that hex, as in the other F63 fields.
        bean8583ISO.F63 = concatAll(int2BCD((content.length()+1)/2, 4), hex2byte(content));
        String a = byte2hex(bean8583ISO.F63);

        byte[] b = bean8583ISO.getConcatAllParm();
        byte[] b2 = concatAll(intToByte2(b.length),b);
        String q = byte2hex(b2);

        // ClearingAsyncTask shows approval with showUIThreadInMiddle instead of showToast.
        new ClearingAsyncTask().execute(b2);
    }

    /**
     * Reverses an amount of 100 against the previous trace number.
     */
    public void chongZ(View view) {
        double price = 100;
        // Each builder stores the next number after using the current one, so the stored value
        // minus one is the latest message's number: a sale sent with 41 leaves 42 stored, and the
        // reversal carries 41.
        int lastSysNo  = spm.getIntValue("sysNo")-1;
        cz(price, lastSysNo, "0000000000000000");
    }

    /**
     * sysNo is the trace number of the transaction being reversed and leaves the stored counter
     * untouched; s becomes F52 through str2Bcd, where the sale used hex2byte.
     */
    public void cz(double totalAmount, int sysNo, String s) {
        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        bean8583ISO.header = hex2byte(REVERSAL_FOR_SALE);
        // F2 is read from the "f2" preference, which the sale writes.
        bean8583ISO.F2 = hex2byte(spm.getValue("f2", String.class));
        bean8583ISO.F3 = hex2byte(REVERSAL_FOR_SALE3);
        bean8583ISO.F4 = str2Bcd(double2String_All_12(totalAmount));
        // F11 repeats the original trace number instead of taking a new one.
        bean8583ISO.F11 = int2BCD(sysNo, 6);
        bean8583ISO.F12    = str2Bcd(MyTime.geTime_HHmmss());
        bean8583ISO.F13    = str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F22 = hex2byte(field22);
        bean8583ISO.F24 = hex2byte(field24);
        bean8583ISO.F25 = hex2byte(field25);
        bean8583ISO.F41 = hex2byte(field41_ASC);
        bean8583ISO.F42 = hex2byte(field42_ASC);
        bean8583ISO.F52 = str2Bcd(s);
        bean8583ISO.F60 = hex2byte(spm.getValue("sign_in", String.class));
        // F62 carries the original transaction's trace number as six digits, together with the
        // length prefix.
        String hex = string2Hex(StringUtils.double2String_All6(sysNo));
        // For trace number 41 the text is "000041", which hex-encodes to 12 digits, so the prefix
        // is 6.
        bean8583ISO.F62 = concatAll(int2BCD((hex.length()+1)/2, 4), hex2byte(hex));
        byte[] b = bean8583ISO.getConcatAllParm();
        byte[] b2 = concatAll(intToByte2(b.length),b);
        LogUtils.i("签到数据 hex:"+byte2hex(b2));
        SignInAsyncTask reversal = new SignInAsyncTask();
        // Must be set before execute, because onPostExecute reads it when the reply arrives.
        reversal.isReversal = true;
        reversal.execute(b2);
    }

    /**
     * Sends exactly as SignInAsyncTask does; only the handling of the reply differs.
     */
    private class queryAsyncTask extends AsyncTask<byte[], Void, String>{
        @Override
        protected String doInBackground(byte[]... params) {
            byte[] b2 = params[0];
            String signString = SimpleSocketRequestUtils.sendTCPRequest_byte(
                    new Socket(), NetHelp.Host_1(),
                    NetHelp.Port_1(), b2, 60);
            return signString;
        }

        @Override
        protected void onPostExecute(String signString) {
            super.onPostExecute(signString);
            LogUtils.i("返回结果：" + signString);
            if (signString == null)
                return;

            Map<String, String> hashmap = null;
            try {
                hashmap = Parse8583.parse8583(hex2byte(signString));
                if (hashmap.get("F39").equals("3030")) {
                    String amount = hashmap.get("F4");
                    String amountE = "";
                    // F4 is decoded to text and F48 from BCD only when present; a missing or empty
                    // field leaves an empty string.
                    if (!TextUtils.isEmpty(amount)) {
                        amountE = hex2String(amount);
                    }
                    String f48 = hashmap.get("F48");
                    String cardNo = "";
                    if (!TextUtils.isEmpty(f48)) {
                        cardNo = bcd2Str(hex2byte(f48));
                    }
                    String f63 = hashmap.get("F63");
                    // Only F63 is passed on, to parseData_query; an approved query shows no toast.
                    PayParseDataUtils.parseData_query(f63);
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                } else {
                    String errorCode = hashmap.get("F39");
                    String errorMsg = ErrorMsg8583.getErrorMsg( hex2String(errorCode));
                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same way as the other tasks; on approval F63 goes to parseData_Consume before the
     * success toast.
     */
    private class consumeAsyncTask extends AsyncTask<byte[], Void, String>{

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] b2 = params[0];
            String signString = SimpleSocketRequestUtils.sendTCPRequest_byte(
                    new Socket(), NetHelp.Host_1(),
                    NetHelp.Port_1(), b2, 60);
            return signString;
        }

        @Override
        protected void onPostExecute(String signString) {
            super.onPostExecute(signString);
            LogUtils.i("返回结果：" + signString);
            if (signString == null)
                return;

            Map<String, String> hashmap = null;
            try {
                hashmap = Parse8583.parse8583(hex2byte(signString));
                if (hashmap.get("F39").equals("3030")) {
                    String f63 = hashmap.get("F63");
                    PayParseDataUtils.parseData_Consume(f63);
                    ToastUtil.showToast(getApplicationContext(), "交易成功");
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                } else {
                    String errorCode = hashmap.get("F39");
                    String errorMsg = ErrorMsg8583.getErrorMsg( hex2String(errorCode));
                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same way as the other tasks; an approved settlement only logs and shows a toast.
     */
    private class ClearingAsyncTask extends AsyncTask<byte[], Void, String>{
        @Override
        protected String doInBackground(byte[]... params) {
            byte[] b2 = params[0];
            String signString = SimpleSocketRequestUtils.sendTCPRequest_byte(
                    new Socket(), NetHelp.Host_1(),
                    NetHelp.Port_1(), b2, 60);
            return signString;
        }

        @Override
        protected void onPostExecute(String signString) {
            super.onPostExecute(signString);
            LogUtils.i("返回结果：" + signString);

            if (signString == null)
                return;

            Map<String, String> hashmap = null;
            try {
                hashmap = Parse8583.parse8583(hex2byte(signString));
                if (hashmap.get("F39").equals("3030")) {
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                    ToastUtil.showUIThreadInMiddle(getApplicationContext(),"结算成功");
                } else {
                    String errorCode = hashmap.get("F39");
                    String errorMsg = ErrorMsg8583.getErrorMsg( hex2String(errorCode));
                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                    LogUtils.i("响应编码：" + hex2String(hashmap.get("F39")));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
