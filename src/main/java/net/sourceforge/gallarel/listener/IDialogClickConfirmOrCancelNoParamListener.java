/*
 * Callback pair for a dialog's confirm and cancel actions, with no arguments passed.
 */
package net.sourceforge.gallarel.listener;

public interface IDialogClickConfirmOrCancelNoParamListener {
    void onConfirm();
    void onCancel();
}
