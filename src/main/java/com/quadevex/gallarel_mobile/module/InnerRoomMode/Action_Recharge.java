/*
 * Runs a card recharge requested by the indoor client through two staff-side screens.
 * businessLogic registers a reader listener on Home_ReadCard_Activity and a pay callback on
 * RechargeActivity, then opens the reader with the parsed amount and payment type. A successful
 * read stores the card data, and the recharge result stores amount, balance and transaction
 * number. Every outcome ends in reply, which clears both static listeners and calls finish;
 * responseData then builds the long success body or the short error body from the stored code.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.content.Intent;

import com.quadevex.gallarel_mobile.module.Activity.Home_ReadCard_Activity;
import com.quadevex.gallarel_mobile.module.Activity.RechargeActivity;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_InnerRoonBean;
import com.quadevex.gallarel_mobile.module.Interface.PayCallback;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 储值卡充值（0301）：请求为 03 01 + 金额(8字节，分) + 支付方式(1字节，0 现金 1 微信 2 银联) + 包尾。
 * 读卡（Home_ReadCard_Activity from 10，房充）后进入 RechargeActivity / RechargeFragment_InnerRoom 确认充值，
 * 结果回 03 02 + "00" + 姓名(32) + 备用(10) + 卡号(19) + 开票类型(1) + 充值金额(8) + 卡余额(8) + 交易号(12) + 包尾；
 * 失败只回 03 02 + 错误码 + 包尾（07 失败，56 取消，08 取消读卡）。
 */
public class Action_Recharge extends ActionType {
    private Recharge_InnerRoonBean recharge_innerRoonBean;
    private String code;
    private PaymentInfoMagcard cardInfo;
    private String cardNo;
    private double rechargeMoney;
    private double balance;
    private String transId;

    @Override
    public ActionType praseData(byte[] data) {
        // Offset 6 follows the 1B42 header, the 2-byte length and the 2-byte package type. The
        // eight amount bytes are read as text digits and divided by 100, so "00012345" gives
        // 123.45.
        double money = Double.parseDouble(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(data, 6, 8)))) / 100d;
        // data[14] is the byte right after the amount. String.valueOf gives its numeric value, so
        // byte 0x01 becomes "1".
        recharge_innerRoonBean = new Recharge_InnerRoonBean(money, String.valueOf(data[14]));
        return this;
    }

    @Override
    public byte[] responseData() {
        byte[] packageType = new byte[]{0x03, 0x02};
        byte[] codeBytes = StringUtils.hex2byte(StringUtils.string2Hex(code));
        // Any code other than 00 returns before cardInfo or cardNo is used, so failure replies
        // work even when no card was read.
        if (!code.equals("00")) {
            return StringUtils.concatAll(packageType, codeBytes, OilCardUtils.endFlag());
        }
        String invoiceType = "0";
        // The invoice type defaults to "0"; when several entries match the card number, the last
        // non-null INVOICE_TYPE wins.
        for (MemberInforAndLimit.CARDINFOLISTBean bean : cardInfo.cardInfors) {
            if (cardNo.equals(bean.getCARD_NO()) && bean.getINVOICE_TYPE() != null) {
                invoiceType = bean.getINVOICE_TYPE();
            }
        }
        // Field widths follow the layout in the class note. The 10 spare bytes are zeros, and the
        // two money fields are the text forms of the doubles.
        return StringUtils.concatAll(packageType, codeBytes,
                AppUtils.getZiJieString3(32, cardInfo.username),
                new byte[10],
                AppUtils.getZiJieString3(19, cardNo),
                AppUtils.getZiJieString3(1, invoiceType),
                StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(rechargeMoney))),
                StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(balance))),
                AppUtils.getZiJieString3(12, transId),
                OilCardUtils.endFlag());
    }

    @Override
    public void businessLogic(final BusinessLogicListener listener) {
        // 两个监听都是静态的，回包时清掉，免得员工端之后读卡或充值时再回包
        RechargeActivity.setPayCallback(new PayCallback() {
            @Override
            public void paySuccess(double money, double cardBalance, String transNo) {
                rechargeMoney = money;
                balance = cardBalance;
                transId = transNo;
                reply("00", listener);
            }

            @Override
            public void payFailed() {
                reply("07", listener);
            }

            @Override
            public void payIsLimit() {
                reply("07", listener);
            }

            @Override
            public void payCancle() {
                reply("56", listener);
            }

            @Override
            public void payCancle_NotCard() {
                reply("08", listener);
            }
        });
        Home_ReadCard_Activity.setReadCardMsgFinishListener(new Home_ReadCard_Activity.ReadCardMsgListener() {
            @Override
            public void onReaderFinish(PayContentBean payContentBean, String secondTrack) {
                // 读卡完成，Home_ReadCard_Activity 接着打开 RechargeActivity，结果由上面的 PayCallback 回
                Home_ReadCard_Activity.setReadCardMsgFinishListener(null);
                // These must be kept here because paySuccess brings only the amount, balance and
                // transaction number, while a 00 reply also needs the name, the card list and the
                // card number.
                cardInfo = payContentBean.cardInfo;
                cardNo = secondTrack;
            }

            @Override
            public void cardTypeError() {
                reply("07", listener);
            }

            @Override
            public void onReaderCancle() {
                reply("08", listener);
            }

            @Override
            public void onReaderFailed() {
                reply("07", listener);
            }
        });
        Intent intent = new Intent(context, Home_ReadCard_Activity.class);
        intent.putExtra("from", 10);
        intent.putExtra("object", recharge_innerRoonBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This is the single exit for every outcome: the code is stored before finish, so
     * responseData, which is read after finish, uses it.
     */
    private void reply(String code, BusinessLogicListener listener) {
        Home_ReadCard_Activity.setReadCardMsgFinishListener(null);
        RechargeActivity.setPayCallback(null);
        this.code = code;
        listener.finish();
    }
}
