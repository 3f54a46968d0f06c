/*
 * Drives a CPU user card and a PSAM on the terminal by exchanging hex APDU commands. It finds the
 * slot holding a card, powers it on, selects the application and reads the card number, the limit
 * file and the running-total file; it also verifies a PIN and writes updated totals back. Static
 * fields hold the module, the current user-card slot and the card type, so initICCard (run by
 * ICCardRead and updateICCard) must come before checkPsw, read_1A or read_1B, which reuse that
 * slot without powering on or selecting. Authentication sends a challenge from the user card to
 * the PSAM and returns the PSAM's answer to the user card. Results go to listener callbacks or
 * come back as null or false when the card reports a non-success status.
 */
package com.quadevex.gallarel_mobile.module.util;

import com.lidroid.xutils.util.LogUtils;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.util.ISOUtils;
import com.quadevex.gallarel_mobile.module.Bean.ICCardConsumeTotal;
import com.quadevex.gallarel_mobile.module.Bean.ICCardLimitMsg;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;

/**
 * IC卡读写及外部认证工具类
 */

public class ReadAndUpdateICCardUtils {
    /**
     * Set by each initICCard call and read by every later command to the user card, so it always
     * points at the slot found most recently.
     */
    private static ICCardSlot iCCardSlot; // 用户IC卡所在卡槽
    static  ICCardType icCardType = ICCardType.CPUCARD;
    /**
     * The PSAM always sits in SAM1; the same card type as the user card is passed for it.
     */
    private  static  ICCardSlot iCCardSlot_PSAM = ICCardSlot.SAM1; // PSAM1
    /**
     * Fetched once, when the class loads, from the device singleton; checkPsw fetches it again if
     * it is null.
     */
    private static ICCardModule iCCardModule = N900Device.getInstance(MyApplication.mContext).getICCardModule();
    /**
     * Holds the bytes returned by the most recent powerOn, whether for the user card or the PSAM.
     */
    private static byte[] poweronresult = null;
    /**
     * SELECT by name (ISO 7816-4 header 00A40400); it is sent to both the user card and the PSAM.
     */
    static String  adfComand = "00A404000DA00000000353494E4F4348454D";    // 选择ADF命令
    /**
     * READ BINARY with P1 0x9A, which selects short file 0x1A, reading 0x40 = 64 bytes.
     */
    static String  command_1A = "00B09A0040";   // 规定0x1A接口 内的文件内容值
    /**
     * READ BINARY of short file 0x1B for 0x30 = 48 bytes; updateICCard writes back the same file
     * and length with UPDATE BINARY.
     */
    static String  command_1B = "00B09B0030";   // 规定0x1B接口 内的文件内容值

    enum ReadType{
        READ_CARDNO,
        READ_CARDFILE,
        READ_CARD_RZ
    }

    /**
     * The money string given to checkPsw is passed to checkSuccess unchanged.
     */
    public interface checkPasswordListener{
        public void checkSuccess(String money);
        public void checkFailed(String errorMsg);
    }

