/*
 * A deprecated subclass whose constructor passes its three ints unchanged to the superclass.
 */
package com.google.android.gms.ads.mediation;

@Deprecated
public final class d0 extends com.google.android.gms.ads.v {
    public d0(int first, int second, int third) {
        super(first, second, third);
    }
}
