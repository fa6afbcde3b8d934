/*
 * Exercises the GFX tool through the home screen: the three bars are set as plain SeekBars, apply
 * opens the result screen and must both store the values in MySharedPreferences and send them as
 * float extras, and a later visit must start from the stored values. The result screen refuses
 * back until its wait ends.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.example.booster.gfx.activity.GFXTool;
import com.example.booster.gfx.activity.GfxResult;
import com.example.booster.gfx.activity.MainActivity;
import com.example.booster.gfx.utils.MySharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GfxTest extends AppTest {

    private static GFXTool openTool() {
        MainActivity home = home();
        home.findViewById(R.id.gfx).performClick();
        return next(home, GFXTool.class);
    }

    private static void move(GFXTool tool, int bar, int progress) {
        ((SeekBar) tool.findViewById(bar)).setProgress(progress);
    }

    private static int shows(GFXTool tool, int bar) {
        return ((SeekBar) tool.findViewById(bar)).getProgress();
    }

    private void assertSettings(GfxResult result, float res, float fps, float grp) {
        MySharedPreferences prefs = new MySharedPreferences(app);
        Intent sent = result.getIntent();
        // -1 stands for a missing key or extra, which none of the tested values equals, and delta
        // 0 demands exact floats.
        assertEquals(res, prefs.getFloat("res", -1f), 0f);
        assertEquals(fps, prefs.getFloat("fps", -1f), 0f);
        assertEquals(grp, prefs.getFloat("grp", -1f), 0f);
        assertEquals(res, sent.getFloatExtra("resValue", -1f), 0f);
        assertEquals(fps, sent.getFloatExtra("fpsValue", -1f), 0f);
        assertEquals(grp, sent.getFloatExtra("grpValue", -1f), 0f);
    }

    @Test
    public void applySavesTheBarsAndReopeningKeepsThem() {
        GFXTool tool = openTool();
        // Before anything is applied, back is refused with a toast and the tool stays open.
        tool.onBackPressed();
        assertEquals(tool.getString(R.string.not_applied), ShadowToast.getTextOfLatestToast());
        assertFalse(tool.isFinishing());

        move(tool, R.id.res_SeekBar, 2);
        move(tool, R.id.fps_SeekBar, 1);
        move(tool, R.id.grp_SeekBar, 3);
        tool.findViewById(R.id.button4).performClick();
        assertSettings(next(tool, GfxResult.class), 2, 1, 3);
        assertTrue(new MySharedPreferences(app).getBoolean("applied", false));

        // A fresh home and tool, so the bar positions can only come from the stored preferences.
        GFXTool reopened = openTool();
        assertEquals(2, shows(reopened, R.id.res_SeekBar));
        assertEquals(1, shows(reopened, R.id.fps_SeekBar));
        assertEquals(3, shows(reopened, R.id.grp_SeekBar));
        // Only fps moves, so the second apply proves res and grp keep their restored 2 and 3.
        move(reopened, R.id.fps_SeekBar, 2);
        reopened.findViewById(R.id.button4).performClick();
        assertSettings(next(reopened, GfxResult.class), 2, 2, 3);
        // After an apply, back closes the tool instead of warning.
        reopened.onBackPressed();
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void resultRefusesBackUntilTheWaitEndsThenCloses() throws InterruptedException {
        GFXTool tool = openTool();
        tool.findViewById(R.id.button4).performClick();
        GfxResult result = next(tool, GfxResult.class);
        assertTrue(shown(result, R.id.gifView));
        result.onBackPressed();
        assertEquals(result.getString(R.string.config_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(result.isFinishing());

        // await polls, idling the looper, until the animation hides, which marks the end of the
        // wait.
        await(() -> !shown(result, R.id.gifView));
        result.findViewById(R.id.launcher).performClick();
        assertTrue(result.isFinishing());
    }
}
