/*
 * Stores strings as UTF-8 files in an ACache folder under the app cache directory, one file per
 * key, and reads each back whole. I/O errors are printed and swallowed, so a failed put is silent
 * and a failed read returns null.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件缓存: 每个 key 存成缓存目录 ACache 下的一个文件
 */
public class ACache {
    private final File cacheDir;

    /**
     * Each call makes a new instance, but all instances use the same folder and therefore see the
     * same entries.
     */
    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    private File file(String key) {
        // The file name is the key's hashCode written in decimal, so key "a" maps to file "97".
        return new File(cacheDir, key.hashCode() + "");
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any value already stored for the key.
            out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            // read may return fewer bytes than requested, so the loop continues until the buffer
            // is full; at an early end of file only the n bytes read are decoded.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean remove(String key) {
        // Returns false when there is no file for the key.
        return file(key).delete();
    }
}
