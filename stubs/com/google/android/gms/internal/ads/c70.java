// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class c70 {
    private final com.google.android.gms.ads.b format;
    private final String requestData;

    public c70(Context context, com.google.android.gms.ads.b format, String requestData) {
        this.format = format;
        this.requestData = requestData;
    }

    public void b(com.google.android.gms.ads.g0.b callback) {
        String query = "format=" + format.name() + (requestData == null ? "" : "&" + requestData);
        callback.b(new com.google.android.gms.ads.g0.a(() -> query));
    }
}
