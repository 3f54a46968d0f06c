/*
 * Handles cards on the terminal through the vendor card-slot SDK and CardReaderDeviceManager.
 * searchCardInfo waits for a card in the swipe, contactless or contact slot. It sends a magnetic
 * read to onGetMAGCardType with at most 19 track-2 characters, a CPU card to onGetCPUCardTyep, and
 * any other type to onFailed. ICCardRead then runs on a pool thread: it sends str_ADF, reads the
 * card record, optionally runs external_Check, and delivers the number and BIN on the UI thread.
 * external_Check pulls data and a random value from the user card; authenticationPsam passes them
 * through the PSAM and sends the PSAM's answer back to the user card. Problems at any step go to
 * the listener's readerFailed.
 */
package com.quadevex.gallarel_mobile.module.N900Util;

import android.os.Bundle;
import android.text.TextUtils;

import com.quadevex.gallarel_mobile.module.N900Util.listener.GetCardSlotTypeCallBack;
import com.quadevex.gallarel_mobile.module.N900Util.listener.MyReaderCardListener;
import com.quadevex.gallarel_mobile.module.N900Util.listener.ReaderCardListener;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.tools.ThirdUtils;

public class CardUtils {
    static String TAG = "CardUtils+sss";
    /**
     * Static, so each searchCardInfo call replaces the manager left by the previous call; this
     * instance is the one handed to onGetCPUCardTyep.
     */
    private static CardSlotManager cardSlotManager;
    /**
     * Slot type of the last magnetic or CPU card found; it is set before the matching callback
     * runs.
     */
    private static CardSlotTypeEnum cardSlotTypeEnum;

    /**
     * 寻找用户插入的是磁条卡，IC卡，还是复合型卡
     */
    public static void searchCardInfo(final GetCardSlotTypeCallBack cardSlotTypeCallBack) {
        cardSlotManager = new CardSlotManager();
        LogUtil.e("sss", "开始寻卡");
        // 寻卡方式集合，对应3种卡槽
        final Set<CardSlotTypeEnum> slotTypes = new HashSet<>();
        slotTypes.add(CardSlotTypeEnum.SWIPE);
        slotTypes.add(CardSlotTypeEnum.RF);
        slotTypes.add(CardSlotTypeEnum.ICC1);

        // 卡类型集合
        final Set<CardTypeEnum> cardTypes = new HashSet<>();
        cardTypes.add(CardTypeEnum.MAG_CARD);
        cardTypes.add(CardTypeEnum.M1CARD);
        cardTypes.add(CardTypeEnum.CPUCARD);
        cardTypes.add(CardTypeEnum.AT24CXX);
        cardTypes.add(CardTypeEnum.AT88SC102);
        cardTypes.add(CardTypeEnum.AT88SC1604);
        cardTypes.add(CardTypeEnum.AT88SC1608);
        cardTypes.add(CardTypeEnum.SLE44X2);
        cardTypes.add(CardTypeEnum.SLE44X8);
        final int timeout = 0;
        try {
            // One Bundle instance is shared by the RF and SWIPE entries, and both turn off the
            // "lrc_check" option; no entry is set for ICC1.
            Map<CardSlotTypeEnum, Bundle> map = new HashMap<>();
            Bundle bundle = new Bundle();
            bundle.putBoolean("lrc_check", false);
            map.put(CardSlotTypeEnum.RF, bundle);
            map.put(CardSlotTypeEnum.SWIPE, bundle);
            cardSlotManager.setConfig(map);
            // Results come back through onCardInfo, and only retCode 0 carries a cardInfo that is
            // used.
            cardSlotManager.readCard(slotTypes, cardTypes, timeout, new OnCardInfoListener() {
                @Override
                public void onCardInfo(int retCode, final CardInfoEntity cardInfo) {
                    if (retCode != 0) {
                        LogUtil.e("sss", "寻卡错误");
                        cardSlotTypeCallBack.onFailed("寻卡错误");
                    } else {
                        // The switch uses the type actually detected, not the slot. Requested
                        // types other than MAG_CARD and CPUCARD, such as M1CARD, end in onFailed.
                        CardTypeEnum resultType = cardInfo.getActuralEnterType();
                        switch (resultType) {
                            case MAG_CARD:
                                LogUtil.e("ym", "刷卡寻卡成功");
                                cardSlotTypeEnum = cardInfo.getmSlotType();
                                // Only the magnetic branch writes this shared flag.
                                NetHelp.action_readCard = "0";
                                // Track 2 is cut to at most 19 characters: a 37-character track
                                // yields its first 19, and a 16-character track passes unchanged.
                                String tk2 = cardInfo.getTk2();
                                String track2;
                                // tk2长度可能不足19位，先判断再截取
                                if (cardInfo.getTk2().length() >= 19) {
                                    track2 = cardInfo.getTk2().substring(0, 19);
                                } else {
                                    track2 = tk2;
                                }
                                cardSlotTypeCallBack.onGetMAGCardType(track2);
                                break;
                            case CPUCARD:
                                LogUtil.e("ym", "插卡寻卡成功");
                                cardSlotTypeEnum = cardInfo.getmSlotType();
                                // The CPU branch hands over this search's manager and slot type;
                                // the caller then powers and reads the card.
                                cardSlotTypeCallBack.onGetCPUCardTyep(cardSlotManager, cardSlotTypeEnum);
                                return;
                            default:
                                cardSlotTypeCallBack.onFailed("未知开类型");
                        }
                    }
                }
            }, null);

        } catch (SdkException e) {
            // Failures while setting up or starting the search are reported through onFailed, with
            // the exception's simple name in the message.
            cardSlotTypeCallBack.onFailed("寻卡错误：SdkException");
            e.printStackTrace();
        } catch (CallServiceException e) {
            cardSlotTypeCallBack.onFailed("寻卡错误：CallServiceException");
            e.printStackTrace();
        }


    }

