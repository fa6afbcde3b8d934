/*
 * Runs the launch check as a plain program: main passes this class to JUnitCore, which still
 * honours RunWith and so starts Robolectric, prints each failure's trace to stderr and exits 0
 * only on success. launch fails with an assertion rather than hanging when no next screen starts.
 */
package com.example.booster.gfx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a device would: it asks the PackageManager for the app's
 * launch intent, opens that activity and runs the main looper until the splash scan hands over to
 * the next screen, which it opens too. Each screen that opens is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = null;
        // 600 rounds of 100 ms allow 60 s of looper time; idleFor advances the fake clock and runs
        // what falls due, and the loop ends at the first started intent.
        for (int i = 0; i < 600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash scan did not hand over to another screen");
        }
        open(next);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity, before setup drives any
        // lifecycle.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("opened " + screen.getSimpleName());
        return activity;
    }
}
