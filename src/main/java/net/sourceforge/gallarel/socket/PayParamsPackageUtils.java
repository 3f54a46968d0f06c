/*
 * Builds outgoing request frames as hex text. Each method converts its fields with
 * AppUtils.stringToAsciiTo16 and concatenates, in order: an outer length, NetHelp.msgStartTag, an
 * inner entity length, the request type code, the body, NetHelp.msgEndTag and NetHelp.checkTag.
 * Both lengths are fixed literals per message type rather than measured from the body, and the
 * outer one is always the inner plus 4. A change to any field width must therefore be matched by
 * updating both numbers. The PayContentBean overload of getPayParams writes into the order it
 * receives before encoding it.
 */
package net.sourceforge.gallarel.socket;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.DeviceIdUtil;

public class PayParamsPackageUtils {

    public static final String commpanyName = "acme";

    /**
     * 未支付交易请求
     * @return
     */
    public static String getNoPayParams(String uuid) {
        // The uuid is the only body field, and the fixed lengths below do not depend on its actual
        // length.
        String noPayParamsEntity = AppUtils.stringToAsciiTo16(uuid);

        // 报文长度为固定值
        String entityLength = AppUtils.getZiJieString(4, Integer.toHexString(7).toUpperCase());
        String paramsLength = AppUtils.getZiJieString(8, String.valueOf(11));
        return paramsLength + NetHelp.msgStartTag + entityLength + NetHelp.type_noPayTradeReq + noPayParamsEntity + NetHelp.msgEndTag + NetHelp.checkTag;
    }

    /**
     * 锁定交易请求
     * @param order
     * @return
     */
    public static String getLockTradeOrder(OrderBean order) {
        // The body is gunno, oiltype, oilname, tradetime, amount and tradeno in that order. Each
        // is hex-encoded with no separators or filler, so each field must already have the width
        // the receiver expects for the fixed lengths to hold.
        String noPayParamsEntity =
                AppUtils.stringToAsciiTo16(order.gunno) +
                AppUtils.stringToAsciiTo16(order.oiltype) +
                AppUtils.stringToAsciiTo16(order.oilname) + AppUtils.stringToAsciiTo16(order.tradetime) + AppUtils.stringToAsciiTo16(order.amount) + AppUtils.stringToAsciiTo16(order.tradeno);

        // 61 becomes "3D" in hex. The outer length 65 = 61 + 4 stays decimal.
        String entityLength = AppUtils.getZiJieString(4, Integer.toHexString(61).toUpperCase());
        String paramsLength = AppUtils.getZiJieString(8, String.valueOf(65));
        return paramsLength + NetHelp.msgStartTag + entityLength + NetHelp.type_lockTradeReq + noPayParamsEntity + NetHelp.msgEndTag + NetHelp.checkTag;
    }

    /**
     * 解锁交易请求
     * @param order
     * @return
     */
    public static String getUnLockTradeOrder(OrderBean order) {
        // Same body and lengths as getLockTradeOrder. Only the type code differs
        // (type_unlockTradeReq).
        String noPayParamsEntity =
                AppUtils.stringToAsciiTo16(order.gunno) +
                AppUtils.stringToAsciiTo16(order.oiltype) +
                AppUtils.stringToAsciiTo16(order.oilname) + AppUtils.stringToAsciiTo16(order.tradetime) + AppUtils.stringToAsciiTo16(order.amount) + AppUtils.stringToAsciiTo16(order.tradeno);

        String entityLength = AppUtils.getZiJieString(4, Integer.toHexString(61).toUpperCase());
        String paramsLength = AppUtils.getZiJieString(8, String.valueOf(65));
        return paramsLength + NetHelp.msgStartTag + entityLength + NetHelp.type_unlockTradeReq + noPayParamsEntity + NetHelp.msgEndTag + NetHelp.checkTag;
    }

