// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.g0;

// Query info callback.
public abstract class b {
    public abstract void b(a queryInfo);
}
