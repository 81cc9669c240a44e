// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

// Adapter status.
public class wy implements Parcelable {
    public final String a;
    public final boolean b;

    public wy(String name, boolean ready) {
        this.a = name;
        this.b = ready;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeInt(b ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<wy> CREATOR = new Creator<wy>() {
        @Override
        public wy createFromParcel(Parcel in) {
            return new wy(in.readString(), in.readInt() != 0);
        }

        @Override
        public wy[] newArray(int size) {
            return new wy[size];
        }
    };
}
