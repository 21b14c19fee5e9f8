/*
 * Static wrapper over the app's default SharedPreferences for storing and reading simple settings
 * by key. init must run first; later init calls are ignored. setConfig picks the typed put from
 * the value's runtime type and commits synchronously. Each getter returns its default when the key
 * is absent, and SharedPreferences throws ClassCastException if the stored type differs.
 */
package com.nornero.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;
import java.util.Set;

public class ConfigManager {
    private ConfigManager() {
    }

    private static SharedPreferences mSharedPreferences;

    public static final String CFG = "cfg";
    public static final String APP_ID= "AppId";
    public static final String SECRET_KEY= "secretKey";

    /**
     * 初始化ConfigManager
     * @param context
     */
    public static void init(Context context) {
        // Only the application context's preferences are kept, so passing an Activity leaves no
        // reference to it in the static field.
        Context appContext = context.getApplicationContext();
        if(mSharedPreferences == null)
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * 保存配置
     * @param key 存储的键
     * @param value 存储的值
     */
    @SuppressLint("ApplySharedPref")
    public static void setConfig(String key, Object value) {
        // Only setConfig checks for init; the getters and removeConfig throw a plain
        // NullPointerException if init never ran.
        Objects.requireNonNull(mSharedPreferences, "YOU MUST CALL init() method before using ConfigManager !");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Checks run in this order. A value of any other type, or null, matches no branch, so the
        // commit writes nothing. Example: setConfig(APP_ID, 5L) stores a long, which must then be
        // read as a long, not through getIntegerConfig.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if(value instanceof Set) {
            editor.putStringSet(key, (Set<String>)value);
        }
        // commit blocks until the write is done; its success result is not checked.
        editor.commit();
    }

    /**
     * 读取配置Boolean值,默认false
     */
    public static boolean getBooleanConfig(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 读取配置Boolean值,有默认值
     */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 读取配置String值,有默认参数
     */
    public static String getStringConfig(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 读取配置String值
     */
    public static String getStringConfig(String key) {
        // Returns null when the key is missing.
        return mSharedPreferences.getString(key, null);
    }

    /**
     * 读取配置int值,有默认值
     */
    public static int getIntegerConfig(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 读取配置Integer值,默认-1
     */
    public static int getIntegerConfig(String key) {
        // -1 marks a missing key only if -1 is never stored as a real value.
        return mSharedPreferences.getInt(key, -1);
    }

    /**
     * 移除配置项
     */
    @SuppressLint("ApplySharedPref")
    public static void removeConfig(String key) {
        // The key's removal is committed at once.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.commit();
        editor.apply();
    }
}