    /**
     * IC卡读卡流程
     *
     * @param isExternalCheck 是否需要外部认证
     */
    public static void ICCardRead(final CardSlotManager cardSlotManager, final ReaderCardListener readerCard, final boolean isExternalCheck) {
        //开启子线程操作
        ThirdUtils.execute_ThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    String name = Thread.currentThread().getName();
                    LogUtil.e(TAG, "当前线程  ICCardRead：" + name);
                    // The second sendApdu argument picks the card: 0 goes to the user card powered
                    // by init_cpuCard, and 1 goes to the PSAM. Each response map carries "state"
                    // and "data".
                    Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_ADF, 0);
                    if (readerCard != null && resultMap != null) {
                        String state = resultMap.get("state");
                        // A status starting with 61 or equal to 9000 passes. 6A81, compared
                        // case-insensitively, is reported as a locked card, and any other status
                        // as an invalid card.
                        if (!state.startsWith("61") && !state.equals("9000")) {
                            if (state.toLowerCase().startsWith("6a81")) {
                                readerCard.readerFailed("卡被锁定");
                            } else {
                                // 读卡失败
                                readerCard.readerFailed("无效卡");
                            }
                        } else {
                            // Unlike the str_ADF step, this record read succeeds only on exactly
                            // 9000.
                            resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.readCardNumber, 0);
                            if (resultMap == null) {
                                // 读卡失败
                                readerCard.readerFailed("读卡失败");
                                return;
                            }
                            state = resultMap.get("state");
                            String data = resultMap.get("data");
                            LogUtil.e(TAG, "读取卡信息：" + data);
                            if (state.equals("9000")) {
                                // The data must hold at least 40 characters. The card number is
                                // characters 21 to 39 (19 characters) and the BIN is characters 0
                                // to 15. Shorter data throws, and the catch below reports a failure.
                                final String cardNum = data.substring(21, 40);
                                final String BIN = data.substring(0, 16);
                                //是否需要外部认证
                                if(isExternalCheck)
                                {
                                    // A one-element array lets the anonymous listener set a flag
                                    // that the enclosing code can read. external_Check runs
                                    // synchronously on this pool thread and calls readerFailed
                                    // only on failure, so a flag still false afterwards means
                                    // authentication passed.
                                    final boolean[] checkFailed = {false};
                                    external_Check(new MyReaderCardListener() {
                                        @Override
                                        public void readerFailed(String message) {
                                            checkFailed[0] = true;
                                            readerCard.readerFailed(message);
                                        }
                                    });
                                    if (checkFailed[0]) {
                                        return;
                                    }
                                }
                                // Success is posted to the UI thread, while failures are reported
                                // directly on the pool thread. quit_cpuCard releases the card only
                                // on this success path.
                                ThirdUtils.runUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 读卡成功
                                        readerCard.readerResult(ActionType.ICCARD,cardNum, BIN);
                                    }
                                });
                                CardReaderDeviceManager.quit_cpuCard();
                            } else {
                                // 读卡失败
                                readerCard.readerFailed("读卡失败");
                            }
                        }
                    } else {
                        // 读卡失败
                        readerCard.readerFailed("读卡失败");
                    }
                } catch (Exception e) {
                    // Exceptions are printed here and reported to the listener as a read failure.
                    e.printStackTrace();
                    if (readerCard != null) {
                        readerCard.readerFailed("读卡失败");
                    }
                }
            }
        });

    }

    /**
     * 外部认证
     */
    public static void external_Check(ReaderCardListener readerCardListener) {
        try {
            // Both values stay empty unless the card-data read returns 9000, and
            // authenticationPsam then fails on the empty value.
            String str_external_Check_cardData = "";
            String str_external_Check_randomData = "";
            // Sends str_ADF to the user card again. A null response map makes the next line throw,
            // and the catch reports that as 认证失败.
            Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_ADF, 0);
            String state = resultMap.get("state");
            if (!state.startsWith("61") && !state.equals("9000")) {
                // 认证失败
                readerCardListener.readerFailed("认证失败");
                return;
            }
            resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_external_Check, 0);
            // The random value is fetched before the card-data status is checked; both results
            // feed authenticationPsam.
            Map<String, String> randomMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_random_external_Check, 0);
            state = resultMap.get("state");
            if (state.equals("9000")) {
                str_external_Check_cardData = resultMap.get("data");
                str_external_Check_randomData = randomMap.get("data");
            }
            authenticationPsam(str_external_Check_cardData, str_external_Check_randomData, readerCardListener);
        } catch (Exception e) {
            e.printStackTrace();
            readerCardListener.readerFailed("认证失败");
        }

    }

    /**
     * PSAM认证
     */
    private static void authenticationPsam(String str_external_Check_cardData, String str_external_Check_randomData, ReaderCardListener readerCardListener) {
        // 认证失败
        if (TextUtils.isEmpty(str_external_Check_cardData) || TextUtils.isEmpty(str_external_Check_randomData)) {
            readerCardListener.readerFailed("认证失败");
            return;
        }
        //psam卡上电
        boolean state = CardReaderDeviceManager.init_psamCard();
        if (!state) {
            readerCardListener.readerFailed("PSAM卡上电失败");
            return;
        }
        // From here on, commands go to the PSAM (argument 1), except the last one, which goes back
        // to the user card.
        Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_ADF, 1);
        if (resultMap == null) {
            // 认证失败，检查PSAM卡
            readerCardListener.readerFailed("认证失败，检查PSAM卡");
            return;
        } else {
            String s_state = resultMap.get("state");
            if (!s_state.startsWith("61") && !s_state.equals("9000")) {
                // 认证失败
                readerCardListener.readerFailed("认证失败");
                return;
            }
        }
        // Each fixed hex prefix gets the user card's data or random value appended exactly as the
        // card returned it.
        String cmdStr = "801A280208" + str_external_Check_cardData;
        String randomStr = "80FA000008" + str_external_Check_randomData;
        resultMap = CardReaderDeviceManager.sendApdu(cmdStr, 1);
        // 认证失败
        if (resultMap == null) {
            readerCardListener.readerFailed("认证失败");
            return;
        }
        // Only exactly 9000 lets the sequence continue; each failing step calls readerFailed once
        // and returns.
        state = resultMap.get("state").equals("9000");
        if (!state) {
            // 认证失败
            readerCardListener.readerFailed("认证失败");
            return;
        }
        resultMap = CardReaderDeviceManager.sendApdu(randomStr, 1);
        // 认证失败
        if (resultMap == null) {
            readerCardListener.readerFailed("认证失败");
            return;
        }
        state = resultMap.get("state").equals("9000");
        if (!state) {
            // 认证失败
            readerCardListener.readerFailed("认证失败");
            return;
        }
        resultMap = CardReaderDeviceManager.sendApdu("00C0000008", 1);
        if (resultMap == null) {
            readerCardListener.readerFailed("认证失败");
            return;
        }
        state = resultMap.get("state").equals("9000");
        if (!state) {
            // 认证失败
            readerCardListener.readerFailed("认证失败");
            return;
        }
        // The data from the PSAM's last response goes after a fixed prefix and is sent to the user
        // card (argument 0). A rejection here is the one step reported as 非法卡.
        String command = "0082000208" + resultMap.get("data");
        resultMap = CardReaderDeviceManager.sendApdu(command, 0);
        // 认证失败
        if (resultMap == null) {
            readerCardListener.readerFailed("认证失败");
            return;
        }
        state = resultMap.get("state").equals("9000");
        if (!state) {
            // 认证失败
            readerCardListener.readerFailed("非法卡");
            return;
        }
        // Success only logs; callers detect it because readerFailed was not called.
        LogUtil.e(TAG, "外部认证成功");
    }

    /*
     * 读取psam卡的TID
     */
    public static void getPSAM_TID(ReaderCardListener readerCardListener) {
        // Expects the PSAM to be powered already, as ReadCard.getPSAMCardTID does with
        // init_psamCard before calling.
        Map<String, String> resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_MF, 1);
        if (resultMap == null) {
            // 读卡失败
            readerCardListener.readerFailed("Psam读卡失败");
            return;
        }
        String state = resultMap.get("state");
        // The str_MF step accepts a status starting with 61 or 9000, but the TID read needs
        // exactly 9000. Only then is the PSAM released with quit_psamCard and the data returned,
        // with ActionType.PSAM and a null third argument.
        if (state.startsWith("61") || state.equals("9000")) {
            resultMap = CardReaderDeviceManager.sendApdu(DeviceCommand.str_TID, 1);
            state = resultMap.get("state");
            String data = resultMap.get("data");
            if (state.equals("9000")) {
                CardReaderDeviceManager.quit_psamCard();
                readerCardListener.readerResult(ActionType.PSAM, data, null);
            } else {
                // 读卡失败
                readerCardListener.readerFailed("Psam读卡失败");
            }
        } else {
            if (state.toLowerCase().startsWith("6a81")) {
                readerCardListener.readerFailed("Psam读卡失败");
            } else {
                // 读卡失败
                readerCardListener.readerFailed("Psam读卡失败");
            }
        }
    }

    /**
     * Marks the source of a readerResult call: MSCARD for magnetic reads in ReadCard, ICCARD from
     * ICCardRead, and PSAM from getPSAM_TID.
     */
    public enum ActionType {
        MSCARD, ICCARD, PSAM
    }
}
