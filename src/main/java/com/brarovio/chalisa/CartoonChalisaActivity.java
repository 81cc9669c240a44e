/*
 * Shows the chalisa as a sequence of drawable pages in a ChalisaPageView and turns touches and
 * toolbar buttons into that view's touchDown, touchMove and touchUp calls. onCreate runs setupUi,
 * which applies the saved language, inflates the layout, fills the shared page list, adds the page
 * view and sets up a GestureDetector, then loads a banner and an interstitial ad. isForeground,
 * flipped in onStart and onStop, gates every ad display. Leaving by back or the toolbar up arrow
 * may show the loaded interstitial and always finishes the activity.
 */
package com.brarovio.chalisa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.brarovio.chalisa.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnGestureListener itself, so the detector built in setupUi calls back into this
 * activity.
 */
public class CartoonChalisaActivity extends androidx.appcompat.app.AppCompatActivity implements GestureDetector.OnGestureListener {

    /**
     * Created in setupUi; every touch and toolbar handler calls into it, so it must exist before
     * any input arrives.
     */
    ChalisaPageView chalisaView;
    /**
     * Public and static, so one list is shared by every instance and is readable from other
     * classes.
     */
    public static List<Integer> chalisaIds = new ArrayList<>();

    GestureDetector gestureDetector;
    /**
     * Null until a load succeeds, and set back to null when a load fails or once the ad has been
     * shown, so a non-null value means an ad is ready to show.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    RelativeLayout bannerContainer;

    /**
     * True between onStart and onStop; ads are shown or made visible only while this is true.
     */
    private boolean isForeground = true;

