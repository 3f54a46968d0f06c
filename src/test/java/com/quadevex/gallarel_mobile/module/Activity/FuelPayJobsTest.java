/*
 * Robolectric tests that drive the fuel payment screens end to end. Each test builds an order
 * through the home screen, the gun list and sometimes AddGoods, then pays it on OrderSure_Activity
 * by one pay way. It then checks the screen that follows, the receipt count, rows in the app's
 * local mobile.db and the records held by backend(). The steps rely on helpers imported from
 * FuelOrderJobsTest (start, next, typedOrder, idle and others). The static helpers here poll for
 * results that arrive later (prints, row, paid) in bounded loops, so a result that never comes
 * fails an assertion instead of hanging. Several tests point a stored setting at an unreachable
 * address for one step and restore it in a finally block, so the cut-off cannot leak into the
 * following steps.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.backend;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.enterPin;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.idle;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.list;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.next;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.start;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.text;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.typedOrder;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.tools.DbMangerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import terminal.Terminal;

/** D2 pay the fuel order: OrderSure_Activity's pay ways -> PaySuccess_Activity (upload, print, local rows). */
@RunWith(RobolectricTestRunner.class)
public class FuelPayJobsTest {

    /** The receipts printed so far. */
    static String[] prints() {
        // Counts the files in the app's prints directory; callers take the count before paying and
        // expect exactly one more afterwards.
        String[] done = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints").list();
        // File.list returns null while the directory does not exist, so before the first receipt
        // the count is 0 instead of a NullPointerException.
        return done == null ? new String[0] : done;
    }

