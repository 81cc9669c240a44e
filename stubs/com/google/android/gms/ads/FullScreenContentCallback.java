// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    // Dismissed.
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    // Shown.
    public void e() {
    }
}
