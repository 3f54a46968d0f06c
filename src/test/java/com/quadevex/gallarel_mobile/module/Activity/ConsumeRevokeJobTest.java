/*
 * Robolectric tests of order revocation, reusing the Home start, payment, database row and backend
 * helpers of FuelOrderJobsTest and FuelPayJobsTest. revoke drives the menu, the manager login and
 * the order number. Each test first builds a paid order, then checks what revoking undoes: card
 * balance, points and coupon state on the backend, the cancel_orders row, the printed report and
 * the trace number sent to the card host.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.backend;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.dialog;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.enterPin;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.idle;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.list;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.next;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.start;
import static com.quadevex.gallarel_mobile.module.Activity.FuelPayJobsTest.balance;
import static com.quadevex.gallarel_mobile.module.Activity.FuelPayJobsTest.payByCard;
import static com.quadevex.gallarel_mobile.module.Activity.FuelPayJobsTest.prints;
import static com.quadevex.gallarel_mobile.module.Activity.FuelPayJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;

import net.sourceforge.gallarel.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import terminal.Terminal;

/** D3 consume revoke: Home tile 消费撤销 -> manager login -> order number -> void at the card host, report, cancel_orders. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRevokeJobTest {

    /** Home tile 消费撤销, the manager's login (99 / 000000), then the order number. */
    static AddMember_Activity revoke(Activity home, String orderId) throws InterruptedException {
        // Only children currently laid out are searched, and every matching tile is clicked; the
        // loop does not stop at the first match.
        RecyclerView menu = list(home, R.id.home_menu_recyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("消费撤销".equals(((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        // The same screen handles both steps: the manager's account and password are confirmed
        // first, then et_account is reused for the order number.
        AddMember_Activity revoke = next(home, AddMember_Activity.class);
        ((EditText) revoke.findViewById(R.id.et_account)).setText("99");
        ((EditText) revoke.findViewById(R.id.et_password)).setText("000000");
        revoke.findViewById(R.id.bt_confirm).performClick();
        // idle(5) comes between the login and the order number, so the login's result is handled
        // before the field is refilled.
        idle(5);
        ((EditText) revoke.findViewById(R.id.et_account)).setText(orderId);
        revoke.findViewById(R.id.btn_commit).performClick();
        return revoke;
    }

    @Test
    public void anUnknownOrderNumberIsRefused() throws Exception {
        // A fresh Home with an order number matching no stored order: the refusal toast is shown
        // and no further screen starts.
        AddMember_Activity revoke = revoke(start(false), "20240101000000000000");
        assertEquals("该订单不存在，请核实订单号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(revoke).getNextStartedActivity());
    }

    @Test
    public void revokingACardOrderVoidsItAtTheHostAndPrintsTheReport() throws Exception {
        Activity home = start(false);
        // Taken before paying 75 by card, so after the revoke the balance must be exactly this
        // again.
        BigDecimal before = balance("6228480000000000001");
        FuelPayJobsTest.paid(payByCard(home, "75"));
        String order = row("select orderId from orders where cardNum = ?", "6228480000000000001");
        // row returns "column=value;", so the prefix and the trailing character are cut off. For
        // example "orderId=42;" becomes "42".
        String orderId = order.substring("orderId=".length(), order.length() - 1);
        // Baseline count of printed reports; the revoke must add exactly one.
        int printed = prints().length;

        AddMember_Activity revoke = revoke(home, orderId);
        // a card order is revoked with the card read again
        Intent readCard = shadowOf(revoke).peekNextStartedActivityForResult().intent;
        Activity read = next(revoke, Home_ReadCard_Activity.class);
        enterPin("123456");
        // Up to 100 idle rounds for the reader to finish after the PIN is accepted.
        for (int i = 0; i < 100 && !read.isFinishing(); i++) {
            idle(1);
        }
        // The reader's result intent is delivered to the revoke screen as RESULT_OK, which lets
        // the void go ahead.
        shadowOf(revoke).receiveResult(readCard, Activity.RESULT_OK, shadowOf(read).getResultIntent());
        for (int i = 0; i < 100 && prints().length == printed; i++) {
            idle(1);
        }
        assertEquals("revoke report printed", printed + 1, prints().length);
        assertNotNull(row("select * from cancel_orders where orderId = ?", orderId));
        assertEquals(before, balance("6228480000000000001"));
        String stored = row("select sysNO from cancel_orders where orderId = ?", orderId);
        // the card host's record of the void: the F11 trace number the app sent
        JSONObject sent = null;
        // The last "void" transaction wins, since the loop never breaks, so this is the most
        // recent void sent to the host.
        for (Object t : backend().getJSONArray("transactions")) {
            if ("void".equals(((JSONObject) t).getString("kind"))) {
                sent = (JSONObject) t;
            }
        }
        assertNotNull(sent);
        // The stored sysNO is that void's trace. The saved sysNo counter is one past it: trace 17
        // gives "sysNO=17;" and a counter of 18.
        assertEquals("sysNO=" + sent.getIntValue("trace") + ";", stored);
        assertEquals(sent.getIntValue("trace") + 1, MyApplication.spm.getIntValue("sysNo"));
    }

    @Test
    public void revokingAPosOrderGivesPointsAndCouponBackAndVoidsItInThePaymentApp() throws Exception {
        OrderSure_Activity sure;
        // POS payment type 1 is stored for this test only and always set back to 0 in finally,
        // because the preference outlives the test.
        MyApplication.spm.setIntValue("posPayType", 1);
        try {
            // 150.00 by member code: member discount 6.00, coupon CP000001 10.00, then 20 points
            sure = FuelPayJobsTest.memberOrder("150");
            // The member's points before redeeming, compared after payment and again after
            // revoking.
            BigDecimal points = backend().getJSONArray("members").getJSONObject(0).getBigDecimal("points");
            ((SwitchCompat) sure.findViewById(R.id.sc_jifen)).setChecked(true);
            Dialog d = dialog(R.id.et_jf);
            ((EditText) d.findViewById(R.id.et_jf)).setText("20");
            d.findViewById(R.id.btn_confirm).performClick();
            // The scanned payment code the terminal fake returns when scanPay is pressed; the
            // member's password is then entered to finish paying.
            Terminal.scanCode = "134567890123456789";
            sure.findViewById(R.id.scanPay).performClick();
            enterPin("123456");
            FuelPayJobsTest.paid(sure);
            // Coupon state "1" marks it used after payment; the revoke must return it to "0".
            assertEquals("1", FuelPayJobsTest.coupon("CP000001").getString("state"));
            assertEquals(points.subtract(new BigDecimal("20")), backend().getJSONArray("members").getJSONObject(0).getBigDecimal("points"));
            // The POS order is found by its payment way "07_pos", and a usedCoupon row must link
            // the coupon to it.
            String order = row("select orderId from orders where payWay1 = ?", "07_pos");
            assertNotNull(row("select * from usedCoupon where couCode = 'CP000001' and orderId = ?",
                    order.substring("orderId=".length(), order.length() - 1)));
            int printed = prints().length;

            // The revoke starts from a newly built Home_Activity.
            AddMember_Activity revoke = revoke(Robolectric.buildActivity(Home_Activity.class).setup().get(),
                    order.substring("orderId=".length(), order.length() - 1));
            enterPin("123456"); // the points are given back with the member's password
            for (int i = 0; i < 100 && prints().length == printed; i++) {
                idle(1);
            }
            assertEquals("revoke report printed", printed + 1, prints().length);
            // The 20 redeemed points are back on the member, the coupon is unused again and a
            // cancel_orders row exists for the order.
            assertEquals(points, backend().getJSONArray("members").getJSONObject(0).getBigDecimal("points"));
            assertEquals("0", FuelPayJobsTest.coupon("CP000001").getString("state"));
            assertNotNull(row("select * from cancel_orders where orderId = ?", order.substring("orderId=".length(), order.length() - 1)));
        } finally {
            MyApplication.spm.setIntValue("posPayType", 0);
        }
    }
}
