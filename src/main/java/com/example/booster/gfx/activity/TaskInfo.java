/*
 * Keeps one ApplicationInfo for a stopped app; getPackageName reads its packageName on each call,
 * so built with null info that call throws.
 */
package com.example.booster.gfx.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * An app that the splash scan stops, handed from its worker thread to getImageApp.
 */
public class TaskInfo {
    private final ApplicationInfo appinfo;

    public TaskInfo(Context context, ApplicationInfo appinfo) {
        this.appinfo = appinfo;
    }

    public ApplicationInfo getAppinfo() {
        return appinfo;
    }

    public String getPackageName() {
        return appinfo.packageName;
    }
}
