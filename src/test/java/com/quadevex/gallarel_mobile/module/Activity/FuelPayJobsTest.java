package com.quadevex.gallarel_mobile.module.Activity;

import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.backend;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.enterPin;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.idle;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.list;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.next;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.start;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.text;
import static com.quadevex.gallarel_mobile.module.Activity.FuelOrderJobsTest.typedOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;

import terminal.Terminal;

/** D2 pay the fuel order: OrderSure_Activity's pay ways -> PaySuccess_Activity (upload, print, local rows). */
@RunWith(RobolectricTestRunner.class)
public class FuelPayJobsTest {

    /** The receipts printed so far. */
    static String[] prints() {
        String[] done = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints").list();
        return done == null ? new String[0] : done;
    }

    /** One row of mobile.db (waits, bounded, for the background save), as "col=value" pairs; null if none. */
    static String row(String sql, String... args) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            File db = RuntimeEnvironment.getApplication().getDatabasePath("mobile.db");
            if (!db.exists()) {
                idle(1);
                continue;
            }
            Cursor c = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY).rawQuery(sql, args);
            try {
                if (c.moveToFirst()) {
                    StringBuilder sb = new StringBuilder();
                    for (int k = 0; k < c.getColumnCount(); k++) {
                        sb.append(c.getColumnName(k)).append('=').append(c.getString(k)).append(';');
                    }
                    return sb.toString();
                }
            } finally {
                c.close();
            }
            idle(1);
        }
        return null;
    }

    static BigDecimal balance(String cardNo) throws Exception {
        for (Object m : backend().getJSONArray("members")) {
            for (Object c : ((JSONObject) m).getJSONArray("cards")) {
                if (((JSONObject) c).getString("cardNo").equals(cardNo)) {
                    return ((JSONObject) c).getBigDecimal("balance").setScale(2);
                }
            }
        }
        return null;
    }

    @Test
    public void cashPayOfAPumpOrderEndsOnPaySuccess() throws Exception {
        Activity home = start(true);
        home.findViewById(R.id.common_consume).performClick();
        OilGunNumList_Activity guns = next(home, OilGunNumList_Activity.class);
        list(guns, R.id.rv_gunNum).getChildAt(0).performClick(); // gun 1: 300.00 to pay, and one still pumping
        RecyclerView orders = guns.findViewById(R.id.rl_oilList);
        for (int i = 0; i < 100 && orders.getAdapter().getItemCount() == 0; i++) {
            idle(1);
        }
        list(guns, R.id.rl_oilList).getChildAt(0).performClick();
        AddGoods_Activity goods = next(guns, AddGoods_Activity.class);
        for (int i = 0; i < 100 && !text(goods, R.id.tv_Amount).equals("￥300.00"); i++) {
            idle(1);
        }
        goods.findViewById(R.id.tv_settle_accounts).performClick();
        OrderSure_Activity sure = next(goods, OrderSure_Activity.class);
        int printed = prints().length;
        sure.findViewById(R.id.xj_pay).performClick();
        PaySuccess_Activity done = next(sure, PaySuccess_Activity.class);
        for (int i = 0; i < 100 && prints().length == printed; i++) {
            idle(1);
        }
        assertEquals("receipt printed", printed + 1, prints().length);
        JSONObject rposOrder = backend().getJSONArray("rposOrders").getJSONObject(backend().getJSONArray("rposOrders").size() - 1);
        String orderId = rposOrder.getString("orderId");
        String order = row("select payWay1, money_pay, money_total from orders where orderId = ?", orderId);
        assertEquals("payWay1=04;money_pay=300;money_total=300;", order);
        assertNotNull(row("select * from order_detail where tradeNo = ? and goodsName = '92#汽油'", orderId));
        // the journal reached RPOS: the order is paid, and so is the pump order
        for (int i = 0; i < 100 && !"paid".equals(backend().getJSONArray("rposOrders").getJSONObject(
                backend().getJSONArray("rposOrders").size() - 1).getString("status")); i++) {
            idle(1);
        }
        assertEquals("04", backend().getJSONArray("rposOrders").getJSONObject(backend().getJSONArray("rposOrders").size() - 1)
                .getJSONObject("journal").getJSONArray("payDetail").getJSONObject(0).getString("payMethod"));
        assertEquals("2", backend().getJSONArray("pumpOrders").getJSONObject(0).getString("status"));
    }

    /** Reads the member's card (PIN 123456), orders the amount at gun 1 and pays it with the card; returns OrderSure. */
    static OrderSure_Activity payByCard(Activity home, String money) throws Exception {
        Terminal.icCard = new Terminal.CpuCard("6228480000000000001", "123456");
        home.findViewById(R.id.vip_readCard).performClick();
        Activity read = next(home, Home_ReadCard_Activity.class);
        enterPin("123456");
        OrderSure_Activity sure = typedOrder(next(read, OilGunNumList_Activity.class), 0, money);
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
        assertEquals("￥72.00", text(sure, R.id.tv_payMoney_reality));
        next(sure, PaySuccess_Activity.class);
        assertEquals(before.subtract(new BigDecimal("72.00")), balance("6228480000000000001"));
        for (int i = 0; i < 100 && prints().length == printed; i++) {
            idle(1);
        }
        assertEquals("receipt printed", printed + 1, prints().length);
        assertTrue(row("select payWay1, money_pay, cardNum from orders where cardNum = ?", "6228480000000000001")
                .startsWith("payWay1=01;money_pay=72;"));
    }
}
