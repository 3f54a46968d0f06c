/*
 * Callback pair for a dialog's confirm and cancel buttons, carrying no data either way.
 */
package net.sourceforge.gallarel.listener;

public interface IDialogClickListener {
    void onConfirm();
    void onCancel();
}
