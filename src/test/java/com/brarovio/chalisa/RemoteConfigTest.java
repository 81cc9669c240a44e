/*
 * Starts the app again and again against a served config body. After each start it checks what the
 * fetch left in the chalisaApp preferences and whether the update dialog appeared. From the second
 * start on, each start is tied to exactly one finished Volley request through the done counter, so
 * assertions never race a fetch still in flight. Across the test the update prompt trails the
 * fetch by one start: a start shows the dialog for the version stored by an earlier launch.
 */
package com.brarovio.chalisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.brarovio.chalisa.service.RequestQueueProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** fetchAdIds stores the remote ad ids; a newer appVersionCode prompts an update until ignored. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * The only "12" in the body is appVersionCode. So replace("12", "13") below changes only the
     * version, and replace("b1", "b2") changes only the banner id.
     */
    static final String BODY = "{\"bannerAdId\":\"b1\",\"interstitialAdId\":\"i1\",\"nativeAdId\":\"n1\","
            + "\"nativeExitAdId\":\"x1\",\"showBannerAd\":true,\"showLauncherAd\":false,\"appVersionCode\":\"12\"}";
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
    /**
     * Counts REQUEST_FINISHED events. It stays 0 until the listener is added after the first
     * start.
     */
    AtomicInteger done = new AtomicInteger();

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Retries up to 300 rounds of 50 ms, about 15 s, calling AppHost.idle(0) between sleeps. If
     * the condition still fails after that, the test fails.
     */
    static void poll(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) {
            Thread.sleep(50);
            AppHost.idle(0);
        }
        assertTrue(ok.getAsBoolean());
    }

    /** Starts the app and waits until its fetch has finished. */
    MainActivity start() throws InterruptedException {
        // Snapshots the count before starting, so only a request finished by this start can end
        // the wait. Without the listener added in the test, this wait times out.
        int n = done.get();
        MainActivity a = AppHost.start();
        poll(() -> done.get() > n);
        return a;
    }

    @Test
    public void fetchStoresIdsAndNewerVersionPromptsUntilIgnored() throws Exception {
        AppHost.configBody = BODY;
        AppHost.start();
        // The listener is not registered yet, so this first start is awaited through the stored
        // banner id instead.
        poll(() -> "b1".equals(prefs.getString("bannerAdId", null)));
        assertEquals("i1", prefs.getString("interestitialAdId", null));
        assertEquals("n1", prefs.getString("nativeAdId", null));
        assertEquals("x1", prefs.getString("nativeExitAdId", null));
        assertTrue(prefs.getBoolean("showBannerAd", false));
        assertFalse(prefs.getBoolean("showLauncherAd", true));
        assertEquals("12", prefs.getString("appVersionCode", null));
        // The start that first stores version 12 shows no prompt; the dialog appears only on the
        // next start.
        assertNull(ShadowDialog.getLatestDialog());
        RequestQueue rq = RequestQueueProvider.getRequestQueue();
        rq.addRequestEventListener((r, e) -> {
            if (e == RequestQueue.RequestEvent.REQUEST_FINISHED) done.incrementAndGet();
        });

        MainActivity a = start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.update_button).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brarovio.chalisa", view.getDataString());
        assertFalse(d.isShowing());

        start();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.ignore_button).performClick();
        assertEquals(12, prefs.getInt("ignoreThisVersion", 0));

        // Version 12 has been ignored. The start that stores 13 creates no new dialog, so the
        // latest is still the dismissed one; the start after it prompts for 13.
        AppHost.configBody = BODY.replace("12", "13");
        start();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals("13", prefs.getString("appVersionCode", null));
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An empty body and then an HTTP 500 must both leave the stored values alone. The 500 body
        // carries b2 and version 12, so still reading b1 and 13 shows it was not applied.
        AppHost.configBody = "";
        start();
        AppHost.configStatus = 500;
        AppHost.configBody = BODY.replace("b1", "b2");
        start();
        assertEquals("b1", prefs.getString("bannerAdId", null));
        assertEquals("13", prefs.getString("appVersionCode", null));
        assertTrue(prefs.getBoolean("showBannerAd", false));
    }
}
