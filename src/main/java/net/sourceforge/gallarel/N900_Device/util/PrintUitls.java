/*
 * Builds receipts, reversal reports and shift-settlement summaries and sends them to the device's
 * built-in printer, reporting the outcome through PrintListener. There are two ways of printing.
 * The text way sets font size and line spacing on the printer and sends plain strings. The bitmap
 * way inflates a layout, fills its LinearLayout with TextViews and row views, draws the ScrollView
 * into a bitmap WIDTH pixels wide and prints that image. All methods share the static printer that
 * instance() sets up, so instance() must run before any printing method, and font and spacing
 * settings stay on the printer between calls.
 */
package net.sourceforge.gallarel.N900_Device.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.WordStockType;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.Bean.OrderDetailBean;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.qrcode.CreateQRImageTest;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SPManager;

/**
 * Some methods are called on the singleton and others are static, but both kinds use the same
 * static printer field, so the singleton serves mainly to run the printer setup in instance()
 * once.
 */
public class PrintUitls {

    /**
     * Lazily created singleton; it stays null until instance() is first called.
     */
    private static PrintUitls printUitls;
    /**
     * Printer handle shared by every method here; it is assigned only inside instance(), so static
     * methods called before that find it null.
     */
    private static Printer printer;
    /**
     * Width in pixels of the bitmap and of the layout pass in getBitmapByView; text rows wider
     * than this are cut off in the printed image.
     */
    private static final int WIDTH = 380;

    /**
     * Private so that instance() is the only place that creates the object and sets up the
     * printer.
     */
    private PrintUitls() {
    }

    /**
     * The first call creates the singleton, fetches the printer from the device and sets it up.
     * Later calls skip all of this and ignore the context they are given.
     */
    public static PrintUitls instance(Context context) {
        if (printUitls == null) {
            printUitls = new PrintUitls();
            printer = N900Device.getInstance(context).getPrinter();
            // init() runs before the font calls so that the font settings apply to the freshly
            // set-up printer.
            printer.init();
            printer.setFontType(LiteralType.CHINESE, FontSettingScope.WIDTH, FontType.NORMAL);
            // Leaves size 8 as the default, which maps to the 24-pixel word stock at normal width
            // and height.
            setFontSize(8);
        }
        return printUitls;
    }