    /** One row of mobile.db (waits, bounded, for the background save), as "col=value" pairs; null if none. */
    static String row(String sql, String... args) throws InterruptedException {
        // Polls at most 100 times, idling one step between tries, because the row may appear some
        // steps after the screen changes; after the last try it gives up with null.
        for (int i = 0; i < 100; i++) {
            File db = RuntimeEnvironment.getApplication().getDatabasePath("mobile.db");
            // The database file may not exist before the first save, and opening a missing file
            // read-only would fail.
            if (!db.exists()) {
                idle(1);
                continue;
            }
            // Opened read-only so the query cannot change the app's data; args bind the ?
            // placeholders in order.
            Cursor c = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY).rawQuery(sql, args);
            try {
                // Only the first matching row is read; when several match, which comes first
                // follows SQLite's order for the query.
                if (c.moveToFirst()) {
                    StringBuilder sb = new StringBuilder();
                    for (int k = 0; k < c.getColumnCount(); k++) {
                        // Each column becomes name=value followed by a semicolon, and a SQL NULL
                        // appends as the text null, so callers compare whole strings such as
                        // payWay1=04;money_pay=300;money_total=300; or test a prefix.
                        sb.append(c.getColumnName(k)).append('=').append(c.getString(k)).append(';');
                    }
                    return sb.toString();
                }
            } finally {
                // The cursor is closed whether or not a row matched.
                c.close();
            }
            idle(1);
        }
        return null;
    }

    /** PaySuccess_Activity, once its receipt is printed (its back button shows). */
    static PaySuccess_Activity paid(Activity sure) throws InterruptedException {
        PaySuccess_Activity done = next(sure, PaySuccess_Activity.class);
        // Polls up to 200 idle steps; the assertion after the loop reports a receipt that never
        // finishes as the failure receipt printed, rather than as some later, less clear one.
        for (int i = 0; i < 200 && done.findViewById(R.id.bt_back).getVisibility() != View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals("receipt printed", View.VISIBLE, done.findViewById(R.id.bt_back).getVisibility());
        return done;
    }

    /**
     * Walks backend()'s members, each with a cards array, and returns null when no card has this
     * number.
     */
    static BigDecimal balance(String cardNo) throws Exception {
        for (Object m : backend().getJSONArray("members")) {
            for (Object c : ((JSONObject) m).getJSONArray("cards")) {
                if (((JSONObject) c).getString("cardNo").equals(cardNo)) {
                    // setScale(2) makes the scale match values like new BigDecimal("72.00"), since
                    // BigDecimal.equals, which assertEquals uses, treats 72.0 and 72.00 as
                    // different; a balance with more than two decimals would throw
                    // ArithmeticException here.
                    return ((JSONObject) c).getBigDecimal("balance").setScale(2);
                }
            }
        }
        return null;
    }

    /**
     * Empties the pointRules list in the static db map of backend.StandIns, reached by reflection
     * through the system class loader, then prices 90.00 for the scanned member: 20 points take
     * exactly 20.00 off, 86.40 to 66.40, where the seeded rules would accept only 10.
     */
    @Test
    public void withoutPointRulesAllPointsUpToTheAmountCanBeUsed() throws Exception {
        // the station has no point rules ([]): M0001's 1200 points are limited by the amount only
        Activity home = start(false);
        ((java.util.List<?>) ((java.util.Map<?, ?>) ClassLoader.getSystemClassLoader().loadClass("backend.StandIns")
                .getField("db").get(null)).get("pointRules")).clear();
        // Set before the vip_scan click, which is where the member code is read.
        Terminal.scanCode = "9100000000000001";
        home.findViewById(R.id.vip_scan).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "90");
        // The payable amount is filled in later; polls up to 100 steps until it shows the currency
        // sign.
        for (int i = 0; i < 100 && !text(sure, R.id.tv_payMoney_reality).startsWith("￥"); i++) {
            idle(1);
        }
        assertEquals("￥86.40", text(sure, R.id.tv_payMoney_reality));
        ((SwitchCompat) sure.findViewById(R.id.sc_jifen)).setChecked(true);
        Dialog d = dialog(R.id.et_jf);
        ((EditText) d.findViewById(R.id.et_jf)).setText("20"); // more than the seeded rules would allow (10)
        d.findViewById(R.id.btn_confirm).performClick();
        // Checked right after the confirm click with no idle, so the reduced amount has to be
        // applied at once.
        assertEquals("￥66.40", text(sure, R.id.tv_payMoney_reality));
    }

    /**
     * Cash payment of a pump order: after the receipt, the local orders row carries pay way 04 and
     * the full 300, the RPOS order turns paid with payMethod 04 in its journal, and the first pump
     * order gets status 2.
     */
    @Test
    public void cashPayOfAPumpOrderEndsOnPaySuccess() throws Exception {
        Activity home = start(true);
        home.findViewById(R.id.common_consume).performClick();
        OilGunNumList_Activity guns = next(home, OilGunNumList_Activity.class);
        list(guns, R.id.rv_gunNum).getChildAt(0).performClick(); // gun 1: 300.00 to pay, and one still pumping
        RecyclerView orders = guns.findViewById(R.id.rl_oilList);
        // Choosing a gun loads its orders later; waits up to 100 steps until the adapter has any
        // before clicking the first child.
        for (int i = 0; i < 100 && orders.getAdapter().getItemCount() == 0; i++) {
            idle(1);
        }
        list(guns, R.id.rl_oilList).getChildAt(0).performClick();
        AddGoods_Activity goods = next(guns, AddGoods_Activity.class);
        // Waiting for ￥300.00 makes sure the expected pump order was loaded before settling.
        for (int i = 0; i < 100 && !text(goods, R.id.tv_Amount).equals("￥300.00"); i++) {
            idle(1);
        }
        goods.findViewById(R.id.tv_settle_accounts).performClick();
        OrderSure_Activity sure = next(goods, OrderSure_Activity.class);
        // Counted just before paying, so the later assertion sees exactly this payment's receipt.
        int printed = prints().length;
        sure.findViewById(R.id.xj_pay).performClick();
        paid(sure);
        assertEquals(printed + 1, prints().length);
        // The newest rposOrders entry is taken as this sale; its orderId keys both local tables.
        JSONObject rposOrder = backend().getJSONArray("rposOrders").getJSONObject(backend().getJSONArray("rposOrders").size() - 1);
        String orderId = rposOrder.getString("orderId");
        String order = row("select payWay1, money_pay, money_total from orders where orderId = ?", orderId);
        assertEquals("payWay1=04;money_pay=300;money_total=300;", order);
        // order_detail refers to the order through tradeNo, which holds the same orderId.
        assertNotNull(row("select * from order_detail where tradeNo = ? and goodsName = '92#汽油'", orderId));
        // the journal reached RPOS: the order is paid, and so is the pump order
        for (int i = 0; i < 100 && !"paid".equals(backend().getJSONArray("rposOrders").getJSONObject(
                backend().getJSONArray("rposOrders").size() - 1).getString("status")); i++) {
            idle(1);
        }
        // The status turns paid only after the journal reaches RPOS, which can come after the
        // success screen, hence the poll; the journal's first payDetail must then carry the cash
        // code 04 as well.
        assertEquals("04", backend().getJSONArray("rposOrders").getJSONObject(backend().getJSONArray("rposOrders").size() - 1)
                .getJSONObject("journal").getJSONArray("payDetail").getJSONObject(0).getString("payMethod"));
        // pumpOrders index 0 is taken to be gun 1's order; status 2 is expected once it is
        // settled.
        assertEquals("2", backend().getJSONArray("pumpOrders").getJSONObject(0).getString("status"));
    }

    /** Reads the member's card (PIN 123456), orders the amount at gun 1 and pays it with the card; returns OrderSure. */
    static OrderSure_Activity payByCard(Activity home, String money) throws Exception {
        // Set before the read-card click so the card and its PIN are available when the card is
        // read.
        Terminal.icCard = new Terminal.CpuCard("6228480000000000001", "123456");
        home.findViewById(R.id.vip_readCard).performClick();
        Activity read = next(home, Home_ReadCard_Activity.class);
        enterPin("123456");
        OrderSure_Activity sure = typedOrder(next(read, OilGunNumList_Activity.class), 0, money);
        // Returns right after the click; the outcome comes later, so callers wait on paid or on
        // the screen finishing.
        sure.findViewById(R.id.czk_pay).performClick();
        return sure;
    }

    @Test
    public void cardPayTakesTheBalanceOffTheCard() throws Exception {
        Activity home = start(false);
        BigDecimal before = balance("6228480000000000001");
        int printed = prints().length;
        // 75.00 of 92#: 10 L, member discount 3.00; the coupon needs 100
        OrderSure_Activity sure = payByCard(home, "75");
        // 75.00 less the 3.00 member discount; no coupon applies below 100.
        assertEquals("￥72.00", text(sure, R.id.tv_payMoney_reality));
        // paid waits for printing; the receipt bean travels in PaySuccess_Activity's launch intent
        // under paycontentbean.
        PayContentBean receipt = (PayContentBean) paid(sure).getIntent().getSerializableExtra("paycontentbean");
        // The card is charged the discounted 72.00, not the 75.00 ordered.
        assertEquals(before.subtract(new BigDecimal("72.00")), balance("6228480000000000001"));
        // The remaining balance on the receipt is read from cardInfo.integral and compared as a
        // double within 0.001.
        assertEquals("储值余额 on the receipt", balance("6228480000000000001").doubleValue(), receipt.cardInfo.integral, 0.001);
        assertEquals(printed + 1, prints().length);
        // A prefix match, because cardNum follows; 01 is the pay way recorded for this card
        // payment.
        assertTrue(row("select payWay1, money_pay, cardNum from orders where cardNum = ?", "6228480000000000001")
                .startsWith("payWay1=01;money_pay=72;"));
    }

    /** Member M0001 by code, islg=0, the amount at gun 1: OrderSure with the order centre's discount. */
    static OrderSure_Activity memberOrder(String money) throws Exception {
        Activity home = start(false);
        Terminal.scanCode = "9100000000000001";
        home.findViewById(R.id.vip_scan).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, money);
        // Waits up to 100 steps for the amount to be filled; returns even if it never is, leaving
        // the check to the caller's assertions.
        for (int i = 0; i < 100 && !text(sure, R.id.tv_payMoney_reality).startsWith("￥"); i++) {
            idle(1);
        }
        return sure;
    }

    /**
     * Searches backend()'s coupons by couCode; returns null when none matches.
     */
    static JSONObject coupon(String code) throws Exception {
        for (Object c : backend().getJSONArray("coupons")) {
            if (((JSONObject) c).getString("couCode").equals(code)) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    @Test
    public void theBestCouponIsTakenAndAnotherCanBeChosen() throws Exception {
        // 250.00: 33.33 L, member discount 10.00; both of M0001's coupons apply, the 20.00 one is the best
        OrderSure_Activity sure = memberOrder("250");
        assertEquals("[已选1张]", text(sure, R.id.tv_couponCount));
        assertEquals("￥-20.0", text(sure, R.id.tv_coupon_money));
        // 250.00 less the 10.00 member discount is 240.00; the 20.00 coupon takes it to 220.00.
        assertEquals("￥220.00", text(sure, R.id.tv_payMoney_reality));
        sure.findViewById(R.id.tv_couponCount).performClick();
        // Peeked, which leaves the started intent queued; the same request intent is needed later
        // to hand the coupon screen's result back.
        Intent request = shadowOf(sure).peekNextStartedActivityForResult().intent;
        CouponList_Activity coupons = next(sure, CouponList_Activity.class);
        ListView lv = coupons.findViewById(R.id.lv_coupon);
        assertEquals(2, lv.getAdapter().getCount());
        // Item order is not fixed: index 0 is chosen if it holds the 10.00 coupon, else 1, relying
        // on the two items asserted above.
        int small = ((CouponBean.CouponsBean) lv.getAdapter().getItem(0)).getFaceValue() == 10 ? 0 : 1;
        lv.performItemClick(null, small, small);
        coupons.findViewById(R.id.rl_titleRight).performClick();
        // The coupon screen's result is not delivered to OrderSure by itself here, so the test
        // passes the result code and intent back with the original request.
        shadowOf(sure).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 240.00 less the 10.00 coupon gives 230.00 once the new choice is applied; polls up to
        // 100 steps.
        for (int i = 0; i < 100 && !text(sure, R.id.tv_payMoney_reality).equals("￥230.00"); i++) {
            idle(1);
        }
        assertEquals("￥-10.0", text(sure, R.id.tv_coupon_money));
        assertEquals("￥230.00", text(sure, R.id.tv_payMoney_reality));
    }

    @Test
    public void pointsAreDeductedUpToWhatTheRulesAllow() throws Exception {
        // 90.00: 12 L, member discount 3.60; the point rules allow 10 points on up to 100.00
        OrderSure_Activity sure = memberOrder("90");
        // Read before paying; members index 0 is taken to be M0001.
        BigDecimal points = backend().getJSONArray("members").getJSONObject(0).getBigDecimal("points");
        assertEquals("￥86.40", text(sure, R.id.tv_payMoney_reality));
        ((SwitchCompat) sure.findViewById(R.id.sc_jifen)).setChecked(true);
        Dialog d = dialog(R.id.et_jf);
        ((EditText) d.findViewById(R.id.et_jf)).setText("20");
        d.findViewById(R.id.btn_confirm).performClick();
        // 20 exceeds the 10 allowed: OrderSure answers with a toast and unchecks the switch, so it
        // has to be checked again to reopen the dialog.
        assertEquals("您的最多可用积分为10.00分", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchCompat) sure.findViewById(R.id.sc_jifen)).isChecked());
        ((SwitchCompat) sure.findViewById(R.id.sc_jifen)).setChecked(true);
        d = dialog(R.id.et_jf);
        ((EditText) d.findViewById(R.id.et_jf)).setText("10");
        d.findViewById(R.id.btn_confirm).performClick();
        // 86.40 less 10 points at 1.00 each.
        assertEquals("￥76.40", text(sure, R.id.tv_payMoney_reality));
        sure.findViewById(R.id.xj_pay).performClick();
        enterPin("123456"); // points are paid with the member's password
        paid(sure);
        // subtract keeps the scale of points, so the backend value must have that same scale to be
        // equal.
        assertEquals(points.subtract(BigDecimal.TEN), backend().getJSONArray("members").getJSONObject(0).getBigDecimal("points"));
        // new String[0] binds no arguments; the filter money_jf > 0 finds the order paid partly
        // with points.
        assertTrue(row("select money_jf, money_pay from orders where money_jf > 0", new String[0]).startsWith("money_jf=10;money_pay=76.4;"));
    }

    @Test
    public void aSaleTheHostRefusesChangesNothingAndGivesTheCouponBack() throws Exception {
        Activity home = start(false);
        BigDecimal before = balance("6228480000000000001");
        // more than the card holds: the host refuses; the coupon used on the way is cancelled
        OrderSure_Activity sure = payByCard(home, "4000");
        // OrderSure finishes itself after the refusal; waits up to 200 steps for that.
        for (int i = 0; i < 200 && !sure.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertNull(shadowOf(sure).getNextStartedActivity());
        // The refused sale leaves the card balance as it was, and coupon CP000002, taken on the
        // way to the 4000 order, is back to state 0.
        assertEquals(before, balance("6228480000000000001"));
        assertEquals("0", coupon("CP000002").getString("state"));
    }

    /** A 75.00 card order at gun 1 (no coupon applies), paid with the card while the given settings are cut off. */
    static OrderSure_Activity payWithout(String... settings) throws Exception {
        Activity home = start(false);
        Terminal.icCard = new Terminal.CpuCard("6228480000000000001", "123456");
        home.findViewById(R.id.vip_readCard).performClick();
        Activity read = next(home, Home_ReadCard_Activity.class);
        enterPin("123456");
        OrderSure_Activity sure = typedOrder(next(read, OilGunNumList_Activity.class), 0, "75");
        // The old values are kept so the finally block can restore them even if paying throws.
        String[] kept = new String[settings.length];
        for (int i = 0; i < settings.length; i++) {
            kept[i] = MyApplication.spm.getValue(settings[i], String.class);
            // Changed only after the order is typed, so the member and the price are fetched
            // normally and only the payment runs without the service; kshop_sys takes an address,
            // every other setting gets 9.
            MyApplication.spm.setValue(settings[i], settings[i].equals("kshop_sys") ? "http://127.0.0.1:9" : "9", String.class);
        }
        try {
            sure.findViewById(R.id.czk_pay).performClick();
            for (int i = 0; i < 200 && !sure.isFinishing(); i++) {
                idle(1);
            }
            // The extra idle after OrderSure finishes lets the work that follows the failure run
            // while the settings are still cut, before they are restored.
            idle(40);
        } finally {
            for (int i = 0; i < settings.length; i++) {
                MyApplication.spm.setValue(settings[i], kept[i], String.class);
            }
        }
        return sure;
    }

    @Test
    public void aSaleWithNoReplyIsReversedAndAFailedReversalIsReported() throws Exception {
        Station.backend();
        BigDecimal before = balance("6228480000000000001");
        // no reply from kshop's gateway: the sale is reversed at the card host, and the customer pays again
        OrderSure_Activity sure = payWithout("kshop_sys");
        assertEquals("支付失败 请重新支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sure).getNextStartedActivity());
        // Unchanged because the sale was reversed at the card host after kshop gave no reply.
        assertEquals(before, balance("6228480000000000001"));
        // the card host can't be reached either: after three tries the reversal failure is printed
        int printed = prints().length;
        // Both kshop and the card host's port are cut, so the reversal cannot go through either.
        payWithout("kshop_sys", "consume_sys_port");
        // The failure report is printed later, after the tries; polls up to 200 steps for one more
        // receipt.
        for (int i = 0; i < 200 && prints().length == printed; i++) {
            idle(1);
        }
        assertEquals("reversal failure report printed", printed + 1, prints().length);
    }

    @Test
    public void aJournalTheOrderCentreDoesNotTakeIsKeptForLater() throws Exception {
        Activity home = start(false);
        home.findViewById(R.id.common_consume).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "100");
        // Replaced only after the order is typed, so pricing still reaches the order centre and
        // only the journal upload fails.
        String orderCenter = MyApplication.spm.getValue("order_center", String.class);
        MyApplication.spm.setValue("order_center", "http://127.0.0.1:9/api/", String.class);
        String kept = null;
        try {
            sure.findViewById(R.id.xj_pay).performClick();
            paid(sure);
            // Polls the last row of journal_account, opening and closing the app's own database
            // each time, until a journal is found or 200 steps pass.
            for (int i = 0; i < 200 && kept == null; i++) {
                idle(1);
                SQLiteDatabase db = DbMangerUtils.openDB();
                Cursor c = db.rawQuery("select upload_to_sys, order_datas from journal_account", null);
                if (c.moveToLast()) {
                    // Joined as upload_to_sys, a space, then order_datas, so PAY_CENTER followed
                    // by JSON is expected.
                    kept = c.getString(0) + " " + c.getString(1);
                }
                c.close();
                db.close();
            }
        } finally {
            // Restored even if paying fails, so later steps use the real order centre again.
            MyApplication.spm.setValue("order_center", orderCenter, String.class);
        }
        assertNotNull(kept);
        assertTrue(kept, kept.startsWith("PAY_CENTER {"));
        assertTrue(kept, kept.contains("\"realAmount\":\"100.00\"") || kept.contains("100"));
    }

    @Test
    public void weChatPayByTheCustomersCodeWithThePayWayDiscount() throws Exception {
        Activity home = start(false);
        home.findViewById(R.id.common_consume).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "150");
        sure.findViewById(R.id.wx_pay).performClick();
        // WeChat takes 0.10 a litre off: 20 L, 2.00
        Dialog d = dialog(R.id.tv_pay_discount);
        // Everything but digits and dots is stripped, so only the shown discount's number is
        // compared: 20 L at 0.10 off each is 2.
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_pay_discount)).getText().toString().replaceAll("[^0-9.]", ""));
        Terminal.scanCode = "134567890123456789"; // the customer's pay code
        d.findViewById(R.id.btn_confirm).performClick();
        paid(sure);
        JSONObject pay = backend().getJSONArray("payments").getJSONObject(backend().getJSONArray("payments").size() - 1);
        assertEquals("WX_BSC", pay.getString("payType"));
        // totalFee is in cents: 150.00 less the 2.00 discount is 148.00, so 14800.
        assertEquals(14800, pay.getIntValue("totalFee"));
        // payWay1 10 marks this WeChat order; money_pay and discount_payWay repeat 148 and 2.
        assertTrue(row("select payWay1, money_pay, discount_payWay from orders where payWay1 = ?", "10")
                .startsWith("payWay1=10;money_pay=148;discount_payWay=2"));
    }

    @Test
    public void alipayTheCustomerConfirmsOnThePhoneIsPolledUntilPaid() throws Exception {
        Activity home = start(false);
        home.findViewById(R.id.common_consume).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "300");
        sure.findViewById(R.id.zfb_pay).performClick();
        dialog(R.id.tv_pay_discount).findViewById(R.id.btn_confirm).performClick(); // Alipay takes 0.05 a litre off: 40 L, 2.00
        Terminal.scanCode = "284567890123456789"; // the customer's pay code
        JSONObject pay = null;
        // Polls up to 100 steps for the payment record, treating a missing or empty payments array
        // as not yet there.
        for (int i = 0; i < 100 && pay == null; i++) {
            idle(1);
            JSONArray pays = backend().getJSONArray("payments");
            pay = pays == null || pays.isEmpty() ? null : pays.getJSONObject(pays.size() - 1);
        }
        // 298.00 needs the customer's confirmation: the pay centre answers PAYING and nothing is paid yet
        assertEquals("ALI_BSC", pay.getString("payType"));
        // 300.00 less 2.00 is 298.00, in cents.
        assertEquals(29800, pay.getIntValue("totalFee"));
        assertEquals("PAYING", pay.getString("tradeState"));
        // A few idle steps confirm that no success screen opens while the trade is PAYING.
        idle(10);
        assertNull(shadowOf(sure).getNextStartedActivity());
        // 5 s later the app asks for the status: paid
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        paid(sure);
        assertEquals("SUCCESS", backend().getJSONArray("payments").getJSONObject(backend().getJSONArray("payments").size() - 1).getString("tradeState"));
        assertTrue(row("select payWay1, money_pay, discount_payWay from orders where payWay1 = ?", "20")
                .startsWith("payWay1=20;money_pay=298;discount_payWay=2"));
    }

    @Test
    public void bankCardPayThroughThePaymentApp() throws Exception {
        Activity home = start(false);
        home.findViewById(R.id.common_consume).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "100");
        // In track 2 data the card number is the part before =, so the orders row's cardNum is
        // expected to start with 6222.
        Terminal.track2 = "6222020000000000018=30121010000000000"; // the customer's bank card
        sure.findViewById(R.id.yl_pay).performClick();
        paid(sure);
        assertTrue(row("select payWay1, money_pay, cardNum from orders where payWay1 = ?", "02")
                .startsWith("payWay1=02;money_pay=100;cardNum=6222"));
    }

    @Test
    public void posScanPayThroughThePaymentApp() throws Exception {
        Activity home = start(false);
        // With posPayType 1 the separate WeChat button is hidden and scanPay takes the code
        // instead.
        MyApplication.spm.setIntValue("posPayType", 1); // as Activity_SysSetting's scan-pay box saves it
        try {
            home.findViewById(R.id.common_consume).performClick();
            OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "100");
            assertEquals(View.GONE, sure.findViewById(R.id.wx_pay).getVisibility());
            Terminal.scanCode = "134567890123456789"; // a WeChat pay code
            sure.findViewById(R.id.scanPay).performClick();
            paid(sure);
        } finally {
            // Put back to 0 even when paying fails.
            MyApplication.spm.setIntValue("posPayType", 0);
        }
        // The POS scan sale is stored with payWay1 07_pos.
        assertNotNull(row("select * from orders where payWay1 = ? and money_pay = 100", "07_pos"));
    }

    @Test
    public void eCardPayByTheMembersCode() throws Exception {
        OrderSure_Activity sure = memberOrder("90");
        // Read after memberOrder, which has already priced 90.00 to 86.40 for this member.
        BigDecimal before = backend().getJSONArray("members").getJSONObject(0).getBigDecimal("ecardBalance");
        Terminal.scanCode = "9100000000000001"; // the member's e-card code
        // kshop can't be reached: the failure is shown, and 继续支付 scans the code again
        String kshop = MyApplication.spm.getValue("kshop_sys", String.class);
        // Only the first e-card attempt runs with kshop cut; the failure dialog comes up inside
        // the try.
        MyApplication.spm.setValue("kshop_sys", "http://127.0.0.1:9", String.class);
        Dialog failed;
        try {
            sure.findViewById(R.id.cz_pay_E).performClick();
            failed = dialog(R.id.bt_confirm);
        } finally {
            // Restored before 继续支付, so the retry reaches kshop.
            MyApplication.spm.setValue("kshop_sys", kshop, String.class);
        }
        // Set again before the retry scans the code.
        Terminal.scanCode = "9100000000000001";
        failed.findViewById(R.id.bt_confirm).performClick();
        paid(sure);
        // The e-card pays the discounted 86.40.
        assertEquals(before.subtract(new BigDecimal("86.40")), backend().getJSONArray("members").getJSONObject(0).getBigDecimal("ecardBalance"));
        assertNotNull(row("select * from orders where payWay1 = ?", "12"));
    }

    @Test
    public void anInvoiceAskedForIsIssuedByRpos() throws Exception {
        Activity home = start(true);
        home.findViewById(R.id.common_consume).performClick();
        OilGunNumList_Activity guns = next(home, OilGunNumList_Activity.class);
        // Index 1 is gun 2, whose pump order is 160.00.
        list(guns, R.id.rv_gunNum).getChildAt(1).performClick(); // gun 2
        RecyclerView orders = guns.findViewById(R.id.rl_oilList);
        for (int i = 0; i < 100 && orders.getAdapter().getItemCount() == 0; i++) {
            idle(1);
        }
        list(guns, R.id.rl_oilList).getChildAt(0).performClick();
        AddGoods_Activity goods = next(guns, AddGoods_Activity.class);
        for (int i = 0; i < 100 && !text(goods, R.id.tv_Amount).equals("￥160.00"); i++) {
            idle(1);
        }
        goods.findViewById(R.id.tv_settle_accounts).performClick();
        OrderSure_Activity sure = next(goods, OrderSure_Activity.class);
        ((SwitchCompat) sure.findViewById(R.id.sc_faPiao)).setChecked(true);
        sure.findViewById(R.id.xj_pay).performClick();
        paid(sure);
        JSONObject order = backend().getJSONArray("rposOrders").getJSONObject(backend().getJSONArray("rposOrders").size() - 1);
        // The RPOS order gets the full amount as invoiceAmount, read back as 160.0.
        assertEquals("160.0", order.getString("invoiceAmount"));
        // pumpOrders index 3 is taken to be gun 2's order; status 2 as in the cash test.
        assertEquals("2", backend().getJSONArray("pumpOrders").getJSONObject(3).getString("status"));
    }
}
