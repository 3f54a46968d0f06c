/*
 * Wraps Toast for this app. Every public form ends in either the plain show(Context, String, int)
 * or the private showImageToast, which builds the toast view in code. The short/long and centred
 * variants differ only in the duration or gravity they pass along. Each UIThread variant posts the
 * same call to a handler bound to the main looper, so the toast is created on the main thread
 * whatever thread asked for it.
 */
package net.sourceforge.gallarel.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.sourceforge.gallarel.MyApplication;

/**
 * Toasts: plain (short/long), centred, with a success/failure icon; the *UIThread* forms may be
 * called from any thread.
 */
public class ToastUtil {
    /**
     * Created once on the main looper, so every runnable posted here runs on the UI thread even
     * when the caller is a socket or worker thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        // Uses the application-wide context from MyApplication, so callers need no activity; the
        // toast is always LENGTH_SHORT.
        show(MyApplication.mContext, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showDefaultShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showDefault(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMiddleMsg(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // A CENTER gravity with zero x and y offsets places the toast in the middle of the screen
        // instead of its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showUIThreadInMiddle(final Context context, final String msg) {
        // The context and message are captured as final values and used later on the main thread;
        // the toast appears only once the main looper reaches this runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showMiddleMsg(context, msg);
            }
        });
    }

    public static void showUIThreadDefault(final Context context, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showDefault(context, msg);
            }
        });
    }

    public static void showImageToastSuccess(Context context, String msg) {
        showImageToast(context, msg, true, Toast.LENGTH_SHORT);
    }

    public static void showImageToastFaile(Context context, String msg) {
        showImageToast(context, msg, false, Toast.LENGTH_SHORT);
    }

    public static void showImageToastFaile(Context context, String msg, int duration) {
        showImageToast(context, msg, false, duration);
    }

    public static void showImageToastFaile_UIThread(final Context context, final String msg, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showImageToast(context, msg, false, duration);
            }
        });
    }

    /**
     * Builds the toast view by hand: a vertical, centred LinearLayout on the platform toast frame
     * background, holding an icon over white text. The toast is centred and shows for the given
     * duration.
     */
    private static void showImageToast(Context context, String msg, boolean success, int duration) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(android.R.drawable.toast_frame);
        ImageView icon = new ImageView(context);
        // success picks the platform checkbox-on drawable; failure picks the platform delete icon.
        icon.setImageResource(success ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_delete);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(icon);
        layout.addView(text);
        // A Toast built with the constructor has no view of its own, so setView must come before
        // show.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
