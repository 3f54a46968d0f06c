/*
 * Builds printed receipts as images and hands each one to a synchronous print call. Most print
 * methods inflate an offscreen layout whose ScrollView wraps a LinearLayout, append one view per
 * receipt row through small add helpers, then call printBitmap. printBitmap measures the rows,
 * renders them into a bitmap WIDTH pixels wide, writes it as a PNG to a fixed path on external
 * storage, passes that path to AppHelper.callSyncPrint and turns the JSON reply into a
 * PrintListener callback. printTest and pintReverse instead draw text lines straight onto a
 * fixed-size Canvas through printSingleLine. Every print reuses the same image path, so each print
 * replaces the file left by the previous one.
 */
package net.sourceforge.gallarel.N900_Device.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.Bean.OrderDetailBean;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.Bean.PosBackPrintBean;
import com.quadevex.gallarel_mobile.module.Bean.PrintResult;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;
import com.dorsaza.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.qrcode.CreateQRImageTest;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SPManager;
import net.sourceforge.gallarel.tools.ThirdUtils;

/**
 * N900 设备打印工具类
 * 将小票内容绘制成图片文件后调用打印
 */
public class PrintYsUtils {

    /**
     * WIDTH is the pixel width of every receipt bitmap and the width the ScrollView is laid out at
     * before drawing. LINE_WIDTH serves twice: as the fixed height of the canvas-drawn receipts
     * and as the wrap width handed to StaticLayout in printSingleLine.
     */
    public static final int WIDTH = 380;
    public static final int LINE_WIDTH = 400;

    private static Bitmap dstbmp;
    private static boolean hasImage = false;

    /**
     * Outcome callback for every print method. When the result goes through setPrintResult, the
     * callback runs on the UI thread. Exceptions caught inside a print method call printError on
     * whatever thread called that method.
     */
    public interface PrintListener {
        void printFinish();

        void printError(String msg);
    }

