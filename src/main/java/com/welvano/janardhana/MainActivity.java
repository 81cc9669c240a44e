/*
 * Specialises the shared SplashScreen for one app by writing its own values into AppConfig's
 * static fields and building the menu list. super.onCreate runs first, so anything SplashScreen
 * does during its own onCreate still sees the previous AppConfig values; only code that runs
 * afterwards sees these.
 */
package com.welvano.janardhana;

import android.os.Bundle;

import com.brarovio.chalisa.AppConfig;
import com.brarovio.chalisa.MenuEntry;
import com.brarovio.chalisa.SplashScreen;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SplashScreen {

    /**
     * Builds nine named entries and stores them in AppConfig.menuItems in list order, not creation
     * order: Home, Gallery, SetAlarm, Language, Lyrics, MoreApps, RateApp, AboutApp, ShareApp.
     * Assigning a fresh list replaces any earlier one, so re-creating the activity doesn't
     * duplicate entries.
     */
    private void buildMenuItems() {
        MenuEntry mHome = new MenuEntry();
        mHome.setName("Home");

        MenuEntry mGallery = new MenuEntry();
        mGallery.setName("Gallery");

        MenuEntry mSetAlarm = new MenuEntry();
        mSetAlarm.setName("SetAlarm");

        MenuEntry mLanguage = new MenuEntry();
        mLanguage.setName("Language");

        MenuEntry mAboutApp = new MenuEntry();
        mAboutApp.setName("AboutApp");

        MenuEntry mShareApp = new MenuEntry();
        mShareApp.setName("ShareApp");

        MenuEntry mMoreApps = new MenuEntry();
        mMoreApps.setName("MoreApps");

        MenuEntry mRateApp = new MenuEntry();
        mRateApp.setName("RateApp");

        MenuEntry mLyrics = new MenuEntry();
        mLyrics.setName("Lyrics");

        List<MenuEntry> menuItems = new ArrayList<>();

        menuItems.add(mHome);
        menuItems.add(mGallery);
        menuItems.add(mSetAlarm);
        menuItems.add(mLanguage);
        menuItems.add(mLyrics);
        menuItems.add(mMoreApps);
        menuItems.add(mRateApp);
        menuItems.add(mAboutApp);
        menuItems.add(mShareApp);

        AppConfig.menuItems = menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the defaults of 1220000 and 1793000.
        AppConfig.firstThreshold = 294000;
        AppConfig.secondThreshold = 303000;
        AppConfig.privacyPolicyLink = "<a href='http://site-two.example/privacy_policy.html'> Privacy Policy </a>";
        AppConfig.termsLink = "<a href='http://site-two.example/terms_and_conditions.html'> Terms & Conditions </a>";
        AppConfig.debugMode = false;
        AppConfig.analyticsId = "YOUR_ANALYTICS_TRACKING_ID";

        AppConfig.interstitialAdUnitId = "YOUR_APP_INTERSTITIAL_AD_UNIT_ID";
        AppConfig.bannerAdUnitId = "YOUR_APP_BANNER_AD_UNIT_ID";
        AppConfig.nativeAdUnitId = "YOUR_APP_NATIVE_AD_UNIT_ID";
        AppConfig.exitAdUnitId = "YOUR_EXIT_AD_UNIT_ID";
        AppConfig.admobAppId = "YOUR_ADMOB_APP_ID";

        // AppConfig gives configVersion no initial value, so it is null until this line runs.
        AppConfig.configVersion = "3";
        AppConfig.remoteConfigUrl = "https://site-two.example/app3.txt";

        AppConfig.nativeAdPlacementId = "YOUR_PLACEMENT_ID";

        buildMenuItems();
    }
}
