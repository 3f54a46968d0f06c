/*
 * Robolectric tests for the settings path: the Home tile 设置 opens the manager login, which checks
 * account and password before starting Setting_Activity. The screens reached from there change
 * which tiles Home shows, exit the app or keep server payment parameters. Activities are built one
 * at a time: tap returns the Intent a click started, and open checks that Intent's target and
 * builds the screen with it, so each step is checked before the next one starts. The home menu
 * must be measured and laid out before its tiles can be read as child views.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.activity.Activity_SysSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** A2 settings: Home tile 设置 -> manager login (employee table) -> Setting_Activity: staff, station, exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Unchecking cb_isLG in the station settings and saving removes the 充值 tile; the change shows
     * after Home is paused and resumed.
     */
    @Test
    public void managerLoginOpensSettingsWhoseStationSettingsHomeUses() {
        ActivityController<Home_Activity> home = startHome();
        assertTrue(tiles(home.get()).contains("充值"));
        Intent next = tapTile(home.get(), "设置");
        assertEquals(6, next.getIntExtra("tag", 0));
        Activity login = open(next, AddMember_Activity.class);
        Intent settings = logIn(login, "99", "000000");
        assertEquals(Setting_Activity.class.getName(), settings.getComponent().getClassName());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());

        Activity setting = open(settings, Setting_Activity.class);
        assertEquals(Member_Setting_Activity.class.getName(), tap(setting, R.id.member_setting).getComponent().getClassName());
        Activity sys = open(tap(setting, R.id.station_setting), Activity_SysSetting.class);
        ((CheckBox) sys.findViewById(R.id.cb_isLG)).setChecked(false);
        sys.findViewById(R.id.bt_saveSysSetting).performClick();
        assertTrue(sys.isFinishing());
        home.pause().resume();
        assertFalse(tiles(home.get()).contains("充值"));
    }

    /**
     * Each refusal starts nothing and leaves its own toast: unknown account 98, wrong password,
     * then empty password; the login screen stays open throughout.
     */
    @Test
    public void wrongAccountOrPasswordIsRefused() {
        Activity login = open(tapTile(startHome().get(), "设置"), AddMember_Activity.class);
        assertNull(logIn(login, "98", "000000"));
        assertEquals("主管不存在", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "99", "123456"));
        assertEquals("主管账号密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "99", ""));
        assertEquals("账号密码为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void exitToTheDesktopTakes888888() {
        ActivityController<Home_Activity> home = startHome();
        // Setting_Activity is built directly while Home is still alive, so the exit can be seen to
        // finish Home as well.
        Activity setting = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        tap(setting, R.id.mend_setting);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("123456");
        pwd.findViewById(R.id.tv_commit_pwd).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        tap(setting, R.id.mend_setting);
        pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("888888");
        pwd.findViewById(R.id.tv_commit_pwd).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出应用到桌面", ((TextView) confirm.findViewById(R.id.tv_info_content)).getText().toString());
        SecurityManager before = System.getSecurityManager();
        // During the confirm click, checkExit turns any System.exit into a SecurityException
        // instead of stopping the test JVM; the empty checkPermission allows every other check,
        // including putting the old manager back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.findViewById(R.id.btn_confirm).performClick();
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(setting.isFinishing());
        assertTrue(home.get().isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void paymentParametersSavedOnTheServerSettingsShowAgain() {
        Station.setUp(false);
        Activity sys = Robolectric.buildActivity(Activity_SysSetting.class).setup().get();
        Intent next = tap(sys, R.id.bt_backGroundSetting);
        Activity server = open(next, Activity_BackGroundSetting.class);
        ((EditText) server.findViewById(R.id.et_zfb_parame)).setText("2088001");
        ((EditText) server.findViewById(R.id.et_wx_parame)).setText("1300001");
        server.findViewById(R.id.bt_save).performClick();
        assertTrue(server.isFinishing());
        // Reopening with the same Intent shows the saved values, so they were stored and not only
        // held by the closed screen.
        Activity again = open(next, Activity_BackGroundSetting.class);
        assertEquals("2088001", ((EditText) again.findViewById(R.id.et_zfb_parame)).getText().toString());
        assertEquals("1300001", ((EditText) again.findViewById(R.id.et_wx_parame)).getText().toString());
    }

    /** A station set up, Home shown; the app store is absent on this terminal (its service can't be bound). */
    static ActivityController<Home_Activity> startHome() {
        Station.setUp(true);
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.dorsaza.appstore.action.OPEN_API_UPDATE");
        ActivityController<Home_Activity> home = Robolectric.buildActivity(Home_Activity.class).setup();
        // Runs the work Home posted during setup before tests read its tiles.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Taps the Home tile with this title; the screen it starts. */
    static Intent tapTile(Activity home, String title) {
        RecyclerView menu = menu(home);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View tile = menu.getChildAt(i);
            // Only children that exist after menu's layout are searched; a title not among them
            // ends in the AssertionError.
            if (title.equals(((TextView) tile.findViewById(R.id.title)).getText().toString())) {
                tile.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    static String tiles(Activity home) {
        RecyclerView menu = menu(home);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each title is followed by a space, so callers check with contains.
            titles.append(((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText()).append(' ');
        }
        return titles.toString();
    }

    private static RecyclerView menu(Activity home) {
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.home_menu_recyclerView);
        // Measured and laid out to 1080 by 1920 here so the RecyclerView has child views to read.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        return menu;
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Fails early if the Intent targets another screen, then builds that screen through setup
        // with the same Intent and its extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Idles the main looper so work posted by the click runs first; getNextStartedActivity
        // takes the Intent off the queue and gives null when nothing started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Manager_login_Fragment: account and password, 确定; the screen it opens, if any. */
    static Intent logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // null when the login is refused and nothing starts.
        return tap(login, R.id.bt_confirm);
    }
}
