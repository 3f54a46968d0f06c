/*
 * Keeps a static registry of GIF animations grouped under string keys and replays them with a
 * minimum gap between plays. Callers add GifPlayControlBean entries with saveData, drop groups
 * with removeData or removeAllData, and call operateGif repeatedly. Each start records the
 * expected end time and posts a delayed message that stops the same animatable after its duration.
 */
package net.sourceforge.gallarel.tools;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import net.sourceforge.gallarel.bean.GifPlayControlBean;

/*
 **
 **
 *@Description:  gif可能同时存在的地方不止一处，比如：首页两处gif，比如：直播间可能存在送花和小型活动两种动图,因此要保证gif被操作停止
 **
 **
 *
 *
 */
public class GifIntervalPlayUtils {

    private static Hashtable<String, List<GifPlayControlBean>> mHashTable = new Hashtable<>();
    /**
     * Bound to the main looper, so the stop runs on the UI thread whichever thread posted the
     * message; an animatable that has already stopped is left alone.
     */
    public static Handler hanlder_gif = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Animatable mGifAnimatable = (Animatable) msg.obj;
            if (mGifAnimatable != null && mGifAnimatable.isRunning()) {
                mGifAnimatable.stop();
            }

        }
    };
    public static final String homepage_key = "homepage";

    /**
     * 描述：保存数据。
     *
     * @param key e 存入数据的key
     */
    public static void saveData(String key, GifPlayControlBean gifPlayControlBean) {
        try {
			// A key without a list gets a new one holding just this bean; later saves under that
			// key append, so a bean saved twice appears twice.
			if (mHashTable.get(key) == null) {
				List<GifPlayControlBean> gifList = new ArrayList<GifPlayControlBean>();
				gifList.add(gifPlayControlBean);
				mHashTable.put(key, gifList);
			} else {
				// 当其值不为空时，则向list中添加播放动画的view
				mHashTable.get(key).add(gifPlayControlBean);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：根据key删除数据
     *
     * @param key 需要删除数据的key
     */
    public static void removeData(String key) {
        try {
            if (mHashTable.get(key) != null) {
                mHashTable.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：删除所有数据。
     */
    public static void removeAllData() {
        mHashTable.clear();
    }

    /*
    操作gif相隔开始播放
     */
    public static void operateGif() {
        for (String key1 : mHashTable.keySet()) {
            List<GifPlayControlBean> mGifList = mHashTable.get(key1);
            for (int i = 0; i < mGifList.size(); i++) {
                // The gap is measured from the previous computed end time: with a 3000 ms duration
                // started at t, lastEndPlayTime becomes t+3000, so the next start passes only once
                // the clock reaches t+8000.
                if (Math.abs(System.currentTimeMillis() - mGifList.get(i).lastEndPlayTime) >= 5 * 1000 &&
                        !mGifList.get(i).animatable.isRunning()
                ) {
                    //满足相隔五秒以上时间才能播放，否则不能播放
                    mGifList.get(i).animatable.start();
                    mGifList.get(i).lastStartPlayTime = System.currentTimeMillis();
                    mGifList.get(i).lastEndPlayTime = System.currentTimeMillis() + mGifList.get(i).duration;

                    //添加停止播放gif的delay
                    Message message = new Message();
                    message.obj = mGifList.get(i).animatable;

                    // The delay equals the duration, matching the lastEndPlayTime recorded above.
                    GifIntervalPlayUtils.hanlder_gif.sendMessageDelayed(message, mGifList.get(i).duration);
                }
            }
        }

    }

}
