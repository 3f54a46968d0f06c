/*
 * Formats receipts and QR codes and sends them to a printer, and runs a two-step printer status
 * check. Each print method writes a fixed sequence of byte arrays to MainActivity.rtcFrameThread,
 * mixing command constants from SPPrintCommond with GBK-encoded text, so the order of the writes
 * is the receipt layout. The status check is a small state machine kept in querryState.
 * checkPrintStatus registers, arms a timer and sends a status query; handlePrinterRes reads the
 * reply, may send a second query, and reports the result to the stored OnPrinterStatusListener.
 * The timer, progress dialog, listener and QR header array con3 are static and shared by every
 * caller.
 */
package com.dev;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solviza.smartpay.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.MainActivity;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayResBean;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * Every member is static, so only one status check, one listener and one QR header buffer exist
 * across the whole app at any time.
 */
public class SPPrintUtils {
    /**
     * 0-空闲/1-检测打印机状态/2-检测纸张状态
     */
    public static int querryState = 0;
    /**
     * Armed by checkPrintStatus; handlePrinterRes cancels it and sets it to null as soon as any
     * printer reply arrives.
     */
    private static Timer timer_print;
    /**
     * Shown only when checkPrintStatus is asked for it. It is dismissed either by a printer reply
     * in handlePrinterRes or by a what-0 message on handler_print.
     */
    private static ProgressHUD hud_print;
    /**
     * Holds a single listener. Each checkPrintStatus call replaces the previous one, so results
     * always go to the most recent caller.
     */
    private static OnPrinterStatusListener printerStatusListener;
    /**
     * This handler is passed to the timer in checkPrintStatus. A message with what 0 closes the
     * progress dialog and reports onUnregister; messages with any other what value are ignored.
     */
    private static Handler handler_print = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                AppUtils.dismissDialog(hud_print);
                if (printerStatusListener != null) {
                    printerStatusListener.onUnregister();
                }
            }
        };
    };

    /**
     * 检测打印机状态
     */
    public static void checkPrintStatus(Activity a, boolean showHud, OnPrinterStatusListener listener) {
        // The listener is stored before registering, so the failure branch below can report to the
        // same caller.
        printerStatusListener = listener;
        // When register() returns false, no query is sent, querryState is left unchanged and
        // onUnregister is called at once.
        if (MainActivity.rtcFrameThread.register()) {
            // The state is set before the query is written, so the reply is read as a status reply
            // by handlePrinterRes.
            querryState = 1;
            timer_print = AppUtils.showCheckCodeTimer(handler_print, 2);
            if (showHud) {
                hud_print = ProgressHUD.show(a, null, false, null);
            }
            // The reply arrives later through handlePrinterRes; this method returns without
            // waiting for it.
            MainActivity.rtcFrameThread.write(SPPrintCommond.devicestatus);
        } else {
            if (printerStatusListener != null) {
                printerStatusListener.onUnregister();
            }
        }
    }

    // 电子发票用
    static byte[] start = new byte[] { 0x0a, };
    /**
     * start and con1 to con5 are the bytes printQR writes around the QR data. con3 is the only one
     * changed at run time: printQR overwrites its index 3 on every call, so the array keeps the
     * length from the previous call.
     */
    static byte[] con1 = new byte[] { 0x1D, 0x28, 0x6B, 0x03, 0x00, (byte) 0x31, 0x43, 0x07 };
    static byte[] con2 = new byte[] { 0x1D, 0x28, 0x6B, 0x03, 0x00, (byte) 0x31, 0x45, (byte) 0x31 };
    static byte[] con3 = new byte[] { 0x1D, 0x28, 0x6B, 0x09, 0x00, (byte) 0x31, (byte) 0x50, (byte) 0x30 };
    static byte[] con4 = new byte[] { 0x1D, 0x28, 0x6B, 0x03, 0x00, (byte) 0x31, 0x51, (byte) 0x30, };
    static byte[] con5 = new byte[] { 0x0A, 0x0A, 0x0A, };;

    /**
     * 处理打印机返回数据
     */
    public static void handlePrinterRes(Intent intent) {
        // The dialog is closed and the timer cancelled before anything else, so a reply always
        // stops the timeout path, even when querryState is 0 and the reply is ignored.
        AppUtils.dismissDialog(hud_print);
        try {
            if (timer_print != null) {
                timer_print.cancel();
                timer_print = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State 1 means the reply answers the device-status query. State 2 means it answers the
        // follow-up paper query. In state 0 replies are dropped.
        switch (querryState) {
        case 1:
            if (intent != null) {
                String msg = intent.getStringExtra("content");
                // The fifth character of "content" decides the result: "0" calls onConnect, "1"
                // moves to state 2 and sends SPPrintCommond.zhi, and any other value leaves state
                // 1 with no callback. A null or shorter content throws here.
                String text = msg.substring(4, 5);
                if (text.equals("0")) {
                    if (printerStatusListener != null) {
                        printerStatusListener.onConnect();
                    }
                } else if (text.equals("1")) {
                    // The second query is written without arming a new timer, because the timer
                    // was already cancelled above.
                    querryState = 2;
                    MainActivity.rtcFrameThread.write(SPPrintCommond.zhi);
                }
            }
            break;
        case 2:
            // The state is reset before the reply is read, so later replies are ignored until a
            // new checkPrintStatus.
            querryState = 0;
            if (intent != null) {
                String msg = intent.getStringExtra("content");
                // In the paper reply, a third character of "1" reports onNoPaper. Any other value
                // reports onprintError.
                String r = msg.substring(2, 3);
                if (r.equals("1")) {
                    if (printerStatusListener != null) {
                        printerStatusListener.onNoPaper();
                    }
                } else {
                    if (printerStatusListener != null) {
                        printerStatusListener.onprintError();
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * 打印测试数据
     */
    public static void printTestData() {
        try {
            // Prints a sample fuel receipt with fixed values, in the same write order as
            // printData, and then adds a QR section. Any exception is printed and ends the receipt
            // at that point.
            MainActivity.rtcFrameThread.write(SPPrintCommond.m90);

            intiSprintTitle("加油支付小票".getBytes("gbk"));

            MainActivity.rtcFrameThread.write("油站名称：测试油站".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n凭证编号：123456789".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n油品：90".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n枪号：1".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n单价：0.65元/升".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n升数：1升".getBytes("gbk"));

            MainActivity.rtcFrameThread.write("\n支付方式：微信支付".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n金额：".getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanon);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaoon);
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            MainActivity.rtcFrameThread.write("\n200元".getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanoff);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaooff);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write("===============================".getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n谢谢惠顾，欢迎再次光临！".getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);

            // Appends the QR section built from a fixed string, to check QR output as well as
            // text.
            printQR("http://nnfp.jss.com.cn/invoice/scan/k.action?jskpCode=DND3E7&orderno=20170815185402116212&expiretime=1503399242141");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加油支付打印
     */
    public static void printData(PayContentBean payContentBean) {
        // orderbean must be non-null. Its fields are read without checks, and any failure skips
        // every remaining write through the outer catch.
        OrderBean orderbean = payContentBean.orderbean;
        GoodsOrderlBean goodsOrderlBean = payContentBean.goodsOrderlBean;

        try {
            MainActivity.rtcFrameThread.write(SPPrintCommond.m90);
            intiSprintTitle("加油支付小票".getBytes("gbk"));

            MainActivity.rtcFrameThread.write(("油站名称：" + orderbean.stationname).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n凭证编号：" + orderbean.tradeno.trim()).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n油品：" + orderbean.oilname).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n枪号：" + orderbean.gunno).getBytes("gbk"));
            // Price and volume are fixed-point strings. Six leading characters form the whole part
            // of the price and five form the whole part of the volume; the rest is the fraction.
            // For example, price "00000650" becomes "000006.50" before AppUtils.doubleValue. The
            // inner catch lets the receipt continue without these two lines if parsing fails.
            try {
                MainActivity.rtcFrameThread.write(("\n单价：" + AppUtils.doubleValue(orderbean.price.trim().substring(0, 6) + "."
                        + orderbean.price.trim().substring(6)) + "元/升").getBytes("gbk"));
                MainActivity.rtcFrameThread.write(("\n升数：" + AppUtils.doubleValue(orderbean.amount.trim().substring(0, 5) + "."
                        + orderbean.amount.trim().substring(5)) + "升").getBytes("gbk"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only payway "07" and "06" print a payment-method line. Any other code prints none.
            if (orderbean.payway.equals("07")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：微信支付").getBytes("gbk"));
            } else if (orderbean.payway.equals("06")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：支付宝支付").getBytes("gbk"));
            }
            MainActivity.rtcFrameThread.write(("\n金额：").getBytes("gbk"));
            // The amount is printed after zifubeikuanon, zifubeigaoon and juzhong. The two off
            // commands written after it restore the normal body settings.
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanon);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaoon);
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            // The money field uses six whole digits, the same as price. It sits outside the inner
            // try, so a bad value here cuts the receipt short.
            MainActivity.rtcFrameThread.write(("\n" + AppUtils.doubleValue(orderbean.money.trim().substring(0, 6) + "."
                    + orderbean.money.trim().substring(6)) + "元").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanoff);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaooff);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(("===============================").getBytes("gbk"));
            MainActivity.rtcFrameThread.write("\n谢谢惠顾，欢迎再次光临！".getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加油支付打印
     */
    public static void printData_t(PayContentBean payContentBean) {
        // Prints an itemised receipt: an optional fuel line, then the goods list, then totals,
        // payment split and an optional invoice QR. goodsOrderlBean and its content must be
        // non-null, but orderbean may be null.
        OrderBean orderbean = payContentBean.orderbean;
        boolean noOilGoods = payContentBean.noOilGoods;
        GoodsOrderlBean goodsOrderlBean = payContentBean.goodsOrderlBean;
        List<GoodsBean> goods = goodsOrderlBean.content.goods;
        String oilPrice = "";
        String oilAmount = "";
        String oilMoney = "";
        String stationName = "";
        try {
            // The fuel figures stay empty when noOilGoods is set or there is no order. In that
            // case the fuel line is skipped and the station name falls back to the stored setting.
            if (!noOilGoods && orderbean != null) {
                oilPrice = AppUtils.doubleValue(orderbean.price.trim().substring(0, 6) + "." + orderbean.price.trim().substring(6));
                oilAmount = AppUtils.doubleValue(orderbean.amount.trim().substring(0, 5) + "." + orderbean.amount.trim().substring(5));
                // The fuel total is the parsed money minus fav_money. For example, "00020000"
                // becomes "000200.00", which is 200.0; with fav_money 5 the printed value is
                // "195.0". Float arithmetic is used, so the text can carry float rounding.
                oilMoney = "" + (Float.parseFloat(AppUtils.doubleValue(orderbean.money.trim().substring(0, 6) + "." + orderbean.money.trim().substring(6))) - payContentBean.orderbean.fav_money);
                stationName = orderbean.stationname;
            }

            MainActivity.rtcFrameThread.write(SPPrintCommond.m90);
            intiSprintTitle("加油支付小票".getBytes("gbk"));

            // An empty station name from the order falls back to the "stationname" value read
            // through MyApplication.spm.
            MainActivity.rtcFrameThread.write(("油站名称：" + (TextUtils.isEmpty(stationName) ? MyApplication.spm.getValue("stationname", String.class) : stationName))
                    .getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n凭证编号：" + payContentBean.orderId.trim()).getBytes("gbk"));
            // An empty card number prints a fixed non-member label instead of an account number.
            MainActivity.rtcFrameThread.write((
                    "\n会员账号：" + (android.text.TextUtils.isEmpty(payContentBean.cardInfo.cardnumber) ? "非会员" : payContentBean.cardInfo.cardnumber)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);

            // The goods table has a header row, and each item takes two lines: the name first,
            // then 12 spaces and price, quantity and subtotal each padded to 10 characters by
            // getFormatString.
            MainActivity.rtcFrameThread.write(("\n商品名称   单价   数量   金额").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n-------------------------------").getBytes("gbk"));
            if (!noOilGoods && orderbean != null) {
                MainActivity.rtcFrameThread.write(("\n" + orderbean.oilname.trim() + "\n            " + getFormatString(oilPrice, 10) + getFormatString(oilAmount, 10) + getFormatString(oilMoney, 10)).getBytes("gbk"));
            }
            for (GoodsBean goodsBean : goods) {
                String goodsName = goodsBean.goodsName;
                // Goods whose type is "2" get a bracketed prefix. All other types print the name
                // as it is. A null type throws here.
                if (goodsBean.type.equals("2")) {
                    MainActivity.rtcFrameThread.write(("\n[赠]" + goodsName + "\n            " + getFormatString(goodsBean.price, 10) + getFormatString("" + goodsBean.quantity, 10) + getFormatString(""
                            + goodsBean.subtotal, 10)).getBytes("gbk"));
                } else {
                    MainActivity.rtcFrameThread.write(("\n" + goodsName + "\n            " + getFormatString(goodsBean.price, 10) + getFormatString("" + goodsBean.quantity, 10)
                            + getFormatString("" + goodsBean.subtotal, 10)).getBytes("gbk"));
                }
            }
            MainActivity.rtcFrameThread.write(("\n-------------------------------").getBytes("gbk"));
            // zuiduiqi is set before the totals block, which follows the layout built by
            // formatString.
            MainActivity.rtcFrameThread.write(SPPrintCommond.zuiduiqi);
            // 商品数量
            double goodsTotal = goodsOrderlBean.content.goodsTotal;
            // formatString returns only the padded label. The value is written by the next write,
            // so each pair of writes makes one total line.
            MainActivity.rtcFrameThread.write(("\n" + formatString("商品数量", "" + goodsTotal)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write((goodsTotal + "").getBytes("gbk"));
            // 应付
            String receivableTotal = AppUtils.format2Double(Double.parseDouble(goodsOrderlBean.content.receivableTotal));
            MainActivity.rtcFrameThread.write(("\n" + formatString("应付", receivableTotal)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write((receivableTotal + "").getBytes("gbk"));
            // 实收
            String shishou = AppUtils.format2Double(payContentBean.cardInfo.payMoneyTotal - Double.parseDouble(payContentBean.payDiscount));
            MainActivity.rtcFrameThread.write(("\n" + formatString("实收", shishou)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write((shishou + "").getBytes("gbk"));
            // 节省
            double discountTotal = goodsOrderlBean.content.discountTotal;
            double receivableTotal2 = Double.parseDouble(goodsOrderlBean.content.receivableTotal);
            // The savings line is capped at the receivable amount. For example, a discount of 30
            // on a receivable of 25 prints 25.00.
            if (discountTotal > receivableTotal2) {
                discountTotal = receivableTotal2;
            }
            MainActivity.rtcFrameThread.write(("\n" + formatString("节省", AppUtils.format2Double(discountTotal))).getBytes("gbk"));
            MainActivity.rtcFrameThread.write((AppUtils.format2Double(discountTotal)).getBytes("gbk"));
            // 金额构成
            String formatDouble = AppUtils.format2Double(payContentBean.cardInfo.payMoney);
            // payway codes 07, 06, 02 and 01 each print their own payment label with payMoney.
            // Other codes, or a null order, print no payment line.
            if (orderbean != null && orderbean.payway.equals("07")) {
                MainActivity.rtcFrameThread.write(("\n" + formatString("微信支付", formatDouble) + formatDouble).getBytes("gbk"));
            } else if (orderbean != null && orderbean.payway.equals("06")) {
                MainActivity.rtcFrameThread.write(("\n" + formatString("支付宝支付", formatDouble) + formatDouble).getBytes("gbk"));
            } else if (orderbean != null && orderbean.payway.equals("02")) {
                MainActivity.rtcFrameThread.write(("\n" + formatString("银联支付", formatDouble) + formatDouble).getBytes("gbk"));
            } else if (orderbean != null && orderbean.payway.equals("01")) {
                MainActivity.rtcFrameThread.write(("\n" + formatString("储值卡支付", formatDouble) + formatDouble).getBytes("gbk"));
            }
            // 积分支付数额
            if (orderbean != null && orderbean.payway.equals("03")) {
                MainActivity.rtcFrameThread.write(("\n" + formatString("积分支付", payContentBean.cardInfo.payMoney_jf) + payContentBean.cardInfo.payMoney_jf).getBytes("gbk"));
            } else if (orderbean != null && orderbean.payway_jf.equals("03")) {
                MainActivity.rtcFrameThread.write(("\n" + formatString("积分支付", payContentBean.cardInfo.payMoney_jf) + payContentBean.cardInfo.payMoney_jf).getBytes("gbk"));
            }

            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            MainActivity.rtcFrameThread.write(("\n===============================").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n谢谢惠顾佳和便利店\n欢迎再次光临！").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);

            // The QR section is added only when liuShuiBean.isInvoice is exactly "1". Otherwise
            // the method ends after the receipt footer.
            if (payContentBean.liuShuiBean.isInvoice == null || !payContentBean.liuShuiBean.isInvoice.equals("1")) {
                return;
            }
            // Without a QRUrl, a text notice and three line feeds are printed in place of the QR
            // code.
            if (!TextUtils.isEmpty(payContentBean.QRUrl)) {
                printQR(payContentBean.QRUrl);
            } else {
                MainActivity.rtcFrameThread.write("电子发票提取二维码打印失败，请凭小票至柜台开具发票".getBytes("GBK"));
                MainActivity.rtcFrameThread.write(SPPrintCommond.line);
                MainActivity.rtcFrameThread.write(SPPrintCommond.line);
                MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            }
        } catch (Exception e) {
            // Any failure after the first write leaves a partial receipt on paper. The toast tells
            // the user printing went wrong.
            e.printStackTrace();
            ToastUtil.showMiddleMsg(MyApplication.mContext, "打印异常");
        }
    }

    /**
     * Pads str on the right with spaces up to totalLength. Longer strings are returned unchanged,
     * not cut, which pushes the following columns right. A null str throws.
     */
    public static String getFormatString(String str, int totalLength) {
        if (totalLength > str.length()) {
            for (int i = 0, n = totalLength - str.length(); i < n; i++) {
                str += " ";
            }
        }
        return str;
    }

    /**
     * Pads the label so that label plus value fill 31 columns, counting each label character as
     * two columns. For example, a two-character label with "12.50" gives 2*2+5=9, so 22 spaces are
     * added. The result holds only the label and its padding. A null label or value returns an
     * empty string.
     */
    public static String formatString(String label, String value) {
        if (label == null || value == null) {
            return "";
        }
        int length = (label.length() * 2) + value.length();
        if (31 > length) {
            for (int i = 0; i < 31 - length; i++) {
                label += " ";
            }
        }
        return label;
    }

    /**
     * 充值支付打印
     */
    public static void printData_Recharge(PayContentBean payContentBean) {
        // Prints a recharge receipt from cardInfo, with orderbean used only for the payment
        // method. Both must be non-null. The station name always comes from the stored setting.
        OrderBean orderbean = payContentBean.orderbean;
        PaymentInfoMagcard cardInfo = payContentBean.cardInfo;

        try {
            MainActivity.rtcFrameThread.write(SPPrintCommond.m90);
            intiSprintTitle("充值支付小票".getBytes("gbk"));

            MainActivity.rtcFrameThread.write(("油站名称：" + MyApplication.spm.getValue("stationname", String.class)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n凭证编号：" + cardInfo.transid.trim()).getBytes("gbk"));
            MainActivity.rtcFrameThread
                    .write(("\n会员账号：" + (android.text.TextUtils.isEmpty(payContentBean.cardInfo.cardnumber) ? "非会员" : payContentBean.cardInfo.cardnumber)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n实收金额：" + cardInfo.payMoney).getBytes("gbk"));
            // The gift line is skipped when no bonus was given.
            if (cardInfo.giveMoney != 0) {
                MainActivity.rtcFrameThread.write(("\n赠送金额：" + cardInfo.giveMoney).getBytes("gbk"));
            }
            // The credited total adds giveMoney and payMoney as numbers. For example, 100 paid and
            // 20 given prints 120 as the credited amount.
            MainActivity.rtcFrameThread.write(("\n实充金额：" + (cardInfo.giveMoney + cardInfo.payMoney)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n账户余额：" + cardInfo.account_balance).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n交易时间：" + MyTime.getTime_()).getBytes("gbk"));

            // Only payway 07, 06 and 02 print a method line here. Code 01 has no line on this
            // receipt.
            if (orderbean.payway.equals("07")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：微信支付").getBytes("gbk"));
            } else if (orderbean.payway.equals("06")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：支付宝支付").getBytes("gbk"));
            } else if (orderbean.payway.equals("02")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：银联支付").getBytes("gbk"));
            }

            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(("===============================").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            MainActivity.rtcFrameThread.write(("\n谢谢惠顾，欢迎再次光临！").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扣款凭证打印
     */
    public static void printData_koukuan(PayContentBean payContentBean) {
        // Prints a deduction voucher from payResBean, which must be non-null. Card number, paid
        // amount and payment account are printed exactly as stored.
        PayResBean payResBean = payContentBean.payResBean;
        OrderBean orderbean = payContentBean.orderbean;

        try {
            MainActivity.rtcFrameThread.write(SPPrintCommond.m90);
            intiSprintTitle("充值扣款凭证".getBytes("gbk"));

            MainActivity.rtcFrameThread.write(("油站名称：" + MyApplication.spm.getValue("stationname", String.class)).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n凭证编号：" + payResBean.tradecode.trim()).getBytes("gbk"));
            // The card number is printed raw here, with no non-member fallback; a null prints as
            // "null".
            MainActivity.rtcFrameThread.write(("\n会员账号：" + payContentBean.cardInfo.cardnumber).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n实收金额：" + payResBean.shishowmoney).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n支付账号：" + payResBean.payaccount).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n交易时间：" + MyTime.getTime_()).getBytes("gbk"));

            if (orderbean.payway.equals("07")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：微信支付").getBytes("gbk"));
            } else if (orderbean.payway.equals("06")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：支付宝支付").getBytes("gbk"));
            } else if (orderbean.payway.equals("02")) {
                MainActivity.rtcFrameThread.write(("\n支付方式：银联支付").getBytes("gbk"));
            }

            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(("===============================").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            MainActivity.rtcFrameThread.write(("\n谢谢惠顾，欢迎再次光临！").getBytes("gbk"));
            MainActivity.rtcFrameThread.write(("\n" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a title: zifubeikuanon, zifubeigaoon and juzhong go before the bytes, and two line
     * feeds follow. It then writes the two matching off commands and zuiduiqi, so the body after
     * it starts from those settings.
     */
    private static void intiSprintTitle(byte[] bys) throws UnsupportedEncodingException {
        MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanon);
        MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaoon);
        MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
        MainActivity.rtcFrameThread.write(bys);
        MainActivity.rtcFrameThread.write(SPPrintCommond.line);
        MainActivity.rtcFrameThread.write(SPPrintCommond.line);
        MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanoff);
        MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaooff);
        MainActivity.rtcFrameThread.write(SPPrintCommond.zuiduiqi);
    }

    /**
     * Builds one QR print command: con3 with its length byte set, followed by the bytes of str
     * converted through AppUtils.stringToAsciiTo16 and SimpleSocketRequestUtils.hexStringToBytes.
     * A captioned header and the R.string.QR text are written before the command.
     */
    public static void printQR(String str) {
        try {
            int len = str.length();
            byte[] orderBytes = SimpleSocketRequestUtils.hexStringToBytes(AppUtils.stringToAsciiTo16(str));
            // The length byte is the string length plus 3, turned into a hex string. For example,
            // a 100-character string gives 103, which is "67". Lengths above 256 give 0.
            String bit = Integer.toHexString(len <= 256 ? (len + 3) : 0);
            byte[] byteBit = SimpleSocketRequestUtils.hexStringToBytes(bit);
            // Only the first parsed byte is stored into the shared con3 array, so a later call
            // overwrites this value.
            con3[3] = byteBit[0];
            byte[] printByte = concat(con3, orderBytes);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanon);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaoon);
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);
            MainActivity.rtcFrameThread.write("电子发票提取二维码".getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeikuanoff);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zifubeigaooff);
            MainActivity.rtcFrameThread.write(SPPrintCommond.zuiduiqi);

            // This text comes from the app's string resources, so it can change per locale without
            // changes here.
            MainActivity.rtcFrameThread.write(MyApplication.mContext.getResources().getString(R.string.QR).getBytes("gbk"));
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.juzhong);

            // The write order start, con1, con2, the data command, con4 and con5 matters: the data
            // bytes are written after con1 and con2 and before con4.
            MainActivity.rtcFrameThread.write(start);
            MainActivity.rtcFrameThread.write(con1);
            MainActivity.rtcFrameThread.write(con2);
            MainActivity.rtcFrameThread.write(printByte);
            MainActivity.rtcFrameThread.write(con4);
            MainActivity.rtcFrameThread.write(con5);

            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
            MainActivity.rtcFrameThread.write(SPPrintCommond.line);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** 合并两个数组 */
    public static byte[] concat(byte[] first, byte[] second) {
        // Returns a new array holding first followed by second; neither input is changed. A null
        // argument throws.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Callbacks from checkPrintStatus, handlePrinterRes and handler_print. At most one result
     * callback fires for each reply or timeout message.
     */
    public interface OnPrinterStatusListener {
        void onConnectError();

        /**
         * 操作打印机通讯协议成功/打印机已连接上
         */
        void onConnect();

        /**
         * 打印机通讯注册失败或响应超时
         */
        void onUnregister();

        /**
         * 无纸
         */
        void onNoPaper();

        /**
         * 无纸以外的打印机错误
         */
        void onprintError();
    }
}
