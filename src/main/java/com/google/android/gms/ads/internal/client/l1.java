/*
 * Wraps an IBinder under the interface descriptor passed to the superclass and turns each
 * interface method into a transaction. Each method fills the Parcel returned by H() with its
 * argument, if it has one, and hands it to J0; i hands it to G0 instead and reads the parcel that
 * comes back. The integer codes must match the ones the remote side dispatches on.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.dz;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.wy;

import java.util.ArrayList;
import java.util.List;

public final class l1 extends li implements n1 {
    l1(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final List i() {
        Parcel parcel = G0(13, H());
        // Decodes the reply into a list with wy.CREATOR, then recycles the parcel; the list stays
        // valid after recycling.
        ArrayList list = parcel.createTypedArrayList(wy.CREATOR);
        parcel.recycle();
        return list;
    }

    @Override
    public final void k() {
        J0(1, H());
    }

    @Override
    public final void s4(dz value) {
        Parcel parcel = H();
        ni.g(parcel, value);
        J0(12, parcel);
    }

    @Override
    public final void k0(String value) {
        Parcel parcel = H();
        parcel.writeString(value);
        J0(18, parcel);
    }

    @Override
    public final void Y3(b4 value) {
        Parcel parcel = H();
        ni.e(parcel, value);
        J0(14, parcel);
    }

    @Override
    public final void h3(String value, f.c.a.c.d.a wrapper) {
        Parcel parcel = H();
        parcel.writeString(null);
        ni.g(parcel, wrapper);
        J0(6, parcel);
    }

    @Override
    public final void r2(t20 value) {
        Parcel parcel = H();
        ni.g(parcel, value);
        J0(11, parcel);
    }
}