    /**
     * Prints a fixed sample receipt with a header, body lines, a QR code and paper feed, then
     * calls printFinish. Any exception from the print calls is turned into printError.
     */
    public void printTest(PrintListener listener) {
        // The printer status is read before anything is sent; a status other than NORMAL reports
        // an error and prints nothing.
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            listener.printError("打印失败，打印机状不正常");
        } else if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
            listener.printError("打印机缺纸");
        } else {
            try {

                String printContent;

                // Size 12 selects double-width, double-height glyphs for the title. Line spacing 4
                // gives it extra room.
                setFontSize(12);

                printer.setLineSpace(4);
                printContent = " \n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                printContent = "        加油小票";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                // Both settings go back to body size before the body is sent. The printer keeps
                // the last settings, so skipping this would print the whole body in double size.
                setFontSize(8);
                printer.setLineSpace(1);
                printContent = "油站名称：测试" + "\n";
                printContent += "凭证编号：123456789" + "\n";
                printContent += "油品：93#" + "\n";
                printContent += "枪号：3" + "\n";
                printContent += "单价：￥6.95" + "\n";
                printContent += "支付方式：微信支付" + "\n";
                printContent += "金额：100" + "\n";
                printContent += "-----------------------------" + "\n";
                printContent += "    谢谢惠顾，欢迎再次光临！" + "\n";
                // The print time is taken from the device clock when the receipt is built, not
                // from any order data.
                printContent += "     " + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                // Blank lines feed paper so the QR code does not sit against the text.
                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);

                // printQR swallows only encoding errors, so other failures from the script print
                // still reach the catch below.
                printQR("http://nnfp.jss.com.cn/invoice/scan/k.action?jskpCode=DND3E7&orderno=20170815185402116212&expiretime=1503399242141");

                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);

                // printFinish is called only after every print call has returned without throwing;
                // their return values are not checked.
                listener.printFinish();


            } catch (Exception e) {
                // Every failure is reported to the listener with the same generic message,
                // whatever the cause.
                e.printStackTrace();
                listener.printError("打印失败");
            }
        }
    }

    /**
     * Builds a small printer script that prints the value as a QR code, encodes it as GBK and
     * sends it with a 60-second timeout. The script is a text format of the printer library, not
     * an image.
     */
    public static void printQR(String value) {
        String printContent = "";
        try {
            // The value is joined into the script as is, so a value containing a newline would
            // break the script line.
            printContent += "!qrcode 250 2\n *qrcode c " + value + "\n";
            // GBK is the charset the script bytes are encoded in. If the platform lacked it, the
            // exception below is logged and nothing prints, with no callback.
            printer.printByScript(PrintContext.defaultContext(), printContent.getBytes("GBK"), 60, TimeUnit.SECONDS);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads on the right with spaces up to len and never truncates. For example ("abc", 5) gives
     * "abc  " with two spaces, and ("abcdef", 3) returns "abcdef" unchanged.
     */
    public static String getFormatString(String keyString, int len) {
        if (len > keyString.length()) {
            int padding = len - keyString.length();
            for (int i = 0; i < padding; i++) {
                keyString += " ";
            }
        }
        return keyString;
    }


    /**
     * Text version of the fuel receipt. It reads the order and goods from payContentBean, maps the
     * payment codes to labels, sends the title and then one body string, prints an optional QR
     * code and feeds paper.
     */
    public void pintConsumeResult1(PrintListener listener, PayContentBean payContentBean) {
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            listener.printError("打印失败，打印机状不正常");
        } else if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
            listener.printError("打印机缺纸");
        } else {
            try {

                // The nested beans are followed without null checks, so a missing level throws and
                // ends in the generic printError below.
                OrderBean orderBean = payContentBean.goodsOrderlBean.content.orderbean;
                List<GoodsBean> list = payContentBean.goodsOrderlBean.content.getGoods();

                String payway = "";
                String payway_jf = "";

                // Five payment codes each map to a label. Any other code leaves payway empty, and
                // the payment line is then left out of the receipt.
                if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("04")) {
                    payway = "现金支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("02")) {
                    payway = "银联支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("07")) {
                    payway = "微信支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("01")) {
                    payway = "储值卡支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("06")) {
                    payway = "支付宝支付：";
                }

                // Points payment is a separate second method with its own code, so a receipt can
                // show two payment lines.
                if (payContentBean.goodsOrderlBean.content.orderbean.payway_jf.equals("03")) {
                    payway_jf = "积分支付：";
                }


                String printContent;
                setFontSize(12);

                printer.setLineSpace(4);
                printContent = "        加油小票";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                setFontSize(8);
                printer.setLineSpace(1);
                printContent = "油站名称：" + orderBean.stationname;
                printContent += "\n凭证编号：" + orderBean.tradeno;
                // Each payment line prints only when its label was set, and it prints the raw
                // settle amount after the currency sign.
                if (!TextUtils.isEmpty(payway)) {
                    printContent += "\n" + payway + "￥" + payContentBean.goodsOrderlBean.content.settleTotal;
                }
                if (!TextUtils.isEmpty(payway_jf)) {
                    printContent += "\n" + payway_jf + "￥" + payContentBean.goodsOrderlBean.content.settle_jf;
                }
                printContent += "\n--------------------------------";
                printContent += "\n名称  单价  数量  金额  折扣";
                printContent += "\n" + orderBean.oilname + "  枪号:" + orderBean.gunno;
                // The price goes through Double.parseDouble, so "6.950" prints as 6.95 and "7" as
                // 7.0. A non-numeric price throws NumberFormatException and ends in printError.
                printContent += "\n     ￥" + Double.parseDouble(orderBean.price) + "  " + orderBean.amount + "  ￥" + orderBean.money + "  ￥" + orderBean.fav_money;
                // Each goods item adds a name line and a value line. An empty list leaves only the
                // fuel line under the header.
                for (GoodsBean goodsBean : list) {
                    printContent += "\n" + goodsBean.goodsName;
                    printContent += "\n      ￥" + goodsBean.price + "  " + goodsBean.getQuantity() + "  ￥" + goodsBean.subtotal + "  ￥" + goodsBean.getDiscount();
                }
                printContent += "\n--------------------------------\n";
                printContent += "    谢谢惠顾，欢迎再次光临！" + "\n";
                printContent += "     " + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);
                // The QR code prints only for a non-null, non-empty URL. The paper feed after it
                // happens either way.
                if (!TextUtils.isEmpty(payContentBean.QRUrl)) {
                    printQR(payContentBean.QRUrl);
                }

                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);

                listener.printFinish();

            } catch (Exception e) {
                e.printStackTrace();
                listener.printError("打印失败");
            }
        }
    }


    /**
     * Bitmap version of the fuel receipt. It fills a layout row by row with station, device,
     * voucher, member and time lines, the detail table, totals and thanks, then prints it through
     * addImage (with QR) or printBitmap. The listener hears the result from printBitmap, or from
     * the catch below if building the layout fails.
     */
    public static void pintConsumeResult(Context context, String title, boolean isConsumeFail, PrintListener listener, PayContentBean payContentBean) {
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            listener.printError("打印失败，打印机状不正常");
        } else if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
            listener.printError("打印机却纸");
        } else {
            try {

                OrderBean orderBean = payContentBean.goodsOrderlBean.content.orderbean;
                List<GoodsBean> list = payContentBean.goodsOrderlBean.content.getGoods();

                String payway = "";
                String payway_jf = "";

                if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("04")) {
                    payway = "现金支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("02")) {
                    payway = "银联支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("07")) {
                    payway = "微信支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("01")) {
                    payway = "储值卡支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("06")) {
                    payway = "支付宝支付：";
                }

                if (payContentBean.goodsOrderlBean.content.orderbean.payway_jf.equals("03")) {
                    payway_jf = "积分支付：";
                }

                // The layout is inflated without a parent and never shown; getBitmapByView
                // measures and lays it out by hand before drawing.
                View view = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

                ScrollView svPrint = (ScrollView) view.findViewById(R.id.sv_print);
                LinearLayout llContainerPrint = (LinearLayout) view.findViewById(R.id.ll_container_print);

                // Title at 16 sp in a 44-pixel row, centred, with a 20-pixel gap below. Body rows
                // use 12 sp in 32-pixel rows.
                addSingleLineText(context, title, 16, 44, true, 20, llContainerPrint);
                addSingleLineText(context, "油站名称：" + orderBean.stationname + "\r\n", 12, 32, false, 0, llContainerPrint);
                // Adds the device number and the signed-in shift read from preferences. If the
                // stored date fails to parse, only the device line appears.
                printTIDAndSignInDateAndBan(context, llContainerPrint, SPManager.instance(context));
                addSingleLineText(context, "凭证编号：" + orderBean.tradeno + "\r\n", 12, 32, false, 0, llContainerPrint);
                // cardInfo itself is dereferenced, so a null cardInfo throws here even when no
                // member line is needed.
                if (!TextUtils.isEmpty(payContentBean.cardInfo.cardnumber)) {
                    addSingleLineText(context, "会员账号：" + payContentBean.cardInfo.cardnumber + "\r\n", 12, 32, false, 0, llContainerPrint);
                }
                // The failure flag adds a status line and, further down, also stops the QR code
                // from printing.
                if (isConsumeFail) {
                    addSingleLineText(context, "交易状态：失败\r\n", 12, 32, false, 0, llContainerPrint);
                }
                addSingleLineText(context, "交易时间：" + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\r\n", 12, 32, false, 0, llContainerPrint);
                addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, llContainerPrint);

                // The header row is inflated from its own layout, so the column titles live there
                // rather than in this method.
                addOrderDetailTab(context, llContainerPrint);
                // The fuel line comes first and uses the unit suffix L. The goods lines that
                // follow use a × prefix on quantity.
                addOrderDetailText(context, orderBean.oilname + "     枪号:" + orderBean.gunno, "¥" + Double.parseDouble(orderBean.price), orderBean.amount + "L", "¥" + orderBean.money, "¥" + orderBean.fav_money, llContainerPrint);
                for (GoodsBean goodsBean : list) {
                    addOrderDetailText(context, goodsBean.goodsName, "¥" + goodsBean.price, "×" + goodsBean.getQuantity(), "¥" + goodsBean.subtotal, goodsBean.getDiscount() + "", llContainerPrint);
                }
                addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, llContainerPrint);
                // Goods count, amount due and amount received are label/value rows from
                // addOrderMoneySingleLine.
                addOrderMoneySingleLine(context, "商品数量：", payContentBean.goodsOrderlBean.content.goodsTotal + "", llContainerPrint);
                addOrderMoneySingleLine(context, "应付：", "¥" + payContentBean.goodsOrderlBean.content.getReceivableTotal(), llContainerPrint);
                // A negative settle total prints as ¥0.0 instead of a negative amount. The same
                // rule is used for the payment line below.
                if (payContentBean.goodsOrderlBean.content.settleTotal < 0) {
                    addOrderMoneySingleLine(context, "实收：", "¥0.0", llContainerPrint);
                } else {
                    addOrderMoneySingleLine(context, "实收：", "¥" + payContentBean.goodsOrderlBean.content.getSettleTotalString(), llContainerPrint);
                }
                // The savings row appears only when the discount total is positive. Coupon and
                // payment discounts then add to it even though they are not part of the condition.
                // The BigDecimal values are built from strings, so the sum keeps its decimal
                // digits exactly; for example 0.1 and 0.2 give 0.3.
                if (payContentBean.goodsOrderlBean.content.discountTotal > 0) {
                    // The three values are added and their sum is printed after the minus sign;
                    // for example "5.0", "2" and "1" give "¥－8.0".
                    String discountTotal = new BigDecimal(payContentBean.goodsOrderlBean.content.getDiscountTotalString())
                            .add(new BigDecimal(String.valueOf(payContentBean.couponAmt)))
                            .add(new BigDecimal(String.valueOf(payContentBean.payDiscount))).toPlainString();

                    // A full-width minus sign sits between the currency sign and the sum.
                    addOrderMoneySingleLine(context, "节省：", "¥－" + discountTotal, llContainerPrint);
                }
                // The payment line repeats the received amount under the payment label, so it
                // shows the same value as the row above.
                if (!TextUtils.isEmpty(payway)) {
                    if (payContentBean.goodsOrderlBean.content.settleTotal < 0) {
                        addOrderMoneySingleLine(context, payway, "¥0.0", llContainerPrint);
                    } else {
                        addOrderMoneySingleLine(context, payway, "¥" + payContentBean.goodsOrderlBean.content.getSettleTotalString(), llContainerPrint);
                    }
                }
                // The points line uses the formatted string getter, not the raw settle_jf field
                // used by the text receipt.
                if (!TextUtils.isEmpty(payway_jf)) {
                    addOrderMoneySingleLine(context, payway_jf, "¥" + payContentBean.goodsOrderlBean.content.getSettle_jfString(), llContainerPrint);
                }

                addThanksAndPrintTime(context, llContainerPrint);

                // The QR code is added only for a non-null URL on a successful payment. A failed
                // payment goes straight to printBitmap.
                if (payContentBean.QRUrl != null && !isConsumeFail) {
                    addImage(context, payContentBean.QRUrl, llContainerPrint, listener, svPrint);
                } else {
                    printBitmap(context, listener, svPrint);
                }

            } catch (Exception e) {
                // This catch covers only building the layout. A print failure inside printBitmap
                // is reported there through the printer result.
                e.printStackTrace();
                listener.printError("打印失败");
            }
        }
    }

    /**
     * Text report for a failed reversal. Apart from the title, the report always adds a failed
     * status line and never prints a QR code. It follows the same order of steps as
     * pintConsumeResult1.
     */
    public void pintReverse(PrintListener listener, PayContentBean payContentBean) {
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            listener.printError("打印失败，打印机状不正常");
        } else if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
            listener.printError("打印机却纸");
        } else {
            try {

                OrderBean orderBean = payContentBean.goodsOrderlBean.content.orderbean;
                List<GoodsBean> list = payContentBean.goodsOrderlBean.content.getGoods();

                String payway = "";
                String payway_jf = "";

                if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("04")) {
                    payway = "现金支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("02")) {
                    payway = "银联支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("07")) {
                    payway = "微信支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("01")) {
                    payway = "储值卡支付：";
                } else if (payContentBean.goodsOrderlBean.content.orderbean.payway.equals("06")) {
                    payway = "支付宝支付：";
                }

                if (payContentBean.goodsOrderlBean.content.orderbean.payway_jf.equals("03")) {
                    payway_jf = "积分支付：";
                }


                String printContent;
                setFontSize(12);

                printer.setLineSpace(4);
                printContent = " \n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                printContent = "        冲正失败报告单";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                setFontSize(8);
                printer.setLineSpace(1);
                printContent = "油站名称：" + orderBean.stationname;
                printContent += "\n凭证编号：" + orderBean.tradeno;
                if (!TextUtils.isEmpty(payway)) {
                    printContent += "\n" + payway + "￥" + payContentBean.goodsOrderlBean.content.settleTotal;
                }
                if (!TextUtils.isEmpty(payway_jf)) {
                    printContent += "\n" + payway_jf + "￥" + payContentBean.goodsOrderlBean.content.settle_jf;
                }
                // The status is always written as failed here; no flag controls it.
                printContent += "\n交易状态：失败";
                printContent += "\n-----------------------------" + "\n";
                printContent += "\n名称  单价  数量  金额  折扣";
                printContent += "\n" + orderBean.oilname + "   枪号:" + orderBean.gunno;
                printContent += "\n      ￥" + Double.parseDouble(orderBean.price) + "   " + orderBean.amount + "   ￥" + orderBean.money + "   ￥" + orderBean.fav_money;
                for (GoodsBean goodsBean : list) {
                    printContent += "\n" + goodsBean.goodsName;
                    printContent += "\n      ￥" + goodsBean.price + "   " + goodsBean.getQuantity() + "   ￥" + goodsBean.subtotal + "   ￥" + goodsBean.getDiscount();
                }
                printContent += "\n-----------------------------" + "\n";
                printContent += "    谢谢惠顾，欢迎再次光临！" + "\n";
                printContent += "     " + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);

                // Success is reported once all print calls have returned, without checking their
                // results.
                listener.printFinish();
            } catch (Exception e) {
                e.printStackTrace();
                listener.printError("打印失败");
            }
        }
    }

    /**
     * Inflates one label/value row, fills both TextViews and appends it to the container. The row
     * is laid out only when the whole container is drawn.
     */
    private static void addOrderMoneySingleLine(Context context, String name, String content, LinearLayout llContainerPrint) {
        View view = View.inflate(context, R.layout.layout_print_order_money, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name_print_order_money);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content_print_order_money);

        tvName.setText(name);
        tvContent.setText(content);

        llContainerPrint.addView(view);

    }

    /**
     * Text report of a reversal built from a stored order and its detail lines instead of the live
     * payment bean. The title comes from the caller, and the context argument is not read.
     */
    public static void pintReverseBackOut1(Context context, String title, boolean isReverseFail, PrintListener listener,
                                           OrdersBean ordersBean, ArrayList<OrderDetailBean> detailList) {
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            listener.printError("打印失败，打印机状不正常");
        } else if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
            listener.printError("打印机却纸");
        } else {
            try {

                String payway = "";
                String payway_jf = "";

                // Same five-code mapping as the other receipts, here read from the first
                // payment-way field of the stored order.
                if (ordersBean.getPayWay1().equals("04")) {
                    payway = "现金支付：";
                } else if (ordersBean.getPayWay1().equals("02")) {
                    payway = "银联支付：";
                } else if (ordersBean.getPayWay1().equals("07")) {
                    payway = "微信支付：";
                } else if (ordersBean.getPayWay1().equals("01")) {
                    payway = "储值卡支付：";
                } else if (ordersBean.getPayWay1().equals("06")) {
                    payway = "支付宝支付：";
                }

                if (ordersBean.getPayWay2().equals("03")) {
                    payway_jf = "积分支付：";
                }


                String printContent;
                setFontSize(12);

                printer.setLineSpace(4);
                printContent = " \n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                printContent = title;
                printer.print(printContent, 30, TimeUnit.SECONDS);
                setFontSize(8);
                printer.setLineSpace(1);
                printContent = "油站编号：" + ordersBean.getStationNo();
                printContent += "\n订单流水：" + ordersBean.getTradeNo();
                printContent += "\n消费时间：" + ordersBean.getConsumeTime();
                if (!TextUtils.isEmpty(payway)) {
                    printContent += "\n" + payway + "¥" + ordersBean.getMoney_pay();
                }
                if (!TextUtils.isEmpty(payway_jf)) {
                    // The points amount is printed without the currency sign, unlike the cash line
                    // above.
                    printContent += "\n" + payway_jf + ordersBean.getMoney_jf();
                }
                // The member card line is printed only when a card number is present.
                if (!TextUtils.isEmpty(ordersBean.getCardNum())) {
                    printContent += "\n会员卡号：" + ordersBean.getCardNum();
                }

                // The failed status line depends on the caller's flag here, unlike pintReverse.
                if (isReverseFail) {

                    printContent += "\n交易状态：失败";
                }
                printContent += "\n-----------------------------" + "\n";
                printContent += "\n名称  单价  数量  金额  折扣";

                // Detail lines come only from detailList; there is no separate fuel line in this
                // report.
                for (OrderDetailBean detailBean : detailList) {
                    printContent += "\n" + detailBean.getGoodsName();
                    printContent += "\n      ¥" + detailBean.getGoodsPrice() + "   " + detailBean.getGoodsCount() + "   ¥" + detailBean.getTotalMoney() + "   ¥" + detailBean.getDiscount();
                }
                printContent += "\n-----------------------------" + "\n";
                printContent += "    谢谢惠顾，欢迎再次光临！" + "\n";
                printContent += "     " + AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\n";
                printer.print(printContent, 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);
                printer.print("  \n", 30, TimeUnit.SECONDS);

                listener.printFinish();
            } catch (Exception e) {
                e.printStackTrace();
                listener.printError("打印失败");
            }
        }
    }

    /**
     * Bitmap version of the stored-order reversal report. It adds the system trace number and the
     * device/shift lines and always prints through printBitmap, with no QR code.
     */
    public static void pintReverseBackOut(Context context, String title, boolean isReverseFail, PrintListener listener,
                                          OrdersBean ordersBean, ArrayList<OrderDetailBean> detailList) {
        if (printer.getStatus() != PrinterStatus.NORMAL) {
            listener.printError("打印失败，打印机状不正常");
        } else if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
            listener.printError("打印机却纸");
        } else {
            try {

                String payway = "";
                String payway_jf = "";

                if (ordersBean.getPayWay1().equals("04")) {
                    payway = "现金支付：";
                } else if (ordersBean.getPayWay1().equals("02")) {
                    payway = "银联支付：";
                } else if (ordersBean.getPayWay1().equals("07")) {
                    payway = "微信支付：";
                } else if (ordersBean.getPayWay1().equals("01")) {
                    payway = "储值卡支付：";
                } else if (ordersBean.getPayWay1().equals("06")) {
                    payway = "支付宝支付：";
                }

                if (ordersBean.getPayWay2().equals("03")) {
                    payway_jf = "积分支付：";
                }

                View view = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

                ScrollView svPrint = (ScrollView) view.findViewById(R.id.sv_print);
                LinearLayout llContainerPrint = (LinearLayout) view.findViewById(R.id.ll_container_print);

                addSingleLineText(context, title, 16, 44, true, 20, llContainerPrint);
                addSingleLineText(context, "油站编号：" + ordersBean.getStationNo() + "\r\n", 12, 32, false, 0, llContainerPrint);
                printTIDAndSignInDateAndBan(context, llContainerPrint, SPManager.instance(context));
                addSingleLineText(context, "订单流水：" + ordersBean.getTradeNo() + "\r\n", 12, 32, false, 0, llContainerPrint);
                // The system trace number appears only in this bitmap version of the report.
                addSingleLineText(context, "系统跟踪号：" + ordersBean.getSysNO() + "\r\n", 12, 32, false, 0, llContainerPrint);
                addSingleLineText(context, "消费时间：" + ordersBean.getConsumeTime() + "\r\n", 12, 32, false, 0, llContainerPrint);

                if (!TextUtils.isEmpty(payway)) {
                    addSingleLineText(context, payway + "¥" + ordersBean.getMoney_pay() + "\r\n", 12, 32, false, 0, llContainerPrint);
                }
                if (!TextUtils.isEmpty(payway_jf)) {
                    addSingleLineText(context, payway_jf + ordersBean.getMoney_jf() + "\r\n", 12, 32, false, 0, llContainerPrint);
                }
                if (!TextUtils.isEmpty(ordersBean.getCardNum())) {
                    addSingleLineText(context, "会员卡号：" + ordersBean.getCardNum() + "\r\n", 12, 32, false, 0, llContainerPrint);
                }

                if (isReverseFail) {
                    addSingleLineText(context, "交易状态：失败\r\n", 12, 32, false, 0, llContainerPrint);
                }
                addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, llContainerPrint);

                addOrderDetailTab(context, llContainerPrint);
                for (OrderDetailBean detailBean : detailList) {
                    // The quantity is passed as returned by the getter, with no × prefix or unit
                    // suffix.
                    addOrderDetailText(context, detailBean.getGoodsName(), "¥" + detailBean.getGoodsPrice(), detailBean.getGoodsCount(), "¥" + detailBean.getTotalMoney(), "¥" + detailBean.getDiscount(), llContainerPrint);
                }
                addThanksAndPrintTime(context, llContainerPrint);

                // printBitmap reports the result to the listener, so nothing else here calls it on
                // success.
                printBitmap(context, listener, svPrint);

            } catch (Exception e) {
                e.printStackTrace();
                listener.printError("打印失败");
            }
        }
    }

    /**
     * Prints the shift-settlement summary as a bitmap: station, device and shift, totals, one row
     * per category, then a large centred time. It does not check printer status first; a printer
     * fault only shows up in the print result.
     */
    public static void printBanJie(Context context, String title, List<BanJieBean2> list, String count, String total, String settle, PrintListener listener) {

        try {

            SPManager spManager = SPManager.instance(context);

            View view = View.inflate(context, R.layout.layout_print_ys_chang_height_bitmap, null);

            ScrollView svPrint = (ScrollView) view.findViewById(R.id.sv_print);
            LinearLayout llContainerPrint = (LinearLayout) view.findViewById(R.id.ll_container_print);

            addSingleLineText(context, title, 16, 44, true, 20, llContainerPrint);
            // The station name is read by parsing the JSON stored under "stationinfo" with Gson. A
            // missing or malformed value throws and ends in the catch with printError.
            addSingleLineText(context, "油站名称：" + new Gson().fromJson(spManager.getValue("stationinfo", String.class), StationAdressBean.class).stationname, 12, 32, false, 0, llContainerPrint);
            printTIDAndSignInDateAndBan(context, llContainerPrint, spManager);
            addSingleLineText(context, "交易笔数：" + count, 12, 32, false, 0, llContainerPrint);

            addSingleLineText(context, "消费金额：¥" + total, 12, 32, false, 0, llContainerPrint);
            addSingleLineText(context, "结算金额：¥" + settle, 12, 32, false, 0, llContainerPrint);

            // Each category row shows type, count and amount. An empty list goes straight to the
            // divider.
            for (BanJieBean2 bean2 : list) {
                addBanJieSingleLine(context, bean2.getXiaofei_Type(), bean2.getXiaofei_Count() + "", "¥" + bean2.getXiaofei_Money(), llContainerPrint);
            }
            addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, llContainerPrint);
            // The closing timestamp is 14 sp, centred, in a 40-pixel row, larger than the body
            // text.
            addSingleLineText(context, AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), 14, 40, true, 0, llContainerPrint);

            printBitmap(context, listener, svPrint);

        } catch (Exception e) {
            e.printStackTrace();
            listener.printError("打印失败");
        }

    }

    /**
     * Maps a size to one of four settings: the word stock and western width/height scale. For
     * example 5 gives 16-pixel normal, 8 gives 24-pixel normal, 12 gives 16-pixel double, and 16
     * gives 24-pixel double. Only western glyph scaling is set here; the Chinese width setting
     * from instance() is left as it is.
     */
    private static void setFontSize(int textSize) {
        // The ranges meet with no gap, so every int lands in exactly one branch, negative values
        // in the first.
        if (textSize <= 5) {
            printer.setWordStock(WordStockType.PIX_16);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.NORMAL);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.NORMAL);
        } else if (textSize > 5 && textSize <= 10) {
            printer.setWordStock(WordStockType.PIX_24);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.NORMAL);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.NORMAL);
        } else if (textSize > 10 && textSize <= 15) {
            printer.setWordStock(WordStockType.PIX_16);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.DOUBLE);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.DOUBLE);
        } else if (textSize > 15) {
            printer.setWordStock(WordStockType.PIX_24);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.HEIGHT, FontType.DOUBLE);
            printer.setFontType(LiteralType.WESTERN, FontSettingScope.WIDTH, FontType.DOUBLE);
        }
    }

    /**
     * Adds the device number and the signed-in shift line, using the sign-in date and shift stored
     * in preferences.
     */
    private static void printTIDAndSignInDateAndBan(Context context, LinearLayout llContainerPrint, SPManager spManager) {
        String signInDate = spManager.getValue("signInDate", String.class);
        String signInBan = spManager.getValue("signInBan", String.class);
        try {

            // The device number comes from the static TID on Header8583, not from preferences.
            addSingleLineText(context, "设备编号：" + Header8583.TID, 12, 32, false, 0, llContainerPrint);
            // The stored date is parsed with the pattern yyyyMMdd and then reformatted. A
            // ParseException skips this line, but the device line above has already been added.
            addSingleLineText(context, "营业班次：" + MyTime.getTime_3(MyTime.stringToLong(signInDate, "yyyyMMdd")) + "  " + signInBan, 12, 32, false, 0, llContainerPrint);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one three-column row for the settlement summary and appends it to the container.
     */
    private static void addBanJieSingleLine(Context context, String type, String count, String money, LinearLayout llContainerPrint) {
        View view = View.inflate(context, R.layout.layout_print_ban_jie, null);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type_print_ban_jie);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count_print_ban_jie);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money_print_ban_jie);

        tvType.setText(type);
        tvCount.setText(count);
        tvMoney.setText(money);
        llContainerPrint.addView(view);
    }

    /**
     * Footer shared by the bitmap receipts: a divider, a centred thank-you line and the current
     * time, centred.
     */
    private static void addThanksAndPrintTime(Context context, LinearLayout llContainerPrint) {

        addSingleLineText(context, "----------------------------------------------------\r\n", 12, 32, false, 0, llContainerPrint);
        addSingleLineText(context, "谢谢惠顾，欢迎再次光临！\r\n", 12, 32, true, 0, llContainerPrint);
        addSingleLineText(context, AppUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\r\n", 12, 32, true, 0, llContainerPrint);
    }

    /**
     * Creates a black sans-serif TextView and appends it to the container. textSize is in scaled
     * pixels, since setTextSize with one argument uses SP, while height and marginBottom are raw
     * pixels.
     */
    private static void addSingleLineText(Context context, String text, float textSize, int height, boolean isCenter, int marginBottom, LinearLayout llContainerPrint) {

        TextView tvText = new TextView(context);
        tvText.setText(text);
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(textSize);
        tvText.setTypeface(Typeface.SANS_SERIF);

        // The fixed row height keeps every line the same pitch. Text taller than height is
        // clipped, not wrapped onto a taller row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height);
        // Centring uses the layout gravity, so it moves the whole view within the container rather
        // than aligning the text inside it.
        if (isCenter) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        layoutParams.bottomMargin = marginBottom;
        tvText.setLayoutParams(layoutParams);

        llContainerPrint.addView(tvText);
    }


    /**
     * Adds a 240×240 QR image of the text, centred, then prints the whole container and so ends
     * the receipt.
     */
    private static void addImage(Context context, String text, LinearLayout llContainerPrint, PrintListener listener, ScrollView svPrint) {
        // The image pixel size matches the layout size below, so the bitmap is drawn without
        // scaling.
        Bitmap mBitmap = CreateQRImageTest.createQRImage(text, 240, 240);

        ImageView ivQRImage;
        // If QR creation returns null, the receipt still prints, only without the code.
        if (mBitmap != null) {
            ivQRImage = new ImageView(context);
            ivQRImage.setImageBitmap(mBitmap);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(240, 240);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            ivQRImage.setLayoutParams(lp);
            llContainerPrint.addView(ivQRImage);
        }
        // printBitmap declares IOException, so it is caught here and reported as a failure instead
        // of being passed to the caller.
        try {
            printBitmap(context, listener, svPrint);
        } catch (IOException e) {
            e.printStackTrace();
            listener.printError("打印失败");
        }
    }

    /**
     * Fills one goods row with name, price, quantity and amount. The discount argument is not
     * written to any view.
     */
    private static void addOrderDetailText(Context context, String goodsName, String goodsPrice, String quantity, String money, String discount, LinearLayout llContainerPrint) {
        View view = View.inflate(context, R.layout.layout_print_goods_detail, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_goodsName_print);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price_print);
        TextView tvQuantity = (TextView) view.findViewById(R.id.tv_quantity_print);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money_print);

        tvName.setText(goodsName);
        tvPrice.setText(goodsPrice);
        tvQuantity.setText(quantity);
        tvMoney.setText(money);

        llContainerPrint.addView(view);
    }

    /**
     * The header row is appended as inflated, with no text set here.
     */
    private static void addOrderDetailTab(Context context, LinearLayout llContainerPrint) {

        llContainerPrint.addView(View.inflate(context, R.layout.layout_print_goods_tab, null));

    }


    /**
     * Renders the container, prints the image, feeds four blank lines and then reports to the
     * listener. The feed happens whatever the image result was.
     */
    private static void printBitmap(Context context, PrintListener listener, ScrollView svPrint) throws IOException {
        Bitmap bitmap = getBitmapByView(svPrint);//将ScrollView转换成Bitmap
        PrinterResult printResult = printer.print(0, bitmap, 30, TimeUnit.SECONDS);

        printer.print("  \n", 30, TimeUnit.SECONDS);
        printer.print("  \n", 30, TimeUnit.SECONDS);
        printer.print("  \n", 30, TimeUnit.SECONDS);
        printer.print("  \n", 30, TimeUnit.SECONDS);

        // Only the result of the image print decides between printFinish and printError; the feed
        // calls' results are ignored.
        if (printResult.equals(PrinterResult.SUCCESS)) {
            listener.printFinish();
        } else {
            listener.printError("打印失败");
        }
    }

    /**
     * 将ScrollView绘制成Bitmap
     *
     * @param scrollView
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Total height is the sum of the children's measured heights, so the bitmap is exactly as
        // tall as the content.
        int h = 0;
        Bitmap bitmap = null;
        // A ScrollView normally has one child, the LinearLayout container, so this usually
        // measures just that.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += unDisplayViewSize(scrollView.getChildAt(i))[1];
        }
        // RGB_565 has no alpha channel, which is why the canvas is filled with white before
        // drawing.
        bitmap = Bitmap.createBitmap(WIDTH, h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The detached view has never been laid out, so it is laid out here at WIDTH×h. Without
        // this, draw would render nothing.
        scrollView.layout(0, 0, WIDTH, h);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 获取尺寸大小 2位（宽、高）
     *
     * @param view
     * @return
     */
    public static int[] unDisplayViewSize(View view) {
        // Measures a view that is not on screen with unlimited width and height, so the size is
        // the content's own size. Index 0 holds the width and index 1 the height.
        int[] size = new int[2];
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // measure() must run before the measured getters, which return 0 until then.
        view.measure(width, height);

        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }


    private void intiSprintTitle(Printer printer, String title) {

    }


    /**
     * Callback for the end of a print job. Each successful run of a printing method calls exactly
     * one of the two methods below.
     */
    public interface PrintListener {

        /**
         * Called once printing has been sent. For bitmap prints, only when the printer returned
         * SUCCESS.
         */
        void printFinish();

        /**
         * Receives a short user-facing message that depends on the point of failure, not on the
         * exception.
         */
        void printError(String value);
    }

}
