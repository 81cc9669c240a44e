// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.internal.ads;

// A boolean flag with a default.
public class cq {
    final String key;
    final boolean defaultValue;
    volatile boolean value;

    public cq(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public Object e() {
        return value;
    }
}
