package com.dexun.wz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences behind static calls; init runs once at the start.
 */
public final class SpUtils {
    public static final String NAME = "sp_app";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
