/*
 * Runs a press-and-hold scan screen. Holding a finger on the scanner area starts a sweeping bar,
 * vibration, sounds and a counter that climbs every 40 ms in all three fields. Lifting or sliding
 * off before the sweep's fifth repeat aborts the scan and zeros the fields. When the sweep
 * completes, one random index picks a systolic, diastolic and pulse value from three parallel
 * tables, shows them and reveals the save button. Saving opens a summary dialog that rates the
 * systolic value, reads weight and height from "mypref", writes a record through DatabaseHandler
 * and switches the host's tab.
 */
package com.Solvatra.TrackerAppDiary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SimulatedNewFragment extends Fragment {

	/**
	 * isProcRun and sysCounter are static, so every instance of this fragment shares the running
	 * flag and the climbing counter; the tick loop only continues while this flag and isScanning
	 * are both true.
	 */
	private static boolean isProcRun = false;
	private static int sysCounter = 0;
	private Handler handler;
	private Runnable timerTask;
	private TextView tvSys;
	private TextView tvDiaSys;
	private TextView tvHb;
	private FrameLayout scannerLayout;
	private ImageView ivScanner;
	private ImageView ivPrint;
	private ImageView ivWave;
	private Rect rect;
	private TranslateAnimation anim;
	private TextView infotv;
	/**
	 * Set true once a scan finishes successfully, so a later finger-up or slide-off keeps the
	 * displayed results instead of zeroing them.
	 */
	private boolean compChk = false;
	public static boolean isScanning = false;
	private SharedPreferences prefs;
	SharedPreferences sharedPreferences;
	/**
	 * Milliseconds between counter ticks, so the shown number rises about 25 times per second.
	 */
	private long period = 40;
	/**
	 * dia, sys and hb are parallel rows: one random index drawn from sys.length reads all three,
	 * so dia and hb must be at least as long as sys.
	 */
	private int[] dia = { 75, 80, 83, 87, 78, 90, 85, 90, 70, 76, 82 };
	private int[] sys = { 105, 156, 120, 135, 118, 140, 136, 140, 122, 112, 115 };
	private int[] hb = { 74, 73, 76, 72, 82, 86, 70, 79, 71, 85, 75 };
	private ImageView ivSound;
	private ImageView ivVibrate;
	AnimationDrawable bAnim;
	ImageView btnSave;
	private TextView tvSYSBg;
	private TextView tvDIABg;
	private TextView tvPULBg;
	private TextView tvTime;
	AdRequest adRequest2;

	/**
	 * count tallies sweep repeats in the current scan and is reset when the sweep starts;
	 * countadds tallies finger releases since the last shown interstitial.
	 */
	private static int count = 0;
	private static int countadds = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_simulated_new,
				container, false);
		// Loading starts here so an ad may already be loaded by the time displayInterstitial
		// checks isLoaded.
		mInterstitialAd = new InterstitialAd(getContext());
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter));

		sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);

		// Load ads into Interstitial Ads

		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		mInterstitialAd.setAdListener(new InterstitialAdListener());

		btnSave = view.findViewById(R.id.btnSave);
		// Stays hidden until a scan completes; the success branch of onAnimationEnd shows it and
		// each new touch hides it again.
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				viewDialogSaveEntry1();

			}
		});

		// "BepPrefs" holds the sound, vibrate and likeus values, while "mypref" holds the weight
		// and height read when saving.
		prefs = getActivity().getSharedPreferences("BepPrefs",
				Context.MODE_PRIVATE);
		scannerLayout = view.findViewById(R.id.scannerLayout);

		ivScanner = view.findViewById(R.id.ivScanner);
		ivPrint = view.findViewById(R.id.ivPrint);
		ivWave = view.findViewById(R.id.ivWave);
		ivWave.setBackgroundResource(R.drawable.heart_signal0);

		scannerLayout.setOnTouchListener(new ScannerTouchListener());

		Typeface radioFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "HEREWEGO.ttf");
		Typeface dsDigital = Typeface.createFromAsset(getActivity()
				.getAssets(), "DS-DIGI.TTF");
		Typeface descriptionFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "Roboto-Medium.ttf");
		tvSys = view.findViewById(R.id.tvSys);
		tvSys.setTypeface(radioFont);
		tvDiaSys = view.findViewById(R.id.tvDiaSys);
		tvDiaSys.setTypeface(radioFont);
		tvHb = view.findViewById(R.id.tvHb);
		tvHb.setTypeface(radioFont);
		infotv = view.findViewById(R.id.infotv);
		infotv.setTypeface(descriptionFont);
		tvSYSBg = view.findViewById(R.id.tvSYSBg);
		tvSYSBg.setTypeface(dsDigital);
		tvDIABg = view.findViewById(R.id.tvDIABg);
		tvDIABg.setTypeface(dsDigital);
		tvPULBg = view.findViewById(R.id.tvPULBg);
		tvPULBg.setTypeface(dsDigital);
		tvTime = view.findViewById(R.id.tvTime);
		tvTime.setTypeface(dsDigital);

		// The day suffix is appended after the trailing space, so the clock's second line reads as
		// the month, the day number, then e.g. "rd".
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa \n MMM dd ");

		String dayNumberSuffix;
		SimpleDateFormat date_value = new SimpleDateFormat("dd");
		int day = Integer.parseInt(date_value.format(new Date()));
		dayNumberSuffix = getDayOfMonthSuffix(day);
		tvTime.setText(sdf.format(new Date()) + dayNumberSuffix);
		// refresh the clock at the start of each minute while the view is attached
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				tvTime.setText(sdf.format(new Date()) + dayNumberSuffix);
				// Each run reschedules itself for the next minute boundary: if 42,500 ms of the
				// current minute have passed, it waits 60,000 − 42,500 = 17,500 ms.
				tvTime.postDelayed(this, 60000 - System.currentTimeMillis() % 60000);
			}
		}, 60000 - System.currentTimeMillis() % 60000);

		// Both must exist before any touch, since ACTION_DOWN posts timerTask on this handler.
		handler = new Handler();
		timerTask = new HandleEventTask();

		ivSound = view.findViewById(R.id.ivSound);
		ivVibrate = view.findViewById(R.id.ivVibrate);
		ivSound.setOnClickListener(new SoundToggleListener());
		ivVibrate.setOnClickListener(new VibrateToggleListener());

		// Both flags default to on when the key was never written, matching the defaults used by
		// the toggles and playSound.
		if (prefs.getBoolean("sound", true)) {
			ivSound.setImageResource(R.drawable.sound);
		} else {
			ivSound.setImageResource(R.drawable.mute);
		}

		if (prefs.getBoolean("vibrate", true)) {
			ivVibrate.setImageResource(R.drawable.viration);
		} else {
			ivVibrate.setImageResource(R.drawable.viration_off);
		}

		return view;
	}

	/**
	 * A single instance is posted repeatedly, so removeCallbacks in handleEvent can drop the
	 * pending tick.
	 */
	class HandleEventTask implements Runnable {
		public void run() {
			handleEvent();
		}
	}

	/**
	 * Each tick raises the shared counter, writes it zero-padded to three digits into all three
	 * fields (7 becomes "007") and reposts itself. Once either flag drops, it resets the counter
	 * and removes any pending tick, ending the loop. Because the success branch clears isProcRun
	 * after writing the results, the next tick stops instead of overwriting them.
	 */
	private void handleEvent() {
		if (isScanning && isProcRun) {
			sysCounter++;
			tvSys.setText(String.format("%03d", sysCounter));
			tvDiaSys.setText(String.format("%03d", sysCounter));
			tvHb.setText(String.format("%03d", sysCounter));
			handler.postDelayed(timerTask, period);
		} else {
			sysCounter = 0;
			handler.removeCallbacks(timerTask);
		}
	}

	/**
	 * Opens the store app's listing for this package; if no activity can handle that URI, it falls
	 * back to the web listing.
	 */
	class RateAppClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String appPackageName = getActivity().getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
		}
	}

	/**
	 * Rate prompt shown on the second successful scan. The negative slot carries the vote-yes
	 * label and opens the store; the positive slot carries the cancel label and only dismisses.
	 */
	void viewDialog() {

		final AlertDialog dialog = new AlertDialog.Builder(getContext())
				.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setTitle(getString(R.string.please_vote));
		dialog.setMessage(getString(R.string.vote_content));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.vote_yes), new RateAppClickListener());
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.vote_cancel),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});
		dialog.show();
	}

	/**
	 * Returning true for ACTION_DOWN keeps later move and up events coming to this listener; the
	 * up, cancel and slide-off branches share the same stop steps.
	 */
	class ScannerTouchListener implements View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				compChk = false;

				// Bounds are in the parent's coordinates, matching the x and y computed in the
				// move branch.
				rect = new Rect(view.getLeft(), view.getTop(),
						view.getRight(), view.getBottom());

				ivWave.setBackgroundResource(R.drawable.beatt1);
				bAnim = (AnimationDrawable) ivWave.getBackground();
				bAnim.start();

				infotv.setText(getString(R.string.calculating));

				btnSave.setVisibility(View.INVISIBLE);
				isScanning = true;
				ivScanner.setVisibility(View.VISIBLE);

				scannerAnimation(ivScanner);
				// The counter is reset and the flag set before posting, so the first tick shows 1.
				sysCounter = 0;
				isProcRun = true;
				handler.postDelayed(timerTask, period); // again will start
														// process
				tvDiaSys.setText("00");
				tvHb.setText("00");

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

				// From the third release on, displayInterstitial is tried. countadds returns to
				// zero only when an ad was loaded and shown, so otherwise each later release tries
				// again.
				countadds++;

				if (countadds > 2) {
					displayInterstitial();

				}

				// bAnim and anim are created in the ACTION_DOWN branch, so this branch relies on a
				// down event having come first.
				bAnim.stop();
				ivWave.setBackgroundResource(R.drawable.heart_signal0);
				isScanning = false;

				ivScanner.clearAnimation();
				// If the sweep is still running, stopping it ends it with fewer than five repeats
				// counted. onAnimationEnd then takes the error branch and clears isProcRun.
				anim.cancel();

				// After a completed scan compChk is true, so the results stay on screen.
				if (!compChk) {
					infotv.setText(getString(R.string.interupted));
					tvSys.setText(String.format("%03d", 0));
					tvDiaSys.setText(String.format("%03d", 0));
					tvHb.setText(String.format("%03d", 0));

				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Event coordinates are relative to the view, so adding its left and top puts them
				// in rect's parent coordinates: with left 40 and getX 500, x is 540, outside a
				// rect whose right edge is 520.
				int x = view.getLeft() + (int) event.getX();
				int y = view.getTop() + (int) event.getY();

				if (rect.contains(x, y) == false) {

					bAnim.stop();
					ivWave.setBackgroundResource(R.drawable.heart_signal0);
					// Clearing isScanning makes the next counter tick stop and reset.
					isScanning = false;

					ivScanner.clearAnimation();
					anim.cancel();
					if (!compChk) {

						infotv.setText(getString(R.string.interupted));
						tvSys.setText(String.format("%03d", 0));
						tvDiaSys.setText(String.format("%03d", 0));
						tvHb.setText(String.format("%03d", 0));
					}
					return true; // user moved outside, cancel scanning
				}
			}
			// Moves that stay inside the bounds, and any other action, return false.
			return false;
		}
	}

	class QuitDialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Ends the whole process at once, not just this screen.
			System.exit(0);
		}

	}

	public void onBackPressed() {
	}

	/**
	 * Quit prompt: Yes exits through QuitDialogListener, Rate Us opens the web store listing for
	 * this package, and No dismisses.
	 */
	void viewDialog1() {
		final AlertDialog dialog = new AlertDialog.Builder(getContext())
				.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setTitle("Quit");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new QuitDialogListener());
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate Us",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent appStoreIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ getActivity()
										.getApplicationContext()
										.getPackageName()));
						startActivity(appStoreIntent);

					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});
		dialog.show();
	}

	InterstitialAd mInterstitialAd;

	/**
	 * A fresh ad is requested once one is closed, so a later displayInterstitial can find it
	 * loaded.
	 */
	class InterstitialAdListener extends AdListener {
		@Override
		public void onAdClosed() {
			requestNewInterstitial();
		}
	}

	/**
	 * Shows only an ad that is already loaded; otherwise it does nothing and leaves countadds as
	 * it was.
	 */
	private void displayInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			countadds = 0;
			mInterstitialAd.show();
			mInterstitialAd.loadAd(new AdRequest.Builder().build());

		}
	}

	private void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	class SoundToggleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Flips the stored flag; commit writes synchronously, so playSound reads the new value
			// at once.
			if (prefs.getBoolean("sound", true)) {
				ivSound.setImageResource(R.drawable.mute);

				prefs.edit().putBoolean("sound", false).commit();
			} else {
				ivSound.setImageResource(R.drawable.sound);

				prefs.edit().putBoolean("sound", true).commit();
			}
		}
	}

	class VibrateToggleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (prefs.getBoolean("vibrate", true)) {
				ivVibrate.setImageResource(R.drawable.viration_off);

				prefs.edit().putBoolean("vibrate", false).commit();
			} else {
				ivVibrate.setImageResource(R.drawable.viration);

				prefs.edit().putBoolean("vibrate", true).commit();
			}
		}
	}

	/**
	 * Creates a new player on each call when sound is on, and ReleasePlayerListener frees it after
	 * playback. Overlapping calls therefore each get their own player.
	 */
	public void playSound(int soundId) {

		if (prefs.getBoolean("sound", true)) {
			MediaPlayer mp = MediaPlayer.create(getActivity()
					.getBaseContext(), soundId);
			mp.setOnCompletionListener(new ReleasePlayerListener());
			mp.setLooping(false);
			mp.setVolume(1, 1);
			mp.start();
		}
	}

	private void scannerAnimation(final ImageView v) {
		final Vibrator vibrator = (Vibrator) getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);

		// The bar slides from 90 px to half the layout height above the origin plus 30: a 600 px
		// tall layout gives a toY of −300 + 30 = −270.
		anim = new TranslateAnimation(0, 0, 90, -(scannerLayout.getHeight() / 2)
				+ 30);
		anim.setDuration(800);
		anim.setRepeatMode(TranslateAnimation.REVERSE);

		// With REVERSE and five repeats, the bar makes six 800 ms passes (4.8 s).
		// onAnimationRepeat runs five times, which is what the count < 5 test in onAnimationEnd
		// measures.
		anim.setRepeatCount(5);
		// Wait 10 ms, vibrate 300, pause 200, vibrate 500; the −1 passed to vibrate plays the
		// pattern once without repeating.
		final long[] pattern = { 10, 300, 200, 500 };

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (prefs.getBoolean("vibrate", true)) {
					vibrator.vibrate(pattern, -1);
				}

				playSound(R.raw.init);
				ivPrint.setVisibility(View.VISIBLE);
				// Resetting here rather than on touch gives each new sweep a repeat tally that
				// starts from zero.
				count = 0;

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

				if (prefs.getBoolean("vibrate", true)) {
					vibrator.vibrate(pattern, -1);
				}
				count++;

				playSound(R.raw.tick);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				ivPrint.setVisibility(View.GONE);
				// A count below 5 means the sweep ended before its last repeat, which happens when
				// a release or slide-off cancelled it.
				if (count < 5) {
					playSound(R.raw.error);
					isProcRun = false; // stop process, the finger was
										// removed early
				} else {
					Random random = new Random();
					// nextInt is kept in a field, so both save dialogs later read the same row
					// that is displayed here.
					nextInt = random.nextInt(sys.length);
					tvSys.setText(String.format("%02d", sys[nextInt]));
					tvDiaSys.setText(String.format("%02d", dia[nextInt]));
					tvHb.setText(String.format("%02d", hb[nextInt]));
					compChk = true;
					infotv.setText("Scan Successful ...!");
					btnSave.setVisibility(View.VISIBLE);

					playSound(R.raw.anal);
					displayInterstitial();

					// likeus goes from 0 to 1 on the first successful scan and from 1 to 2, with
					// the rate dialog, on the second; at 2 neither branch runs again.
					if (prefs.getInt("likeus", 0) == 0) {
						prefs.edit().putInt("likeus", 1).commit();
					} else if (prefs.getInt("likeus", 0) == 1) {
						prefs.edit().putInt("likeus", 2).commit();
						viewDialog();

					}
					bAnim.stop();
					ivWave.setBackgroundResource(R.drawable.heart_signal0);
					isProcRun = false; // stop process
				}

			}

		});
		v.startAnimation(anim);
	}

	int nextInt = 0;

	/**
	 * Confirm-style save: Yes reads weight and height, stores the current row with the time, then
	 * selects tab index 1; No dismisses.
	 */
	void viewDialogSaveEntry() {
		final AlertDialog dialog = new AlertDialog.Builder(
				getContext()).create();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setTitle("Save Data");

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						String weightUnit = "";
						SharedPreferences settingsH = getContext()
								.getSharedPreferences("mypref", Context.MODE_PRIVATE);

						double weightt = 0.0;
						// A missing unit key leaves weight at 0.0 with an empty unit. Unit 1 means
						// kg and any other stored value means lbs; the weight itself is stored as
						// an int.
						if (settingsH.contains("WEIGHTUNIT")) {

							int WEIGHTUNIT = settingsH.getInt("WEIGHTUNIT", -1);
							if (WEIGHTUNIT == 1) {
								weightt = settingsH.getInt("WEIGHT", 0);
								weightUnit = "kg";
							} else {
								weightt = settingsH.getInt("WEIGHT", 0);
								weightUnit = "lbs";
							}
						}
						double Heightt = 0.0;
						String HeightUnit = "";
						if (settingsH.contains("HEIGHTUNIT")) {

							int HEIGHTUNIT = settingsH
									.getInt("HEIGHTUNIT", -1);
							if (HEIGHTUNIT == 1) {
								Heightt = settingsH.getInt("HEIGHT", 0);
								HeightUnit = "inches";
							} else {
								Heightt = settingsH.getInt("HEIGHT", 0);
								HeightUnit = "cm";
							}
						}

						final SimpleDateFormat sdforg = new SimpleDateFormat(
								"dd/MM/yyyy hh:mm aa");

						DatabaseHandler db = new DatabaseHandler(
								getContext());
						// BloodPressure takes pulse, systolic, diastolic, time, height, height
						// unit, weight, weight unit, in that order; both save paths follow it.
						db.addBP(new BloodPressure(Integer.toString(hb[nextInt]),
								Integer.toString(sys[nextInt]), Integer
								.toString(dia[nextInt]), sdforg
								.format(new Date()), Double.toString(Heightt),
								HeightUnit, Double.toString(weightt), weightUnit));

						// This expects the host layout to have a tabs view with at least two tabs.
						TabLayout tabLayout = getActivity().findViewById(R.id.tabs);
						tabLayout.getTabAt(1).select();
						Toast.makeText(getContext(), "Record Added",
								Toast.LENGTH_SHORT).show();

					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		dialog.show();

	}

	class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();

		}
	}

	/**
	 * Save path behind btnSave: fills a custom summary dialog for row nextInt, rates its systolic
	 * value and writes the record only when the save text is tapped.
	 */
	void viewDialogSaveEntry1() {
		double weightt = 0.0;

		String weightUnit = "";
		SharedPreferences settingsH = getContext().getSharedPreferences(
				"mypref", Context.MODE_PRIVATE);
		if (settingsH.contains("WEIGHTUNIT")) {

			int WEIGHTUNIT = settingsH.getInt("WEIGHTUNIT", -1);
			if (WEIGHTUNIT == 1) {
				weightt = settingsH.getInt("WEIGHT", 0);
				weightUnit = "kg";
			} else {
				weightt = settingsH.getInt("WEIGHT", 0);
				weightUnit = "lbs";
			}
		}
		double Heightt = 0.0;
		String HeightUnit = "";
		if (settingsH.contains("HEIGHTUNIT")) {

			int HEIGHTUNIT = settingsH.getInt("HEIGHTUNIT", -1);
			// HEIGHTUNIT 1 means inches and any other stored value means cm; a missing key leaves
			// 0.0 with an empty unit.
			if (HEIGHTUNIT == 1) {
				Heightt = settingsH.getInt("HEIGHT", 0);
				HeightUnit = "inches";
			} else {
				Heightt = settingsH.getInt("HEIGHT", 0);
				HeightUnit = "cm";
			}
		}

		// These copies are effectively final, so the save listener can capture them; a stored
		// weight of 70 with unit 1 is saved as "70.0" and "kg".
		String finalWeightUnit = weightUnit;
		Double weightt1 = weightt;

		String heightunit = HeightUnit;
		Double height = Double.valueOf(Heightt);

		final Dialog mydialog  = new Dialog(getContext());
		mydialog.setContentView(R.layout.customdialog);
		mydialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		TextView saveData = mydialog
				.findViewById(R.id.textSave);
		TextView close = mydialog.findViewById(R.id.textclose);
		TextView date = mydialog.findViewById(R.id.date);
		date.setTextSize(12);
		TextView time = mydialog.findViewById(R.id.time);
		time.setTextSize(12);
		TextView sysTxt = mydialog.findViewById(R.id.sys);
		TextView diaTxt = mydialog.findViewById(R.id.dia);
		TextView pulTxt = mydialog.findViewById(R.id.pul);
		TextView stageTxt = mydialog
				.findViewById(R.id.stagetx);
		TextView weightstxt = mydialog
				.findViewById(R.id.weight);
		SimpleDateFormat currentDate = new SimpleDateFormat("EEEE, dd MMM yyyy");
		final SimpleDateFormat sdforg = new SimpleDateFormat(
				"dd/MM/yyyy hh:mm aa");
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		Date date1 = null;
		try {
			// Formatting then parsing drops the seconds, so date1 is the current time to the
			// minute; a parse failure would leave date1 null.
			date1 = sdforg.parse(sdforg.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		date.setText(currentDate.format(date1));
		time.setText(sdf.format(date1));

		sysTxt.setText(Integer.toString(sys[nextInt]));
		diaTxt.setText(Integer.toString(dia[nextInt]));
		pulTxt.setText(Integer.toString(hb[nextInt]));

		weightstxt.setText(Double.toString(weightt) + " " + weightUnit);

		// Systolic bands: 135 falls in 126–140, stage 1, and 160 itself rates as stage 2 because
		// that branch is tested first.
		int sys1 = sys[nextInt];
		LinearLayout ll = mydialog
				.findViewById(R.id.bar_color);
		// LOW BloodPressure
		if (sys1 <= 89) {
			stageTxt.setText("LOW");
			ll.setBackgroundResource(R.drawable.low_stage);
			// Optimal BloodPressure

		} else if (sys1 >= 90 && sys1 <= 119) {
			stageTxt.setText("OPTIMAL");
			ll.setBackgroundResource(R.drawable.optimal_stage);

		} // Normal BloodPressure

		else if (sys1 >= 120 && sys1 <= 125) {
			stageTxt.setText("NORMAL");
			ll.setBackgroundResource(R.drawable.normal_stage);
		}
		// STAGE 1 BloodPressure
		else if (sys1 >= 126 && sys1 <= 140) {
			stageTxt.setText("STAGE 1 HYPERTENSION");
			ll.setBackgroundResource(R.drawable.stage1_stage);
		}
		// STAGE 2 BloodPressure
		else if (sys1 >= 141 && sys1 <= 160) {
			stageTxt.setText("STAGE 2 HYPERTENSION");
			ll.setBackgroundResource(R.drawable.stage2_stage);
		}
		// STAGE 3 BloodPressure
		else if (sys1 >= 160) {
			stageTxt.setText("STAGE 3 HYPERTENSION");
			ll.setBackgroundResource(R.drawable.stage3_stage);
		}

		saveData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The record's timestamp is taken at tap time, not when the dialog opened.
				DatabaseHandler db = new DatabaseHandler(getContext());

				db.addBP(new BloodPressure(Integer.toString(hb[nextInt]), Integer
						.toString(sys[nextInt]), Integer.toString(dia[nextInt]),
						sdforg.format(new Date()), Double.toString(height), heightunit,
						Double.toString(weightt1), finalWeightUnit));

				// The cast needs the host to be TabbedMain, so its dataUpdated runs before the
				// switch to tab index 1.
				mydialog.dismiss();
				((TabbedMain) getActivity()).dataUpdated();

				TabLayout tabLayout = getActivity().findViewById(R.id.tabs);
				tabLayout.getTabAt(1).select();

			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mydialog.dismiss();

			}
		});
		mydialog.show();

	}

	/**
	 * Rejects days outside 1–31 through checkArgument and returns "th" for 11, 12 and 13;
	 * otherwise the last digit decides, so 22 gives "nd", 31 gives "st" and 25 gives "th".
	 */
	String getDayOfMonthSuffix(final int n) {
		Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: "
				+ n);
		if (n >= 11 && n <= 13) {
			return "th";
		}
		switch (n % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

}
