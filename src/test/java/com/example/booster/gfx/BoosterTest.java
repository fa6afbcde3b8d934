/*
 * Follows the boost screen's timed steps on the paused looper: once the first step is queued, each
 * idleFor(3000) reveals one step, a fourth reveals done and hides the animation, and back is
 * refused with a toast before every step.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.example.booster.gfx.activity.Booster;
import com.example.booster.gfx.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BoosterTest extends AppTest {

    @Test
    public void stepsShowEveryThreeSecondsThenDoneCloses() throws InterruptedException {
        MainActivity home = home();
        home.findViewById(R.id.clear).performClick();
        Booster booster = next(home, Booster.class);
        // The first step is posted 3 s ahead; nothing else the screen queues is that far off.
        await(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + 1000);

        int[] steps = {R.id.tvProcess1, R.id.tvProcess2, R.id.tvProcess3};
        for (int step = 0; step < steps.length; step++) {
            // Back is tried before each step, so the refusal is shown to last through the whole
            // sequence, not only at the start.
            booster.onBackPressed();
            assertEquals(booster.getString(R.string.config_wait), ShadowToast.getTextOfLatestToast());
            assertFalse(shown(booster, steps[step]));
            idleFor(3000);
            assertTrue(shown(booster, steps[step]));
        }
        assertFalse(shown(booster, R.id.done));
        idleFor(3000);
        assertTrue(shown(booster, R.id.done));
        assertFalse(shown(booster, R.id.gifView));
        booster.findViewById(R.id.done).performClick();
        assertTrue(booster.isFinishing());
    }
}
