/*
 * Deprecated callbacks that a MediationNativeAdapter uses to report events. Each takes the adapter
 * first, and c, h, l, o and v add an AdError, an f_2, an int, an f_2 plus a string, or a c0.
 */
package com.google.android.gms.ads.mediation;

@Deprecated
public interface v {
    void b(MediationNativeAdapter adapter);

    void c(MediationNativeAdapter adapter, com.google.android.gms.ads.AdError error);

    void d(MediationNativeAdapter adapter);

    void h(MediationNativeAdapter adapter, com.google.android.gms.ads.a0.f_2 ad);

    void j(MediationNativeAdapter adapter);

    @Deprecated
    void l(MediationNativeAdapter adapter, int code);

    void m(MediationNativeAdapter adapter);

    void o(MediationNativeAdapter adapter, com.google.android.gms.ads.a0.f_2 ad, String text);

    void p(MediationNativeAdapter adapter);

    void v(MediationNativeAdapter adapter, c0 ad);

    void x(MediationNativeAdapter adapter);
}
