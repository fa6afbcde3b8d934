/*
 * Lists the installed apps that lack the system flag, in a RecyclerView with two tabs and a name
 * filter. The "all" tab shows every such app and the "game" tab shows only those with the game
 * category and the installer com.android.vending. Each tab click starts an AsyncTask that scans
 * the PackageManager off the main thread and sorts the results by name. On the main thread it then
 * swaps in the new list and builds a new adapter. filter() reads that list and hands the matching
 * entries to the current adapter, so the unfiltered list is never changed by searching.
 */
package com.example.booster.gfx.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.booster.gfx.R;
import com.example.booster.gfx.adapter.AppInfoAdapter;
import com.example.booster.gfx.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vocsy.ads.CustomAdsListener;
import vocsy.ads.GoogleAds;

public class AddGame extends AppCompatActivity {
    private ProgressBar progressBar2;
    private TextView rb_game;
    private TextView rb_all;
    private RadioGroup rg;
    private EditText editTextBox;
    private RecyclerView appListView;
    private ImageView delete;
    private PackageManager mPackageManager;
    private AppInfoAdapter mAppInfoAdapter;
    /**
     * Unfiltered entries from the most recent load to complete. A load replaces the whole list
     * rather than changing it. The list is empty until the first load finishes, and while it is
     * empty each load shows the progress bar.
     */
    private ArrayList<AppInfo> appInfoArrayList = new ArrayList<>();
    private ImageView launcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);
        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));

        // initViews must run first, because initObjects configures appListView and starts a load
        // whose onPreExecute uses progressBar2.
        initViews();
        initObjects();

        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.launcher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back happens only inside the ad listener's onFinish, not directly on the
                // click.
                GoogleAds.getInstance().showCounterInterstitialAd(AddGame.this, new CustomAdsListener() {
                    @Override
                    public void onFinish() {
                        onBackPressed();
                    }
                });
            }
        });

        rb_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing cancels a load that is already running, and each load replaces the list
                // and adapter when it completes.
                new LoadGames().execute();
                // Only the text colours mark which tab is selected.
                rb_all.setTextColor(getResources().getColor(R.color.unselect_text));
                rb_game.setTextColor(getResources().getColor(R.color.select_text));
            }
        });

        rb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoadApplications().execute();
                rb_all.setTextColor(getResources().getColor(R.color.select_text));
                rb_game.setTextColor(getResources().getColor(R.color.unselect_text));
            }
        });


        editTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, using the trimmed text. For example, "  chess " becomes
                // "chess", which matches "Chess Pro".
                filter(s.toString().trim());
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAds.getInstance().showCounterInterstitialAd(AddGame.this, new CustomAdsListener() {
                    @Override
                    public void onFinish() {
                        // Setting empty text fires afterTextChanged, and filter("") matches every
                        // entry because contains("") is true, so the full list comes back.
                        editTextBox.setText("");
                    }
                });

            }
        });

    }

    private void initViews() {
        progressBar2 = findViewById(R.id.progressBar2);
        editTextBox = findViewById(R.id.editTextBox);
        appListView = findViewById(R.id.appListView);
        delete = findViewById(R.id.delete);
        rb_game = findViewById(R.id.rb_game);
        rb_all = findViewById(R.id.rb_all);
    }

    /**
     * Matches case-insensitively on any substring of the app name and gives the adapter a new
     * list, so each call starts again from the full appInfoArrayList. Before the first load has
     * built an adapter, the call does nothing.
     */
    public void filter(String text) {
        ArrayList<AppInfo> temp = new ArrayList<>();
        for (AppInfo appInfo : appInfoArrayList) {
            if (appInfo.getAppName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(appInfo);
            }
        }
        if (mAppInfoAdapter != null) {
            mAppInfoAdapter.updateList(temp);
        }
    }


    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        private final ArrayList<AppInfo> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The bar appears only when nothing is loaded, so on a tab switch the old list stays
            // visible until the new one replaces it.
            if (appInfoArrayList.size() == 0) {
                progressBar2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each load fills its own list, which replaces the shown one in onPostExecute, so a tab
            // switch replaces the entries and filter() never reads a list that is being filled.

            List<PackageInfo> pak = mPackageManager.getInstalledPackages(0);
            int size = pak.size();
            for (int i = 0; i < size; i++) {
                PackageInfo p = pak.get(i);
                // Skips any package whose FLAG_SYSTEM bit is set.
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // The label and icon are loaded here on the worker thread, so the adapter receives
                // values that are ready to use.
                loaded.add(new AppInfo(p.applicationInfo.loadLabel(mPackageManager).toString(),
                        p.packageName, p.applicationInfo.loadIcon(mPackageManager)));
            }


            // The order ignores case, so "angry", "Bubble", "chess" stay alphabetical instead of
            // putting capitals first.
            Collections.sort(loaded, (object1, object2) -> object1.getAppName().compareToIgnoreCase(object2.getAppName()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar2.setVisibility(View.GONE);
            appInfoArrayList = loaded;
            // A fresh adapter is built after every load. Until the first one, filter() has no
            // adapter to update.
            mAppInfoAdapter = new AppInfoAdapter(appInfoArrayList, AddGame.this);
            appListView.setAdapter(mAppInfoAdapter);
        }
    }

    private class LoadGames extends AsyncTask<Void, Void, Void> {
        private final ArrayList<AppInfo> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (appInfoArrayList.size() == 0) {
                progressBar2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<PackageInfo> pak = mPackageManager.getInstalledPackages(0);
            int size = pak.size();
            for (int i = 0; i < size; i++) {
                PackageInfo p = pak.get(i);
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // Keeps only apps whose recorded installer is com.android.vending. A null
                // installer fails the check and the app is skipped.
                String installer = mPackageManager.getInstallerPackageName(p.packageName);
                if (installer != null && installer.equals("com.android.vending")) {
                    try {
                        // If the package is gone by the time of this second lookup,
                        // NameNotFoundException is logged and the app is skipped.
                        ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(p.packageName, PackageManager.GET_META_DATA);
                        // ApplicationInfo.category exists from Android O. On older versions
                        // nothing is added, so the games tab shows an empty list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Category is declared by each app's own manifest, so an app that
                            // declares no game category is left out.
                            if (applicationInfo.category == ApplicationInfo.CATEGORY_GAME) {
                                loaded.add(new AppInfo(
                                        applicationInfo.loadLabel(mPackageManager).toString(),
                                        p.packageName, applicationInfo.loadIcon(mPackageManager))
                                );
                            }

                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            Collections.sort(loaded, (object1, object2) -> object1.getAppName().compareToIgnoreCase(object2.getAppName()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar2.setVisibility(View.GONE);
            // Same hand-over as in the all-apps task: the list is replaced and a fresh adapter is
            // attached.
            appInfoArrayList = loaded;
            mAppInfoAdapter = new AppInfoAdapter(appInfoArrayList, AddGame.this);
            appListView.setAdapter(mAppInfoAdapter);
        }
    }

    private void initObjects() {
        appListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        appListView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        appListView.setHasFixedSize(true);
        // Must be set before the first execute, because doInBackground reads mPackageManager.
        mPackageManager = getPackageManager();
        // The all-apps list is what the screen loads first.
        new LoadApplications().execute();

    }
}
