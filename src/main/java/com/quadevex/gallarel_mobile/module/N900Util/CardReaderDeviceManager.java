/*
 * Wraps the POS SDK's device login and its CPU and PSAM card managers in static methods that share
 * process-wide state. Callers log in first through deviceServiceLogin, which caches success so
 * later calls skip the SDK. They then power a card, exchange hex command strings through sendApdu,
 * and power down with the quit methods. sendApdu turns a hex string into an Apdu with getApdu and
 * returns the status word and output data as hex in a map, or null when the exchange fails.
 */
package com.quadevex.gallarel_mobile.module.N900Util;

import android.content.Context;

import com.quadevex.gallarel_mobile.module.N900Util.listener.N900DeviceLoginListener;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.cpu.CpuCardManager;
import com.dorsaza.upos.sdk.card.psam.PsamCardManager;
import com.dorsaza.upos.sdk.card.psam.b;
import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;

import java.util.HashMap;
import java.util.Map;

public class CardReaderDeviceManager {
    static String TAG = "CardReaderDeviceManager+sss";
    private static CpuCardManager cpuCardManager = new CpuCardManager();
    private static PsamCardManager psamCardManager = new PsamCardManager();
    /**
     * Set by the login status callback and its exception path, and cleared by deviceLoginOut;
     * while it is true, login calls report success without contacting the SDK.
     */
    static boolean isDeviceLoginSuccess = false;
    static boolean isShangDian_CPU = false;
    static boolean isShangDian_PSAM = false;

    //1.登陆POS硬件
    public static void deviceServiceLogin(final Context context, final N900DeviceLoginListener deviceLoginListener) {
        if (!isDeviceLoginSuccess) {
            try {
                // Statuses 0, 2 and 100 count as logged in, and the listener is invoked from the
                // SDK's status callback. An SdkException from the login call instead clears the
                // flag and reports failure directly.
                BaseSystemManager.getInstance().deviceServiceLogin(context, null, "99999998", new OnServiceStatusListener() {
                    @Override
                    public void onStatus(int i) {
                        if (i == 0 || 2 == i || 100 == i) {
                            LogUtil.e(TAG, "登录成功：deviceServiceLogin");
                            isDeviceLoginSuccess = true;
                            deviceLoginListener.onLoginSuccess();
                        } else {
                            isDeviceLoginSuccess = false;
                            deviceLoginListener.onLoginFailed();
                        }
                    }
                });
            } catch (SdkException e) {
                LogUtil.e(TAG, "登录失败：deviceServiceLogin  error:" + e.getMessage());
                e.printStackTrace();
                isDeviceLoginSuccess = false;
                deviceLoginListener.onLoginFailed();
            }
        } else {
            deviceLoginListener.onLoginSuccess();
        }
    }

