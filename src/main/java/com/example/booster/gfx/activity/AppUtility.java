/*
 * Static helpers used by the activities: dismissing a loading dialog, reading the app version as a
 * number, share and rate intents, a connectivity check, date formatting and parsing, permission
 * checks, a user-app test and a lookup of locked packages. The static fields isLoading, dialog and
 * dateFormat are shared by every caller in the process.
 */
package com.example.booster.gfx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.example.booster.gfx.R;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppUtility {
    /**
     * Guards dialog so that dismissLoading dismisses it only while this flag is true.
     */
    private static boolean isLoading = false;
    public static DateFormat dateFormat = null;
    public static SpotsDialog dialog = null;

    public static String[] Query_All_Package_Permission = {android.Manifest.permission.QUERY_ALL_PACKAGES};


    public static void dismissLoading() {
        try {
            if (isLoading) {
                isLoading = false;
                dialog.dismiss();
            }
        } catch (Exception ignore) {
            // If dismiss throws, the flag goes back to true so the next call tries again.
            isLoading = true;
        }
    }

    /**
     * Parses versionName as a double, so "1.5" gives 1.5. A name like "1.2.3", or a null name,
     * throws inside Double.valueOf and the generic catch returns 0.0.
     */
    public static Double getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Double.valueOf(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public static void shareApp(Context context) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        String shareBody = "Hi i'm using " + context.getString(R.string.app_name) + " it's amazing \n download it form\n http://play.google.com/store/apps/details?id=";
        // Appending the package name makes the link point to this app's own store page.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + context.getPackageName());
        sharingIntent.setType("text/plain");
        // NEW_TASK lets the share chooser start even when the context is not an Activity.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sharingIntent);
    }

    public static void rateApp(Context context) {
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id="
                        + context.getPackageName())));
    }


    public static void rateOtherApp(Context context, String packagename) {
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id="
                        + packagename)));

    }

    /**
     * Returns true if any network of type WIFI or MOBILE is connected. Other network types never
     * make it true.
     */
    public static boolean isConnected(Context ctx) {
        boolean WIFI = false;
        boolean MOBILE = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected())
                    WIFI = true;
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    MOBILE = true;
        }
        return WIFI || MOBILE;
    }

    public static String getTimeFormat(long currentTimeMillis) {
        // Builds a new formatter on each call, using the default locale and time zone, and stores
        // it in the shared static field.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(currentTimeMillis);
    }

    public static String getDateFormat(long currentTimeMillis) {
        // Gives the short day name, the day of the month without padding, the short month name and
        // the year.
        dateFormat = new SimpleDateFormat("EEE d MMM yyyy");
        return dateFormat.format(currentTimeMillis);
    }

    public static long getTimeInMilliseconds(String time) {
        Date mDate = null;
        try {
            // Uses the same pattern as getTimeFormat, so a round trip keeps only whole seconds.
            // For example, 1234 ms is formatted and then parsed back as 1000 ms.
            mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate.getTime();
    }


    /**
     * Returns true when context or permissions is null, or when the list is empty. It returns
     * false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public static boolean checkSystemWritePermission(Context context) {

        // Reports whether the app may modify system settings.
        return Settings.System.canWrite(context);

    }


    public static boolean isUserApp(ApplicationInfo ai) {
        // Both bits count against a user app. For example, flags that carry only
        // FLAG_UPDATED_SYSTEM_APP give false.
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (ai.flags & mask) == 0;
    }


    /**
     * Linear search of the package names returned by PreferAppList.getLocked. A null list returns
     * false.
     */
    public static boolean checkLockedItem(Context context, String appPackageName) {
        PreferAppList prefIgnoreClean = new PreferAppList();
        ArrayList<String> lockedApps = prefIgnoreClean.getLocked(context);
        boolean isLocked = false;
        if (lockedApps == null) return isLocked;
        for (String tmp : lockedApps) {
            if (tmp.equals(appPackageName)) {
                isLocked = true;
                break;
            }
        }
        return isLocked;
    }
}
