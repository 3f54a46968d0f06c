/*
 * Covers the app's start under Robolectric. MyApplication's start work is checked through the
 * files it leaves and the values it sets. Splash_Activity is then launched from the package's
 * launch intent, and the next started activity shows where it leads. Station sets the state each
 * test starts from (freshInstall, setUp with or without sign-in, backend), and Terminal holds the
 * PSAM values the app reads. Home's tiles are read and tapped as RecyclerView children, so only
 * tiles that are laid out count.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.Activity_Pwd;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.tools.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import terminal.Terminal;

/** The start: MyApplication, Splash (password screen on a fresh install, Home with a station), Home's tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void putThePsamBack() {
        Terminal.reset();
    }

    @Test
    public void freshInstallStartsOnThePasswordScreen() throws Exception {
        // The start writes the config and the databases on another thread; the loop waits up to 50
        // × 100 ms = 5 s for consume_order.db to appear.
        File config = new File(Constants.config8583);
        // Two levels above the config file is the directory that holds area.db and database/.
        File dir = config.getParentFile().getParentFile();
        for (int i = 0; i < 50 && !new File(dir, "database/consume_order.db").exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(config.exists() && new File(dir, "area.db").length() > 0);
        assertTrue(new File(dir, "database/consume_order.db").length() > 0);
        // The TID the app uses for its 8583 messages must equal the one Terminal reports for the
        // PSAM.
        assertEquals(Terminal.psamTid, Header8583.TID);
        assertFalse(MyApplication.spm.getValue("deviceId", String.class).isEmpty());
        // Splash then runs from the state freshInstall leaves, which sends it to the password
        // screen.
        Station.freshInstall();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        assertTrue(((SimpleDraweeView) splash.findViewById(R.id.iv_splash)).getHierarchy().hasPlaceholderImage());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Pwd.class.getName(), next.getComponent().getClassName());
        // Splash marks this path with the extra from=1 for the password screen.
        assertEquals(1, next.getIntExtra("from", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAStationSplashOpensHomeWhichFetchesItsTntCode() throws Exception {
        Station.backend();
        Station.freshInstall();
        // setUp(true) gives a signed-in station; the refusal test uses false.
        Station.setUp(true);
        Robolectric.buildActivity(Splash_Activity.class).setup();
        // Idling without advancing the clock starts nothing, so Splash waits on a delay; advancing
        // 3000 ms then releases Home.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), next.getComponent().getClassName());

        Home_Activity home = Robolectric.buildActivity(Home_Activity.class, next).setup().get();
        // The nine tiles in this order belong to a signed-in station; without sign-in, 充值 is
        // absent.
        assertEquals(Arrays.asList("签到", "余额查询", "充值", "改密码", "班结", "消费撤销", "其他操作", "个人开卡", "设置"), tiles(home));
        for (int id : new int[]{R.id.vip_scan, R.id.vip_readCard, R.id.common_consume}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // tnt_code arrives from the back end on another thread, so each of up to 50 rounds both
        // advances the main clock by 100 ms and sleeps 100 ms.
        for (int i = 0; i < 50 && MyApplication.spm.getValue("tnt_code", String.class).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("T33010001", MyApplication.spm.getValue("tnt_code", String.class));
        assertEquals("T33010001", Profile.Http_TNTCODE);
    }

    @Test
    public void tilesAreRefusedBeforeSignInAndWithoutTerminalId() throws Exception {
        Station.backend();
        Station.freshInstall();
        Station.setUp(false);
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        assertFalse(tiles(home).contains("充值"));
        // Toasts are counted from here, so exactly two new ones are expected, one per tap.
        int toasts = ShadowToast.shownToastCount();
        // Tile 1 and the consume button both need sign-in; neither may start an activity.
        tap(home, 1);
        home.findViewById(R.id.common_consume).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clearing both Terminal's and Header8583's TIDs makes the next Home show the PSAM alert
        // dialog and refuse tile 0 with the same message.
        Terminal.psamTid = null;
        Header8583.TID = Header8583.field41_ASC = null;
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        assertEquals("TID获取失败，请检查PSAM卡是否插入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        tap(home, 0);
        assertEquals("TID获取失败，请检查PSAM卡是否插入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads only the grid's current children, so a tile that is not laid out would be missing from
     * the list.
     */
    private static List<String> tiles(Home_Activity home) {
        RecyclerView grid = home.findViewById(R.id.home_menu_recyclerView);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Clicks the child at that position, then idles the main looper so the click's toast or
     * started activity is recorded before anything is asserted.
     */
    private static void tap(Home_Activity home, int tile) {
        ((RecyclerView) home.findViewById(R.id.home_menu_recyclerView)).getChildAt(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
