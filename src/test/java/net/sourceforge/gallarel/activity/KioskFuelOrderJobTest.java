/*
 * Runs the kiosk fuel payment in Robolectric. It starts from a home pay module with a card on the
 * 680 reader and goes through the card read, gun 1's pump orders and the merchant goods step. It
 * ends at order confirmation and then value-card, points or WeChat payment. Before each test the
 * station and kiosk backends and the printer output are reset; after each test the card is
 * withdrawn and the home is destroyed. fuelOrder, gunOneOrder and orderSure build on each other,
 * each returning the screen the next step starts from. Results are read from screen text, dialogs,
 * toasts, print files and the backend's JSON state.
 */
package net.sourceforge.gallarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.N900_Device.util.N900DeviceStateUtils;
import net.sourceforge.gallarel.bean.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import terminal.Terminal;

/** K2: a fuel order on the kiosk, from the home's pay modules through the pump order, goods, coupon and payment. */
@RunWith(RobolectricTestRunner.class)
public class KioskFuelOrderJobTest {
    /**
     * Card for value-card payment; its member starts with a 500 balance.
     */
    private static final String VALUE_CARD = "6228480000000000001";
    /**
     * Card whose member starts with 1200 points.
     */
    private static final String POINTS_CARD = "6228480000000000002";
    /**
     * Kept so tearDown can pause, stop and destroy the home a test started.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        Station.backend();
        Station.setUp(true);
        Kiosk.resetBackend();
        Kiosk.newPrinterLine();
    }

    @After
    public void tearDown() throws Exception {
        // Withdraws the card so it does not carry over into the next test.
        Kiosk.presentOn680(null, null);
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view's text equals the given text exactly and returns Kiosk.until's result,
     * which callers assert.
     */
    private static boolean until(final Activity a, final int id, final String text) throws Exception {
        return Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, id).equals(text);
            }
        });
    }

    private static JSONObject member(String card) throws Exception {
        // Picks the first member whose serialized JSON contains the card number anywhere; null
        // when none does.
        for (Object m : JSON.parseObject(Station.backendState()).getJSONArray("members")) {
            if (JSON.toJSONString(m).contains(card)) {
                return (JSONObject) m;
            }
        }
        return null;
    }

    /** Home module (0 member, 1 value card) with a card on the 680, to the pump orders. */
    private Activity fuelOrder(int module, String card, String pin) throws Exception {
        home = Kiosk.startHome();
        Kiosk.presentOn680(card, pin);
        // Kiosk.tap returns the intent the tapped module would start, so the read-card screen is
        // built from it here.
        Activity readCard = org.robolectric.Robolectric.buildActivity(Activity_ReadCardInfo.class, Kiosk.tap(home.get(), module)).setup().get();
        return Kiosk.next(readCard, Activity_FuleOrder.class);
    }

    /** Gun 1 tapped; its pump orders (one unpaid, one still fuelling) once shown. */
    private static ListView gunOne(Activity fuelOrder) throws Exception {
        GridView guns = fuelOrder.findViewById(R.id.gv_gunnum);
        // Builds position 0's view and passes it to performItemClick to tap the first gun.
        guns.performItemClick(guns.getAdapter().getView(0, null, guns), 0, 0);
        final ListView orders = fuelOrder.findViewById(R.id.lv_order);
        // Waits until the gun's list holds exactly two orders.
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.getAdapter().getCount() == 2;
            }
        }));
        return orders;
    }

    /** ... and the position of the one in the given status, tapped. */
    private static int gunOneOrder(Activity fuelOrder, String status) throws Exception {
        ListView orders = gunOne(fuelOrder);
        int at = 0;
        // Scans from position 0 for the order in the given status; the tests use "1" for the
        // unpaid order and "0" for the one still fuelling.
        while (!status.equals(((OrderBean) orders.getAdapter().getItem(at)).status)) {
            at++;
        }
        orders.performItemClick(orders.getAdapter().getView(at, null, orders), at, 0);
        return at;
    }

    private static double money(String shown) {
        // Keeps only digits and dots, so "￥180.0" gives 180.0.
        return Double.parseDouble(shown.replaceAll("[^0-9.]", ""));
    }

    /** ... then gun 1's unpaid order, locked, its goods order, to the order confirmation with the best coupon chosen. */
    private Activity orderSure(int module, String card, String pin) throws Exception {
        Activity fuelOrder = fuelOrder(module, card, pin);
        gunOneOrder(fuelOrder, "1");
        // Confirms the lock dialog for the unpaid order.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure).performClick();
        final Activity merchant = Kiosk.next(fuelOrder, Activity_SelectMerchant.class);
        // Waits until the merchant screen's discount has loaded, meaning it no longer reads 优惠: 0.
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(merchant, R.id.tv_privilegemoney).equals("优惠: 0");
            }
        }));
        merchant.findViewById(R.id.tv_nextstep).performClick();
        Activity sure = Kiosk.next(merchant, Activity_OrderSure.class);
        // The confirmation chooses a coupon asynchronously; 已选择 means it has been chosen.
        assertTrue(until(sure, R.id.tv_couponselectstate, "已选择"));
        return sure;
    }

    @Test
    public void fuelOrderPaidWithAValueCardEndsOnPaySuccessWithAPrint() throws Exception {
        Activity sure = orderSure(1, VALUE_CARD, "123456");
        assertEquals("￥500.0", text(sure, R.id.tv_cardmoney));
        // The amount due is read from the screen, so the balance checks follow whatever the
        // confirmation computed.
        double paid = money(text(sure, R.id.tv_shishou));
        // the best of the member's coupons for a 200.00 order: 满200减20
        assertEquals("-20.0", text(sure, R.id.tv_privilegecoupon));
        sure.findViewById(R.id.iv_sure).performClick();

        Activity paying = Kiosk.next(sure, Activity_Paying.class);
        final Activity success = Kiosk.next(paying, Activity_PaySuccess_New.class);
        // The shown balance is String.valueOf of the double 500 − paid.
        assertEquals(String.valueOf(500 - paid), text(success, R.id.tv_cardmoney));
        // After the success dialog is confirmed, the test waits for exactly one print file.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Kiosk.prints(success).length == 1;
            }
        }));
        String receipt = new String(Files.readAllBytes(Kiosk.prints(success)[0].toPath()), "UTF-8");
        // The receipt must hold the station name, the goods, a value-card line with the paid
        // amount to two decimals after spaces, and an invoice path.
        assertTrue(receipt, receipt.contains("油站名称：" + Station.NAME) && receipt.contains("92#汽油")
                && receipt.matches("(?s).*储值卡支付 +" + String.format("%.2f", paid) + ".*") && receipt.contains("/invoice/"));

        JSONObject state = JSON.parseObject(Station.backendState());
        // The backend balance must be within 0.001 of 500 − paid.
        assertEquals(500 - paid, member(VALUE_CARD).getJSONArray("cards").getJSONObject(0).getDoubleValue("balance"), 0.001);
        // Payment sets the first pump order to status 2 and the second coupon to state 1.
        assertEquals("2", state.getJSONArray("pumpOrders").getJSONObject(0).getString("status"));
        assertEquals("1", state.getJSONArray("coupons").getJSONObject(1).getString("state"));
    }

    @Test
    public void aWrongPinOnThe680FailsThePaymentAndKeepsTheBalance() throws Exception {
        // Wrong PIN: the other tests present this card with 123456.
        Activity sure = orderSure(1, VALUE_CARD, "000000");
        sure.findViewById(R.id.iv_sure).performClick();
        Activity paying = Kiosk.next(sure, Activity_Paying.class);
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the dialog and its message view are checked for null, since not every
                // dialog has that view.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                        && "支付失败，请重新操作".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
            }
        }));
        // No success screen was started, and the balance stays 500.00, compared as a plain
        // BigDecimal string.
        assertNull(org.robolectric.Shadows.shadowOf(paying).getNextStartedActivity());
        assertEquals("500.00", member(VALUE_CARD).getJSONArray("cards").getJSONObject(0).getBigDecimal("balance").toPlainString());
    }

    @Test
    public void pointsPayPartOfTheOrderAndLeaveTheRestToSettle() throws Exception {
        Activity sure = orderSure(0, POINTS_CARD, "123456");
        assertEquals("1200", text(sure, R.id.tv_cardmoney));
        double due = money(text(sure, R.id.tv_shishou));
        sure.findViewById(R.id.iv_integralpay).performClick();
        Activity points = Kiosk.next(sure, Activity_Paying_JiFenPay.class);
        ((EditText) points.findViewById(R.id.et_integralpaynum)).setText("1000");
        points.findViewById(R.id.iv_commit).performClick();
        // 1000 points pay 10.00, so the unpaid amount is due − 10 rounded to cents: a due of 180.0
        // leaves 170.0.
        assertTrue(until(points, R.id.tv_nopaymoney, "尚未结算金额: " + Math.round((due - 10) * 100) / 100.0));
        // 1200 − 1000 leaves 200 points, on screen and in the backend.
        assertEquals("200", text(points, R.id.tv_cardmoney));
        assertEquals(200, member(POINTS_CARD).getIntValue("points"));
    }

    @Test
    public void aSwipeThatGivesNoCardNumberAsksForAnotherSwipe() throws Exception {
        home = Kiosk.startHome();
        Activity readCard = org.robolectric.Robolectric.buildActivity(Activity_ReadCardInfo.class, Kiosk.tap(home.get(), 0)).setup().get();
        // no card on the 680; then a swipe with an empty second track and no third
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "读卡失败。".equals(Kiosk.toast());
            }
        }));
        N900DeviceStateUtils.processingUnLock(); // as the finished init screen's destroy does in the app
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty track 2 makes the next swipe give no card number; finally puts null back for
        // other tests.
        Terminal.track2 = "";
        try {
            // The keys row is the fourth child of the tip text's parent.
            ViewGroup keys = (ViewGroup) ((ViewGroup) readCard.findViewById(R.id.tv_tipscontent).getParent()).getChildAt(3);
            keys.getChildAt(1).performClick(); // 读卡登录
            assertTrue(Kiosk.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "卡号获取失败，请重新刷卡".equals(Kiosk.toast());
                }
            }));
        } finally {
            Terminal.track2 = null;
        }
    }

    @Test
    public void anOrderStillFuellingIsNotOfferedForPayment() throws Exception {
        Activity fuelOrder = fuelOrder(1, VALUE_CARD, "123456");
        // Tapping the status "0" order shows the fuelling toast and no order-confirmation dialog.
        gunOneOrder(fuelOrder, "0");
        assertEquals("正在加油中，请稍后。", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof net.sourceforge.gallarel.publicdialog.Dialog_FuleOrderSure);
    }

    @Test
    public void whileAnOrderIsFuellingTheGunsOrdersAreFetchedAgain() throws Exception {
        ListView orders = gunOne(fuelOrder(1, VALUE_CARD, "123456"));
        // Counts the dialogs shown so far; a new one means the poll fetched the orders again.
        final int shown = ShadowDialog.getShownDialogs().size();
        // the 5 s poll fetches the orders again, with its progress dialog
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getShownDialogs().size() > shown;
            }
        }));
        // Then waits until that progress dialog has closed.
        assertTrue(Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        // tapping an order stops the poll
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
    }

    @Test
    public void nextOnAWeChatPaymentStartsNoCardSaleBesideTheCodeScan() throws Exception {
        Activity sure = orderSure(1, VALUE_CARD, "123456");
        // WeChat path: coupon description screen, then pay, then next on the code-scan screen.
        sure.findViewById(R.id.iv_wxpay).performClick();
        Activity favorable = Kiosk.next(sure, Activity_Paying_FavorableDes.class);
        favorable.findViewById(R.id.bt_pay).performClick();
        Activity paying = Kiosk.next(favorable, Activity_Paying.class);
        paying.findViewById(R.id.tv_nextstep).performClick();
        // a card sale sent alongside would come back from the card host as a toast of its answer
        Kiosk.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"正在支付中...".equals(Kiosk.toast());
            }
        });
        // The toast still reading 正在支付中... shows that no card-host answer arrived.
        assertEquals("正在支付中...", Kiosk.toast());
    }
}
