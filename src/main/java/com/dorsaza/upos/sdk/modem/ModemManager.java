/*
 * Exposes modem control (initialise, dial, send, receive, clear buffer, check connection, hang up)
 * by running one action object per call. Every method first requires ActionManager's main action
 * to exist with status LOGINED. Every method except initModem also requires an earlier initModem
 * on the same instance to have succeeded. Either failure is logged and raised as SdkException
 * before any action is built. Each call then builds the matching action and runs execute(null);
 * for isConnected, send and recv it reads and unboxes the action's getRet(). Dial results from
 * connect arrive later through the supplied listener, not as a return value.
 */
package com.dorsaza.upos.sdk.modem;

import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.action.base.ActionStatus;
import com.dorsaza.upos.sdk.action.modem.ClrBufferAction;
import com.dorsaza.upos.sdk.action.modem.ConnectAction;
import com.dorsaza.upos.sdk.action.modem.DisconnectAction;
import com.dorsaza.upos.sdk.action.modem.InitModemAction;
import com.dorsaza.upos.sdk.action.modem.IsConnectedAction;
import com.dorsaza.upos.sdk.action.modem.RecvAction;
import com.dorsaza.upos.sdk.action.modem.SendAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class ModemManager implements SdkModule{
    private final static String LOG_TAG = "ModemManager";
    /**
     * Per-instance flag that only initModem sets. Nothing here clears it, so after disconnect the
     * other calls still pass the init check, while a new ModemManager must call initModem again.
     */
    private boolean initialized = false;
    public ModemManager() {
    }

    public void initModem(Bundle config) throws SdkException, CallServiceException {
        // A missing main action fails here, and so does one whose status is anything other than
        // LOGINED. The status is logged only when the action exists, since otherwise there is
        // nothing to read.
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager initModem");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        new InitModemAction(config).execute(null);
        // Set only after execute returns, so if InitModemAction throws, the flag stays false and
        // later calls keep rejecting.
        initialized = true;
    }

    public boolean isConnected() throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager isConnected");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        // Checked after the login guard, so a logged-out session reports that failure first even
        // when the modem was never initialised.
        if(!initialized){
            Log.e(LOG_TAG, "Modem is not inited");
            throw new SdkException();
        }
        Action modemIscd = new IsConnectedAction();
        modemIscd.execute(null);
        // The answer is whatever IsConnectedAction stored as its result during execute, unboxed
        // from Boolean.
        return (Boolean) modemIscd.getRet();
    }

    public void disconnect() throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager disconnect");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        if(!initialized){
            Log.e(LOG_TAG, "Modem is not inited");
            throw new SdkException();
        }
        new DisconnectAction().execute(null);
    }

    public void clrBuffer() throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager clrBuffer");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        if(!initialized){
            Log.e(LOG_TAG, "Modem is not inited");
            throw new SdkException();
        }
        new ClrBufferAction().execute(null);
    }

    public int send(byte[] data) throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager send");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        if(!initialized){
            Log.e(LOG_TAG, "Modem is not inited");
            throw new SdkException();
        }
        // A null array is rejected before any action exists; an empty array is not rejected here
        // and goes on to SendAction.
        if(data == null)
            throw new SdkException();
        Action modemsend = new SendAction(data);
        modemsend.execute(null);
        // Returns the Integer that SendAction recorded during execute.
        return (Integer) modemsend.getRet();
    }

    public int recv(byte[] recvBuffer) throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager recv");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        if(!initialized){
            Log.e(LOG_TAG, "Modem is not inited");
            throw new SdkException();
        }
        if(recvBuffer == null)
            throw new SdkException();
        // The caller's own array is handed to RecvAction, and the returned int is the result that
        // action recorded.
        Action modemrecv = new RecvAction(recvBuffer);
        modemrecv.execute(null);
        return (Integer) modemrecv.getRet();
    }

    public void connect(DialParamEntity dialParam, OnModemDialListener listener)
            throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null || (ActionManager.getMainAction() != null && ActionManager.getMainAction().getStatus() != ActionStatus.LOGINED)){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in ModemManager connect");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        if(!initialized){
            Log.e(LOG_TAG, "Modem is not inited");
            throw new SdkException();
        }
        // Phone number 1 is always required, but the outside-line number only when isNeedOutLine()
        // is true. For example, needOutLine false with a null outline number passes, while
        // needOutLine true with it null throws.
        if(dialParam == null || listener == null || dialParam.getPhoneNumber1() == null || (dialParam.isNeedOutLine() && dialParam.getOutLineNumber() == null)){
            Log.e(LOG_TAG, "dialParam is " + dialParam + ", listener is " + listener);
            throw new SdkException();
        }
        // The caller's listener is wrapped before ConnectAction receives it; the dial outcome
        // reaches the caller through that listener, not through this method.
        ModemDialListenerWrapper mdlw = new ModemDialListenerWrapper(listener);
        new ConnectAction(dialParam, mdlw).execute(null);
    }


}
