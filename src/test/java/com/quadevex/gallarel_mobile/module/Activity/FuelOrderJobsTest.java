/*
 * Drives the fuel-ordering screens end to end under Robolectric and provides the static helpers
 * that FuelPayJobsTest reuses. start clears static state left by earlier tests, signs a shift in
 * and builds Home. next, dialog and the tests' own loops wait by calling idle, which alternates
 * draining the main looper with a short real sleep so replies from background work can arrive.
 * Each test chains Home, the gun list and OrderSure, picking items through list, and then asserts
 * the labels and the backend state that the order leaves.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import terminal.Terminal;

/** D1 fuel order: Home's consume buttons -> gun list -> (islg=1: pump order, goods) -> OrderSure_Activity. */
@RunWith(RobolectricTestRunner.class)
public class FuelOrderJobsTest {

    /** Stand-ins up, station saved, shift signed in at the card host through Home_SigIn_Activity; returns Home. */
    static Activity start(boolean islg) throws Exception {
        Station.backend();
        Terminal.reset();
        // the app store is absent: binding to it fails, so no update is offered
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.dorsaza.appstore.action.OPEN_API_UPDATE");
        // mobile.db of this run's application (the app's DB_Manager keeps the first context it is given)
        java.lang.reflect.Field db = com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager.class.getDeclaredField("instance");
        // setAccessible lets the write through whatever access the field has, and the null target
        // works because the field is static.
        db.setAccessible(true);
        db.set(null, null);
        // clicks re-enabled: ButterKnife's debounce waits for a main-looper post that an earlier test may have left behind
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // and the pay buttons' double-click guard forgets the last test's clicks (the clock restarts with each test)
        java.lang.reflect.Field lastClick = com.quadevex.gallarel_mobile.module.util.IsDoubleClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // islg picks the flow the later clicks meet: true gives the gun list pump orders to
        // choose, false an amount to type.
        Station.setUp(islg);
        Activity sign = Robolectric.buildActivity(Home_SigIn_Activity.class).setup().get();
        ((EditText) sign.findViewById(R.id.et_signInBan)).setText("1");
        sign.findViewById(R.id.bt_signIn).performClick();
        // The sign-in reply comes back asynchronously, so this polls up to 100 rounds (about 5 s
        // of sleeps) until the activity finishes; the assert below fails the test if it never
        // does.
        for (int i = 0; i < 100 && !sign.isFinishing(); i++) {
            idle(1);
        }
        assertTrue("signed in", sign.isFinishing());
        // Home is built directly rather than taken from the sign-in screen's started intent.
        return Robolectric.buildActivity(Home_Activity.class).setup().get();
    }

