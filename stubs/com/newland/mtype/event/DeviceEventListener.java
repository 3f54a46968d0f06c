// Stand-in for the Newland mtype SDK's DeviceEventListener (SDK not served here): receives a device event.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T> {
    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
