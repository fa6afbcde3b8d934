/*
 * Runs a boost splash screen. After an entry animation it scans for other apps, calls
 * killBackgroundProcesses on each one that passes its filters, and animates each app's icon in one
 * of six containers. onCreate binds the views and reads optional launch details from the Intent.
 * The end of the first animation starts loadData, which runs LoadRunningTask off the main thread.
 * The task hands each app to getImageApp through progress updates and calls onCleanTaskFinished
 * when done; the non-appBoost flow then moves on to GetStart, while curIndex is the shared state
 * choosing each icon's container.
 */
package com.example.booster.gfx.activity;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.example.booster.gfx.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vocsy.ads.AdsHandler;
import vocsy.ads.GetSmartAdmob;

/**
 * View fields are filled once by initViews, so every method below that touches a view depends on
 * onCreate having run initViews first.
 */
public class Try_splash extends AppCompatActivity {
    Activity activity;
    /**
     * Set from the "appBoost" Intent extra. True selects the single-app flow with the launch
     * panel; false selects the general flow that ends by opening GetStart.
     */
    boolean appBoost;
    Bitmap appIcon;
    String appName;
    int[] arrGravity1;
    int[] arrGravity2;
    int[] arrGravity3;
    int[] arrGravity4;
    int[] arrGravity5;
    int[] arrGravity6;
    int[][] arrGravitys;
    ImageView closeImageView;
    ImageView closeImageView2;
    Context context;
    /**
     * Index into chargeBoostContainers for the next icon. Only getImageApp changes it, stepping
     * from 0 to 5 and wrapping back to 0. It is touched only on the main thread through
     * onProgressUpdate, so no locking is needed.
     */
    int curIndex = 0;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Six icon hosts filled by initViews; getImageApp compares curIndex against this array's
     * length to wrap.
     */
    FrameLayout[] chargeBoostContainers = new FrameLayout[6];
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    ImageView iconImageView;
    MaterialButton launchButton;
    /**
     * Built in loadData with icon_size and centered gravity. getImageApp builds its own local
     * params instead, so changing this field does not move the animated icons.
     */
    FrameLayout.LayoutParams layoutParams;
    ActivityManager mActivityManager;
    PackageManager mPackageManager;
    String packageName;
    LottieAnimationView rippleBackground;
    RelativeLayout rlResult;
    RelativeLayout rlResult2;
    RelativeLayout rlScan;
    ImageView rocketImage;
    TextView tvBoostingApp;
    TextView tvBoostingApp2;
    FrameLayout nativeAdView;
    FrameLayout nativeAdView2;
    Animation ivDoneAnim;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_splash);
        // Five ad unit id strings from resources, handed to GetSmartAdmob in this order.
        String[] ids = new String[]{
                getString(R.string.bnr_admob),
                getString(R.string.native_admob),
                getString(R.string.int_admob),
                getString(R.string.app_open_admob),
                getString(R.string.video_admob),
        };

        // The completion callback is empty, so nothing on this screen waits for the ad ids to
        // load.
        new GetSmartAdmob(this, ids, bNeedToLoadNewValues -> {
        }).execute();
        AdsHandler.setAdsOn(true);

        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);

        context = this;
        activity = this;

        initViews();
        // Extras are read only when appBoost is true. With the flag absent, the default false
        // skips them and appName, appIcon and packageName stay null.
        appBoost = getIntent().getBooleanExtra("appBoost", false);
        if (appBoost){
            appName = getIntent().getStringExtra("appName");
            appIcon = getIntent().getParcelableExtra("appIcon");
            packageName = getIntent().getStringExtra("appPackageName");

            // The same passed-in Bitmap is shown on the scanning image and, below, in the result
            // panel. A missing extra gives null and the views show no image.
            rocketImage.setImageBitmap(appIcon);
            tvBoostingApp.setText(getString(R.string.app_name));

            // The close button goes through onBackPressed, so it behaves like the system back key.
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            iconImageView.setImageBitmap(appIcon);
            // Example: with appName "Notes" the button reads the launch string, a space, then
            // "Notes".
            launchButton.setText(getString(R.string.launch)+" "+appName);

        }

        // The end of this entry animation is the only trigger for loadData, via anmBottomToMid, so
        // the scan starts once the image has risen.
        Animation anm = AnimationUtils.loadAnimation(this, R.anim.downtoup);
        rocketImage.startAnimation(anm);
        anm.start();
        anm.setAnimationListener(new anmBottomToMid());

    }

    /**
     * Binds the layout views by id. It must run after setContentView, otherwise every lookup
     * returns null.
     */
    private void initViews() {
        rocketImage = findViewById(R.id.ivScan);
        tvBoostingApp = findViewById(R.id.tv_boosting);
        tvBoostingApp2 = findViewById(R.id.tv_boosting_2);
        rlScan = findViewById(R.id.rlScan);
        rippleBackground = findViewById(R.id.charge_boost_ripple_background);
        chargeBoostContainers[0] = findViewById(R.id.fm_scan_container_1);
        chargeBoostContainers[1] = findViewById(R.id.fm_scan_container_2);
        chargeBoostContainers[2] = findViewById(R.id.fm_scan_container_3);
        chargeBoostContainers[3] = findViewById(R.id.fm_scan_container_4);
        chargeBoostContainers[4] = findViewById(R.id.fm_scan_container_5);
        chargeBoostContainers[5] = findViewById(R.id.fm_scan_container_6);
        closeImageView = findViewById(R.id.ivClose);
        iconImageView = findViewById(R.id.ivAppIcon);
        launchButton = findViewById(R.id.btnLaunch);
        rlResult = findViewById(R.id.rlResult);
        rlResult2 = findViewById(R.id.rlResult2);
    }

    /**
     * Called once the entry animation ends. It starts the background scan and the rotating image
     * together, so icons animate while the image spins.
     */
    public void loadData() {
        // Runs doInBackground off the main thread. Its progress and finish callbacks come back to
        // getImageApp and onCleanTaskFinished on the main thread.
        new LoadRunningTask().execute();
        int iconSize = (int) getResources().getDimension(R.dimen.icon_size);
        // The width and height are overwritten with icon_size right after.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        layoutParams.gravity = Gravity.CENTER;
        // The Lottie ripple is set to loop at 2.5 times speed but stays hidden here.
        rippleBackground.setVisibility(View.GONE);
        rippleBackground.loop(true);
        rippleBackground.setSpeed(2.5F);
        final Animation anmOutIn = AnimationUtils.loadAnimation(this, R.anim.rote_charge_anim);
        rocketImage.startAnimation(anmOutIn);
        anmOutIn.start();
        final Animation anmInOut = AnimationUtils.loadAnimation(this, R.anim.rote_charge_anim_out);
        anmInOut.start();
        initRippleBackground();
        ivDoneAnim = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);
        // When the rotation ends, anmRotate hides the rocket image's parent view.
        anmOutIn.setAnimationListener(new anmRotate());
        ivDoneAnim.setAnimationListener(new anmDone());
    }

    /**
     * Resumes the Lottie playback, then starts a 400 ms AnimatorSet built from an empty list of
     * animators.
     */
    private void initRippleBackground() {
        rippleBackground.resumeAnimation();
        AnimatorSet rippleBackgroundAnimatorSet = new AnimatorSet();
        rippleBackgroundAnimatorSet.setDuration(400);
        rippleBackgroundAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        rippleBackgroundAnimatorSet.playTogether(new ArrayList());
        rippleBackgroundAnimatorSet.start();
    }

    /**
     * Called from onPostExecute after the scan loop returns, including the early return when
     * mPackageManager is null.
     */
    public void onCleanTaskFinished() {
        tvBoostingApp.setVisibility(View.GONE);
        // Both branches play down_to_up on the image. Only the non-appBoost branch attaches
        // animationScanningComplete, so only that flow leaves this screen by itself.
        if (appBoost){
            tvBoostingApp2.setText(getString(R.string.app_name));
            Animation anmTranslate = AnimationUtils.loadAnimation(this, R.anim.down_to_up);
            rocketImage.startAnimation(anmTranslate);
            anmTranslate.start();
            rippleBackground.setVisibility(View.GONE);
        }else{
            // Text here comes from the ad library's app_name resource rather than this app's.
            tvBoostingApp2.setText(getString(vocsy.ads.R.string.app_name));
            Animation anmTranslate = AnimationUtils.loadAnimation(this, R.anim.down_to_up);
            rocketImage.startAnimation(anmTranslate);
            anmTranslate.start();
            anmTranslate.setAnimationListener(new animationScanningComplete());
            rippleBackground.setVisibility(View.GONE);

        }

    }

    /**
     * Swaps the scanning panel for a result panel: rlResult for appBoost, rlResult2 otherwise.
     * Each branch hides the other two panels, so exactly one shows.
     */
    public void loadAfterAd() {
        if (appBoost){
            rlScan.setVisibility(View.GONE);
            rlResult2.setVisibility(View.GONE);
            rlResult.setVisibility(View.VISIBLE);
        }
        else{
            rlScan.setVisibility(View.GONE);
            rlResult.setVisibility(View.GONE);
            rlResult2.setVisibility(View.VISIBLE);
            // Only the rlResult2 path recolors the status bar, using colorPrimaryDark resolved
            // through context.
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        }
    }

    /**
     * Adds one animated icon for the given app to the container at curIndex, then advances
     * curIndex. If the package cannot be found, the exception is logged, no view is added and
     * curIndex stays put.
     */
    public void getImageApp(TaskInfo taskInfo) {

        try {
            Drawable iconDrawable = getPackageManager().getApplicationIcon(taskInfo.getPackageName());
            if (iconDrawable != null) {
                int iconSize = (int) getResources().getDimension(R.dimen.icon_size);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = iconSize;
                layoutParams.width = iconSize;
                // Each slot has its own edge or corner gravity; for example, slot 2 places the
                // icon at END|BOTTOM of its container.
                if (curIndex == 0) {
                    layoutParams.gravity = Gravity.START;
                } else if (curIndex == 1) {
                    layoutParams.gravity = Gravity.END;
                } else if (curIndex == 2) {
                    layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                } else if (curIndex == 3) {
                    layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                } else if (curIndex == 4) {
                    layoutParams.gravity = Gravity.START | Gravity.CENTER;
                } else if (curIndex == 5) {
                    layoutParams.gravity = Gravity.END | Gravity.CENTER;
                }
                // Animation resources map one to one to slots: slot 0 uses anim_item_boost_1 and
                // slot 5 uses anim_item_boost_6.
                Animation anm = curIndex == 0 ? AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_1)
                        : curIndex == 1 ? AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_2)
                        : curIndex == 2 ? AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_3)
                        : curIndex == 3 ? AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_4)
                        : curIndex == 4 ? AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_5)
                        : curIndex == 5 ? AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_6)
                        : AnimationUtils.loadAnimation(this, R.anim.anim_item_boost_0);
                ImageView iconView = new ImageView(this);
                chargeBoostContainers[curIndex].addView(iconView, layoutParams);
                // Example trace: with curIndex 5 the icon goes into container 5 and curIndex
                // becomes 6. That equals the array length of 6, so it resets to 0 and the seventh
                // app reuses container 0.
                curIndex += 1;
                if (curIndex >= chargeBoostContainers.length) {
                    curIndex = 0;
                }
                iconView.setImageDrawable(iconDrawable);
                iconView.startAnimation(anm);
                anm.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Log.e("fff", "");
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        Log.e("fff", "");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the icon when its animation ends. The view stays attached to its
                        // container, so each container gains one child per app it receives.
                        iconView.setVisibility(View.GONE);
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("fff", "");
        }

    }


    /**
     * Listener for the entry animation started in onCreate; only its end callback does work.
     */
    class anmBottomToMid implements Animation.AnimationListener {
        anmBottomToMid() {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationStart(Animation arg0) {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            // Starts the scan from the animation end callback, which arrives on the main thread.
            loadData();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scans for candidate apps in the background, kills their background processes and reports
     * each one through publishProgress.
     */
    public class LoadRunningTask extends AsyncTask<Void, TaskInfo, Void> {
        int temp = 0;

        /**
         * Runs on the calling thread when constructed in loadData. It stores the package and
         * activity managers in the activity's fields for doInBackground to use.
         */
        private LoadRunningTask() {
            mPackageManager = Try_splash.this.getPackageManager();
            mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Below Android O the scan walks running services and returns without reaching the
            // second loop. From O on, it walks installed packages and keeps those declaring at
            // least one service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // A package with several running services appears once per service, so it is
                // filtered, killed and published once per entry.
                for (ActivityManager.RunningServiceInfo i : mActivityManager.getRunningServices(Integer.MAX_VALUE)) {
                    if (mPackageManager == null) {
                        return null;
                    }
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = mPackageManager.getPackageInfo(i.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Packages that cannot be resolved are skipped after their stack trace is
                    // printed.
                    if (packageInfo == null)
                        continue;
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                        // Skips this app and any package whose name contains its package name. It
                        // also skips packages that AppUtility.isUserApp rejects and packages that
                        // AppUtility.checkLockedItem reports.
                        if (applicationInfo == null
                                || packageInfo.packageName.contains(Try_splash.this.getPackageName())
                                || !AppUtility.isUserApp(applicationInfo)
                                || AppUtility.checkLockedItem(Try_splash.this, packageInfo.packageName)) {
                            continue;
                        } else {
                            TaskInfo taskInfo = new TaskInfo(Try_splash.this, applicationInfo);
                            // Calls killBackgroundProcesses for the package before publishing it,
                            // so each icon shown stands for an app that was already asked to stop.
                            mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);
                            publishProgress(taskInfo);
                            // The 250 ms pause spaces out progress updates so icons appear one at
                            // a time. It also sets the scan length; for example, eight matching
                            // services add two seconds.
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
            // The flag value is passed to getInstalledPackages as is. packageInfo.services is read
            // below, and a null or empty array excludes the package.
            for (final PackageInfo packageInfo : getPackageManager().getInstalledPackages(21375)) {
                if (mPackageManager == null) {
                    return null;
                }
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = mPackageManager.getApplicationInfo(packageInfo.packageName, 0);
                    ServiceInfo[] services = packageInfo.services;
                    // Same filters as the older branch, plus the requirement of at least one
                    // declared service.
                    if (services != null && services.length > 0 && !packageInfo.packageName.contains(Try_splash.this.getPackageName())
                            && applicationInfo != null && AppUtility.isUserApp(applicationInfo)
                            && !AppUtility.checkLockedItem(Try_splash.this, packageInfo.packageName)) {
                        TaskInfo taskInfo = new TaskInfo(Try_splash.this, applicationInfo);
                        mActivityManager.killBackgroundProcesses(taskInfo.getAppinfo().packageName);
                        publishProgress(taskInfo);
                        try {
                            // A shorter 50 ms pause; for example, 20 matching packages add one
                            // second before onPostExecute.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(TaskInfo... taskInfos) {
            getImageApp(taskInfos[0]);
            super.onProgressUpdate(taskInfos);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after doInBackground returns and moves the screen to its finishing animation.
            onCleanTaskFinished();
        }
    }

    /**
     * Listener for the rotation started in loadData.
     */
    public class anmRotate implements Animation.AnimationListener {

        anmRotate() {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationStart(Animation arg0) {
            Log.e("fff", "");
        }

        /**
         * Once the rotation finishes, hides the whole container of the rocket image, not just the
         * image.
         */
        @Override
        public void onAnimationEnd(Animation arg0) {
            ((View)rocketImage.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Listener for ivDoneAnim; every callback only writes a log line.
     */
    public class anmDone implements Animation.AnimationListener {
        anmDone() {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationStart(Animation arg0) {
            Log.e("fff", "");
        }
    }

    /**
     * Listener on the final slide-up in the non-appBoost flow; its end starts GetStart and closes the splash.
     */
    public class animationScanningComplete implements Animation.AnimationListener {

        animationScanningComplete() {
        }

        @Override
        public void onAnimationRepeat(Animation anmScaling) {
            Log.e("fff", "");
        }

        @Override
        public void onAnimationStart(Animation anmScaling) {
            Log.e("fff", "");
        }

        /**
         * finish is called right after startActivity, so going back from GetStart does not return
         * to the splash.
         */
        @Override
        public void onAnimationEnd(Animation anmScaling) {
            startActivity(new Intent(Try_splash.this, GetStart.class));
            finish();
        }
    }
}
