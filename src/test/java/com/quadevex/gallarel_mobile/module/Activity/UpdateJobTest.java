/*
 * Tests the app and framework update checks and the package-replaced receiver. An update check
 * binds to a store service and unbinds after its answer, so checksEnded counts unbound connections
 * to know how many checks are over. nextStarted skips queued started services until it reaches the
 * wanted class. The test then builds and starts that service itself, since Robolectric only
 * records startService calls. With no update on offer, Home keeps its dialogs, the framework
 * service schedules its next alarm about a week out, and the app service sets
 * Constants.installComplete.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quadevex.gallarel_mobile.module.Service.UpdateAppService;
import com.quadevex.gallarel_mobile.module.Service.UpdateYsSupportService;
import com.quadevex.gallarel_mobile.module.receiver.AlarmCheckUpdateAppReceiver;
import com.quadevex.gallarel_mobile.module.receiver.AlarmCheckUpdateUFrameworkReceiver;
import com.quadevex.gallarel_mobile.module.receiver.ApkInstallReceiver;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.tools.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles until as many update checks have ended (UpdateHelper unbinds from the store after its answer). */
    private void checksEnded(int n) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper so replies posted to it are
        // delivered; the assert then reports the count actually reached.
        for (int i = 0; i < 250 && shadowOf(app).getUnboundServiceConnections().size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(n, shadowOf(app).getUnboundServiceConnections().size());
    }

    private Intent nextStarted(Class<?> service) {
        Intent started = shadowOf(app).getNextStartedService();
        // Earlier queued services are taken off the queue and are not seen by later calls; if the
        // wanted one never comes, the loop dereferences null.
        while (!started.getComponent().getClassName().equals(service.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    @Test
    public void noUpdateLeavesHomeAsItIs() throws Exception {
        Station.backend();
        Station.setUp(true);
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // If this dialog is still the latest after the checks, no update dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        // Home's own check, then the framework update service Home starts (it checks and comes back in a week)
        Robolectric.buildService(UpdateYsSupportService.class, nextStarted(UpdateYsSupportService.class)).create()
                .startCommand(0, 1);
        checksEnded(2);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Trigger time minus now must fall in (6, 7] days, that is above 518400000 ms and at most
        // 604800000 ms.
        long week = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(week > 6 * 24 * 3600 * 1000L && week <= 7 * 24 * 3600 * 1000L);
    }

    @Test
    public void theAlarmReceiversStartTheirServicesAndNoUpdateEndsTheAppCheck() throws Exception {
        Station.backend();
        new AlarmCheckUpdateUFrameworkReceiver().onReceive(app, new Intent());
        nextStarted(UpdateYsSupportService.class);
        new AlarmCheckUpdateAppReceiver().onReceive(app, new Intent());
        // Cleared first, so only the app service's answer can set it back to true.
        Constants.installComplete = false;
        Robolectric.buildService(UpdateAppService.class, nextStarted(UpdateAppService.class)).create().startCommand(0, 1);
        checksEnded(1);
        assertTrue(Constants.installComplete);
    }

    @Test
    public void replacingTheAppsOwnPackageReopensSplash() {
        ApkInstallReceiver receiver = new ApkInstallReceiver();
        // Only the app's own package counts; replacing another package starts nothing.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other.app")));
        assertNull(shadowOf(app).getNextStartedActivity());
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertEquals(Splash_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
