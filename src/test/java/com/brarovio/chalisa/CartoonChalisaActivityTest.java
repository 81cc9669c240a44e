/*
 * Runs CartoonChalisaActivity on a fixed 360 by 640 dp screen with native graphics, so drawn
 * pixels can be checked. One test shows the saved language reaching the toolbar. The other follows
 * the drawer entry into the book, turns pages with the menu arrows and a swipe, checks where the
 * banner sits, and checks when the interstitial is used up on leaving.
 */
package com.brarovio.chalisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.brarovio.chalisa.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The picture book from the drawer: pages, arrows, swipe, banner and interstitial on leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartoonChalisaActivityTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    static void touch(CartoonChalisaActivity a, int action, float x) {
        // Down time and event time share one clock reading, and y is fixed at 200 because only x
        // matters for paging.
        long t = SystemClock.uptimeMillis();
        // The events go to the activity, and the swipe assertions show it passes them on to the
        // page view.
        a.onTouchEvent(MotionEvent.obtain(t, t, action, x, 200, 0));
    }

    /** The drawn screen shows the current page's art in the page view, the banner below it at the bottom. */
    static void assertPageShown(CartoonChalisaActivity a, View banner) {
        View root = a.getWindow().getDecorView(), content = a.findViewById(android.R.id.content);
        // The whole window is drawn into one bitmap, so the checks see the composed screen and not
        // a single view.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2], end = new int[2];
        a.chalisaView.getLocationInWindow(at);
        assertTrue(a.chalisaView.getHeight() > 0);
        Bitmap art = BitmapFactory.decodeResource(a.getResources(), CartoonChalisaActivity.chalisaIds.get(a.chalisaView.currentPage));
        // The centre pixel of the art must match the centre pixel of the page view, which holds
        // only when no drag offset remains.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2),
                shot.getPixel(at[0] + a.chalisaView.getWidth() / 2, at[1] + a.chalisaView.getHeight() / 2));
        banner.getLocationInWindow(end);
        // The banner starts exactly where the page view ends, so nothing sits between them.
        assertEquals(at[1] + a.chalisaView.getHeight(), end[1]);
        content.getLocationInWindow(at);
        // The banner's bottom edge is the content area's bottom edge.
        assertEquals(at[1] + content.getHeight(), end[1] + banner.getHeight());
    }

    /** The saved language applies before the screen is built: the toolbar's up button reads in Hindi. */
    @Test
    public void savedLanguageBuildsTheScreen() {
        // Hindi is saved after MainActivity has already run in English, so only the newly built
        // activity can show it.
        AppHost.start().getSharedPreferences("chalisaApp", 0).edit().putString("languageSelected", "Hindi").commit();
        CartoonChalisaActivity a = Robolectric.buildActivity(CartoonChalisaActivity.class).setup().get();
        // The up button's description is read from the built toolbar, so it is in Hindi only if
        // the language was applied before the views were made.
        assertEquals("वापस जाएं", ((Toolbar) a.findViewById(R.id.toolbar)).getNavigationContentDescription());
    }

    @Test
    public void drawerOpensBookThatTurnsPagesAndShowsAds() {
        MainActivity m = AppHost.start();
        MenuEntry cartoon = new MenuEntry();
        cartoon.setName("ChalisaCartoon");
        // The entry is appended to the shared menu list, and MainActivity is rebuilt so that its
        // drawer shows the entry as the tenth item.
        AppConfig.menuItems.add(cartoon);
        m = AppHost.follow(m.getIntent());
        Menu menu = ((NavigationView) m.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Chalisa Cartoon", menu.getItem(9).getTitle().toString());
        m.onNavigationItemSelected(menu.getItem(9));
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(CartoonChalisaActivity.class.getName(), intent.getComponent().getClassName());

        // The book is built from the very intent MainActivity started.
        ActivityController<CartoonChalisaActivity> c = Robolectric.buildActivity(CartoonChalisaActivity.class, intent).setup();
        CartoonChalisaActivity a = c.get();
        ShadowActivity sa = shadowOf(a);
        AppHost.idle(0);
        assertEquals("Chalisa Cartoon", a.getSupportActionBar().getTitle().toString());
        // Fifty-two pages, so the last index is 51.
        assertEquals(52, CartoonChalisaActivity.chalisaIds.size());
        assertEquals(0, a.chalisaView.currentPage);
        View banner = ((ViewGroup) a.findViewById(R.id.ad_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertPageShown(a, banner);

        // Menu item 1 turns back and item 2 turns forward; turning back from page 0 stays at 0.
        sa.clickMenuItem(1);
        assertEquals(0, a.chalisaView.currentPage);
        sa.clickMenuItem(2);
        sa.clickMenuItem(2);
        assertEquals(2, a.chalisaView.currentPage);
        assertPageShown(a, banner);
        sa.clickMenuItem(1);
        assertEquals(1, a.chalisaView.currentPage);
        // Sixty forward clicks stop at the last page, 51.
        for (int i = 0; i < 60; i++) sa.clickMenuItem(2);
        assertEquals(51, a.chalisaView.currentPage);
        sa.clickMenuItem(1);
        int w = a.chalisaView.getWidth();
        assertTrue(w > 0);
        // After one turn back to 50, this swipe starts on the right half and ends on the left;
        // paging goes by where the touch started, so it turns forward to 51.
        touch(a, MotionEvent.ACTION_DOWN, w - 20);
        touch(a, MotionEvent.ACTION_MOVE, w / 2f);
        touch(a, MotionEvent.ACTION_UP, 20);
        assertEquals(51, a.chalisaView.currentPage);

        assertNotNull(a.interstitialAd);
        // Back with an interstitial loaded uses the ad up and finishes the activity.
        a.onBackPressed();
        assertNull(a.interstitialAd);
        assertTrue(a.isFinishing());

        // With skipInterstitial set, leaving through the up button finishes without touching the
        // loaded ad.
        HomeFragment.skipInterstitial = true;
        a = Robolectric.buildActivity(CartoonChalisaActivity.class, intent).setup().get();
        AppHost.idle(0);
        assertNotNull(a.interstitialAd);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertNotNull(a.interstitialAd);
        assertTrue(a.isFinishing());

        HomeFragment.skipInterstitial = false;
        a = Robolectric.buildActivity(CartoonChalisaActivity.class, intent).setup().get();
        AppHost.idle(0);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertNull(a.interstitialAd);
        assertTrue(a.isFinishing());

        // Taken through pause and stop without finishing, the activity ends with its banner
        // hidden.
        a = Robolectric.buildActivity(CartoonChalisaActivity.class, intent).create().start().resume().pause().stop().get();
        AppHost.idle(0);
        banner = ((ViewGroup) a.findViewById(R.id.ad_container)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
