/*
 * Reads the locked package set from private shared preferences; nothing here writes it, so it
 * exists only once something stores a string set under these two keys.
 */
package com.example.booster.gfx.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

/**
 * The package names that the user keeps out of the boost, kept in the app's preferences.
 */
public class PreferAppList {
    public static final String PREFS_NAME = "PreferAppList";
    public static final String PREFS_LOCKED = "locked";

    /**
     * Returns null when no list was ever stored.
     */
    public ArrayList<String> getLocked(Context context) {
        Set<String> locked = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(PREFS_LOCKED, null);
        // The set is copied into a new list, so callers can change the list without touching the
        // stored set.
        return locked == null ? null : new ArrayList<>(locked);
    }
}
