/*
 * Receives the signature result from the remote service over AIDL and passes the code and data on
 * to the OnSignListener held by the owning ShowSignatureAction.
 */
package com.dorsaza.upos.sdk.action.externalEquipment;

import android.os.RemoteException;

import com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener$Stub;

/**
 * 签名结果的AIDL回调，转发给调用方的监听
 */
class ShowSignatureAction$OnSignatureListenerImpl extends OnSignatureListener$Stub {

    final ShowSignatureAction signatureAction;

    ShowSignatureAction$OnSignatureListenerImpl(ShowSignatureAction signatureAction) {
        this.signatureAction  = signatureAction;
    }

    /**
     * 签名结果
     *
     * @throws RemoteException
     */
    @Override
    public void onResult(int code, byte[] data) throws RemoteException {
        // The listener field is read when the callback arrives; if it is null, the result is
        // dropped.
        if (null != signatureAction.signListener)
            signatureAction.signListener.onResult(code, data);
    }

}
