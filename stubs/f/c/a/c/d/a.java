// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package f.c.a.c.d;

import android.os.IInterface;

public interface a extends IInterface {
}