    /**
     * 发起交易请求
     * @param order
     * @param userno
     * @return
     */
    public static String getPayParams(OrderBean order, String userno) {
        // userno is followed by filler counted as 40 minus half its hex length. For example, if
        // userno encodes to 12 hex characters, the filler count is 40 − 6 = 34. The device id gets
        // the same treatment against 20. getDeviceId is called twice: once for the value and once
        // for its filler count.
        String payParamsEntity =
                AppUtils.stringToAsciiTo16(order.payway) + AppUtils.stringToAsciiTo16(order.money)
                + AppUtils.stringToAsciiTo16(userno)
                + AppUtils.getKongGe16String((40 - AppUtils.stringToAsciiTo16(userno).length() / 2))
                + AppUtils.stringToAsciiTo16(DeviceIdUtil.getDeviceId(MyApplication.mContext))
                + AppUtils.getKongGe16String((20 - AppUtils.stringToAsciiTo16(DeviceIdUtil.getDeviceId(MyApplication.mContext)).length() / 2))
                + AppUtils.stringToAsciiTo16(order.gunno) + AppUtils.stringToAsciiTo16(order.oilname)
                + AppUtils.stringToAsciiTo16(order.tradeno) + AppUtils.stringToAsciiTo16(order.tradetime)
                + AppUtils.stringToAsciiTo16(order.amount)
                + AppUtils.stringToAsciiTo16(order.price);

        // 137 becomes "89" in hex. The outer length 141 = 137 + 4 stays decimal.
        String entityLength = AppUtils.getZiJieString(4, Integer.toHexString(137).toUpperCase());
        String paramsLength = AppUtils.getZiJieString(8, String.valueOf(141));
        return paramsLength
                + NetHelp.msgStartTag 
                + entityLength 
                + NetHelp.type_payReq 
                + payParamsEntity 
                + NetHelp.msgEndTag 
                + NetHelp.checkTag;
    }

    /**
     * 发起交易请求
     * @param payContent
     * @param userno
     * @return
     */
    public static String getPayParams(PayContentBean payContent, String userno) {
        // orderbean must be non-null. The method changes this caller-owned order in place: gunno
        // is forced to "01", and for noOilGoods, amount and price are set to "00000001". These
        // changes stay visible to the caller after the call.
        OrderBean order = payContent.orderbean;

        order.gunno = "01";

        // Non-oil goods get placeholder amount and price, which also means the null fallbacks
        // below never apply to them.
        if(payContent.noOilGoods){
            order.amount = "00000001";
            order.price = "00000001";
        }

        // Differs from the OrderBean overload in two ways. The money sent comes from
        // cardInfo.payMoney via double2String instead of order.money, and the oil-name and
        // trade-number slots are filled with 10 and 20 filler units. A null tradetime falls back
        // to the current epoch milliseconds as text, and a null amount or price falls back to
        // double2String(0).
        String payParamsEntity =
                AppUtils.stringToAsciiTo16(order.payway)
                + AppUtils.stringToAsciiTo16(StringUtils.double2String(payContent.cardInfo.payMoney))
                + AppUtils.stringToAsciiTo16(userno)
                + AppUtils.getKongGe16String((40 - AppUtils.stringToAsciiTo16(userno).length() / 2))
                + AppUtils.stringToAsciiTo16(DeviceIdUtil.getDeviceId(MyApplication.mContext))
                + AppUtils.getKongGe16String((20 - AppUtils.stringToAsciiTo16(DeviceIdUtil.getDeviceId(MyApplication.mContext)).length() / 2))
                + AppUtils.stringToAsciiTo16(order.gunno)
                + AppUtils.getKongGe16String(10) //油品
                + AppUtils.getKongGe16String(20) //交易流水
                + AppUtils.stringToAsciiTo16(order.tradetime == null ? (System.currentTimeMillis() + "") : order.tradetime)
                + AppUtils.stringToAsciiTo16(order.amount == null ? StringUtils.double2String(0) : order.amount)
                + AppUtils.stringToAsciiTo16(order.price == null ? StringUtils.double2String(0) : order.price);
        
        // Keeps the same 137/141 lengths as the other overload, so the filler must occupy the same
        // width as the oilname and tradeno it replaces.
        String entityLength = AppUtils.getZiJieString(4, Integer.toHexString(137).toUpperCase());
        String paramsLength = AppUtils.getZiJieString(8, String.valueOf(141));
        return paramsLength + NetHelp.msgStartTag + entityLength + NetHelp.type_payReq + payParamsEntity + NetHelp.msgEndTag + NetHelp.checkTag;
    }

    /**
     * 查询交易支付结果
     * @param paymentWay
     * @param result
     * @return
     */
    public static String getCheckPayParams(String paymentWay, String result) {
        // The body is paymentWay followed by result, with no filler between them.
        String checkPayParamsEntity =
                AppUtils.stringToAsciiTo16(paymentWay) + AppUtils.stringToAsciiTo16(result);

        // 47 becomes "2F" in hex. The outer length 51 = 47 + 4.
        String entityLength = AppUtils.getZiJieString(4, Integer.toHexString(47).toUpperCase());
        String paramsLength = AppUtils.getZiJieString(8, String.valueOf(51));
        return paramsLength + NetHelp.msgStartTag + entityLength + NetHelp.type_checkPayReq + checkPayParamsEntity + NetHelp.msgEndTag + NetHelp.checkTag;
    }
}
