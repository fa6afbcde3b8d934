/*
 * Checks shared helpers inside the Robolectric app: GameDatabaseHelper lookup, order and delete,
 * the battery temperature display, the user-app test on flags, the locked-package check, version
 * parsing and the time format round trip.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.widget.TextView;

import com.example.booster.gfx.activity.AppUtility;
import com.example.booster.gfx.activity.PreferAppList;
import com.example.booster.gfx.database.GameDatabaseHelper;
import com.example.booster.gfx.model.GameInfo;
import com.example.booster.gfx.utils.SystemDetails;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RulesTest extends AppTest {

    @Test
    public void gameDatabaseFindsOrdersAndDeletesByName() {
        GameDatabaseHelper games = new GameDatabaseHelper(app);
        games.addGame(new GameInfo("Zeta", "com.zeta", "z"));
        games.addGame(new GameInfo("Alpha", "com.alpha", "a"));
        games.addGame(new GameInfo("Alpha", "com.alpha.two", "a2"));
        assertTrue(games.isPackageAvailable("com.zeta"));
        assertFalse(games.isPackageAvailable("com.none"));

        List<String> names = new ArrayList<>();
        games.getAllGame().forEach(game -> names.add(game.getAppName() + "/" + game.getPackageName() + "/" + game.getAppIcon()));
        // Rows come back sorted by app name, the two Alpha rows in the order shown, and every
        // field survives storage.
        assertEquals(List.of("Alpha/com.alpha/a", "Alpha/com.alpha.two/a2", "Zeta/com.zeta/z"), names);

        // Only appName is set, yet both Alpha rows go, so deleting matches by name alone.
        games.deleteGame(new GameInfo("Alpha", "", ""));
        assertFalse(games.isPackageAvailable("com.alpha"));
        assertFalse(games.isPackageAvailable("com.alpha.two"));
        assertEquals(1, games.getAllGame().size());
    }

    @Test
    public void onlyTheLatestTemperatureDisplayUpdates() {
        TextView first = new TextView(app);
        TextView second = new TextView(app);
        SystemDetails.showBatteryTemperature(app, first);
        // Registering a second display means the first gets no text when the broadcast arrives.
        SystemDetails.showBatteryTemperature(app, second);
        // EXTRA_TEMPERATURE is in tenths of a degree: 365 shows as 36.5 °C.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        idleFor(0);
        assertEquals("36.5 \u00b0C", second.getText().toString());
        assertEquals("", first.getText().toString());
    }

    @Test
    public void userAppsExcludeBothSystemFlags() {
        ApplicationInfo info = new ApplicationInfo();
        assertTrue(AppUtility.isUserApp(info));
        info.flags = ApplicationInfo.FLAG_SYSTEM;
        assertFalse(AppUtility.isUserApp(info));
        info.flags = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        assertFalse(AppUtility.isUserApp(info));
    }

    @Test
    public void lockedItemsMatchTheStoredListExactly() {
        // No set is stored yet, and the check gives false rather than failing.
        assertFalse(AppUtility.checkLockedItem(app, "com.kept"));
        app.getSharedPreferences(PreferAppList.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(PreferAppList.PREFS_LOCKED, Set.of("com.kept")).commit();
        assertTrue(AppUtility.checkLockedItem(app, "com.kept"));
        // Matching is exact and case-sensitive.
        assertFalse(AppUtility.checkLockedItem(app, "com.Kept"));
    }

    @Test
    public void nonNumericVersionNameGivesZero() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.3";
        // 1.2.3 is not a single number, so parsing gives 0.0 instead of throwing.
        assertEquals(0.0, AppUtility.getVersionName(app), 0.0);
    }

    @Test
    public void timeFormatRoundTripsToTheSecond() {
        long now = 1_765_000_123_456L;
        // The format keeps whole seconds: 1_765_000_123_456 loses its 456 ms and comes back as
        // 1_765_000_123_000.
        assertEquals(now - now % 1000, AppUtility.getTimeInMilliseconds(AppUtility.getTimeFormat(now)));
    }
}
