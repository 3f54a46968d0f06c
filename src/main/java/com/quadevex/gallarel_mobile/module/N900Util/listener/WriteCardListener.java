/*
 * Callback for a card write: a start message, then a success count or failure details.
 */
package com.quadevex.gallarel_mobile.module.N900Util.listener;

public interface WriteCardListener {
    void onStartWrite(String msg);

    void writeSuccess(int account);

    void writeFailed(int account, String failedAccount, String msg);

}
