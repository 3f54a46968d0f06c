/*
 * Callback contract for a dialog confirm action that hands back two strings.
 */
package net.sourceforge.gallarel.listener;

public interface IDialogClickConfirmListener {
    void onConfirm(String string1,String string2);
}