    /** The screen the activity starts next (waits on the main looper, bounded), created and shown. */
    static <T extends Activity> T next(Activity a, Class<T> type) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each call to next consumes
        // exactly one started screen; up to 200 rounds gives about 10 s.
        Intent next = shadowOf(a).getNextStartedActivity();
        for (int i = 0; i < 200 && next == null; i++) {
            idle(1);
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + a.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The captured intent is passed on so the new screen gets the extras the caller put in.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Each round runs what is queued on the main looper, then sleeps 50 ms so worker threads can
     * post their results for the next round.
     */
    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static RecyclerView list(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Without a measure and layout pass the RecyclerView binds no children and getChildAt
        // returns null; a fixed 1080x1920 size makes the first rows exist for clicking.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown dialog that holds the view, once it is up (bounded wait): a loading dialog may be up before it. */
    static Dialog dialog(int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from the newest dialog back, and isShowing skips dismissed ones, so a loading
            // dialog closed earlier is passed over.
            for (int k = shown.size() - 1; k >= 0; k--) {
                if (shown.get(k).isShowing() && shown.get(k).findViewById(id) != null) {
                    return shown.get(k);
                }
            }
            idle(1);
        }
        // The resource entry name makes the failure message readable instead of a bare id.
        throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Types the PIN into the app's password dialog once it is up (bounded wait) and confirms it. */
    static void enterPin(String pin) throws InterruptedException {
        Dialog d = dialog(R.id.et_pwd);
        ((EditText) d.findViewById(R.id.et_pwd)).setText(pin);
        d.findViewById(R.id.tv_commit_pwd).performClick();
    }

    /** islg=0: picks the gun, types the amount once the gun's oil and price are in, and goes on to OrderSure. */
    static OrderSure_Activity typedOrder(OilGunNumList_Activity guns, int gunPosition, String money) throws InterruptedException {
        // The position is the index among laid-out children, so 0 is the first gun shown.
        list(guns, R.id.rv_gunNum).getChildAt(gunPosition).performClick();
        // The price label ends in 元/升 only once the gun's oil and price are loaded; the amount is
        // typed after that.
        for (int i = 0; i < 100 && !text(guns, R.id.tv_oilPrice).endsWith("元/升"); i++) {
            idle(1);
        }
        ((EditText) guns.findViewById(R.id.et_oilMoney)).setText(money);
        guns.findViewById(R.id.wx_pay).performClick();
        OrderSure_Activity sure = next(guns, OrderSure_Activity.class);
        // About 1 s for OrderSure to fetch and show the order's discounts before callers read its
        // labels.
        idle(20);
        return sure;
    }

    /**
     * Parses a fresh snapshot on each call, so repeated calls see changes made in between.
     */
    static JSONObject backend() throws Exception {
        return JSON.parseObject(Station.backendState());
    }

    @Test
    public void memberCodeOrderWithoutRposGetsTheOrderCentreDiscount() throws Exception {
        Activity home = start(false);
        Terminal.scanCode = "9100000000000001"; // member M0001's code
        home.findViewById(R.id.vip_scan).performClick();
        OrderSure_Activity sure = typedOrder(next(home, OilGunNumList_Activity.class), 0, "150");
        // gun 1 pumps 92# at 7.50: 20 L; member discount 0.30/L = 6.00, best coupon 10.00
        assertEquals("[01号枪] 92#汽油", text(sure, R.id.tv_oilName));
        assertEquals("￥150.00", text(sure, R.id.tv_money));
        assertEquals("[已选1张]", text(sure, R.id.tv_couponCount));
        assertEquals("￥-6.00", text(sure, R.id.tv_money_discount));
        // 150.00 less the 6.00 member discount and the 10.00 coupon gives 134.00.
        assertEquals("￥134.00", text(sure, R.id.tv_payMoney_reality));
    }

    @Test
    public void pumpOrderWithScannedGoodsReachesOrderSure() throws Exception {
        Activity home = start(true);
        home.findViewById(R.id.common_consume).performClick();
        OilGunNumList_Activity guns = next(home, OilGunNumList_Activity.class);
        list(guns, R.id.rv_gunNum).getChildAt(2).performClick(); // gun 3
        RecyclerView orders = guns.findViewById(R.id.rl_oilList);
        // Gun 3's pump orders load asynchronously; the wait ends once any appear, and exactly one
        // is expected.
        for (int i = 0; i < 100 && orders.getAdapter().getItemCount() == 0; i++) {
            idle(1);
        }
        assertEquals(1, orders.getAdapter().getItemCount());
        list(guns, R.id.rl_oilList).getChildAt(0).performClick();
        AddGoods_Activity goods = next(guns, AddGoods_Activity.class);
        idle(20);
        // Entry 2 of pumpOrders is gun 3's, and it must be locked once its order is taken into
        // AddGoods.
        assertTrue(backend().getJSONArray("pumpOrders").getJSONObject(2).getBooleanValue("locked"));
        assertEquals("[03号枪] 95#汽油车用油", text(goods, R.id.tv_oil_type_name));
        assertEquals("￥200.00", text(goods, R.id.tv_Amount));
        Terminal.scanCode = "6901234567892"; // 矿泉水 2.00
        goods.findViewById(R.id.tv_titleRight).performClick();
        // The scan reply is asynchronous: the total becomes 200.00 fuel plus 2.00 water only after
        // it arrives.
        for (int i = 0; i < 100 && !text(goods, R.id.tv_Amount).equals("￥202.00"); i++) {
            idle(1);
        }
        assertEquals("￥202.00", text(goods, R.id.tv_Amount));
        goods.findViewById(R.id.tv_settle_accounts).performClick();
        OrderSure_Activity sure = next(goods, OrderSure_Activity.class);
        assertEquals("×2.0", text(sure, R.id.tv_goods_count));
        // In this pump-order flow the label holds the amount without the ￥ sign that the
        // typed-amount test expects.
        assertEquals("202.00", text(sure, R.id.tv_payMoney_reality));
    }
}
