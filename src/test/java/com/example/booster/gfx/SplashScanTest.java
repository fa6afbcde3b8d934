/*
 * Runs the splash scan over installed fake packages and checks which it stops: only user apps that
 * declare a service, leaving out packages named after this app and the locked ones. One stopped
 * app means one icon in the first scan container, and after the scan the splash opens GetStart and
 * finishes. With appBoost extras the splash instead offers to launch the named app.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.booster.gfx.activity.GetStart;
import com.example.booster.gfx.activity.PreferAppList;
import com.example.booster.gfx.activity.Try_splash;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

public class SplashScanTest extends AppTest {

    private void installWithService(String packageName, int flags) {
        install(packageName, packageName, flags);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName);
        ServiceInfo service = new ServiceInfo();
        service.applicationInfo = info.applicationInfo;
        // Gives the package one declared service, which the scan requires; com.user.noservice has
        // none and is skipped.
        info.services = new ServiceInfo[]{service};
    }

    @Test
    public void scanStopsUserAppsWithServicesThenOpensGetStart() {
        installWithService("com.user.game", 0);
        installWithService("com.system.tool", ApplicationInfo.FLAG_SYSTEM);
        installWithService(app.getPackageName() + ".helper", 0);
        installWithService("com.user.locked", 0);
        install("com.user.noservice", "No service", 0);
        app.getSharedPreferences(PreferAppList.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(PreferAppList.PREFS_LOCKED, Set.of("com.user.locked")).commit();

        Try_splash splash = Robolectric.buildActivity(Try_splash.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // 5 s of looper time covers the whole scan and the hand-over.
        idleFor(5000);

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage gives the last package whose background processes were killed; with
        // the single icon below it shows com.user.game was the only one stopped.
        assertEquals("com.user.game", shadowOf(am).getBackgroundPackage());
        int icons = 0;
        for (int id : new int[]{R.id.fm_scan_container_1, R.id.fm_scan_container_2, R.id.fm_scan_container_3,
                R.id.fm_scan_container_4, R.id.fm_scan_container_5, R.id.fm_scan_container_6}) {
            icons += ((ViewGroup) splash.findViewById(id)).getChildCount();
        }
        assertEquals(1, icons);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.fm_scan_container_1)).getChildCount());
        next(splash, GetStart.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appBoostShowsTheAppToLaunch() {
        Intent intent = new Intent(app, Try_splash.class).putExtra("appBoost", true).putExtra("appName", "Racer")
                .putExtra("appIcon", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Try_splash splash = Robolectric.buildActivity(Try_splash.class, intent).setup().get();
        assertEquals("Launch Racer", ((TextView) splash.findViewById(R.id.btnLaunch)).getText().toString());
        splash.findViewById(R.id.ivClose).performClick();
        assertTrue(splash.isFinishing());
    }
}
