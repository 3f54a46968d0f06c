/*
 * Both show overloads end in setUp, which builds the spinner view in code, applies the cancel and
 * dim settings, shows the dialog and records it in the static dialog field. Subclasses reuse setUp
 * with their own dim amount. isShowing lets callers test whether the recorded HUD is up over a
 * given activity before they show another.
 */
package net.sourceforge.gallarel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviza.smartpay.R;

/**
 * Modal spinner (with an optional message) shown while a request runs; dismissed through
 * AppUtils.dismissDialog. dialog is the one shown last, which BaseActivity closes when its
 * activity goes away.
 */
public class ProgressHUD extends Dialog {
    /**
     * Overwritten by every setUp call, so it only ever refers to the most recent HUD. Earlier HUDs
     * are not tracked here.
     */
    public static ProgressHUD dialog;

    public ProgressHUD(Context context) {
        super(context, R.style.dialog_progress_style);
    }

    /** Cancelable (by back) only when a cancel listener is given. */
    public static ProgressHUD show(Context context, CharSequence message, OnCancelListener cancelListener) {
        return show(context, message, cancelListener != null, cancelListener);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        // 0.3f darkens the window behind the HUD to 30 percent.
        return setUp(new ProgressHUD(context), context, message, cancelable, cancelListener, 0.3f);
    }

    /** Whether the last HUD is showing over the given activity. */
    public static boolean isShowing(Context context) {
        // Compares the owner activity by identity. A HUD created with a non-Activity context has
        // no owner, so this returns false for it.
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == context;
    }

    /**
     * Generic, so each subclass's show gets its own type back without a cast. Order matters: the
     * owner, content view and window attributes are all set before show, and dialog is assigned
     * only once show has returned.
     */
    protected static <T extends ProgressHUD> T setUp(T hud, Context context, CharSequence message, boolean cancelable,
                                                     OnCancelListener cancelListener, float dimAmount) {
        // The owner activity is set only for an Activity context; isShowing and the activity's
        // cleanup rely on it.
        if (context instanceof Activity) {
            hud.setOwnerActivity((Activity) context);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(android.R.drawable.toast_frame);
        layout.addView(new ProgressBar(context));
        // With a null or empty message only the progress bar is added, with no empty text line
        // under it.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            layout.addView(text);
        }
        hud.setContentView(layout);
        hud.setCancelable(cancelable);
        // Touches outside never cancel the HUD, even when back is allowed to.
        hud.setCanceledOnTouchOutside(false);
        hud.setOnCancelListener(cancelListener);
        // The window attributes are changed and set back before show, so the dialog opens centred
        // with the chosen dim. FLAG_DIM_BEHIND turns on the dimming that dimAmount controls.
        WindowManager.LayoutParams lp = hud.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = dimAmount;
        hud.getWindow().setAttributes(lp);
        hud.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        hud.show();
        dialog = hud;
        return hud;
    }
}
