/*
 * Holds one Socket.IO connection to the push server described by an IoSocketConfig and reports its
 * state to a ClientStateListener. The constructor starts a thread that builds the socket and
 * registers event listeners. Connect, disconnect and each order payload are turned into Handler
 * messages with arg1 codes 1, 3 and 4, which handleMessage maps to the listener's three callbacks.
 * sendMessage emits printResult replies, and disConnect closes the socket and drops its listeners.
 */
package com.quadevex.gallarel_mobile.module.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quadevex.gallarel_mobile.module.util.LogUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class IoSocketClient {

    private static final String MESSAGE = "message";

    private IoSocketConfig mConfig;

    public void setClientStateListener(ClientStateListener clientStateListener){
        this.clientStateListener = clientStateListener;
    }

    public IoSocketClient(IoSocketConfig config) {
        mConfig = config;

        // Setup runs off the calling thread, so the constructor returns before the socket exists;
        // until init assigns it, sendMessage and disConnect do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }).start();
    }

    private Socket socket;
    /**
     * Static, so the connected flag is shared by every client instance and reflects the last
     * connect or disconnect event of any of them.
     */
    private static boolean online = false;

    private ClientStateListener clientStateListener;

    private void init(){
        try {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket"};
            options.forceNew = true;
            options.reconnection = true;
            // The query, with its timestamp and sign, is computed once here when the socket is
            // built.
            options.query = mConfig.getQuery();
            socket = IO.socket(mConfig.getUrl(), options);

            socket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    online = true;
                    LogUtil.e("ym","连接成功！");
                    // Socket.IO callbacks arrive on the library's threads; posting to mHandler
                    // moves the listener call onto the Looper the handler was bound to.
                    Message msg = Message.obtain();
                    msg.arg1 = 1;
                    mHandler.sendMessage(msg);
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtil.e("ym", "========网络出现异常。。。。。");
                }
            }).on("error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtil.e("ym", "====抛出异常" + args[0]);
                }
            }).on("ping", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtil.e("ym", "=== pos 客户端 ping。。。。。");
                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    online = false;

                    Message msg = new Message();
                    msg.arg1 = 3;
                    mHandler.sendMessage(msg);
                }
            }).on("order", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args.length > 0){
                        for (Object s:args) {
                            // Each argument other than the literal event name becomes its own arg1
                            // 4 message, so two payloads in one event give two messageReceived
                            // calls.
                            if (!s.equals("order")){
                                LogUtil.e("ym", "====收到消息：" + s);
                                Message msg = Message.obtain();
                                msg.arg1 = 4;
                                Bundle data = new Bundle();
                                data.putString(MESSAGE,s.toString());
                                msg.setData(data);
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            });

            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    public void sendMessage(String msg) {
        if (socket != null){
            socket.emit("printResult", msg);
        }
    }

    public void disConnect() {
        if (socket != null) {
            socket.disconnect();
            socket.off("connect");
            socket.off("connect_error");
            socket.off("error");
            socket.off("ping");
            socket.off("disconnect");
            socket.off("order");
            LogUtil.e("ym","disConnect");
        }
    }

    public interface ClientStateListener{
        void connectSuccess();
        void disconnect();
        void messageReceived(String msg);
    }

    // arg1: 1 connected, 3 disconnected, 4 message received
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    clientStateListener.connectSuccess();
                    break;
                case 3:
                    clientStateListener.disconnect();
                    break;
                case 4:
                    String message = msg.getData().getString(MESSAGE);
                    clientStateListener.messageReceived(message);
                    break;
                default:
                    break;
            }
        }
    };
}
