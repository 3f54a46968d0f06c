/*
 * Robolectric tests of the card jobs started from the Home screen: balance enquiry by magnetic
 * stripe, IC card with PIN, or a typed number; card PIN change; the reversal report when the host
 * does not answer; and opening a blank card. Each test gets a reset Terminal fake, a running
 * Station backend and a signed-in Home_Activity. It drives screens by clicking views and following
 * the intents each activity records. Outcomes are checked through Terminal's card fields, the
 * latest toast and dialog, and the JSON from Station.backendState(). waitFor is the single sync
 * point: it advances the main looper clock while background work runs in real time.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.InnerRoomMode.ActionType;
import com.quadevex.gallarel_mobile.module.InnerRoomMode.Action_SingIn;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.MyTime;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import terminal.Terminal;

@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * The Home screen built in start. Tiles are tapped on it, and the activities it starts are
     * read back from its shadow.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        // Terminal is reset both here and in end(), because tests assign its static card fields
        // (track2, icCard) directly.
        Terminal.reset();
        Station.backend();
        Station.setUp(false);
        // no app store on this terminal: its update service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.dorsaza.appstore.action.OPEN_API_UPDATE");
        // setup() drives the activity through create, start and resume. Idling afterwards runs
        // whatever those steps posted to the main looper before the sign-in.
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        signIn();
    }

    @After
    public void end() {
        // lets ButterKnife's click debounce (a static flag, set again by a posted runnable) open for the next test
        ShadowLooper.idleMainLooper();
        Terminal.reset();
    }

    /** A signed-in shift: the logon Action_SingIn sends, which leaves sign_in / signInDate / signInBan. */
    private static void signIn() {
        // The content is today's date as yyyyMMdd followed by "001", for example 8 + 3 = 11 bytes.
        // It is framed as a fixed header, its length through int2BCD with 4, a type code, the
        // content and the end flag from OilCardUtils.
        byte[] content = (MyTime.getTime_yyyyMMdd() + "001").getBytes();
        byte[] packet = StringUtils.concatAll(StringUtils.hex2byte("1B42"), StringUtils.int2BCD(content.length, 4),
                StringUtils.hex2byte("0501"), content, OilCardUtils.endFlag());
        // A one-element array so the anonymous listener can set it; only finish marks completion,
        // whether the logic succeeded or failed.
        final boolean[] done = {false};
        new Action_SingIn().praseData(packet).businessLogic(new ActionType.BusinessLogicListener() {
            public void success() {
            }

            public void failed() {
            }

            public void finish() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Condition polled by waitFor.
     */
    interface Cond {
        boolean ok();
    }

    /**
     * Gives up after 10 seconds of wall-clock time without failing, so the assertion after each
     * call reports the timeout. Each round moves the main looper clock 50 ms forward and sleeps 20
     * ms real time, so both posted callbacks and real background threads advance.
     */
    static void waitFor(Cond c) {
        long end = System.currentTimeMillis() + 10000;
        while (!c.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything posted after the condition became true, such as the show of a
        // dialog or activity just queued.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the Home tile with this title and starts the screen it opens. */
    private Activity tapTile(String title) {
        // The tile is found by comparing each item's title text. A tile with no bound view holder
        // would throw here rather than be skipped.
        RecyclerView grid = home.findViewById(R.id.home_menu_recyclerView);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) item.findViewById(android.support.v4.R.id.title)).getText().toString())) {
                item.performClick();
                return next(home);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is built only once. It is null (and fails the test) if the tap started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            // The activity is built from the class named in the intent and given that same intent,
            // so its extras reach it as in a real launch.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the PIN into the reader's password dialog and confirms it. */
    private static void enterPin(String pin) {
        // Always acts on the most recent dialog, so callers must first wait until the PIN dialog
        // they mean is the latest.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((EditText) d.findViewById(R.id.et_pwd)).setText(pin);
        d.findViewById(R.id.tv_commit_pwd).performClick();
    }

    private static Activity balanceShown(Activity reader) {
        // peek is used for the wait, so the intent stays queued for next to take.
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        return next(reader);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceOfAMagneticCard() {
        // With track2 set the reader gets a magnetic card, so no PIN dialog is involved.
        Terminal.track2 = "6228480000000000002=49121010000000000";
        Activity yue = balanceShown(tapTile("余额查询"));
        assertEquals("磁条卡", text(yue, R.id.tv_yue_cardType));
        assertEquals("张三", text(yue, R.id.tv_yue_userName));
        assertEquals("1200.00", text(yue, R.id.tv_yue_jf));
    }

    @Test
    public void balanceOfAnIcCardWithItsPin() {
        Terminal.icCard = new Terminal.CpuCard("6228480000000000001", "123456");
        Activity reader = tapTile("余额查询");
        // An IC card opens the PIN dialog asynchronously, so the test waits for it before typing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        enterPin("123456");
        Activity yue = balanceShown(reader);
        assertEquals("6228480000000000001", text(yue, R.id.tv_yue_cardNo));
        assertEquals("IC卡", text(yue, R.id.tv_yue_cardType));
        assertEquals("张三", text(yue, R.id.tv_yue_userName));
        assertEquals("500.00", text(yue, R.id.tv_yue_money));
    }

    @Test
    public void aWrongPinIsRefusedAndTheCardAskedForAgain() {
        Terminal.icCard = new Terminal.CpuCard("6228480000000000001", "123456");
        Activity reader = tapTile("余额查询");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The first dialog is kept so the wait below can tell when a new PIN dialog has replaced
        // it.
        Dialog first = ShadowDialog.getLatestDialog();
        enterPin("111111");
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        assertEquals("密码错误，剩余2次机会", ShadowToast.getTextOfLatestToast());
        // One wrong PIN leaves 2 tries, matching the "2 chances left" toast, and no balance screen
        // is opened.
        assertEquals(2, Terminal.icCard.pinTries);
        assertNull(shadowOf(reader).peekNextStartedActivity());
        enterPin("123456");
        assertEquals("张三", text(balanceShown(reader), R.id.tv_yue_userName));
    }

    @Test
    public void withNoCardTheReaderKeepsWaiting() {
        Activity reader = tapTile("余额查询");
        // 30 seconds of looper time pass with no card: the reader must neither finish nor start
        // anything. Setting track2 afterwards shows it is still polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(reader.isFinishing());
        assertNull(shadowOf(reader).peekNextStartedActivity());
        Terminal.track2 = "6228480000000000002=49121010000000000";
        assertEquals("张三", text(balanceShown(reader), R.id.tv_yue_userName));
    }

    @Test
    public void aTypedCardNumberFindsTheSameMember() {
        // Reader opened from the Home member card button instead of a tile; the title's right
        // button asks to type the number instead.
        home.findViewById(R.id.vip_readCard).performClick();
        Activity reader = next(home);
        reader.findViewById(R.id.rl_titleRight).performClick();
        Intent typing = shadowOf(reader).getNextStartedActivityForResult().intent;
        // startActivityForResult is recorded in both started-activity queues. Taking it from the
        // plain one too keeps the later peekNextStartedActivity from returning this intent instead
        // of the result screen's.
        assertEquals(typing, shadowOf(reader).getNextStartedActivity());
        Activity input = Robolectric.buildActivity(Home_ReadCard_input_Activity.class, typing).setup().get();
        ((EditText) input.findViewById(R.id.et_cardNo)).setText("6228480000000000002");
        input.findViewById(R.id.btn_commit).performClick();
        assertTrue(input.isFinishing());
        // The input screen's result code and data are fed back to the reader as its activity
        // result, which makes it look the card up.
        shadowOf(reader).receiveResult(typing, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        PayContentBean pay = (PayContentBean) shadowOf(reader).getNextStartedActivity().getSerializableExtra("paycontentbean");
        assertEquals("张三", pay.cardInfo.username);
        // The points come back as a double, compared with a 0.001 tolerance.
        assertEquals(1200.0, pay.cardInfo.integral, 0.001);
    }

    /** The PIN dialog opened after the given one (null: any). */
    private static Dialog pinDialogAfter(Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    /** 改密码: reads the card (an IC card's PIN checked first) and opens the card password screen. */
    private Activity passwordScreen(String pin) {
        Activity reader = tapTile("改密码");
        if (pin != null) {
            pinDialogAfter(null);
            enterPin(pin);
        }
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        return next(reader);
    }

    private static void commit(Activity screen, String oldPin, String newPin) {
        ((EditText) screen.findViewById(R.id.et_oldPwd)).setText(oldPin);
        ((EditText) screen.findViewById(R.id.et_newPwd)).setText(newPin);
        ((EditText) screen.findViewById(R.id.et_newPwd2)).setText(newPin);
        screen.findViewById(R.id.btn_commit).performClick();
    }

    /** The card host's PIN changes of this card. */
    private static int pinChanges(String cardNo) throws Exception {
        // Counts transactions whose kind is "pin", state is "ok" and cardNo matches. A missing
        // transactions array counts as zero.
        int n = 0;
        JSONArray all = JSON.parseObject(Station.backendState()).getJSONArray("transactions");
        for (Object o : all == null ? new JSONArray() : all) {
            JSONObject t = (JSONObject) o;
            n += "pin".equals(t.getString("kind")) && "ok".equals(t.getString("state")) && cardNo.equals(t.getString("cardNo")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void changingAnIcCardPinThenOnlyTheNewPinOpensTheBalance() throws Exception {
        Terminal.icCard = new Terminal.CpuCard("6228480000000000011", "123456");
        // Taken as a baseline so the test checks one new change rather than an absolute count.
        int changes = pinChanges("6228480000000000011");
        Activity screen = passwordScreen("123456");
        assertEquals("6228480000000000011", text(screen, R.id.et_account));
        // For an IC card the old-password field is hidden, since the PIN was checked when the card
        // was read; the old PIN is therefore passed empty.
        assertEquals(View.GONE, screen.findViewById(R.id.et_oldPwd).getVisibility());
        commit(screen, "", "654321");
        waitFor(screen::isFinishing);
        assertEquals("修改卡密码成功", ShadowToast.getTextOfLatestToast());
        // The change is written both to the card fake's pin and to the host, which records one
        // more successful PIN transaction.
        assertEquals("654321", Terminal.icCard.pin);
        assertEquals(changes + 1, pinChanges("6228480000000000011"));

        // The dialog still latest from the change, so the wait below only accepts a newly opened
        // PIN dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        Activity reader = tapTile("余额查询");
        Dialog first = pinDialogAfter(asked);
        enterPin("123456");
        // The old PIN is refused and a fresh dialog follows, which the new PIN then unlocks.
        pinDialogAfter(first);
        assertEquals("密码错误，剩余2次机会", ShadowToast.getTextOfLatestToast());
        enterPin("654321");
        Activity yue = balanceShown(reader);
        assertEquals("王五", text(yue, R.id.tv_yue_userName));
        assertEquals("200.00", text(yue, R.id.tv_yue_money));
    }

    @Test
    public void theHostRefusesAWrongOldPinOfAMagneticCard() throws Exception {
        Terminal.track2 = "6228480000000000011=49121010000000000";
        int changes = pinChanges("6228480000000000011");
        // A magnetic card has no PIN check at read time, so no PIN is entered and the old-password
        // field is shown instead.
        Activity screen = passwordScreen(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_oldPwd).getVisibility());
        commit(screen, "000000", "654321");
        // Waits for the result toast by its prefix, so an unrelated earlier toast cannot end the
        // wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("修改卡密码"));
        assertEquals("修改卡密码失败：密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(changes, pinChanges("6228480000000000011"));
    }

    /** Saves another card host port through the server settings screen; gives the one it replaced. */
    private static String cardHostPort(String port) {
        // isLG "0" is passed as the extra the settings screen is opened with here. The port shown
        // before the edit is read back as the value being replaced.
        Activity server = Robolectric.buildActivity(Activity_BackGroundSetting.class, new Intent().putExtra("isLG", "0")).setup().get();
        EditText field = server.findViewById(R.id.et_ConsumeSys_Port);
        String was = field.getText().toString();
        field.setText(port);
        server.findViewById(R.id.bt_save).performClick();
        return was;
    }

    @Test
    public void withNoAnswerFromTheHostTheChangeIsReversedAndTheFailedReversalReportPrints() throws Exception {
        String closed;
        // Binding port 0 gets a free port from the system. Closing the socket straight away leaves
        // a port with nothing listening, so the card host connection fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = String.valueOf(s.getLocalPort());
        }
        String port = cardHostPort(closed);
        try {
            Terminal.icCard = new Terminal.CpuCard("6228480000000000011", "123456");
            Activity screen = passwordScreen("123456");
            commit(screen, "", "654321");
            File prints = new File(screen.getFilesDir(), "prints");
            // The failed-reversal report shows up as a file in the screen's prints directory.
            // list() is null until that directory exists.
            waitFor(() -> prints.list() != null && prints.list().length > 0);
            assertEquals("冲正失败", ShadowToast.getTextOfLatestToast());
            assertEquals(1, prints.list().length);
            // The card still holds the old PIN, so the change did not stick on the card.
            assertEquals("123456", Terminal.icCard.pin);
        } finally {
            // The replaced port is saved back even when an assertion fails, so later tests reach
            // the host again.
            cardHostPort(port);
        }
    }

    @Test
    public void openingACardWritesItAndItsBalanceThenShows() throws Exception {
        // a blank fuel card: its number, and empty holder (22) and account (25) files
        Terminal.CpuCard blank = new Terminal.CpuCard("6228480000000000021", "123456");
        // Zero-filled 96 and 128 byte buffers, so the checks below only pass if opening the card
        // wrote the data.
        blank.files.put(0x16, new byte[96]);
        blank.files.put(0x19, new byte[128]);
        Terminal.icCard = blank;
        Activity open = tapTile("个人开卡");
        open.findViewById(R.id.bt_openCard_readCard).performClick();
        waitFor(() -> text(open, R.id.tv_openCard_cardNo).equals("6228480000000000021"));
        ((EditText) open.findViewById(R.id.et_openCard_name)).setText("赵六");
        ((EditText) open.findViewById(R.id.et_openCard_certNo)).setText("330101199001011234");
        ((EditText) open.findViewById(R.id.et_openCard_mobile)).setText("13900000006");
        ((EditText) open.findViewById(R.id.et_openCard_carNo)).setText("浙A66666");
        open.findViewById(R.id.bt_openCard_submit).performClick();
        waitFor(open::isFinishing);
        // the holder file now carries the card number, the account file the holder's name
        assertTrue(StringUtils.byte2hex(blank.files.get(0x16)).contains(StringUtils.string2Hex("6228480000000000021")));
        assertTrue(StringUtils.byte2hex(blank.files.get(0x19)).contains(StringUtils.byte2hex("赵六".getBytes("GBK"))));

        // The dialog left over from card opening, so the balance read waits for a new PIN dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        Activity reader = tapTile("余额查询");
        pinDialogAfter(asked);
        enterPin("123456");
        Activity yue = balanceShown(reader);
        assertEquals("6228480000000000021", text(yue, R.id.tv_yue_cardNo));
        assertEquals("赵六", text(yue, R.id.tv_yue_userName));
        assertEquals("浙A66666", text(yue, R.id.tv_yue_carNumber));
        // A freshly opened card shows a balance of 0.00, along with the name and plate typed on
        // the opening screen.
        assertEquals("0.00", text(yue, R.id.tv_yue_money));
    }
}
