package com.google.android.gms.ads.g0;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.client.j3;
import com.google.android.gms.ads.internal.client.y;
import com.google.android.gms.internal.ads.c70;
import com.google.android.gms.internal.ads.cq;
import com.google.android.gms.internal.ads.ds;
import com.google.android.gms.internal.ads.kq;
import com.google.android.gms.internal.ads.zd0;

/**
 * Holds only the delegate passed to the constructor; b() reads through it on each call.
 */
public class a {

    private final j3 a;

    /**
     * Wraps the given delegate.
     *
     * @param delegate the object the string value is read from
     */
    public a(j3 delegate) {
        a = delegate;
    }

    /**
     * Runs the request on the background executor when both flags allow it,
     * otherwise runs it directly on the calling thread.
     *
     * @param context  your context.
     * @param format   the format passed on to the request.
     * @param request  a {@link com.google.android.gms.ads.AdRequest}, may be null.
     * @param callback the callback that receives the result.
     */
    public static void a(Context context,
                         com.google.android.gms.ads.b format,
                         AdRequest request,
                         b callback) {
        // Runs before either flag is read, on both the background and the direct path.
        kq.c(context);
        if ((Boolean) ds.j.e()) {
            cq flag = kq.G8;
            if ((Boolean) y.c().b(flag)) {
                // Returning here keeps the request from also running on the calling thread.
                zd0.b.execute(new c_2(context, format, request, callback));
                return;
            }
        }
        // A null request is forwarded as null rather than dereferenced.
        new c70(context, format, request == null ? null : request.a())
                .b(callback);
    }

    /**
     * @return the string held by the delegate.
     */
    public String b() {
        return a.a();
    }
}
