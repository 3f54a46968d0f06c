package com.solviza.smartpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import terminal.Terminal;

/**
 * The start command (README, "Start the app"): starts the back-end stand-ins, boots the app as a device does (the
 * Application from the manifest, then the manifest's launcher), lets each screen run out, prints every screen it
 * reaches (activity and texts shown, dialogs, toasts) and writes a PNG of the last one. Steps are taken from system
 * properties, each on the screen shown at the time, separated by ';': "id=text" types, "id" or a shown text taps,
 * "open:class" opens that screen.
 * start.password and start.station (start.name, start.guns, start.islg) add the password and station setup steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;
    private Dialog dialog;

    @Test
    public void start() throws Exception {
        Station.backend();
        Station.noAppStore();
        if (System.getProperty("start.track2") != null) {
            Terminal.track2 = System.getProperty("start.track2");
        }
        Terminal.scanCode = System.getProperty("start.scan", Terminal.scanCode);
        if (System.getProperty("start.card") != null) {
            String[] card = System.getProperty("start.card").split(",");
            Terminal.icCard = new Terminal.CpuCard(card[0], card[1]);
        }
        String steps = "";
        if (System.getProperty("start.password") != null) {
            steps += "et_pwd=" + System.getProperty("start.password") + ";tv_commit;";
        }
        if (System.getProperty("start.station") != null) {
            steps += "et_stationCode=" + System.getProperty("start.station") + ";et_stationName="
                    + System.getProperty("start.name", Station.NAME) + ";et_gunNum="
                    + System.getProperty("start.guns", Station.GUNS) + ";"
                    + ("1".equals(System.getProperty("start.islg")) ? "cb_isLG;" : "")
                    + "bt_backGroundSetting;bt_save;bt_saveSysSetting;";
        }
        steps += System.getProperty("start.steps", "");
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String step : steps.split(";")) {
            if (!step.isEmpty() && !stack.isEmpty() && !take(step.trim())) {
                System.out.println("-- step '" + step + "': nothing to take on this screen");
                break;
            }
        }
        if (!stack.isEmpty()) {
            png(top().getWindow().getDecorView());
        }
        if (new File(app.getFilesDir(), "prints").exists()) {
            System.out.println("prints: " + new File(app.getFilesDir(), "prints"));
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Starts the screen of the intent on top of the others, then lets the screens run out. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).pause().stop();
            if (below.get().isFinishing()) {
                stack.remove(below.destroy());
            }
        }
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(c, intent).setup());
        settle();
    }

    /** Runs the main looper (clock and replies) until a screen opens or ~5 s pass, and prints what is shown. */
    private void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                show();
                open(next);
                return;
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                show();
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
            }
        }
        show();
    }

    private void show() {
        if (stack.isEmpty()) {
            return;
        }
        Activity a = top();
        System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + String.join(" | ", texts(a.getWindow().getDecorView(), new ArrayList<String>())));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != dialog && d.isShowing()) {
            dialog = d;
            System.out.println("   dialog: " + String.join(" | ", texts(d.getWindow().getDecorView(), new ArrayList<String>())));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            View v = shown.get(toasts).getView();
            System.out.println("   toast: " + (v != null ? String.join(" | ", texts(v, new ArrayList<String>()))
                    : shown.get(toasts) == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : ""));
        }
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString()
                    : t instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (v instanceof CompoundButton) {
                s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
            }
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** One step on the dialog or screen shown: "id=text" types into the view, "id" or a shown text taps it. */
    private boolean take(String step) throws Exception {
        if (step.startsWith("open:")) {
            System.out.println("-- " + step);
            open(new Intent().setClassName(app, step.substring(5)));
            return true;
        }
        String[] kv = step.split("=", 2);
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        int id = app.getResources().getIdentifier(kv[0], "id", app.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null && kv.length == 1) {
            v = find(root, step);
        }
        if (v == null) {
            return false;
        }
        System.out.println("-- " + step);
        if (kv.length == 2) {
            ((TextView) v).setText(kv[1]);
            return true;
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
        return true;
    }

    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void png(View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file);
    }
}
