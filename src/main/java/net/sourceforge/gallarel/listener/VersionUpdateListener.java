/*
 * Callback for an update prompt; its cancel method receives the boolean flag isForced.
 */
package net.sourceforge.gallarel.listener;

public interface VersionUpdateListener {
    void onConfirm();
    void onCancel(boolean isForced);
}
