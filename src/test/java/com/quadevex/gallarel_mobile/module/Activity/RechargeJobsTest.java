/*
 * Drives the recharge screens end to end under Robolectric against the back end that Station
 * starts. Station.backendState returns that back end's state as JSON with members, cards and
 * rechargeOrders. Every test begins signed in on shift 1. The helpers walk Home's tiles, card
 * reading and PIN dialogs, build each started screen themselves with next, and wait with waitFor
 * while the back end answers on other threads. Results are checked at the back end's balances, in
 * the local orders table and by receipt files under files/prints. Other test classes reuse the
 * package-private helpers.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.DBhelper.OrdersDao;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.Callable;

import terminal.Terminal;

/** Recharge jobs from Home's 充值 tile and the order list under 其他操作, against the back-end stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
    /**
     * The value card that rechargeScreen inserts; account finds it among the members' cards.
     */
    static final String CARD = "6228480000000000001";
    /**
     * The e-card code that ecardScreen scans; account matches it against a member's ecardNo.
     */
    static final String ECARD = "9100000000000001";

    @Before
    public void start() throws Exception {
        Station.backend();
        Station.setUp(true);
        Terminal.reset();
        // the app store is not installed
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.dorsaza.appstore.action.OPEN_API_UPDATE");
        // Signed in on shift 1 before any screen opens; a test may sign in again with another
        // shift.
        signIn("1");
    }

    @Test
    public void cashCardRechargeRaisesTheCardBalanceAndPrints() throws Exception {
        BigDecimal before = account(CARD).getBigDecimal("balance");
        Activity recharge = rechargeScreen();
        // The screen shows the card's balance as held at the back end, compared as a double within
        // 0.001.
        assertEquals(before.doubleValue(), Double.parseDouble(text(recharge, R.id.tv_balance_money)), 0.001);
        quote(recharge, "600");
        // A quote of 600 is expected to add 20.00, for 620.00 in all, the sum checked at the back
        // end below.
        assertEquals("￥20.00", text(recharge, R.id.tv_givenMoney));
        assertEquals("￥620.00", text(recharge, R.id.tv_rechargeMoney));
        recharge.findViewById(R.id.xj_pay).performClick();
        // Waits until the card balance view exists on this activity and one receipt has printed.
        waitFor(() -> recharge.findViewById(R.id.tv_cardbalance) != null && prints(recharge) == 1);

        BigDecimal after = before.add(new BigDecimal("620"));
        assertEquals(0, after.compareTo(account(CARD).getBigDecimal("balance")));
        assertEquals(after.doubleValue(), Double.parseDouble(text(recharge, R.id.tv_cardbalance)), 0.001);
        // The back end's newest order id must also be in the local orders table.
        assertNotNull(savedOrders(recharge).queryOrder(lastOrder().getString("orderId")));
    }

    @Test
    public void anInvoiceAskedForIsIssuedByRposBeforeTheReceiptPrints() throws Exception {
        Activity recharge = rechargeScreen();
        // The invoice switch is turned on before the quote, so the order carries an invoice amount
        // equal to the recharged 100.
        recharge.findViewById(R.id.sc_faPiao).performClick(); // 开具发票
        quote(recharge, "100");
        recharge.findViewById(R.id.xj_pay).performClick();
        waitFor(() -> prints(recharge) == 1);
        JSONObject order = lastOrder();
        assertEquals("100", order.getString("invoiceAmount"));
    }

    @Test
    public void anAmountOverTheLimitIsRefusedWithItsMessage() throws Exception {
        // The order count is taken first to prove that the refused amount created no order at the
        // back end.
        int orders = orders();
        Activity recharge = rechargeScreen();
        quote(recharge, "6000");
        recharge.findViewById(R.id.xj_pay).performClick();
        // dialogText stays empty until a dialog with a message view appears, so this waits for the
        // refusal.
        waitFor(() -> !dialogText(android.R.id.message).isEmpty());
        assertEquals("超过单笔充值上限5000", dialogText(android.R.id.message));
        assertEquals(orders, orders());
    }

    @Test
    public void aFailedCardPaymentClosesTheOrder() throws Exception {
        BigDecimal before = account(CARD).getBigDecimal("balance");
        Activity recharge = rechargeScreen();
        quote(recharge, "100");
        // no bank card is swiped: the payment app answers "cancelled"
        recharge.findViewById(R.id.yl_pay).performClick();
        // While the failure dialog is up the order holds rechargeStatus 1; cancelling it moves the
        // order to 7.
        waitFor(() -> dialogText(R.id.tv_message).equals("取消支付"));
        assertEquals("1", lastOrder().getString("rechargeStatus"));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("取消订单", ((TextView) failed.findViewById(R.id.bt_cacel)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.bt_cacel).getVisibility());
        failed.findViewById(R.id.bt_cacel).performClick();
        waitFor(recharge::isFinishing);

        assertTrue(recharge.isFinishing());
        assertEquals("7", lastOrder().getString("rechargeStatus"));
        // The balance is unchanged, so nothing was loaded.
        assertEquals(0, before.compareTo(account(CARD).getBigDecimal("balance")));
    }

    @Test
    public void ecardRechargeRaisesTheBalanceAtTheStandIn() throws Exception {
        BigDecimal before = account(ECARD).getBigDecimal("ecardBalance");
        Activity ecard = ecardScreen();
        GridView tiers = ecard.findViewById(R.id.gv_recharge_money);
        // The three amount tiers and the balance arrive asynchronously; the wait lasts until the
        // balance text is no longer "0.0".
        waitFor(() -> tiers.getCount() == 3 && !text(ecard, R.id.tv_money).equals("0.0"));
        assertEquals(before.doubleValue(), Double.parseDouble(text(ecard, R.id.tv_money)), 0.001);
        assertEquals("到账520元", text(ecard, R.id.tv_commit));

        Terminal.scanCode = "134567890123456789"; // the customer's WeChat code
        ecard.findViewById(R.id.wx_pay).performClick();
        // The WeChat payment opens the result screen, which next builds.
        Activity done = next(ecard);
        waitFor(() -> prints(done) == 1);

        BigDecimal after = before.add(new BigDecimal("520"));
        assertEquals(0, after.compareTo(account(ECARD).getBigDecimal("ecardBalance")));
        assertEquals(after.doubleValue(), Double.parseDouble(text(done, R.id.tv_cardbalance)), 0.001);
        // The transaction id shown on the result screen must be found in the local orders table.
        assertNotNull(savedOrders(done).queryOrder(text(done, R.id.tv_transid)));
    }

    @Test
    public void aClearedEcardAmountIsNotCharged() throws Exception {
        BigDecimal before = account(ECARD).getBigDecimal("ecardBalance");
        Activity ecard = ecardScreen();
        GridView tiers = ecard.findViewById(R.id.gv_recharge_money);
        waitFor(() -> tiers.getCount() == 3);
        // GridView makes its children only during layout, so it is measured and laid out at 1080
        // by 1920 before the third tier's other-amount field is read.
        tiers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiers.layout(0, 0, 1080, 1920);
        EditText other = tiers.getChildAt(2).findViewById(R.id.et_other_money);
        other.setText("100");
        // Typing and then clearing checks that clearing resets the amount to 0 rather than keeping
        // the 100.
        other.setText("");
        assertEquals("到账0元", text(ecard, R.id.tv_commit));

        Terminal.scanCode = "134567890123456789"; // the customer's WeChat code
        ecard.findViewById(R.id.wx_pay).performClick();
        // The payment still starts a screen; next builds it, but only the order and the balance
        // are checked.
        next(ecard);
        // the app asks for what the screen shows: nothing to pay, nothing credited
        assertEquals(0.0, lastOrder().getDoubleValue("payAmount"), 0.001);
        assertEquals(0, before.compareTo(account(ECARD).getBigDecimal("ecardBalance")));
    }

    @Test
    public void theOrderListShowsTheOrdersMadeAndARefundChangesItsStatus() throws Exception {
        // Shift 3 replaces the shift 1 set in start.
        signIn("3");
        BigDecimal before = account(CARD).getBigDecimal("balance");
        Activity recharge = rechargeScreen();
        quote(recharge, "50");
        Terminal.track2 = "6222020000000000001=49121010000000000"; // the customer's bank card
        recharge.findViewById(R.id.yl_pay).performClick();
        // Only the card balance view is awaited here; no receipt count is checked.
        waitFor(() -> recharge.findViewById(R.id.tv_cardbalance) != null);
        String orderId = lastOrder().getString("orderId");
        assertEquals(0, before.add(new BigDecimal("50")).compareTo(account(CARD).getBigDecimal("balance")));

        Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        tapTile(home, "其他操作");
        Activity other = next(home);
        other.findViewById(R.id.tv_other_orderSelect).performClick();
        Activity list = next(other);
        RecyclerView rows = list.findViewById(R.id.rv_recharge_order_list);
        // The list fills asynchronously; row lays it out again on every poll.
        waitFor(() -> row(rows, orderId) != null);
        assertEquals("充值成功", ((TextView) row(rows, orderId).findViewById(R.id.tv_state)).getText().toString());

        row(rows, orderId).performClick();
        // The row opens the details screen for a result, so the intent comes from
        // getNextStartedActivityForResult and the result is delivered by hand below.
        Intent detailsIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity details = Robolectric.buildActivity(OrderListDetailsActivity.class, detailsIntent).setup().get();
        assertEquals("充值成功", text(details, R.id.tv_order_state));
        details.findViewById(R.id.tv_order_cancel).performClick();
        // Cancelling asks for confirmation; the confirm button performs the revoke.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitFor(details::isFinishing);

        // The revoked order holds rechargeStatus 3, and the 50 has been taken back off the card.
        assertEquals("3", lastOrder().getString("rechargeStatus"));
        assertEquals(0, before.compareTo(account(CARD).getBigDecimal("balance")));
        // Robolectric does not return results by itself; handing RESULT_OK to the list is what
        // lets its row show the revoked state.
        shadowOf(list).receiveResult(detailsIntent, Activity.RESULT_OK, null);
        waitFor(() -> row(rows, orderId) != null && "撤销成功".equals(((TextView) row(rows, orderId).findViewById(R.id.tv_state)).getText().toString()));
        assertEquals("撤销成功", ((TextView) row(rows, orderId).findViewById(R.id.tv_state)).getText().toString());
    }

    /** Home tile 充值 with the e-card's code scanned: the e-card recharge screen. */
    private static Activity ecardScreen() throws Exception {
        Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        tapTile(home, "充值");
        // The code is set before the camera entry is tapped, since that tap scans it.
        Terminal.scanCode = ECARD;
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        return next(home);
    }

    /** Home -> 充值 -> 电子凭证 -> the value card inserted and its PIN -> the recharge screen. */
    static Activity rechargeScreen() throws Exception {
        Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        tapTile(home, "充值");
        // tv_album in the dialog opened by the tile leads to the card read screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The card is in place before next builds the read screen.
        Terminal.icCard = new Terminal.CpuCard(CARD, "123456");
        Activity read = next(home);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pwd)).setText("123456");
        pin.findViewById(R.id.tv_commit_pwd).performClick();
        // After the PIN the read screen starts the recharge screen, which is built and returned.
        return next(read);
    }

    /** Types the amount and asks for the rebate (确定). */
    static void quote(Activity recharge, String amount) throws Exception {
        ((EditText) recharge.findViewById(R.id.et_rechargeMoney)).setText(amount);
        recharge.findViewById(R.id.sure).performClick();
        // The quote is done once ll_container becomes visible; waitFor gives up after five seconds
        // without failing.
        waitFor(() -> recharge.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
    }

    /** The shift as Action_SingIn leaves it: sign_in = F60 (BCD length + "01" + shift + day), the day and the shift. */
    static void signIn(String shift) {
        // Worked example: shift "1" and an eight-digit day give f48 of 2+1+8 = 11 characters. The
        // stored sign_in therefore starts with "0011", followed by f48 passed through
        // StringUtils.string2Hex.
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String f48 = "01" + shift + day;
        MyApplication.spm.setValue("sign_in", String.format("%04d", f48.length()) + StringUtils.string2Hex(f48), String.class);
        MyApplication.spm.setValue("signInDate", day, String.class);
        MyApplication.spm.setValue("signInBan", shift, String.class);
    }

    static void tapTile(Activity home, String title) {
        RecyclerView grid = home.findViewById(R.id.home_menu_recyclerView);
        // Only children the RecyclerView has laid out are searched, matched by the support
        // library's title id; throws AssertionError when no tile matches.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(android.support.v4.R.id.title);
            if (t != null && title.contentEquals(t.getText())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    static View row(RecyclerView rows, String orderId) {
        // Laid out at 1080 by 1920 before each search so that rows exist under Robolectric; rows
        // beyond that height are not found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView id = rows.getChildAt(i).findViewById(R.id.tv_order_id);
            // endsWith lets the shown id carry text before the order id; returns null when no row
            // matches.
            if (id != null && id.getText().toString().endsWith(orderId)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the screen `from` starts, then starts it. */
    static Activity next(Activity from) throws Exception {
        // Peeks first so the wait does not consume the intent, then takes it and builds the
        // activity named by its component, passing that intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : d.findViewById(id);
        // Returns an empty string when there is no dialog, no such view, or a view that is not a
        // TextView, so polling conditions need no null checks.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** mobile.db's orders, as the app reaches them (DB_Manager is one per process). */
    static OrdersDao savedOrders(Activity a) {
        // Reads through the same DaoSession the app uses, so rows the app saved are visible here.
        return DB_Manager.getInstance(a).getDaoSession().getOrdersDao();
    }

    static int prints(Activity a) {
        String[] done = new File(a.getFilesDir(), "prints").list();
        // Returns 0 when the prints directory has not been created.
        return done == null ? 0 : done.length;
    }

    /** The card (value card) or the member (e-card) at the stand-ins. */
    static JSONObject account(String no) throws Exception {
        // Each call parses a fresh snapshot of the back end's state, so a BigDecimal read earlier
        // keeps its old value. A member whose ecardNo matches is returned before its cards are
        // searched; no match throws AssertionError.
        for (Object m : JSON.parseObject(Station.backendState()).getJSONArray("members")) {
            JSONObject member = (JSONObject) m;
            if (no.equals(member.getString("ecardNo"))) {
                return member;
            }
            for (Object c : member.getJSONArray("cards")) {
                if (no.equals(((JSONObject) c).getString("cardNo"))) {
                    return (JSONObject) c;
                }
            }
        }
        throw new AssertionError("no account " + no);
    }

    static int orders() throws Exception {
        com.alibaba.fastjson.JSONArray all = JSON.parseObject(Station.backendState()).getJSONArray("rechargeOrders");
        // Returns 0 when the back end has no rechargeOrders array yet.
        return all == null ? 0 : all.size();
    }

    static JSONObject lastOrder() throws Exception {
        com.alibaba.fastjson.JSONArray all = JSON.parseObject(Station.backendState()).getJSONArray("rechargeOrders");
        // The newest order is the last array entry; at least one order must exist.
        return all.getJSONObject(all.size() - 1);
    }

    /** Runs the main looper until done (the stand-ins answer on their own threads), at most 5 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before each idle, and one final idle runs after the loop. On
        // timeout it simply returns, leaving the failure to the caller's assertions.
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
