/*
 * Holds the list of installed applications, fetched once through the application context with
 * flags 0.
 */
package com.example.booster.gfx.activity;

import android.content.Context;

import java.util.List;

public class PackagesInfo {
    List appList;

    public PackagesInfo(Context context) {
        this.appList = context.getApplicationContext().getPackageManager().getInstalledApplications(0);
    }
}
