/*
 * Home screen that lists saved games in a three-column grid and shows device facts: maker and
 * model, Android release, rounded RAM size and core count. It also routes to the booster, GFX tool
 * and add-game screens. GameDatabaseHelper supplies the game list, and updateGames rebuilds it
 * both as the callback given to onRefreshDatabase and on every onResume. Tapping a game opens
 * GfxResult with the mode, name, package and icon extras that screen reads. Back opens GetStart
 * instead of closing this activity.
 */
package com.example.booster.gfx.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.booster.gfx.R;
import com.example.booster.gfx.adapter.GamesAdapter;
import com.example.booster.gfx.database.GameDatabaseHelper;
import com.example.booster.gfx.model.GameInfo;
import com.example.booster.gfx.utils.SystemDetails;
import com.google.android.material.navigation.NavigationView;

import java.text.MessageFormat;
import java.util.ArrayList;

import vocsy.ads.CustomAdsListener;
import vocsy.ads.GoogleAds;

public class MainActivity extends AppCompatActivity {

    private RecyclerView gameList;
    private GameDatabaseHelper mGameDatabaseHelper;
    /**
     * Refilled in place by updateGames; the click lambda reads from this same list by position, so
     * its order must match what the adapter shows.
     */
    private ArrayList<GameInfo> mGameInfoArrayList = new ArrayList<>();
    private GamesAdapter mGamesAdapter;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private NavigationView mDrawer;
    private RelativeLayout gfx,auto,clear;
    private LinearLayout imageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);
        GoogleAds.getInstance().addNativeView(this, findViewById(R.id.nativeLay));
        // initViews must run first, because initObjects and initClicks use the views it finds.
        initViews();
        initObjects();
        initClicks();
    }

    private void initViews() {

        clear = findViewById(R.id.clear);
        auto = findViewById(R.id.auto);
        gfx = findViewById(R.id.gfx);

        imageButton = findViewById(R.id.imageButton);
        gameList = findViewById(R.id.gameList);
    }

    private void initObjects() {
        mGameDatabaseHelper = new GameDatabaseHelper(this);

        // Three columns, scrolling vertically, not reversed.
        gameList.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        gameList.setItemAnimator(new DefaultItemAnimator());
        gameList.setHasFixedSize(true);

        SystemDetails.startDisplayMemoryUsage(this, findViewById(R.id.tvRamUsage), findViewById(R.id.progressBar_Ram), 1000);
        ((TextView) findViewById(R.id.model_info)).setText(MessageFormat.format("{0}\n{1}", Build.MANUFACTURER, Build.MODEL));
        ((TextView) findViewById(R.id.version_info)).setText(MessageFormat.format("Android {0}", Build.VERSION.RELEASE));
        ((TextView) findViewById(R.id.mem_info)).setText(MessageFormat.format("{0} GB {1}", Math.ceil(SystemDetails.getMemoryInfo(this)[0] / 1024.0d), "RAM"));
        ((TextView) findViewById(R.id.core_info)).setText(MessageFormat.format("{0} {1} CPU", Runtime.getRuntime().availableProcessors(), getString(R.string.core)));

        // updateGames is passed as a callback so the grid is rebuilt once the helper's refresh
        // completes.
        mGameDatabaseHelper.onRefreshDatabase(this::updateGames);
    }

    private void initClicks() {
        clear.setOnClickListener(v -> {

            startActivity(new Intent(MainActivity.this, Booster.class));


        });
        gfx.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, GFXTool.class));
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // AddGame opens only from onFinish, after the interstitial flow.
                GoogleAds.getInstance().showCounterInterstitialAd(MainActivity.this, new CustomAdsListener() {
                    @Override
                    public void onFinish() {
                        startActivity(new Intent(MainActivity.this, AddGame.class));

                    }
                });
            }
        });
    }

    protected void onResume() {
        super.onResume();

        // Reloading here picks up games added in AddGame when the user comes back.
        updateGames();


    }

    private void updateGames() {
        // Clearing and refilling keeps the same list object that the click lambdas read, though a
        // new adapter is built and set on every call.
        mGameInfoArrayList.clear();
        mGameInfoArrayList.addAll(mGameDatabaseHelper.getAllGame());
        mGamesAdapter = new GamesAdapter(mGameInfoArrayList, this, pos -> {
            // pos indexes mGameInfoArrayList; the mode value matches the check in
            // GfxResult.initObjects, which selects the game-launch branch.
            startActivity(new Intent(this, GfxResult.class)
                    .putExtra("isFromGameToBoost", "isFromGameToBoost")
                    .putExtra("appName", mGameInfoArrayList.get(pos).getAppName())
                    .putExtra("packageName", mGameInfoArrayList.get(pos).getPackageName())
                    .putExtra("icon", mGameInfoArrayList.get(pos).getAppIcon()));
        });
        gameList.setAdapter(mGamesAdapter);
        mGamesAdapter.notifyDataSetChanged();
    }


    /**
     * Without a call to super, this activity stays open beneath GetStart.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, GetStart.class));
    }
}
