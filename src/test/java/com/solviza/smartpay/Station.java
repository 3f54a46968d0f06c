package com.solviza.smartpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvanex.update.AppStore;
import com.quadevex.gallarel_mobile.module.Activity.Activity_BackGroundSetting;
import com.quadevex.gallarel_mobile.module.Encrypt.RSAUtils;

import net.sourceforge.gallarel.activity.Activity_SysSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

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
    public static final String CODE = "33010001";
    public static final String NAME = "示范加油站";
    public static final String GUNS = "1,2,3,4";

    private Station() {
    }

    /**
     * Starts the back-end stand-ins once per JVM, outside Robolectric's sandbox, and gives the app and the
     * card-system stand-in one RSA pair made for this run (the app ships only YOUR_* placeholders); the app store's
     * update service is reachable for this test's application.
     */
    public static void backend() throws Exception {
        Class<?> standIns = ClassLoader.getSystemClassLoader().loadClass("backend.StandIns");
        standIns.getMethod("start").invoke(null);
        if (System.getProperty("test.fcs.public") == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            System.setProperty("test.fcs.public", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            System.setProperty("test.fcs.private", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
            standIns.getField("fcsPublicKey").set(null, System.getProperty("test.fcs.public"));
            standIns.getField("fcsPrivateKey").set(null, System.getProperty("test.fcs.private"));
        }
        RSAUtils.publicKey = System.getProperty("test.fcs.public");
        RSAUtils.privateKey = System.getProperty("test.fcs.private");
        // the app store: its update service answers the intent UpdateHelper binds
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.dorsaza.appstore.action.OPEN_API_UPDATE").setPackage("com.dorsaza.appstore"),
                new ComponentName("com.dorsaza.appstore", "AppStore"), new AppStore());
    }

    /** The stand-ins' whole state, as JSON text. */
    public static String backendState() throws Exception {
        return String.valueOf(ClassLoader.getSystemClassLoader().loadClass("backend.StandIns").getField("db").get(null));
    }

    /** Station settings saved through Activity_SysSetting, server addresses through Activity_BackGroundSetting. */
    public static void setUp(boolean islg) {
        setUp(islg, false, false);
    }

    /** The same, with the inner-room server (cb_innerRoom) and the one-key fuelling receipt (cb_printOilReceipt). */
    public static void setUp(boolean islg, boolean innerRoom, boolean printOilReceipt) {
        Activity sys = Robolectric.buildActivity(Activity_SysSetting.class).setup().get();
        ((EditText) sys.findViewById(R.id.et_stationCode)).setText(CODE);
        ((EditText) sys.findViewById(R.id.et_stationName)).setText(NAME);
        ((EditText) sys.findViewById(R.id.et_gunNum)).setText(GUNS);
        ((CheckBox) sys.findViewById(R.id.cb_isLG)).setChecked(islg);
        ((CheckBox) sys.findViewById(R.id.cb_innerRoom)).setChecked(innerRoom);
        ((CheckBox) sys.findViewById(R.id.cb_printOilReceipt)).setChecked(printOilReceipt);
        sys.findViewById(R.id.bt_saveSysSetting).performClick();
        Activity server = Robolectric.buildActivity(Activity_BackGroundSetting.class,
                new Intent().putExtra("isLG", islg ? "1" : "0")).setup().get();
        server.findViewById(R.id.bt_save).performClick();
        ShadowLooper.idleMainLooper();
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
        return Executors.newSingleThreadExecutor().submit(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                for (int i = 0; ; i++) {
                    try {
                        return StationClient.exchange(port, frame, 5000);
                    } catch (ConnectException e) {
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
        while (!reply.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : reply.get()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
