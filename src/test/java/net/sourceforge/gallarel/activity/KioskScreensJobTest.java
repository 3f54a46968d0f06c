/*
 * Drives the kiosk's secondary screens under Robolectric, one activity at a time, and checks each
 * against the widgets it fills, the toasts it shows and the JSON state that Station.backendState
 * reports. Each test opens a screen with an intent, pokes its views or sends it a broadcast, then
 * polls with until for the asynchronous result before asserting. setUp prepares the backend before
 * every test, and tearDown clears the card presented on the 680 and tears down the home activity
 * if a test started one. The second test also opens a local socket to the server test screen and
 * shuts that server down through reflection afterwards.
 */
package net.sourceforge.gallarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Activity.ServerTestActivity;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

/** K3: the kiosk's other screens, each opened and doing its request against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class KioskScreensJobTest {
    /**
     * Only the first test assigns this, so tearDown must tolerate null.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        // The backend is prepared and reset before each test so that state() lists, such as
        // pumpOrders or evaluations, start fresh and index 0 refers to this test's entry.
        Station.backend();
        Station.setUp(true);
        Kiosk.resetBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Presenting nothing on the 680 clears the card left by the recharge step, so that a later
        // test does not read it.
        Kiosk.presentOn680(null, null);
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so views exist and onCreate
     * requests have been issued when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject state() throws Exception {
        return JSON.parseObject(Station.backendState());
    }

    /**
     * Callers poll here because the screens answer on background threads; the boolean is asserted
     * true, so a condition that never holds fails the test.
     */
    private static boolean until(Callable<Boolean> condition) throws Exception {
        return Kiosk.until(condition);
    }

    @Test
    public void payAndCardScreensOpenAndDoTheirRequests() throws Exception {
        // non-member pay (home module 100088): the kiosk's QR registers the customer's phone, which then pays as member
        home = Kiosk.startHome();
        // The value 2 is passed to Kiosk.tap to pick the home entry named above; the returned
        // intent is replayed into the register screen.
        Intent guest = Kiosk.tap(home.get(), 2);
        final Activity register = open(Activity_NoVipPayDescripe.class, guest);
        String qr = Urls.Host + "/bigscreen/scanRegister?sbxid=&stationcode=" + Station.CODE + "&deceiveid="
                + MyApplication.spm.getValue("deviceId", String.class) + "&openid=wx-openid-0001";
        // getResponseCode sends the request, so this line performs the scan registration, not
        // merely builds a URL.
        assertEquals(200, ((HttpURLConnection) new URL(qr).openConnection()).getResponseCode());
        // A fixed 15-second wait on the test thread gives the register screen's background work
        // time before the next screen is expected.
        Thread.sleep(15000);
        Activity fuelOrder = Kiosk.next(register, Activity_FuleOrder.class);
        PayContentBean pay = (PayContentBean) fuelOrder.getIntent().getSerializableExtra("paycontentbean");
        assertEquals(1, pay.paytype);
        assertEquals("张三", pay.cardInfo.username);
        assertEquals(1200, (int) pay.cardInfo.cardBans);
        // Once the registration has been consumed, the backend's pending list is empty again.
        assertEquals(0, state().getJSONArray("kioskRegistrations").size());

        // value-card recharge: the 680 reads the card, the recharge tiers come from the server
        Kiosk.presentOn680("6228480000000000001", "123456");
        Activity verify = Robolectric.buildActivity(Activity_ValueCard_Verification.class).setup().get();
        final Activity recharge = Kiosk.next(verify, Activity_ValueCard_Recharge.class);
        // Three tiers are expected from the server; the adapter may still be null while the
        // request is running.
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView tiers = recharge.findViewById(R.id.recyclerView_money);
                return tiers.getAdapter() != null && tiers.getAdapter().getItemCount() == 3;
            }
        }));
        assertEquals("￥500.0", text(recharge, R.id.tv_cardbalance));

        // code payment of a locked pump order: the scanned code pays it
        OrderBean order = new OrderBean();
        order.payway = "07";
        order.gunno = "01";
        order.oilname = "92#汽油   ";
        order.tradeno = "P20240101000001     ";
        order.tradetime = "20240101080000";
        order.amount = "00040000";
        order.money = "00030000";
        order.price = "00000750";
        order.stationname = Station.NAME;
        Activity scanPay = open(Activity_ScanPay.class, new Intent().putExtra("orderbean", order));
        scanPay.sendBroadcast(new Intent("sendscanresult").putExtra("scanresult", "134567890123456789"));
        assertNotNull(Kiosk.next(scanPay, Activity_PaySuccess.class));
        JSONObject st = state();
        // After the scanned code pays, the locked order's status reads "2", and the payer recorded
        // is the scanned code itself.
        assertEquals("2", st.getJSONArray("pumpOrders").getJSONObject(0).getString("status"));
        assertEquals("134567890123456789", st.getJSONArray("rposPayments").getJSONObject(0).getString("payer"));

        // the ISO8583 test screen signs in at the card host
        Activity iso = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((EditText) iso.findViewById(R.id.et_workerNo)).setText("99");
        ((EditText) iso.findViewById(R.id.et_banci)).setText("1");
        ((EditText) iso.findViewById(R.id.et_date)).setText("20260101");
        iso.findViewById(R.id.bt_singIns).performClick();
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "签到成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // a sale, then 充值 reverses it: the sale keeps its trace number for the reversal, whose approval is no sign-in
        ViewGroup keys = (ViewGroup) iso.findViewById(R.id.bt_singIns).getParent();
        // sysNo is the saved trace counter; reading it before the sale lets the next assert prove
        // that one sale advances it by exactly one.
        int trace = MyApplication.spm.getIntValue("sysNo");
        // Buttons are reached by index within the sign-in button's parent, so reordering that
        // layout changes which action fires.
        keys.getChildAt(5).performClick(); // 消费
        assertEquals(trace + 1, MyApplication.spm.getIntValue("sysNo"));
        // This waits for the sale's toast to replace the sign-in one, so the later reversal toast
        // cannot be confused with a stale message.
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"签到成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        keys.getChildAt(7).performClick(); // 充值
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "冲正成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void contentScreensOpenAndDoTheirRequests() throws Exception {
        // a second-level page by its alias, whose web item opens the web client
        final Activity second = open(Activity_SecondLevel.class, new Intent().putExtra("alias", "coupon"));
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.findViewById(R.id.gv1024) != null;
            }
        }));
        GridView items = second.findViewById(R.id.gv1024);
        items.getAdapter().getView(0, null, items).performClick();
        // The grid item starts its page for a result; the shadow hands back that intent so it can
        // be replayed into the web client.
        Intent page = shadowOf(second).getNextStartedActivityForResult().intent;
        Activity web = open(Activity_WebClient.class, page);
        WebView view = web.findViewById(R.id.wv_addoilcardrecharge);
        assertEquals("https://shop.example/coupon/newcomer", shadowOf(view).getLastLoadedUrl());
        // The client hook is called directly with an app URL, and the web screen is expected to
        // start an activity whose action is the code in para.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "app://type=newpage&para={\"code\":\"100088\",\"isnative\":true,\"isopen\":true}");
        assertEquals("100088", shadowOf(web).getNextStartedActivityForResult().intent.getAction());

        // scan-to-buy goods, its example, and the coupon centre, from the server's lists
        final Activity shop = open(Activity_ScanShop.class, new Intent());
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pages = shop.findViewById(R.id.viewpager);
                return pages.getAdapter() != null && pages.getAdapter().getCount() == 1;
            }
        }));
        // The example screen's pager is checked right after setup with no polling, so its single
        // page must be present synchronously.
        assertEquals(1, ((ViewPager) open(Activity_ScanShop_Example.class, new Intent()).findViewById(R.id.viewpager)).getAdapter().getCount());
        final Activity coupons = open(Activity_ObtainCouponCenter.class, new Intent());
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) coupons.findViewById(R.id.lv_data)).getAdapter().getCount() == 1;
            }
        }));

        // the station introduction (fetched when not kept) and its evaluation
        MyApplication.spm.setValue("stationinfo", "", String.class);
        final Activity intro = open(Activity_StationIntro.class, new Intent());
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Station.NAME.equals(text(intro, R.id.tv_introTitle));
            }
        }));
        intro.findViewById(R.id.iv_evaluate).performClick();
        final Activity evaluate = Kiosk.next(intro, Activity_StationEvaluate.class);
        final GridView types = evaluate.findViewById(R.id.gv_evaluatetype);
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getAdapter().getCount() == 3;
            }
        }));
        ((RatingBar) types.getAdapter().getView(0, null, types).findViewById(R.id.rb_grade)).setRating(4);
        evaluate.findViewById(R.id.ib_submit).performClick();
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The evaluate screen finishing is the signal that the submit request completed.
                return evaluate.isFinishing();
            }
        }));
        assertEquals("4.0", state().getJSONArray("evaluations").getJSONObject(0).getString("total_grade"));

        // the cached large ads in a pager, the coupon guide, the version check (no update)
        MyApplication.spm.setValue("adcache_LARGEAD", "[{\"imageurl\":\"ad1.jpg\"},{\"imageurl\":\"ad2.jpg\"}]", String.class);
        // The finally block empties the ad cache even if the assert fails, so other screens do not
        // show these two entries.
        try {
            assertEquals(2, ((ViewPager) open(Activity_ViewPager.class, new Intent()).findViewById(R.id.viewpager_main)).getAdapter().getCount());
        } finally {
            MyApplication.spm.setValue("adcache_LARGEAD", "", String.class);
        }
        assertNotNull(open(Ativity_Coupon_CancleGuide.class, new Intent()).findViewById(R.id.tips));
        Activity_BaseVersionUpdate_2 version = open(Activity_BaseVersionUpdate_2.class, new Intent());
        // Passing true asks for a visible result; with no newer version the toast says the current
        // one is latest.
        version.checkVersionUpdate(true);
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前版本已经是最新版本".equals(Kiosk.toast());
            }
        }));

        // the server test screen: a station client's line shows, and a tap answers it
        final Activity server = open(ServerTestActivity.class, new Intent());
        // The half-second pause gives the screen's server time before the socket connects to local
        // port 8888; connecting too early would be refused.
        Thread.sleep(500);
        Socket client = new Socket("127.0.0.1", 8888);
        try {
            OutputStream out = client.getOutputStream();
            out.write("hello server".getBytes("UTF-8"));
            out.flush();
            assertTrue(until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The screen shows the received bytes in an encoded form, so the expected text
                    // is this fixed string rather than the words written above.
                    return "68656C6C6F20736572766572".equals(text(server, R.id.text));
                }
            }));
            server.findViewById(R.id.button_send).performClick();
            // Without a timeout the read below could block forever if the button sends nothing;
            // with it, the read fails after 5 seconds.
            client.setSoTimeout(5000);
            byte[] got = new byte[64];
            int n = client.getInputStream().read(got);
            // A single read of up to 64 bytes is compared with what the screen says it sent, using
            // n so unused buffer bytes are ignored.
            assertEquals(text(server, R.id.tv_sever_send), new String(got, 0, n, "UTF-8"));
        } finally {
            client.close();
            // The server sits in a private field, so reflection is the way to reach it and
            // disconnect, releasing port 8888 for later runs.
            java.lang.reflect.Field f = ServerTestActivity.class.getDeclaredField("minaServer");
            f.setAccessible(true);
            ((com.quadevex.gallarel_mobile.module.server.MinaServer) f.get(server)).disConnect();
        }
    }
}
