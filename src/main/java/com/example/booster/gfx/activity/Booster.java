/*
 * Runs a fixed "boost" sequence. A worker thread asks ActivityManager to kill the background
 * processes of every running app process. It then posts a chain of main-thread steps 3000 ms
 * apart, each revealing one progress row. The steps clear caches of apps without the system flag
 * through a hidden PackageManager method, request a media scan of the external storage root, and
 * finally show the completion views and the done button. Back presses are refused while the
 * animated progress view is visible.
 */
package com.example.booster.gfx.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.booster.gfx.R;

import java.lang.reflect.Method;
import java.util.List;

import vocsy.ads.CustomAdsListener;
import vocsy.ads.GoogleAds;

public class Booster extends AppCompatActivity {

    private ImageView appIcon;
    private ImageView ivProcess1;
    private ImageView ivProcess2;
    private ImageView ivProcess3;
    private ImageView done;
    private ImageView ivProcess4;
    private ImageView completed_iv;
    /**
     * Holds R.id.progressBar after initViews, but onCreate then reassigns it to the gif view. The
     * final step and onBackPressed both run after that, so they act on the gif view.
     */
    private ImageView progressBar;
    private LinearLayout linearLayout5;
    private TextView tvProcess;
    private TextView tvProcess1;
    private TextView tvProcess2;
    private TextView tvProcess3;
    private TextView tvProcess4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);
        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));
        initViews();
        // The worker thread starts here, before the gif view is loaded. Its first UI step waits at
        // least 3000 ms after the kills finish.
        initObjects();
        initClicks();
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAds.getInstance().showCounterInterstitialAd(Booster.this, new CustomAdsListener() {
                    @Override
                    public void onFinish() {
                        // By this point the gif view is already invisible, so onBackPressed passes
                        // through to the normal back handling before finish() runs.
                        onBackPressed();
                        finish();
                    }
                });

            }
        });

        progressBar = findViewById(R.id.gifView);
        Glide.with(this).asGif().load(R.drawable.giff).into(progressBar);

    }

    private void initViews() {
        appIcon = findViewById(R.id.appIcon);
        ivProcess1 = findViewById(R.id.ivProcess1);
        ivProcess2 = findViewById(R.id.ivProcess2);
        ivProcess3 = findViewById(R.id.ivProcess3);
        done = findViewById(R.id.done);
        ivProcess4 = findViewById(R.id.ivProcess4);
        completed_iv = findViewById(R.id.completed_iv);
        progressBar = findViewById(R.id.progressBar);
        linearLayout5 = findViewById(R.id.linearLayout5);
        tvProcess = findViewById(R.id.tvProcess);
        tvProcess1 = findViewById(R.id.tvProcess1);
        tvProcess2 = findViewById(R.id.tvProcess2);
        tvProcess3 = findViewById(R.id.tvProcess3);
        tvProcess4 = findViewById(R.id.tvProcess4);
    }


    private void initObjects() {
        new Thread(() -> {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // Each running process name is passed to killBackgroundProcesses in turn.
            for (ActivityManager.RunningAppProcessInfo ai : processes) {
                am.killBackgroundProcesses(ai.processName);
            }
            // The posted steps nest, so each one runs 3000 ms after the one before it. That puts
            // the done button about 12 seconds after the kill loop finishes.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ivProcess1.setVisibility(View.VISIBLE);
                tvProcess.setVisibility(View.VISIBLE);
                tvProcess1.setVisibility(View.VISIBLE);
                tvProcess1.setText(R.string.boost_rs1);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // This cache-clearing loop runs on the main thread, because the Handler is
                    // bound to the main looper.
                    PackageManager packageManager = getPackageManager();
                    List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                    for (ApplicationInfo applicationInfo : packages) {
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                            continue;
                        clearApplicationCache(packageManager, applicationInfo.packageName);
                    }
                    ivProcess2.setVisibility(View.VISIBLE);
                    tvProcess.setVisibility(View.VISIBLE);
                    tvProcess2.setVisibility(View.VISIBLE);
                    tvProcess2.setText(R.string.boost_rs2);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Requests a scan of the external storage root path, without MIME types
                        // and without a completion callback.
                        MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, null);
                        ivProcess3.setVisibility(View.VISIBLE);
                        tvProcess.setVisibility(View.VISIBLE);
                        tvProcess3.setVisibility(View.VISIBLE);
                        tvProcess3.setText(R.string.boost_rs3);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            appIcon.setVisibility(View.VISIBLE);
                            // Hiding this view is what allows back presses through onBackPressed.
                            progressBar.setVisibility(View.INVISIBLE);
                            completed_iv.setVisibility(View.VISIBLE);
                            done.setVisibility(View.VISIBLE);
                            tvProcess.setVisibility(View.INVISIBLE);
                        }, 3000);
                    }, 3000);
                }, 3000);
            }, 3000);
        }).start();
    }

    private void initClicks() {
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
    }


    // The cache-freeing method is hidden, so it is looked up by reflection
    private void clearApplicationCache(PackageManager pm, String packageName) {
        try {
            for (Method method : pm.getClass().getDeclaredMethods()) {
                if (method.getName().equals("freeStorageAndNotify")) {
                    method.invoke(pm, 0L, null, packageName);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress view is visible, back only shows a toast and the activity stays open.
        if (progressBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(Booster.this, getString(R.string.config_wait), Toast.LENGTH_SHORT).show();
        } else
            super.onBackPressed();
    }
}
