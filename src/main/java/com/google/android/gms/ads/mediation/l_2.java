/*
 * A subclass that adds no state; its constructor forwards the context, strings, bundles, flag,
 * location, two ints and trailing string to d_2 in the same order.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class l_2 extends d_2 {
    public l_2(Context context, String data, Bundle bundle, Bundle extras, boolean enabled, Location location, int first, int second, String label, com.google.android.gms.ads.AdSize size, String extra) {
        super(context, data, bundle, extras, enabled, location, first, second, label, extra);
    }
}
