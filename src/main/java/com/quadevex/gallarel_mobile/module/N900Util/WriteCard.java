/*
 * Prepares a CPU card for writing and writes files to it with CardReaderDeviceManager.sendApdu on
 * the user card. init logs in, waits for a card, rejects magnetic cards, powers the CPU card and
 * signals readiness with readerResult(null, null, null). The write methods send to that powered
 * card. The four-argument startWriteCard fetches a random value from the card, gets a MAC for the
 * data from CalculateMAC and sends data plus MAC as one command. The three-argument startWriteCard
 * sends the data as is; for file 27 it first builds the command and runs CardUtils.external_Check.
 * packageData builds length-prefixed MAC input, and appendData builds a 04D6 command with money
 * appended.
 */
package com.quadevex.gallarel_mobile.module.N900Util;

import android.content.Context;

import com.quadevex.gallarel_mobile.module.N900Util.listener.GetCardSlotTypeCallBack;
import com.quadevex.gallarel_mobile.module.N900Util.listener.MyReaderCardListener;
import com.quadevex.gallarel_mobile.module.N900Util.listener.N900DeviceLoginListener;
import com.quadevex.gallarel_mobile.module.N900Util.listener.WriteCardListener;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.util.Map;

import net.sourceforge.gallarel.tools.AppUtils;

public class WriteCard {
    static String TAG = "WriteCard+sss";

    /**
     * 初始化写卡的准备工作，检查卡片并上电
     *
     * @param readerCardListener callBack
     */
    public static void init(final Context context, final MyReaderCardListener readerCardListener) {
        readerCardListener.onStart("开始写卡...");
        CardReaderDeviceManager.deviceServiceLogin(context, new N900DeviceLoginListener() {
            @Override
            public void onLoginSuccess() {
                readerCardListener.onStart("正在检查卡片...");
                CardUtils.searchCardInfo(new GetCardSlotTypeCallBack() {
                    @Override
                    public void onGetMAGCardType(String magCardNum) {
                        // A swiped card counts as a failure, because the write path needs a CPU
                        // card.
                        readerCardListener.readerFailed("请插卡并重新写卡");
                    }

                    @Override
                    public void onGetCPUCardTyep(CardSlotManager cardSlotManager, CardSlotTypeEnum cardSlotTypeEnum) {
                        try {
                            boolean state = CardReaderDeviceManager.init_cpuCard(cardSlotTypeEnum);
                            if (state) {
                                // The all-null readerResult only signals that the card is powered
                                // and ready.
                                readerCardListener.readerResult(null, null, null);
                            } else {
                                // 写卡失败
                                readerCardListener.readerFailed("上电失败");
                            }
                        } catch (SdkException e) {
                            // Power-up exceptions are printed here and reported to the listener.
                            e.printStackTrace();
                            readerCardListener.readerFailed("上电失败");
                        } catch (CallServiceException e) {
                            e.printStackTrace();
                            readerCardListener.readerFailed("上电失败");
                        }
                    }

                    // The search's own message is dropped and replaced by a request to insert the
                    // card and write again.
                    @Override
                    public void onFailed(String message) {
                        // 写卡失败
                        readerCardListener.readerFailed("请插卡并重新写卡");
                    }
                });
            }

            @Override
            public void onLoginFailed() {
                // 写卡失败
                readerCardListener.readerFailed("写卡登录失败");
            }
        });
    }

    /**
     * 开始写文件
     */
    public static void startWriteCard(final Context context, final int fileTAG, final String data, final WriteCardListener writeCardListener) {
        writeCardListener.onStartWrite("开始写" + fileTAG + "号文件");
        LogUtil.e(TAG, "写卡数据：" + data);
        //获取卡片的随机数字
        final String randomData = getRandomDataByCpuCard();
        // getRandomDataByCpuCard returns the card's random value, or null if either of its two
        // commands fails.
        LogUtil.e(TAG, "写卡获取随机数:" + randomData);
        //计算mac
        writeCardListener.onStartWrite("正在计算mac...");
        // The MAC is computed from the data and the card's random value. In the callback the
        // second argument is the MAC, and data + mac is sent to writeToCard as the whole command
        // string.
        CalculateMAC.getMAC_AlreadyLogin(data, randomData, new MyReaderCardListener() {
            @Override
            public void readerResult(CardUtils.ActionType actionType, String mac, String state) {
                LogUtil.e(TAG, "写卡计算mac:" + mac);
                writeCardListener.onStartWrite("开始写卡...");
                //写卡
                boolean writeState = writeToCard(data + mac);
                if (writeState) {
                    writeCardListener.writeSuccess(fileTAG);
                } else {
                    writeCardListener.writeFailed(fileTAG, data, "写卡失败");
                }
            }

            @Override
            public void readerFailed(String message) {
                writeCardListener.writeFailed(fileTAG, data, "写卡计算mac失败");
            }
        });

    }

