/*
 * Lets the user set three seek bars named res, fps and grp, whose starting positions come from
 * MySharedPreferences. Applying, which happens after an interstitial ad finishes, saves all three
 * values and an applied flag, then opens GfxResult with the values as extras. Back is refused
 * until that applied flag is stored. Because the flag persists, any later visit can then leave
 * freely. onCreate reads preferences before setting the bars, and attaches the listeners last.
 */
package com.example.booster.gfx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.booster.gfx.R;
import com.example.booster.gfx.utils.MySharedPreferences;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import vocsy.ads.CustomAdsListener;
import vocsy.ads.GoogleAds;

public class GFXTool extends AppCompatActivity {
    private ImageView btnApply;
    private IndicatorSeekBar fpsSeekBar;
    private IndicatorSeekBar grpSeekBar;
    private IndicatorSeekBar resSeekBar;
    private MySharedPreferences mMySharedPreferences;
    /**
     * These fields start from the progress restored in initObjects and follow their bar when it is
     * dragged. applyChanges saves whatever they hold.
     */
    private float resValue;
    private float fpsValue;
    private float grpValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_f_x_tool);
        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));
        // initPreferences must come before initObjects, because initObjects reads the stored
        // values.
        initPreferences();
        initViews();
        initObjects();
        initClicks();

    }


    private void initPreferences() {
        mMySharedPreferences = new MySharedPreferences(this);
    }

    private void initViews() {
        resSeekBar = findViewById(R.id.res_SeekBar);
        fpsSeekBar = findViewById(R.id.fps_SeekBar);
        grpSeekBar = findViewById(R.id.grp_SeekBar);
        btnApply = findViewById(R.id.button4);
    }

    private void initObjects() {
        // The indicator shows each tick's text label instead of the numeric progress.
        resSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        fpsSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        grpSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
        // When nothing is stored, 0f is used. The listeners are attached later in initClicks, so
        // these setProgress calls do not go through onSeeking.
        resValue = mMySharedPreferences.getFloat(MySharedPreferences.PREFS_RES, 0f);
        fpsValue = mMySharedPreferences.getFloat(MySharedPreferences.PREFS_FPS, 0f);
        grpValue = mMySharedPreferences.getFloat(MySharedPreferences.PREFS_GRP, 0f);
        resSeekBar.setProgress(resValue);
        fpsSeekBar.setProgress(fpsValue);
        grpSeekBar.setProgress(grpValue);
    }

    private void initClicks() {
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAds.getInstance().showCounterInterstitialAd(GFXTool.this, new CustomAdsListener() {
                    @Override
                    public void onFinish() {
                        // applyChanges runs only inside the ad listener's onFinish, not directly
                        // on the click.
                        applyChanges();
                    }
                });

            }
        });
        resSeekBar.setOnSeekChangeListener(new OnResSeekBarChangeListener());
        fpsSeekBar.setOnSeekChangeListener(new OnFpsSeekBarChangeListener());
        grpSeekBar.setOnSeekChangeListener(new OnGrpSeekBarChangeListener());
    }

    private class OnResSeekBarChangeListener implements OnSeekChangeListener {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Stores the raw float progress unchanged. That is the value saved and passed on.
            resValue = seekParams.progress;
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        }
    }

    private class OnFpsSeekBarChangeListener implements OnSeekChangeListener {
        @Override
        public void onSeeking(SeekParams seekParams) {
            fpsValue = seekParams.progress;
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }
    }

    private class OnGrpSeekBarChangeListener implements OnSeekChangeListener {
        @Override
        public void onSeeking(SeekParams seekParams) {
            grpValue = seekParams.progress;
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }
    }

    @Override
    public void onBackPressed() {
        // The flag is stored in preferences, so it survives restarts. Nothing shown here ever sets
        // it back to false.
        boolean isApplied = mMySharedPreferences.getBoolean(MySharedPreferences.PREFS_APPLIED, false);
        if (isApplied) {
            super.onBackPressed();
        } else {
            showToast(getString(R.string.not_applied));
        }
    }

    private void applyChanges() {
        // The stored values become the starting positions the next time initObjects runs.
        mMySharedPreferences.putFloat(MySharedPreferences.PREFS_RES, resValue);
        mMySharedPreferences.putFloat(MySharedPreferences.PREFS_FPS, fpsValue);
        mMySharedPreferences.putFloat(MySharedPreferences.PREFS_GRP, grpValue);
        mMySharedPreferences.putBoolean(MySharedPreferences.PREFS_APPLIED, true);
        // GfxResult receives the three values as float extras under these names. This activity is
        // not finished, so it remains on the back stack.
        Intent intent = new Intent(GFXTool.this, GfxResult.class);
        intent.putExtra("resValue", resValue);
        intent.putExtra("fpsValue", fpsValue);
        intent.putExtra("grpValue", grpValue);
        startActivity(intent);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
