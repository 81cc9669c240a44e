/*
 * Tests two ads SDK classes without any network. The first test calls a.a twice and records on
 * which thread the callback runs: the calling thread by default, another thread once two flags are
 * set in the ads_flags preferences. The second test wraps a local Binder in l1; its onTransact
 * records the transaction code and the arguments it unparcels, and each call is expected with the
 * listed code.
 */
package com.google.android.gms.ads.internal.client;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.g0.a;
import com.google.android.gms.ads.g0.b;
import com.google.android.gms.internal.ads.wy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** g0.a builds the query on the calling or background thread; l1 transacts each call on its binder. */
@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {
    a got;
    Thread thread;
    final CountDownLatch latch = new CountDownLatch(2); // one count per call
    final b callback = new b() {
        @Override
        public void b(a q) {
            got = q;
            thread = Thread.currentThread();
            latch.countDown();
        }
    };

    @Test
    public void queryInfoRunsDirectlyOrOnExecutorByFlags() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AdRequest req = new AdRequest.Builder().build();
        a.a(ctx, com.google.android.gms.ads.b.NATIVE, req, callback);
        // With the stub AdRequest, req.a() is "ts=" plus the build time, so the expected text is
        // the format and that value joined by &.
        assertEquals("format=NATIVE&" + req.a(), got.b());
        assertSame(Thread.currentThread(), thread);

        // commit() writes synchronously, so the flags are in place before the next call reads
        // them.
        ctx.getSharedPreferences("ads_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("gads:query_info:enabled", true)
                .putBoolean("gads:query_info_bg_thread:enabled", true).commit();
        // With a null request, only the format appears and there is no trailing &.
        a.a(ctx, com.google.android.gms.ads.b.NATIVE, null, callback);
        // The direct call has already counted down once, so await returning true means the
        // background call also arrived.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), thread);
        assertEquals("format=NATIVE", got.b());
    }

    int code;
    List<Object> args = new ArrayList<>();
    final IBinder remote = new Binder() {
        @Override
        protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) {
            code = c;
            args.clear();
            // enforceInterface throws SecurityException when the caller's interface token differs
            // from this descriptor, so a wrong token fails the test.
            data.enforceInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            if (c == 18) args.add(data.readString());
            if (c == 14) args.addAll(Arrays.asList(data.readInt(), data.readInt(), data.readInt()));
            if (c == 6) args.add(data.readString());
            if (c == 6 || c == 11 || c == 12) args.add(data.readStrongBinder());
            // Every reply starts with writeNoException, so it reports no error. Only code 13 adds
            // a list of two wy values.
            reply.writeNoException();
            if (c == 13) reply.writeTypedList(Arrays.asList(new wy("m", true), new wy("n", false)));
            return true;
        }
    };

    @Test
    public void proxyTransactsCodesAndArguments() {
        l1 p = new l1(remote);
        IBinder x = new Binder();
        p.k();
        assertEquals(1, code);
        assertEquals(0, args.size());
        p.k0("x");
        assertEquals(18, code);
        assertEquals(Arrays.asList("x"), args);
        p.Y3(new b4(1, 2));
        assertEquals(14, code);
        // The binder sees three ints: a leading 1, then the two values given to b4.
        assertEquals(Arrays.asList(1, 1, 2), args);
        p.h3("v", () -> x);
        assertEquals(6, code);
        assertEquals(Arrays.asList(null, x), args);
        p.s4(() -> x);
        assertEquals(12, code);
        assertEquals(Arrays.asList(x), args);
        p.r2(() -> x);
        assertEquals(11, code);
        assertEquals(Arrays.asList(x), args);
        List<wy> list = p.i();
        assertEquals(13, code);
        assertEquals(2, list.size());
        assertEquals("m", list.get(0).a);
        assertTrue(list.get(0).b);
        assertEquals("n", list.get(1).a);
        assertFalse(list.get(1).b);
    }
}
