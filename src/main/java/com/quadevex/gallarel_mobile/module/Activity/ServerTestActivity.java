/*
 * Runs a MinaServer on port 8888 from a test screen and lets the user send it a message by tapping
 * a button. initServer builds the server and attaches a state listener that logs session events
 * under tag "ym" and copies each received message into text. Each tap on button_send sends "hello
 * client " plus the current millisecond clock and shows that same string in tv_sever_send.
 * minaServer is created in onCreate before the click listener can fire, so onClick always finds it
 * set.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.server.MinaServer;
import com.quadevex.gallarel_mobile.module.server.ServerConfig;

public class ServerTestActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView tv_sever_send;
    private Button button_send;
    private TextView text;
    private MinaServer minaServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_test);

        init();
    }

    private void init() {
        button_send = (Button) findViewById(R.id.button_send);
        tv_sever_send = (TextView) findViewById(R.id.tv_sever_send);
        text = (TextView) findViewById(R.id.text);
        button_send.setOnClickListener(this);

        initServer();
    }

    private void initServer() {

        // The builder sets only the port; any other settings come from ServerConfig.Builder's own
        // defaults.
        ServerConfig config = new ServerConfig.Builder().setPort(8888).build();
        minaServer = new MinaServer(config, null);
        minaServer.setServerStateListener(new MinaServer.ServerStateListener() {
            @Override
            public void sessionCreated() {
                Log.e("ym", "server sessionCreated ");
            }

            @Override
            public void sessionOpened() {
                Log.e("ym", "server sessionOpened ");

            }

            @Override
            public void sessionClosed() {
                Log.e("ym", "server sessionClosed ");
            }

            @Override
            public void messageReceived(String message) {
                // Only the latest message is kept on screen, because each call replaces the text.
                text.setText(message.toString());
                Log.e("ym", "server messageReceived " + message.toString());
            }

            @Override
            public void messageSent(String message) {
                Log.e("ym", "server messageSent " + message);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send:
                // The millisecond suffix makes each sent string differ, so repeated taps can be
                // told apart in the logs.
                String str = "hello client " + System.currentTimeMillis();
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                minaServer.sendMessage(str.getBytes());
                tv_sever_send.setText(str);
                break;
        }

    }
}
