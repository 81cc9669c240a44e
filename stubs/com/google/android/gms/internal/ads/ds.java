// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.internal.ads;

public class ds {
    public static final cq j = new cq("gads:query_info:enabled", false);
}
