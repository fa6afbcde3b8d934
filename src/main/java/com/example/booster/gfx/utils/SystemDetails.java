/*
 * Static helpers push live device figures into views: used-memory percentage on a Timer, total and
 * free memory in megabytes, battery temperature from a broadcast receiver, and ping latency from a
 * looping background thread. The Timer and receiver live in static fields, so each start call
 * replaces the one before. Work done off the main thread posts its view updates back to it.
 */
package com.example.booster.gfx.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * memoryTimer and batteryReceiver are static, so only one memory display and one temperature
 * display run at a time across all callers.
 */
public class SystemDetails {
    static private Timer memoryTimer;
    static private BroadcastReceiver batteryReceiver;

    @SuppressLint("SetTextI18n")
    public static void startDisplayMemoryUsage(Context context, TextView textView, ProgressBar progressBar, long interval) {
        // Cancel timer if it's already running
        if (memoryTimer != null) {
            memoryTimer.cancel();
        }

        // A cancelled Timer cannot be rescheduled, so each start creates a new one, which runs its
        // tasks on its own background thread.
        memoryTimer = new Timer();
        TimerTask memoryTask = new TimerTask() {
            @Override
            public void run() {

                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);

                long totalMemory = mi.totalMem;
                long availableMemory = mi.availMem;
                long usedMemory = totalMemory - availableMemory;
                // Multiplying before dividing keeps the integer result accurate; with 8 GiB total
                // and 2 GiB available, used is 6 GiB and the result is 75. Integer division
                // truncates, so 74.9% shows as 74.
                long percentage = usedMemory * 100 / totalMemory;
                Log.e("TAG", "run percentUsed: " + percentage);
                Log.e("TAG", "run usedMemory: " + usedMemory);
                // TimerTask runs on the Timer thread, and views may only be changed on the main
                // thread, hence post.
                textView.post(() -> textView.setText(percentage + "%"));
                progressBar.post(() -> progressBar.setProgress((int) percentage));
            }
        };
        // A delay of 0 gives a first reading at once, then one every interval milliseconds.
        memoryTimer.schedule(memoryTask, 0, interval);
    }

    public static void stopDisplayMemoryUsage() {
        if (memoryTimer != null) {
            memoryTimer.cancel();
            // Clearing the field lets the next start skip the cancel step.
            memoryTimer = null;
        }
    }

    public static double[] getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Convert memory values from bytes to megabytes
        long totalMemory = (memoryInfo.totalMem) / (1024 * 1024);
        long freeMemory = memoryInfo.availMem / (1024 * 1024);
        return new double[]{totalMemory, freeMemory};
    }

    @SuppressLint("SetTextI18n")
    public static void showBatteryTemperature(Context context, TextView textView) {
        if (context == null || textView == null) {
            // Nothing to do without a context or view
            return;
        }

        // Only one temperature display runs at a time: the previous receiver is unregistered.
        if (batteryReceiver != null) {
            // The receiver was registered on the application context, so it is unregistered on
            // that same context.
            context.getApplicationContext().unregisterReceiver(batteryReceiver);
        }

        batteryReceiver = new BroadcastReceiver() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onReceive(Context context, Intent intent) {
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius; 312 becomes 31.2 °C, and a
                // missing extra shows 0.0 °C.
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                float tempCelsius = (float) temp / 10;
                String tempText = String.format(Locale.getDefault(), "%.1f \u00b0C", tempCelsius);
                textView.setText(tempText);

            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current value at once and
        // later changes after that. onReceive runs on the main thread, so setText is called
        // directly.
        context.getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    /**
     * The context must be an Activity, since it is cast for runOnUiThread. Each call starts
     * another thread that pings once per second until the process ends; an interrupt is only
     * printed, and the loop continues.
     */
    public static void getPingTime(Context context, TextView textView) {
        Runnable pingTask = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    String result = "NoNet";
                    try {
                        Process process = Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Takes the text after "time=" on the first line containing it;
                            // "time=23.4 ms" gives "23.4 ms". If no such line appears or an
                            // IOException occurs, "NoNet" is shown.
                            String[] tokens = line.split("time=");
                            if (tokens.length > 1) {
                                result = tokens[1];
                                break;
                            }
                        }
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Copied into an effectively final variable so the lambda can capture it.
                    String finalResult = result;
                    ((Activity) context).runOnUiThread(() -> {
                        // Update the UI with the result of the ping repeatedly
                        textView.setText(finalResult);
                    });
                    try {
                        Thread.sleep(1000); // Add a delay of 1 second before the next ping operation
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        Thread thread = new Thread(pingTask);
        thread.start();
    }

}
