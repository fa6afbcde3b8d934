/*
 * Shows a timed boost screen: it reads the game's name, package and icon from the launching
 * intent, plays a GIF for five seconds, then switches to a completed state with a launch button.
 * onCreate calls initIntents, initViews, initObjects and initClicks in that order, because
 * initObjects reads the mode string and the views found earlier. A background thread does the wait
 * and posts the view changes back to the main thread. In game mode the button shows an
 * interstitial and then starts the named package; otherwise it shows the interstitial and leaves
 * the screen. Back presses are refused while the waiting view is visible.
 */
package com.example.booster.gfx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.booster.gfx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import vocsy.ads.CustomAdsListener;
import vocsy.ads.GoogleAds;

public class GfxResult extends AppCompatActivity {
    /**
     * Filled by initIntents; mMode decides which completed state and launch action initObjects
     * installs.
     */
    private String mMode, mName, mPackageName, mIcon;
    private TextView appName, tvProcess1;
    private CircleImageView appIcon;
    /**
     * progressBar ends up holding the GIF view, not the view found in initViews; see onCreate.
     */
    private ImageView progressBar,completed_iv;
    private ImageView launcher;
    private LinearLayout linearLayout5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_game_result);
        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));

        // Order matters: initObjects needs mMode from initIntents and the views from initViews,
        // and would hit null fields if it ran first.
        initIntents();
        initViews();
        initObjects();
        initClicks();

        // Replaces the reference set in initViews with the GIF view, so the five-second callback
        // hides this view and onBackPressed checks its visibility.
        progressBar = findViewById(R.id.gifView);

        Glide.with(this)
                .asGif()
                .load(R.drawable.giff)
                .into(progressBar);

    }

    private void initIntents() {
        // A missing key gives an empty string, so mMode.equalsIgnoreCase in initObjects has a
        // value to test; an empty mode takes the else branch.
        mMode = getIntent().hasExtra("isFromGameToBoost") ? getIntent().getStringExtra("isFromGameToBoost") : "";
        mName = getIntent().hasExtra("appName") ? getIntent().getStringExtra("appName") : "";
        mPackageName = getIntent().hasExtra("packageName") ? getIntent().getStringExtra("packageName") : "";
        mIcon = getIntent().hasExtra("icon") ? getIntent().getStringExtra("icon") : "";
    }

    private void initViews() {
        appName = findViewById(R.id.appName);
        tvProcess1 = findViewById(R.id.tvProcess1);
        appIcon = findViewById(R.id.appIcon);
        progressBar = findViewById(R.id.progressBar);
        linearLayout5 = findViewById(R.id.linearLayout5);
        completed_iv = findViewById(R.id.completed_iv);
        launcher = findViewById(R.id.launcher);
    }

    private void initObjects() {
        // Only the value isFromGameToBoost, in any case, shows the name and loads mIcon as the
        // Glide source; MainActivity sends exactly this value.
        if (mMode.equalsIgnoreCase("isFromGameToBoost")) {
            appName.setVisibility(View.VISIBLE);
            appName.setText(mName);
            Glide.with(this).load(mIcon).centerCrop().into(appIcon);
        }
        // Simulated boost: wait, then show the completed state
        new Thread(() -> {
            try {
                // Runs off the main thread so the wait does not freeze the UI; if interrupted, the
                // trace is printed and the completed state is shown early.
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // View changes must happen on the main thread, so they are posted with runOnUiThread.
            runOnUiThread(() -> {
                if (mMode.equalsIgnoreCase("isFromGameToBoost")) {
                    progressBar.setVisibility(View.GONE);
                    tvProcess1.setVisibility(View.GONE);
                    completed_iv.setVisibility(View.VISIBLE);
                    launcher.setVisibility(View.VISIBLE);
                    launcher.setOnClickListener(view -> {
                        // The package launch waits in onFinish until the ad flow ends.
                        GoogleAds.getInstance().showCounterInterstitialAd(this, new CustomAdsListener() {
                            @Override
                            public void onFinish() {
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed or has no launcher entry, which leads to the toast.
                                Intent launchIntentForPackage = GfxResult.this.getPackageManager().getLaunchIntentForPackage(GfxResult.this.mPackageName);
                                if (launchIntentForPackage != null) {
                                    GfxResult.this.startActivity(launchIntentForPackage);
                                } else {
                                    Toast.makeText(GfxResult.this, "App Not Installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    });
                } else {
                    // In this mode the icon view is shown, but no image was loaded into it.
                    appIcon.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvProcess1.setVisibility(View.GONE);
                    completed_iv.setVisibility(View.VISIBLE);
                    launcher.setVisibility(View.VISIBLE);
                    launcher.setOnClickListener(view -> {
                        GoogleAds.getInstance().showCounterInterstitialAd(this, new CustomAdsListener() {
                            @Override
                            public void onFinish() {
                                // By now the GIF view is gone, so onBackPressed passes through to
                                // the default back handling before finish runs.
                                GfxResult.this.onBackPressed();
                                GfxResult.this.finish();
                            }
                        });
                    });
                }
            });
        }).start();
    }

    private void initClicks() {
        findViewById(R.id.btnBack).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // While the GIF view is visible, which covers the first five seconds, back is swallowed
        // and a wait message is shown.
        if (progressBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getString(R.string.config_wait), Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }
}
