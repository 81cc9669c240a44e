// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class d_2 {
    private final Context context;
    private final String data;
    private final Bundle bundle;
    private final Bundle extras;
    private final boolean enabled;
    private final Location location;
    private final int first;
    private final int second;
    private final String label;
    private final String extra;

    public d_2(Context context, String data, Bundle bundle, Bundle extras, boolean enabled,
               Location location, int first, int second, String label, String extra) {
        this.context = context;
        this.data = data;
        this.bundle = bundle;
        this.extras = extras;
        this.enabled = enabled;
        this.location = location;
        this.first = first;
        this.second = second;
        this.label = label;
        this.extra = extra;
    }
}
