/*
 * Rebuilds MainActivity with a chosen drawer list and opens each entry through
 * onNavigationItemSelected, checking the title and that exactly one fragment of the expected class
 * is visible. A second test sets a daily alarm and checks what AlarmManager holds and what a later
 * visit shows. It then fires the alarm and follows the launch back into a playing Home screen.
 */
package com.brarovio.chalisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.fragments.*;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Each drawer screen with its title; the daily alarm opens Home playing. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity a;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Selects drawer item i and runs the posted work. It then requires the toolbar title and a
     * single visible fragment of type screen, and returns that fragment.
     */
    private Fragment open(int i, String title, Class<?> screen) {
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        assertTrue(a.onNavigationItemSelected(menu.getItem(i)));
        AppHost.idle(0);
        assertEquals(title, a.getSupportActionBar().getTitle().toString());
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
        }
        // Screens left behind must be hidden or detached, so only one fragment can count as
        // visible.
        assertEquals(1, shown.size());
        assertTrue(screen.isInstance(shown.get(0)));
        return shown.get(0);
    }

    @Test
    public void eachDrawerEntryShowsItsScreenAndTitle() {
        AppHost.start();
        List<MenuEntry> entries = new ArrayList<>();
        for (String n : new String[]{"Home", "Gallery", "SetAlarm", "Lyrics", "Meaning", "Dhandakam",
                "ShathaNamavali", "AboutApp"}) {
            MenuEntry e = new MenuEntry();
            e.setName(n);
            entries.add(e);
        }
        // Replaces the shared list before MainActivity is rebuilt, so the drawer holds exactly
        // these eight entries in this order.
        AppConfig.menuItems = entries;
        a = AppHost.follow(new Intent(app, MainActivity.class));
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        assertEquals(8, menu.size());
        assertEquals("Meaning", menu.getItem(4).getTitle().toString());
        // The Meaning entry is labelled Meaning in the drawer and carries the ic_language icon,
        // though its screen's title is Lyrics.
        assertEquals(R.drawable.ic_language, shadowOf(menu.getItem(4).getIcon()).getCreatedFromResId());

        GridView grid = (GridView) open(1, "Gallery", GalleryGridFragment.class).getView();
        assertEquals(4, grid.getAdapter().getCount());
        // Asking the adapter for position 0 with no view to reuse must give an ImageView that
        // already has a picture.
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
        open(2, "Set Alarm", AlarmFragment.class);
        String[] lines = ((TextView) open(3, "Lyrics", LyricsFragment.class).getView()
                .findViewById(R.id.lyrics_text)).getText().toString().split("\n");
        // Each line ends with a newline and split drops the trailing empty piece, which leaves
        // exactly 23.
        assertEquals(23, lines.length);
        assertEquals(a.getString(R.string.line_23), lines[22]);
        open(4, "Lyrics", LyricsMeaningFragment.class);
        open(5, "Dhandakam", DhandakamFragment.class);
        open(6, "Shatha Namavali", ShathaNamavaliFragment.class);
        TextView links = open(7, "About App", AboutAppFragment.class).getView().findViewById(R.id.about_links);
        assertTrue(links.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), URLSpan.class);
        // fromHtml yields four links, and the first must be the href quoted inside
        // privacyPolicyLink.
        assertEquals(4, spans.length);
        assertTrue(AppConfig.privacyPolicyLink.contains("'" + spans[0].getURL() + "'"));
        HomeFragment home = (HomeFragment) open(0, "Home", HomeFragment.class);
        // Returning Home leaves every earlier screen detached, neither removed nor merely hidden.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            assertTrue(f == home || f.isDetached());
        }
    }

    @Test
    public void dailyAlarmOpensHomePlaying() throws Exception {
        a = AppHost.start();
        TimePicker picker = open(2, "Set Alarm", AlarmFragment.class).getView().findViewById(R.id.alarm_time);
        picker.setHour(6);
        picker.setMinute(30);
        // The click on the activity's view reaches the listener that AlarmFragment set.
        a.findViewById(R.id.alarm_set_button).performClick();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // Whatever the test clock reads, the trigger lies in the future, because a 06:30 already
        // past today moves to the next day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // A fresh start and a new visit read the time saved in preferences back into the status
        // line.
        a = AppHost.start();
        TextView status = open(2, "Set Alarm", AlarmFragment.class).getView().findViewById(R.id.alarm_status);
        assertEquals("Alarm set for 06:30", status.getText().toString());

        // Sending the stored PendingIntent delivers the broadcast to AlarmReceiver, which starts
        // the launcher.
        alarm.operation.send();
        AppHost.idle(0);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(com.welvano.janardhana.MainActivity.class.getName(), launch.getComponent().getClassName());
        com.welvano.janardhana.MainActivity launcher =
                Robolectric.buildActivity(com.welvano.janardhana.MainActivity.class, launch).setup().get();
        // The launcher forwards to MainActivity, as on a normal start.
        a = AppHost.follow(shadowOf(launcher).getNextStartedActivity());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());
        // HomeFragment picked up the resume flag and started playback.
        assertTrue(HomeFragment.playing);
        AppHost.idle(5000);
        // After the clock has moved 5000 ms, the seek bar has advanced to at least 4000, so
        // playback is running.
        assertTrue(((SeekBar) a.findViewById(R.id.seekBar)).getProgress() >= 4000);
    }
}
