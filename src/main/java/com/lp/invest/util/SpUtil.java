/*
 * Single shared wrapper around one private preferences file that stores and reads strings,
 * booleans and longs by key.
 */
package com.lp.invest.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储
 */
public class SpUtil {
    private static SpUtil spUtil;
    private final Context context;
    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("lp_invest", Context.MODE_PRIVATE);
    }

    /**
     * 以应用 Context 创建并保留，此后 context 可为 null；应用 Context 变化时（新的宿主进程）重新创建
     */
    public static SpUtil getInstance(Context context) {
        // A non-null context whose application context differs from the stored one rebuilds the
        // instance, while a null context keeps the existing one. On the very first call the
        // context must be non-null.
        if (spUtil == null || (context != null && spUtil.context != context.getApplicationContext())) {
            spUtil = new SpUtil(context.getApplicationContext());
        }
        return spUtil;
    }

    public void save(String key, String value) {
        // apply() writes to disk asynchronously, but the new value is visible to the getters at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