    /**
     * 获取随机数
     *
     * @return 随机数
     */
    public static String getRandomDataByCpuCard() {
        //获取卡片的随机数字
        Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_ADF, 0);
        // A null map from sendApdu means no random number is available.
        if (resultMap == null) {
            return null;
        }
        String state = resultMap.get("state");
        // The random value is requested only after the str_ADF step returns a status starting with
        // 61 or equal to 9000, and its data is returned only on exactly 9000.
        if (state.startsWith("61") || state.equals("9000")) {
            resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_random_external_Check, 0);
            if (resultMap != null && "9000".equals(resultMap.get("state"))) {
                return resultMap.get("data");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 写卡
     *
     * @param writeData 数据
     * @return 是否成功
     */
    private static boolean writeToCard(String writeData) {
        // writeData is sent unchanged as the command to the user card; success is a status
        // starting with 61 or equal to 9000.
        Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(writeData, 0);
        if (resultMap == null) {
            return false;
        }
        String state = resultMap.get("state");
        LogUtil.e(TAG, "写卡返回：" + state);
        return state.startsWith("61") || state.equals("9000");
    }

    /**
     * 27写卡
     *
     * @param fileTAG         文件标识
     * @param writeData       写卡数据
     * @param writeCardListener 回调
     * @return 是否成功
     */
    private static boolean writeToCard27(final int fileTAG, String writeData, final WriteCardListener writeCardListener) {
        // Builds an UPDATE BINARY header from the SFI. For example, file 27 gives 0x9B, so the
        // header is 00D69B00. The Lc is the data length in bytes, written in lowercase hex padded
        // to two digits, so 8 hex characters give Lc "04".
        int writeFileTag = 0x80 | fileTAG;
        // For fileTAG 0 to 127, the OR gives 0x80 to 0xFF, so toHexString yields exactly two
        // lowercase digits.
        String writeFileTagStr = "00D6" + Integer.toHexString(writeFileTag);
        writeFileTagStr = writeFileTagStr + "00";
        String writeFileData = writeData;
        // Integer division drops an odd trailing hex digit, so 9 characters also give Lc 04.
        String writeFileDataLengthStr = String.format("%02x", writeFileData.length() / 2);
        String writeDataStr = writeFileTagStr + writeFileDataLengthStr + writeFileData;
        LogUtil.e(TAG, writeFileTag + "号文件写卡指令：" + writeDataStr);
        final String finalCommand = writeDataStr;
        // This uses the same flag pattern as CardUtils.ICCardRead: external_Check runs
        // synchronously and calls readerFailed only on failure. On failure the listener gets the
        // built command and the reason, and nothing is written.
        final boolean[] checkFailed = {false};
        CardUtils.external_Check(new MyReaderCardListener() {
            @Override
            public void readerFailed(String message) {
                //失败
                checkFailed[0] = true;
                writeCardListener.writeFailed(fileTAG, finalCommand, message);
            }
        });
        if (checkFailed[0]) {
            return false;
        }
        // The write goes to the user card only after authentication, with the same success test as
        // writeToCard.
        Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(writeDataStr, 0);
        if (resultMap == null) {
            return false;
        }
        String state = resultMap.get("state");
        LogUtil.e(TAG, "写卡返回：" + state);
        return state.startsWith("61") || state.equals("9000");
    }

    /**
     * 开始写卡(不获取随机数)
     *
     * @param fileTAG         写卡文件标志
     * @param writeData       写卡数据
     * @param writeCardListener 回调
     */
    public static void startWriteCard(int fileTAG, String writeData, WriteCardListener writeCardListener) {
        writeCardListener.onStartWrite("开始写" + fileTAG + "号文件");
        LogUtil.e(TAG, "开始写" + fileTAG + "号文件;写卡数据：" + writeData);
        boolean writeState;
        // Only file 27 goes through header building and authentication. Any other fileTAG has
        // writeData sent as is, so it must be the full command string.
        if (fileTAG == 27) {
            writeState = writeToCard27(fileTAG, writeData, writeCardListener);
        } else {
            //写卡
            writeState = writeToCard(writeData);
        }
        if (writeState) {
            writeCardListener.writeSuccess(fileTAG);
        } else {
            writeCardListener.writeFailed(fileTAG, writeData, "写卡失败");
        }
    }

    /*
     * 组装计算mac的数据
     */
    public static String packageData(String mobileKsn, String cardType, String money, String date) {
        // The body is command_mac_jmj followed by the four fields with no separators. For example,
        // an 8-character KSN, a 2-character card type, 8-character money and an 8-character date
        // give 22 + 26 = 48 characters.
        String body = DeviceCommand.command_mac_jmj + mobileKsn + cardType + money + date;
        // body.length() counts characters, not bytes, and is passed as a decimal string, so the
        // example above passes "48" with 4 to getZiJieString.
        String lengthPrefix = AppUtils.getZiJieString(4, body.length() + "");
        String accountData = lengthPrefix + body;
        LogUtil.e(TAG, "计算mac数据:" + accountData);
        return accountData;
    }

    /*
      *追加圈存指令
     */
    public static String appendData(int fileId, String money) {
        // Builds a 04D6 command for the given SFI, with P2 00. Lc is (money hex length + 8) / 2,
        // which leaves room for a 4-byte tail after money that is not appended here. For example,
        // 8 hex characters give Lc "08".
        fileId = 0x80 | fileId;
        // For example, fileId 5 and money "00000064" give 04D6 + 85 + 00 + 08 + money, which is
        // "04D685000800000064". For fileId 0 to 127 the file byte is always two hex digits.
        String chongzhi = "04D6";
        String hexString = Integer.toHexString(fileId);
        String commandAdd = chongzhi + hexString;
        String tag_p2 = "00";
        String lc = String.format("%02x", (money.length() + 8) / 2);
        String writeIncept = commandAdd + tag_p2 + lc;
        return writeIncept + money;
    }
}
