/*
 * Sets up a test station the way an operator would, and lets tests reach the back end outside
 * Robolectric's sandbox. backend() loads backend.StandIns through the system class loader, resets
 * it, and gives it and RSAUtils one shared RSA pair. freshInstall() and clicksEnabled() clear
 * static state left behind by earlier tests. setUp() then fills in and saves the two settings
 * screens. signIn() needs the home screen to have read the terminal id first. exchange, send and
 * reply talk to the app's own server over a socket, keeping the main looper running so the app can
 * answer.
 */
package com.solviza.smartpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvanex.update.AppStore;
import com.quadevex.gallarel_mobile.module.Activity.Activity_BackGroundSetting;
import com.quadevex.gallarel_mobile.module.Activity.Home_SigIn_Activity;
import com.quadevex.gallarel_mobile.module.Encrypt.RSAUtils;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.Activity_SysSetting;
import net.sourceforge.gallarel.tools.SPManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import backend.StationClient;

/**
 * Test support: the back-end stand-ins, and a station set up through the app's own settings screens
 * (Activity_SysSetting, Activity_BackGroundSetting with their default server addresses).
 */
public final class Station {
    /**
     * setUp types these values into the settings screen. NAME is also what the receipt checks look
     * for. GUNS is a comma-separated list of gun numbers.
     */
    public static final String CODE = "33010001";
    public static final String NAME = "示范加油站";
    public static final String GUNS = "1,2,3,4";

    private Station() {
    }

