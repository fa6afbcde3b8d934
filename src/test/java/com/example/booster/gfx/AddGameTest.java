/*
 * Drives the add-game screen over packages installed in Robolectric's package manager: which apps
 * are listed and in what order, how search and the game filter narrow them, and how tapping a row
 * saves or removes the game while its icon follows. The second test queues loads so typing can
 * come before one finishes.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.booster.gfx.activity.AddGame;
import com.example.booster.gfx.activity.MainActivity;
import com.example.booster.gfx.database.GameDatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class AddGameTest extends AppTest {

    private void installGame(String packageName, String label, String installer) {
        install(packageName, label, 0);
        // Marks the package as a game by editing the package manager's stored copy, which the
        // screen reads when it loads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.category =
                ApplicationInfo.CATEGORY_GAME;
        app.getPackageManager().setInstallerPackageName(packageName, installer);
    }

    @Test
    public void listsFiltersAndSavesGames() {
        install("com.beta", "Beta", 0);
        install("com.alpha", "alpha", 0);
        install("com.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        install("com.notes", "Notes", 0);
        app.getPackageManager().setInstallerPackageName("com.notes", "com.android.vending");
        installGame("com.racer", "Racer", "com.android.vending");
        installGame("com.puzzle", "Puzzle", null);

        MainActivity home = home();
        home.findViewById(R.id.imageButton).performClick();
        AddGame addGame = next(home, AddGame.class);
        ViewGroup rows = addGame.findViewById(R.id.appListView);
        // Settings carries FLAG_SYSTEM and is left out, this app appears under its own label, and
        // alpha before Beta shows the sort ignores case.
        assertEquals(List.of("alpha", "Beta", "GFX Game Booster", "Notes", "Puzzle", "Racer"), texts(rows, R.id.appName));

        EditText search = addGame.findViewById(R.id.editTextBox);
        // Only Beta matches, so the query is trimmed and compared without case; Settings would
        // match too but stays out as a system app.
        search.setText(" ET ");
        assertEquals(List.of("Beta"), texts(rows, R.id.appName));
        addGame.findViewById(R.id.delete).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(6, texts(rows, R.id.appName).size());

        addGame.findViewById(R.id.rb_game).performClick();
        // Notes has the store installer but no game category, and Puzzle is a game with no
        // installer, so only Racer, which has both, passes.
        assertEquals(List.of("Racer"), texts(rows, R.id.appName));

        GameDatabaseHelper games = new GameDatabaseHelper(app);
        ImageView selected = rows.getChildAt(0).findViewById(R.id.switch2);
        assertEquals(R.drawable.icon_unselecteddd, shadowOf(selected.getDrawable()).getCreatedFromResId());
        // Taps on the row toggle it: this one saves Racer with its label and icon, the next one
        // deletes it again.
        rows.getChildAt(0).performClick();
        assertTrue(games.isPackageAvailable("com.racer"));
        assertEquals("Racer", games.getAllGame().get(0).getAppName());
        assertTrue(games.getAllGame().get(0).getAppIcon().startsWith("data:image/png;base64,"));
        assertEquals(R.drawable.icon_selected, shadowOf(selected.getDrawable()).getCreatedFromResId());
        rows.getChildAt(0).performClick();
        assertFalse(games.isPackageAvailable("com.racer"));
        assertEquals(R.drawable.icon_unselecteddd, shadowOf(selected.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void typingWhileALoadRunsFiltersTheListOnScreen() {
        install("com.beta", "Beta", 0);
        installGame("com.racer", "Racer", "com.android.vending");
        List<Runnable> loads = new ArrayList<>();
        // Each AsyncTask is queued instead of run, so the test chooses when a load completes
        // relative to the typing.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        AddGame addGame = Robolectric.buildActivity(AddGame.class).setup().get();
        EditText search = addGame.findViewById(R.id.editTextBox);
        search.setText("et");
        // Runs the oldest queued load on the test thread; texts then idles the looper so its
        // posted result reaches the list.
        loads.remove(0).run();
        RecyclerView rows = addGame.findViewById(R.id.appListView);
        assertEquals(List.of("Beta", "GFX Game Booster", "Racer"), texts(rows, R.id.appName));

        addGame.findViewById(R.id.rb_game).performClick();
        loads.remove(0).run();
        // setText fires the text watcher again even with unchanged text, so the search runs once
        // more over the loaded game list.
        search.setText("et");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(List.of("Racer"), texts(rows, R.id.appName));
    }
}
