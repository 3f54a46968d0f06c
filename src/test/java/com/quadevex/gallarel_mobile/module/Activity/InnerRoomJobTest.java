/*
 * Runs LocalServer end to end through Home_Activity. Each test binds the service to a newly set-up
 * Home screen and waits for the status label. It then sends framed requests to port 8888 through
 * Station and compares the reply as hex text. Requests that need a screen are sent with
 * Station.send, which returns a Future. The test then takes the intent the app started, builds
 * that activity itself, taps through the PIN dialogs and confirm buttons, and only then collects
 * the reply. Most requests need the 0501 sign-in frame first, and card work uses the card placed
 * in Terminal beforehand.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetAddress;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Future;

import com.quadevex.gallarel_mobile.module.Service.LocalServer;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import terminal.Terminal;

import backend.StationClient;

@RunWith(RobolectricTestRunner.class)
public class InnerRoomJobTest {
    /**
     * Built anew by each startInnerRoom call and destroyed after every test; every test calls
     * startInnerRoom, so it is set when tearDown runs.
     */
    private ServiceController<LocalServer> server;
    /**
     * Kept so a test can pause and resume Home, which makes Home check the server state again.
     */
    private ActivityController<Home_Activity> homeController;
    private Home_Activity home;

    @After
    public void tearDown() {
        server.destroy();
    }

    /** Home binds LocalServer (the system's side of the binding is played here: bind, then the service's creation). */
    private void startInnerRoom() throws Exception {
        startInnerRoom("状态正常");
    }

    /**
     * The expected label text is a parameter because the wait below stops early only on the
     * normal-status text 状态正常. With any other expected text, such as 检测中 (checking), the loop runs
     * its full hundred rounds of about 20 ms, roughly two seconds, before the assertion.
     */
    private void startInnerRoom(String shown) throws Exception {
        Station.backend();
        Station.setUp(true, true, false);
        Terminal.reset();
        MyApplication.spm.setValue("sign_in", "", String.class); // a station not signed in yet
        Application app = RuntimeEnvironment.getApplication();
        server = Robolectric.buildService(LocalServer.class);
        Intent bind = new Intent(app, LocalServer.class);
        // The binder must be registered before Home is set up, because Home binds during setup and
        // Robolectric answers that bind only with a binder registered for this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, LocalServer.class),
                server.get().onBind(bind));
        homeController = Robolectric.buildActivity(Home_Activity.class).setup();
        home = homeController.get();
        // create() comes after Home's setup, so Home's bind is already in place when the service
        // starts.
        server.create();
        TextView state = home.findViewById(R.id.tv_innerRoomServerState);
        // Idling the main looper runs whatever Home has queued to update the label; the sleep
        // gives the service's own threads time between rounds.
        for (int i = 0; i < 100 && !"状态正常".equals(state.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(shown, state.getText().toString());
    }

    /** 赵六's value card, recharged here only */
    private static final String CARD = "6228480000000000031";

    /**
     * Hex-encodes the string's bytes in the platform default charset, upper case, two digits per
     * byte; for example "62" becomes "3632". Replies are compared as such hex text, so card
     * numbers are embedded in expected replies with this.
     */
    private static String hex(String ascii) {
        StringBuilder hex = new StringBuilder();
        for (byte b : ascii.getBytes()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void aSignInFrameGetsItsReplyAndSetsTheSignIn() throws Exception {
        startInnerRoom();
        // The sign-in content is eleven digits; the assertions show its first eight stored as
        // signInDate and the shift stored as "1".
        String reply = Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        assertEquals("1B420007050230301B4559", reply);
        assertEquals("20240105", MyApplication.spm.getValue("signInDate", String.class));
        assertEquals("1", MyApplication.spm.getValue("signInBan", String.class));
    }

    @Test
    public void framesBeforeTheSignInOrFromNowhereGetNoBusinessReply() throws Exception {
        startInnerRoom();
        // the monitor status is answered before the sign-in: 03 not signed in
        assertEquals("1B420007000230331B455F", Station.exchange(8888, StationClient.frame("0001", new byte[0])));
        // Before sign-in the end-of-work frame 0503 gets an empty reply and only a toast asking to
        // sign in first. Each toast is checked right after its exchange because
        // getTextOfLatestToast shows only the newest one.
        assertEquals("", Station.exchange(8888, StationClient.frame("0503", new byte[0])));
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        // Bytes without the frame envelope also get an empty reply, with a toast saying data of
        // unknown origin was detected.
        assertEquals("", Station.exchange(8888, "hello".getBytes()));
        assertEquals("检测到不明来源数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInTheClientReadsACardNumberAndCancelsAConsume() throws Exception {
        startInnerRoom();
        // Signing in first changes the 0001 status reply compared with the not-signed-in reply in
        // the test above.
        Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        assertEquals("1B420007000230301B455C", Station.exchange(8888, StationClient.frame("0001", new byte[0])));
        // 0109: the card screen (from 9) reads the presented card and hands back its number
        Terminal.track2 = "6228480000000000001=49121010000000000";
        // send returns at once with a Future, since the reply only comes after the card screen has
        // been built and has read the card.
        Future<byte[]> cardNo = Station.send(8888, StationClient.frame("0109", new byte[0]));
        Application app = RuntimeEnvironment.getApplication();
        Intent read = null;
        // Robolectric records started activities instead of running them, so the loop idles and
        // polls the application's queue for up to 250 rounds of 20 ms, about five seconds.
        for (int i = 0; i < 250 && read == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            read = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(9, read.getIntExtra("from", 0));
        // Building the read screen from the captured intent reads Terminal.track2, and the pending
        // reply then carries that card number.
        Robolectric.buildActivity(Home_ReadCard_Activity.class, read).setup();
        assertTrue(Station.reply(cardNo).startsWith("1B42001A010A3030" + hex("6228480000000000001") + "1B45"));
        // 0000: the cancel screen opens (AddMember_Activity tag 5) and the client hears 00
        assertEquals("1B420007000130301B455F", Station.exchange(8888, StationClient.frame("0000", new byte[0])));
        // The cancel frame replies at once, so the screen it opened is already in the
        // application's queue and is taken without waiting.
        Intent cancel = shadowOf(app).getNextStartedActivity();
        assertEquals(AddMember_Activity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(5, cancel.getIntExtra("tag", 0));
    }

    @Test
    public void tappingTheRedStatusLabelRestartsTheServer() throws Exception {
        // Holding port 8888 before the service starts keeps the server from using it, so the label
        // stays at the checking text after the wait.
        ServerSocket taken = new ServerSocket(8888, 50, InetAddress.getByName("0.0.0.0"));
        startInnerRoom("检测中");
        // Pausing and resuming Home makes it check the server again, which turns the label to the
        // abnormal-status text 状态异常.
        homeController.pause().resume();
        TextView state = home.findViewById(R.id.tv_innerRoomServerState);
        assertEquals("状态异常", state.getText().toString());
        // The port is released before the tap so the restart can take it.
        taken.close();
        state.performClick();
        for (int i = 0; i < 100 && !"状态正常".equals(state.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("状态正常", state.getText().toString());
        // The restarted server answers like a fresh one, with the not-signed-in status reply,
        // since startInnerRoom cleared sign_in.
        assertEquals("1B420007000230331B455F", Station.exchange(8888, StationClient.frame("0001", new byte[0])));
    }

    /** Waits until the action opens its screen; the intent it started. */
    private static Intent started() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        // Up to 250 rounds of 20 ms; returns null if nothing was started in that time.
        for (int i = 0; i < 250 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aConsumeFrameReadsTheCardThroughTheMemberLookup() throws Exception {
        startInnerRoom();
        Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        Terminal.track2 = "6228480000000000001=49121010000000000";
        // 0101 opens the read screen with from 8, unlike 0109's from 9 above, and its reply
        // includes the holder's name taken from the member lookup.
        Future<byte[]> card = Station.send(8888, StationClient.frame("0101", new byte[0]));
        Intent read = started();
        assertEquals(8, read.getIntExtra("from", 0));
        Robolectric.buildActivity(Home_ReadCard_Activity.class, read).setup();
        // 0102: read 00 (3030), the holder 张三 (GBK) and the card number from the member lookup
        String reply = Station.reply(card);
        assertTrue(reply.startsWith("1B4200C0010230303030D5C5C8FD"));
        assertTrue(reply.contains(hex("6228480000000000001")));
    }

    @Test
    public void anEndOfWorkFrameSettlesTheShiftThroughTheHandoverScreen() throws Exception {
        startInnerRoom();
        Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        // The end-of-work reply waits on the handover screen, so it is sent as a Future.
        Future<byte[]> end = Station.send(8888, StationClient.frame("0503", new byte[0]));
        Activity banJie = Robolectric.buildActivity(Home_BanJie_Activity.class, started()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches plain labels with the same text, so only Buttons are
        // clicked.
        banJie.getWindow().getDecorView().findViewsWithText(found, "班结", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 0504 00: settled at the card host, the sign-in cleared
        assertEquals("1B420007050430301B455F", Station.reply(end));
        assertEquals("结算成功", ShadowToast.getTextOfLatestToast());
        // With sign_in emptied, frames are again answered as before sign-in, as in the second
        // test.
        assertTrue(TextUtils.isEmpty(MyApplication.spm.getValue("sign_in", String.class)));
    }

    @Test
    public void aRechargeFrameRechargesThePresentedCardAtTheCardHost() throws Exception {
        startInnerRoom();
        Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        // The balance is read from the back end before the frame, so the final check compares
        // against it rather than a fixed figure.
        BigDecimal before = RechargeJobsTest.account(CARD).getBigDecimal("balance");
        Terminal.icCard = new Terminal.CpuCard(CARD, "123456");
        // 100.00 in cents, paid in cash (0)
        byte[] content = "00010000 ".getBytes();
        // The ninth byte, a trailing space, is overwritten with the raw value 0, so the content is
        // eight ASCII digits followed by one non-ASCII byte.
        content[8] = 0;
        Future<byte[]> recharge = Station.send(8888, StationClient.frame("0301", content));
        Intent read = started();
        // A recharge frame opens the read screen with from 10.
        assertEquals(10, read.getIntExtra("from", 0));
        Activity reader = Robolectric.buildActivity(Home_ReadCard_Activity.class, read).setup().get();
        // Idling lets the read screen show its PIN dialog before the dialog is fetched.
        ShadowLooper.idleMainLooper();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pwd)).setText("123456");
        pin.findViewById(R.id.tv_commit_pwd).performClick();
        Intent confirm = null;
        for (int i = 0; i < 250 && confirm == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            // The confirm screen is started by the read screen itself, so the reader's own queue
            // is polled, not the application's.
            confirm = shadowOf(reader).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(RechargeActivity.class, confirm).setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.button_confim).performClick();
        // 0302 00: the holder 赵六 (GBK), the card, no invoice type, 100.00 loaded; the card host holds 100 more
        String reply = Station.reply(recharge);
        assertTrue(reply.startsWith("1B42006103023030D5D4C1F9"));
        assertTrue(reply.contains(hex(CARD + " 00010000")));
        // compareTo rather than equals, since BigDecimal equals also compares scale.
        assertEquals(0, before.add(new BigDecimal("100")).compareTo(RechargeJobsTest.account(CARD).getBigDecimal("balance")));
    }

    /** Signed in, the client asks for the card (0101 or 0105) and the holder of 赵六's IC card types its PIN. */
    private static void presentCard(String read) throws Exception {
        // Each call signs in first, so callers need only startInnerRoom before it.
        Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        Terminal.icCard = new Terminal.CpuCard(CARD, "123456");
        // read is the frame type, 0101 or 0105; the reply arrives only once the PIN is committed
        // below.
        Future<byte[]> card = Station.send(8888, StationClient.frame(read, new byte[0]));
        Robolectric.buildActivity(Home_ReadCard_Activity.class, started()).setup();
        ShadowLooper.idleMainLooper();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pwd)).setText("123456");
        pin.findViewById(R.id.tv_commit_pwd).performClick();
        // The reply to the read request is collected but not checked.
        Station.reply(card);
    }

    /** The consume frame's content: card type, flag, card, device serial, 12.00 to pay, PIN, [no discount], one goods line of 12.00. */
    private static Future<byte[]> consume(String type, int cardType, String discount) {
        // goods is a fixed-width ASCII line placed last, so its length does not move the offsets
        // set below.
        String goods = "12" + "00001200" + "0001" + "0000" + "0000" + "00001000" + "00001200" + "00000000" + "0" + "00000000" + "0";
        // Offsets in this content: byte 0 is the leading space, bytes 1 to 8 the zeros, bytes 9 to
        // 27 the 19-digit CARD, bytes 28 to 59 thirty-two spaces, bytes 60 to 67 the amount and
        // bytes 68 to 73 the PIN. The discount then starts at 74 and is followed by two spaces.
        byte[] content = (" 00000000" + CARD + String.format("%32s", "") + "00001200" + "123456" + discount + "  " + goods).getBytes();
        // The card type replaces the leading space as a raw byte, 1 or 3 in these tests, not as an
        // ASCII digit.
        content[0] = (byte) cardType;
        // The two spaces after the discount become raw bytes 0 and 1. With the eight-digit
        // discount they are bytes 82 and 83; with an empty discount they are bytes 74 and 75. A
        // CARD of another length would shift both.
        content[74 + discount.length()] = 0;
        content[75 + discount.length()] = 1;
        return Station.send(8888, StationClient.frame(type, content));
    }

    @Test
    public void aConsumeFramePaysTheGoodsFromThePresentedCard() throws Exception {
        startInnerRoom();
        presentCard("0101");
        // 0103: value card (01), no discount
        Future<byte[]> consume = consume("0103", 1, "00000000");
        // The consume frame opens the order confirmation screen; its reply comes only after the
        // confirm button is pressed.
        Activity sure = Robolectric.buildActivity(OrderSure_InnerRoom_Activity.class, started()).setup().get();
        sure.findViewById(R.id.button_confim).performClick();
        String reply = Station.reply(consume);
        FuelPayJobsTest.paid(sure);
        // Exactly one receipt is expected from this payment.
        assertEquals(1, FuelPayJobsTest.prints().length);
        // 0104 00 with the card, 12.00 paid and 288.00 left in cents; the card host took 12.00 off its 300.00
        assertTrue(reply, reply.startsWith("1B4200") && reply.contains("01043030" + hex(CARD + "0000120000028800")));
        assertEquals(0, new BigDecimal("288").compareTo(RechargeJobsTest.account(CARD).getBigDecimal("balance")));
    }

    @Test
    public void aPointsConsumeTheMemberCannotCoverIsRefused() throws Exception {
        startInnerRoom();
        presentCard("0105");
        // 0107: points (03) for 12.00, more than the member holds
        Future<byte[]> consume = consume("0107", 3, "");
        // The same confirm step as the test above, chained; the refusal arrives as the reply to
        // the pending frame.
        Robolectric.buildActivity(OrderSure_InnerRoom_Activity.class, started()).setup().get().findViewById(R.id.button_confim).performClick();
        assertEquals("1B420007010830371B4550", Station.reply(consume));
    }
}
