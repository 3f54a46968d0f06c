/*
 * Wraps two SharedPreferences files. The first is the instance-level "smart" file, reached through
 * the singleton from instance(); it holds typed values, serialized objects, and the station,
 * sign-in and system-setting entries. The second is a static "config" file, opened from
 * MyApplication.mContext when the class loads, which holds the channel string set. Typed getters
 * return the type's default when a key is absent, and every write uses commit, so the data is
 * stored before the method returns.
 */
package net.sourceforge.gallarel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashSet;
import java.util.Set;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.bean.SystemSettingBean;

/**
 * 使用方法单例方法获取实例  context为Activity即可
 * 例如： SPManager spTool=SPManager.instance(activity);
 */
public class SPManager {
    private static Gson gson = new Gson();
    private SharedPreferences sp;
    private static SPManager sPManager;
    public static String FILLNAME = "config";
    /**
     * Opened during class initialization, so MyApplication.mContext must already be set before any
     * SPManager member is first touched.
     */
    private static SharedPreferences mySharedPreferences = MyApplication.mContext
            .getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
    /**
     * A single static editor is reused by addSet and removeSet, and each of them commits right
     * after its put.
     */
    private static SharedPreferences.Editor editor = mySharedPreferences.edit();

    private SPManager(Context context) {
        this.sp = context.getSharedPreferences("smart", Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used; later calls return the same instance whatever
     * context they pass, and synchronized keeps two threads from creating two instances.
     */
    public static synchronized SPManager instance(Context context) {
        if (sPManager == null)
            sPManager = new SPManager(context);
        return sPManager;
    }

    /**
     * 获取数据。返回对应类型的数据（不存在时为该类型的默认值），类型不支持时返回null
     *
     * @param key
     * @param type
     * @return
     */

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> type) {
        try {
            // The comparison is by Class identity, so primitive literals such as int.class match
            // none of these branches. Absent keys give 0, "", false, 0L or 0f.
            if (type == Integer.class)
                return (T) Integer.valueOf(this.sp.getInt(key, 0));
            else if (type == String.class)
                return (T) (this.sp.getString(key, ""));
            else if (type == Boolean.class)
                return (T) Boolean.valueOf(this.sp.getBoolean(key, false));
            else if (type == Long.class)
                return (T) Long.valueOf(this.sp.getLong(key, 0));
            else if (type == Float.class)
                return (T) Float.valueOf(this.sp.getFloat(key, 0));
            else
                type.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
        // Reached for any type outside the five supported ones. Such a type is only instantiated,
        // never read, so the result is always null after this log.
        Log.e("system", "无法找到" + key + "对应的值");
        return null;
    }

    /**
     * 输入存储键值以及存储数据、存储数据的类型。
     *
     * @param key
     * @param value
     * @param type
     */
    public <T> void setValue(String key, Object value, Class<T> type) {
        try {
            // The value is cast to the wrapper named by type, so a mismatched value throws
            // ClassCastException, which is not caught here, and a null value fails on unboxing.
            // For example, setValue("n", 5, Integer.class) stores the int 5.
            if (type == Integer.class) {
                int n = (Integer) value;
                SharedPreferences.Editor editor = this.sp.edit();
                editor.putInt(key, n);
                editor.commit();
            } else if (type == Boolean.class) {
                boolean b = (Boolean) value;
                SharedPreferences.Editor editor = this.sp.edit();
                editor.putBoolean(key, b);
                editor.commit();
            } else if (type == String.class) {
                String s = (String) value;
                SharedPreferences.Editor editor = this.sp.edit();
                editor.putString(key, s);
                editor.commit();
            } else if (type == Float.class) {
                Float f = (Float) value;
                SharedPreferences.Editor editor = this.sp.edit();
                editor.putFloat(key, f);
                editor.commit();
            } else if (type == Long.class) {
                Long l = (Long) value;
                SharedPreferences.Editor editor = this.sp.edit();
                editor.putLong(key, l);
                editor.commit();
            } else {
                // Any other type is not stored; it is only instantiated, which may log a
                // reflection error.
                type.newInstance();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }

    }

    /**
     * 保存复杂类型对象到SP。
     *
     * @param key
     * @param value
     */
    public void setObject(String key, Object value) {
        // The value and everything it references must be Serializable. Otherwise writeObject
        // throws an IOException subclass, which is printed, and nothing is stored.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Base64 turns the serialized bytes into text so they fit in a string preference;
            // getObject reverses both steps.
            String valueStr = new String(Base64.encode(bos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = this.sp.edit();
            editor.putString(key, valueStr);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 从SP中获取复杂类型对象。
     *
     * @param key
     * @param d
     * @return
     */
    public <T> T getObject(String key, Class<T> d) {
        // An absent key, an unreadable stream or a missing class all give null. The cast to T is
        // unchecked, so an object of another class shows up as a ClassCastException where the
        // caller assigns it.
        if (this.sp.contains(key)) {
            String valueStr = this.sp.getString(key, null);
            byte[] bytes = Base64.decode(valueStr, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            Object value = null;
            try {
                ois = new ObjectInputStream(bais);
                value = ois.readObject();
                return (T) value;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Removes the key from the "smart" file only; the set in "config" is left as it is.
     */
    public void deleteKey(String key) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public String getStationcode() {
        return getValue("stationcode", String.class);
    }

    public String getTntCode() {
        return getValue("tnt_code", String.class);
    }

    public String getStationname() {
        // Caches the name: when it is empty, the "stationinfo" JSON is parsed as a
        // StationAdressBean and its stationname is stored, so later calls read the stored name
        // directly.
        if (TextUtils.isEmpty(getValue("stationname", String.class))) {
            setValue("stationname", new Gson().fromJson(getValue("stationinfo", String.class), StationAdressBean.class).stationname, String.class);
        }
        return getValue("stationname", String.class);
    }

    /**
     * 存储系统配置信息
     */
    public void saveSystemSetting(SystemSettingBean systemSetting) {
        try {
            // The key is spelled "systensetting", and getSystenSetting reads the same spelling, so
            // both must change together.
            setValue("systensetting", gson.toJson(systemSetting), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getSigninDate() {
        return getValue("signInDate", String.class);
    }

    public String getSignInBan() {
        return getValue("signInBan", String.class);
    }

    /**
     * @return 系统配置信息
     */
    public SystemSettingBean getSystenSetting() {
        try {
            String json = getValue("systensetting", String.class);
            // An absent key gives an empty string, and Gson returns null for empty input, so
            // missing settings give null; malformed JSON is caught and also gives null.
            return gson.fromJson(json, SystemSettingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntValue(String key) {
        return this.sp.getInt(key, 0);
    }

    /**
     * 添加到channelSet集合
     *
     * @param channelInfo
     */
    public static void addSet(String channelInfo) {
        // The stored set is copied before adding because Android forbids changing the instance
        // that getStringSet returns; writing a new set object also makes the change persist.
        HashSet<String> set = getSet();
        HashSet<String> tempSet;
        if (set != null) {
            tempSet = new HashSet<String>(set);
        } else {
            tempSet = new HashSet<String>();
        }
        tempSet.add(channelInfo);
        editor.putStringSet(CHANNELSET, tempSet);
        editor.commit();
    }

    /**
     * 从channelSet集合中移除
     *
     * @param channelInfo
     */

    public static void removeSet(String channelInfo) {
        HashSet<String> set = getSet();
        HashSet<String> tempSet;
        if (set != null) {
            tempSet = new HashSet<String>(set);
        } else {
            tempSet = new HashSet<String>();
        }
        // Removing a value that is not there still rewrites the key, which creates an empty set if
        // none existed.
        tempSet.remove(channelInfo);
        editor.putStringSet(CHANNELSET, tempSet);
        editor.commit();
    }

    private static final String CHANNELSET = "channelSet";

    public static HashSet getSet() {
        // Returns the stored instance itself, or null when the key is absent; callers must not
        // modify it.
        return (HashSet) mySharedPreferences.getStringSet(CHANNELSET, null);
    }

    public static Set<String> getHashSetData(String key) {
        Set<String> set = new HashSet<String>();
        // Unlike getSet, returns an independent copy, gives an empty set when the key is missing,
        // and can read any key from "config".
        return new HashSet<String>(mySharedPreferences.getStringSet(key, set));
    }


    private static final String STRING_ARRAY = "KEY_ARRAY";
}
