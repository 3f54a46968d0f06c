/*
 * Drives the Home screen in Robolectric to check shift work end to end: signing in to the card
 * host, querying the sign-in and settling a shift. Before each test the backend and station are
 * set up and the saved sign-in keys are cleared. Tests then tap Home tiles by label and rebuild
 * each started screen from its intent. They wait on the main looper for replies before reading
 * screen text, preferences, local SQLite tables and the backend's JSON state. Orders are written
 * straight through the app's DAO, so handover totals are checked without running a payment.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shift jobs from Home: sign-in (card-host logon), sign-in query (card system), shift handover with its report. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobsTest {
    /**
     * Business day in yyyyMMdd form, taken once per test; the typed sign-in date and the saved
     * signInDate are compared against it.
     */
    private final String today = MyTime.getTime_yyyyMMdd();
    private Activity home;

    @Before
    public void start() throws Exception {
        // Order matters: backend and station setup run before Home is built, so the Home activity
        // starts against them.
        Station.backend();
        // Robolectric will refuse to bind to this service action, so the app's bind attempt fails
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.dorsaza.appstore.action.OPEN_API_UPDATE");
        // Called with false here; the recharge test calls it again with true for the 充值 tile.
        Station.setUp(false);
        // Clearing these three keys makes every test start unsigned, so the money tiles stay
        // locked until a test signs in.
        for (String key : new String[]{"sign_in", "signInDate", "signInBan"}) {
            MyApplication.spm.deleteKey(key);
        }
        // setup() runs create, start and resume, so the tile grid exists for tapTile.
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
    }

    @Test
    public void signInReachesTheHostAndUnlocksTheMoneyTiles() throws Exception {
        // Before any sign-in the consume tile only shows a toast and starts no screen.
        home.findViewById(R.id.common_consume).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // signIn returns once a toast appears; the screen finishing is what marks an accepted
        // logon.
        assertTrue(signIn(today, "2").isFinishing());
        // The saved sign_in value is a fixed prefix followed by the hex of "012" plus the day.
        assertEquals("0011" + StringUtils.string2Hex("012" + today), MyApplication.spm.getValue("sign_in", String.class));
        assertEquals(today, MyApplication.spm.getValue("signInDate", String.class));
        assertEquals("2", MyApplication.spm.getValue("signInBan", String.class));
        // The backend appends each logon to signIns; status 0 is the state after logon, and the
        // handover tests see 1 afterwards.
        JSONObject logon = last(JSON.parseObject(Station.backendState()).getJSONArray("signIns"));
        assertEquals("10000001", logon.getString("terminal"));
        assertEquals(today + "/2/0", logon.getString("workday") + "/" + logon.getString("shift") + "/" + logon.getString("status"));
        // A successful sign-in also fills limit_goods; rows are read as
        // goods_no/goods_type/goods_name in cursor order.
        List<String> limits = new ArrayList<>();
        try (SQLiteDatabase db = DbMangerUtils.openDB();
             Cursor c = db.rawQuery("select goods_no, goods_type, goods_name from limit_goods", null)) {
            while (c.moveToNext()) {
                limits.add(c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2));
            }
        }
        assertEquals("[1/2/92#汽油, 2/1/0#柴油]", limits.toString());

        // Once signed in, the same tile opens the gun list instead of the toast.
        home.findViewById(R.id.common_consume).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OilGunNumList_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLogonTheHostRefusesShowsItsMessageAndLeavesNoSignIn() throws Exception {
        // Now plus 24 h in milliseconds gives tomorrow's date, which the host refuses with its
        // business-day message.
        String tomorrow = MyTime.getTime_yyyyMMdd(System.currentTimeMillis() + 24 * 3600 * 1000L);
        Activity screen = signIn(tomorrow, "1");
        // A refused logon keeps the screen open, saves no sign_in and leaves no shift for that day
        // in the backend.
        assertFalse(screen.isFinishing());
        assertEquals("营业日期或班次错", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(MyApplication.spm.getValue("sign_in", String.class)));
        assertFalse(Station.backendState().contains("\"workday\":\"" + tomorrow + "\""));
    }

    @Test
    public void signInQueryShowsTheStandInsShift() throws Exception {
        // Signs in directly, without the sign-in screen; the query below then shows shift 1.
        Station.signIn();
        Activity other = tapTile("其他操作");
        other.findViewById(R.id.tv_signIn).performClick();
        ShadowLooper.idleMainLooper();
        final Activity query = next(other);
        final TextView state = query.findViewById(R.id.tv_ban_state);
        // The state field is filled by an asynchronous reply, so it is polled until non-empty
        // before any field is read.
        waitFor(() -> state.getText().length() > 0);
        assertEquals(Station.CODE, text(query, R.id.tv_station_code));
        assertEquals(Station.NAME, text(query, R.id.tv_station_name));
        // yyyyMMdd is shown as yyyy-MM-dd: substrings 0–4, 4–6 and 6–end joined by dashes.
        assertEquals(today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6), text(query, R.id.tv_signIn_date));
        assertEquals("1", text(query, R.id.tv_signIn_ban));
        assertEquals("未班结", state.getText().toString());
    }

    @Test
    public void handoverTotalsTheShiftPerPayWaySettlesAndPrintsTheReport() throws Exception {
        signIn(today, "3");
        // Two orders on shift 3: pay way 04 for 50.00 (shown as 现金支付) and 02 for 100.00 (shown as
        // 银联商务).
        order("H3-1", "04", "50.00");
        order("H3-2", "02", "100.00");
        try (SQLiteDatabase db = DbMangerUtils.openDB()) {
            // A pending journal row for H3-2; the handover uploads it to the backend and deletes
            // it locally, as checked at the end.
            db.execSQL("insert into journal_account ('orderId','order_datas','upload_to_sys') values (?,?,?) ",
                    new String[]{"H3-2", "{\"ORDER_ID\":\"H3-2\"}", "VIP_SYS"});
        }
        Activity banJie = tapTile("班结");
        // Count 2 and total 150.00 = 50.00 + 100.00.
        assertEquals("2", text(banJie, R.id.tv_count_banjie));
        assertEquals("150.00", text(banJie, R.id.tv_account_money_banjie));
        RecyclerView rows = banJie.findViewById(R.id.rv_banjie);
        // A RecyclerView has no child views until measured and laid out, so layout runs before
        // rows are read.
        layout(rows);
        assertEquals("现金支付笔数 50.00", row(rows, 0));
        assertEquals("银联商务笔数 100.00", row(rows, 1));
        // Tapping the 银联商务 row opens its breakdown, which here holds one 银行卡支付 line of 100.00.
        rows.getChildAt(1).performClick();
        Activity detail = next(banJie);
        RecyclerView detailRows = detail.findViewById(R.id.rv_banJiePayDetail);
        layout(detailRows);
        assertEquals(1, detailRows.getChildCount());
        assertEquals("银行卡支付笔数 100.00", row(detailRows, 0));

        Activity report = settle(banJie);
        // The per-pay-way list arrives as a serializable extra with amounts as 50.0 and 100.0,
        // while the count and money extras keep two decimals.
        List<BanJieBean2> reported = (List<BanJieBean2>) report.getIntent().getSerializableExtra("banJieList");
        assertEquals("[{xiaofei_Type='现金支付', xiaofei_Count='1', xiaofei_Money='50.0'}, "
                + "{xiaofei_Type='银联商务', xiaofei_Count='1', xiaofei_Money='100.0'}]", reported.toString());
        assertEquals("2/150.00", report.getIntent().getStringExtra("count") + "/" + report.getIntent().getStringExtra("consumeMoney"));
        // One print file, 0001.png, appears once the report prints.
        assertEquals("[0001.png]", printsOf(report));
        assertTrue(TextUtils.isEmpty(MyApplication.spm.getValue("sign_in", String.class)));
        JSONObject state = JSON.parseObject(Station.backendState());
        JSONObject shift = last(state.getJSONArray("signIns"));
        // The shift's backend record goes from status 0 after logon to 1 after handover.
        assertEquals("3/1", shift.getString("shift") + "/" + shift.getString("status"));
        // F63: 28 zero digits, then the count (3 digits) and amount (12 digits, in fen) of the shift
        assertEquals("002000000015000", shift.getString("totals").substring(28, 43));
        // The journal row reached the backend, and the query below shows it was removed locally.
        assertTrue(state.getJSONArray("journal").toString().contains("H3-2"));
        try (SQLiteDatabase db = DbMangerUtils.openDB();
             Cursor c = db.rawQuery("select * from journal_account where orderId = ?", new String[]{"H3-2"})) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void handoverNeedsASignInAndSettlesAShiftWithNoOrdersAtZero() throws Exception {
        // Without a sign-in, 班结 shows 未签到 and opens no confirmation dialog.
        Activity unsigned = tapTile("班结");
        clickButton(unsigned, "班结");
        assertEquals("未签到", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        signIn(today, "4");
        Activity banJie = tapTile("班结");
        assertEquals("0", text(banJie, R.id.tv_count_banjie));
        assertEquals("0.00", text(banJie, R.id.tv_account_money_banjie));
        Activity report = settle(banJie);
        assertEquals("0/0.00", report.getIntent().getStringExtra("count") + "/" + report.getIntent().getStringExtra("consumeMoney"));
        assertEquals("[0001.png]", printsOf(report));
        JSONObject shift = last(JSON.parseObject(Station.backendState()).getJSONArray("signIns"));
        assertEquals("4/1", shift.getString("shift") + "/" + shift.getString("status"));
        // With no orders, the same slice is 000 followed by twelve zeros.
        assertEquals("000000000000000", shift.getString("totals").substring(28, 43));
        assertTrue(TextUtils.isEmpty(MyApplication.spm.getValue("sign_in", String.class)));
    }

    @Test
    public void handoverReportsTheShiftsRechargeToTheHost() throws Exception {
        Station.setUp(true); // the 充值 tile
        signIn(today, "5");
        // A 100 cash recharge is made through RechargeJobsTest's helpers before the handover.
        Activity recharge = RechargeJobsTest.rechargeScreen();
        RechargeJobsTest.quote(recharge, "100");
        recharge.findViewById(R.id.xj_pay).performClick();
        // The card-balance view appearing is taken as the sign that the recharge finished.
        waitFor(() -> recharge.findViewById(R.id.tv_cardbalance) != null);

        settle(tapTile("班结"));
        JSONObject shift = last(JSON.parseObject(Station.backendState()).getJSONArray("signIns"));
        assertEquals("5/1", shift.getString("shift") + "/" + shift.getString("status"));
        // F63 ends with the recharge count (3 digits) and amount (12 digits, in fen)
        assertEquals("001000000010000", shift.getString("totals").substring(73, 88));
    }

    @Test
    public void aRowBoundAgainInTheHandoverListShowsItsOwnAmountLabel() throws Exception {
        signIn(today, "6");
        // The 5.0 coupon gives the list a second row at position 1 besides the cash row at 0.
        order("H6-1", "04", "50.00", "5.0");
        RecyclerView rows = tapTile("班结").findViewById(R.id.rv_banjie);
        // the list recycles a view: the coupon row's view is bound again to the cash row
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Creating one holder by hand and binding it to position 1 and then 0 mimics recycling;
        // the label must be set again on the second bind, not kept from the first.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        assertEquals("抵扣金额", ((TextView) holder.itemView.findViewById(R.id.tv_money0)).getText().toString());
        adapter.bindViewHolder(holder, 0);
        assertEquals("交易金额", ((TextView) holder.itemView.findViewById(R.id.tv_money0)).getText().toString());
    }

    /** Home tile 签到, the day and shift typed in, 签到 tapped; the screen once the host has answered. */
    private Activity signIn(String day, String shift) throws InterruptedException {
        final Activity screen = tapTile("签到");
        ((EditText) screen.findViewById(R.id.et_signInDate)).setText(day);
        ((EditText) screen.findViewById(R.id.et_signInBan)).setText(shift);
        // Counting toasts before the tap lets the wait end on the host's reply toast, whether the
        // logon succeeds or is refused.
        final int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.bt_signIn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return screen;
    }

    /** 班结 tapped and confirmed; the report screen the payment app's shift change leads to. */
    private Activity settle(final Activity banJie) throws InterruptedException {
        // The confirmation dialog's positive button, clicked next, is what starts the settlement.
        clickButton(banJie, "班结");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the settlement has started the report screen; the toast is read only after
        // that.
        waitFor(() -> shadowOf(banJie).peekNextStartedActivity() != null);
        assertEquals("结算成功", ShadowToast.getTextOfLatestToast());
        return next(banJie);
    }

    /** A paid order as PaySuccess_Activity leaves it: this shift's date and number, through the app's OrdersDao. */
    private static void order(String id, String payWay, String money) {
        order(id, payWay, money, null);
    }

    private static void order(String id, String payWay, String money, String coupon) {
        // The sign-in date and shift are read from the saved preferences, so the order counts
        // toward the current shift; call only after signIn.
        OrdersBean o = new OrdersBean();
        o.setDiscount_coupon(coupon);
        o.setOrderid(id);
        o.setTradeNo("T" + id);
        o.setSysNO("000001");
        o.setUserName("");
        o.setConsumeTime(MyTime.getTime_1(System.currentTimeMillis()));
        o.setPayWay1(payWay);
        o.setPayWay2("");
        o.setMoney_pay(money);
        o.setMoney_jf("0.0");
        o.setMoney_total(money);
        o.setCardNum("");
        o.setCardType("");
        o.setDiscount("0.0");
        o.setStationNo(Station.CODE);
        o.setSignInDate(MyApplication.spm.getValue("signInDate", String.class));
        o.setSignInBan(MyApplication.spm.getValue("signInBan", String.class));
        o.setConsumeType(OrdersBean.OrderType.Consume.getConsumeType());
        // addOrder returning false fails the test at once.
        assertTrue(DB_Manager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getOrdersDao().addOrder(o));
    }

    private Activity tapTile(String name) {
        RecyclerView grid = home.findViewById(R.id.home_menu_recyclerView);
        // The grid's tiles exist as child views only after layout.
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text containing the name, ignoring case; the first
            // child with a match is tapped.
            grid.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                grid.getChildAt(i).performClick();
                return next(home);
            }
        }
        // Reached only when no tile's text contains the name.
        throw new AssertionError("no tile " + name);
    }

    private static void clickButton(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window; only a Button is clicked, so a title or label with the same
        // text is skipped.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The screen the activity started last, built and shown. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once; rebuilding with that intent keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View v) {
        // An exact 1000×2000 measure so lists and grids create views for their items.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    private static String row(RecyclerView rows, int i) {
        View v = rows.getChildAt(i);
        // Type and amount joined by a space, for example "现金支付笔数 50.00".
        return ((TextView) v.findViewById(R.id.tv_type)).getText() + " " + ((TextView) v.findViewById(R.id.tv_money)).getText();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JSONObject last(JSONArray list) {
        // Newest entry; an empty array gives index -1 and throws.
        return list.getJSONObject(list.size() - 1);
    }

    /** The print jobs kept by the printer stand-in, once the first has arrived. */
    private static String printsOf(Activity screen) throws InterruptedException {
        final File prints = new File(screen.getFilesDir(), "prints");
        // list() returns null while the prints directory does not exist, so both null and empty
        // keep waiting.
        waitFor(() -> prints.list() != null && prints.list().length > 0);
        // Arrays.toString gives "[0001.png]" for a single file.
        return java.util.Arrays.toString(prints.list());
    }

    /** Lets the main looper run until the condition holds (replies from the stand-ins arrive), at most ~5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms. On timeout it returns without failing, and the caller's
        // next assert reports the problem.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle after the condition holds, so work posted along with the reply has run.
        ShadowLooper.idleMainLooper();
    }
}
