// Stand-in for the Newland SDK's (obfuscated) audio swipe reader behind com.elvodex.reader.SwipeReader (SDK not served
// here): d() starts a swipe, which reads the magnetic card presented in terminal.Terminal (its track2).
package com.newland.d;

import android.content.Context;

import com.elvodex.reader.SwipeReader;

import java.nio.charset.Charset;

import terminal.Terminal;

public abstract class a_2 {
    public abstract void a();

    public abstract void a(int int1);

    public abstract void a(boolean bool);

    public abstract boolean a(byte[] byteArr);

    public abstract boolean b();

    public abstract SwipeReader.ReaderState c();

    public abstract void d();

    public abstract void e();

    public abstract boolean f();

    public static a_2 a(Context context, final SwipeReader.SwipeListener listener) {
        return new a_2() {
            private SwipeReader.ReaderState state = SwipeReader.ReaderState.STATE_IDLE;

            @Override
            public void a() {
                state = SwipeReader.ReaderState.STATE_IDLE;
            }

            @Override
            public void a(int int1) {
            }

            @Override
            public void a(boolean bool) {
            }

            @Override
            public boolean a(byte[] byteArr) {
                return false;
            }

            @Override
            public boolean b() {
                return state != SwipeReader.ReaderState.STATE_IDLE;
            }

            @Override
            public SwipeReader.ReaderState c() {
                return state;
            }

            @Override
            public void d() {
                String t2 = Terminal.track2;
                if (t2 == null) {
                    state = SwipeReader.ReaderState.STATE_RECORDING;
                    return;
                }
                listener.onSwipeStart();
                listener.onSwipeEnd();
                state = SwipeReader.ReaderState.STATE_DECODING;
                listener.onDecodeStart();
                listener.onDataReceived(t2.getBytes(Charset.forName("GBK")), 0);
                listener.onDecodeEnd();
                state = SwipeReader.ReaderState.STATE_IDLE;
            }

            @Override
            public void e() {
                state = SwipeReader.ReaderState.STATE_IDLE;
            }

            @Override
            public boolean f() {
                return state == SwipeReader.ReaderState.STATE_RECORDING;
            }
        };
    }
}
