/*
 * Callback GameDatabaseHelper invokes after each add or delete so a screen can reload stored
 * games.
 */
package com.example.booster.gfx.listener;

public interface GameUpdateListener {
    void onDataRefresh();
}
