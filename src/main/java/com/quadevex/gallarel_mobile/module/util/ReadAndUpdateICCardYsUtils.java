/*
 * Drives an IC card and a PSAM module through a card-reader SDK by sending hex APDU commands. It
 * reads a card number only after an external authentication, in which the PSAM turns the card's
 * serial and random challenge into a cryptogram that the card must accept. It also verifies and
 * changes the card PIN, reads and rewrites two data records of spending limits and running totals,
 * reads the PSAM terminal ID and computes a MAC over caller data. Every exchange goes through
 * sendApdu, which parses the hex with getApdu and returns the status word and response data as hex
 * strings, or null on failure. State lives in static fields: the slot manager and slot type stored
 * by the read and PIN methods are reused by later calls, and InitCheckPsw, InitChangePsw and
 * getMac store inputs that checkPsw, changePsw and getMAC read. Results and errors go to the
 * ReaderCardListener.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quadevex.gallarel_mobile.module.Bean.ICCardConsumeTotal;
import com.quadevex.gallarel_mobile.module.Bean.ICCardLimitMsg;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.cpu.CpuCardManager;
import com.dorsaza.upos.sdk.card.psam.PsamCardManager;
import com.dorsaza.upos.sdk.card.psam.b;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils.ActionType;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils.ReaderCardListener;
import net.sourceforge.gallarel.N900_Device.util.ReadCardYsUtils;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.ThirdUtils;

public class ReadAndUpdateICCardYsUtils {

    /**
     * Shared slot manager, stored by ICCardRead, checkPsw and changePsw and reused by
     * updateICCard, external_Check and getICCardSlotState; it stays null until one of those three
     * has run.
     */
    public static CardSlotManager cardSlotManager;
    /**
     * Slot type stored alongside cardSlotManager and passed to cpuCardManager.init whenever a
     * later call powers the card again.
     */
    private static CardSlotTypeEnum cardSlotTypeEnum;
    /**
     * One CPU card manager shared by every method; read_1A and read_1B never init it, so they rely
     * on a card already powered and selected by an earlier call.
     */
    private static CpuCardManager cpuCardManager = new CpuCardManager();
    /**
     * Select command sent both to the card and to the PSAM; getApdu reads its fifth byte 0x0D as
     * Lc, and the 18-byte string equals 5 + 13, so the 13 bytes go out as data with no Le.
     */
    static String str_ADF = "00A404000DA00000000353494E4F4348454D";      //选择应用ADF认证指令
    /**
     * Five bytes only, so getApdu takes the last byte as Le: 0x40 asks for 64 bytes, which read_1A
     * slices into fields.
     */
    static String command_1A = "00B09A0040"; //读取1A标签的那段数据
    /**
     * Le 0x30 asks for 48 bytes, the same record size that updateICCard writes back with Lc 0x30.
     */
    static String command_1B = "00B09B0030"; //读取1B标签的那段数据
    /**
     * Header only; changePsw appends Lc 07 and seven bytes of data.
     */
    static String command_CHANGE_PWD = "805E0100"; //修改交易密码


    //psam占用
    private static PsamCardManager psamCardManager = new PsamCardManager();
    /**
     * Hex card serial read by external_Check and sent to the PSAM by authenticationPsam, which
     * refuses to start while it is empty.
     */
    private static String card_ser = "";
    /**
     * Hex challenge from the card, filled by external_Check and passed to the PSAM in
     * authenticationPsam.
     */
    private static String random = "";
    /**
     * Hex PIN stored by InitCheckPsw or InitChangePsw; checkPsw and changePsw return without any
     * callback while it or cardNo is empty.
     */
    private static String psw = "";
    /**
     * Card number from the caller, echoed back through readerResult when a PIN check or change
     * succeeds.
     */
    private static String cardNo = "";

    /**
     * Hex input for getMAC, stored by getMac; getMAC truncates and pads it in place, so the field
     * keeps the padded form afterwards.
     */
    private static String data="";

    /**
     * Set only by authenticationPsam when the card accepts the PSAM cryptogram; external_Check
     * clears it first, so ICCardRead never reports a card on the strength of an earlier success.
     */
    private static boolean cardAuthenticated = false;

    /**
     * ICcard
     */
    public static void ICCardRead(CardSlotTypeEnum cardSlotTypeEnum, CardSlotManager cardSlotManager, final ReaderCardListener readerCard) {
        // cardNum is final so that the Runnable posted below can capture it.
        final String cardNum;
        try {
            // Stored so that external_Check and a later updateICCard can power the same slot
            // again.
            ReadAndUpdateICCardYsUtils.cardSlotManager = cardSlotManager;
            ReadAndUpdateICCardYsUtils.cardSlotTypeEnum = cardSlotTypeEnum;
            if (!cardSlotManager.checkIcCardExist()) {
                readerCard.readerFailed("卡被拔出");
                return;
            }
            // Power-on with a four-zero-byte argument, as in every other flow here; false is
            // reported as a power-on failure.
            if (cpuCardManager.init(new byte[]{0, 0, 0, 0}, cardSlotTypeEnum)) {
                LogUtil.e("ym", "上电成功");
                String str_ADF = "00A404000DA00000000353494E4F4348454D";      //选择应用ADF认证指令
                // A status starting with 61 or equal to 9000 counts as a successful select; 6A81
                // is reported as a locked card and anything else as an invalid card.
                Map<String, String> dataMap = sendApdu(str_ADF, 0);
                if (readerCard != null && dataMap != null) {
                    String state = dataMap.get("state");
                    if (state.startsWith("61") || state.equals("9000")) {
                        // Five-byte command, so 0x1E is Le: up to 30 bytes, 60 hex characters.
                        String command = "00B095001E";//读数据
                        Map<String, String> dataCodeMap = sendApdu(command, 0);
                        if (dataCodeMap == null) {
                            readerCard.readerFailed("读卡失败");
                            return;
                        }
                        String icCardState = dataCodeMap.get("state");
                        String icCardData = dataCodeMap.get("data");
                        if (icCardState.equals("9000")) {
                            // The card number is the 19 hex characters at indexes 21 to 39 of the
                            // response; a response shorter than 40 characters throws
                            // StringIndexOutOfBoundsException, which the catch-all below reports
                            // as a read failure.
                            cardNum = icCardData.substring(21, 40);
                            // external_Check powers and selects the card again, then runs the PSAM
                            // step; it reports its own failures, so this method just returns when
                            // the flag stays false.
                            external_Check(readerCard);
                            if (!cardAuthenticated) {
                                return;
                            }
                            // The success callback is posted through ThirdUtils.runUiThread, while
                            // every failure in this method calls the listener directly on the
                            // current thread.
                            ThirdUtils.runUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    readerCard.readerResult(ActionType.ICCARD, cardNum, null);
                                }
                            });

                        } else {
                            readerCard.readerFailed("读卡失败");
                        }
                    } else if (state.toLowerCase().startsWith("6a81")) {
                        readerCard.readerFailed("卡被锁定");
                    } else {
                        readerCard.readerFailed("无效卡");
                    }
                } else {
                    readerCard.readerFailed("读卡失败");
                }
            } else {
                readerCard.readerFailed("上电失败");
            }
        } catch (SdkException e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        } catch (CallServiceException e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        } catch (Exception e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        }
    }


    /**
     * 验证密码时，初始化获取cardManager
     * 注意因为该静态方法中需要用到cardSlotManager对象
     */
    public static void InitCheckPsw(Context context, String psw, String cardNo, ReaderCardListener readerCard) {
        // Kept in static fields because deviceServiceLogin receives only the context, a code and
        // the listener; checkPsw reads psw and cardNo from here.
        ReadAndUpdateICCardYsUtils.psw = psw;
        ReadAndUpdateICCardYsUtils.cardNo = cardNo;
        ReadCardYsUtils.deviceServiceLogin(context, 2, readerCard);
    }

    /**
     * 修改密码时，初始化获取cardManager
     * 注意因为该静态方法中需要用到cardSlotManager对象
     */
    public static void InitChangePsw(Context context, String psw, String cardNo, ReaderCardListener readerCard) {
        // Same as InitCheckPsw but with code 3; changePsw reads psw and cardNo from these fields.
        ReadAndUpdateICCardYsUtils.psw = psw;
        ReadAndUpdateICCardYsUtils.cardNo = cardNo;
        ReadCardYsUtils.deviceServiceLogin(context, 3, readerCard);
    }

    /**
     * 获取MAC
     * @param context
     * @param data
     * @param readerCard
     */
    public static void getMac(Context context, String data, ReaderCardListener readerCard){
        // getMAC reads this field rather than a parameter, so a second call before the MAC is
        // computed replaces the data.
        ReadAndUpdateICCardYsUtils.data = data;
        ReadCardYsUtils.deviceServiceLogin(context, 4, readerCard);
    }


    /**
     * 验证密码
     *
     * @param type
     */
    public static void checkPsw(CardSlotTypeEnum type, CardSlotManager cardSlotManager, final ReaderCardListener readerCard) {
        // Stored so that updateICCard and getICCardSlotState can use this slot after a PIN check.
        ReadAndUpdateICCardYsUtils.cardSlotManager = cardSlotManager;
        cardSlotTypeEnum = type;

        // An empty PIN or card number returns silently: the listener gets neither a result nor a
        // failure.
        if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(cardNo)) {
            return;
        }
        // getApdu reads Lc 03, so psw must be exactly 6 hex characters: with "123456" the string
        // is 8 bytes, 5 + 3, and goes out as data without Le, while any other length leaves the
        // APDU with Lc 3 but no data.
        String command = "002000" + "00" + "03" + psw;//字节数为3字节

        try {
            if (!cardSlotManager.checkIcCardExist()) {
                readerCard.readerFailed("卡被拔出");
                return;
            }
            if (cpuCardManager.init(new byte[]{0, 0, 0, 0}, type)) {
                LogUtil.e("ym", "上电成功");
                Map<String, String> dataMap = sendApdu(str_ADF, 0);
                if (dataMap != null) {
                    String state = dataMap.get("state");
                    if (state.startsWith("61") || state.equals("9000")) {
                        // The PIN is sent only after the application select on the same powered
                        // card has succeeded.
                        Map<String, String> dataMap4 = sendApdu(command, 0);
                        if (dataMap4 != null) {
                            String state4 = dataMap4.get("state");
                            // 9000 passes; 6983 or 63C0 is reported as locked; any other 63Cx
                            // reports x as the remaining tries, e.g. 63C2 gives "2" through
                            // substring(3).
                            if (state4.equals("9000")) {
                                readerCard.readerResult(ActionType.ICCARD, cardNo, null);
                            } else if (state4.equals("6983") || state4.toLowerCase().equals("63c0")) {
                                readerCard.readerFailed("卡被锁定");
                            } else if (state4.startsWith("63C")) {
                                String code = state4.substring(3);
                                readerCard.readerFailed("密码错误，剩余" + code + "次机会");
                            } else {
                                readerCard.readerFailed("读卡失败");
                            }
                        } else {
                            readerCard.readerFailed("读卡失败");
                        }
                    } else {
                        readerCard.readerFailed("读卡失败");
                    }
                } else {
                    readerCard.readerFailed("读卡失败");
                }
            } else {
                LogUtil.e("ym", "checkPsw上电失败");
                readerCard.readerFailed("上电失败");
            }
        } catch (SdkException e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        } catch (CallServiceException e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        }
    }


    /**
     * 修改密码
     *
     * @param type
     */
    public static void changePsw(CardSlotTypeEnum type, CardSlotManager cardSlotManager, final ReaderCardListener readerCard) {
        // Mirrors checkPsw, including the silent return when psw or cardNo is empty.
        ReadAndUpdateICCardYsUtils.cardSlotManager = cardSlotManager;
        cardSlotTypeEnum = type;
        if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(cardNo)) {
            return;
        }
        // Lc 07 means Constants.Card_Password, the FF byte and psw together must make 7 bytes (14
        // hex characters); otherwise getApdu sends the header and Lc without data.
        String command = command_CHANGE_PWD + "07" +
                Constants.Card_Password + "FF" + psw;
        try {
            if (!cardSlotManager.checkIcCardExist()) {
                readerCard.readerFailed("卡被拔出");
                return;
            }
            if (cpuCardManager.init(new byte[]{0, 0, 0, 0}, type)) {
                LogUtil.e("ym", "上电成功");
                Map<String, String> dataMap = sendApdu(str_ADF, 0);
                if (dataMap != null) {
                    String state = dataMap.get("state");
                    if (state.startsWith("61") || state.equals("9000")) {
                        Map<String, String> dataMap5 = sendApdu(command, 0);
                        if (dataMap5 != null) {
                            String state5 = dataMap5.get("state");
                            // Status handling matches checkPsw: 9000 passes, 6983 or 63C0 is
                            // locked, other 63Cx gives the remaining tries.
                            if (state5.equals("9000")) {
                                readerCard.readerResult(ActionType.ICCARD, cardNo, null);
                            } else if (state5.equals("6983") || state5.toLowerCase().equals("63c0")) {
                                readerCard.readerFailed("卡被锁定");
                            } else if (state5.startsWith("63C")) {
                                String code = state5.substring(3);
                                readerCard.readerFailed("密码错误，剩余" + code + "次机会");
                            } else {
                                readerCard.readerFailed("读卡失败");
                            }
                        } else {
                            readerCard.readerFailed("读卡失败");
                        }
                    } else {
                        readerCard.readerFailed("读卡失败");
                    }
                } else {
                    readerCard.readerFailed("读卡失败");
                }
            } else {
                LogUtil.e("ym", "changePsw上电失败");
                readerCard.readerFailed("上电失败");
            }
        } catch (SdkException e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        } catch (CallServiceException e) {
            e.printStackTrace();
            readerCard.readerFailed("读卡失败");
        }
    }

    /**
     * 重新切换其他程序读卡
     */
    public static void readICCard_Again(Context context, ReaderCardListener readerCard) {
        // Ends the current card session through ReadCardYsUtils before starting a new read with
        // the same listener.
        ReadCardYsUtils.quitCard();
        ReadCardYsUtils.readCard(context, readerCard);
    }

    /**
     * 从卡read1A个人标签数据用于显示在信息界面
     *
     * @return
     */
    public static ICCardLimitMsg read_1A() {
        // Returns null when the exchange fails or the status is not 9000; no power-on or select
        // happens here, so the card must already be powered with the application selected.
        ICCardLimitMsg icCardLimitMsg = null;
        Map<String, String> dataMap = sendApdu(command_1A, 0);
        if (dataMap != null) {
            String state1A = dataMap.get("state");
            String data1A = dataMap.get("data");
            if (state1A.equals("9000")) {
                icCardLimitMsg = new ICCardLimitMsg();
                LogUtil.e("ym消费限制：" + data1A);
                // The hex response becomes a byte array, and the slices below take their fields
                // from it.
                byte[] data1A_byte = StringUtils.hex2byte(data1A);
                //从卡获取的消费日期
                byte[] readdate_consume = StringUtils.subByte(data1A_byte, 1, 7);
                String readdate_consume_str_byte = StringUtils.byte2hex(readdate_consume);
                // The day field passes through hex2String, while the time field below is kept as
                // the hex text itself.
                String consumeDay = StringUtils.hex2String(readdate_consume_str_byte);
                //从卡获取的消费时段
                byte[] readtime_consume = StringUtils.subByte(data1A_byte, 8, 4);
                String consumeTime = StringUtils.byte2hex(readtime_consume);
                //从卡获取的免密码消费限制
                byte[] Limit_ConsumeType_NoPsw = StringUtils.subByte(data1A_byte, 13, 1);
                // The three one-byte restriction flags are kept as the strings bcd2Str returns,
                // with no numeric parsing.
                String isLimitConsumeType = StringUtils.bcd2Str(Limit_ConsumeType_NoPsw);
                //从卡获取的免密码消费的车牌号
                byte[] Limit_CarNO_NoPsw = StringUtils.subByte(data1A_byte, 14, 1);
                String isLimitcarNo = StringUtils.bcd2Str(Limit_CarNO_NoPsw);
                //从卡获取的免密码消费站点限制
                byte[] Limit_Station_NoPsw = StringUtils.subByte(data1A_byte, 15, 1);
                String isLimitStation = StringUtils.bcd2Str(Limit_Station_NoPsw);
                //从卡获取的每日可免密交易限制次数
                byte[] MaxDayCount = StringUtils.subByte(data1A_byte, 17, 10);
                String maxDayLimit_Count = StringUtils.bcd2Str(MaxDayCount);
                //从卡获取的每日可免密交易金额
                byte[] MaxDayMoney = StringUtils.subByte(data1A_byte, 27, 10);
                String maxDayLimit_Money = StringUtils.bcd2Str(MaxDayMoney);
                //从卡获取的每月可免密交易次数
                byte[] maxMonthCount = StringUtils.subByte(data1A_byte, 37, 10);
                String maxMonthLimit_Count = StringUtils.bcd2Str(maxMonthCount);
                //从卡获取的每月可免密交易金额
                byte[] maxMonthMoney = StringUtils.subByte(data1A_byte, 47, 10);
                String maxMonthLimit_Money = StringUtils.bcd2Str(maxMonthMoney);
                //从卡获取的离线消费金额
                byte[] offline_Limit = StringUtils.subByte(data1A_byte, 57, 4);
                String offline_Limit_Money = StringUtils.bcd2Str(offline_Limit);

                icCardLimitMsg.consumeDay = consumeDay;
                icCardLimitMsg.consumeTime = consumeTime;
                icCardLimitMsg.isLimitConsumeType = isLimitConsumeType;
                icCardLimitMsg.isLimitcarNo = isLimitcarNo;
                icCardLimitMsg.isLimitStation = isLimitStation;
                //次数为原始数据/1000
                icCardLimitMsg.maxDayLimit_Count = new BigDecimal(Double.parseDouble(maxDayLimit_Count) / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                //金额为原始数据/100
                icCardLimitMsg.maxDayLimit_Money = new BigDecimal(Float.parseFloat(maxDayLimit_Money) / 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Money fields divide by 100: raw 12345 becomes 123.45, rounded half-up to two
                // places after a float parse.
                icCardLimitMsg.maxMonthLimit_Money = new BigDecimal(Float.parseFloat(maxMonthLimit_Money) / 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // The monthly count divides by 1000 like the daily count but keeps three decimals,
                // e.g. raw 1500 becomes 1.500; a field that does not parse as a number throws
                // NumberFormatException out of this method, which has no catch.
                icCardLimitMsg.maxMonthLimit_Count = new BigDecimal(Float.parseFloat(maxMonthLimit_Count) / 1000).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
                // The offline limit comes from a 4-byte field with the same /100 scaling as the
                // other money fields.
                icCardLimitMsg.limitMoney_offline = new BigDecimal(Float.parseFloat(offline_Limit_Money) / 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
        }
        return icCardLimitMsg;
    }

    /**
     * 从卡read1B个人定义标签数据用于显示在信息界面
     *
     * @return
     */
    public static ICCardConsumeTotal read_1B() {
        // Like read_1A it needs the card already powered and selected; null comes back when the
        // exchange fails or the status is not 9000.
        ICCardConsumeTotal icCardConsumeTotal = null;
        Map<String, String> dataMap = sendApdu(command_1B, 0);
        if (dataMap != null) {
            try {
                String state = dataMap.get("state");
                if (state.equals("9000")) {
                    String data = dataMap.get("data");
                    LogUtil.e("ym", "消费累计：" + data);
                    // The object exists before any field is parsed and its fields are assigned
                    // only at the end, so an exception caught below returns it with no fields set.
                    icCardConsumeTotal = new ICCardConsumeTotal();
                    byte[] data_byte = StringUtils.hex2byte(data);
                    //从卡读取的最后消费时间
                    byte[] data_byte_date = StringUtils.subByte(data_byte, 0, 7);
                    // Seven bytes of last consume time, decoded with bcd2Str; updateICCard writes
                    // it back with str2Bcd.
                    String lastConsumeTime = StringUtils.bcd2Str(data_byte_date);
                    //从卡读取的日累计消费次数
                    byte[] data_float_dayConsumeTotal_Count = StringUtils.subByte(data_byte, 7, 4);
                    // Counters are 4 bytes read as one hex number, first byte most significant:
                    // 000003E8 is 1000, which /1000 gives 1.0; a value of 80000000 or above is out
                    // of int range, so Integer.parseInt throws and the catch below takes over.
                    double dayConsumeTotal_Count = Integer.parseInt(StringUtils.byte2hex(data_float_dayConsumeTotal_Count), 16);
                    dayConsumeTotal_Count = dayConsumeTotal_Count / 1000;
                    //从卡读取的日累计消费金额
                    byte[] data_float_dayConsumeTotal_Money = StringUtils.subByte(data_byte, 11, 4);
                    float dayConsumeTotal_Money = Integer.parseInt(StringUtils.byte2hex(data_float_dayConsumeTotal_Money), 16);
                    // Money counters divide by 100: 00002710 is 10000, giving 100.0.
                    dayConsumeTotal_Money = dayConsumeTotal_Money / 100;
                    //从卡读取的月累计总次数
                    byte[] data_double_monthConsumeTotal_Count = StringUtils.subByte(data_byte, 15, 4);
                    double monthConsumeTotal_Count = Integer.parseInt(StringUtils.byte2hex(data_double_monthConsumeTotal_Count), 16);
                    monthConsumeTotal_Count = monthConsumeTotal_Count / 1000;
                    //从卡读取的月累计总金额
                    byte[] data_float_monthConsumeTotal_Money = StringUtils.subByte(data_byte, 19, 4);
                    float monthConsumeTotal_Money = Integer.parseInt(StringUtils.byte2hex(data_float_monthConsumeTotal_Money), 16);
                    monthConsumeTotal_Money = monthConsumeTotal_Money / 100;
                    //从卡获取的离线消费累计总金额
                    byte[] data_offline_money = StringUtils.subByte(data_byte, 23, 4);
                    float consume_offline_money = Integer.parseInt(StringUtils.byte2hex(data_offline_money), 16);
                    consume_offline_money = consume_offline_money / 100;
                    //从卡获取的离线消费累计总次数
                    byte[] data_offline_count = StringUtils.subByte(data_byte, 27, 1);
                    // The offline count is one byte decoded with bcd2Str and then parsed as a
                    // decimal int.
                    String consume_offline_count = StringUtils.bcd2Str(data_offline_count);

                    icCardConsumeTotal.lastConsumeTime = lastConsumeTime;
                    icCardConsumeTotal.dayConsumeTotal_Count = dayConsumeTotal_Count;
                    icCardConsumeTotal.dayConsumeTotal_Money = dayConsumeTotal_Money;
                    icCardConsumeTotal.monthConsumeTotal_Count = monthConsumeTotal_Count;
                    icCardConsumeTotal.monthConsumeTotal_Money = monthConsumeTotal_Money;
                    icCardConsumeTotal.consume_offline_money = consume_offline_money;
                    icCardConsumeTotal.consume_offline_count = Integer.parseInt(consume_offline_count);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return icCardConsumeTotal;
    }

    /**
     * 更新一卡通
     *
     * @return
     */
    public static boolean updateICCard(PayContentBean payContentBean) {
        // Depends on cardSlotManager and cardSlotTypeEnum stored by an earlier ICCardRead,
        // checkPsw or changePsw; with neither set, the call on the null field throws an exception
        // that is not caught here.
        try {
            if (!cardSlotManager.checkIcCardExist()) {
                return false;
            }
            if (cpuCardManager.init(new byte[]{0, 0, 0, 0}, cardSlotTypeEnum)) {
                LogUtil.e("ym", "上电成功");
                String command = "";
                String str_ADF = "00A404000DA00000000353494E4F4348454D";      //选择应用ADF认证指令
                // The record follows read_1B's field order and reverses its scaling: a day count
                // of 1.5 is written as 1500 and money of 100.0 as 10000, with Math.round before
                // the int cast.
                command = command + StringUtils.str2Bcd(payContentBean.icCardConsumeTotal.lastConsumeTime);
                command = command + StringUtils.int2Hex_6((int) Math.round(payContentBean.icCardConsumeTotal.dayConsumeTotal_Count * 1000));
                command = command + StringUtils.int2Hex_6((int) Math.round(payContentBean.icCardConsumeTotal.dayConsumeTotal_Money * 100));
                command = command + StringUtils.int2Hex_6((int) Math.round(payContentBean.icCardConsumeTotal.monthConsumeTotal_Count * 1000));
                command = command + StringUtils.int2Hex_6((int) Math.round(payContentBean.icCardConsumeTotal.monthConsumeTotal_Money * 100));
                command = command + StringUtils.int2Hex_6((int) Math.round(payContentBean.icCardConsumeTotal.consume_offline_money * 100)); //离线累计金额
                command = command + StringUtils.byte2hex(StringUtils.int2BCD(2, payContentBean.icCardConsumeTotal.consume_offline_count));
                // Forty '0' characters add 20 zero bytes to fill out the record; the int 0 is
                // concatenated as the character "0".
                for (int i = 0; i < 40; i++) {
                    command = command + 0;
                }
                // Lc 0x30 is 48 bytes, so the data built above must be exactly 96 hex characters
                // for getApdu to attach it; any other length sends the header without data.
                command = "00D69B0030" + command;
                // The record is written only after the application select on the freshly powered
                // card succeeds.
                Map<String, String> dataMap = sendApdu(str_ADF, 0);
                if (dataMap != null) {
                    String state = dataMap.get("state");
                    if (state.startsWith("61") || state.equals("9000")) {
                        Map<String, String> dataMap5 = sendApdu(command, 0);
                        if (dataMap5 == null) {
                            return false;
                        } else {
                            String state5 = dataMap5.get("state");
                            // True only when both the select and the write answer 61xx or 9000; a
                            // null select response or any other write status falls through to
                            // false.
                            if (state5.startsWith("61") || state5.equals("9000")) {
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 外部认证
     */
    private static void external_Check(ReaderCardListener readerCard) {
        // Cleared first, so that a failure anywhere below leaves ICCardRead seeing false.
        cardAuthenticated = false;
        try {
            if (!cardSlotManager.checkIcCardExist()) {
                readerCard.readerFailed("卡被拔出");
                return;
            }
            // The card is powered and the application selected again before the serial and
            // challenge are requested.
            if (cpuCardManager.init(new byte[]{0, 0, 0, 0}, cardSlotTypeEnum)) {
                LogUtil.e("ym", "上电成功");
                String str_ADF = "00A404000DA00000000353494E4F4348454D";      //选择应用ADF认证指令
                //选择应用ADF认证
                Map<String, String> dataMap = sendApdu(str_ADF, 0);
                // A null select response throws here, and the catch-all below reports it as an
                // authentication failure.
                String state = dataMap.get("state");
                if (state.startsWith("61") || state.equals("9000")) {
                    // Le 08 on both commands: an 8-byte serial and an 8-byte challenge, 16 hex
                    // characters each, which authenticationPsam sends on as 8-byte data.
                    String data_cmdCardNo = "00B0950C08";        //取卡号 指令
                    String data_cmd = "0084000008";        //取Random8Byte随机数
                    Map<String, String> datamap1 = sendApdu(data_cmdCardNo, 0);
                    // The challenge is requested after the serial read and just before the PSAM
                    // step that uses it.
                    Map<String, String> datamap2 = sendApdu(data_cmd, 0);
                    String state1 = datamap1.get("state");
                    // Both fields are filled only when the serial read returned 9000.
                    if (state1.equals("9000")) {
                        card_ser = datamap1.get("data");
                    }
                    if (state1.equals("9000")) {
                        random = datamap2.get("data");
                    }
                } else {
                    readerCard.readerFailed("认证失败");
                    return;
                }
                // Mode 0 makes initPSAMYs run authenticationPsam, which sets cardAuthenticated and
                // reports its own failures.
                initPSAMYs(0, readerCard);
                // The PSAM is released after the check, whether it passed or failed.
                if (psamCardManager != null) {
                    psamCardManager.quit();
                }
            } else {
                readerCard.readerFailed("认证失败");
            }
        } catch (SdkException e) {
            // Exceptions raised after a successful check produce no failure callback, so
            // ICCardRead can still report the card.
            e.printStackTrace();
            if (!cardAuthenticated) {
                readerCard.readerFailed("认证失败");
            }
        } catch (CallServiceException e) {
            e.printStackTrace();
            if (!cardAuthenticated) {
                readerCard.readerFailed("认证失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!cardAuthenticated) {
                readerCard.readerFailed("认证失败");
            }
        }

    }

    /**
     * 外部认证第二步 psam卡认证
     *
     * @param readerCard
     */
    private static void authenticationPsam(ReaderCardListener readerCard) {
        // Needs both values from external_Check; without them nothing is sent.
        if (TextUtils.isEmpty(card_ser) || TextUtils.isEmpty(random)) {
            readerCard.readerFailed("认证失败");
            return;
        }
        // The same ADF select, this time sent to the PSAM (i = 1).
        Map<String, String> dataMap = sendApdu(str_ADF, 1);
        if (dataMap == null) {
            readerCard.readerFailed("认证失败，检查PSAM卡");
            return;
        }
        String state = dataMap.get("state");
        if (state.startsWith("61") || state.equals("9000")) {
            // Both commands carry Lc 08, matching the 8-byte serial and challenge: the serial goes
            // in with the first and the challenge with the second.
            String select_cmd = "801A280208" + card_ser;
            String random_cmd = "80FA000008" + random;
            Map<String, String> dataMap0 = sendApdu(select_cmd, 1);
            if (dataMap0 == null) {
                readerCard.readerFailed("认证失败");
                return;
            }
            String state0 = dataMap0.get("state");
            // The empty branches mean only the failure path acts; a 9000 status simply continues
            // to the next step.
            if (state0.equals("9000")) {

            } else {
                readerCard.readerFailed("认证失败");
                return;
            }
            Map<String, String> dataMap1 = sendApdu(random_cmd, 1);
            if (dataMap1 == null) {
                readerCard.readerFailed("认证失败");
                return;
            }
            String state1 = dataMap1.get("state");
            if (state1.equals("9000")) {

            } else {
                readerCard.readerFailed("认证失败");
                return;
            }
            // Five-byte command with Le 08: it reads back the 8-byte result left by the previous
            // PSAM command, used below as the cryptogram.
            Map<String, String> responseMap = sendApdu("00C0000008", 1);
            if (responseMap == null) {
                readerCard.readerFailed("认证失败");
                return;
            }
            String responseState = responseMap.get("state");
            if (responseState.equals("9000")) {

            } else {
                readerCard.readerFailed("认证失败");
                return;
            }
            String cryptogram = responseMap.get("data");
            // The cryptogram goes to the CPU card (i = 0) with Lc 08; 9000 marks the card as
            // authenticated, and any other status is reported as an illegal card.
            String check_CMD = "0082000208" + cryptogram;
            Map<String, String> dataMap3 = sendApdu(check_CMD, 0);
            if (dataMap3 == null) {
                readerCard.readerFailed("认证失败");

                return;
            } else {
                String state2 = dataMap3.get("state");
                if (state2.equals("9000")) {
                    cardAuthenticated = true;
                } else {
                    readerCard.readerFailed("非法卡");
                }
                return;
            }
        } else {
            readerCard.readerFailed("认证失败");
            return;
        }
    }

    /**
     * 用psam卡计算MAC
     *
     * @param readerCard
     */
    private static void getMAC(ReaderCardListener readerCard) {

        // Input is capped at 239 bytes (478 hex characters), so that after padding to 240 bytes
        // the length, 8 + 240 = 248 (0xF8), still fits in one byte.
        if (data.length() / 2 > 239) {
            data = data.substring(0, 478);
        }
        // Pads to a multiple of 8 bytes: 10 bytes of data gain 6 zero bytes to make 16, and the
        // length becomes 8 + 16 = 24, written as "18".
        data = data + apend0(data);
        String length = Integer.toHexString(8 + data.length() / 2);
        // A one-digit hex length gets a leading zero so that Lc takes two characters: the smallest
        // possible length, 8, becomes "08".
        if (length.length() < 2) length = "0" + length;

        // The data part is 8 zero bytes followed by the padded input, which is what the 8 added to
        // the length counts.
        String command = "80FA0500" + length + "0000000000000000" + data;
        Log.i("sss", "getMAC: 计算mac指令数据：" + command);
        Map<String, String> dataMap = sendApdu(str_ADF, 1);
        if (dataMap == null) {
            readerCard.readerFailed("计算失败，检查PSAM卡");
            return;
        }
        String state = dataMap.get("state");
        if (state.startsWith("61") || state.equals("9000")) {
            // Five bytes, so getApdu reads 00 as Le; this step must answer 9000 before the
            // computation command is sent.
            String select_cmd = "801A060100";
            Log.i("sss", "getMAC: 选择密钥版本：" + select_cmd);
            Map<String, String> dataMap0 = sendApdu(select_cmd, 1);
            if (dataMap0 == null) {
                readerCard.readerFailed("初始化DES运算失败");
                return;
            }
            String state0 = dataMap0.get("state");
            if (state0.equals("9000")) {

            } else {
                readerCard.readerFailed("初始化DES运算失败");
                return;
            }
            Map<String, String> dataMap1 = sendApdu(command, 1);
            if (dataMap1 == null) {
                readerCard.readerFailed("DES运算失败");
                return;
            }
            String state1 = dataMap1.get("state");
            if (state1.equals("9000")) {

            } else {
                readerCard.readerFailed("DES运算失败 code:" + state1);
                return;
            }
            // Le 04: the MAC comes back as 4 bytes, 8 hex characters, and is passed to
            // readerResult with an empty third argument.
            Map<String, String> responseMap = sendApdu("00C0000004", 1);
            if (responseMap == null) {
                readerCard.readerFailed("认证失败");
                return;
            }
            String responseState = responseMap.get("state");
            if (responseState.equals("9000")) {

            } else {
                readerCard.readerFailed("认证失败");
                return;
            }
            String mac = responseMap.get("data");
            Log.i("ssss", "getMAC:计算mac结果：" + mac);
            readerCard.readerResult(ActionType.PSAM,mac,"");

        } else {
            readerCard.readerFailed("请检查PSAM卡是否存在");
        }
        // Reached after success or after a failed final select; the early returns above skip this
        // quit.
        try {
            if (psamCardManager != null) {
                psamCardManager.quit();
            }
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    // 补齐 "00" 使数据字节数为8的倍数
    private static String apend0(String data) {
        // Whole bytes are counted as half the hex length: 10 bytes leave remainder 2 and get 6
        // "00" pairs, while 16 bytes leave remainder 0 and get nothing.
        StringBuffer append = new StringBuffer();
        int i = data.length() / 2 % 8;
        if (i == 0) return "";
        for (int j = 0; j < 8 - i; j++) {
            append.append("00");
        }
        return append.toString();
    }


    /**
     * psam卡上电后进行外部认证、获取psam_TID或计算MAC
     *
     * @param readerCard
     */
    public static void initPSAMYs(int i, ReaderCardListener readerCard) {

        // A new manager replaces the shared one before power-on, so sendApdu(…, 1) in the chosen
        // step talks to this instance.
        try {
            psamCardManager = new PsamCardManager();
            if (psamCardManager.init(b.PSAM1, new byte[]{0, 0, 0, 0})) {
                LogUtil.e("ym", "上电成功");
                // 0 runs the external check, 1 reads the TID and 2 computes the MAC; any other
                // value powers the PSAM and calls back nothing.
                switch (i) {
                    case 0://外部认证
                        authenticationPsam(readerCard);
                        break;
                    case 1://获取tid
                        getPSAM_TID(readerCard);
                        break;
                    case 2://获取mac
                        getMAC(readerCard);
                        break;
                }
            } else {
                LogUtil.e("ym", "上电失败");
                readerCard.readerFailed("Psam上电失败");
            }
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e("ym", "initPsam失败");
            readerCard.readerFailed("请检查PSAM卡是否插入");
        } catch (CallServiceException e) {
            e.printStackTrace();
            LogUtil.e("ym", "initPsam失败");
            readerCard.readerFailed("请检查PSAM卡是否插入");
        } catch (Exception e) {
            e.printStackTrace();
            readerCard.readerFailed("Psam读卡失败");
        }
    }

    /**
     * Selects a PSAM application by name, reads the 6-byte terminal ID, releases the PSAM and
     * reports the ID as 12 hex characters; every non-success status gives the same failure
     * message.
     */
    public static void getPSAM_TID(ReaderCardListener readerCard) {
        // Lc 0x0E gives 14 data bytes; the command is 5 + 14 = 19 bytes, so no Le is attached.
        String command_SELECT = "00A404000E315041592E5359532E4444463031";

        Map<String, String> dataMap = sendApdu(command_SELECT, 1);
        String psamTID = "";//PSAM_TID
        if (dataMap == null) {
            readerCard.readerFailed("Psam读卡失败");
            return;
        }

        String state = dataMap.get("state");
        if (state.startsWith("61") || state.equals("9000")) {
            String command_tid = "00B0960006";
            Map<String, String> dataMapTid = sendApdu(command_tid, 1);
            // Throws a NullPointerException if the read exchange fails. The exception is caught in
            // initPSAMYs, which reports the failure to the listener.
            String state2 = dataMapTid.get("state");
            psamTID = dataMapTid.get("data");
            if (state2.equals("9000")) {
                try {
                    // The PSAM is quit before the result is delivered; a failure to quit is only
                    // logged, and the TID is still reported.
                    psamCardManager.quit();
                    LogUtil.e("ym", "psamTID下电成功");
                } catch (SdkException e) {
                    e.printStackTrace();
                    LogUtil.e("ym", "psamTID下电SdkException" + e);
                } catch (CallServiceException e) {
                    e.printStackTrace();
                    LogUtil.e("ym", "psamTID下电成功CallServiceException" + e);
                }
                readerCard.readerResult(ActionType.PSAM,psamTID,null);
            } else {
                readerCard.readerFailed("Psam读卡失败");
            }
        } else if (state.toLowerCase().startsWith("6a81")) {
            readerCard.readerFailed("Psam读卡失败");

        } else {
            readerCard.readerFailed("Psam读卡失败");
        }
    }



    /**
     * 检查卡槽是否存在卡片
     *
     * @return
     */
    public static boolean getICCardSlotState() {
        // Returns false rather than throwing when no slot manager has been stored yet (the
        // NullPointerException is caught) or when the SDK call fails.
        try {
            if (cardSlotManager.checkIcCardExist()) {
                return true;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        } catch (CallServiceException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 发送APDU指令，i为0时发往CPU卡，为1时发往PSAM卡
     *
     * @param cApdu
     * @return 含state和data的结果，失败时为null
     */
    private static Map<String, String> sendApdu(String cApdu, int i) {
        // A transfer result of 0 means success; any other result, an i other than 0 or 1 (the
        // result stays -1), or an SDK or service exception yields null, which callers treat as a
        // failed exchange.
        Map<String, String> map = null;
        try {
            Apdu apdu = getApdu(cApdu);
            int exchange = -1;
            switch (i) {
                case 0:
                    exchange = cpuCardManager.exchange(apdu);
                    break;
                case 1:
                    exchange = psamCardManager.exchange(apdu);
                    break;
            }
            if (exchange == 0) {
                map = new HashMap<>();
                // The status word SW1 SW2 becomes a 4-hex-character string such as "9000" or
                // "63C2", which callers compare directly.
                byte[] state = new byte[]{(byte) apdu.getSwa(), (byte) apdu.getSwb()};
                int len = apdu.getDataOutLen();
                LogUtil.e("ym", String.format("apdu操作成功,len=%d\n", len));
                map.put("state", ByteUtils.bytes2HexString(state));

                // Only the first getDataOutLen bytes of the output buffer are copied, so "data"
                // holds just the bytes the exchange returned.
                byte[] rcvData = new byte[len];
                System.arraycopy(apdu.getDataOut(), 0, rcvData, 0, len);
                map.put("data", ByteUtils.bytes2HexString(rcvData));

            } else {
                map = null;
                LogUtil.e("ym", "apdu操作失败");
            }
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e("ym", "apduSdkException" + e);
        } catch (CallServiceException e) {
            e.printStackTrace();
            LogUtil.e("ym", "apduCallServiceException" + e);
        }
        return map;
    }

    // 将十六进制指令解析为 CLA INS P1 P2 [Lc Data] [Le]
    private static Apdu getApdu(String value) {
        // "00B095001E" is 5 bytes, so 0x1E becomes Le; the select string is 18 bytes with Lc 13,
        // equal to 5 + Lc, so its data goes out without Le; a command of 6 + Lc bytes gets its
        // last byte as Le.
        byte[] buf;
        buf = ByteUtils.hexString2Bytes(value);
        int len = buf.length;
        byte[] dataIn;
        Apdu apdu = new Apdu();
        if (len >= 4) {
            apdu.setCla(buf[0]);
            apdu.setIns(buf[1]);
            apdu.setP1(buf[2]);
            apdu.setP2(buf[3]);
            if (len == 5) {
                apdu.setLe(buf[4]);
            } else {
                // Lc is masked to 0..255 so that a byte above 0x7F is not read as negative.
                int lc = (buf[4] & 0x00FF);
                apdu.setLc(lc);
                dataIn = new byte[lc];
                // If the length matches neither form, the APDU keeps its header and Lc but carries
                // no data or Le.
                if (len == 6 + lc) {
                    System.arraycopy(buf, 5, dataIn, 0, lc);
                    apdu.setDataIn(dataIn);
                    apdu.setLe(buf[5 + lc]);
                } else if (len == 5 + lc) {
                    System.arraycopy(buf, 5, dataIn, 0, lc);
                    apdu.setDataIn(dataIn);
                }
            }
        }
        return apdu;
    }


}
