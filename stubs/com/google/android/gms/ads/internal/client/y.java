// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.cq;

public class y {
    private static final y INSTANCE = new y();

    private y() {
    }

    public static y c() {
        return INSTANCE;
    }

    public Object b(cq flag) {
        return flag.e();
    }
}
