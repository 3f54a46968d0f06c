/*
 * Runs one countdown at a time on a shared static Timer. Starting a new countdown cancels the old
 * one. The tick decrements the count on the timer thread and hands onRunning and onEnd to
 * ThirdUtils.runUiThread. The timer stops itself once the count goes below zero.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.gallarel.tools.ThirdUtils;

public class TimerUtils {

    private static Timer timer;
    private static TimerTask timerTask;
    static int mStartCount;

    public static void timer(int startCount, long delay, long period, final TimerCallback timerCallback) {
        cancleTimer();
        // The count starts one higher because each tick decrements first, so startCount 3 reports
        // 3, 2, 1, 0, then -1.
        mStartCount = startCount + 1;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("sss定时任务开启");
                mStartCount--;
                ThirdUtils.runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerCallback.onRunning(mStartCount);
                        // onRunning also gets the -1 before onEnd runs, so callers should ignore
                        // negative counts.
                        if (mStartCount < 0) {
                            timerCallback.onEnd();
                            cancleTimer();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    public static void cancleTimer() {
        LogUtil.e("sss定时任务取消");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resetting the count means a late tick after cancel starts from 0, not from the old
        // value.
        mStartCount = 0;
    }

    public interface TimerCallback {
        void onRunning(int count);

        void onEnd();
    }
}
