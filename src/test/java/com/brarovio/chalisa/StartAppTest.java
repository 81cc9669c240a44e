/*
 * Runs the first launch in the language named by the system property "language", defaulting to
 * English. It prints the toolbar title and the drawer entries and saves a picture of the Home
 * screen. The launch goes through the language dialog, whose choice restarts MainActivity, and the
 * restarted activity is the one inspected. Exact titles are asserted only for English; other
 * languages are only printed.
 */
package com.brarovio.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import com.brarovio.chalisa.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): launcher, language dialog, then Home with its drawer; prints the
 * toolbar title and the drawer entries and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void launcherOpensHomeWithDrawerInChosenLanguage() throws Exception {
        MainActivity activity = AppHost.start(false);
        AlertDialog languageDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(languageDialog.isShowing());
        String language = System.getProperty("language", "English");
        String[] choices = {"Telugu", "Kannada", "Hindi", "English"};
        // indexOf returns -1 for a name outside the four choices.
        int which = java.util.Arrays.asList(choices).indexOf(language);
        shadowOf(languageDialog).clickOnItem(which);
        // Following the restart intent yields the activity built in the chosen language.
        activity = AppHost.follow(shadowOf(activity).getNextStartedActivity());

        String title = activity.getSupportActionBar().getTitle().toString();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            entries.add(menu.getItem(i).getTitle().toString());
        }
        System.out.println("Toolbar title: " + title);
        System.out.println("Drawer entries: " + String.join(", ", entries));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment") instanceof HomeFragment);
        if (language.equals("English")) {
            assertEquals("Home", title);
            assertEquals("[Home, Gallery, Set Alarm, Language, Lyrics, More Apps, Rate App, About App, Share App]",
                    entries.toString());
        }

        // Native graphics mode makes draw() render real pixels. At xhdpi, 2 px per dp, the 360 by
        // 640 dp screen is 720 by 1280 px.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException. PNG is lossless, so the quality value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
