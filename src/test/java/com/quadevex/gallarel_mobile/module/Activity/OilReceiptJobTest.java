/*
 * Checks PrintServer, the receipt service that Home starts, over two inputs. The first is frames
 * sent to port 8188 through Station. The second is orders pushed through backend.PrintPush, whose
 * outcomes appear in the back end's printResults. Each printed receipt shows up as a file in the
 * app's files/prints directory, so the tests count that directory's entries; a refused input
 * leaves the directory missing or its count unchanged.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quadevex.gallarel_mobile.module.Service.PrintServer;
import com.solviza.smartpay.Station;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.lang.reflect.Method;

import backend.StationClient;

@RunWith(RobolectricTestRunner.class)
public class OilReceiptJobTest {
    /**
     * Null until startPrintServer runs; tearDown destroys it only when it is set.
     */
    private ServiceController<PrintServer> server;

    @After
    public void tearDown() {
        if (server != null) {
            server.destroy();
        }
    }

    /** Home starts PrintServer; the system's start of it is played here. */
    private void startPrintServer(boolean islg) throws Exception {
        // islg is passed straight to Station.setUp; the frame tests pass true and the push test
        // passes false.
        Station.backend();
        Station.setUp(islg, false, true);
        Robolectric.buildActivity(Home_Activity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Home may start other services first, so started services are taken from the queue until
        // PrintServer's intent comes up. That intent then creates and starts the service, with
        // start flags 0 and start id 1.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(PrintServer.class.getName()));
        server = Robolectric.buildService(PrintServer.class, started).create().startCommand(0, 1);
    }

    @Test
    public void a0901FramePrintsItsReceiptAndGets0902() throws Exception {
        startPrintServer(true);
        File prints = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints");
        String reply = Station.exchange(8188, StationClient.frame("0901",
                StationClient.receipt("02", "01", "92#汽油", "20240105083000", 30.25, 7.5, 226.88, 220.0)));
        assertEquals("1B420007090230301B4555", reply);
        // One new file under prints means one receipt was printed.
        assertEquals(1, prints.list().length);
    }

    @Test
    public void aFrameThatDoesNotParseAnswers3031AndPrintsNothing() throws Exception {
        startPrintServer(true);
        // A content of only four characters is too short to parse.
        byte[] shortFrame = StationClient.frame("0901", "0201".getBytes());
        assertEquals("1B420007090230311B4554", Station.exchange(8188, shortFrame));
        byte[] badLitres = StationClient.receipt("02", "01", "92#汽油", "20240105083000", 30.25, 7.5, 226.88, 220.0);
        // One byte of an otherwise valid receipt is replaced by a letter, so the frame no longer
        // parses and gets the same refusal as the short one.
        badLitres[28] = 'x';
        assertEquals("1B420007090230311B4554", Station.exchange(8188, StationClient.frame("0901", badLitres)));
        // File.list returns null for a directory that does not exist, which here means nothing was
        // ever printed.
        assertEquals(null, new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints").list());
    }

    /** Pushes an order through the socket.io stand-in once the terminal is connected; returns the print results then. */
    private static JSONArray order(String json, int results) throws Exception {
        // PrintPush is loaded through the system class loader, not the test's own, so the call
        // reaches the class outside Robolectric's sandbox; order takes Station.CODE and the JSON.
        Method order = ClassLoader.getSystemClassLoader().loadClass("backend.PrintPush").getMethod("order", String.class, String.class);
        long end = System.currentTimeMillis() + 10000;
        boolean sent = false;
        JSONArray printResults = new JSONArray();
        // Runs for up to ten seconds. The order is invoked on each round until a call returns a
        // positive number; after that only the looper and the back end's state are polled, until
        // at least results entries exist. On timeout whatever was gathered is returned.
        while (System.currentTimeMillis() < end && printResults.size() < results) {
            sent = sent || (Integer) order.invoke(null, Station.CODE, json) > 0;
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            JSONArray all = JSON.parseObject(Station.backendState()).getJSONArray("printResults");
            // The array is absent until the first result arrives, so the last list seen is kept.
            printResults = all == null ? printResults : all;
        }
        return printResults;
    }

    @Test
    public void anOrderFromThePrintServerPrintsAndAnswersItsResult() throws Exception {
        startPrintServer(false);
        JSONArray results = order("{\"gunNum\":\"3\",\"catId\":\"01\",\"name\":\"95#汽油\",\"time\":\"2024-01-05 08:30:00\","
                + "\"lmp\":20.5,\"price\":8.0,\"amount\":164.0,\"settleAmt\":160.0}", 1);
        assertEquals("OK", results.getJSONObject(0).getString("status"));
        assertEquals("00", results.getJSONObject(0).getString("errorCode"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints").list().length);
        // an order with a missing field gets that field's error code and is not printed
        results = order("{\"gunNum\":\"3\",\"catId\":\"01\",\"time\":\"2024-01-05 08:30:00\",\"lmp\":20.5}", 2);
        assertEquals("error", results.getJSONObject(1).getString("status"));
        assertEquals("03", results.getJSONObject(1).getString("errorCode"));
        // The count stays at one: the refused order printed nothing.
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "prints").list().length);
    }
}
