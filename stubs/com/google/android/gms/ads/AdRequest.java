// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads;

/**
 * Holds only its build time, not the real request's keywords or extras.
 */
public class AdRequest {
    private final long builtAt;

    private AdRequest(long builtAt) {
        this.builtAt = builtAt;
    }

    public String a() {
        return "ts=" + builtAt;
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(System.currentTimeMillis());
        }
    }
}
