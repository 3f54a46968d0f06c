/*
 * Callback for a dialog that either confirms with an input field and an alias, or cancels.
 */
package net.sourceforge.gallarel.listener;

import android.widget.EditText;

public interface IDialogClickConfirmOrCancelListener {
    void onConfirm(final EditText etUsername, final String alias);
    void onCancel();
}
