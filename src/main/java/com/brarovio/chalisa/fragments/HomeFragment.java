/*
 * Plays one bundled audio track with play/pause, stop, a seek bar with elapsed and total time, a
 * repeat counter, timed lyric lines and a bell sound, and adds an options menu for rating, lyric
 * size and visibility, ringtone, language and bell vibration. onCreateView builds everything
 * through initViews, which creates the MediaPlayer and starts the banner, native and interstitial
 * ad loads. Play presses and track completion both go through startPlayback, which posts
 * progressUpdater to tick every 500 ms and refresh the clock, seek bar and lyric line. The
 * remaining-repeat counter, the paused flag and the static playing flag are shared by
 * togglePlayback, startPlayback, Stop and the completion listener, and together decide whether a
 * press starts fresh or resumes and whether completion loops. Settings live in the "chalisaApp"
 * SharedPreferences file, and ads are gated on the visible flag, which is true between onStart and
 * onStop.
 */
package com.brarovio.chalisa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.brarovio.chalisa.AppConfig;
import com.brarovio.chalisa.MainActivity;
import com.brarovio.chalisa.R;
import com.brarovio.chalisa.WheelView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener, so the play, stop, bell and repeat buttons all go through the
 * single onClick, which switches on the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


	private MediaPlayer player;
	/**
	 * Holds the playback position in milliseconds as a double. It is cast to long for the mm:ss
	 * text and to int for the seek bar.
	 */
	private double positionMs = 0;

	private double durationMs = 0;

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it.
	 * progressUpdater is posted and removed only through this handler, so removeCallbacks here
	 * stops it.
	 */
	private Handler handler = new Handler();
	ImageView playButton, bellButton,stopButton, repeatButton;
	SeekBar seekBar;
	public TextView currentTimeView, totalTimeView;
	/**
	 * Both focus fields are static, so every instance shares them. requestAudioFocus reassigns
	 * them on each call.
	 */
	public static AudioManager audioManager;
	public static AudioManager.OnAudioFocusChangeListener audioFocusListener;
	private MediaPlayer bellPlayer;
	/**
	 * Set to true after a start and to false on pause, Stop, a completion with no passes left, and
	 * onDestroyView. togglePlayback reads it to choose between start and pause, and onResume reads
	 * it as well.
	 */
	public static Boolean playing = false;
	/**
	 * onResume reads this flag and clears it after starting playback. Nothing in this class sets
	 * it to true.
	 */
	public static Boolean resumePlayback = false;
	public static boolean skipInterstitial = false;
	public static boolean languageChangeBlocked = false;
	public static boolean useDefaultMenu = false;
	/**
	 * Stays 0 until the first startPlayback sets the seek bar maximum to the track duration in ms,
	 * and is then set to 1 so that happens only once.
	 */
	public int maxSet = 0;
	/**
	 * Counts the passes still to play after the current one. startPlayback subtracts one on each
	 * call, and the completion listener restarts playback while the count is above 0.
	 */
	private int remainingRepeats = 0;
	/**
	 * Is true only after a pause press, and makes the next play press a resume instead of a fresh
	 * start. Stop and every start clear it.
	 */
	private boolean paused = false;
	 /**
	  * Reread from "repeatCount" on each fresh start and used only to build the "Repeat : n/total"
	  * label.
	  */
	 int totalRepeats = 0;
	TextView repeatView, lyricsView;
	/**
	 * Holds twenty-five labels for the repeat wheel, where index 0 shows "1" and index 24 shows
	 * "25".
	 */
	String[] repeatOptions = {"1", "2", "3", "4", "5", "6", "7", " 8", "9", "10", "11", "12", "13", "14", "15", "16","17","18","19","20","21","22","23","24","25"};
	Menu optionsMenu;
	MenuInflater menuInflater;
	View rootView;
	RelativeLayout adContainer;
	RelativeLayout bannerContainer;
	AdView bannerAd;
	/**
	 * Lets the global-layout listener, which fires on every layout pass, load the banner only
	 * once.
	 */
	private Boolean bannerLoaded = false;
	/**
	 * Stays null until an interstitial load succeeds. It is set back to null when a load fails or
	 * as soon as the ad is shown, so each loaded ad is shown at most once.
	 */
	InterstitialAd myInterstitialAd;

	private void initViews(View view) {


		bannerContainer = view.findViewById(R.id.home_root_view);
		playButton = view.findViewById(R.id.play);
		repeatButton = view.findViewById(R.id.repeat);
		bellButton = view.findViewById(R.id.bell);
		stopButton = view.findViewById(R.id.stop);
		seekBar = view.findViewById(R.id.seekBar);
		currentTimeView = view.findViewById(R.id.current_time);
		totalTimeView = view.findViewById(R.id.total_time);
		// The stop button stays disabled until startPlayback enables it, so Stop cannot be pressed
		// before any playback.
		seekBar.setClickable(false);

		stopButton.setEnabled(false);



		playButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		bellButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The updater's own setProgress calls also land here with fromUser false, so only
				// a drag by the user seeks the player.
				if (fromUser) {
					player.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// MediaPlayer.create returns an already prepared player, which is why startPlayback can
		// call start() on it with no prepare step.
		player = MediaPlayer.create(getActivity(), R.raw.chalisa);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {

				seekBar.setProgress(0);
				handler.removeCallbacks(progressUpdater);
				playing = false;
				playButton.setImageResource(R.drawable.ic_play);
				currentTimeView.setText("00:00");
				playButton.setKeepScreenOn(false);
				lyricsView.setText(R.string.line_1);
				// Loops while passes remain. For example, with a repeat count of 3 the first start
				// leaves 2, and the completions restart at 2 and then 1. The third completion sees
				// 0 and stays stopped, with the label at 3/3.
				if(remainingRepeats>0){
					playButton.setKeepScreenOn(true);
					startPlayback();
					playing = true;
				}

			}
		});

		repeatView = view.findViewById(R.id.repeats);
		lyricsView = view.findViewById(R.id.lyricsView);
		Typeface lyricsFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gautami.ttf");
		lyricsView.setTypeface(lyricsFont);
		lyricsView.setText(R.string.line_1);
		SharedPreferences languagePreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);

		// The lyric view is made visible and sized only when lyrics are not hidden; the font size
		// defaults to 22.
		Boolean isLyricsHide = languagePreference.getBoolean("isLyricsHide", false);
		if (!isLyricsHide) {
			lyricsView.setVisibility(View.VISIBLE);
			applyLyricsFontSize(languagePreference.getInt("fontSize",22));
		}

		SharedPreferences adDetailPreference= getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
		// Ad unit ids come from preferences under these exact key spellings, falling back to the
		// AppConfig values.
		String interstitialAdUnitId = adDetailPreference.getString("interestitialAdId",AppConfig.interstitialAdUnitId);
		String nativeAdUnitId = adDetailPreference.getString("nativeAdId",AppConfig.nativeAdUnitId);

		bannerAd = new AdView(getActivity());
		adContainer = view.findViewById(R.id.ad_view_container);
		bannerContainer = view.findViewById(R.id.home_root_view);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ABOVE, bannerContainer.getId());

		adContainer.addView(bannerAd, layoutParams);

		// The listener is never removed, so it runs on every layout; bannerLoaded stops it from
		// loading more than one banner.
		adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Ensure we only load the banner ad once.
						if (!bannerLoaded) {
							bannerLoaded = true;
							loadBannerAd();
						}
					}
				});

		TemplateView template = view.findViewById(R.id.my_template);
		// The native template stays hidden until an ad arrives, and is shown only if the track is
		// not playing and the fragment is between onStart and onStop.
		template.setVisibility(View.GONE);
		AdLoader.Builder adLoader = new AdLoader.Builder( getContext() , nativeAdUnitId);

		adLoader.forNativeAd( new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd nativeAd) {

				if(!player.isPlaying()) {
					if (visible) {
						template.setVisibility(View.VISIBLE);
						template.setNativeAd(nativeAd);
					}

				}
			}
		});
		adLoader.build().loadAd( new AdRequest.Builder().build());

				AdRequest adRequest = new AdRequest.Builder().build();

		// Makes the first interstitial request. startPlayback later repeats the same request
		// through loadInterstitialAd.
		InterstitialAd.load( MainActivity.getAppContext(),interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						myInterstitialAd = null;
					}

					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						myInterstitialAd = interstitialAd;

						myInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								Log.d("TAG", "The ad was dismissed.");
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								Log.d("TAG", "The ad failed to show.");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								myInterstitialAd = null;
								Log.d("TAG", "The ad was shown.");
							}
						});
					}
				});




		// Applies the saved language once the views exist. startPlayback, onStart and the first 30
		// s of progress ticks call it again.
		MainActivity mainActivity = (MainActivity) getActivity();
		if (null != mainActivity) {
			mainActivity.applySavedLanguage();

		}


	}

	/**
	 * Configures and loads the adaptive banner. It starts GONE, and showBanner makes it visible
	 * when playback starts. The listener callbacks do nothing beyond the superclass call.
	 */
	private void loadBannerAd() {


		SharedPreferences adDetailPreference= getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
		String bannerAdUnitId= adDetailPreference.getString("bannerAdId",AppConfig.bannerAdUnitId);
		// AdView requires the size and ad unit id to be set before loadAd is called.
		bannerAd.setAdSize(getBannerAdSize());
		bannerAd.setAdUnitId(bannerAdUnitId);
		bannerAd.setVisibility(View.GONE);
		// Set an AdListener to listen for ad load events.
		bannerAd.setAdListener( new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
			}
		});
		// Load a new banner ad request via the banner ad view.

		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);

	}

	/**
	 * Uses the "interestitialAdId" preference, as initViews does, falling back to
	 * AppConfig.interstitialAdUnitId.
	 */
	private void loadInterstitialAd(){

		// startPlayback calls this on every pass while the fragment is visible. When the load
		// returns, it replaces myInterstitialAd, or sets it to null on failure.
		AdRequest adRequest = new AdRequest.Builder().build();
		String interstitialAdUnitId = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE).getString("interestitialAdId", AppConfig.interstitialAdUnitId);
		InterstitialAd.load( MainActivity.getAppContext(),interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {



				myInterstitialAd = null;
			}

			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				myInterstitialAd = interstitialAd;
				myInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("TAG", "The ad was dismissed.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						myInterstitialAd = null;
						Log.d("TAG", "The ad was shown.");
					}
				});
			}
		});

	}

	/**
	 * Maps the five supported sizes (18 to 26 in steps of 2) to dimension resources. getDimension
	 * returns pixels, hence COMPLEX_UNIT_PX. Any other value leaves the current size unchanged.
	 */
	private void applyLyricsFontSize(int fontSize) {
		switch (fontSize) {
			case 18:
				lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
				break;
			case 20:
				lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_20));
				break;
			case 22:
				lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_22));
				break;
			case 24:
				lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
				break;
			case 26:
				lyricsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_26));
				break;
		}
	}

	/**
	 * Below Android M nothing is set or removed, and the method just returns true. From M on, it
	 * toggles between setRingtone and removeRingtone by the saved flag, or asks for the
	 * write-settings permission. The caller in onOptionsItemSelected ignores the result.
	 */
	private boolean toggleRingtone() {

		boolean canWriteSettings = true; // assume true for Android versions below M

		// For Android versions from M onwards, explicitly check for 'Can Write Settings' permission
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			canWriteSettings = Settings.System.canWrite(getContext());
			Log.d("HomeFragment", "Can Write Settings: " + canWriteSettings); // Log the permission status
			if (canWriteSettings) {
				SharedPreferences preferences = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
				Boolean isRingtoneApplied = preferences.getBoolean("isRingToneApplied", false);
				if (isRingtoneApplied) {
					removeRingtone();
				} else {
					setRingtone();
				}
			} else {
				// Without the permission, "Ok" opens the system write-settings screen for this
				// package and the method returns false. The user has to pick the menu item again
				// after granting it.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Settings Permission Needed!");
				builder.setMessage("Please enable settings permission");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
						startActivity(intent);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
		return canWriteSettings;
	}



	/**
	 * Computes the ad width in dp as screen pixels divided by density. For example, 1080 px at
	 * density 2.75 gives 392.7, which truncates to 392.
	 */
	private AdSize getBannerAdSize() {
		// Determine the screen width to use for the ad width.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		int adWidth = (int) (outMetrics.widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);

	}

	/**
	 * Swaps the native template for the banner while playing; loadNativeAd does the reverse. It
	 * needs rootView, which onCreateView sets.
	 */
	public void showBanner() {
		TemplateView template = rootView.findViewById(R.id.my_template);
		template.setVisibility(View.GONE);
		bannerAd.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the player and then refreshes the UI from the player's duration and position. It also
	 * schedules the updater, enables Stop and counts off one pass, so every start path must go
	 * through here to keep the repeat label in step.
	 */
	public void startPlayback(){
		player.start();


		requestAudioFocus();
		if(visible) {
			loadInterstitialAd();
		}


		showBanner();
		durationMs = player.getDuration();
		positionMs = player.getCurrentPosition();
		if (maxSet == 0) {
			seekBar.setMax((int) durationMs);
			maxSet = 1;
		}
		// Formats ms as mm:ss by taking whole minutes, then the total seconds minus those minutes.
		// For example, 125000 ms gives 2 and 125 - 120 = 5, so "02:05".
		totalTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) durationMs), TimeUnit.MILLISECONDS.toSeconds((long) durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) durationMs))));
		currentTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) positionMs), TimeUnit.MILLISECONDS.toSeconds((long) positionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) positionMs))));
		seekBar.setProgress((int) positionMs);
		// The first tick runs 500 ms later and each tick reposts itself from then on.
		handler.postDelayed(progressUpdater, 500);
		stopButton.setEnabled(true);

		playButton.setImageResource(R.drawable.ic_pause);
		// On a fresh start of 3, remainingRepeats goes from 3 to 2 and the label reads "Repeat :
		// 1/3".
		remainingRepeats = remainingRepeats - 1;
		repeatView.setText("Repeat : " + (totalRepeats-remainingRepeats) + "/" + totalRepeats);

		// Applying langiage to the screen
		MainActivity mainActivity = (MainActivity) getActivity();
		if (null != mainActivity) {
			mainActivity.applySavedLanguage();
		}
	}

	public void togglePlayback(){
		if (!playing) {
			// Each fresh start rereads the repeat count, defaulting to 1 play, and resets the
			// counter from it. Resuming a paused pass keeps the counter and gives back the pass
			// that startPlayback takes off again.
			if (paused) {
				remainingRepeats = remainingRepeats + 1;
			} else {
				totalRepeats = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE).getInt("repeatCount", 1);
				remainingRepeats = totalRepeats;
			}
			paused = false;

			playButton.setKeepScreenOn(true);
			startPlayback();
			playing = true;
		} else {
			// Pausing leaves progressUpdater posted, so the clock keeps ticking at the frozen
			// position.
			player.pause();
			paused = true;

			playButton.setImageResource(R.drawable.ic_play);
			playing = false;
			playButton.setKeepScreenOn(false);
			// On pause, a loaded interstitial is shown if the fragment is visible, and a native ad
			// is requested for the now-idle screen.
			if(myInterstitialAd != null && visible) {
				myInterstitialAd.show(getActivity());
			}
			loadNativeAd();
		}


	}

	/**
	 * Asks before restoring the ringtone saved by setRingtone. If that key is missing, which
	 * setRingtone causes by storing null, it falls back to the system default ringtone URI. It
	 * then clears the flag and rebuilds the menu so the item reads "Set RingTone".
	 */
	public void removeRingtone() {

		try {


			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.choose_old_ring_tone_title));
			builder.setMessage(getString(R.string.choose_old_ring_tone_body));
			builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences languagePreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
					String existingRingtonePath = languagePreference.getString("existingRingtonePath", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString());
					Uri uri = Uri.parse(existingRingtonePath);
					RingtoneManager.setActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
					Toast.makeText(MainActivity.getAppContext(), "Ringtone changed to Default!", Toast.LENGTH_SHORT).show();

					SharedPreferences.Editor edit = languagePreference.edit();
					edit.putBoolean("isRingToneApplied", false);
					edit.commit();
					dialog.dismiss();
					// Calls the menu builder directly with the saved menu and inflater;
					// menu.clear() there keeps items from doubling.
					onCreateOptionsMenu(optionsMenu, menuInflater);

				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.show();
		}catch (Exception e){
			Toast.makeText(getActivity(), "Failed to remove ringtone! Try Again", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The request passes the listener currently stored in the static field. A new listener is
	 * created only after focus is granted, and it serves the next request.
	 */
	public void requestAudioFocus() {
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// Without an AudioManager the result is 0, which does not equal
		// AUDIOFOCUS_REQUEST_GRANTED, so no listener is created.
		int result = audioManager != null ? audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) : 0;

		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {

					switch (focusChange) {
						case AudioManager.AUDIOFOCUS_GAIN:
							System.out.println("focus gain");
							break;
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
							System.out.println("loss transient");
							break;
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
							System.out.println("focus lost");
							break;
						case AudioManager.AUDIOFOCUS_LOSS:
							System.out.println("focus lost");
							break;
					}
				}

			};

		}
	}


	/**
	 * Asks before making the bundled track the default ringtone. This needs write-settings
	 * permission, which toggleRingtone checks first.
	 */
	public void setRingtone() {

		try {


			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.change_ring_tone_title));
			builder.setMessage(getString(R.string.change_ring_tone_body));
			builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences languagePreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
					SharedPreferences.Editor edit = languagePreference.edit();
					edit.putBoolean("isRingToneApplied", true);

					// The current default ringtone is saved before it is replaced so that
					// removeRingtone can restore it. The flag and path are committed together.
					// A device with no ringtone (silent) has none to save, so the key is removed.
					Uri existingRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
					edit.putString("existingRingtonePath", existingRingtoneUri == null ? null : existingRingtoneUri.toString());
					edit.commit();
					// Points at the raw resource through an android.resource URI built from this
					// package name.
					Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/chalisa");
					RingtoneManager.setActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
					Toast.makeText(MainActivity.getAppContext(), "Ringtone changed Successfully!", Toast.LENGTH_SHORT).show();

					// Rebuilds the menu so the item now reads "Remove RingTone".
					onCreateOptionsMenu(optionsMenu, menuInflater);
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.show();
		}catch (Exception e){
			Toast.makeText(getActivity(), "Failed to change ringtone! Try Again", Toast.LENGTH_SHORT).show();
		}
	}



	@Override
	public void onClick(View v) {
		// Dispatches by view id across play/pause, stop, bell and the repeat picker.
		if (v.getId() == R.id.play) {

			togglePlayback();
		} else if (v.getId() == R.id.stop) {
			// Pauses and goes back to the start, as the seek bar and clock are reset to zero.
			player.pause();
			player.seekTo(0);
			seekBar.setProgress(0);
			handler.removeCallbacks(progressUpdater);
			playButton.setImageResource(R.drawable.ic_play);
			currentTimeView.setText("00:00");
			playButton.setKeepScreenOn(false);
			// Zeroing the counter keeps completion from looping. Clearing paused makes the next
			// play press a fresh start that rereads the repeat count.
			remainingRepeats = 0;
			paused = false;

			// Stop treats ads the same way as pause does: it shows a loaded interstitial and
			// requests a native ad.
			if(myInterstitialAd != null && visible) {
				myInterstitialAd.show(getActivity());
			}
			loadNativeAd();
			playing = false;
		} else  if (v.getId() == R.id.bell) {
			try {
				bellPlayer = MediaPlayer.create(getActivity(), R.raw.bell);
				bellPlayer.start();
				// The bell button stays disabled until this clip finishes, so taps cannot overlap.
				// A new player is created on every tap and released when its clip finishes.
				bellButton.setEnabled(false);
				bellPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						bellButton.setEnabled(true);
						mp.release();
					}
				});
				// Vibration defaults to on. Menu item Menu.FIRST + 6 flips this key.
				SharedPreferences settingsPreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
				Boolean isVibrationOn = settingsPreference.getBoolean("isVibrationOn", true);
				if(isVibrationOn) {
					Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrate for 500 milliseconds
					vibrator.vibrate(500);
				}


			} catch (Exception e) {
				player.stop();

			}
		} else if (v.getId() == R.id.repeat) {

			SharedPreferences languagePreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
			// The wheel is preselected at repeatCount - 1, so the default of 1 selects index 0,
			// the "1" label.
			int repeatCount = languagePreference.getInt("repeatCount", 1);
			View input = View.inflate(getActivity(), R.layout.number_picker, null);
			final WheelView picker = input.findViewById(R.id.numberPicker);

			picker.setOffset(1);
			picker.setItems(Arrays.asList(repeatOptions));
			picker.setSeletion(repeatCount - 1);

			picker.setOnWheelViewListener(new WheelView.OnWheelItemListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					Log.d("Tag", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
					SharedPreferences.Editor edit = languagePreference.edit();
					edit.putInt("repeatCount", selectedIndex);
					edit.commit();

				}
			});

			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle("Select Repeat!");
			alert.setMessage("").setView(input).setPositiveButton("Set Repeat", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					dialog.dismiss();

				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
					dialog.dismiss();
				}
			});
			alert.show();
		}
	}


	/**
	 * Is true between onStart and onStop. Every interstitial show, interstitial reload and native
	 * ad display checks it.
	 */
	private boolean visible = false;

	/**
	 * Both the framework and the preference toggles call this. It stores the menu and inflater so
	 * the toggles can rebuild labels that depend on preferences. Ids Menu.FIRST to Menu.FIRST + 6
	 * match the cases in onOptionsItemSelected.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first lets repeated direct calls rebuild the menu without duplicating items.
		menu.clear();
		menu.add(0, Menu.FIRST, 1, "").setIcon(R.drawable.ic_star).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, Menu.FIRST + 1, 2, "").setIcon(R.drawable.ic_zoom_out).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, Menu.FIRST + 2, 3, "").setIcon(R.drawable.ic_zoom_in).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		SharedPreferences preferences = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
		Boolean isRingtoneApplied = preferences.getBoolean("isRingToneApplied", false);
		String menuItemString = isRingtoneApplied ? "Remove RingTone" : "Set RingTone";
		menu.add(1, Menu.FIRST +3, 4, menuItemString).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);


		SharedPreferences languagePreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
		Boolean isLyricsHide = languagePreference.getBoolean("isLyricsHide", false);
		String lyricsToggle = isLyricsHide ? "Show Lyrics" : "Hide Lyrics";
		menu.add(1, Menu.FIRST + 4,5, lyricsToggle).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// The language item is left out in debug mode, so id Menu.FIRST + 5 cannot be selected
		// then.
		if(!AppConfig.debugMode) {
			menu.add(1, Menu.FIRST + 5,6, "Language").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		SharedPreferences settingsPreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
		Boolean isVibrationOn = settingsPreference.getBoolean("isVibrationOn", true);
		String vibrationToggle = isVibrationOn ? "Turn Off Bell Vibration" : "Turn On Bell Vibration";
		menu.add(1, Menu.FIRST + 6,7, vibrationToggle).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		super.onCreateOptionsMenu(menu, inflater);
		optionsMenu = menu;
		menuInflater = inflater;
	}

	/**
	 * The root view is taken and focused before initViews looks up its children. setHasOptionsMenu
	 * makes the framework call onCreateOptionsMenu.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_home, container, false);

		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// Init 'View' instance(s) with rootView.findViewById here
		initViews(rootView);
		setHasOptionsMenu(true);
		return rootView;
	}


	/**
	 * Runs every 500 ms while playing and reposts itself at the end of each run. It stops only
	 * when the callback is removed, which happens on completion, on Stop and when the view is
	 * destroyed. Pausing does not remove it.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			positionMs = player.getCurrentPosition();
			currentTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)positionMs), TimeUnit.MILLISECONDS.toSeconds((long)positionMs) -  TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)positionMs))));
			// Maps the position to a lyric line by fixed ms ranges. For example, 50000 falls in
			// 43000 to 63000, so it shows line_3. At 0 ms or from 313000 ms on, the text is left
			// as it is.
			if(positionMs > 0 && positionMs <313000) {
				if(positionMs >= 0 && positionMs < 34000){
					lyricsView.setText(R.string.line_1);
				} else if(positionMs >= 34000 && positionMs < 43000) {
					lyricsView.setText(R.string.line_2);
				} else if(positionMs >= 43000 && positionMs < 63000) {
					lyricsView.setText(R.string.line_3);
				} else if(positionMs >= 63000 && positionMs < 73000) {
					lyricsView.setText(R.string.line_4);
				} else if(positionMs >= 73000 && positionMs < 83000) {
					lyricsView.setText(R.string.line_5);
				} else if(positionMs >= 83000 && positionMs < 93000) {
					lyricsView.setText(R.string.line_6);
				} else if(positionMs >= 93000 && positionMs < 103000) {
					lyricsView.setText(R.string.line_7);
				} else if(positionMs >= 103000 && positionMs < 122000) {
					lyricsView.setText(R.string.line_8);
				} else if(positionMs >= 122000 && positionMs < 132000) {
					lyricsView.setText(R.string.line_9);
				} else if(positionMs >= 132000 && positionMs < 141000) {
					lyricsView.setText(R.string.line_10);
				} else if(positionMs >= 141000 && positionMs < 151000) {
					lyricsView.setText(R.string.line_11);
				} else if(positionMs >= 151000 && positionMs < 161000) {
					lyricsView.setText(R.string.line_12);
				} else if(positionMs >= 161000 && positionMs < 180000) {
					lyricsView.setText(R.string.line_13);
				}  else if(positionMs >= 180000 && positionMs < 191000) {
					lyricsView.setText(R.string.line_14);

				} else if(positionMs >= 191000 && positionMs < 200000) {
					lyricsView.setText(R.string.line_15);
				} else if(positionMs >= 200000 && positionMs < 210000) {
					lyricsView.setText(R.string.line_16);
				} else if(positionMs >= 210000 && positionMs < 220000) {
					lyricsView.setText(R.string.line_17);
				} else if(positionMs >= 220000 && positionMs < 239000) {
					lyricsView.setText(R.string.line_18);
				} else if(positionMs >= 239000 && positionMs < 249000) {
					lyricsView.setText(R.string.line_19);
				} else if(positionMs >= 249000 && positionMs < 259000) {
					lyricsView.setText(R.string.line_20);
				} else if(positionMs >= 259000 && positionMs < 269000) {
					lyricsView.setText(R.string.line_21);
				} else if(positionMs >= 269000 && positionMs < 279000) {
					lyricsView.setText(R.string.line_22);
				} else if(positionMs >= 279000) {
					lyricsView.setText(R.string.line_23);
				}
			}


			// This is a 500 ms window starting at AppConfig.firstThreshold, as wide as the tick
			// period, so a tick passing through that point of the track lands inside it.
			if(positionMs>=AppConfig.firstThreshold && positionMs<=AppConfig.firstThreshold+500) {
				if (myInterstitialAd != null && visible) {
					myInterstitialAd.show(getActivity());
				}
				loadNativeAd();
			}


			// Reapplies the saved language on every tick while the position is at most 30000 ms,
			// which includes ticks while paused in that span.
			if(positionMs <=30000){
				MainActivity mainActivity = (MainActivity) getActivity();
				if (mainActivity != null) {
					mainActivity.applySavedLanguage();

				}
			}
			seekBar.setProgress((int) positionMs);
			handler.postDelayed(this, 500);
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case Menu.FIRST:
				// Menu.FIRST opens a rating dialog, and "yes" opens this app's Play Store details
				// page.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
				// set title
				alertDialogBuilder.setTitle(R.string.review_title);
				// set dialog message

				alertDialogBuilder.setMessage(R.string.review_message);
				alertDialogBuilder.setPositiveButton(R.string.review_yes,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								String packageName = getContext().getPackageName();
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
								getContext().startActivity(intent);
								dialog.dismiss();
							}
						});
				alertDialogBuilder.setNegativeButton(R.string.review_no,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								//if this button is clicked, just close
								// the dialog box and do nothing
								dialog.dismiss();
							}
						});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();



				return true;

			case Menu.FIRST + 1:


				SharedPreferences languagePreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);

				// Zoom out steps the saved size down by 2 with a floor of 18. For example, 22 is
				// saved as 20 and applied, while at 18 nothing changes.
				int fontSize = languagePreference.getInt("fontSize", 22);
				if (fontSize <= 18) {
					return true;
				} else {

					fontSize = fontSize - 2;
					final SharedPreferences.Editor edit = languagePreference.edit();
					edit.putInt("fontSize", fontSize);
					edit.commit();
					applyLyricsFontSize(fontSize);


					return true;
				}

			case Menu.FIRST + 2:

				// Zoom In
				SharedPreferences languagePreferenceZoomIn = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);

				int zoomInFontSize = languagePreferenceZoomIn.getInt("fontSize", 22);
				// Zoom in steps the saved size up by 2 with a ceiling of 26. For example, 24
				// becomes 26, and at 26 nothing changes.
				if (zoomInFontSize >= 26) {
					return true;
				} else {

					zoomInFontSize = zoomInFontSize + 2;
					final SharedPreferences.Editor edit = languagePreferenceZoomIn.edit();
					edit.putInt("fontSize", zoomInFontSize);
					edit.commit();
					applyLyricsFontSize(zoomInFontSize);


					return true;
				}


			case Menu.FIRST + 3:

				toggleRingtone();
				return true;





			case Menu.FIRST +4:

				// Hidden lyrics use INVISIBLE, so the view keeps its space in the layout. The menu
				// is rebuilt so its label flips.
				SharedPreferences languagePreferenceLyricsHideShow = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
				Boolean isLyricsHide = languagePreferenceLyricsHideShow.getBoolean("isLyricsHide", false);
				final SharedPreferences.Editor edit = languagePreferenceLyricsHideShow.edit();
				if (isLyricsHide) {
					lyricsView.setVisibility(View.VISIBLE);
					edit.putBoolean("isLyricsHide", false);
				} else {
					lyricsView.setVisibility(View.INVISIBLE);
					edit.putBoolean("isLyricsHide", true);
				}

				edit.commit();
				onCreateOptionsMenu(optionsMenu, menuInflater);
				return true;

			case Menu.FIRST + 5:
				MainActivity mainActivity = (MainActivity) getActivity();
				if (null != mainActivity) {
					mainActivity.showLanguageDialog();

				}



				return true;

			case Menu.FIRST + 6:
				// Flips the bell vibration preference (default on) and rebuilds the menu to update
				// the label.
				SharedPreferences settingsPreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
				Boolean isVibrationOn = settingsPreference.getBoolean("isVibrationOn", true);
				final SharedPreferences.Editor editV = settingsPreference.edit();
				if (isVibrationOn) {
					editV.putBoolean("isVibrationOn", false);
				} else {
					editV.putBoolean("isVibrationOn", true);
				}

				editV.commit();
				onCreateOptionsMenu(optionsMenu, menuInflater);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}


	}

	@Override
	public void onResume(){
		super.onResume();
		if(resumePlayback && !playing){
			playButton.setKeepScreenOn(true);
			startPlayback();
			playing = true;
			resumePlayback = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		MainActivity mainActivity = (MainActivity) getActivity();
		if (null != mainActivity) {
			mainActivity.applySavedLanguage();

		}
		// Set after the language is reapplied. It allows ad loads and shows from now until onStop.
		visible = true;

	}

	@Override
	public void onDestroyView() {
		// The player and its updater belong to this view; onCreateView makes new ones.
		handler.removeCallbacks(progressUpdater);
		player.release();
		playing = false;
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		visible=false;
		super.onStop();
	}


	/**
	 * Hides the banner and requests a native ad, but only while visible. The ad is displayed only
	 * if, when it arrives, the track is still not playing and the fragment is still visible.
	 */
	public void loadNativeAd() {
		if(visible) {
			bannerAd.setVisibility(View.GONE);
			SharedPreferences adDetailPreference = getActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
			String nativeAdUnitId = adDetailPreference.getString("nativeAdId", AppConfig.nativeAdUnitId);
			TemplateView template = rootView.findViewById(R.id.my_template);
			AdLoader.Builder adLoader = new AdLoader.Builder(getContext(), nativeAdUnitId);
			adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
				@Override
				public void onNativeAdLoaded(NativeAd nativeAd) {
					if (!player.isPlaying()) {
						if (visible) {
							template.setVisibility(View.VISIBLE);
							template.setNativeAd(nativeAd);
						}
					}
				}
			});
			adLoader.build().loadAd(new AdRequest.Builder().build());
		}
	}
}
