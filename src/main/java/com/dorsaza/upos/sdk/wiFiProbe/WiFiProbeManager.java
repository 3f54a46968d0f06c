/*
 * Forwards Wi-Fi station probe requests to the WiFiProbeService that the constructor fetches from
 * ActionManager, so ActionManager must already be initialized with a service when this manager is
 * created. Each callback-taking method stores the caller's listener in a field and passes a fixed
 * Binder stub to its action. The stub reads that field only when the service calls back, so a
 * later call to the same method redirects results to the newer listener. CallServiceException from
 * an action is printed and swallowed, so callers only see SdkException from the precondition
 * checks. Callbacks are not reposted to the main thread.
 */
package com.dorsaza.upos.sdk.wiFiProbe;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.action.wifiprobe.CloseWifiStaProbeAction;
import com.dorsaza.upos.sdk.action.wifiprobe.CloseWifiStaProbeInfoAction;
import com.dorsaza.upos.sdk.action.wifiprobe.OpenWifiStaProbeAction;
import com.dorsaza.upos.sdk.action.wifiprobe.RegisterStaCallbackAction;
import com.dorsaza.upos.sdk.action.wifiprobe.StartGetStaProbeInfoAction;
import com.dorsaza.upos.sdk.action.wifiprobe.UnregisterStaCallbackAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.uapi.device.wifiprobe.OnSwitchListener;
import com.dorsaza.upos.uapi.device.wifiprobe.OnTaskStaListener;
import com.dorsaza.upos.uapi.device.wifiprobe.WiFiProbeService;

public class WiFiProbeManager implements SdkModule {
    private static final String TAG = "WiFiProbeManager";
    /**
     * Stays null if getWiFiProbe throws RemoteException, and that null is then passed to every
     * action.
     */
    private WiFiProbeService wiFiProbeService;
    /**
     * Each listener field is read only by its matching stub, so it must be set before the service
     * invokes that stub.
     */
    OnSwitchListenerImp openProbeListener;
    OnSwitchListenerImp closeProbeListener;
    OnSwitchListenerImp closeProbeInfoListener;
    OnTaskStaListenerImp unregisterStaListener;
    OnTaskStaListenerImp registerStaListener;

    public WiFiProbeManager(){
        try {
            wiFiProbeService = ActionManager.getInstance().getService().getWiFiProbe();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws SdkException when ActionManager or cb is missing; the listener is stored before the
     * action runs, so an immediate callback finds it.
     */
    public void openWifiStaProbe(OnSwitchListenerImp cb) throws SdkException{
        if (null == ActionManager.getInstance() || (null == cb)) {
            Log.e(TAG, "main action or cb is null in openWifiStaProbe");
            throw new SdkException();
        }
        try {
            openProbeListener = cb;
            OpenWifiStaProbeAction action = new OpenWifiStaProbeAction(openSwitchCallback, wiFiProbeService);
            action.execute(null);
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once per manager and reused across calls, so repeated opens all report through
     * whichever listener openProbeListener holds when the result arrives.
     */
    private OnSwitchListener openSwitchCallback = new OnSwitchListener.Stub() {
        @Override
        public void onSwitchListener(int result) throws android.os.RemoteException {
            openProbeListener.onSwitchListener(result);
        }
    };

    public void closeWifiStaProbe(OnSwitchListenerImp cb) throws SdkException{
        // Only ActionManager is checked here; cb is stored as given, including null.
        if (null == ActionManager.getInstance()) {
            Log.e(TAG, "main action is null in closeWifiStaProbe");
            throw new SdkException();
        }
        try {
            closeProbeListener = cb;
            CloseWifiStaProbeAction action = new CloseWifiStaProbeAction(closeSwitchCallback, wiFiProbeService);
            action.execute(null);
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    private OnSwitchListener closeSwitchCallback = new OnSwitchListener.Stub() {
        @Override
        public void onSwitchListener(int result) throws android.os.RemoteException {
            closeProbeListener.onSwitchListener(result);
        }
    };

    /**
     * Same pattern as closeWifiStaProbe, but with its own listener field and stub, so close
     * results and info-close results stay separate.
     */
    public void closeWifiStaProbeInfo(OnSwitchListenerImp cb) throws SdkException{
        if (null == ActionManager.getInstance()) {
            Log.e(TAG, "main action is null in closeWifiStaProbeInfo");
            throw new SdkException();
        }
        try {
            closeProbeInfoListener = cb;
            CloseWifiStaProbeInfoAction action = new CloseWifiStaProbeInfoAction(closeProbeInfoCallback, wiFiProbeService);
            action.execute(null);
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    private OnSwitchListener closeProbeInfoCallback = new OnSwitchListener.Stub() {
        @Override
        public void onSwitchListener(int result) throws android.os.RemoteException {
            closeProbeInfoListener.onSwitchListener(result);
        }
    };

    /**
     * Requires cb and ActionManager; registerStaCallback forwards each result code with its apInfo
     * string to registerStaListener.
     */
    public void registerStaCallback(OnTaskStaListenerImp cb) throws SdkException{
        if (null == ActionManager.getInstance() || (null == cb)) {
            Log.e(TAG, "main action is null in openWifiStaProbe");
            throw new SdkException();
        }
        try {
            registerStaListener = cb;
            RegisterStaCallbackAction action = new RegisterStaCallbackAction(registerStaCallback, wiFiProbeService);
            action.execute(null);
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    private OnTaskStaListener registerStaCallback = new OnTaskStaListener.Stub() {
        @Override
        public void onTaskStaListener(int result, String apInfo)
                throws android.os.RemoteException {
            registerStaListener.onTaskStaListener(result, apInfo);
        }
    };

    /**
     * Uses a different stub from registerStaCallback, so the object passed to
     * UnregisterStaCallbackAction is not the one given to RegisterStaCallbackAction.
     */
    public void unregisterStaCallback(OnTaskStaListenerImp cb) throws SdkException{
        if (null == ActionManager.getInstance() || (null == cb)) {
            Log.e(TAG, "main action is null in unregisterStaCallback");
            throw new SdkException();
        }
        try {
            unregisterStaListener = cb;
            UnregisterStaCallbackAction action = new UnregisterStaCallbackAction(unregisterStaCallback, wiFiProbeService);
            action.execute(null);
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }

    private OnTaskStaListener unregisterStaCallback = new OnTaskStaListener.Stub() {
        @Override
        public void onTaskStaListener(int result, String apInfo)
                throws android.os.RemoteException {
            unregisterStaListener.onTaskStaListener(result, apInfo);
        }
    };

    /**
     * Takes no listener and checks only ActionManager; failures from the action are printed, not
     * thrown.
     */
    public void startGetStaProbeInfo() throws SdkException{
        if (null == ActionManager.getInstance()) {
            Log.e(TAG, "main action is null in startGetStaProbeInfo");
            throw new SdkException();
        }
        try {
            StartGetStaProbeInfoAction action = new StartGetStaProbeInfoAction(wiFiProbeService);
            action.execute(null);
        } catch (CallServiceException e) {
            e.printStackTrace();
        }
    }
}
