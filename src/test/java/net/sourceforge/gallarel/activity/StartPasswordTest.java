/*
 * Robolectric tests of the password screen opened with from=1. enter types a password into et_pwd
 * and taps tv_commit. The outcome is judged by whether the screen finishes, what the application
 * shadow recorded as started, and the latest toast. A wrong password leaves the screen open. The
 * admin password leads to Activity_SysSetting, whose save stores the station code, gun numbers and
 * LG flag in MyApplication.spm and starts Home_Activity.
 */
package net.sourceforge.gallarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quadevex.gallarel_mobile.module.Activity.Home_Activity;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The start's password screen (from=1, the activation entry) and the station setting it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartPasswordTest {
    /**
     * Started activities are read from this application's shadow, which sees the starts made by
     * the screens built in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity_Pwd enter(String password) {
        Activity_Pwd pwd = Robolectric.buildActivity(Activity_Pwd.class, new Intent().putExtra("from", 1)).setup().get();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText(password);
        pwd.findViewById(R.id.tv_commit).performClick();
        return pwd;
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Activity_Pwd pwd = enter("123456");
        assertFalse(pwd.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        ArrayList<View> shown = new ArrayList<View>();
        // The message is searched for in the toast's own view, so it is found whichever text view
        // inside that view shows it. Exactly one match is required.
        ShadowToast.getLatestToast().getView().findViewsWithText(shown, "您输入的密码有误", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void theAdminPasswordOpensTheStationSettingWhichSavesAndLeadsHome() throws Exception {
        Station.freshInstall();
        Activity_Pwd pwd = enter("888888");
        assertTrue(pwd.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_SysSetting.class.getName(), next.getComponent().getClassName());

        Activity_SysSetting sys = Robolectric.buildActivity(Activity_SysSetting.class, next).setup().get();
        ((EditText) sys.findViewById(R.id.et_stationCode)).setText(Station.CODE);
        ((EditText) sys.findViewById(R.id.et_stationName)).setText(Station.NAME);
        ((EditText) sys.findViewById(R.id.et_gunNum)).setText("1，2");
        // One click checks the LG box, which the save stores as islg 1.
        sys.findViewById(R.id.cb_isLG).performClick();
        sys.findViewById(R.id.bt_saveSysSetting).performClick();
        assertEquals(Home_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Station.CODE, MyApplication.spm.getValue("stationcode", String.class));
        assertEquals("1,2", MyApplication.spm.getValue("gunnum", String.class));
        assertEquals("1", MyApplication.spm.getValue("islg", String.class));
        assertFalse(sys.judgeEnterSysSet());
    }
}