    /**
     * Clears the shared list before filling it, so a re-created activity doesn't append a second
     * copy. It ends up with 52 entries: pages 01 to 41 in order, with page_break inserted 11 times
     * between groups of pages.
     */
    private void populateIds() {
        chalisaIds.clear();
        chalisaIds.add(R.drawable.page_01);
        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_02);
        chalisaIds.add(R.drawable.page_03);
        chalisaIds.add(R.drawable.page_04);
        chalisaIds.add(R.drawable.page_05);
        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_06);
        chalisaIds.add(R.drawable.page_07);

        chalisaIds.add(R.drawable.page_08);
        chalisaIds.add(R.drawable.page_09);
        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_10);
        chalisaIds.add(R.drawable.page_11);
        chalisaIds.add(R.drawable.page_12);
        chalisaIds.add(R.drawable.page_13);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_14);
        chalisaIds.add(R.drawable.page_15);
        chalisaIds.add(R.drawable.page_16);
        chalisaIds.add(R.drawable.page_17);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_18);
        chalisaIds.add(R.drawable.page_19);
        chalisaIds.add(R.drawable.page_20);
        chalisaIds.add(R.drawable.page_21);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_22);
        chalisaIds.add(R.drawable.page_23);
        chalisaIds.add(R.drawable.page_24);
        chalisaIds.add(R.drawable.page_25);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_26);
        chalisaIds.add(R.drawable.page_27);
        chalisaIds.add(R.drawable.page_28);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_29);
        chalisaIds.add(R.drawable.page_30);
        chalisaIds.add(R.drawable.page_31);
        chalisaIds.add(R.drawable.page_32);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_33);
        chalisaIds.add(R.drawable.page_34);
        chalisaIds.add(R.drawable.page_35);
        chalisaIds.add(R.drawable.page_36);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_37);
        chalisaIds.add(R.drawable.page_38);
        chalisaIds.add(R.drawable.page_39);

        chalisaIds.add(R.drawable.page_break);
        chalisaIds.add(R.drawable.page_40);
        chalisaIds.add(R.drawable.page_41);

    }

    /**
     * Changes the base context's locale only when lang is non-empty and differs from the current
     * language. For example, lang "te" on a device set to English builds Locale("te"), makes it
     * the JVM default and pushes a configuration carrying it into the resources. An empty string
     * leaves everything unchanged.
     */
    public void setLocale(String lang) {
        Locale myLocale;
        Resources res = getBaseContext().getResources();
        // Change locale settings in the app.
        android.content.res.Configuration conf = res.getConfiguration();
        if( ! "".equals(lang) && ! conf.locale.getLanguage().equals(lang) ) {

            myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            // Copies the current configuration so that only the locale differs from it.
            android.content.res.Configuration config = new android.content.res.Configuration(conf);
            config.locale = myLocale;

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Maps the stored language name to a language code; a missing preference counts as Telugu and
     * gives "te". English, and any name not listed, gives "", which setLocale treats as keeping
     * the current locale.
     */
    public void loadSavedLanguage() {
        SharedPreferences preferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);

        String languageSelected = preferences.getString("languageSelected", "Telugu");

        String langCode = "";
        if(languageSelected.equals("Telugu"))
            langCode = "te";
        else if(languageSelected.equals("Kannada"))
            langCode = "kn";
        else if(languageSelected.equals("Tamil"))
            langCode = "ta";
        else if(languageSelected.equals("Hindi"))
            langCode = "hi";
        else if(languageSelected.equals("Malayalam"))
            langCode = "ml";
        else if(languageSelected.equals("English"))
            langCode = "";

        setLocale(langCode);
    }

    /**
     * Builds the whole screen. The page view and gesture detector must exist before any input
     * handler runs, and the ad container must be inflated before the banner is added to it.
     */
    public void setupUi() {
        // Runs before the layout is inflated and the title is set, so those use the saved language.
        loadSavedLanguage();
        setContentView(R.layout.activity_cartoon_chalisa);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chalisa_title);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_background)));
        // The translucent status flag has to be cleared for the status bar colour to show, and
        // setStatusBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));
        }

        populateIds();

        // Built in code and appended to chalisa_container rather than declared in the layout.
        chalisaView = new ChalisaPageView(this);
        LinearLayout chalisaContainer = findViewById(R.id.chalisa_container);
        chalisaContainer.addView(chalisaView);

        // Passes this activity as the listener, so onDown and onScroll receive the detected
        // gestures.
        gestureDetector = new GestureDetector(this, this);

        // Setup admob ads
        SharedPreferences mPrefs = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        // Ad unit IDs stored in the chalisaApp preferences take priority, and the AppConfig values
        // apply only when a key is absent.
        String bannerAdId = mPrefs.getString("bannerAdId", AppConfig.bannerAdUnitId);
        String interstitialAdId = mPrefs.getString("interestitialAdId", AppConfig.interstitialAdUnitId);

        bannerContainer = findViewById(R.id.ad_container);
        final com.google.android.gms.ads.AdView bannerView = new com.google.android.gms.ads.AdView(this);
        bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        bannerView.setAdUnitId(bannerAdId);
        // Starts hidden so a failed or slow load takes up no space; onAdLoaded reveals it only
        // while the activity is in the foreground.
        bannerView.setVisibility(View.GONE);
        bannerView.setAdListener( new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if(isForeground)
                    bannerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Ad", "Ad Opened");
            }

        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        bannerView.loadAd(adRequest);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom of its RelativeLayout container.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainer.addView(bannerView, adParams);

        // Interstitial Ad Code

        com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Loading is asynchronous: the result arrives in the callback below, which stores the ad
        // in the field on success or clears the field on failure.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(CartoonChalisaActivity.this, interstitialAdId,
                adRequest1, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd1) {
                        interstitialAd = interstitialAd1;
                        // Ad loaded successfully
                        // display this ad object when user wants
                        interstitialAd1.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });

        if(isForeground && interstitialAd != null) {
            interstitialAd.show(this);
        }

    }

    /**
     * Shows the interstitial only when HomeFragment.skipInterstitial is false, an ad is loaded and
     * the activity is in the foreground; finish runs in every case.
     */
    @Override
    public void onBackPressed() {
        if(!HomeFragment.skipInterstitial) {
            if(interstitialAd != null) {
                if(isForeground) {
                    interstitialAd.show(CartoonChalisaActivity.this);
                }
            }
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu first so repeated calls don't stack duplicate buttons. Menu.FIRST is
        // previous and Menu.FIRST + 1 is next, matching the cases in onOptionsItemSelected.
        menu.clear();
        menu.add(0, Menu.FIRST, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_previous)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, Menu.FIRST + 1, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_next)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Starts a page drag at the finger's position and reports the event as handled.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        chalisaView.touchDown(motionEvent.getX(), motionEvent.getY());
        return true;
    }

    /**
     * Flings, long presses, show-press and single-tap-up are left unhandled; paging relies only on
     * the down, move and up calls.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Reads the size of the default display to place the synthetic taps below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        /*
         * Take appropriate action for each action item click
         */
        switch (item.getItemId()) {
            // Next: a synthetic tap 100 px in from the right edge at mid-height, sent as touchDown
            // then touchUp just like a finger tap. On a 1080 x 1920 screen that lands at (980,
            // 960).
            case Menu.FIRST + 1: {
                chalisaView.touchDown(width - 100, height / 2);
                chalisaView.touchUp(width - 100, height / 2);
                return true;
            }
            // Previous: the same synthetic tap 100 px in from the left edge, for example (100,
            // 960) on a screen 1920 pixels high.
            case Menu.FIRST: {
                chalisaView.touchDown(100, height / 2);
                chalisaView.touchUp(100, height / 2);
                return true;
            }
            // Toolbar up arrow: applies the same interstitial rule as onBackPressed, then
            // finishes.
            case android.R.id.home: {
                if(!HomeFragment.skipInterstitial) {
                    if(interstitialAd != null) {
                        if(isForeground) {
                            interstitialAd.show(CartoonChalisaActivity.this);
                        }
                    }
                }

                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses motionEvent1, the latest move event, so the view follows the current finger position
     * rather than the gesture's starting point.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        chalisaView.touchMove(motionEvent1.getX(), motionEvent1.getY());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;

    }

    /**
     * Marks the activity hidden, so later ad callbacks and back presses don't show ads.
     */
    @Override
    public void onStop() {
        isForeground = false;
        super.onStop();

    }

    /**
     * GestureDetector has no callback for the release that ends a drag, so ACTION_UP goes straight
     * to touchUp. Every other event goes to the detector, which calls onDown and onScroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if(action == MotionEvent.ACTION_UP) {
            chalisaView.touchUp(event.getX(), event.getY());
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }
}