    public static void printTest(final Context context, final PrintListener printListener) {
        try {

            Bitmap bmpTest = Bitmap.createBitmap(WIDTH, LINE_WIDTH, Bitmap.Config.ARGB_8888);
            Canvas canvasTest = new Canvas(bmpTest);
            canvasTest.drawColor(Color.WHITE);
            // One paint is shared by all lines. Its size is 35 for the title and is switched to 24
            // before the body lines, so size changes must come before the printSingleLine calls
            // they affect.
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setStrokeWidth(2);
            tp.setColor(Color.BLACK);
            tp.setTypeface(Typeface.SANS_SERIF);
            tp.setTextSize(35);

            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_CENTER, 0, 0, "加油小票");
            tp.setTextSize(24);
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 50, "油站名称：测试\r\n");
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "凭证编号：123456789\r\n");
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "油品：93#\r\n");
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "枪号：03\r\n");
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "单价：￥6.95\r\n");
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "支付方式：微信支付\r\n");
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "金额：100 \r\n");

            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "设备编号：" + Header8583.TID);
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "----------------------------------------------------\r\n");

            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_CENTER, 0, 26, "谢谢惠顾，欢迎再次光临！\r\n");
            String str = AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            str = str + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_CENTER, 0, 30, str);
            canvasTest.save();
            canvasTest.restore();
            // The bitmap is written as a lossless PNG to a fixed file that the print call reads
            // back by path. The stream must be flushed and closed before callSyncPrint, or the
            // printer could read a partial image.
            String file = Environment.getExternalStorageDirectory() + "/image.png";
            System.out.println(file);
            FileOutputStream out = new FileOutputStream(new File(file));
            bmpTest.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The JSON string returned by the print call goes to setPrintResult. That method picks
            // printFinish or a specific printError message from the result code.
            String jsonResult = AppHelper.callSyncPrint(context, file);
            setPrintResult(printListener, jsonResult);
        } catch (Exception e) {
            // Any failure while drawing, writing the file or printing ends here with a generic
            // failure message, so printer-specific status is lost on this path.
            printListener.printError("打印失败");

            e.printStackTrace();
        }

    }

    /**
     * 打印加油小票
     *
     * @param context
     * @param title
     * @param tradeType
     * @param isFail    是否是交易失败打印
     * @param certNo    交易凭证
     */
    public static void pintConsumeResult(final Context context, String title,
                                         String tradeType, boolean isFail, Integer certNo,
                                         final PrintListener listener,
                                         PayContentBean bean) {
        // Builds a fuel and goods sale receipt from PayContentBean and prints it. The rows go in
        // this order: header fields, a divider, the fuel row and goods rows, a divider, the money
        // summary, the payment rows, the thanks block and, optionally, an invoice QR code.
        try {

            // Every field is reached through bean.goodsOrderlBean.content. A null anywhere along
            // that chain throws NullPointerException, which the catch at the end reports as a
            // print failure.
            OrderBean orderbean = bean.goodsOrderlBean.content.orderbean;
            List<GoodsBean> goodslist = bean.goodsOrderlBean.content.getGoods();
            // transformPrintPayType returns a label ending in a full-width colon, or an empty
            // string for a null, empty or unknown code. An empty label later suppresses that
            // payment row.
            String payWay = transformPrintPayType(bean.goodsOrderlBean.content.orderbean.payway);

            String payWay_jf = transformPrintPayType(bean.goodsOrderlBean.content.orderbean.payway_jf);

            // The inflated view is never attached to a window. It exists only as an offscreen
            // container that printBitmap measures and draws.
            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);
            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout
            // 添加标题
            addSingleLineText(context, title, 16, 44, true, 20, linearLayout);
            // 添加单行 油站名称:xxx
            addSingleTextFixedWidth(context, "油站名称：", orderbean.stationname, 12, linearLayout);

            // 添加设备编号和营业班次
            printTIDAndSignInDateAndBan(context, linearLayout, SPManager.instance(context));
            // Order ids longer than 16 characters are split across two rows. The first row holds
            // the label and the first 16 characters. The rest follows on a second row indented by
            // 20 spaces so it lines up under the value. For example, a 20-character id prints 16
            // characters, then 4.
            int orderIdLength = bean.goodsOrderlBean.content.orderId.length();
            if (orderIdLength > 16) {
                addSingleLineText(context, "订单编号：" + bean.goodsOrderlBean.content.orderId.substring(0, 16) + "\r\n", 12, 32, false, 0, linearLayout);
                addSingleLineText(context, "                    " + bean.goodsOrderlBean.content.orderId.substring(16) + "\r\n", 12, 32, false, 0, linearLayout);
            } else {
                addSingleLineText(context, "订单编号" + "：" + bean.goodsOrderlBean.content.orderId + "\r\n", 12, 32, false, 0, linearLayout);
            }
            // Only an empty or null card number skips the member row. bean.cardInfo itself must
            // not be null, or the receipt fails.
            if (!TextUtils.isEmpty(bean.cardInfo.cardnumber)){
                addSingleLineText(context, "会员账号" + "：" + bean.cardInfo.cardnumber + "\r\n", 12, 32, false, 0, linearLayout);
            }
            // A failed trade prints the caller's certNo, a failure status and the trade type. A
            // successful trade prints the server's sysNo, and only when it is present.
            if (isFail) {
                addSingleLineText(context, "交易凭证" + "：" + certNo, 12, 32, false, 0, linearLayout);
                addSingleLineText(context, "交易状态" + "：" + "失败" + "\r\n", 12, 32, false, 0, linearLayout);
                addSingleLineText(context, "交易类型" + "：" + tradeType, 12, 32, false, 0, linearLayout);
            } else {
                if (!TextUtils.isEmpty(bean.goodsOrderlBean.content.sysNo)) {
                    addSingleLineText(context, "交易凭证" + "：" + bean.goodsOrderlBean.content.sysNo, 12, 32, false, 0, linearLayout);
                }
            }

            // 添加单行交易时间
            addSingleLineText(context, "交易时间" + "：" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\r\n", 12, 32, false, 0, linearLayout);

            // The stored-value balance row appears only for login type "1" or "8". A null
            // loginType is checked first so equals cannot throw. The value printed is
            // cardInfo.integral.
            if (bean.loginType != null && (bean.loginType.equals("1") || bean.loginType.equals("8"))) {
                addSingleLineText(context, "储值余额" + "：" + bean.cardInfo.integral + "\r\n", 12, 32, false, 0, linearLayout);
            }

            // 添加虚线
            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);

            // 添加油品信息标签
            addOrderDetailTab(context, linearLayout);

            // 添加订单信息单行
            {
                // When noOilGoods is true, the fuel row is left out and only the goods list
                // follows the header. The price is parsed to a double and concatenated again, so
                // "6.950" prints as 6.95. A non-numeric price throws NumberFormatException, which
                // aborts the whole receipt.
                if (!bean.noOilGoods) {

                    addOrderDetailText(context, orderbean.oilname + "     " + "枪号:" + orderbean.gunno, "\u00A5" + Double.parseDouble(orderbean.price), orderbean.amount + "L", "\u00A5" + orderbean.money, "\u00A5" + orderbean.fav_money, linearLayout);
                }
            }

            // Adds one detail row per goods item, in list order. Price and subtotal get a yen
            // sign, and the quantity gets a multiplication sign.
            for (GoodsBean tempGoods : goodslist) {
                addOrderDetailText(context, tempGoods.goodsName, "\u00A5" + tempGoods.price, "\u00D7" + tempGoods.getQuantity(), "\u00A5" + tempGoods.subtotal, "" + tempGoods.getDiscount(), linearLayout);
            }

            // 添加虚线
            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);

            // 添加订单其他信息
            addOrderMoneySingleLine(context, "商品数量：", bean.goodsOrderlBean.content.goodsTotal + "", linearLayout);
            // Receivable total is printed as returned by getReceivableTotal, with only a yen sign
            // in front.
            addOrderMoneySingleLine(context, "应付：", "\u00A5" + bean.goodsOrderlBean.content.getReceivableTotal(), linearLayout);

            // The amount received is settleTotal plus settle_jf parsed from a string, and a
            // negative sum prints as 0.0. For example, 95.5 + "4.5" gives 100.0, formatted by
            // NumberUtils.double2StringDecimals2, while -1.5 + "0" prints ¥0.0. A null or
            // non-numeric settle_jf throws here.
            double realmoney = bean.goodsOrderlBean.content.settleTotal + Double.parseDouble(bean.goodsOrderlBean.content.settle_jf);
            if (realmoney < 0.0) {
                addOrderMoneySingleLine(context, "实收：", "\u00A5" + 0.0, linearLayout);
            } else {
                addOrderMoneySingleLine(context, "实收：", "\u00A5" + NumberUtils.double2StringDecimals2(realmoney), linearLayout);
            }
            String islg = MyApplication.spm.getValue("islg", String.class);
            {
                // The savings figure adds the order discountTotal to payDiscount and couponAmt,
                // both parsed from strings. The row is printed only when the sum is positive, with
                // a full-width minus. For example, 2.0 + "1.5" + "0" = 3.5, printed as a negative
                // 3.5.
                double accountNum = bean.goodsOrderlBean.content.discountTotal + Double.parseDouble(bean.payDiscount) + Double.parseDouble(bean.couponAmt);
                if (accountNum > 0.0) {
                    addOrderMoneySingleLine(context, "节省：", "\u00A5\uFF0D" + NumberUtils.double2StringDecimals2(accountNum), linearLayout);
                }
            }
            if (!TextUtils.isEmpty(payWay)) {
                // 主支付方式为积分支付时不单独显示
                if (!"03".equals(bean.goodsOrderlBean.content.orderbean.payway)) {
                    // A negative settleTotal prints ¥0.0 on the main payment row, matching the
                    // clamp on the amount received above.
                    if (bean.goodsOrderlBean.content.settleTotal < 0.0) {
                        addOrderMoneySingleLine(context, payWay, "\u00A5" + 0.0, linearLayout);
                    } else {
                        addOrderMoneySingleLine(context, payWay, "\u00A5" + bean.goodsOrderlBean.content.getSettleTotalString(), linearLayout);
                    }
                }
            }

            // The second payment row uses payway_jf. Only "03" maps to a label in that slot, so
            // usually this row is the points amount taken from getSettle_jfString.
            if (!TextUtils.isEmpty(payWay_jf)) {
                addOrderMoneySingleLine(context, payWay_jf, "\u00A5" + bean.goodsOrderlBean.content.getSettle_jfString(), linearLayout);
            }

            // 添加底部感谢语
            addThanksAndPrintTime(context, linearLayout);

            // 如果开发票，添加发票说明和二维码
            if (!isFail) {
                // The invoice block is added only for a successful trade with isInvoice set and a
                // non-empty QRUrl. The explanation view is appended before the QR image. It comes
                // after the thanks block, so it prints at the bottom of the receipt.
                if (bean.isInvoice) {
                    if (bean.QRUrl != null && !"".equals(bean.QRUrl) && bean.QRUrl.length() >= 1) {
                        addInvoiceExplain(context, linearLayout);
                        addImage(context, bean.QRUrl, linearLayout, listener, scrollView);
                    }
                }
            }
            // Rendering and printing happen only after every row is in the layout. Rows added
            // after this call would not reach the image.
            printBitmap(context, listener, scrollView);

        } catch (Exception e) {
            e.printStackTrace();
            listener.printError("打印失败");
        }
    }

    /**
     * Prints a reversal-failure report drawn directly on a 380 x 400 canvas, with the same
     * relative line offsets as printTest. Both payment codes must be non-null, or equals throws
     * and the catch reports a failure.
     */
    public static void pintReverse(Context context, final PrintListener listener, PayContentBean bean) {
        try {
            OrderBean orderbean = bean.goodsOrderlBean.content.orderbean;
            String payWay = "";
            // This method has its own, narrower code-to-label table than transformPrintPayType. It
            // knows only "04", "02", "07", "01" and "06". Any other code leaves payWay empty, so
            // no main payment row is drawn.
            if (bean.goodsOrderlBean.content.orderbean.payway.equals("04")) {
                payWay = "现金支付：";

            } else if (bean.goodsOrderlBean.content.orderbean.payway.equals("02")) {
                payWay = "银联支付：";
            } else if (bean.goodsOrderlBean.content.orderbean.payway.equals("07")) {
                payWay = "微信支付：";
            } else if (bean.goodsOrderlBean.content.orderbean.payway.equals("01")) {
                payWay = "储值卡支付：";
            } else if (bean.goodsOrderlBean.content.orderbean.payway.equals("06")) {
                payWay = "支付宝支付：";

            }

            String payWay_jf = "";
            // Only the points code "03" produces a second payment line; every other payway_jf
            // value leaves it out.
            if (bean.goodsOrderlBean.content.orderbean.payway_jf.equals("03")) {
                payWay_jf = "积分支付：";
            }

            // The canvas height is fixed, so the report must fit 400 px. Counting offsets: the
            // title is at 0, the station at 50, then up to ten more lines of 26. The last line
            // therefore starts at most at 50 + 10 * 26 = 310 px.
            Bitmap bmpTest = Bitmap.createBitmap(WIDTH, LINE_WIDTH, Bitmap.Config.ARGB_8888);
            Canvas canvasTest = new Canvas(bmpTest);
            canvasTest.drawColor(Color.WHITE);
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setStrokeWidth(2);
            tp.setColor(Color.BLACK);
            tp.setTypeface(Typeface.SANS_SERIF);
            tp.setTextSize(35);

            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_CENTER, 0, 0, "冲正失败报告单");
            tp.setTextSize(24);

            String lineText = "油站名称：" + orderbean.stationname + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 50, lineText);

            lineText = "凭证编号：" + orderbean.tradeno + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);

            lineText = "油品：" + orderbean.oilname + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);

            lineText = "枪号：" + orderbean.gunno + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);

            // The unit price goes through Double.parseDouble before printing. A malformed price
            // ends the report in the catch.
            lineText = "单价：\u00A5" + Double.parseDouble(orderbean.price) + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);
            if (!TextUtils.isEmpty(payWay)) {
            	// settleTotal is concatenated as a double with no currency formatting. For
            	// example, 100 prints as 100.0.
            	lineText = payWay + bean.goodsOrderlBean.content.settleTotal + "\r\n";
            	canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);
            }
            if (!TextUtils.isEmpty(payWay_jf)){
	            lineText = payWay_jf + bean.goodsOrderlBean.content.settle_jf + "\r\n";
	            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);
            }
            lineText = "交易状态：" + "失败" + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, lineText);

            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_NORMAL, 0, 26, "----------------------------------------------------\r\n");

            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_CENTER, 0, 26, "谢谢惠顾，欢迎再次光临！\r\n");
            String str = AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            str = str + "\r\n";
            canvasTest = printSingleLine(canvasTest, tp, Layout.Alignment.ALIGN_CENTER, 0, 26, str);
            canvasTest.save();
            canvasTest.restore();
            String file = Environment.getExternalStorageDirectory() + "/image.png";
            System.out.println(file);
            FileOutputStream out = new FileOutputStream(new File(file));
            bmpTest.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The reply from callSyncPrint is not examined here. printFinish is called on the
            // calling thread as soon as the call returns without throwing.
            AppHelper.callSyncPrint(context, file);
            listener.printFinish();
        } catch (Exception e) {

            e.printStackTrace();
            listener.printError("打印失败");

        }
    }

    /**
     * Prints a refund or reprint receipt from an OrdersBean and its detail rows. The layout is the
     * same as the sale receipt, but the header holds station number, order id, trade serial and
     * consume time, followed by up to two payment rows.
     */
    public static void pintReverseBackOut(Context context, String title, boolean isFail, Integer certNo, final PrintListener listener, OrdersBean bean, ArrayList<OrderDetailBean> orderDetailBeens) {
        try {

            // Both payment codes go through transformPrintPayType, so null or unknown codes yield
            // empty labels and skip their rows.
            String payWay1 = transformPrintPayType(bean.getPayWay1());// 支付方式1

            String payWay2 = transformPrintPayType(bean.getPayWay2());// 支付方式2

            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);
            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout
            // 添加标题
            addSingleLineText(context, title, 16, 44, true, 20, linearLayout);
            // 添加单行 油站编号:xxx
            addSingleTextFixedWidth(context, "油站编号：", bean.getStationNo(), 12, linearLayout);

            // 添加设备编号和营业班次
            SPManager manager = SPManager.instance(context);
            printTIDAndSignInDateAndBan(context, linearLayout, manager);
            addSingleLineText(context, "订单编号" + "：" + bean.getOrderid() + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "交易流水" + "：" + bean.getTradeNo() + "\r\n", 12, 32, false, 0, linearLayout);

            addSingleLineText(context, "消费时间" + "：" + bean.getConsumeTime() + "\r\n", 12, 32, false, 0, linearLayout);
            if (!TextUtils.isEmpty(payWay1)) {
                // The first payment row prefixes money_pay with a yen sign. The second row prints
                // money_jf with no currency sign.
                addSingleLineText(context, payWay1 + "\u00A5" + bean.getMoney_pay() + "\r\n", 12, 32, false, 0, linearLayout);
            }
            if (!TextUtils.isEmpty(payWay2)) {
                addSingleLineText(context, payWay2 + bean.getMoney_jf() + "\r\n", 12, 32, false, 0, linearLayout);
            }

            // The card row uses the two-column fixed-width layout and appears only when a card
            // number is present.
            if(!TextUtils.isEmpty(bean.getCardNum())) {
                addSingleTextFixedWidth(context, "卡号/ID" + "：", bean.getCardNum(), 12, linearLayout);
            }
            // On failure, the caller's certNo and a failed status are printed. Otherwise, the
            // stored sysNO from the order is printed.
            if (isFail) {
                addSingleLineText(context, "交易凭证" + "：" + certNo, 12, 32, false, 0, linearLayout);
                addSingleLineText(context, "交易状态" + "：" + "失败", 12, 32, false, 0, linearLayout);
            } else {
                addSingleLineText(context, "交易凭证" + "：" + bean.getSysNO() + "\r\n", 12, 32, false, 0, linearLayout);
            }

            // 添加虚线
            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);

            // 添加油品信息标签
            addOrderDetailTab(context, linearLayout);

            // 添加订单信息单行
            for (OrderDetailBean detail : orderDetailBeens) {
                // Each detail bean adds one row. Its goods count string goes in unchanged as the
                // quantity text. A null detail list throws, and the catch reports a failure.
                addOrderDetailText(context, detail.getGoodsName(), "\u00A5" + detail.getGoodsPrice(), detail.getGoodsCount(), "\u00A5" + detail.getTotalMoney(), "\u00A5" + detail.getDiscount(), linearLayout);
            }

            // 添加底部感谢语
            addThanksAndPrintTime(context, linearLayout);
            // No money summary block follows the detail rows here; the thanks block is the last
            // thing before rendering.
            printBitmap(context, listener, scrollView);
        } catch (Exception e) {
            e.printStackTrace();
            listener.printError("打印失败");

        }
    }

    /**
     * Prints the shift settlement report: station and shift header, three totals passed in as
     * preformatted strings, then a table with one row per BanJieBean2 entry.
     */
    public static void printBanJie(Context context, String title, List<BanJieBean2> banJieBeens, String banJieConsumeNum, String banJieConsume, String banJieSettle, final PrintListener listener) {
        try {
            SPManager manager = SPManager.instance(context);
            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);
            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout
            // 添加标题
            addSingleLineText(context, title, 16, 44, true, 20, linearLayout);
            // 添加单行 油站名称:xxx
            StationAdressBean stationAdressBean = new Gson().fromJson(manager.getValue("stationinfo", String.class), StationAdressBean.class);
            // The station name comes from the "stationinfo" JSON stored through SPManager. If that
            // value is missing, Gson returns null, reading stationname throws, and the catch
            // reports a failure.
            addSingleTextFixedWidth(context, "油站名称：", stationAdressBean.stationname, 12, linearLayout);

            // 添加设备编号和营业班次
            printTIDAndSignInDateAndBan(context, linearLayout, manager);
            addSingleLineText(context, "交易笔数：" + banJieConsumeNum, 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "消费金额：" + "\u00A5" + banJieConsume, 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "结算金额：" + "\u00A5" + banJieSettle, 12, 32, false, 0, linearLayout);

            /** 班结打印格式 */
            addBanJieTabSingleLine(context, linearLayout);
            // Rows keep list order, and a consume-type heading is shown only when it differs from
            // the previous entry. For example, types A, A, B show the heading on rows one and
            // three only. So entries must already be grouped by type for each heading to appear
            // once.
            for (int i = 0; i < banJieBeens.size(); i++) {
                BanJieBean2 banJieBean = banJieBeens.get(i);
                // 与上一条消费类型相同时不重复显示类型
                boolean showConsumeType = true;
                int position = i - 1;
                if (position >= 0) {
                    BanJieBean2 lastBanJieBean = banJieBeens.get(position);
                    // A null previous entry counts as a different type, so the current row still
                    // shows its heading.
                    if (lastBanJieBean != null) {
                        if (TextUtils.equals(lastBanJieBean.getConsumeType(), banJieBean.getConsumeType())) {
                            showConsumeType = false;
                        }
                    }
                }
                // Money is formatted with pattern "#0.00", which keeps at least one integer digit
                // and exactly two decimals. For example, 5 prints as "5.00" and 1234.5 as
                // "1234.50".
                addBanJieSingleLine(context, banJieBean.getXiaofei_Type(), banJieBean.getXiaofei_Count() + "", "\u00A5" + new DecimalFormat("#0.00").format(banJieBean.getXiaofei_Money()), showConsumeType, banJieBean.getConsumeType(), linearLayout);
            }

            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);
            String time = AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            // The print time closes the report, centred at text size 14 in a 40 px row, with no
            // thanks line.
            addSingleLineText(context, time, 14, 40, true, 0, linearLayout);
            printBitmap(context, listener, scrollView);
        } catch (Exception e) {
            e.printStackTrace();
            listener.printError("打印失败");
        }
    }

    /**
     * 打印充值小票（按 type 区分：充值成功、充值失败、充值冲正失败、重打充值小票、充值撤销）
     *
     * @param context
     * @param payWay
     * @param tradeNo
     * @param stationNo
     * @param account
     * @param amount
     * @param balance
     * @param type
     * @param refundSuccess
     * @param accountBalance
     * @param consumeTime
     * @param imgUrl
     * @param listener
     */
    public static void printRechargeOrder(Context context, String payWay, String tradeNo, String stationNo, String account, String amount, String balance, int type, boolean refundSuccess, String accountBalance, String consumeTime, String imgUrl, final PrintListener listener) {
        try {
            // The pay label's full-width colon is removed because the payment row supplies its own
            // label. For example, "01" becomes the stored-value-card label without its colon.
            // Unknown codes give an empty name.
            String payWayName = transformPrintPayType(payWay).replace("：", "");
            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            // 布局用的LinearLayout
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print);

            String mTile = "";
            // Maps type to the title: 0 is a successful recharge, 1 and 3 share the failure title,
            // 2 is a reversal failure, 4 a reprint and 5 a cancellation. Any other type leaves an
            // empty title row.
            switch (type) {
                case 0:
                    mTile = "充值小票";
                    break;
                case 1:
                    mTile = "充值失败报告单";
                    break;
                case 2:
                    mTile = "充值冲正失败报告单";
                    break;
                case 3:
                    mTile = "充值失败报告单";
                    break;
                case 4:
                    mTile = "重打充值小票";
                    break;
                case 5:
                    mTile = "充值撤销小票";
                    break;
                default:
                    break;
            }
            addSingleLineText(context, mTile, 16, 44, true, 20, linearLayout);
            addSingleTextFixedWidth(context, "油站编号：", stationNo, 12, linearLayout);
            printTIDAndSignInDateAndBan(context, linearLayout, SPManager.instance(context));
            // A null tradeNo becomes empty so the length and substring calls below cannot throw.
            if (tradeNo == null) {
                tradeNo = "";
            }
            // Types 0, 4 and 5 print the serial and split it after 16 characters, like order ids.
            // Types 1 and 3 label the same value as a voucher without splitting. Type 2 prints it
            // as a serial, unsplit.
            switch (type) {
                case 0:
                case 4:
                case 5:
                    if (tradeNo.length() > 16) {
                        addSingleLineText(context, "交易流水：" + tradeNo.substring(0, 16) + "\r\n", 12, 32, false, 0, linearLayout);
                        addSingleLineText(context, "                    " + tradeNo.substring(16) + "\r\n", 12, 32, false, 0, linearLayout);
                    } else {
                        addSingleLineText(context, "交易流水：" + tradeNo + "\r\n", 12, 32, false, 0, linearLayout);
                    }
                    break;
                case 1:
                case 3:
                    addSingleLineText(context, "交易凭证：" + tradeNo + "\r\n", 12, 32, false, 0, linearLayout);
                    break;
                case 2:
                    addSingleLineText(context, "交易流水：" + tradeNo + "\r\n", 12, 32, false, 0, linearLayout);
                    break;
                default:
                    break;
            }

            addSingleLineText(context, "消费时间：" + consumeTime + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "充值账号：" + account + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "交易金额：" + amount + "\r\n", 12, 32, false, 0, linearLayout);

            // For type 5, the balance argument is labelled as the cancelled amount; every other
            // type labels it as the recharged amount.
            if (5 == type) {
                addSingleLineText(context, "撤销金额：" + balance + "\r\n", 12, 32, false, 0, linearLayout);
            } else {
                addSingleLineText(context, "充值金额：" + balance + "\r\n", 12, 32, false, 0, linearLayout);
            }
            addSingleLineText(context, "支付方式：" + payWayName + "\r\n", 12, 32, false, 0, linearLayout);
            // The account balance row appears only for a successful recharge (0) or a cancellation
            // (5).
            if (type == 0 || type == 5) {
                addSingleLineText(context, "账户余额：" + accountBalance + "\r\n", 12, 32, false, 0, linearLayout);
            }

            // Status is success for 0, failed for 1 and 3, and unknown for 2. Types 4 and 5 print
            // no status row.
            switch (type) {
                case 0:
                    addSingleLineText(context, "充值状态：" + "成功" + "\r\n", 12, 32, false, 0, linearLayout);
                    break;
                case 1:
                case 3:
                    addSingleLineText(context, "充值状态：" + "失败" + "\r\n", 12, 32, false, 0, linearLayout);
                    break;
                case 2:
                    addSingleLineText(context, "充值状态：" + "未知" + "\r\n", 12, 32, false, 0, linearLayout);
                    break;
                default:
                    break;
            }
            // The refund status row exists only for type 1, where refundSuccess chooses between
            // success and failure.
            if (type == 1) {
                String cancelStatus;
                if (refundSuccess) {
                    cancelStatus = "退款状态：" + "成功";
                } else {
                    cancelStatus = "退款状态：" + "失败";
                }
                addSingleLineText(context, cancelStatus, 12, 32, false, 0, linearLayout);
            }
            // 添加底部感谢语
            addThanksAndPrintTime(context, linearLayout);
            // 充值小票 打印发票
            if (!TextUtils.isEmpty(imgUrl)) {
                // When an invoice URL is given, the explanation and the QR image follow the thanks
                // block.
                if (imgUrl.length() >= 1) {
                    addInvoiceExplain(context, linearLayout);
                    addImage(context, imgUrl, linearLayout, listener, scrollView);
                }
            }
            printBitmap(context, listener, scrollView);
        } catch (IOException e) {
            e.printStackTrace();
            listener.printError(e.getMessage());
        }
    }

    /**
     * 打印充值小票
     *
     * @param context
     * @param payWay         支付方式
     * @param tradeNo        交易流水
     * @param stationNo      油站编号
     * @param account        充值账号
     * @param amount         交易金额
     * @param rechargeAmount 充值金额
     * @param success        交易是否成功
     * @param accountBalance 充值账户的账户余额
     * @param listener
     */
    public static void printRechargePay(Context context, String title, String payWay, String tradeNo, String stationNo, String account, String amount, String rechargeAmount, boolean success, String accountBalance, final PrintListener listener) {
        // Prints a recharge payment receipt using the current time as the consume time. The status
        // line is driven by the success flag.
        try {
            String payWayName = transformPrintPayType(payWay).replace("：", "");

            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout
            // 添加标题
            addSingleLineText(context, title, 16, 44, true, 20, linearLayout);
            // 添加单行 油站编号:xxx
            addSingleTextFixedWidth(context, "油站编号：", stationNo, 12, linearLayout);

            // 添加设备编号和营业班次
            printTIDAndSignInDateAndBan(context, linearLayout, SPManager.instance(context));
            // The literal string "null" is treated as an empty serial. An actual null tradeNo
            // throws NullPointerException here, and the IOException handler does not catch it.
            if (tradeNo.equals("null")) {
                tradeNo = "";
            }
            // Serials longer than 16 characters wrap onto an indented second row, the same way as
            // in the sale receipt.
            if (tradeNo.length() > 16) {
                addSingleLineText(context, "交易流水：" + tradeNo.substring(0, 16) + "\r\n", 12, 32, false, 0, linearLayout);
                addSingleLineText(context, "                    " + tradeNo.substring(16) + "\r\n", 12, 32, false, 0, linearLayout);
            } else {
                addSingleLineText(context, "交易流水：" + tradeNo + "\r\n", 12, 32, false, 0, linearLayout);
            }

            addSingleLineText(context, "消费时间：" + MyTime.getTime_() + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "充值账号：" + account + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "交易金额：" + amount + "\r\n", 12, 32, false, 0, linearLayout);

            addSingleLineText(context, "充值金额：" + rechargeAmount + "\r\n", 12, 32, false, 0, linearLayout);

            // The balance row is skipped only when the value is empty or exactly "0"; "0.00" still
            // prints.
            if (!TextUtils.isEmpty(accountBalance) && !accountBalance.equals("0")) {
                addSingleLineText(context, "账户余额：" + accountBalance + "\r\n", 12, 32, false, 0, linearLayout);
            }
            addSingleLineText(context, "支付方式：" + payWayName + "\r\n", 12, 32, false, 0, linearLayout);
            // A false success flag prints a pending-confirmation status rather than a failure.
            String status = success ? "成功" : "待确认";
            addSingleLineText(context, "交易状态：" + status + "\r\n", 12, 32, false, 0, linearLayout);
            addThanksAndPrintTime(context, linearLayout);
            printBitmap(context, listener, scrollView);
        } catch (IOException e) {
            e.printStackTrace();
            listener.printError(e.getMessage());
        }
    }

    /**
     * 打印改密码失败小票
     *
     * @param context
     * @param title
     * @param listener
     */
    public static void printChangePwdReverse(Context context, String title, final PrintListener listener) {
        // Prints a short notice: the title, the multi-line text from the changePwsReverseFail
        // string resource, and the thanks block.
        try {
            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout

            // 添加标题
            addSingleLineText(context, title, 16, 44, true, 20, linearLayout);
            addTextLines(context, context.getResources().getString(R.string.changePwsReverseFail), linearLayout);
            addThanksAndPrintTime(context, linearLayout);
            printBitmap(context, listener, scrollView);
        } catch (IOException e) {
            e.printStackTrace();
            listener.printError(e.getMessage());
        }
    }

    /**
     * 打印退油订单结果
     *
     * @param context
     * @param listener
     * @param title
     */
    public static void printPosBackOilReceipt(Context context, final String title, PosBackPrintBean bean, final PrintListener listener) {
        // Prints a fuel refund receipt from PosBackPrintBean with one fuel row and a fixed
        // quantity summary of "1.0".
        try {
            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout

            // 添加标题
            addSingleLineText(context, title, 16, 44, true, 20, linearLayout);
            // Reads "stationinfo" through MyApplication.spm instead of SPManager.instance. A
            // missing value leaves the bean null and ends in the catch.
            StationAdressBean stationAdressBean = new Gson().fromJson(MyApplication.spm.getValue("stationinfo", String.class), StationAdressBean.class);
            // 添加单行 油站名称:xxx
            addSingleTextFixedWidth(context, "油站名称：", stationAdressBean.stationname, 12, linearLayout);
            // The trade time comes from the bean, not the clock. The print time at the bottom is
            // still the current time.
            addSingleLineText(context, "交易时间：" + bean.getTime() + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);

            // 添加油品信息标签
            addOrderDetailTab(context, linearLayout);
            // 添加订单信息单行
            addOrderDetailText(context, bean.getOilName() + "     " + "枪号:" + bean.getGunNum(), "\u00A5" + Double.parseDouble(bean.getPrice()), bean.getCapacity() + "L", "\u00A5" + bean.getMoney(), "", linearLayout);
            // 添加虚线
            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);
            // 添加订单其他信息
            addOrderMoneySingleLine(context, "商品数量：", "1.0", linearLayout);
            addOrderMoneySingleLine(context, "应付：", "\u00A5" + bean.getMoney(), linearLayout);
            // realityMoney is parsed only to test its sign. A negative value prints "0.00";
            // otherwise the original string is printed unchanged. A non-numeric value throws and
            // aborts the receipt.
            if (Double.parseDouble(bean.getRealityMoney()) < 0.0D) {
                addOrderMoneySingleLine(context, "实收：", "\u00A5" + "0.00", linearLayout);
            } else {
                addOrderMoneySingleLine(context, "实收：", "\u00A5" + bean.getRealityMoney(), linearLayout);
            }
            // 添加底部感谢语
            addThanksAndPrintTime(context, linearLayout);
            printBitmap(context, listener, scrollView);
        } catch (Exception e) {
            e.printStackTrace();
            listener.printError("打印失败");
        }
    }

    /**
     * Prints two copies of the same in-store consumption slip into one image. Each copy gets a
     * stub label and blank lines that separate the copies on paper.
     */
    public static void printConsumeFormInnerRoom(Context context, String title, String cardNum, String tradeType, String tradeCredential, String tradeFlow, String tradeMoney, String totalMoney, String checkBox, final PrintListener listener) {
        try {
            View longScreenShotView = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

            ScrollView scrollView = longScreenShotView.findViewById(R.id.sv_print);
            LinearLayout linearLayout = longScreenShotView.findViewById(R.id.ll_container_print); // 布局用的LinearLayout

            // The private overload appends one full slip body. Calling it twice appends two
            // identical slips to the same layout, and both carry their own current-time stamp.
            printConsumeFormInnerRoom(linearLayout, context, title, cardNum, tradeType, tradeCredential, tradeFlow, tradeMoney, totalMoney, checkBox);
            addSingleLineText(context, "商户存根" + "\r\n", 12, 32, false, 0, linearLayout);
            // Rows are a fixed height in pixels, so these line breaks yield one row-height gap,
            // not three or four lines of space.
            addSingleLineText(context, "\r\n \r\n \r\n ", 12, 32, false, 0, linearLayout);

            printConsumeFormInnerRoom(linearLayout, context, title, cardNum, tradeType, tradeCredential, tradeFlow, tradeMoney, totalMoney, checkBox);
            addSingleLineText(context, "持卡人存根" + "\r\n", 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "\r\n \r\n \r\n ", 12, 32, false, 0, linearLayout);
            printBitmap(context, listener, scrollView);
        } catch (IOException e) {
            e.printStackTrace();
            listener.printError(e.getMessage());
        }
    }

    /**
     * Appends one slip body: header, card and trade fields, amount, balance and signature area. It
     * reads station info from MyApplication.spm, so a missing "stationinfo" value throws to the
     * caller.
     */
    private static void printConsumeFormInnerRoom(LinearLayout linearLayout, Context context, String title, String cardNum, String tradeType, String tradeCredential, String tradeFlow, String tradeMoney, String totalMoney, String checkBox) {
        addSingleLineText(context, title, 16, 44, true, 20, linearLayout);

        // 添加单行 油站名称:xxx
        StationAdressBean stationAdressBean = new Gson().fromJson(MyApplication.spm.getValue("stationinfo", String.class), StationAdressBean.class);
        addSingleTextFixedWidth(context, "油站名称：", stationAdressBean.stationname, 12, linearLayout);

        // 添加设备编号和营业班次
        SPManager manager = SPManager.instance(context);
        printTIDAndSignInDateAndBan(context, linearLayout, manager);
        addSingleLineText(context, "卡号：" + cardNum + "\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "交易类型：" + tradeType + "\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "交易凭证：" + tradeCredential + "\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "交易流水：" + tradeFlow + "\r\n", 12, 32, false, 0, linearLayout);
        // The consume time is the current time from MyTime at the moment this copy is built, not a
        // value passed in.
        String consumeTime = "消费时间：" + MyTime.getTime_() + "\r\n";
        addSingleLineText(context, consumeTime, 12, 32, false, 0, linearLayout);

        /** 交易金额 */
        if (checkBox.equals("01")) {
            addSingleLineText(context, "交易金额：" + tradeMoney + "\r\n", 12, 32, false, 0, linearLayout);
        } else if (checkBox.equals("03")) {
            // Only checkBox "03" adds the points-deduction note. "01" and every other non-null
            // value print the plain amount. A null checkBox throws at the first equals.
            addSingleLineText(context, "交易金额：" + tradeMoney + "(积分抵扣)" + "\r\n", 12, 32, false, 0, linearLayout);
        } else {
            addSingleLineText(context, "交易金额：" + tradeMoney + "\r\n", 12, 32, false, 0, linearLayout);
        }
        // 添加虚线
        addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "账户余额：" + totalMoney + "\r\n", 12, 32, false, 0, linearLayout);
        // The leading line break gives this divider an empty first line inside its fixed-height
        // row.
        addSingleLineText(context, "\r\n----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "本人确认以上交易计入本账户\r\n持卡人签名\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "持卡人签名\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);
    }


    /**
     * Maps a payment code to a printable label with a trailing full-width colon. Null and empty
     * are filtered first because a string switch on null throws NullPointerException. Several
     * codes share a label; for example, "04" and "00" both give the cash label. "_pos" suffixed
     * codes map to the scan-pay variants, and unknown codes return an empty string that callers
     * test to skip rows.
     */
    public static String transformPrintPayType(String payType) {
        String payWay;
        payWay = "";
        if (!TextUtils.isEmpty(payType)) {
            switch (payType) {
                case "04":
                case "00":
                    payWay = "现金支付：";
                    break;
                case "02":
                    payWay = "银行卡：";
                    break;
                case "99":
                case "02_pos":
                    payWay = "扫码付-银联：";
                    break;
                case "07":
                case "10":
                case "11":
                    payWay = "微信支付：";
                    break;
                case "01":
                    payWay = "储值卡支付：";
                    break;
                case "06":
                case "20":
                case "21":
                    payWay = "支付宝支付：";
                    break;
                case "07_pos":
                    payWay = "扫码付-微信：";
                    break;
                case "06_pos":
                    payWay = "扫码付-支付宝：";
                    break;
                case "03":
                    payWay = "积分支付：";
                    break;
                case "12":
                    payWay = "电子储值卡：";
                    break;
                default:
                    break;
            }
        }
        return payWay;
    }

    /**
     * Adds the terminal id row, then the shift row. The sign-in date is stored as yyyyMMdd,
     * converted to a long by MyTime.stringToLong and reformatted by getTime_3, with the shift name
     * appended after two spaces.
     */
    private static void printTIDAndSignInDateAndBan(Context context, LinearLayout linearLayout, SPManager manager) {
        String signInDate = manager.getValue("signInDate", String.class);
        String signInBan = manager.getValue("signInBan", String.class);

        try {
            addSingleLineText(context, "设备编号：" + Header8583.TID, 12, 32, false, 0, linearLayout);
            addSingleLineText(context, "营业班次：" + MyTime.getTime_3(MyTime.stringToLong(signInDate, "yyyyMMdd")) + "  " + signInBan, 12, 32, false, 0, linearLayout);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared footer: a dashed divider, then a centred thanks line and a centred print time. Both
     * use the clock at the moment the layout is built.
     */
    private static void addThanksAndPrintTime(Context context, LinearLayout linearLayout) {
        addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, linearLayout);
        addSingleLineText(context, "谢谢惠顾，欢迎再次光临！\r\n", 12, 32, true, 0, linearLayout);
        // 添加单行打印时间
        String time = AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        addSingleLineText(context, time + "\r\n", 12, 32, true, 0, linearLayout);
    }

    /**
     * Adds one black TextView row. textSize is in sp, as TextView.setTextSize(float) uses. height
     * and the margin are raw pixels; the margin argument goes straight into bottomMargin. The row
     * height is fixed, so text needing more vertical space does not make the row taller. Width is
     * WRAP_CONTENT, which is why horizontal gravity can centre the row in the vertical
     * LinearLayout.
     */
    private static void addSingleLineText(Context context, String content, float textSize, int height, boolean needAlignCenter, int bottomMarginDp, LinearLayout linearLayout) {
        TextView tv = new TextView(context);
        tv.setText(content);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        if (needAlignCenter) {
            params.gravity = Gravity.CENTER_HORIZONTAL; //设置水平方向居中
        }
        params.bottomMargin = bottomMarginDp;
        tv.setLayoutParams(params);
        linearLayout.addView(tv);
    }

    /**
     * Turns the URL into a 240 x 240 QR bitmap and adds it centred. When generation returns null,
     * the listener gets an invoice error, but the caller still goes on to print, so the listener
     * can later receive the print result as well.
     */
    private static void addImage(Context context, String url, LinearLayout linearLayout, final PrintListener mlistener, ScrollView scrollView) {
        // 生成二维码图片
        Bitmap bitmapQRCode = CreateQRImageTest.createQRImage(url, 240, 240);

        if (bitmapQRCode != null) {
            ImageView mImageView = new ImageView(context);
            mImageView.setImageBitmap(bitmapQRCode);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(240, 240);
            lp.gravity = Gravity.CENTER_HORIZONTAL; //设置水平方向居中
            mImageView.setLayoutParams(lp);
            // 添加发票二维码到布局
            linearLayout.addView(mImageView);
        } else {
            mlistener.printError("发票打印失败");
        }
    }

    /**
     * Inflates one four-column detail row and fills name, price, quantity and amount in that
     * order. It does not wrap or truncate values; fitting is left to the inflated layout.
     */
    private static void addOrderDetailText(Context context, String oilname, String oilprice, String amount, String realmoney, String discount, LinearLayout linearLayout) {
        View goodsDetailView = View.inflate(context, R.layout.layout_print_goods_detail, null);
        TextView tv_goodsName = goodsDetailView.findViewById(R.id.tv_goodsName_print);
        TextView tv_price = goodsDetailView.findViewById(R.id.tv_price_print);
        TextView tv_quantity = goodsDetailView.findViewById(R.id.tv_quantity_print);
        TextView tv_money = goodsDetailView.findViewById(R.id.tv_money_print);

        tv_goodsName.setText(oilname);
        tv_price.setText(oilprice);
        tv_quantity.setText(amount);
        tv_money.setText(realmoney);
        linearLayout.addView(goodsDetailView);
    }

    /**
     * Adds the static column header row that precedes the detail rows.
     */
    private static void addOrderDetailTab(Context context, LinearLayout linearLayout) {
        View goodsDetailView = View.inflate(context, R.layout.layout_print_goods_tab, null);
        linearLayout.addView(goodsDetailView);
    }

    /**
     * Adds a block whose single TextView can hold multi-line text, unlike addSingleLineText's
     * fixed-height rows.
     */
    private static void addTextLines(Context context, String txt_content, LinearLayout linearLayout) {
        View textLinesView = View.inflate(context, R.layout.layout_print_text_lines, null);
        TextView tv_content = textLinesView.findViewById(R.id.tv_text_lines_print);
        tv_content.setText(txt_content);
        linearLayout.addView(textLinesView);
    }

    /**
     * Label and value sit in two TextViews from layout_print_text_fixed_width, both set to black
     * at the same sp size, so the value column is set by that layout.
     */
    private static void addSingleTextFixedWidth(Context context, String title, String txt_content, float textSize, LinearLayout linearLayout) {
        View inflate = View.inflate(context, R.layout.layout_print_text_fixed_width, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title_print_text_width);
        tv_title.setText(title);
        tv_title.setTextColor(Color.parseColor("#000000"));
        tv_title.setTextSize(textSize);
        TextView tv_content = inflate.findViewById(R.id.tv_text_print_text_width);
        tv_content.setText(txt_content);
        tv_content.setTextColor(Color.parseColor("#000000"));
        tv_content.setTextSize(textSize);
        linearLayout.addView(inflate);
    }

    /**
     * Adds the static invoice explanation block. Callers place it directly before the QR image.
     */
    private static void addInvoiceExplain(Context context, LinearLayout linearLayout) {
        View textLinesView = View.inflate(context, R.layout.layout_print_invoice_explain, null);
        linearLayout.addView(textLinesView);
    }

    /**
     * Adds the shift report's column header row.
     */
    private static void addBanJieTabSingleLine(Context context, LinearLayout linearLayout) {
        View banJieTabView = View.inflate(context, R.layout.layout_print_ban_jie_tab, null);
        linearLayout.addView(banJieTabView);
    }

    /**
     * Adds one shift table row. The consume-type heading gets a trailing colon and is set to GONE
     * rather than INVISIBLE when hidden, so it takes no space. Three long type names are shortened
     * to their short forms, and every other name prints unchanged. A null type name throws in the
     * string switch.
     */
    private static void addBanJieSingleLine(Context context, String tempData, String tempCount, String tempMoney, boolean needShowType, String consumeType, LinearLayout linearLayout) {
        View inflate = View.inflate(context, R.layout.layout_print_ban_jie, null);
        TextView tv_type = inflate.findViewById(R.id.tv_type_print_ban_jie);
        TextView tv_count = inflate.findViewById(R.id.tv_count_print_ban_jie);
        TextView tv_money = inflate.findViewById(R.id.tv_money_print_ban_jie);
        TextView tv_consumeType = inflate.findViewById(R.id.tv_consumeType_print_banjie);
        tv_consumeType.setText(consumeType + ":");
        tv_consumeType.setVisibility(needShowType ? View.VISIBLE : View.GONE);
        switch (tempData) {
            case "优惠券抵扣":
                tempData = "优惠券";
                break;
            case "支付宝支付":
                tempData = "支付宝";
                break;
            case "储值卡支付":
                tempData = "储值卡";
                break;
            default:
                break;
        }
        tv_type.setText(tempData);

        tv_count.setText(tempCount);
        tv_money.setText(tempMoney);
        linearLayout.addView(inflate);
    }

    /**
     * Adds one summary row with the caption in one TextView and the amount in the other, as
     * supplied by the caller.
     */
    private static void addOrderMoneySingleLine(Context context, String moneyTip, String money, LinearLayout linearLayout) {
        View inflate = View.inflate(context, R.layout.layout_print_order_money, null);
        TextView tv_name = inflate.findViewById(R.id.tv_name_print_order_money);
        TextView tv_content = inflate.findViewById(R.id.tv_content_print_order_money);

        tv_name.setText(moneyTip);
        tv_content.setText(money);
        linearLayout.addView(inflate);
    }

    /**
     * The steps must run in this order: render the layout, write and close the PNG, call the
     * printer, then dispatch the result. Any IOException from the file stream propagates to the
     * calling print method.
     */
    private static void printBitmap(Context context, final PrintListener listener, ScrollView scrollView) throws IOException {
        Bitmap bitmap = getBitmapByView(scrollView);
        String file = Environment.getExternalStorageDirectory() + "/image.png";
        System.out.println(file);
        FileOutputStream out = new FileOutputStream(new File(file));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
        String jsonResult = AppHelper.callSyncPrint(context, file);
        setPrintResult(listener, jsonResult);
    }

    /**
     * An empty or null reply means the printer returned nothing; a fault message is reported
     * directly when a listener exists. Otherwise resultCode is parsed to int before the UI-thread
     * hop, and a non-numeric code throws NumberFormatException to the caller. The int is final so
     * the anonymous Runnable can capture it.
     */
    private static void setPrintResult(final PrintListener printListener, String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) {
            if (printListener != null) {
                printListener.printError("打印机故障");
            }
            return;
        }
        PrintResult result = new Gson().fromJson(jsonResult, PrintResult.class);
        final int resultCodeInt = Integer.parseInt(result.getResultCode());
        ThirdUtils.runUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 0 means success. The codes -1000 to -1011 and -1999 each get their own
                // message; for example, "-1005" reports that the printer is out of paper. Any
                // other code reports an unknown error.
                switch (resultCodeInt) {
                    case 0:
                        printListener.printFinish();
                        break;
                    case -1000:
                        printListener.printError("打印错误");
                        break;
                    case -1001:
                        printListener.printError("打印失败");
                        break;
                    case -1002:
                        printListener.printError("打印设置字符串缓冲失败");
                        break;
                    case -1003:
                        printListener.printError("打印设置图片缓冲失败");
                        break;
                    case -1004:
                        printListener.printError("打印机忙");
                        break;
                    case -1005:
                        printListener.printError("打印机缺纸");
                        break;
                    case -1006:
                        printListener.printError("打印数据包格式错");
                        break;
                    case -1007:
                        printListener.printError("打印机故障");
                        break;
                    case -1008:
                        printListener.printError("打印机过热");
                        break;
                    case -1009:
                        printListener.printError("打印未完成");
                        break;
                    case -1010:
                        printListener.printError("打印机未装字库");
                        break;
                    case -1011:
                        printListener.printError("数据包过长");
                        break;
                    case -1999:
                        printListener.printError("打印其他异常错误");
                        break;
                    default:
                        printListener.printError("打印未知错误");
                        break;
                }
            }
        });
    }

    /**
     * Translates the canvas by dy and draws the text at the new origin. The translation is never
     * undone, so each call's offset adds to all earlier ones. The StaticLayout wraps at LINE_WIDTH
     * with a spacing multiplier of 1.0, no extra spacing and no font padding. The same canvas is
     * returned so calls can be chained.
     */
    private static Canvas printSingleLine(Canvas canvasTest, TextPaint tp, Layout.Alignment alignment, float dx, float dy, String str) {
        StaticLayout layout = new StaticLayout(str, tp, LINE_WIDTH, alignment, 1.0F, 0.0F, false);
        canvasTest.translate(dx, dy);
        layout.draw(canvasTest);
        return canvasTest;
    }

    /**
     * Loads the image from the URL with Glide, which runs asynchronously, so the drawing happens
     * in onResourceReady after this method has returned. The canvas must still be in use at that
     * point for the image to show.
     */
    private static void addInvoiceToCanvas(final Context context, String url, final Canvas c) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //将图片放置在canvas上
                        float width = resource.getWidth();
                        float height = resource.getHeight();
                        Matrix matrix = new Matrix();
                        // Width and height are scaled separately to exactly 240 x 240, so aspect
                        // ratio is not kept. For example, a 480 x 360 source gets factors 0.5 and
                        // 0.667. The result is drawn with its top-left corner at (60, 30).
                        float scaleWidth = 240 / width;
                        float scaleHeight = 240 / height;
                        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
                        resource = Bitmap.createBitmap(resource, 0, 0,
                                resource.getWidth(), resource.getHeight(), matrix, true);

                        //put to canvas
                        Paint paint = new Paint();
                        paint.setColor(Color.BLACK);
                        c.drawBitmap(resource, 60.0f, 30.0f, paint);
                    }
                });

    }

    /**
     * 获取一个View的缓存视图
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The total height is the sum of the measured heights of the ScrollView's direct children,
        // which here is the single LinearLayout holding every row. The ScrollView's own height
        // would only cover the visible part.
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            int[] intArr = unDisplayViewSize(scrollView.getChildAt(i));
            h += intArr[1];
        }

        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(WIDTH, h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The ScrollView is laid out by hand at WIDTH x h because it is not attached to a window.
        // Without this, it would keep zero bounds and draw nothing.
        scrollView.layout(0, 0, WIDTH, h);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 没有显示的控制测量宽高
     *
     * @param view
     * @return
     */
    public static int[] unDisplayViewSize(View view) {
        // Measures a view that has no parent, using UNSPECIFIED for both dimensions, so it reports
        // its natural size. The result is returned as {width, height}; getBitmapByView uses only
        // the height.
        int[] intArr = new int[2];
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        intArr[0] = w;
        intArr[1] = h;
        return intArr;
    }

}
