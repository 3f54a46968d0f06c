/*
 * Runs a TCP server with Apache MINA on the port from ServerConfig and relays its session events
 * to a ServerStateListener through an Android Handler. The constructor submits ConnectThread to a
 * single-thread pool. ConnectThread builds a NioSocketAcceptor with a logging filter and a codec
 * made from MyTextLineFactory, then binds it. MinaServerHandler keeps the latest opened or
 * messaging session in mSession, and sendMessage writes only to that session. Each MINA callback
 * posts a Message whose arg1 code (1 created, 2 opened, 3 closed, 4 received, 5 sent) the Handler
 * maps back to a listener method.
 */
package com.quadevex.gallarel_mobile.module.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quadevex.gallarel_mobile.module.util.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Mina框架服务端
 */

public class MinaServer {

    /**
     * Assigned in the constructor and never reassigned, so sendMessage and disConnect always find
     * it set.
     */
    private ConnectThread mConnectThread = null;
    private ServerConfig mConfig;
    /**
     * One thread performs the setup and bind. After bind returns, MINA's own I/O threads serve the
     * sessions.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(1);
    /**
     * InetSocketAddress(int) is the wildcard address, so the server listens on every local
     * interface. disConnect reuses this address to unbind.
     */
    InetSocketAddress socketAddress;
    private final IoServiceListener ioServiceListener;
    private static final String MESSAGE = "message";
    /**
     * Must be set before the first session event reaches the Handler, because the Handler calls it
     * without a null check.
     */
    private ServerStateListener serverState;

    public interface ServerStateListener {

        void sessionCreated();

        void sessionOpened();

        void sessionClosed();

        void messageReceived(String message);

        void messageSent(String message);
    }


    public void setServerStateListener(ServerStateListener listener) {
        serverState = listener;
    }

    /**
     * Binding happens on the pool thread, so isActivite may return false immediately after
     * construction until run has bound the acceptor.
     */
    public MinaServer(ServerConfig config, IoServiceListener ioServiceListener) {
        mConfig = config;
        this.ioServiceListener = ioServiceListener;
        socketAddress = new InetSocketAddress(config.getPort());
        mConnectThread = new ConnectThread();
        mThreadPool.execute(mConnectThread);
    }

    /**
     * A no-argument Handler binds to the constructing thread's Looper, so listener calls run on
     * that thread. The constructor therefore needs a thread with a Looper, such as the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case 1:
                    serverState.sessionCreated();
                    break;
                case 2:
                    serverState.sessionOpened();
                    break;
                case 3:
                    serverState.sessionClosed();
                    break;
                case 4:
                    String message = msg.getData().getString(MESSAGE);
                    serverState.messageReceived(message);
                    break;
                case 5:
                    String send = msg.getData().getString(MESSAGE);
                    serverState.messageSent(send);
                default:
                    break;
            }
        }

    };

    /**
     * 发送Socket数据
     *
     * @param bytes 数据包
     */
    public void sendMessage(byte[] bytes) {
        // Returns without writing if no session has opened yet or if the stored session is no
        // longer connected.
        mConnectThread.sendMsg(bytes);
    }

    /**
     * False until run has created the acceptor, and false again after it is unbound.
     */
    public boolean isActivite() {
        if (mConnectThread != null) {
            return mConnectThread.isActive();
        }
        return false;
    }

    public void disConnect() {
        // Requires run to have created the acceptor, which is null until then. run is never
        // scheduled again, so serving after this call requires a new MinaServer.
        mConnectThread.disConnect();
    }

    private class ConnectThread implements Runnable {
        IoAcceptor acceptor;

