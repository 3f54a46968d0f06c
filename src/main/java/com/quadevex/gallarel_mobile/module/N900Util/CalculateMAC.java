/*
 * Computes a MAC over hex data with the PSAM card. The public entry points log in to the device
 * service if needed and power the PSAM card. The private getMAC then pads the data and builds the
 * MAC command, and runs a select, a DES initialisation, the MAC command and a result fetch in that
 * order through CardReaderDeviceManager.sendApdu. A failure at any step ends the chain with
 * readerFailed; success delivers the result hex through readerResult tagged PSAM.
 */
package com.quadevex.gallarel_mobile.module.N900Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quadevex.gallarel_mobile.module.N900Util.listener.N900DeviceLoginListener;
import com.quadevex.gallarel_mobile.module.N900Util.listener.ReaderCardListener;

import java.util.Map;

public class CalculateMAC {
    /**
     * Passes an empty initial vector on, so the private getMAC falls back to its default vector.
     */
    public static void getMAC(final Context context, final String data, final ReaderCardListener readerCard) {
        CardReaderDeviceManager.deviceServiceLogin(context, new N900DeviceLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (CardReaderDeviceManager.init_psamCard()) {
                    getMAC(data, "", readerCard);
                } else {
                    readerCard.readerFailed("计算mac,PSAM卡上电失败");
                }
            }

            @Override
            public void onLoginFailed() {
                readerCard.readerFailed("计算mac登录失败");
            }
        });
    }

    /**
     * For callers whose device login has already succeeded; a null or empty getMacInit selects the
     * default initial vector.
     */
    public static void getMAC_AlreadyLogin(String data, String getMacInit, ReaderCardListener readerCard) {
        if (CardReaderDeviceManager.init_psamCard()) {
            getMAC(data, getMacInit, readerCard);
        } else {
            readerCard.readerFailed("计算mac,PSAM卡上电失败");
        }
    }

    private static void getMAC(String data, String getMACInit, ReaderCardListener readerCard) {
        Map<String, String> result;

        String MAC_INIT = !TextUtils.isEmpty(getMACInit) ? getMACInit : "0000000000000000";//MAC初始向量
        // Data of 241 bytes or more is cut to 478 hex characters (239 bytes), so padding keeps the
        // body at most 240 bytes. Input of 239 or 240 bytes is not cut.
        if (data.length() / 2 >= 241) {
            data = data.substring(0, 478);
        }
        String apend0 = apend0(data);
        String apdu_data = data + apend0;//数据体
        String lc = Integer.toHexString(apdu_data.length() / 2 + 8);
        lc = lc.length() < 2 ? "0" + lc : lc;
        String apdu = "80FA0500" + lc + MAC_INIT + apdu_data;

        Log.i("sss", "getMAC: 计算mac指令数据：" + apdu);

        String keyType = "00A404000DA00000000353494E4F4348454D";

        //选择密钥（所有模块、应用共用）
        result = CardReaderDeviceManager.sendApdu(keyType, 1);
        if (result == null) {
            readerCard.readerFailed("计算失败，检查PSAM卡");
            return;
        }
        String state = result.get("state");
        // The select step accepts a status starting with 61 or equal to 9000; every later step
        // accepts only 9000.
        if (state.startsWith("61") || state.equals("9000")) {
            //初始化DES运算
            String initDes = "801A060100";

            Log.i("sss", "getMAC: 选择密钥版本：" + initDes);

            result = CardReaderDeviceManager.sendApdu(initDes, 1);
            if (result == null) {
                readerCard.readerFailed("初始化DES运算失败");
                return;
            }
            state = result.get("state");
            if (!state.equals("9000")) {
                readerCard.readerFailed("初始化DES运算失败");
                return;
            }
            result = CardReaderDeviceManager.sendApdu(apdu, 1);
            if (result == null) {
                readerCard.readerFailed("DES运算失败");
                return;
            }
            state = result.get("state");
            if (state.equals("9000")) {
                // After the MAC command succeeds, this follow-up command asks for 4 bytes back,
                // and those bytes become the MAC passed to the listener.
                result = CardReaderDeviceManager.sendApdu("00C0000004", 1);

                if (result == null) {
                    readerCard.readerFailed("认证失败");
                    return;
                }
                state = result.get("state");
                if (!state.equals("9000")) {
                    readerCard.readerFailed("认证失败");
                    return;
                }
                String data2 = result.get("data");

                Log.i("ssss", "getMAC:计算mac结果：" + data2);

                readerCard.readerResult(CardUtils.ActionType.PSAM, data2, "");
            } else {
                readerCard.readerFailed("DES运算失败 code:" + state);
            }
        } else {
            readerCard.readerFailed("请检查PSAM卡是否存在");
        }
    }

    /**
     * Pads to a multiple of 8 bytes by appending 80 and then 00 bytes. For 5 bytes of data, i
     * becomes 3, giving "800000". Data whose length is already a multiple of 8, including empty
     * data, gets nothing.
     */
    private static String apend0(String data) {
        StringBuffer s = new StringBuffer();
        int i = (data.length() / 2) % 8;
        if (i == 0) {
            return "";
        }
        i = 8 - i;
        if (i == 1) {
            return "80";
        }
        s.append("80");
        i--;
        while (i > 0) {
            i--;
            s.append("00");
        }
        return s.toString();
    }
}
