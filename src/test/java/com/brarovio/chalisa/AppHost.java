/*
 * Drives the whole app from a test. start seeds preferences, registers fake media durations,
 * builds the launcher activity, points AppConfig.remoteConfigUrl at an in-process HTTP server, and
 * then builds MainActivity from the intent the launcher started. Tests call reset before each run,
 * and set configStatus and configBody to choose what the server returns.
 */
package com.brarovio.chalisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.brarovio.chalisa.fragments.HomeFragment;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The app's host under Robolectric: registers the media, points the remote config at a local
 * server, starts the launcher and follows it into MainActivity.
 */
public final class AppHost {
    /**
     * Duration in milliseconds registered for R.raw.chalisa, so the player reports a track of this
     * length.
     */
    public static final int TRACK_MS = 313000;
    /** What the local config server answers: status and body. */
    public static volatile int configStatus = 200;
    public static volatile String configBody = "";
    private static HttpServer server;

    public static MainActivity start() {
        return start(true);
    }

    /** Starts the app as a user would; english skips the first-launch dialog by choosing English before. */
    public static MainActivity start(boolean english) {
        Application app = RuntimeEnvironment.getApplication();
        if (english) {
            // Written before any activity starts, so MainActivity reads English and a launch that
            // is not the first.
            app.getSharedPreferences("chalisaApp", Context.MODE_PRIVATE).edit()
                    .putString("languageSelected", "English").putBoolean("isFirstTimeOpening", false).commit();
        }
        // The shadow media player can prepare only sources that have registered media info; these
        // entries supply the two tracks' durations.
        registerMedia(app, R.raw.chalisa, TRACK_MS);
        registerMedia(app, R.raw.bell, 1500);
        com.welvano.janardhana.MainActivity launcher =
                Robolectric.buildActivity(com.welvano.janardhana.MainActivity.class).setup().get();
        // The launcher only forwards; the intent it started is what MainActivity is built from.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Set after the launcher runs and before MainActivity does, so the config request goes to
        // the local server.
        AppConfig.remoteConfigUrl = configUrl();
        return follow(next);
    }

    public static MainActivity follow(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks posted during setup before the caller inspects the activity.
        idle(0);
        return activity;
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms, then runs anything still due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void registerMedia(Context context, int id, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + id)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Static state lives on between tests in one JVM: put it back as a fresh process has it. */
    public static void reset() {
        HomeFragment.playing = false;
        HomeFragment.resumePlayback = false;
        HomeFragment.skipInterstitial = false;
        HomeFragment.languageChangeBlocked = false;
        HomeFragment.useDefaultMenu = false;
        AppConfig.nativeAd = null;
        configStatus = 200;
        configBody = "";
    }

    /**
     * Synchronized so that one server, started once, is shared by every test in the JVM.
     */
    static synchronized String configUrl() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free loopback port, which the returned URL reads
                // back.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/config.txt", exchange -> {
                byte[] body = configBody.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer there is no body, which is how an empty
                // configBody is answered.
                exchange.sendResponseHeaders(configStatus, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config.txt";
    }
}
