package com.quadevex.gallarel_mobile.module.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.quadevex.gallarel_mobile.module.Service.LocalServer;
import com.solviza.smartpay.R;
import com.solviza.smartpay.Station;

import net.sourceforge.gallarel.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import backend.StationClient;

@RunWith(RobolectricTestRunner.class)
public class InnerRoomJobTest {
    private ServiceController<LocalServer> server;
    private Home_Activity home;

    @After
    public void tearDown() {
        server.destroy();
    }

    /** Home binds LocalServer (the system's side of the binding is played here: bind, then the service's creation). */
    private void startInnerRoom() throws Exception {
        Station.backend();
        Station.setUp(true, true, false);
        Application app = RuntimeEnvironment.getApplication();
        server = Robolectric.buildService(LocalServer.class);
        Intent bind = new Intent(app, LocalServer.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, LocalServer.class),
                server.get().onBind(bind));
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        server.create();
        TextView state = home.findViewById(R.id.tv_innerRoomServerState);
        for (int i = 0; i < 100 && !"状态正常".equals(state.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("状态正常", state.getText().toString());
    }

    @Test
    public void aSignInFrameGetsItsReplyAndSetsTheSignIn() throws Exception {
        startInnerRoom();
        String reply = Station.exchange(8888, StationClient.frame("0501", "20240105001".getBytes()));
        assertEquals("1B420007050230301B45", reply.substring(0, 20));
        assertEquals("20240105", MyApplication.spm.getValue("signInDate", String.class));
        assertEquals("1", MyApplication.spm.getValue("signInBan", String.class));
    }
}
