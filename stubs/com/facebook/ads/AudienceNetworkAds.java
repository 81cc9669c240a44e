// Stand-in for the Audience Network SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * The body is empty here; the real SDK initialises Audience Network.
     */
    public static void initialize(Context context) {
    }
}
