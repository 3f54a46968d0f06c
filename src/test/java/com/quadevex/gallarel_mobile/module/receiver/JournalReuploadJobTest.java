/*
 * Checks that journal rows kept in consume_order.db are sent again when connectivity returns. Each
 * test tags its order ids with a prefix from System.nanoTime, so kept sees only that test's rows
 * even though the database is shared. stationWithKeptRows saves rows given as triples of suffix,
 * body and target system. networkReturns broadcasts a Wi-Fi connection and polls until the
 * expected number of rows remains. The test then reads the backend's recorded state to see what
 * arrived.
 */
package com.quadevex.gallarel_mobile.module.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Bean.LiuShuiBeanFromDB;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.model.OrderSure_ActivityModelImpl;
import com.solviza.smartpay.Station;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JournalReuploadJobTest {
    private final String id = "T" + System.nanoTime();

    /** The journal rows still kept for this test's orders, as "orderId/upload_to_sys". */
    private Set<String> kept() {
        Set<String> rows = new HashSet<String>();
        for (LiuShuiBeanFromDB row : DB_Manager.selectLSData()) {
            if (row.orderId.startsWith(id)) {
                rows.add(row.orderId + "/" + row.upload_to_sys);
            }
        }
        return rows;
    }

    /** The app's start has copied consume_order.db (MyApplication's init thread) and opens it. */
    private void stationWithKeptRows(String... rows) throws Exception {
        Station.backend();
        Station.setUp(true);
        File db = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/database/consume_order.db");
        // Waits up to 250 × 20 ms for the start to copy the database, because saving rows needs
        // it.
        for (int i = 0; i < 250 && !db.exists(); i++) {
            Thread.sleep(20);
        }
        // Rows come in triples, so the argument count must be a multiple of three; for example
        // "R", a body and "RPOS" saves order id + "R" for RPOS.
        for (int i = 0; i < rows.length; i += 3) {
            new OrderSure_ActivityModelImpl().saveOrderLiuShui(id + rows[i], rows[i + 1], rows[i + 2]);
        }
    }

    /** Connectivity comes back: the manifest's NetworkConnectChangedReceiver gets the broadcast. */
    private void networkReturns(int expectedLeft) throws Exception {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Stops as soon as at most expectedLeft rows remain, or after about 5 s; it asserts
        // nothing, so the test checks the count itself.
        for (int i = 0; i < 250 && kept().size() > expectedLeft; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aKeptRowIsSentAgainAndDeleted() throws Exception {
        stationWithKeptRows("R", "{\"orderId\":\"" + id + "R\",\"settleAmt\":\"100.0\"}", "RPOS",
                "V", "{\"TICKET_ID\":\"" + id + "V\",\"AMOUNT\":100.0}", "VIP_SYS",
                "P", "{\"info\":{\"orderId\":\"" + id + "P\"}}", "PAY_CENTER");
        assertEquals(3, kept().size());
        networkReturns(0);
        assertEquals(0, kept().size());
        // Each target system lands in its own list of the backend state: RPOS in rposNotices,
        // VIP_SYS in journal, PAY_CENTER in orderUploads.
        JSONObject state = JSON.parseObject(Station.backendState());
        assertTrue(state.getJSONArray("rposNotices").toJSONString().contains(id + "R"));
        assertTrue(state.getJSONArray("journal").toJSONString().contains(id + "V"));
        assertTrue(state.getJSONArray("orderUploads").toJSONString().contains(id + "P"));
    }

    @Test
    public void aRowTheServerRejectsOrNoSystemTakesStaysForTheNextTime() throws Exception {
        // The RPOS body is not JSON and no system takes KSHOP, so those two rows stay; the VIP_SYS
        // row with {} is sent and deleted, which leaves 2.
        stationWithKeptRows("R", "not json", "RPOS", "X", "{}", "KSHOP", "V", "{}", "VIP_SYS");
        networkReturns(2);
        Set<String> left = new HashSet<String>();
        left.add(id + "R/RPOS");
        left.add(id + "X/KSHOP");
        assertEquals(left, kept());
    }
}
