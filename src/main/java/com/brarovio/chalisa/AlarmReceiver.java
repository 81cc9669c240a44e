/*
 * Sets a static flag that HomeFragment reads, then starts the app's own launch activity, as the
 * alarm broadcast's only response.
 */
package com.brarovio.chalisa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarovio.chalisa.fragments.HomeFragment;

/**
 * Fired by the daily alarm AlarmFragment sets: opens the app, whose Home screen then plays the
 * track (HomeFragment.onResume reads resumePlayback).
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before the launch so the Home screen finds it already true when it
        // resumes.
        HomeFragment.resumePlayback = true;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A receiver's context is not an activity, so the activity it starts needs NEW_TASK.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
