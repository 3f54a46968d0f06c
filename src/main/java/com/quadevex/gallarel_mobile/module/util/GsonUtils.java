/*
 * Thin wrappers around one shared Gson instance that convert objects to JSON and JSON back to
 * objects.
 */
package com.quadevex.gallarel_mobile.module.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Each element is converted separately with cls because a List<T> type loses T at runtime,
        // which would make Gson return maps instead of beans; input that is not a JSON array
        // throws IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 空串或 null 返回 null
     */
    public static List<Map> gsonToListMaps(String gsonString) {
        // With a raw Map, nested objects come back as Gson's own map type and JSON numbers as
        // Double, so 5 becomes 5.0.
        return gson.fromJson(gsonString, new TypeToken<List<Map>>() {
        }.getType());
    }
}
