/*
 * Default ReaderCardListener that shows a waiting dialog when reading starts. On either a result
 * or a failure, it hides the dialog and calls CardReaderDeviceManager.deviceLoginOut, ignoring the
 * result values.
 */
package com.quadevex.gallarel_mobile.module.N900Util.listener;

import android.app.Activity;

import com.quadevex.gallarel_mobile.module.N900Util.CardReaderDeviceManager;
import com.quadevex.gallarel_mobile.module.N900Util.CardUtils;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;

public class MyReaderCardListener implements ReaderCardListener {

    private Activity activity;

    /**
     * Without an activity, onStart shows no dialog, but readerResult and readerFailed still call
     * hideWaitingDialog and deviceLoginOut.
     */
    public MyReaderCardListener() {

    }

    public MyReaderCardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String msg) {
        if (activity != null) {
            DialogUtils.showWaitingDialog(msg, activity);
        }
    }

    @Override
    public void readerResult(CardUtils.ActionType actionType, String msg, String state) {
        DialogUtils.hideWaitingDialog();
        CardReaderDeviceManager.deviceLoginOut();
    }

    @Override
    public void readerFailed(String msg) {
        DialogUtils.hideWaitingDialog();
        CardReaderDeviceManager.deviceLoginOut();
    }
}
