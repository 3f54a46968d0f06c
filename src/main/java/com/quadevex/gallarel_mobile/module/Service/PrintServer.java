/*
 * Runs an Android service that receives fuel-receipt print jobs in one of two modes, chosen by the
 * stored "islg" value: "1" listens as a server on port 8188, and "0" connects out as a client to
 * the configured print host. Messages from either side are turned into PosBackPrintBean items and
 * appended to one shared queue. Printing handles only the queue head at a time, and only
 * printFinish removes it and starts the next item. The static lastLg and lastStationCode let
 * repeated start commands rebuild connections only when the mode or station changes. Replies go
 * back as a framed byte packet in server mode and as JSON in client mode.
 */
package com.quadevex.gallarel_mobile.module.Service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.MessageBean;
import com.quadevex.gallarel_mobile.module.Bean.MessageBeanNoLing;
import com.quadevex.gallarel_mobile.module.Bean.PosBackPrintBean;
import com.quadevex.gallarel_mobile.module.Bean.PrintMessageResultNoLing;
import com.quadevex.gallarel_mobile.module.client.IoSocketClient;
import com.quadevex.gallarel_mobile.module.client.IoSocketConfig;
import com.quadevex.gallarel_mobile.module.server.MinaServer;
import com.quadevex.gallarel_mobile.module.server.ServerConfig;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.MyQueue;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.text.ParseException;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.httputils.Urls;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelNoParamListener;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;

/*
 * servic作用： 1. 开启自建服务，接受服务器的连接，进行打印
 * 2. 开启客户端连接，用于打印。
 */
public class PrintServer extends Service {
    private MinaServer minaServer;
    private IoSocketClient ioSocketClient;
    /**
     * FIFO of PosBackPrintBean jobs whose head is the job being printed; the head is removed only
     * after its print finishes.
     */
    private MyQueue myQueue;
    //打印异常弹窗是否正在展示
    private boolean isPrintErrorShow = false;
    /**
     * Kept so printFinish can close the retry dialog if a later print succeeds while it is still
     * open.
     */
    private AlertDialog dialog;

