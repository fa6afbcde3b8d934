/*
 * Base for the screen tests: each runs in Robolectric on a tall w400dp-h1200dp screen, because a
 * RecyclerView creates child views only for rows that fit and texts reads children. Before each
 * test AsyncTask work is made to run at once and the activity manager gets fixed memory figures;
 * helpers build screens, follow started intents, advance the paused looper and install fake
 * packages.
 */
package com.example.booster.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.booster.gfx.activity.MainActivity;
import com.example.booster.gfx.utils.SystemDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the app, a device with real memory figures, and moving between screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public abstract class AppTest {
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // Runnable::run executes every AsyncTask body at once on the calling thread, so loads
        // finish inside the click or setup that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8 GiB total with 2 GiB free; HomeTest expects these as 8 GB RAM and 75% used, since (8 -
        // 2) / 8 = 0.75.
        memory.totalMem = 8L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void stopMemoryDisplay() {
        // Ends whatever SystemDetails keeps running for memory usage, so it cannot carry into the
        // next test.
        SystemDetails.stopDisplayMemoryUsage();
    }

    protected static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that {@code from} started last, as the system would, and checks its type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // screens in order; passing the intent on keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until a worker thread of the app has done what {@code done} checks. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a real 50 ms sleep, about 10 s; each round idles the looper so
        // results a worker posts back get run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idleFor(0);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of view {@code id} in each child of {@code list}, in order. */
    protected static List<String> texts(ViewGroup list, int id) {
        // Runs pending main-thread work first, so adapter updates posted by loads reach the list
        // before it is read.
        idleFor(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what loadLabel returns, so it becomes the name the screens list.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
    }
}
