/*
 * Wraps one private SharedPreferences file with typed put and get pairs, plus key constants for
 * app name, applied flag, res, grp and fps. Writes use apply, which updates the in-memory map at
 * once and writes to disk in the background, so a get right after a put already returns the new
 * value.
 */
package com.example.booster.gfx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    private static final String PREFS_NAME = "MyPrefsFile";
    public static final String PREFS_APP_NAME = "app_name";
    public static final String PREFS_APPLIED = "applied";
    public static final String PREFS_RES = "res";
    public static final String PREFS_GRP = "grp";
    public static final String PREFS_FPS = "fps";
    /**
     * Every instance opens the same named file, so a value written through one instance is visible
     * through any other.
     */
    private SharedPreferences sharedPreferences;

    public MySharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Save a String value in SharedPreferences
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply(); // Use commit() if you need to ensure immediate write
    }

    // Get a String value from SharedPreferences
    public String getString(String key, String defaultValue) {
        // The default is returned only when the key is absent; a key stored under another type
        // makes SharedPreferences throw ClassCastException.
        return sharedPreferences.getString(key, defaultValue);
    }

    // Save an int value in SharedPreferences
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Get an int value from SharedPreferences
    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Follows the same rule as getString: the default applies only to a missing key.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    // Save a float value in SharedPreferences
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Falls back to the default only when no float is stored under the key.
     */
    public float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }
}
