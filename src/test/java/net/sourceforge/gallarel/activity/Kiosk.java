/*
 * Helpers for the kiosk tests, which drive activities and follow the intents one screen starts in
 * order to build the next. until is the shared wait: it advances the main looper's simulated clock
 * and real time together, so posted delays and replies from background threads both get their
 * turn. startHome walks from the password screen through the init screen to MainActivity. tap
 * opens a module, and next or open builds whichever screen was asked for. The remaining helpers
 * reach state outside the sandbox through the system class loader, or restart the per-JVM printer
 * thread for the current application.
 */
package net.sourceforge.gallarel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.solviza.smartpay.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test support for the kiosk jobs: the start to the home, waiting on the main looper, the next screen opened. */
final class Kiosk {
    private Kiosk() {
    }

    /** Runs the main looper (real time and posted delays) until the condition holds; false after ~8 s. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        // Each round advances 50 ms of simulated time and sleeps 20 ms of real time.
        // Boolean.TRUE.equals treats a null answer as false.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen the activity starts, waited for; null if none. */
    static Intent next(final Activity activity) throws Exception {
        // A one-element array lets the anonymous Callable hand back its result. The result of
        // until is ignored, so a timeout returns null.
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for the activity to open the screen, and builds and shows it (screens opened before it are skipped). */
    static <T extends Activity> T next(final Activity activity, final Class<T> screen) throws Exception {
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every started intent is drained and the last one naming the screen is kept.
                // Intents for other screens, and implicit ones without a component, are dropped
                // and cannot be read later.
                for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                        next[0] = i;
                    }
                }
                return next[0] != null;
            }
        });
        return open(screen, next[0]);
    }

    /** Builds and shows the screen the intent names (its component). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is compared as "nothing", so the assertion fails with a readable message
        // instead of a NullPointerException.
        assertEquals(screen.getName(), intent == null ? "nothing" : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The kiosk started as a person does: Activity_Pwd's back icon, Activityt_Init, then the home with its modules. */
    static ActivityController<MainActivity> startHome() throws Exception {
        Activity pwd = Robolectric.buildActivity(Activity_Pwd.class, new Intent().putExtra("from", 1)).setup().get();
        pwd.findViewById(R.id.iv_left).performClick();
        // The inner next(pwd) is the intent to Activityt_Init. The outer next is the intent that
        // screen starts, which must be the home.
        Intent toHome = next(open(Activityt_Init.class, next(pwd)));
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        final ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, toHome).setup();
        // The wait ends once the module grid is in the home's layout. Its result is not checked.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.get().findViewById(R.id.gv1024) != null;
            }
        });
        return home;
    }

    /** Taps the home's module at the position; the screen it asks for (implicit intent), or null. */
    static Intent tap(Activity home, int position) {
        ShadowActivity shadow = shadowOf(home);
        // The empty loop drains earlier for-result intents, so the one read after the click
        // belongs to this tap.
        while (shadow.getNextStartedActivityForResult() != null) {
            continue;
        }
        GridView grid = home.findViewById(R.id.gv1024);
        // With a null convertView, the adapter builds a fresh item view, and its own click
        // listener is fired. The grid's item-click path is not used.
        grid.getAdapter().getView(position, null, grid).performClick();
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        return opened == null ? null : opened.intent;
    }

    /** The back-end stand-ins back to their seeded state (pump orders, coupons, balances). */
    static void resetBackend() throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("backend.StandIns").getMethod("reset").invoke(null);
    }

    /** Presents a card on the 680 card terminal stand-in (outside the sandbox) and the PIN typed on its pad. */
    static void presentOn680(String card, String pin) throws Exception {
        Class<?> edc = ClassLoader.getSystemClassLoader().loadClass("backend.Edc680");
        // Null values, as tearDown passes, take the card and PIN off the terminal.
        edc.getField("card").set(null, card);
        edc.getField("pin").set(null, pin);
    }

    /**
     * The serial printer's reader thread (RtcFrameThread, one per JVM by its static state) stays with the first test's
     * application; this ends it and starts one for this test's application, as MyApplication does.
     */
    static void newPrinterLine() throws InterruptedException {
        // Setting threadStatus to 0 tells the old thread to end. The 150 ms sleep gives it time to
        // stop before the new thread registers.
        com.dev.RtcFrameThread.threadStatus = 0;
        Thread.sleep(150);
        MainActivity.rtcFrameThread = new com.dev.RtcFrameThread(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity.rtcFrameThread.register();
    }

    /** The text of the latest toast, plain or with ToastUtil's image layout (icon, text). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A plain toast has its text available directly. For a custom-view toast that is null, so
        // the text is read from child 1 of its view group.
        if (t == null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return ((android.widget.TextView) ((android.view.ViewGroup) t.getView()).getChildAt(1)).getText().toString();
    }

    /** The print jobs kept so far (Terminal.keepPrint), oldest first. */
    static File[] prints(Activity activity) {
        // listFiles returns null when the directory does not exist yet, which is mapped to an
        // empty array. Arrays.sort orders the files by path name.
        File[] jobs = new File(activity.getFilesDir(), "prints").listFiles();
        if (jobs == null) {
            return new File[0];
        }
        java.util.Arrays.sort(jobs);
        return jobs;
    }
}
