/*
 * Immutable label, package name and Drawable icon for one row of the app list; GameInfo, by
 * contrast, holds the icon as a string so it can be stored.
 */
package com.example.booster.gfx.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as AddGame lists it.
 */
public class AppInfo {
    private final String appName;
    private final String packageName;
    private final Drawable appIcon;

    public AppInfo(String appName, String packageName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
