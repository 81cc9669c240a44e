/*
 * Mirrors the current locale into layout direction: prepare sets the direction on the resources'
 * configuration, and apply then copies it onto the window's decor view, so prepare has to run
 * first.
 */
package com.brarovio.chalisa;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Keeps the window's layout direction in step with the chosen locale (API 17 and above).
 */
public class ActivitySetup {

    public static void prepare(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        config.setLayoutDirection(config.locale);
    }

    public static void apply(Activity activity) {
        int direction = activity.getResources().getConfiguration().getLayoutDirection();
        activity.getWindow().getDecorView().setLayoutDirection(direction);
    }
}