    /**
     *  读取IC卡   先选择ADF
     */
    public static void ICCardRead(final ReadCardUtils.ReaderCardListener readerCard){
        // Flow: power on, select the application, read the number file, authenticate, then report.
        // Every failure calls readerFailed on the calling thread, and only success is posted to
        // the UI thread.
        try {
            if (!initICCard()) {
                readerCard.readerFailed("卡被拔出");
                return;
            }

            byte[] selectCmd = ISOUtils.hex2byte(adfComand);//选择APDU指令
            // READ BINARY of short file 0x15 from offset 0, 0x1E = 30 bytes.
            byte[] readCmd  = ISOUtils.hex2byte("00B095001E");

            byte[] rcvbyte = iCCardModule.call(iCCardSlot, icCardType, selectCmd, 30,
                    TimeUnit.SECONDS);  //选择应用
            String result = ISOUtils.hexString(rcvbyte);

            // Any status starting with 61 (more data waiting) or an exact 9000 counts as a
            // successful select.
            if ((!result.startsWith("61")) && (!result.equals("9000")))
            {
                if (result.toLowerCase().startsWith("6a81"))
                    readerCard.readerFailed("卡被锁定");
                else {
                    readerCard.readerFailed("无效卡");
                }
            }else{
                rcvbyte = iCCardModule.call(iCCardSlot, icCardType, readCmd, 30,
                        TimeUnit.SECONDS);
                result = ISOUtils.hexString(rcvbyte);
                // Only the trailing four hex characters, the status word, are tested, because the
                // data bytes come before it.
                if (result.substring(result.length() - 4, result.length()).equals("9000")) {   //读到了1E即30个字节长度的数据，从中截取卡号
                    // Takes hex characters 21 up to (not including) 40 of the response as the card
                    // number.
                    final String  data = result.substring(21, 40);
                    // externalAuthenticate reports its own failure through readerFailed, so this
                    // method just returns without a second callback.
                    if (!externalAuthenticate(readerCard))
                        return;
                    ThirdUtils.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            readerCard.readerResult(ReadCardUtils.ActionType.ICCARD,data,null);
                        }
                    });
                }
                else
                    readerCard.readerFailed("读卡失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            readerCard.readerFailed("读取失败");
        }
    }

    /**
     * 初始化IC 卡
     * @return 卡槽中没有卡时返回false
     */
    private static boolean initICCard(){
        // Overwrites the shared slot; if no card is found it becomes null, and later calls that
        // use it will see null.
        iCCardSlot = getICCardSlotState();
        if(iCCardSlot == null)
            return  false;
        else
            poweronresult = iCCardModule.powerOn(iCCardSlot,icCardType);
        return  true;
    }

    /**
     * 获取有卡的卡槽，多个卡槽有卡时取最后一个
     */
    public  static ICCardSlot getICCardSlotState(){
        // The new map is discarded at once; only the module's result is read.
        Map<ICCardSlot, ICCardSlotState> map = new HashMap<>();
        map = iCCardModule.checkSlotsState();
        ICCardSlot slot = null;

        for (Map.Entry<ICCardSlot, ICCardSlotState> entry : map.entrySet()) {
            ICCardSlot key = entry.getKey();
            // A slot counts as holding a card when its state's string form is anything other than
            // NO_CARD. Because the loop keeps the last match, a map iteration order with several
            // occupied slots decides which one wins.
            if(key != null && !entry.getValue().toString().equals("NO_CARD")){
                slot = key;
            }
        }
        return slot;
    }

    /**
     * 校验密码 检测是否正确
     */
    public static void checkPsw(String password ,String money,checkPasswordListener listener){
        // VERIFY with Lc 03, so the password must be six hex digits (three bytes), for example
        // "123456" giving 0020000003123456.
        byte[] cmdPassword = ISOUtils.hex2byte("0020000003"+password);
        if(iCCardModule == null)
            iCCardModule = N900Device.getInstance(MyApplication.mContext).getICCardModule();
        byte[] rcvbyte = iCCardModule.call(iCCardSlot, icCardType, cmdPassword, 30, TimeUnit.SECONDS);
        String rcvResult = ISOUtils.hexString(rcvbyte);
        // Only these statuses trigger a callback; any other response calls neither listener
        // method.
        if(rcvResult.equals("9000"))
            listener.checkSuccess(money);
        else if(rcvResult.equals("6983") || rcvResult.toLowerCase().equals("63c0")){
            listener.checkFailed("卡被锁定");
        }
        else if(rcvResult.toLowerCase().startsWith("63c")){
            // The last hex digit is the retry count: 63C2 gives substring(3) = "2", so the message
            // reads 剩余2次机会.
            listener.checkFailed("密码错误，剩余"+rcvResult.substring(3)+"次机会");
        }
    }

    /**
     *  再次读卡
     */
    public static void readICCard_Again(ReadCardUtils.ReaderCardListener readerCard){
        ReadCardUtils.readCard(readerCard);
    }
    /**
     *  读出 0x1A 接口  的消费限制值
     */
    public static ICCardLimitMsg read_1A(){
        // Reuses the slot set by an earlier initICCard and assumes the application is already
        // selected.
        byte[] readCmd = ISOUtils.hex2byte(command_1A);

        byte[] bytes = iCCardModule.call(iCCardSlot, icCardType, readCmd, 30, TimeUnit.SECONDS);

        String result = ISOUtils.hexString(bytes);
        ICCardLimitMsg iccardLimitMsg = null;

        if(result.substring(result.length()-4,result.length()).equals("9000")){
            iccardLimitMsg = new ICCardLimitMsg();
            LogUtils.i("消费限制："+result);
            // Offsets count from the start of the response, so the last two bytes (the status
            // word) are never parsed as data.
            String consumeDay = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 1, 7)));  //年月日
            String consumeTime = StringUtils.byte2hex(StringUtils.subByte(bytes,8,4));  //时间
            String isLimitConsumeType = StringUtils.bcd2Str(StringUtils.subByte(bytes,13,1));  //  0 或者  1 是否限制消费类型标识
            String isLimitcarNo = StringUtils.bcd2Str(StringUtils.subByte(bytes,14,1));  //  0 或者  1  是否限制车卡号标识
            String isLimitStation = StringUtils.bcd2Str(StringUtils.subByte(bytes,15,1));  //  0 或者  1   是否限制消费站点标识

            // Each of these fields is ten BCD bytes, which gives a twenty-digit decimal string.
            String maxDayCountRaw = StringUtils.bcd2Str(StringUtils.subByte(bytes,17,10)); //每日最大消费次数
            String maxDayMoneyRaw = StringUtils.bcd2Str(StringUtils.subByte(bytes,27,10)); //每日最大消费金额
            String maxMonthCountRaw = StringUtils.bcd2Str(StringUtils.subByte(bytes,37,10)); //每月最大消费次数
            String maxMonthMoneyRaw = StringUtils.bcd2Str(StringUtils.subByte(bytes,47,10)); //每月最大消费金额
            String offlineLimitRaw = StringUtils.bcd2Str(StringUtils.subByte(bytes,57,4)); //脱机消费限额

            iccardLimitMsg.consumeDay = consumeDay;
            iccardLimitMsg.consumeTime = consumeTime;
            iccardLimitMsg.isLimitConsumeType = isLimitConsumeType;
            iccardLimitMsg.isLimitcarNo = isLimitcarNo;
            iccardLimitMsg.isLimitStation = isLimitStation;
            // Counts are stored times 1000 and money times 100. For example, a count of 5000
            // becomes 5.0 and a money value of 12345 becomes 123.45, each rounded half-up at the
            // scale shown.
            iccardLimitMsg.maxDayLimit_Count = new BigDecimal((double)(Double.parseDouble(maxDayCountRaw) / 1000)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            iccardLimitMsg.maxDayLimit_Money = new BigDecimal((float) (Float.parseFloat(maxDayMoneyRaw) / 100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            iccardLimitMsg.maxMonthLimit_Money = new BigDecimal((float) (Float.parseFloat(maxMonthMoneyRaw) / 100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            iccardLimitMsg.maxMonthLimit_Count = new BigDecimal((float) (Float.parseFloat(maxMonthCountRaw) / 1000)).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            iccardLimitMsg.limitMoney_offline = new BigDecimal((float) Float.parseFloat(offlineLimitRaw) / 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return iccardLimitMsg;
    }

    /**
     *  读出 0x1B 接口  的消费累计值
     */
    public static ICCardConsumeTotal read_1B(){
        byte[] readCmd = ISOUtils.hex2byte(command_1B);

        // Like read_1A, this relies on the earlier initICCard and application select.
        byte[] bytes = iCCardModule.call(iCCardSlot, icCardType, readCmd, 30, TimeUnit.SECONDS);

        String result = ISOUtils.hexString(bytes);
        ICCardConsumeTotal iccardConsumeTotal = null;

        if(result.substring(result.length()-4,result.length()).equals("9000")){
            LogUtils.i("消费累计："+result);

            iccardConsumeTotal = new ICCardConsumeTotal();

            String last_consumeTime = StringUtils.bcd2Str(StringUtils.subByte(bytes, 0, 7));

            // The count and money totals are 4-byte big-endian binary read as hex; a value with
            // the top bit set is larger than an int, so parseInt throws.
            double dayConsumeTotal_RawCount = Integer.parseInt(StringUtils.byte2hex(StringUtils.subByte(bytes,7,4)),16);
            float dayConsumeTotal_RawMoney = Integer.parseInt(StringUtils.byte2hex(StringUtils.subByte(bytes,11,4)),16);
            double monthConsumeTotal_RawCount = Integer.parseInt(StringUtils.byte2hex(StringUtils.subByte(bytes,15,4)),16);
            float monthConsumeTotal_RawMoney = Integer.parseInt(StringUtils.byte2hex(StringUtils.subByte(bytes,19,4)),16);
            float consume_offline_rawMoney = Integer.parseInt(StringUtils.byte2hex(StringUtils.subByte(bytes,23,4)),16);
            // One BCD byte, so "05" gives an offline count of 5.
            String consume_offline_rawCount = StringUtils.bcd2Str(StringUtils.subByte(bytes,27,1));

            iccardConsumeTotal.lastConsumeTime = last_consumeTime;
            // These scale factors are the inverses of the ones updateICCard applies before
            // writing.
            iccardConsumeTotal.dayConsumeTotal_Count = dayConsumeTotal_RawCount / 1000;
            iccardConsumeTotal.dayConsumeTotal_Money = dayConsumeTotal_RawMoney / 100;
            iccardConsumeTotal.monthConsumeTotal_Count = monthConsumeTotal_RawCount / 1000;
            iccardConsumeTotal.monthConsumeTotal_Money = monthConsumeTotal_RawMoney / 100;
            iccardConsumeTotal.consume_offline_money = consume_offline_rawMoney/100;
            iccardConsumeTotal.consume_offline_count = Integer.parseInt(consume_offline_rawCount);
        }
        return  iccardConsumeTotal;
    }
    /**
    * 消费成功 更新IC卡 只更新消费累计值
     * 上送格式
     * 上次消费时间(BCD) + 每日累计次数+每日累计金额+每月累计次数+每月累计金额+
     * 脱机累计金额+脱机累计次数，其余补零
    */
    public static boolean  updateICCard(PayContentBean bean){
            // This powers on the card again and refreshes the slot, so it can run after the card
            // was re-inserted.
            if(!initICCard())
                return false;

        StringBuilder sb = new StringBuilder();
        // The fields go out in the same order and at the same offsets that read_1B parses, and the
        // zero padding fills the fixed-length record.
        sb.append(StringUtils.str2Bcd(bean.icCardConsumeTotal.lastConsumeTime));
        // Math.round before the cast keeps a product such as 12.34 × 100 that lands just under
        // 1234 from being truncated to 1233.
        sb.append(StringUtils.int2Hex_6((int)Math.round(bean.icCardConsumeTotal.dayConsumeTotal_Count * 1000)));
        sb.append(StringUtils.int2Hex_6((int)Math.round(bean.icCardConsumeTotal.dayConsumeTotal_Money * 100)));
        sb.append(StringUtils.int2Hex_6((int)Math.round(bean.icCardConsumeTotal.monthConsumeTotal_Count * 1000)));
        sb.append(StringUtils.int2Hex_6((int)Math.round(bean.icCardConsumeTotal.monthConsumeTotal_Money * 100)));
        sb.append(StringUtils.int2Hex_6((int)Math.round(bean.icCardConsumeTotal.consume_offline_money * 100)));
        // The offline count is written as BCD, matching the single BCD byte read at offset 27 in
        // read_1B.
        sb.append(StringUtils.byte2hex(StringUtils.int2BCD(2, bean.icCardConsumeTotal.consume_offline_count)));
        sb.append("0000000000000000000000000000000000000000");
        String rawCommand = "00D69B0030"+sb.toString();   //该写出的命令   长度固定

        byte[] selectCmd = ISOUtils.hex2byte(adfComand);//选择APDU指令
        byte[] writeCmd  = ISOUtils.hex2byte(rawCommand);

        // The application is selected again before the write, so the write works even when no read
        // came first in this session.
        byte[] rcvbyte = iCCardModule.call(iCCardSlot, icCardType, selectCmd, 30, TimeUnit.SECONDS);  //选择应用
        String result = ISOUtils.hexString(rcvbyte);

        if ((!result.startsWith("61")) && (!result.equals("9000")))
            return false;

        rcvbyte = iCCardModule.call(iCCardSlot, icCardType, writeCmd, 30,TimeUnit.SECONDS);
        result = ISOUtils.hexString(rcvbyte);
        // The write is checked on the whole response, not only its trailing status.
        if(result.startsWith("61") || result.equals("9000"))
            return  true;
        else
            return  false;
    }

    /**
     * 外部认证
     */
    public static void external_Check(ReadCardUtils.ReaderCardListener readerCard){
        // The boolean result is dropped; callers learn of failure only through readerFailed.
        externalAuthenticate(readerCard);
    }

    private static boolean externalAuthenticate(ReadCardUtils.ReaderCardListener readerCard){
        // Only checks that a card is present; it does not power on, so the slot from an earlier
        // initICCard is what gets used.
        if(getICCardSlotState() == null) {
            readerCard.readerFailed("卡被拔出");
            return false;
        }
        byte[] selectCmd = ISOUtils.hex2byte(adfComand);
        // READ BINARY of short file 0x15 at offset 0x0C for 8 bytes; the PSAM receives this as
        // input to the 801A command.
        byte[] read_cardConfig = ISOUtils.hex2byte("00B0950C08");
        // GET CHALLENGE for 8 bytes, the random number the PSAM will process.
        byte[] read_cardInitCiphertext = ISOUtils.hex2byte("0084000008");

        byte[] rcvbyte = iCCardModule.call(iCCardSlot, icCardType, selectCmd, 30, TimeUnit.SECONDS);
        String result = ISOUtils.hexString(rcvbyte);
        String status = result.substring(result.length() - 4, result.length());

        if ((!status.startsWith("61")) && (!status.equals("9000"))) {
            readerCard.readerFailed("认证失败");
            return false;
        } else {
            byte[] cardConfig = iCCardModule.call(iCCardSlot, icCardType, read_cardConfig, 30, TimeUnit.SECONDS);  //卡的配置信息
            byte[] cardInitCiphertext = iCCardModule.call(iCCardSlot, icCardType, read_cardInitCiphertext, 30,TimeUnit.SECONDS);  //卡片随机数

            String cardConfig_hex = StringUtils.byte2hex(cardConfig);
            // Strips the 9000 status; any other status leaves an empty string, so the PSAM command
            // is then sent with no data.
            cardConfig_hex = cardConfig_hex.endsWith("9000")?cardConfig_hex.substring(0,cardConfig_hex.length()-4):"";

            String cardInitCiphertext_hex = StringUtils.byte2hex(cardInitCiphertext);
            cardInitCiphertext_hex = cardInitCiphertext_hex.endsWith("9000")?cardInitCiphertext_hex.substring(0,cardInitCiphertext_hex.length()-4):"";

            initPSAM();

            // The PSAM's select response is not checked.
            iCCardModule.call(iCCardSlot_PSAM, icCardType, selectCmd, 30, TimeUnit.SECONDS);

            byte[] psam_interalAuth = ISOUtils.hex2byte("801A280208" + cardConfig_hex);
            byte[] rcvByte = iCCardModule.call(iCCardSlot_PSAM, icCardType, psam_interalAuth, 30, TimeUnit.SECONDS);
            String rcvByte_hex = StringUtils.byte2hex(rcvByte);

            byte[] psam_certCheck = ISOUtils.hex2byte("80FA000008" + cardInitCiphertext_hex);
            byte[] response_certCheck = iCCardModule.call(iCCardSlot_PSAM, icCardType, psam_certCheck, 30,TimeUnit.SECONDS);

            String response_certCheck_hex = StringUtils.byte2hex(response_certCheck);
            // The PSAM must answer exactly 6108, meaning 8 response bytes are waiting; anything
            // else, including a plain 9000, counts as failure.
            if (response_certCheck_hex.equals("6108")) {
                // GET RESPONSE collects those 8 bytes.
                byte[] getResponse_externalAuth = ISOUtils.hex2byte("00C0000008");
                byte[] response_externalAuth = iCCardModule.call(iCCardSlot_PSAM, icCardType, getResponse_externalAuth, 30, TimeUnit.SECONDS);
                String response_externalAuth_hex = StringUtils.byte2hex(response_externalAuth);
                response_externalAuth_hex = response_externalAuth_hex.endsWith("9000")?response_externalAuth_hex.substring(0,response_externalAuth_hex.length()-4):response_externalAuth_hex;
                // EXTERNAL AUTHENTICATE on the user card with key reference 02 and the 8 bytes
                // from the PSAM; only an exact 9000 passes.
                byte[] externalAuth_command = ISOUtils.hex2byte("0082000208" + response_externalAuth_hex);
                byte[] rcvbyte_final = iCCardModule.call(iCCardSlot, icCardType, externalAuth_command, 30, TimeUnit.SECONDS);
                String rcvbyte_final_hex = StringUtils.byte2hex(rcvbyte_final);
                if (!rcvbyte_final_hex.equals("9000")) {
                    readerCard.readerFailed("非法卡");
                    return false;
                }
                return true;
            }else {
                readerCard.readerFailed("认证失败");
                return false;
            }

        }
    }

    /**
     * initPSAM
     */
    public static void initPSAM(){
        // Each call powers the PSAM on again, and the result replaces the stored power-on bytes.
        poweronresult = iCCardModule.powerOn(iCCardSlot_PSAM, icCardType);
    }

    /**
     * get PSAM TID
     */
    public static void getPSAM_TID(PSAMListener psamListener){
        try {
            initPSAM();
            // SELECT by name of the PSAM directory application.
            byte[] selectPSE = ISOUtils.hex2byte("00A404000E315041592E5359532E4444463031");
            byte[] data = iCCardModule.call(iCCardSlot_PSAM,icCardType,selectPSE,30,TimeUnit.SECONDS);
            String dataRcv = StringUtils.byte2hex(data);

            // Unlike the user-card checks, this accepts any response ending in 9000, not only an
            // exact 9000.
            if(dataRcv.startsWith("61") || dataRcv.endsWith("9000")){
                // READ BINARY of short file 0x16 for 6 bytes, which hold the terminal ID.
                byte[] read_TID = ISOUtils.hex2byte("00B0960006");
                byte[] rcv = iCCardModule.call(iCCardSlot_PSAM,icCardType,read_TID,30,TimeUnit.SECONDS);
                String rcv_hex = StringUtils.byte2hex(rcv);
                if(rcv_hex.endsWith("9000")) {
                    rcv_hex = rcv_hex.substring(0,rcv_hex.length()-4);
                    psamListener.getTID_Success(rcv_hex);
                    // The PSAM is powered off only on this success path, after the listener has
                    // been called.
                    iCCardModule.powerOff(iCCardSlot_PSAM,icCardType);
                }
                else
                    psamListener.getTID_Filed();
            }
            else
                psamListener.getTID_Filed();
        } catch (Exception e) {
            e.printStackTrace();
            psamListener.getTID_Filed();
        }
    }
    /**
     * Callbacks run on the thread that called getPSAM_TID; getTID_Success receives the TID as raw
     * hex with the status removed.
     */
    public interface PSAMListener{
        public void getTID_Success(String tid_raw);
        public void getTID_Filed();
    }

}