    //2.退出POS硬件登陆
    public static void deviceLoginOut() {
        try {
            if (isDeviceLoginSuccess)
                BaseSystemManager.getInstance().deviceServiceLogout();
            // The flag is cleared whether or not a logout was sent, and also when logout throws,
            // so the next deviceServiceLogin calls the SDK again.
            isDeviceLoginSuccess = false;
            LogUtil.e(TAG, "登出成功：deviceLoginOut");
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "deviceLoginOut: 登出失败SdkException");
            isDeviceLoginSuccess = false;
        }
    }

    //3.cpu卡上电初始化
    public static boolean init_cpuCard(CardSlotTypeEnum card_type) throws SdkException, CallServiceException {
        // Any earlier CPU session is powered down first. Unlike init_psamCard, SDK exceptions from
        // init reach the caller, and a null card_type returns false.
        quit_cpuCard();

        if (cpuCardManager == null || card_type == null) {
            return false;
        }
        LogUtil.e(TAG, "init_cpuCard: ic卡上电");
        boolean b = cpuCardManager.init(new byte[4], card_type);
        if (b) {
            return true;
        } else {
            return false;
        }
    }

    //4.CPU卡下电退出
    public static void quit_cpuCard() {
        // Exceptions are logged and swallowed, so powering down never throws to the caller; the
        // success log line is skipped when quit throws.
        try {
            if (cpuCardManager != null) {
                cpuCardManager.quit();
            }
            LogUtil.e(TAG, "quit_cpuCard: cpu下电成功");
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "quit_cpuCard: cpu下电失败SdkException");
        } catch (CallServiceException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "quit_cpuCard: cpu下电失败CallServiceException");
        }
    }

    //5.psam卡上电初始化（计算mac）
    public static boolean init_psamCard() {
        try {
            // Any earlier PSAM session is powered down before initialising. SDK exceptions come
            // back as false, so callers such as CalculateMAC only branch on the result.
            quit_psamCard();

            boolean success = psamCardManager.init(b.PSAM1, new byte[4]);

            if (success) {
                LogUtil.e(TAG, "init_psamCard: psam卡上电");
                return true;
            } else {
                return false;
            }
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "init_psamCard: psam卡上电失败SdkException");
            return false;
        } catch (CallServiceException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "init_psamCard: psam卡上电失败CallServiceException");
            return false;
        }
    }

    //6.psam卡下电退出
    public static void quit_psamCard() {
        try {
            if (psamCardManager != null)
                psamCardManager.quit();
            LogUtil.e(TAG, "quit_psamCard: psam下电成功");
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "quit_psamCard: 下电失败SdkException");
        } catch (CallServiceException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "quit_psamCard: 下电失败CallServiceException");
        }
    }

    //7.发送apdu指令(0:cpu卡，1:psam卡)
    public static Map<String, String> sendApdu(String str, int type) {
        // Stays null when the exchange returns non-zero, when an SDK exception occurs, or when
        // type is neither 0 nor 1, because exchange then keeps -1.
        Map<String, String> map = null;
        try {
            Apdu data = getApdu(str);
            int exchange = -1;
            switch (type) {
                case 0:
                    exchange = cpuCardManager.exchange(data);
                    break;
                case 1:
                    exchange = psamCardManager.exchange(data);
                    break;
            }
            if (exchange == 0) {
                map = new HashMap<>();
                // The two status bytes become the "state" entry; for example, bytes 90 and 00 give
                // "9000". "data" holds only the first getDataOutLen output bytes.
                byte[] swabytes = new byte[]{data.getSwa(), data.getSwb()};

                //7.1状态码
                int len = data.getDataOutLen();
                String tinfo = String.format("apdu操作成功,len=%d\n", len);//apdu操作成功
                LogUtil.e(TAG, tinfo);
                map.put("state", ByteUtils.bytes2HexString(swabytes));

                //7.2返回数据
                byte[] dataOut = new byte[len];
                System.arraycopy(data.getDataOut(), 0, dataOut, 0, len);
                map.put("data", ByteUtils.bytes2HexString(dataOut));
            } else {
                LogUtil.e(TAG, "apdu操作失败");//apdu操作失败
            }
        } catch (SdkException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "apduSdkException" + e);
        } catch (CallServiceException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "apduCallServiceException" + e);
        }
        return map;
    }

    //8.指令数据转Apdu类型
    private static Apdu getApdu(String data) {
        // Reads CLA, INS, P1 and P2, then either a single Le byte for a 5-byte command, or an Lc
        // byte followed by Lc data bytes and an optional Le byte. Input under 4 bytes yields an
        // empty Apdu.
        byte[] bytes = ByteUtils.hexString2Bytes(data);

        Apdu apdu = new Apdu();
        int i = bytes.length;
        if (i >= 4) {
            apdu.setCla(bytes[0]);
            apdu.setIns(bytes[1]);
            apdu.setP1(bytes[2]);
            apdu.setP2(bytes[3]);
            // A 5-byte command such as 00C0000004 sets only Le, here 4.
            if (i == 5) {
                apdu.setLe(bytes[4]);
            } else {
                //指令数据的长度
                int lc = bytes[4] & 0xff;
                apdu.setLc(lc);
                byte[] bytes1 = new byte[lc];
                int i1 = lc + 5;
                // The MAC command from CalculateMAC has exactly Lc+5 bytes, so it takes this
                // branch with no Le. A length matching neither form leaves the data unset.
                if (i == i1) {
                    System.arraycopy(bytes, 5, bytes1, 0, lc);
                    apdu.setDataIn(bytes1);
                } else if (i == lc + 6) {
                    System.arraycopy(bytes, 5, bytes1, 0, lc);
                    apdu.setDataIn(bytes1);
                    apdu.setLe(bytes[i1]);
                }
            }
        }
        return apdu;
    }

    //9.检测ic卡，当前始终返回false
    public static boolean checkIcCardExist(CardSlotManager cardSlotManager) {
        // The cardSlotManager argument is not used.
        return false;
    }
}
