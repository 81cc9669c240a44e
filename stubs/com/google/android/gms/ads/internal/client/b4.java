// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class b4 implements Parcelable {
    private final int first;
    private final int second;

    public b4(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(first);
        dest.writeInt(second);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
