// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.dz;
import com.google.android.gms.internal.ads.t20;

import java.util.List;

public interface n1 extends IInterface {
    List i();

    void k();

    void s4(dz v);

    void k0(String v);

    void Y3(b4 v);

    void h3(String v, f.c.a.c.d.a w);

    void r2(t20 v);
}
