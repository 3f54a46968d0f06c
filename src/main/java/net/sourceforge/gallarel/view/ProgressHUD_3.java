/*
 * ProgressHUD variant that goes through the same setUp path but passes a dim amount of 0.
 */
package net.sourceforge.gallarel.view;

import android.content.Context;

/**
 * The web page loading spinner: like ProgressHUD, but it leaves the page behind undimmed.
 */
public class ProgressHUD_3 extends ProgressHUD {

    public ProgressHUD_3(Context context) {
        super(context);
    }

    public static ProgressHUD_3 show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                     OnCancelListener cancelListener) {
        // With dimAmount 0 the dim-behind flag is still added, but the content behind keeps its
        // full brightness.
        return setUp(new ProgressHUD_3(context), context, message, cancelable, cancelListener, 0f);
    }
}
