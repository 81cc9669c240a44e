// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface t20 extends IInterface {
}
