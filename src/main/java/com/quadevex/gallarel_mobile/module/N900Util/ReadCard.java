/*
 * Offers two entry points, and each logs in to the device service before touching a card.
 * getCardNumber reports progress through onStart and waits for a card. It returns a magnetic track
 * directly, or powers a CPU card and hands it to CardUtils.ICCardRead. getPSAMCardTID powers the
 * PSAM and reads its TID. Failures at each stage, from login to power-up, reach readerFailed with
 * a message for that stage.
 */
package com.quadevex.gallarel_mobile.module.N900Util;

import android.content.Context;

import com.quadevex.gallarel_mobile.module.N900Util.listener.GetCardSlotTypeCallBack;
import com.quadevex.gallarel_mobile.module.N900Util.listener.MyReaderCardListener;
import com.quadevex.gallarel_mobile.module.N900Util.listener.N900DeviceLoginListener;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class ReadCard {
    static String TAG = "ReadCard+sss";

    /**
     * 读取卡信息
     *
     * @param readerCardListener In callBack
     */
    public static void getCardNumber(final Context context, final boolean isExternalCheck, final MyReaderCardListener
            readerCardListener) {
        // 开始登陆
        readerCardListener.onStart("开始登陆");
        CardReaderDeviceManager.deviceServiceLogin(context, new N900DeviceLoginListener() {
            @Override
            public void onLoginSuccess() {
                readerCardListener.onStart("请插卡...");
                CardUtils.searchCardInfo(new GetCardSlotTypeCallBack() {
                    // For a swiped card the BIN argument is an empty string, whereas ICCardRead
                    // passes the first 16 characters of the card record.
                    @Override
                    public void onGetMAGCardType(String magCardNum) {
                        // 读卡成功
                        readerCardListener.readerResult(CardUtils.ActionType.MSCARD, magCardNum, "");
                    }

                    @Override
                    public void onGetCPUCardTyep(CardSlotManager cardSlotManager, CardSlotTypeEnum cardSlotTypeEnum) {
                        try {
                            readerCardListener.onStart("开始上电...");
                            // Powers the card in the slot where it was found. ICCardRead runs on a
                            // pool thread, so this callback returns before the read finishes.
                            boolean state = CardReaderDeviceManager.init_cpuCard(cardSlotTypeEnum);
                            if (state) {
                                readerCardListener.onStart("正在读卡...");
                                CardUtils.ICCardRead(cardSlotManager, readerCardListener, isExternalCheck);
                            } else {
                                // 读卡失败
                                readerCardListener.readerFailed("上电失败");
                            }
                        } catch (SdkException e) {
                            e.printStackTrace();
                            readerCardListener.readerFailed("上电失败");
                        } catch (CallServiceException e) {
                            e.printStackTrace();
                            readerCardListener.readerFailed("上电失败");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Search failures pass their message through unchanged.
                        readerCardListener.readerFailed(message);
                    }
                });
            }

            @Override
            public void onLoginFailed() {
                // 读卡失败
                readerCardListener.readerFailed("登录失败");
            }
        });

    }

    /**
     * 获取PSAM TID
     */
    public static void getPSAMCardTID(final Context context, final MyReaderCardListener readerCardListener) {
        // 读取psam卡TID
        CardReaderDeviceManager.deviceServiceLogin(context, new N900DeviceLoginListener() {
            @Override
            public void onLoginSuccess() {
                //psam卡上电
                if (CardReaderDeviceManager.init_psamCard()) {
                    // The PSAM is powered here because getPSAM_TID sends its commands with
                    // argument 1 and does not power the card itself.
                    CardUtils.getPSAM_TID(readerCardListener);
                } else {
                    //读TID失败
                    readerCardListener.readerFailed("PSAM卡上电失败");
                }
            }

            @Override
            public void onLoginFailed() {
                //读TID失败
                readerCardListener.readerFailed("登录失败");
            }
        });
    }
}
