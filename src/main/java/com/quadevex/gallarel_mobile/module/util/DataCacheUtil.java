/*
 * Keeps lists of maps in an ACache store as JSON strings, one list per key, through one shared
 * instance. addMapToList reads the stored list with getListMap, appends a map, removes duplicates
 * with distinctList and writes the whole list back. addList overwrites a key and removeList drops
 * it.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DataCacheUtil {
    private static DataCacheUtil mInstance;

    /**
     * Lazily creates the shared instance from the application context, so the cache never keeps an
     * Activity alive.
     */
    public static DataCacheUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DataCacheUtil.class) {
                if (mInstance == null) {
                    mInstance = new DataCacheUtil(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public DataCacheUtil(Context context) {
        aCache = ACache.get(context);
    }

    private ACache aCache;

    /**
     * When getListMap gives null, a fresh one-element list is stored instead. Duplicates are
     * judged by Map equality, and because they pass through a HashSet the stored order need not
     * match insertion order.
     */
    public void addMapToList(String key, Map map) {
        List<Map> mapList = getListMap(key);
        if (mapList != null) {
            mapList.add(map);
            distinctList(mapList);
            aCache.put(key, GsonUtils.gsonString(mapList));
            LogUtil.d("不为空的情况: " + GsonUtils.gsonString(mapList));
        } else {
            List<Map> maps = new ArrayList<>();
            maps.add(map);
            aCache.put(key, GsonUtils.gsonString(maps));
            LogUtil.d("为空的情况: " + GsonUtils.gsonString(maps));
        }
    }

    public void addList(String key, List data) {
        aCache.put(key, GsonUtils.gsonString(data));
        LogUtil.d("重新存储的情况: " + GsonUtils.gsonString(data));
    }


    public List<Map> getListMap(String key) {
        List<Map> maps = GsonUtils.gsonToListMaps(aCache.getAsString(key));
        if (maps != null) return maps;
        return null;
    }

    /**
     * Rewrites the given list in place and returns that same instance; for example [a, b, a]
     * becomes a and b in hash order.
     */
    public List distinctList(List list) {
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    public void removeList(String key) {
        aCache.remove(key);
    }

}
