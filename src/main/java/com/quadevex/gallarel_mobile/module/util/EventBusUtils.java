/*
 * Registers a subscriber with the default EventBus only when it is not yet registered, and
 * unregisters it only when it is, so repeated calls do nothing; EventBus itself throws when a
 * subscriber registers twice.
 */
package com.quadevex.gallarel_mobile.module.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
