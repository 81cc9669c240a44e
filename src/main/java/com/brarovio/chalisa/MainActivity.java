/*
 * Runs the app's main screen: a navigation drawer whose entries swap fragments in one content
 * frame, open store pages or another activity, or show the language and share dialogs. onCreate
 * applies the saved language, shows the language picker on first launch, builds the drawer from
 * AppConfig.menuItems, starts the ad SDKs, may fetch remote ad settings and may offer an update.
 * The "chalisaApp" preferences file is the shared state: fetchAdIds writes ad ids and a remote
 * version code into it, loadNativeExitAd and the update check read them back, and the language
 * dialog stores the chosen language there. Menu item ids are positions in the menuItems list,
 * which is how a tap is mapped back to its entry. A native ad loaded in onStart waits in
 * AppConfig.nativeAd until the exit dialog built on back press shows it.
 */
package com.brarovio.chalisa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.brarovio.chalisa.fragments.AboutAppFragment;
import com.brarovio.chalisa.fragments.AlarmFragment;
import com.brarovio.chalisa.fragments.DhandakamFragment;
import com.brarovio.chalisa.fragments.GalleryGridFragment;
import com.brarovio.chalisa.fragments.HomeFragment;
import com.brarovio.chalisa.fragments.LyricsFragment;
import com.brarovio.chalisa.fragments.LyricsMeaningFragment;
import com.brarovio.chalisa.fragments.ShathaNamavaliFragment;
import com.brarovio.chalisa.service.AdIdVO;
import com.brarovio.chalisa.service.RequestQueueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Points at the latest instance from onCreate onward; onNavigationItemSelected sets the
     * toolbar title through it.
     */
    public static MainActivity instance;
    /**
     * Holds this activity itself, not the application context, so dialogs built with it in
     * onBackPressed and the update check get an activity window. It is null until onCreate assigns
     * it after setupDrawerAndMenu.
     */
    static Context appContext;
    public static NavigationView navigationView;
    private static Map<String, Fragment> fragmentStack = new HashMap<>();
    /**
     * Set true only by a choice in the language dialog; setLocale restarts the activity only while
     * it is true, and clears it only when that restart happens.
     */
    public boolean languageChanged = false;
    /**
     * Filled by setupDrawerAndMenu in the same order as the menu items it adds, so a MenuItem id
     * equals its entry's index here.
     */
    private ArrayList<MenuEntry> menuItems = new ArrayList<MenuEntry>();
    Toolbar toolbar;
    /**
     * Last locale applied by setLocale; null until a language is actually changed.
     */
    private Locale locale = null;

    private DrawerLayout drawerLayout;
    /**
     * Shared by the language dialog and the share dialog: each assigns it before showing, and each
     * click handler dismisses through it, so it refers to whichever of the two was created last.
     */
    AlertDialog languageDialog;
    /**
     * Built in onCreate; their order fixes the meaning of the which index in showLanguageDialog,
     * from 0 for Telugu to 3 for English.
     */
    CharSequence[] languageNames;
    /**
     * Index 0 is a header row with no action; indexes 1 to 4 pick the share method in the share
     * dialog.
     */
    CharSequence[] shareOptions;

    /**
     * Clears the content frame before another screen is added: HomeFragment is only hidden, so its
     * view and state stay alive, while every other tagged fragment is detached, which destroys its
     * view but keeps the instance in the manager for a later attach. Tags with no fragment are
     * skipped. It runs in its own transaction, committed before the caller's, so the caller's
     * attach or add is applied after these hides and detaches.
     */
    public static void removeAllFragments(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("HomeFragment");
        if (fragment instanceof HomeFragment) {
            transaction.hide(fragment);
        }
        fragment = fm.findFragmentByTag("AlarmFragment");
        if (fragment instanceof AlarmFragment) {
            transaction.detach(fragment);
        }
        fragment = fm.findFragmentByTag("AboutAppFragment");
        if (fragment instanceof AboutAppFragment) {
            transaction.detach(fragment);
        }
        fragment = fm.findFragmentByTag("LyricsMeaningFragment");
        if (fragment instanceof LyricsMeaningFragment) {
            transaction.detach(fragment);
        }
        fragment = fm.findFragmentByTag("LyricsFragment");
        if (fragment instanceof LyricsFragment) {
            transaction.detach(fragment);
        }
        fragment = fm.findFragmentByTag("GalleryGridFragment");
        if (fragment instanceof GalleryGridFragment) {
            transaction.detach(fragment);
        }
        fragment = fm.findFragmentByTag("DhandakamFragment");
        if (fragment instanceof DhandakamFragment) {
            transaction.detach(fragment);
        }
        fragment = fm.findFragmentByTag("ShathaNamavaliFragment");
        if (fragment instanceof ShathaNamavaliFragment) {
            transaction.detach(fragment);
        }

        transaction.commit();
    }

    /**
     * Downloads ad configuration JSON from AppConfig.remoteConfigUrl on the shared Volley queue
     * and copies it into the "chalisaApp" preferences. The values only take effect when read
     * later, for example nativeExitAdId on the next loadNativeExitAd call and appVersionCode on
     * the next onCreate.
     */
    private void fetchAdIds() {
        RequestQueue rq = RequestQueueProvider.getRequestQueue();

        Request<String> stringRequest = new StringRequest(Request.Method.GET, AppConfig.remoteConfigUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    // Gson fills AdIdVO by field name; a body that does not parse, or parses to
                    // null, throws and is swallowed below, leaving the previously stored values
                    // untouched.
                    AdIdVO adIdVO = gson.fromJson(response, AdIdVO.class);
                    SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("bannerAdId", adIdVO.bannerAdId);
                    // The key is spelled "interestitialAdId"; any reader must use this exact
                    // spelling to find the value.
                    editor.putString("interestitialAdId", adIdVO.interstitialAdId);
                    editor.putString("nativeAdId", adIdVO.nativeAdId);
                    editor.putString("nativeExitAdId", adIdVO.nativeExitAdId);
                    editor.putBoolean("showBannerAd", adIdVO.showBannerAd);
                    editor.putBoolean("showLauncherAd", adIdVO.showLauncherAd);

                    // Stored as a string; onCreate parses it with Integer.parseInt, so it must
                    // hold a decimal integer.
                    editor.putString("appVersionCode", adIdVO.appVersionCode);
                    // A single commit applies all seven values together.
                    editor.commit();
                } catch (Exception ignored) {

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is written, so ids stored by an earlier run, or the defaults
                // passed at read time, stay in use.
                Log.i("Failed", "Failed to fetch ad ids");
            }
        });

        // Thirty second timeout, one retry and multiplier 1.0: Volley grows the retry's timeout by
        // timeout times multiplier, to 60 seconds, so a request that keeps timing out runs about
        // 90 seconds before the error listener fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        rq.add(stringRequest);
    }

    /**
     * Returns null until onCreate has assigned appContext.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Wires the toolbar and drawer, shows HomeFragment, and builds the drawer menu from
     * AppConfig.menuItems, so that list must be set before this runs; onCreate calls
     * createMenuItems first when HomeFragment.useDefaultMenu is true.
     */
    private void setupDrawerAndMenu() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // This stores the screen width in pixels. If reading the metrics fails,
            // AppConfig.screenWidth keeps its previous value.
            AppConfig.screenWidth = dm.widthPixels;
        } catch (Exception ignored) {

        }
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set the toolbar title
        getSupportActionBar().setTitle(getString(R.string.home));
        // The toolbar colour comes from the toolbar_background resource.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_background)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the translucent status bar flag is cleared.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        navigationView = findViewById(R.id.nav_view);
        // Set a listener to receive navigation events
        navigationView.setNavigationItemSelectedListener(this);

        // Setup the drawer toggle
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer indicator on the toolbar and opens or closes the drawer when
        // it is tapped; the overrides only call super.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }


        };
        drawer.setDrawerListener(toggle);
        // syncState makes the indicator match the drawer's current open or closed state.
        toggle.syncState();
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts a fresh HomeFragment under the "HomeFragment" tag that removeAllFragments
        // and the Home entry look up; commitAllowingStateLoss lets this run even if state has
        // already been saved.
        transaction.replace(R.id.content_frame, homeFragment, "HomeFragment");
        transaction.commitAllowingStateLoss();
        Menu m = navigationView.getMenu();
        // counter serves as both order and item id, giving ids 0, 1, 2 in list order; with the
        // default list from createMenuItems, id 3 is Language and id 8 is ShareApp, and
        // onNavigationItemSelected maps an id back with menuItems.get(id).
        int counter = 0;
        for (MenuEntry entry : AppConfig.menuItems) {

            MenuItem tempMi = null;
            // Titles come from string resources, so they follow the locale applied before this
            // call.
            if (entry.getName().equals("Home")) {
                tempMi = m.add(1, counter, counter, getString(R.string.home));
            } else if (entry.getName().equals("Gallery")) {
                tempMi = m.add(1, counter, counter, getString(R.string.gallery));
            } else if (entry.getName().equals("SetAlarm")) {
                tempMi = m.add(1, counter, counter, getString(R.string.set_alarm));
            } else if (entry.getName().equals("Meaning")) {
                tempMi = m.add(1, counter, counter, getString(R.string.meaning));
            } else if (entry.getName().equals("ShathaNamavali")) {
                tempMi = m.add(1, counter, counter, getString(R.string.shatha_namavali));
            } else if (entry.getName().equals("Dhandakam")) {
                tempMi = m.add(1, counter, counter, getString(R.string.dhandakam));
            } else if (entry.getName().equals("Lyrics")) {
                tempMi = m.add(1, counter, counter, getString(R.string.lyrics));
            } else if (entry.getName().equals("MoreApps")) {
                tempMi = m.add(1, counter, counter, getString(R.string.more_apps));
            } else if (entry.getName().equals("RateApp")) {
                tempMi = m.add(1, counter, counter, getString(R.string.rate_app));
            } else if (entry.getName().equals("ShareApp")) {
                tempMi = m.add(1, counter, counter, getString(R.string.share_app));
            } else if (entry.getName().equals("AboutApp")) {
                tempMi = m.add(1, counter, counter, getString(R.string.about_app));
            } else if (entry.getName().equals("Language")) {
                tempMi = m.add(1, counter, counter, getString(R.string.language));
            } else if (entry.getName().equals("ChalisaCartoon")) {
                tempMi = m.add(1, counter, counter, getString(R.string.chalisa_cartoon));
            } else if (entry.getName().equals("AdithyaHrudhayam")) {
                tempMi = m.add(1, counter, counter, getString(R.string.adithya_hrudhayam));
            } else if (entry.getName().equals("KanakadharaStotram")) {
                tempMi = m.add(1, counter, counter, getString(R.string.kanakadhara_stotram));
            } else if (entry.getName().equals("VenkateswaraSuprabhatham")) {
                tempMi = m.add(1, counter, counter, getString(R.string.venkateswara_suprabhatham));
            } else if (entry.getName().equals("VishnuSahasranamam")) {
                tempMi = m.add(1, counter, counter, getString(R.string.vishnu_sahasranamam));
            }
            tempMi.setCheckable(true);
            // Only Home starts checked, matching the HomeFragment just shown.
            if (entry.getName().equals("Home")) {
                tempMi.setChecked(true);
            }
            setMenuIcon(entry, tempMi);
            // Added at the same position as the item id, keeping menuItems aligned with the menu.
            menuItems.add(entry);
            counter++;
        }
    }

    /**
     * Picks a drawer icon by entry name; a name with no branch gets no icon. Meaning reuses the
     * language icon, and the five external-app entries share ic_external_app.
     */
    private void setMenuIcon(MenuEntry entry, MenuItem mi) {
        if (entry.getName().equals("Home")) {
            mi.setIcon(R.drawable.ic_home);
        } else if (entry.getName().equals("Gallery")) {
            mi.setIcon(R.drawable.ic_gallery);
        } else if (entry.getName().equals("AboutApp")) {
            mi.setIcon(R.drawable.ic_about);
        } else if (entry.getName().equals("SetAlarm")) {
            mi.setIcon(R.drawable.ic_alarm);
        } else if (entry.getName().equals("Language")) {
            mi.setIcon(R.drawable.ic_language);
        } else if (entry.getName().equals("ShareApp")) {
            mi.setIcon(R.drawable.ic_share);
        } else if (entry.getName().equals("RateApp")) {
            mi.setIcon(R.drawable.ic_rate);
        } else if (entry.getName().equals("MoreApps")) {
            mi.setIcon(R.drawable.ic_more_apps);
        } else if (entry.getName().equals("Lyrics")) {
            mi.setIcon(R.drawable.ic_lyrics);
        } else if (entry.getName().equals("Meaning")) {
            mi.setIcon(R.drawable.ic_language);
        } else if (entry.getName().equals("Dhandakam")) {
            mi.setIcon(R.drawable.ic_dhandakam);
        } else if (entry.getName().equals("ShathaNamavali")) {
            mi.setIcon(R.drawable.ic_namavali);
        } else if (entry.getName().equals("ChalisaCartoon")
                || entry.getName().equals("AdithyaHrudhayam")
                || entry.getName().equals("KanakadharaStotram")
                || entry.getName().equals("VenkateswaraSuprabhatham")
                || entry.getName().equals("VishnuSahasranamam")) {
            mi.setIcon(R.drawable.ic_external_app);
        }
    }

    /**
     * Requests one native ad for the exit dialog using the remotely stored id, falling back to
     * AppConfig.exitAdUnitId until fetchAdIds has stored one. Loading is asynchronous; on success
     * the ad is kept in the static AppConfig.nativeAd, where onBackPressed picks it up and onStart
     * sees that one is already loaded. A failed load leaves the field null, so the next onStart
     * tries again.
     */
    private void loadNativeExitAd() {
        SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        String nativeExitAdId = sharedPreferences.getString("nativeExitAdId", AppConfig.exitAdUnitId);

        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this,
                nativeExitAdId);

        // OnLoadedListener implementation.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                AppConfig.nativeAd = nativeAd;
            }
        });

        builder
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void onDialogDismissed() {

    }

    /**
     * Builds the built-in drawer list of nine entries and publishes it in AppConfig.menuItems for
     * setupDrawerAndMenu. The add order, not the creation order, decides menu position: Home,
     * Gallery, SetAlarm, Language, Lyrics, MoreApps, RateApp, AboutApp, ShareApp.
     */
    private void createMenuItems() {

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

        List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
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

    /**
     * Applies a language code to the base context's resources and, when the dialog flagged a
     * change, restarts this activity so every view is rebuilt with the new strings. Example: with
     * "te" active, setLocale("kn") sets the default Locale and the configuration to Kannada; if
     * languageChanged is true the activity is relaunched and the flag reset.
     */
    public void setLocale(String lang) {

        Resources res = getBaseContext().getResources();
        // Change locale settings in the app.
        android.content.res.Configuration conf = res.getConfiguration();
        if (!"".equals(lang) && !conf.locale.getLanguage().equals(lang)) {
            locale = new Locale(lang);
            Locale.setDefault(locale);
            // Copies the current configuration so only its locale differs when it is pushed back
            // with updateConfiguration.
            android.content.res.Configuration config = new android.content.res.Configuration(conf);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else {
            // Nothing to change when no language is given or it is already active
            return;
        }

        if (languageChanged) {
            // Relaunches with the intent that started this activity; finish comes before
            // startActivity so the old instance does not stay on the back stack, and
            // overridePendingTransition(0, 0) on both sides together with
            // FLAG_ACTIVITY_NO_ANIMATION keeps the swap from showing a transition.
            Intent refresh = getIntent();
            overridePendingTransition(0, 0);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(refresh);
            languageChanged = false;
        }

    }

    /**
     * Ends the whole process at once rather than finishing the activity; statements after this
     * call in a handler are not reached.
     */
    public void exitApp() {
        System.exit(0);

    }

    /**
     * Maps the stored language name to a code and applies it. The default "Telugu" gives "te";
     * "English" and any unknown name give "", which setLocale treats as nothing to change.
     * onCreate applies the same mapping earlier, so at the end of onCreate the code usually
     * matches the active language and setLocale returns early.
     */
    public void applySavedLanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("languageSelected", "Telugu");
        String langString = "";
        if (lang.equals("Telugu")) {
            langString = "te";
        } else if (lang.equals("Kannada")) {
            langString = "kn";
        } else if (lang.equals("Tamil")) {
            langString = "ta";
        } else if (lang.equals("Hindi")) {
            langString = "hi";
        } else if (lang.equals("Malayalam")) {
            langString = "ml";
        } else if (lang.equals("English")) {
            langString = "";
        }

        setLocale(langString);
    }

    /**
     * Shows a single-choice language picker unless HomeFragment.languageChangeBlocked is set, in
     * which case only a toast appears. The preselected row comes from the saved name; Tamil,
     * Malayalam or any other unlisted name leaves index 0, Telugu.
     */
    public void showLanguageDialog() {
        int index = 0;
        if (HomeFragment.languageChangeBlocked == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
            String selectedLang = sharedPreferences.getString("languageSelected", "Telugu");

            if (selectedLang.equals("Telugu")) {
                index = 0;
            } else if (selectedLang.equals("Kannada")) {
                index = 1;
            } else if (selectedLang.equals("Hindi")) {
                index = 2;
            } else if (selectedLang.equals("English")) {
                index = 3;
            }
            builder.setTitle("Select Language");
            // OK only closes the dialog; the language is applied when a row is picked, not here.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onDialogDismissed();

                }
            });
            // Row indexes follow languageNames from onCreate. Each choice saves the name, marks
            // languageChanged and calls setLocale, which restarts the activity if the language
            // differs. English passes "en" here, while startup maps English to "".
            builder.setSingleChoiceItems(languageNames, index, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String langString = "";
                    switch (which) {
                        case 0:
                            editor.putString("languageSelected", "Telugu");
                            Toast.makeText(getApplicationContext(), "Language Changed to Telugu!", Toast.LENGTH_LONG)
                                    .show();
                            languageChanged = true;
                            langString = "te";
                            setLocale(langString);
                            break;
                        case 1:
                            editor.putString("languageSelected", "Kannada");
                            Toast.makeText(getApplicationContext(), "Language Changed to Kannada!", Toast.LENGTH_LONG)
                                    .show();
                            languageChanged = true;
                            langString = "kn";
                            setLocale(langString);
                            break;
                        case 2:
                            editor.putString("languageSelected", "Hindi");
                            Toast.makeText(getApplicationContext(), "Language Changed to Hindi!", Toast.LENGTH_LONG)
                                    .show();
                            languageChanged = true;
                            langString = "hi";
                            setLocale(langString);
                            break;
                        case 3:
                            editor.putString("languageSelected", "English");
                            Toast.makeText(getApplicationContext(), "Language Changed to English!", Toast.LENGTH_LONG)
                                    .show();
                            languageChanged = true;
                            langString = "en";
                            setLocale(langString);
                            break;
                    }
                    // commit writes synchronously before this handler returns, so the restarted
                    // instance, whose onCreate runs later on the main thread, reads the new
                    // choice.
                    editor.commit();
                    languageDialog.dismiss();
                    onDialogDismissed();

                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onDialogDismissed();

                }
            });
            languageDialog = builder.create();

            // display dialog
            languageDialog.show();
            SharedPreferences sharedPref = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();
            // Written right after show, not on selection, so a cancelled dialog still counts as
            // the first-launch prompt and onCreate will not open it again.
            editor.putBoolean("isFirstTimeOpening", false);
            editor.commit();
        } else {
            Toast.makeText(MainActivity.getAppContext(), getString(R.string.language_change_blocked), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Closes the drawer, finds the tapped entry by item id in menuItems, and acts by name: screen
     * entries swap the fragment in content_frame and set the title, Language and ShareApp open
     * dialogs, and store entries launch ACTION_VIEW intents. Every path ends in
     * transaction.commit, which carries nothing for entries that add no fragment. Returning true
     * shows the item as the selected one.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawers();
        int id = menuItem.getItemId();
        MenuEntry entry = menuItems.get(id);
        Intent intent;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This transaction is begun before removeAllFragments commits its own but is committed
        // last, so its attach or add lands after the frame is cleared.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        if (entry.getName().equals("Home")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);

            instance.getSupportActionBar().setTitle(getString(R.string.home));

            // Home was only hidden by removeAllFragments, so attach on the existing instance
            // leaves it attached and show makes it visible again.
            fragment = fragmentManager.findFragmentByTag("HomeFragment");
            if (fragment instanceof HomeFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new HomeFragment(), "HomeFragment");
            }
            transaction.show(fragment);
        } else if (entry.getName().equals("Gallery")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            // A fragment found under its tag is re-attached, rebuilding its view; otherwise a new
            // instance is added under that tag so later taps find it. The screen entries below
            // follow the same pattern.
            fragment = fragmentManager.findFragmentByTag("GalleryGridFragment");
            if (fragment instanceof GalleryGridFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new GalleryGridFragment(), "GalleryGridFragment");
            }

            instance.getSupportActionBar().setTitle(getString(R.string.gallery));
        } else if (entry.getName().equals("SetAlarm")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            fragment = fragmentManager.findFragmentByTag("AlarmFragment");
            if (fragment instanceof AlarmFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new AlarmFragment(), "AlarmFragment");
            }

            instance.getSupportActionBar().setTitle(getString(R.string.set_alarm));

        } else if (entry.getName().equals("Language")) {
            showLanguageDialog();

        } else if (entry.getName().equals("ShareApp")) {
            // Builds the share dialog from shareOptions and stores it in languageDialog so the
            // click handler can dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.share_app));

            builder.setItems(shareOptions, new DialogInterface.OnClickListener() {
                // The 'which' argument contains the index position
                // of the selected item
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the header row with no case, so tapping it only closes the
                    // dialog; indexes 1 to 4 hand the app's own store link, built from the package
                    // name, to ShareUtils in four forms.
                    switch (which) {
                        case 1:
                            ShareUtils.shareLink("Download this app - ",
                                    "https://play.google.com/store/apps/details?id="
                                            + getApplicationContext().getPackageName());
                            break;
                        case 2:
                            ShareUtils.shareWithSubject("", "Download this app",
                                    "https://play.google.com/store/apps/details?id="
                                            + getApplicationContext().getPackageName());
                            break;
                        case 3:
                            ShareUtils.shareToRecipient("", "Download this app - " + "https://play.google.com/store/apps/details?id="
                                    + getApplicationContext().getPackageName());
                            break;
                        case 4:
                            ShareUtils.shareText("Download this app - " + "https://play.google.com/store/apps/details?id="
                                    + getApplicationContext().getPackageName());
                            break;
                    }

                    languageDialog.dismiss();
                }
            });

            languageDialog = builder.create();

            // display dialog
            languageDialog.show();

        } else if (entry.getName().equals("MoreApps")) {
            // Store entries open an ACTION_VIEW intent and leave the current screen and checked
            // item as they are.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
            startActivity(intent);
        } else if (entry.getName().equals("RateApp")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
            startActivity(intent);
        } else if (entry.getName().equals("AboutApp")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            fragment = fragmentManager.findFragmentByTag("AboutAppFragment");
            if (fragment instanceof AboutAppFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new AboutAppFragment(), "AboutAppFragment");
            }


            instance.getSupportActionBar().setTitle(getString(R.string.about_app));

        } else if (entry.getName().equals("Lyrics")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            fragment = fragmentManager.findFragmentByTag("LyricsFragment");
            if (fragment instanceof LyricsFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new LyricsFragment(), "LyricsFragment");
            }

            instance.getSupportActionBar().setTitle(getString(R.string.lyrics));

        } else if (entry.getName().equals("Meaning")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            fragment = fragmentManager.findFragmentByTag("LyricsMeaningFragment");
            if (fragment instanceof LyricsMeaningFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new LyricsMeaningFragment(), "LyricsMeaningFragment");
            }

            instance.getSupportActionBar().setTitle(getString(R.string.lyrics));

        } else if (entry.getName().equals("Dhandakam")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            fragment = fragmentManager.findFragmentByTag("DhandakamFragment");
            if (fragment instanceof DhandakamFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new DhandakamFragment(), "DhandakamFragment");
            }

            instance.getSupportActionBar().setTitle(getString(R.string.dhandakam));

        } else if (entry.getName().equals("ShathaNamavali")) {
            menuItem.setChecked(true);
            removeAllFragments(fragmentManager);
            fragment = fragmentManager.findFragmentByTag("ShathaNamavaliFragment");
            if (fragment instanceof ShathaNamavaliFragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.content_frame, new ShathaNamavaliFragment(), "ShathaNamavaliFragment");
            }

            instance.getSupportActionBar().setTitle(getString(R.string.shatha_namavali));

        } else if (entry.getName().equals("ChalisaCartoon")) {
            menuItem.setChecked(true);
            // Opens a separate activity instead of a fragment, yet the item is still marked
            // checked.
            intent = new Intent(this, CartoonChalisaActivity.class);
            startActivity(intent);
        } else if (entry.getName().equals("AdithyaHrudhayam")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example"
                            + ".adithya.hrudhayam"));
            startActivity(intent);
        } else if (entry.getName().equals("KanakadharaStotram")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.kanakadharastotra.app"));
            startActivity(intent);
        } else if (entry.getName().equals("VenkateswaraSuprabhatham")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.balaji.suprabhatham"));
            startActivity(intent);
        } else if (entry.getName().equals("VishnuSahasranamam")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.vishnusahasranamam"));
            startActivity(intent);
        }
        transaction.commit();

        return true;

    }

    /**
     * Replaces the default back handling: super is never called, so back never finishes the
     * activity and instead opens an exit dialog. Cancel closes it, Exit ends the process through
     * exitApp, and Rate opens the store page while leaving the dialog open.
     */
    @Override
    public void onBackPressed() {

        // appContext is this activity, which a Dialog needs for its window.
        final Dialog dialog = new Dialog(appContext); // Context, this, etc.
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setTitle(getResources().getString(R.string.exit_title));

        Button exitCancel = dialog.findViewById(R.id.exit_cancel);
        Button exitConfirm = dialog.findViewById(R.id.exit_confirm);
        Button exitRate = dialog.findViewById(R.id.exit_rate);
        exitCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        exitConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitApp();
                dialog.dismiss();
            }
        });
        exitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details" + "?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });

        TemplateView nativeAdView = dialog.findViewById(R.id.exit_native_ad);

        // The ad slot is filled only once onStart's load has finished; otherwise the template is
        // left without an ad.
        if (AppConfig.nativeAd != null) {
            nativeAdView.setNativeAd(AppConfig.nativeAd);
        }

        dialog.show();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Startup order: labels are built, the saved language is applied, the first-launch picker may
     * open, the menu list is chosen and drawn, the static references are set, the ad SDKs start,
     * remote config may be fetched, and finally a newer published version can bring up the update
     * dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // These labels are read before setLocale below, so they use the resources' configuration
        // at this moment. Their order must match the which indexes in showLanguageDialog.
        List<CharSequence> languageNameList = new ArrayList<CharSequence>();
        languageNameList.add(getResources().getString(R.string.telugu));
        languageNameList.add(getResources().getString(R.string.kannada));
        languageNameList.add(getResources().getString(R.string.hindi));
        languageNameList.add(getResources().getString(R.string.english));
        languageNames = languageNameList.toArray(new CharSequence[languageNameList.size()]);

        List<CharSequence> shareNameList = new ArrayList<CharSequence>();
        shareNameList.add(getResources().getString(R.string.share_option_header));
        shareNameList.add(getResources().getString(R.string.share_option_link));
        shareNameList.add(getResources().getString(R.string.share_option_subject));
        shareNameList.add(getResources().getString(R.string.share_option_recipient));
        shareNameList.add(getResources().getString(R.string.share_option_text));
        shareOptions = shareNameList.toArray(new CharSequence[shareNameList.size()]);

        SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("languageSelected", "Telugu");
        // Same name-to-code mapping as applySavedLanguage; English and unknown names give "",
        // meaning keep the current language.
        String langString = "";
        if (lang.equals("Telugu")) {
            langString = "te";
        } else if (lang.equals("Kannada")) {
            langString = "kn";
        } else if (lang.equals("Tamil")) {
            langString = "ta";
        } else if (lang.equals("Hindi")) {
            langString = "hi";
        } else if (lang.equals("Malayalam")) {
            langString = "ml";
        } else if (lang.equals("English")) {
            langString = "";
        }
        setLocale(langString);

        Boolean isFirstTimeOpening = sharedPreferences.getBoolean("isFirstTimeOpening", true);
        if (isFirstTimeOpening) {
            showLanguageDialog();
        }

        // When true, the built-in list replaces AppConfig.menuItems before the drawer is built;
        // the same flag also turns off the remote fetch further down.
        if (HomeFragment.useDefaultMenu == true) {
            createMenuItems();
        }

        setupDrawerAndMenu();
        // From here both statics point at this instance; onNavigationItemSelected uses instance,
        // and onBackPressed and the update dialog use appContext.
        instance = this;
        appContext = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ActivitySetup.prepare(this);
            ActivitySetup.apply(this);

        }
        // Any exception from ad SDK initialisation is swallowed so startup carries on.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            AudienceNetworkAds.initialize(this);

        } catch (Exception e) {
        }
        // Fetches only when a network is available and the default menu is not forced; the results
        // are read on a later run, not by this onCreate.
        if (AppConfig.isNetworkAvailable(MainActivity.this) && HomeFragment.useDefaultMenu == false) {
            fetchAdIds();
        }
        applySavedLanguage();

        // The default "0" keeps the update check off until fetchAdIds has stored a version.
        // Example: remote 25, installed 20, ignored 0 shows the dialog; after Ignore stores 25, 25
        // > 25 fails and the dialog stays hidden until the remote value reaches 26.
        int remoteAppVersion = Integer.parseInt(sharedPreferences.getString("appVersionCode", "0"));
        if (remoteAppVersion > 0) {
            int versionCode = 0;
            try {
                // If the package lookup fails, versionCode stays 0 and any positive remote version
                // counts as newer.
                versionCode = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int avoidedVersionCode = sharedPreferences.getInt("ignoreThisVersion", 0);
            if (remoteAppVersion > versionCode && remoteAppVersion > avoidedVersionCode) {
                final Dialog dialog = new Dialog(appContext); // Context, this, etc.
                dialog.setContentView(R.layout.dialog_update);
                Button update = dialog.findViewById(R.id.update_button);
                Button ignore = dialog.findViewById(R.id.ignore_button);

                update.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" +
                                        getApplicationContext().getPackageName()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                ignore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences sharedPreferences = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
                        // Re-reads the currently stored remote version and records it as ignored,
                        // so the check above stays quiet until a higher version is published.
                        int remoteAppVersion = Integer.parseInt(sharedPreferences.getString("appVersionCode", "0"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("ignoreThisVersion", remoteAppVersion);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Requests the exit ad only when none is waiting in AppConfig.nativeAd, so returning to the
     * app does not reload an ad that is already held.
     */
    @Override
    public void onStart() {
        if (AppConfig.nativeAd == null) {
            loadNativeExitAd();
        }
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();

    }

}
