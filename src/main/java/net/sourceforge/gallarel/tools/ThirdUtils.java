/*
 * Sends work either to a Handler on the main looper or to a shared three-thread pool; when three
 * tasks are already running, further tasks wait in the pool's queue.
 */
package net.sourceforge.gallarel.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdUtils {

    static Handler mHandler = new Handler(Looper.getMainLooper());
    static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);

    public static void runUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static void execute_ThreadPool(Runnable runnable) {
        fixedThreadPool.execute(runnable);

    }
}
