/*
 * Checks the kiosk home that MainActivity builds from the backend's module layout. It covers how
 * many modules appear and which screen and pay type each module opens. It also checks that a
 * closed item opens nothing, that a web item opens the web client, and that null or "null" in the
 * layout still renders. The last test checks when an idle home switches to large ads. tearDown
 * destroys the home and puts the static idle interval back to 120.
 */
package net.sourceforge.gallarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.modulelayout.ModuleLayoutClickOperate;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** K1: the kiosk start (Activity_Pwd's back icon, Activityt_Init) and its home built from the server's module layout. */
@RunWith(RobolectricTestRunner.class)
public class KioskHomeJobTest {
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        Station.backend();
        Station.setUp(false);
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // NOOPERATETIMEINTERVAL is static, so the idle test's value of 1 must be reset to the 120
        // the first test expects.
        MainActivity.NOOPERATETIMEINTERVAL = 120;
        Thread.sleep(1100);
    }

    private GridView startHome() throws Exception {
        home = Kiosk.startHome();
        return home.get().findViewById(R.id.gv1024);
    }

    private Intent tap(GridView grid, int position) {
        // Returns the intent the tapped module would start, or null for a closed item; the grid
        // argument plays no part.
        return Kiosk.tap(home.get(), position);
    }

    private String screenOf(Intent intent) {
        // Resolves through the package manager, so an action-only intent such as 100089 maps to
        // its declared activity.
        return home.get().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void homeShowsTheServersModulesAndATapOpensItsScreen() throws Exception {
        GridView grid = startHome();
        assertEquals(120, MainActivity.NOOPERATETIMEINTERVAL);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("会员支付", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_title)).getText().toString());

        Intent opened = tap(grid, 0);
        // Module 0 starts by action, not by class, and resolves to the read-card screen titled for
        // member pay.
        assertEquals("100089", opened.getAction());
        assertEquals(Activity_ReadCardInfo.class.getName(), screenOf(opened));
        Activity readCard = Robolectric.buildActivity(Activity_ReadCardInfo.class, opened).setup().get();
        assertEquals(readCard.getString(R.string.paytitle_vip), ((TextView) readCard.findViewById(R.id.tv_paytitle)).getText().toString());
    }

    @Test
    public void moduleCodesPickTheScreenAndPayTypeAndClosedItemsStay() throws Exception {
        GridView grid = startHome();
        Intent valueCard = tap(grid, 1);
        assertEquals(Activity_ReadCardInfo.class.getName(), screenOf(valueCard));
        // The value-card module passes paytype 3 and the guest module paytype 2, in a
        // PayContentBean extra.
        assertEquals(3, ((PayContentBean) valueCard.getSerializableExtra("paycontentbean")).paytype);
        Intent guest = tap(grid, 2);
        assertEquals(Activity_NoVipPayDescripe.class.getName(), screenOf(guest));
        assertEquals(2, ((PayContentBean) guest.getSerializableExtra("paycontentbean")).paytype);
        // Position 3 is a closed item, so the tap yields no intent.
        assertNull(tap(grid, 3));

        // A hand-made open item with a weburl opens the web client for a result, carrying the url
        // as "path".
        ModuleLayoutBean.ModuleItemBean web = new ModuleLayoutBean.ModuleItemBean();
        web.isopen = true;
        web.weburl = "http://kshop.example/page";
        ModuleLayoutClickOperate.clickItem(home.get(), web, null);
        Intent page = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(Activity_WebClient.class.getName(), page.getComponent().getClassName());
        assertEquals(web.weburl, page.getStringExtra("path"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNullFieldOrTheWordNullInTheServersModulesStillShowsTheHome() throws Exception {
        // Reaches the backend's in-memory db through the system class loader and edits the first
        // layout before the home loads it.
        Map<String, Object> db = (Map<String, Object>) ClassLoader.getSystemClassLoader().loadClass("backend.StandIns").getField("db").get(null);
        Map<String, Object> module = (Map<String, Object>) ((List<Object>) db.get("modules")).get(0);
        module.put("imageurl", null);
        Map<String, Object> wash = (Map<String, Object>) ((List<Object>) module.get("list")).get(3);
        ((Map<String, Object>) wash.get("title")).put("text", "洗车 null");
        GridView grid = startHome();
        assertEquals(4, grid.getAdapter().getCount());
        // The text containing "null" is shown unchanged.
        assertEquals("洗车 null", ((TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void idleHomeSwitchesToTheLargeAdsOnlyWhenAdsAreCached() throws Exception {
        startHome();
        // Idle interval 1; after 2.5 s with no ads cached, the home starts nothing.
        MainActivity.NOOPERATETIMEINTERVAL = 1;
        Thread.sleep(2500);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // Caching one large ad makes the next idle check start Activity_LargeAD2; finally clears
        // the cache again.
        home.get().spm.setValue("adcache_LARGEAD", "[{\"imageurl\":\"ad1.jpg\",\"time\":5}]", String.class);
        try {
            Intent ad = Kiosk.next(home.get());
            assertEquals(Activity_LargeAD2.class.getName(), ad.getComponent().getClassName());
        } finally {
            home.get().spm.setValue("adcache_LARGEAD", "", String.class);
        }
    }
}
