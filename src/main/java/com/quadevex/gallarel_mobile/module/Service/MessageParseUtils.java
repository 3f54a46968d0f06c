/*
 * Parses hex-string packets from the socket layer. messageParse splits a framed packet into start
 * tag, length, packet type, data, end tag and check. printMessageParseToBean decodes a
 * fixed-layout print record into a PosBackPrintBean. parseMessageNoLing maps JSON with Gson. In
 * the first two, any parse error is logged, NetHelp.resultCode_print is set to "3031", and the
 * partly filled bean is still returned.
 */
package com.quadevex.gallarel_mobile.module.Service;

import com.google.gson.Gson;
import com.quadevex.gallarel_mobile.module.Bean.MessageBean;
import com.quadevex.gallarel_mobile.module.Bean.MessageBeanNoLing;
import com.quadevex.gallarel_mobile.module.Bean.PosBackPrintBean;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.MyTime;

public class MessageParseUtils {
    public static MessageBean messageParse(String message) {
        MessageBean messageBean = new MessageBean();
        try {
            messageBean.setStartTag(message.substring(0, 4));//开始标记
            // The 4-hex-char length is read as base 16 and doubled to count hex characters, so
            // "0010" gives 16 * 2 = 32. The whole frame is then length + 8 characters.
            messageBean.setLength(Integer.parseInt(message.substring(4, 8), 16) * 2);//长度
            messageBean.setBagType(message.substring(8, 12));
            // With length L, data runs from 12 to L + 2, the end tag covers L + 2 to L + 6, and
            // the check covers L + 6 to L + 8. For L = 32 that gives data 12..34, end tag 34..38
            // and check 38..40.
            messageBean.setData(message.substring(12, messageBean.getLength() + 8 - 2 - 4));
            messageBean.setEndTag(message.substring(messageBean.getLength() + 8 - 2 - 4, messageBean.getLength() + 8 - 2));
            messageBean.setCheck(message.substring(messageBean.getLength() + 8 - 2, messageBean.getLength() + 8));
        } catch (Exception e) {
            LogUtil.e("ym", "messageParseException" + e);
            NetHelp.resultCode_print = "3031";
        }
        return messageBean;
    }

    public static PosBackPrintBean printMessageParseToBean(String message) {
        PosBackPrintBean printBean = new PosBackPrintBean();

        try {
            // Each field is a fixed slice of hex text decoded to a string. The gun number is 0..4,
            // type 4..8, oil name 8..28, and the time 28..56 is parsed as yyyyMMddHHmmss.
            printBean.setGunNum(StringUtils.hex2String(message.substring(0, 4)));//枪号
            printBean.setType(StringUtils.hex2String(message.substring(4, 8)));//类型
            printBean.setOilName(StringUtils.hex2String(message.substring(8, 28)));//油品名称
            printBean.setTime(MyTime.getTime_1(MyTime.stringToLong(StringUtils.hex2String(message.substring(28, 56)), "yyyyMMddHHmmss")));//时间
            // Numeric fields are decimal text scaled down: capacity is divided by 1000, and price,
            // amount and paid amount by 100. For example, a decoded capacity of "00012345" gives
            // 12345 / 1000 = 12.345 before formatting.
            printBean.setCapacity(NumberUtils.double2StringDecimals2(Double.parseDouble(StringUtils.hex2String(message.substring(56, 72))) / 1000));//加油量
            printBean.setPrice(NumberUtils.double2StringDecimals2(Double.parseDouble(StringUtils.hex2String(message.substring(72, 88))) / 100));//单价
            printBean.setMoney(NumberUtils.double2StringDecimals2(Double.parseDouble(StringUtils.hex2String(message.substring(88, 104))) / 100));//加油金额
            printBean.setRealityMoney(NumberUtils.double2StringDecimals2(Double.parseDouble(StringUtils.hex2String(message.substring(104, 120))) / 100));//实际支付
        } catch (Exception e) {
            LogUtil.e("ym", "printMessageParseToBean" + e);
            NetHelp.resultCode_print = "3031";
        }

        return printBean;
    }

    public static MessageBeanNoLing parseMessageNoLing(String message) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input. Malformed JSON throws here, because unlike
        // the other parsers this one catches nothing.
        MessageBeanNoLing messageBeanNoLing = gson.fromJson(message, MessageBeanNoLing.class);
        return messageBeanNoLing;
    }
}
