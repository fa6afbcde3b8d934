/*
 * Builds the get-started screen with a transparent status bar and wires four buttons: two start
 * other screens by explicit intent, and two pass this activity to AppUtility for the share sheet
 * and the store page.
 */
package com.example.booster.gfx.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.booster.gfx.R;

/**
 * Get-started screen that the splash scan hands over to: it opens the home screen, the privacy
 * policy, the share sheet and the store page.
 */
public class GetStart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_start);
        SystemConfiguration.setTransparentStatusBar(this, SystemConfiguration.IconColor.ICON_LIGHT);

        // startActivity leaves this screen on the back stack, so going back from any screen opened
        // here returns to it.
        findViewById(R.id.btnStart).setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
        findViewById(R.id.btnPrivacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicy.class)));
        findViewById(R.id.btnShare).setOnClickListener(v -> AppUtility.shareApp(this));
        findViewById(R.id.btnRate).setOnClickListener(v -> AppUtility.rateApp(this));
    }
}