    public PrintServer() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myQueue = new MyQueue();
    }

    /**
     * Static, so these outlive one service instance within the process; onDestroy sets both back
     * to "" so the next start always rebuilds the connection.
     */
    private static String lastLg = "";
    private static String lastStationCode = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command re-reads the settings. A mode change runs a full init. With the same
        // mode, a new station code rebuilds only the client (mode "0"). For example, "0" with
        // station "A" then "B" reconnects the client, while "1" with the same change only records
        // "B".
        isLG = MyApplication.spm.getValue("islg", String.class);
        // A missing "stationinfo" leaves the station code null.
        StationAdressBean stationAdressBean = new Gson().fromJson(MyApplication.spm.getValue("stationinfo", String.class), StationAdressBean.class);
        stationCode = stationAdressBean == null ? null : stationAdressBean.stationcode;
        // If islg is neither "1" nor "0", init builds nothing and lastLg keeps its old value, so
        // every later start takes this branch again.
        if (!TextUtils.equals(isLG, lastLg)) {
            init();
        } else {
            if (!TextUtils.equals(stationCode, lastStationCode)) {
                if (TextUtils.equals(isLG, "0")) {
                    initNoLing();
                }
                lastStationCode = stationCode;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String isLG;
    private String stationCode;

    private void init() {
        if (TextUtils.equals(isLG, "1")) {
            initLing();
        } else if (TextUtils.equals(isLG, "0")) {
            initNoLing();
        }
        // Recorded even when no mode matched, so a later start with the same station does not
        // re-init for the station alone.
        lastStationCode = stationCode;
    }

    private void initLing() {
        // Closes whichever transport exists before creating the server, so the old client or
        // server does not keep running next to the new one.
        disConnect();
        initServer();
        lastLg = "1";
    }

    private void initNoLing() {
        disConnect();
        initClient();
        lastLg = "0";
    }

    private void disConnect() {
        if (ioSocketClient != null) {
            ioSocketClient.disConnect();
        }
        if (minaServer != null) {
            minaServer.disConnect();
        }
    }

    private void initServer() {
        LogUtil.e("ym", "initServer#####");
        ToastUtil.showUIThreadDefault(getApplicationContext(), "开启一键加油打印服务");
        //初始化server
        ServerConfig config = new ServerConfig.Builder().setPort(8188).build();
        minaServer = new MinaServer(config, null);
        minaServer.setServerStateListener(new MinaServer.ServerStateListener() {
            @Override
            public void sessionCreated() {
                Log.e("ym", "server sessionCreated ");
            }

            @Override
            public void sessionOpened() {
                Log.e("ym", "server sessionOpened ");
            }

            @Override
            public void sessionClosed() {
                Log.e("ym", "server sessionClosed ");
            }

            @Override
            public void messageReceived(String message) {
                Log.e("ym", "server messageReceived " + message.toString());
                // Only incoming messages do anything; the other session callbacks only log.
                parseMessageAndPrint(message);
            }

            @Override
            public void messageSent(String message) {
                Log.e("ym", "server messageSent " + message);
            }
        });
    }

    private void parseMessageAndPrint(String message) {
        // resultCode_print is a static shared on NetHelp and is reset before each parse. A "3031"
        // found afterwards is treated as a malformed request, and that code is echoed back through
        // sendToClientMessage without queueing anything.
        NetHelp.resultCode_print = "3030";
        //解析&拼装
        MessageBean messageBean = MessageParseUtils.messageParse(message.toString());
        if (NetHelp.resultCode_print.equals("3031")) {
            //请求拼装有有误
            sendToClientMessage();
            return;
        }
        // Only bag type "0901" is handled; any other type is dropped with no reply.
        switch (messageBean.getBagType()) {
            case "0901":
                PosBackPrintBean posBackPrintBean = MessageParseUtils.printMessageParseToBean(messageBean.getData());
                if (NetHelp.resultCode_print.equals("3031")) {
                    //请求拼装有有误
                    sendToClientMessage();
                    return;
                }
                // Checked before enqueueing: an empty queue means nothing is printing, so this job
                // starts now; otherwise the running job's printFinish will reach it.
                boolean idle = myQueue.QueueEmpty();
                //加入打印队列
                myQueue.enQueue(posBackPrintBean);
                //开启打印
                if (idle) {
                    printQueueFirst();
                }
                break;
        }
    }


    private void initClient() {
        LogUtil.e("ym", "initClient#####");
        ToastUtil.showUIThreadDefault(getApplicationContext(), "开启一键加油打印服务");
        //初始化client
        IoSocketConfig clientConfig = new IoSocketConfig.Builder()
                .setIp(Urls.Host_PrintServer())
                .setPort(Urls.Port_PrintServer())
                .build();
        ioSocketClient = new IoSocketClient(clientConfig);
        ioSocketClient.setClientStateListener(new IoSocketClient.ClientStateListener() {
            @Override
            public void connectSuccess() {
            }

            @Override
            public void messageReceived(String message) {
                Log.e("ym", "client messageReceived " + message.toString());
                parseMessageAndPrintNoLing(message);
            }

            @Override
            public void disconnect() {
                LogUtil.e("ym", "断开连接");
            }
        });
    }

    /**
     * The four listed transient errors open at most one retry dialog, guarded by isPrintErrorShow,
     * and both buttons reprint the current head. Any other error offers to turn off receipt
     * printing by setting "isPrintOilReceipt" to "0" and, in client mode, disconnecting.
     */
    private void print(PosBackPrintBean posBackPrintBean) {
        PrintYsUtils.printPosBackOilReceipt(MyApplication.mContext, "一键加油小票", posBackPrintBean, new PrintYsUtils.PrintListener() {
            @Override
            public void printError(String error) {
                LogUtil.e("ym", "打印错误:" + error);
                if (error.equals("打印机缺纸") || error.equals("打印机忙") || error.equals("打印未完成") || error.equals("打印机过热")) {
                    if (isPrintErrorShow == false) {
                        isPrintErrorShow = true;
                        //展示打印异常的弹窗
                        dialog = AlertUtils.showPrintErrorDialog(MyApplication.mContext, "一键加油打印失败：" + error, true, new IDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                isPrintErrorShow = false;
                                printQueueFirst();
                            }

                            @Override
                            public void onCancel() {
                                isPrintErrorShow = false;
                                printQueueFirst();
                            }
                        });
                    }
                } else {
                    AlertUtils.showInfoDialog(MyApplication.mContext, "一键加油打印失败：" + error + "。将为您关闭此EDC的一键加油打印小票服务，请更换其他设备并联系运维人员。", false, new IDialogClickConfirmOrCancelNoParamListener() {
                        @Override
                        public void onConfirm() {
                            if ("0".equals(isLG)) {
                                if (ioSocketClient != null) {
                                    ioSocketClient.disConnect();
                                }
                            }
                            MyApplication.spm.setValue("isPrintOilReceipt", "0", String.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });


                }
            }

            @Override
            public void printFinish() {
                LogUtil.e("ym", "打印完成");

                // In server mode the reply goes out only after the receipt prints, carrying the
                // current resultCode_print. Client mode has already acknowledged on receipt.
                if ("1".equals(isLG)) {
                    sendToClientMessage();
                }
                if (isPrintErrorShow) {
                    dialog.dismiss();
                    isPrintErrorShow = false;
                }
                // Dequeue must come before printQueueFirst, or the finished job would be printed
                // again.
                myQueue.deQueue();
                //打印获取到的第一个item
                printQueueFirst();
            }
        });
    }

    private void printQueueFirst() {
        if (!myQueue.QueueEmpty()) {
            //打印
            PosBackPrintBean posBackPrintBean = (PosBackPrintBean) myQueue.QueuePeek();
            print(posBackPrintBean);
        }
    }


    private void sendToClientMessage() {
        byte[] message = getPrintParams();
        LogUtils.i("一键加油请求返回包hex:" + StringUtils.byte2hex(message));
        minaServer.sendMessage(message);
    }

    /**
     * Packet layout: fixed lead bytes, a length, the data block, then one XOR byte computed over
     * the data. The data is "0902", the result code and "1B45" as bytes. With the four-digit code
     * "3030" the data is 6 bytes, so LEN encodes 7, which counts the data plus the XOR byte.
     */
    private byte[] getPrintParams() {
        //LG
        byte[] LRC = StringUtils.hex2byte("1B42");
        byte[] data = StringUtils.concatAll(StringUtils.hex2byte("0902"),
                StringUtils.hex2byte(NetHelp.resultCode_print), StringUtils.hex2byte("1B45"));
        byte xor = StringUtils.byteXOR(data);

        byte[] LEN = StringUtils.intToByte2(data.length + 1);
        byte[] DATA = data;
        byte[] EOT = new byte[]{xor};

        byte[] message = StringUtils.concatAll(LRC, LEN, DATA, EOT);
        return message;
    }


    /**
     * Client-mode path. The message is validated first; on failure an error reply has already been
     * sent and nothing is queued. On success "OK"/"00" is sent before printing, so the
     * acknowledgement does not wait for the printer.
     */
    private void parseMessageAndPrintNoLing(final String message) {
        //解析成MessageBeanNoLing
        MessageBeanNoLing messageBeanNoLing = MessageParseUtils.parseMessageNoLing(message);
        //转成PosBackPrintBean
        PosBackPrintBean posBackPrintBean = new PosBackPrintBean();
        if (checkError(messageBeanNoLing)) {
            return;
        }
        posBackPrintBean.setGunNum(messageBeanNoLing.getGunNum());
        posBackPrintBean.setType(messageBeanNoLing.getCatId());
        posBackPrintBean.setOilName(messageBeanNoLing.getName());
        try {
            // Reformats the incoming time string. If it does not parse as that pattern, the stack
            // trace is printed and the job is still queued with no time set.
            posBackPrintBean.setTime(MyTime.getTime_1(MyTime.stringToLong(messageBeanNoLing.getTime(), "yyyy-MM-dd HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each amount is passed through double2StringDecimals2 before it goes on the receipt.
        posBackPrintBean.setCapacity(NumberUtils.double2StringDecimals2(messageBeanNoLing.getLmp()));
        posBackPrintBean.setPrice(NumberUtils.double2StringDecimals2(messageBeanNoLing.getPrice()));
        posBackPrintBean.setMoney(NumberUtils.double2StringDecimals2(messageBeanNoLing.getAmount()));
        posBackPrintBean.setRealityMoney(NumberUtils.double2StringDecimals2(messageBeanNoLing.getSettleAmt()));
        sendToServerMessage("OK", "00", "接收成功");
        boolean idle = myQueue.QueueEmpty();
        myQueue.enQueue(posBackPrintBean);
        //开启打印
        if (idle) {
            printQueueFirst();
        }
    }

    /**
     * Fields are checked in order, and only the first failure is reported, with codes "01" to
     * "08". The numeric checks reject only negatives, so a zero volume or price passes.
     */
    private boolean checkError(MessageBeanNoLing messageBeanNoLing) {
        //检查数据格式，不合格则向服务端返回错误信息
        if (TextUtils.isEmpty(messageBeanNoLing.getGunNum())) {
            sendToServerMessage("error", "01", "油枪号不能空");
            return true;
        }
        if (TextUtils.isEmpty(messageBeanNoLing.getCatId())) {
            sendToServerMessage("error", "02", "类别不能空");
            return true;
        }
        if (TextUtils.isEmpty(messageBeanNoLing.getName())) {
            sendToServerMessage("error", "03", "名称不能空");
            return true;
        }
        if (TextUtils.isEmpty(messageBeanNoLing.getTime())) {
            sendToServerMessage("error", "04", "加油时间不能为空");
            return true;
        }
        if (messageBeanNoLing.getLmp() < 0) {
            sendToServerMessage("error", "05", "升数需大于0");
            return true;
        }
        if (messageBeanNoLing.getPrice() < 0) {
            sendToServerMessage("error", "06", "单价需大于0");
            return true;
        }
        if (messageBeanNoLing.getAmount() < 0) {
            sendToServerMessage("error", "07", "金额不可小于0");
            return true;
        }
        if (messageBeanNoLing.getSettleAmt() < 0) {
            sendToServerMessage("error", "08", "实际支付金额不可小于0");
            return true;
        }
        return false;
    }

    /**
     * The reply goes to the outgoing client as JSON, so this path needs ioSocketClient, which only
     * the client mode creates.
     */
    private void sendToServerMessage(String status, String errorCode, String error_msg) {
        PrintMessageResultNoLing printMessageResultNoLing = new PrintMessageResultNoLing();
        printMessageResultNoLing.setStatus(status);
        printMessageResultNoLing.setErrorCode(errorCode);
        printMessageResultNoLing.setErrorMsg(error_msg);

        String str = new Gson().toJson(printMessageResultNoLing);
        ioSocketClient.sendMessage(str);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.showUIThreadDefault(getApplicationContext(), "关闭一键加油打印服务");
        lastLg = "";
        lastStationCode = "";
        // Statics are cleared above, so a restart is treated as a mode change and reconnects.
        disConnect();
    }

}
