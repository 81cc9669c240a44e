/*
 * Drives MainActivity's drawer, language dialog and exit dialog, and checks the intents, toasts
 * and preferences they produce. pick() is the shared path: it selects a drawer item by index as a
 * tap would, runs pending work, and returns the activity the item started. It returns null when
 * the item only opened a dialog or a toast. Tests that follow a restart replace a with the new
 * activity, so later picks act on the latest screen.
 */
package com.brarovio.chalisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovio.chalisa.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Language choice, share ways, store links and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareLanguageExitTest {
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.brarovio.chalisa";
    private MainActivity a;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Indexes follow the drawer order: Home 0, Gallery 1, Set Alarm 2, Language 3, Lyrics 4, More
     * Apps 5, Rate App 6, About App 7, Share App 8, and added menu entries from 9 on.
     */
    private Intent pick(int i) {
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        a.onNavigationItemSelected(menu.getItem(i));
        AppHost.idle(0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstLaunchLanguageChoiceRestartsInHindi() {
        a = AppHost.start(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Item 2 of the Telugu, Kannada, Hindi, English list is Hindi.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("Hindi", a.getSharedPreferences("chalisaApp", Context.MODE_PRIVATE)
                .getString("languageSelected", null));
        assertEquals("Language Changed to Hindi!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        a = AppHost.follow(restart);
        assertEquals("होम", a.getSupportActionBar().getTitle().toString());
        // A second launch keeps Hindi and shows no language dialog, because the latest dialog is
        // still the first one.
        a = AppHost.start(false);
        assertEquals("होम", a.getSupportActionBar().getTitle().toString());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // With this static flag set, the Language item starts nothing and opens no dialog; it only
        // shows a toast.
        HomeFragment.languageChangeBlocked = true;
        a = AppHost.start();
        assertNull(pick(3));
        assertEquals(a.getString(R.string.language_change_blocked), ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareWaysAndStoreLinks() {
        a = AppHost.start();
        // The added entry shows in the drawer, at index 9, on the MainActivity started after it is
        // added.
        MenuEntry kanakadhara = new MenuEntry();
        kanakadhara.setName("KanakadharaStotram");
        AppConfig.menuItems.add(kanakadhara);
        a = AppHost.follow(new Intent(a, MainActivity.class));
        // Share items 1 to 4 each wrap a send intent in a chooser. Item 3 is a SENDTO to mailto:,
        // only item 2 adds a subject, and all of them carry the Play Store link. Item 0 is not
        // exercised.
        for (int i = 1; i <= 4; i++) {
            assertNull(pick(8));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(5, dialog.getListView().getAdapter().getCount());
            shadowOf(dialog).clickOnItem(i);
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(i == 3 ? Intent.ACTION_SENDTO : Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PLAY));
            assertEquals(i == 2, send.hasExtra(Intent.EXTRA_SUBJECT));
            if (i == 3) assertEquals("mailto:", send.getDataString());
        }
        Intent more = pick(5);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent rate = pick(6);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY, rate.getDataString());
        Intent external = pick(9);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.kanakadharastotra.app",
                external.getDataString());
    }

    @Test
    public void backShowsExitDialogWithPreloadedAd() {
        a = AppHost.start();
        // The exit ad is already loaded by the end of start, before back is pressed.
        assertNotNull(AppConfig.nativeAd);
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView ad = (TextView) ((ViewGroup) dialog.findViewById(R.id.exit_native_ad)).getChildAt(0);
        assertEquals(AppConfig.nativeAd.getHeadline(), ad.getText().toString());
        // With the ad loader stub, headlines are "Ad · " plus the unit id, so the text can be
        // matched against the exit unit id.
        assertTrue(ad.getText().toString().contains(AppConfig.exitAdUnitId));
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());

        a.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_rate).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY, rate.getDataString());
        // System.exit cannot be observed directly, so a security manager turns checkExit into an
        // exception carrying the status. checkPermission is left empty so every other check
        // passes, including restoring the old manager in finally.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.exit_confirm).performClick();
            fail("exitApp did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }
}
