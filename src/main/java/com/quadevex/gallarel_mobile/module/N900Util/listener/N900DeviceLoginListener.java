/*
 * Callback telling the caller whether a device login succeeded or failed.
 */
package com.quadevex.gallarel_mobile.module.N900Util.listener;

public interface N900DeviceLoginListener {
    void onLoginSuccess();

    void onLoginFailed();
}
