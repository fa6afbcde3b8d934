/*
 * Screen that only inflates the privacy policy layout, adding no behaviour beyond the standard
 * activity lifecycle.
 */
package com.example.booster.gfx.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.booster.gfx.R;

public class PrivacyPolicy extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);


    }
}
