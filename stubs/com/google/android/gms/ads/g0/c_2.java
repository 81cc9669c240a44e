// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.g0;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.c70;

public class c_2 implements Runnable {
    private final Context context;
    private final com.google.android.gms.ads.b format;
    private final AdRequest request;
    private final b callback;

    public c_2(Context context, com.google.android.gms.ads.b format, AdRequest request, b callback) {
        this.context = context;
        this.format = format;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new c70(context, format, request == null ? null : request.a()).b(callback);
    }
}
