// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class kq {
    public static final cq G8 = new cq("gads:query_info_bg_thread:enabled", false);

    public static void c(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ads_flags", Context.MODE_PRIVATE);
        load(prefs, ds.j);
        load(prefs, G8);
    }

    private static void load(SharedPreferences prefs, cq flag) {
        flag.value = prefs.getBoolean(flag.key, flag.defaultValue);
    }
}
