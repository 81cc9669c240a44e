// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class d_2 {
    public d_2(Context context, String data, Bundle bundle, Bundle extras, boolean enabled,
               Location location, int first, int second, String label, String extra) {
    }
}
