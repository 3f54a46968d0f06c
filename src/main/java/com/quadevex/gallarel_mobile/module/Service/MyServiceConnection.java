/*
 * Holds the UploadService binder once the service connects. getMyBinder returns null until then,
 * and a disconnect leaves the old binder in place.
 */
package com.quadevex.gallarel_mobile.module.Service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MyServiceConnection implements ServiceConnection {

    private UploadService.MyBinder myBinder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the bound service is UploadService.
        myBinder = (UploadService.MyBinder) service;

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public UploadService.MyBinder getMyBinder() {
        return myBinder;
    }
}