        @Override
        public void run() {
            acceptor = new NioSocketAcceptor();
            ((NioSocketAcceptor) acceptor).setReuseAddress(true);
            // Unbinding the acceptor also closes every session it manages.
            acceptor.setCloseOnDeactivation(true);
            acceptor.getFilterChain().addLast("logger", new LoggingFilter());
            acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MyTextLineFactory()));
            acceptor.setHandler(new MinaServerHandler());
            acceptor.getSessionConfig().setReadBufferSize(mConfig.getReadBufferSize());
            // Idle time is in seconds: a session with no reads or writes for 10 seconds triggers
            // sessionIdle.
            acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);
            if (ioServiceListener != null) {
                acceptor.addListener(ioServiceListener);
            }
            try {
                // On an IOException, such as the port already being in use, the server stays
                // unbound and only a log records it; isActivite then returns false.
                acceptor.bind(socketAddress);
                LogUtil.e("sss 室内模式服务开启 ConnectThread");
            } catch (IOException e) {
                LogUtil.e("sss 室内模式服务开启异常 ConnectThread error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Written by MINA I/O threads in sessionOpened and messageReceived and read by sendMsg on
         * the caller's thread. Only one session is held, so with several clients, writes go to
         * whichever client most recently opened or sent.
         */
        IoSession mSession;

        public void sendMsg(byte[] bytes) {
            if (mSession == null) {
                return;
            }
            if (!mSession.isConnected()) {
                return;
            }
            mSession.write(bytes);
        }

        public void disConnect() {
            acceptor.removeListener(ioServiceListener);
            acceptor.unbind(socketAddress);
            acceptor.dispose();
            LogUtil.e("sss isDisposing:" + acceptor.isDisposing() + ";isDisposed:" + acceptor.isDisposed());
        }

        public boolean isActive() {
            if (acceptor != null) {
                return acceptor.isActive();
            } else {
                return false;
            }
        }

        /**
         * 服务器业务逻辑
         */
        private class MinaServerHandler extends IoHandlerAdapter {
            @Override
            public void sessionCreated(IoSession session) throws Exception {
                //将客户端IP地址设置为session上下文环境，后面在服务端程序其它地方可通过上下文获取此地址
                String clientIP = ((InetSocketAddress) session.getRemoteAddress()).getAddress().getHostAddress();
                // Stored under this key so that messageReceived can log the client address later.
                session.setAttribute("KEY_SESSION_CLIENT_IP", clientIP);
                Log.e("ym", "sessionCreated, client IP: " + clientIP);

                session.getReadMessages();
                session.getReadBytes();

                android.os.Message message = new android.os.Message();
                message.arg1 = 1;
                mHandler.sendMessage(message);
            }

            @Override
            public void sessionOpened(IoSession session) throws Exception {
                // From this point sendMessage has a target; sessionCreated does not set one.
                mSession = session;
                android.os.Message message = new android.os.Message();
                message.arg1 = 2;
                mHandler.sendMessage(message);//连接成功事件
            }

            @Override
            public void sessionClosed(IoSession session) throws Exception {
                Log.e("ymssssssssss", "sessionClosed");
                android.os.Message message = new android.os.Message();
                message.arg1 = 3;
                mHandler.sendMessage(message);//断开连接事件
            }

            @Override
            public void messageReceived(IoSession session, Object message) throws Exception {
                Log.e("ymssssssssss", "messageReceived, client IP: " + ((String) session.getAttribute("KEY_SESSION_CLIENT_IP")));

                // Refreshing the session here makes writes follow the client that sent most
                // recently.
                mSession = session;

                android.os.Message message_handler = new android.os.Message();
                message_handler.arg1 = 4;
                Bundle bundle = new Bundle();
                bundle.putString(MESSAGE, message.toString());
                message_handler.setData(bundle);
                mHandler.sendMessage(message_handler);//收到信息事件
            }

            @Override
            public void messageSent(IoSession session, Object message) throws Exception {
                android.os.Message message_send = new android.os.Message();
                message_send.arg1 = 5;
                Bundle bundle = new Bundle();
                bundle.putString(MESSAGE, message.toString());
                message_send.setData(bundle);
                mHandler.sendMessage(message_send);//发送信息事件
            }

            @Override
            public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
                Log.e("ssssss", "sessionIdle, 空闲次数: " + session.getIdleCount(status));
                // IoHandlerAdapter's sessionIdle does nothing, so idle sessions stay open and only
                // the idle count is logged.
                super.sessionIdle(session, status);
            }

            @Override
            public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
                Log.e("ssssssss", "ssss exceptionCaught, error: " + cause.getMessage());
                // The session is not closed here after an exception.
                super.exceptionCaught(session, cause);
            }

        }
    }

}
