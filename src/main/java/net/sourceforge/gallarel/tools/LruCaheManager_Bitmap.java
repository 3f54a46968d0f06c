/*
 * Caches decoded bitmaps in memory through a single lazily created instance with three lookup
 * tiers. A size-bounded LruCache holds strong references, and entries it evicts for space move
 * into a map of soft references. getBitmapFromMemoryCache checks the LRU first, then the soft map,
 * then a file under the app's external files directory, putting any hit back into the LRU.
 */
package net.sourceforge.gallarel.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 说明:
 * Lrucahemanager的管理类
 */

public class LruCaheManager_Bitmap {
    //此cache是为了存储之前被LRU缓存移除的条目（LRU缓存中没有时，可以从这里取回）
    // 采用软引用方式，因为不使用强引用，随时可被gc这样可以有效防止oom的产生
    private LinkedHashMap<String, SoftReference<Bitmap>> sofMap;
    private LruCache<String, Bitmap> lruCache;
    private static LruCaheManager_Bitmap lruCaheManager_bitmap;

    private LruCaheManager_Bitmap() {
        sofMap = new LinkedHashMap<>();
        /**
         * android里面每个进程内存大小是有限制的,maxMemory得到的就是这个限制，以字节为单位
         */
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        //进程最大的分配内存
        int cacheSize = maxMemory / 8;
        // The limit is in bytes because sizeOf reports byte counts: with a 256 MB heap limit,
        // cacheSize is 32 MB, room for about three 1080x1920 ARGB_8888 bitmaps of 8,294,400 bytes
        // each.
        lruCache = new MyLruCache(cacheSize);

    }

    class MyLruCache extends LruCache<String, Bitmap> {

        public MyLruCache(int maxSize) {
            super(maxSize);
        }

        /**
         * 这个方法会返回 当前value的内存大小 ,需要我们手动书写
         * @param key
         * @param value
         * @return
         */
        @Override
        protected int sizeOf(String key, Bitmap value) {
            //获取bitmap的内存大小
            return value.getByteCount();
        }

        /**
         * 这个方法是在移除一个值得时候 会调用
         *
         * @param evicted  是否是因空间不足被清除
         * @param key      key
         * @param oldValue
         * @param newValue
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

            //如果当前清除了该值，那么我们将这个值存入到sofcache中
            if (evicted) {
                SoftReference<Bitmap> bitmapSoftReference = new SoftReference<Bitmap>(oldValue);
                // Only space evictions are kept here; entries replaced by put or removed
                // explicitly arrive with evicted false and are dropped.
                sofMap.put(key, bitmapSoftReference);
            }
        }
    }

    public static LruCaheManager_Bitmap getInstance() {
        if (lruCaheManager_bitmap == null) {
            lruCaheManager_bitmap = new LruCaheManager_Bitmap();
        }
        return lruCaheManager_bitmap;
    }

    public Bitmap getBitmapFromMemoryCache(Context context, String key) {
        try {
            //1.缓存中取值（如果不为空则返回bitmap，为空则尝试从sofcache中获取）
            if (lruCache.get(key) != null) {
                return lruCache.get(key);
            } else {
                //1.1缓存中没有,尝试从sof中获取
                //1.2.1soft中有值，取出后存入lrucache中
                if (sofMap.get(key) != null) {
                    //取出后存入缓存
                    Bitmap bmt = sofMap.get(key).get();
                    //bmt如果不为空则存入lrucache中
                    if (bmt != null) {
                        lruCache.put(key, bmt);
                        return bmt;
                    }else {
                        // The garbage collector has cleared this reference, so the stale entry is
                        // removed and the lookup falls through to the file.
                        sofMap.remove(key);
                    }
                }
                //1.2.2soft中没有，则尝试从本地文件取，如果有的话，加入lrucache中
                File file = new File(context.getExternalFilesDir("imagecache_largead") + File.separator + key);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    lruCache.put(key, bitmap);
                    return bitmap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a decoding or cache error, yields null, the same result as a
            // miss in all three tiers.
            return null;
        }
        return null;
    }
}
