/*
 * Checks the home screen against AppTest's fixed device and games saved straight into
 * GameDatabaseHelper: the device fields, the RAM gauge, the game grid sorted by name, back opening
 * GetStart, and a tile opening the boost result that later launches the game or reports it
 * missing.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.booster.gfx.activity.GetStart;
import com.example.booster.gfx.activity.GfxResult;
import com.example.booster.gfx.activity.MainActivity;
import com.example.booster.gfx.database.GameDatabaseHelper;
import com.example.booster.gfx.model.GameInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeTest extends AppTest {

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsDeviceRamAndSavedGamesAndBackOpensGetStart() throws InterruptedException {
        GameDatabaseHelper games = new GameDatabaseHelper(app);
        // Zeta is saved before Alpha, so the Alpha, Zeta order below comes from sorting, not
        // insertion.
        games.addGame(new GameInfo("Zeta", "com.zeta", ""));
        games.addGame(new GameInfo("Alpha", "com.alpha", ""));

        MainActivity home = home();
        // The RAM text is filled in later, so await idles until it appears before anything is
        // read.
        await(() -> !text(home, R.id.tvRamUsage).isEmpty());
        assertEquals(Build.MANUFACTURER + "\n" + Build.MODEL, text(home, R.id.model_info));
        assertEquals("Android " + Build.VERSION.RELEASE, text(home, R.id.version_info));
        // From AppTest's 8 GiB total; the 75% below is the used share, 6 of 8 GiB.
        assertEquals("8 GB RAM", text(home, R.id.mem_info));
        assertEquals(Runtime.getRuntime().availableProcessors() + " Core CPU", text(home, R.id.core_info));
        assertEquals("75%", text(home, R.id.tvRamUsage));
        assertEquals(75, ((ProgressBar) home.findViewById(R.id.progressBar_Ram)).getProgress());
        assertEquals(List.of("Alpha", "Zeta"), texts(home.findViewById(R.id.gameList), R.id.appName));

        home.onBackPressed();
        next(home, GetStart.class);
    }

    @Test
    public void gameTileBoostsThenLaunchesTheGameOrSaysItIsNotInstalled() throws InterruptedException {
        install("com.racer", "Racer", 0);
        ComponentName racerMain = new ComponentName("com.racer", "com.racer.Main");
        // Registers an activity under MAIN and LAUNCHER for com.racer, which a launch intent for
        // that package resolves to; com.removed is never installed and has none.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(racerMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(racerMain, launcher);
        GameDatabaseHelper games = new GameDatabaseHelper(app);
        games.addGame(new GameInfo("Racer", "com.racer", ""));
        games.addGame(new GameInfo("Removed", "com.removed", ""));

        MainActivity home = home();
        ViewGroup grid = home.findViewById(R.id.gameList);
        // Called for its side effect: it idles the looper so the grid lays out its rows before
        // they are clicked.
        texts(grid, R.id.appName);
        grid.getChildAt(0).performClick();
        GfxResult racer = next(home, GfxResult.class);
        grid.getChildAt(1).performClick();
        GfxResult removed = next(home, GfxResult.class);
        assertTrue(shown(racer, R.id.appName));
        assertEquals("Racer", ((TextView) racer.findViewById(R.id.appName)).getText().toString());

        // Both result screens must show their launcher before it is clicked; await idles until
        // both do.
        await(() -> shown(racer, R.id.launcher) && shown(removed, R.id.launcher));
        racer.findViewById(R.id.launcher).performClick();
        assertEquals(racerMain, shadowOf(racer).getNextStartedActivity().getComponent());
        removed.findViewById(R.id.launcher).performClick();
        assertEquals("App Not Installed", ShadowToast.getTextOfLatestToast());
    }
}
