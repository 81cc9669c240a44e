/*
 * Holds app-wide settings as mutable public static fields that other classes read and overwrite
 * directly: a language list, two numeric thresholds, HTML link strings, ad unit IDs, remote config
 * values, a menu list and one cached native ad. The values here are defaults; MainActivity
 * replaces many of them in its onCreate, so readers see the overrides only after that runs.
 * isNetworkAvailable, the one method, reports whether the device has a connected active network.
 */
package com.brarovio.chalisa;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static List<String> languages = new ArrayList<>();
    /**
     * Defaults only; MainActivity sets them to 294000 and 303000.
     */
    public static double firstThreshold = 1220000;
    public static double secondThreshold = 1793000;


    /**
     * Stored as HTML anchor markup rather than bare URLs, so the text must be rendered as HTML for
     * the link to work.
     */
    public static String privacyPolicyLink = "<a href='http://site-one.example/photopuzzleapp/privacy_policy.html'> Privacy Policy </a>";
    public static String termsLink = "<a href='http://site-one.example/photopuzzleapp/terms_of_use.html'> Terms & Conditions </a>";
    public static String iconsCredit = "Icons in this app are freely sponsored by <a href='https://design.google.com/icons/'> Google </a> and <a href='https://icons8.com/android-icons/'> Icons8 </a>";
    public static boolean debugMode = false;

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Available only when an active network exists and is connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        return isConnected;
    }

    public static List<MenuEntry> menuItems = new ArrayList<>();
    public static int screenWidth = 0;

    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String exitAdUnitId = "YOUR_EXIT_AD_UNIT_ID";

    public static String admobAppId;
    public static String configVersion;
    public static String analyticsId;
    public static String remoteConfigUrl = "https://site-two.example/app1.txt";
    public static String nativeAdPlacementId;

    public static com.google.android.gms.ads.nativead.NativeAd nativeAd;

}
