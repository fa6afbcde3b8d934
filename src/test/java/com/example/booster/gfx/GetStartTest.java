/*
 * Clicks each get-started button and reads the intent it fires; since getNextStartedActivity takes
 * intents one at a time, each check sees only the click just before it. Share sends text ending in
 * the store details query for this package, and rate opens its store page by ACTION_VIEW.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.booster.gfx.activity.GetStart;
import com.example.booster.gfx.activity.MainActivity;
import com.example.booster.gfx.activity.PrivacyPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GetStartTest extends AppTest {

    @Test
    public void buttonsOpenHomePolicyShareAndStorePage() {
        GetStart start = Robolectric.buildActivity(GetStart.class).setup().get();

        start.findViewById(R.id.btnStart).performClick();
        next(start, MainActivity.class);

        start.findViewById(R.id.btnPrivacy).performClick();
        next(start, PrivacyPolicy.class);

        start.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending is checked, so the share message before the link can change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        start.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
    }
}
