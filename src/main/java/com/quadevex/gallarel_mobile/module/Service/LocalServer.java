/*
 * Android service that hosts a MINA server on port 8888 and answers packets from its peers. Each
 * received message is decoded from hex to bytes. InnerModeManager.switchPackageType picks an
 * ActionType for those bytes, which parses the data and runs its business logic. When that logic
 * calls finish, the action's full response bytes are sent back through the server. Server
 * activation and deactivation are posted on EventBus as InnerRoomServerState_Event(true/false).
 * Bound clients get a MyBinder to query the server state or restart it, and onDestroy disconnects
 * the server.
 */
package com.quadevex.gallarel_mobile.module.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quadevex.gallarel_mobile.module.Bean.InnerRoomServerState_Event;
import com.quadevex.gallarel_mobile.module.InnerRoomMode.ActionType;
import com.quadevex.gallarel_mobile.module.InnerRoomMode.InnerModeManager;
import com.quadevex.gallarel_mobile.module.server.MinaServer;
import com.quadevex.gallarel_mobile.module.server.ServerConfig;
import com.quadevex.gallarel_mobile.module.util.LogUtil;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;

public class LocalServer extends Service {

    /**
     * Created in onCreate and replaced by reStartServer. Methods that use it rely on initServer
     * having run.
     */
    private MinaServer minaServer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e("sss LocalServer onBind");
        // Each bind gets a new binder, but every instance acts on this service's single
        // minaServer.
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("sss LocalServer onCreate");
        initServer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("sss LocalServer onStartCommand");
        // The server is started in onCreate, not here, so repeated startService calls do not
        // create more servers.
        return super.onStartCommand(intent, flags, startId);
    }

    private void initServer() {
        ServerConfig serverConfig = new ServerConfig.Builder().setPort(8888).build();
        minaServer = new MinaServer(serverConfig, ioServiceListener);
        minaServer.setServerStateListener(new MinaServer.ServerStateListener() {
            @Override
            public void sessionCreated() {
                Log.e("ym", " sss server sessionCreated ");
            }

            @Override
            public void sessionOpened() {
                Log.e("sss", "ssss server sessionOpened ");
            }

            @Override
            public void sessionClosed() {
                Log.e("ssssss", "ssss server sessionClosed ");
            }

            @Override
            public void messageReceived(String message) {
                Log.e("ymssssssssssss", "ssssserver messageReceived " + message.toString());
                byte[] res = StringUtils.hex2byte(message);
                // Overwrites the shared actionType field, which logicListener.finish reads to
                // build the reply. An unrecognised packet sets it to null, so nothing is processed
                // and finish sends nothing.
                actionType = InnerModeManager.switchPackageType(res);
                if (actionType != null) {
                    // The result of praseData runs businessLogic, which reports back through
                    // logicListener.
                    actionType.praseData(res).businessLogic(logicListener);
                }
            }

            @Override
            public void messageSent(String message) {
                Log.e("ymsssssss", "ssssserver messageSent " + message);
            }
        });
    }

    /**
     * Last action chosen for an incoming message. It is kept as a field so the asynchronous finish
     * callback can read the same action.
     */
    private ActionType actionType;
    /**
     * 服务端监听
     */
    IoServiceListener ioServiceListener = new IoServiceListener() {
        @Override
        public void serviceActivated(IoService ioService) throws Exception {
            LogUtil.e("sssss ioServiceListener serviceActivated");
            // Subscribers learn from these events whether the server is up (true) or down (false).
            EventBus.getDefault().post(new InnerRoomServerState_Event(true));
        }

        @Override
        public void serviceIdle(IoService ioService, IdleStatus idleStatus) throws Exception {
            LogUtil.e("sssss ioServiceListener serviceIdle");
        }

        @Override
        public void serviceDeactivated(IoService ioService) throws Exception {
            LogUtil.e("sssss ioServiceListener serviceDeactivated");
            EventBus.getDefault().post(new InnerRoomServerState_Event(false));
        }

        @Override
        public void sessionCreated(IoSession ioSession) throws Exception {
            LogUtil.e("sssss ioServiceListener sessionCreated");
        }

        @Override
        public void sessionClosed(IoSession ioSession) throws Exception {
            LogUtil.e("sssss ioServiceListener sessionClosed");
        }

        @Override
        public void sessionDestroyed(IoSession ioSession) throws Exception {
            LogUtil.e("sssss ioServiceListener sessionDestroyed");
        }
    };

    /**
     * success and failed do nothing. Only finish sends a reply, built from
     * actionType.responseDataAll and logged as hex.
     */
    ActionType.BusinessLogicListener logicListener = new ActionType.BusinessLogicListener() {
        @Override
        public void success() {

        }

        @Override
        public void failed() {

        }

        @Override
        public void finish() {
            if (actionType != null) {
                byte[] res = actionType.responseDataAll();
                minaServer.sendMessage(res);
                LogUtil.e("sssss发送报文：" + StringUtils.byte2hex(res));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("sss LocalServer onDestroy");
        stopLocalServer_Mina();
    }

    private void stopLocalServer_Mina() {
        minaServer.disConnect();
    }

    public boolean isActive_Server() {
        return minaServer.isActivite();
    }

    public class MyBinder extends Binder {
        public boolean isActive() {
            return isActive_Server();
        }

        /**
         * Disconnects the current server and then builds a new MinaServer with the same port-8888
         * config and listeners, discarding the old instance.
         */
        public void reStartServer() {
            stopLocalServer_Mina();
            initServer();
        }
    }
}
