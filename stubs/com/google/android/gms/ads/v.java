// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads;

// Version info.
public class v {
    public v(int major, int minor, int micro) {
    }
}