    /**
     * Starts the back-end stand-ins once per JVM, outside Robolectric's sandbox, back at their seed state, and gives the app and the
     * card-system stand-in one RSA pair made for this run (the app ships only YOUR_* placeholders); the app store's
     * update service is reachable for this test's application.
     */
    public static void backend() throws Exception {
        // The class is loaded through the system class loader, not the sandbox's loader, so every
        // test sees the same loaded class and the same static fields. A copy loaded in the sandbox
        // would be a separate class with its own state.
        Class<?> standIns = ClassLoader.getSystemClassLoader().loadClass("backend.StandIns");
        standIns.getMethod("start").invoke(null);
        // each test starts from the seed
        standIns.getMethod("reset").invoke(null);
        // The pair is made only on the first call in the JVM and kept in system properties for
        // later calls. The StandIns key fields are written only then, because that class's statics
        // persist across tests.
        if (System.getProperty("test.fcs.public") == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            System.setProperty("test.fcs.public", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            System.setProperty("test.fcs.private", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
            standIns.getField("fcsPublicKey").set(null, System.getProperty("test.fcs.public"));
            standIns.getField("fcsPrivateKey").set(null, System.getProperty("test.fcs.private"));
        }
        // These are assigned on every call, not only when the pair is made, so the app-side keys
        // always match what StandIns holds, whichever call created them.
        RSAUtils.publicKey = System.getProperty("test.fcs.public");
        RSAUtils.privateKey = System.getProperty("test.fcs.private");
        appStore();
    }

    /** The app store's update service (stand-in: no update) answers the intent UpdateHelper binds. */
    public static void appStore() {
        // The shadow application resolves an intent with this action and package to the given
        // component and returns a new AppStore binder, so the app's bindService finds a service.
        // Each call registers a fresh AppStore.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.dorsaza.appstore.action.OPEN_API_UPDATE").setPackage("com.dorsaza.appstore"),
                new ComponentName("com.dorsaza.appstore", "AppStore"), new AppStore());
    }

    /** The stand-ins' whole state, as JSON text. */
    public static String backendState() throws Exception {
        // String.valueOf turns a null db field into "null" instead of throwing. Callers parse the
        // result as JSON.
        return String.valueOf(ClassLoader.getSystemClassLoader().loadClass("backend.StandIns").getField("db").get(null));
    }

    /**
     * A fresh install's settings: empties the preferences that the SPManager singleton keeps (it outlives each
     * test's Application in one JVM, so a former test's station, sign-in or tnt_code would still be there).
     */
    public static void freshInstall() throws Exception {
        // Reflection reads SPManager's private field sp from the instance held in
        // MyApplication.spm. commit() writes synchronously, so the cleared preferences are already
        // in place when the next step runs.
        Field sp = SPManager.class.getDeclaredField("sp");
        sp.setAccessible(true);
        ((SharedPreferences) sp.get(MyApplication.spm)).edit().clear().commit();
    }

    /**
     * The click guards are static and outlive a test: ButterKnife's flag is lifted by a task posted on the main
     * looper, which a test may end before; IsDoubleClick keeps the (simulated) time of the last click, which is later
     * than the next test's clock. Either would make every later test's clicks ignored.
     */
    public static void clicksEnabled() {
        try {
            // Setting enabled back to true lifts ButterKnife's guard. A lastClickTime of 0 is
            // earlier than any clock, so the next click always counts. A reflection failure is
            // rethrown unchecked, so callers need not declare it.
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = com.quadevex.gallarel_mobile.module.util.IsDoubleClick.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Station settings saved through Activity_SysSetting, server addresses through Activity_BackGroundSetting. */
    public static void setUp(boolean islg) {
        // Both the inner-room and the receipt checkboxes are left unchecked.
        setUp(islg, false, false);
    }

    /** The same, with the inner-room server (cb_innerRoom) and the one-key fuelling receipt (cb_printOilReceipt). */
    public static void setUp(boolean islg, boolean innerRoom, boolean printOilReceipt) {
        // These run first because both settings screens are new activities in this test's
        // application, and saving them depends on clicks being heard.
        appStore();
        clicksEnabled();
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        Activity sys = Robolectric.buildActivity(Activity_SysSetting.class).setup().get();
        ((EditText) sys.findViewById(R.id.et_stationCode)).setText(CODE);
        ((EditText) sys.findViewById(R.id.et_stationName)).setText(NAME);
        ((EditText) sys.findViewById(R.id.et_gunNum)).setText(GUNS);
        ((CheckBox) sys.findViewById(R.id.cb_isLG)).setChecked(islg);
        ((CheckBox) sys.findViewById(R.id.cb_innerRoom)).setChecked(innerRoom);
        ((CheckBox) sys.findViewById(R.id.cb_printOilReceipt)).setChecked(printOilReceipt);
        // The station screen is saved first. The server screen is then built with isLG as the
        // string "1" or "0", not as a boolean extra, and saved without changing its default
        // fields.
        sys.findViewById(R.id.bt_saveSysSetting).performClick();
        Activity server = Robolectric.buildActivity(Activity_BackGroundSetting.class,
                new Intent().putExtra("isLG", islg ? "1" : "0")).setup().get();
        server.findViewById(R.id.bt_save).performClick();
        // This runs the tasks posted by the save clicks before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signs the terminal in for shift 1 of today through Home_SigIn_Activity (ISO8583 logon to the card host; call it
     * once Home_Activity has read the terminal id from the PSAM), as
     * jobs that need a signed-in shift (cards, recharge, fuel, handover) expect; waits up to ~5 s for the reply.
     */
    public static void signIn() throws InterruptedException {
        Activity signIn = Robolectric.buildActivity(Home_SigIn_Activity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.et_signInBan)).setText("1");
        signIn.findViewById(R.id.bt_signIn).performClick();
        // The loop polls up to 100 times, 50 ms apart, about 5 s in all. It idles the main looper
        // each time so the reply handler can run. The activity finishing is taken as a successful
        // sign-in.
        for (int i = 0; i < 100 && !signIn.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (!signIn.isFinishing()) {
            // On timeout, the latest toast is put into the message, since the screen reports a
            // failure there.
            throw new IllegalStateException("sign-in failed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * A station-side client (backend.StationClient) sends one frame to the app's server on port (retried while the
     * server is still binding); the main looper idles until the reply comes. Returns the reply in hex ("" if none in 5 s).
     */
    public static String exchange(int port, byte[] frame) throws Exception {
        return reply(send(port, frame));
    }

    /** The same, the reply not waited for yet. */
    public static Future<byte[]> send(final int port, final byte[] frame) {
        // The exchange runs on its own thread so the test thread stays free to idle the main
        // looper while the app answers.
        return Executors.newSingleThreadExecutor().submit(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                for (int i = 0; ; i++) {
                    try {
                        return StationClient.exchange(port, frame, 5000);
                    } catch (ConnectException e) {
                        // Only ConnectException is retried. With i running from 0 to 51, that is
                        // 52 attempts about 100 ms apart. Any other failure, such as the 5000 ms
                        // exchange timing out, ends the future at once.
                        if (i > 50) {
                            throw e;
                        }
                        Thread.sleep(100);
                    }
                }
            }
        });
    }

    /** Idles the main looper until the reply of send(...) is there; the reply in hex. */
    public static String reply(Future<byte[]> reply) throws Exception {
        // The loop has no deadline of its own. It ends when send's retries or its 5000 ms exchange
        // timeout finish the future.
        while (!reply.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        StringBuilder hex = new StringBuilder();
        // reply.get() rethrows a failure from send, wrapped in an ExecutionException.
        for (byte b : reply.get()) {
            // Each byte becomes two upper-case hex digits, negatives included. For example, bytes
            // 0x0A and 0xFF give "0AFF", and an empty reply gives "".
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
