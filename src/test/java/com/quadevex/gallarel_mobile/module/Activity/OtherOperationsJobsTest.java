/*
 * Walks the entries of the other-operations screen reached from Home, and the Wi-Fi list reached
 * from Activity_Pwd. SettingsJobsTest's helpers tap the tiles and build each screen the tap
 * started.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.open;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.startHome;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.tap;
import static com.quadevex.gallarel_mobile.module.Activity.SettingsJobsTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solviza.smartpay.R;
import com.vn.wifitest.WifiListActivity;

import net.sourceforge.gallarel.activity.Activity_Pwd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;

/** A4 other operations: Home tile 其他操作 -> network settings, order query, sign-in query; Activity_Pwd's Wi-Fi list. */
@RunWith(RobolectricTestRunner.class)
public class OtherOperationsJobsTest {

    @Test
    public void eachEntryOpensItsScreen() {
        Activity other = open(tapTile(startHome().get(), "其他操作"), Home_Other_Activity.class);
        // The network entry leaves the app for the system Wi-Fi settings, so only the action of
        // the started intent is checked.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tap(other, R.id.net_setting).getAction());
        open(tap(other, R.id.tv_other_orderSelect), OrderListActivity.class);
        open(tap(other, R.id.tv_signIn), QuerySignInActivity.class);

        // One scan result is placed in the shadow WifiManager before the list screen is built, so
        // the list has exactly one row.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("station-office", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412)));
        // Activity_Pwd is built directly with from 2 rather than reached through Home.
        Activity pwd = Robolectric.buildActivity(Activity_Pwd.class, new Intent().putExtra("from", 2)).setup().get();
        Activity list = open(tap(pwd, R.id.tv_wifiset), WifiListActivity.class);
        // The list is taken as the first child of the content frame, so the screen's top view must
        // be the ListView.
        ListView networks = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, networks.getAdapter().getCount());
        assertTrue(networks.getAdapter().getItem(0).toString().startsWith("station-office"));
    }
}
