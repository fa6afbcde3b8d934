/*
 * Gives screens such as GetStart one static call, made right after setContentView, that draws
 * their content under a transparent status bar.
 */
package com.example.booster.gfx.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Window set-up shared by every screen.
 */
public class SystemConfiguration {

    public enum IconColor {
        ICON_LIGHT
    }

    /**
     * Makes the status bar transparent with the content laid out behind it. ICON_LIGHT leaves the
     * light-status-bar flag off, so the icons are drawn light.
     */
    public static void setTransparentStatusBar(Activity activity, IconColor iconColor) {
        Window window = activity.getWindow();
        // setSystemUiVisibility replaces every earlier flag on the decor view; these two let the
        // layout run under the status bar while its insets stay fixed.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
