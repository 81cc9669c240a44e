/*
 * Creates the Volley queue lazily and keeps it, building a new one only when the application
 * context object differs from the one the queue was made on.
 */
package com.brarovio.chalisa.service;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brarovio.chalisa.MainActivity;

/**
 * The app's one Volley queue, made on the application context that MainActivity provides.
 */
public class RequestQueueProvider {
    private static RequestQueue requestQueue;
    private static Context queueContext;

    public static RequestQueue getRequestQueue() {
        Context context = MainActivity.getAppContext().getApplicationContext();
        // Compared by reference, so a new Application, such as Robolectric gives each test, gets a
        // fresh queue.
        if (requestQueue == null || queueContext != context) {
            requestQueue = Volley.newRequestQueue(context);
            queueContext = context;
        }
        return requestQueue;
    }
}
