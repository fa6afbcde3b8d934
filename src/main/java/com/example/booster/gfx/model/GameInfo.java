/*
 * Mutable record for one saved game: the empty constructor with setters suits filling it field by
 * field, and the three-argument constructor builds a game before it is saved, while the id is
 * still unset.
 */
package com.example.booster.gfx.model;

/**
 * A saved game. appIcon is the icon as the data URL string that GameDatabaseHelper stores and
 * Glide loads.
 */
public class GameInfo {
    /**
     * Stays 0 until setId is called; this class gives no getter for it.
     */
    private int id;
    private String appName;
    private String packageName;
    private String appIcon;

    public GameInfo() {
    }

    public GameInfo(String appName, String packageName, String appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
