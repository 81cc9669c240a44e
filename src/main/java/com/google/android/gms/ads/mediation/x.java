/*
 * Extends c_2 with four methods, of which e, taking a string, is deprecated.
 */
package com.google.android.gms.ads.mediation;

public interface x extends c_2 {
    void b();

    void c(com.google.android.gms.ads.h0.b item);

    @Deprecated
    void e(String message);

    void f();
}
