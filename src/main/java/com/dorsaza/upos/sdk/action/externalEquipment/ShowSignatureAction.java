/*
 * Shows a signature screen on the external display by sending the parameter bundle to the remote
 * external-equipment service, along with a callback object that forwards the result to
 * signListener. The call's return value goes into mRet; a remote failure sets mRet to -1 and is
 * raised as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.externalEquipment;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.externalEquipment.OnSignListener;

/**
 * 外设操作部分：在外接屏幕上显示签名
 */
public class ShowSignatureAction extends Action{
    public static final String TAG = "ShowSignatureAction";

    private Bundle params;
    /**
     * Package-private so the nested callback class can read it when the result arrives.
     */
    OnSignListener signListener;

    public ShowSignatureAction(Bundle params, OnSignListener signListener) {
        this.signListener = signListener;
        this.params = params;
    }

    @Override
    public void execute(String cmd) throws CallServiceException {
        try{

            mRet = ActionManager.getInstance().getService().getExternalEquipment().showExScreenSignature(
                    params, new ShowSignatureAction$OnSignatureListenerImpl(this));
        } catch (RemoteException e) {
            Log.e(TAG, "ShowSignatureAction with remote exception", e);
            mRet = -1;
            throw new CallServiceException();
        }
    }

}
