/*
 * Exercises HomeFragment through its views and options menu on a freshly started MainActivity.
 * Time is advanced with AppHost.idle(ms), which the assertions treat as that many milliseconds of
 * playback. Each helper performs one user action and then idles once, so assertions see the
 * settled state. The player and bellPlayer fields are read by reflection, so renaming those
 * private fields breaks these tests. Options items are addressed as Menu.FIRST plus an offset: 0
 * rate, 1 zoom out, 2 zoom in, 3 ringtone, 4 lyrics, 6 bell vibration.
 */
package com.brarovio.chalisa.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovio.chalisa.AppHost;
import com.brarovio.chalisa.MainActivity;
import com.brarovio.chalisa.R;
import com.brarovio.chalisa.WheelView;
import com.google.android.gms.ads.AdView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Home's playback, repeat, bell, options menu and ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    MainActivity activity;
    HomeFragment home;

    @Before
    public void setUp() {
        AppHost.reset();
        activity = AppHost.start();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    /**
     * Returns the clicked view so a test can click it again itself, without the idle.
     */
    View view(int id) {
        View v = home.getView().findViewById(id);
        v.performClick();
        AppHost.idle(0);
        return v;
    }

    String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    MediaPlayer player() {
        return ReflectionHelpers.getField(home, "player");
    }

    void menu(int id) {
        home.onOptionsItemSelected(home.optionsMenu.findItem(id));
        AppHost.idle(0);
    }

    String title(int id) {
        return home.optionsMenu.findItem(id).getTitle().toString();
    }

    void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
    }

    @Test
    public void playShowsTimeLyricAndPauseButtonThenPauses() {
        View play = view(R.id.play);
        // 05:13 is 313 s, the track length the repeat test relies on.
        assertEquals("05:13", text(R.id.total_time));
        AppHost.idle(34500);
        assertEquals("00:34", text(R.id.current_time));
        // The seek bar holds milliseconds: 34500 / 1000 gives 34, matching the clock's 00:34.
        assertEquals(34, home.seekBar.getProgress() / 1000);
        assertEquals(activity.getString(R.string.line_2), text(R.id.lyricsView));
        assertEquals(R.drawable.ic_pause, shadowOf(home.playButton.getDrawable()).getCreatedFromResId());
        assertTrue(player().isPlaying());
        play.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(home.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stopResetsClockAndSeekBar() {
        view(R.id.play);
        AppHost.idle(5000);
        view(R.id.stop);
        // Idling 2 s after stop checks that no pending update moves the clock or the seek bar
        // again.
        AppHost.idle(2000);
        assertEquals("00:00", text(R.id.current_time));
        assertEquals(0, home.seekBar.getProgress());
        assertFalse(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
    }

    @Test
    public void recreatedScreenReleasesItsPlayer() {
        view(R.id.play);
        MediaPlayer old = player();
        // Recreating must release the old player (END state) and clear the static playing flag,
        // which outlives any fragment instance.
        activity.recreate();
        AppHost.idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertFalse(HomeFragment.playing);
    }

    @Test
    public void repeatCountPlaysTrackThatManyTimes() {
        view(R.id.repeat);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = dialog.findViewById(R.id.numberPicker);
        // One wheel row is 40 dp. Scrolling one row's pixels selects 2, and the count is saved on
        // scroll, before any button is pressed.
        int row = (int) (40 * activity.getResources().getDisplayMetrics().density);
        wheel.scrollTo(0, row);
        assertEquals(2, activity.getSharedPreferences("chalisaApp", Context.MODE_PRIVATE).getInt("repeatCount", 1));
        yes();
        view(R.id.repeat);
        // Reopening the dialog scrolls the wheel back to the saved row.
        assertEquals(row, ((WheelView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.numberPicker)).getScrollY());
        yes();
        view(R.id.play);
        assertEquals("Repeat : 1/2", text(R.id.repeats));
        // Reconfirming mid-play leaves the run at 1/2. The 314 s that follow pass the 313 s track
        // once, so pass 2 starts.
        view(R.id.repeat);
        yes();
        AppHost.idle(314000);
        assertEquals("Repeat : 2/2", text(R.id.repeats));
        // Pausing and resuming keep the pass number. The second 314 s ends pass 2, and then
        // nothing plays.
        view(R.id.play);
        view(R.id.play);
        assertEquals("Repeat : 2/2", text(R.id.repeats));
        assertTrue(player().isPlaying());
        AppHost.idle(314000);
        assertFalse(player().isPlaying());
        assertFalse(HomeFragment.playing);
    }

    @Test
    public void bellVibratesUntilTurnedOff() {
        View bell = view(R.id.bell);
        MediaPlayer bellPlayer = ReflectionHelpers.getField(home, "bellPlayer");
        assertEquals(R.raw.bell, shadowOf(bellPlayer).getSourceResId());
        assertTrue(bellPlayer.isPlaying());
        assertFalse(bell.isEnabled());
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Turning vibration off flips the item's title. 2 s later the bell button is enabled
        // again, and the next ring no longer vibrates.
        menu(Menu.FIRST + 6);
        assertEquals("Turn On Bell Vibration", title(Menu.FIRST + 6));
        AppHost.idle(2000);
        assertTrue(bell.isEnabled());
        view(R.id.bell);
        assertFalse(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void zoomStepsLyricSizeWithin18And26() {
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // Each zoom-out takes 2 sp off, down to a floor of 18; each zoom-in adds 2, up to a cap of
        // 26. getTextSize is in px, hence the scaledDensity factor.
        int[] out = {20, 18, 18}, in = {20, 22, 24, 26, 26};
        assertEquals(R.drawable.ic_zoom_out, shadowOf(home.optionsMenu.findItem(Menu.FIRST + 1).getIcon()).getCreatedFromResId());
        for (int s : out) {
            menu(Menu.FIRST + 1);
            assertEquals(s * sp, home.lyricsView.getTextSize(), 0.01);
        }
        for (int s : in) {
            menu(Menu.FIRST + 2);
            assertEquals(s * sp, home.lyricsView.getTextSize(), 0.01);
        }
        // The final size is saved in sp, as 26, not in px.
        assertEquals(26, activity.getSharedPreferences("chalisaApp", Context.MODE_PRIVATE).getInt("fontSize", 0));
    }

    @Test
    public void hideAndShowLyrics() {
        menu(Menu.FIRST + 4);
        assertEquals(View.INVISIBLE, home.lyricsView.getVisibility());
        assertEquals("Show Lyrics", title(Menu.FIRST + 4));
        // A new start reads the hidden state back, so the choice persists. INVISIBLE keeps the
        // view's layout space.
        activity = AppHost.start();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertEquals(View.INVISIBLE, home.lyricsView.getVisibility());
        menu(Menu.FIRST + 4);
        assertEquals(View.VISIBLE, home.lyricsView.getVisibility());
        assertEquals("Hide Lyrics", title(Menu.FIRST + 4));
    }

    @Test
    public void ringtoneNeedsPermissionThenSetsAndRestores() {
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        // With WRITE_SETTINGS refused, the ringtone item opens a permission dialog instead of
        // setting anything.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        menu(Menu.FIRST + 3);
        assertEquals("Settings Permission Needed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A prior ringtone is stored so the test can check that removing the app's tone restores
        // it. The null case afterwards shows that setting still works with nothing to restore.
        Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/7");
        menu(Menu.FIRST + 3);
        yes();
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString().contains("raw/chalisa"));
        assertEquals("Remove RingTone", title(Menu.FIRST + 3));
        menu(Menu.FIRST + 3);
        yes();
        assertEquals("content://media/internal/audio/media/7", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString());
        assertEquals("Set RingTone", title(Menu.FIRST + 3));
        Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, null);
        menu(Menu.FIRST + 3);
        yes();
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString().contains("raw/chalisa"));
    }

    @Test
    public void rateDialogOpensPlayStore() {
        assertEquals(R.drawable.ic_star, shadowOf(home.optionsMenu.findItem(Menu.FIRST).getIcon()).getCreatedFromResId());
        menu(Menu.FIRST);
        yes();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brarovio.chalisa", intent.getDataString());
    }

    @Test
    public void adsFollowPlaybackAndVisibility() {
        ViewGroup container = home.getView().findViewById(R.id.ad_view_container);
        View banner = null;
        // Scans the container for its AdView child, which is the banner.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) banner = container.getChildAt(i);
        }
        assertEquals(View.GONE, banner.getVisibility());
        ViewGroup template = home.getView().findViewById(R.id.my_template);
        View play = view(R.id.play);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, template.getVisibility());
        assertNotNull(home.myInterstitialAd);
        // Pausing spends the loaded interstitial and swaps the banner for the native template,
        // whose stub headline starts with "Ad". Playing again loads a new interstitial.
        play.performClick();
        AppHost.idle(0);
        assertNull(home.myInterstitialAd);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, template.getVisibility());
        assertTrue(((TextView) template.getChildAt(0)).getText().toString().startsWith("Ad"));
        play.performClick();
        AppHost.idle(0);
        assertNotNull(home.myInterstitialAd);
        // Once the activity is stopped, pausing leaves the interstitial unused.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        play.performClick();
        assertNotNull(home.myInterstitialAd);
    }
}
