/*
 * Runs a simulated measurement screen. Holding a finger on the scanner frame starts a repeating
 * scan animation and sounds, and a 100 ms counter ticks in the three readouts. If the finger stays
 * for every repeat, a random index picks one systolic, diastolic and pulse triple from three
 * parallel arrays and shows it. Lifting the finger or moving out early zeroes the readouts
 * instead. The chosen index (nextInt) is shared with the save dialogs, which add weight and height
 * from the "mypref" store and write a record through DatabaseHandler. Interstitial ads are shown
 * after releases and on completion, and reloaded after each show or close.
 */
package com.Solvatra.TrackerAppDiary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Simulated extends AppCompatActivity {

	private FrameLayout scannerLayout;

	private ImageView ivScanner, ivPrint, ivWave, btnSave;
	private TextView tvSys, tvDiaSys, tvHb, infotv, tvSYSBg, tvDIABg,
			tvPULBg;
	/**
	 * True from ACTION_DOWN until release or a move outside the frame. Being static, it is shared
	 * by every instance of this activity.
	 */
	public static boolean isScanning;
	/**
	 * True from touch-down until the scan animation ends, either way. The tick loop keeps running
	 * only while both this and isScanning are true.
	 */
	private static boolean isProcRun;
	/**
	 * Set true only when a scan completes. Release and move handlers zero the readouts and show
	 * the interrupted text only while it is false, so a finished result stays on screen after
	 * lifting.
	 */
	private boolean compChk = false;
	/**
	 * Repeats seen in the current animation run. It is reset on animation start and must reach 5
	 * for the scan to count as complete.
	 */
	private static int count = 0;
	
	/**
	 * Releases since an interstitial was last shown. It is reset only when an ad is actually
	 * shown, so an unloaded ad lets it keep climbing.
	 */
	private static int countadds = 0;

	private Handler handler;
	private long period = 100;
	/**
	 * Value written to all three readouts while scanning. For example, after about one second at
	 * 100 ms per tick they read "010".
	 */
	private static int sysCounter;
	private Runnable timerTask;
	/**
	 * Created fresh on each touch-down by scannerAnimation. The release and move handlers cancel
	 * it, relying on an earlier ACTION_DOWN having created it.
	 */
	private TranslateAnimation anim;
	AnimationDrawable bAnim;
	private SharedPreferences prefs;
	SharedPreferences sharedPreferences;

	/**
	 * Bounds of the touched view in its parent's coordinates, captured at touch-down. Moves are
	 * tested against it to detect the finger leaving the frame.
	 */
	private Rect rect;

	/******************** ADS***************************/
	InterstitialAd mInterstitialAd;

	AdRequest adRequest2;

	/**************** BP************************************/
	private int[] dia = { 75, 80, 83, 87, 78, 90, 85, 90, 70, 76, 82 };
	/**
	 * Parallel arrays: one index selects a matching systolic, diastolic and pulse value. The index
	 * is drawn from sys.length and used on all three, so they must keep equal lengths.
	 */
	private int[] sys = { 105, 156, 120, 135, 118, 140, 136, 140, 122, 112,
			115 };
	private int[] hb = { 74, 73, 76, 72, 82, 86, 70, 79, 71, 85, 75 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_simulated_new);

		/****************ads*******************/
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.inter));
		sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdClosedListener());

		// Holds the sound, vibrate and likeus flags, kept apart from "mypref", which supplies
		// weight and height.
		prefs = getSharedPreferences("BepPrefs", Context.MODE_PRIVATE);

		scannerLayout = findViewById(R.id.scannerLayout);
		ivScanner = findViewById(R.id.ivScanner);
		ivPrint = findViewById(R.id.ivPrint);
		ivWave = findViewById(R.id.ivWave);
		ivWave.setBackgroundResource(R.drawable.heart_signal0);

		scannerLayout.setOnTouchListener(new ScanTouchListener());
		findViewById(R.id.ivSound).setOnClickListener(new SoundToggleListener());
		findViewById(R.id.ivVibrate).setOnClickListener(new VibrateToggleListener());

		btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDialogSaveEntry1();
			}
		});

		Typeface radioFont = Typeface.createFromAsset(getAssets(),
				"HEREWEGO.ttf");
		Typeface dsDigital = Typeface.createFromAsset(getAssets(),
				"DS-DIGI.TTF");
		Typeface descriptionFont = Typeface.createFromAsset(getAssets(),
				"Roboto-Medium.ttf");

		tvSys = findViewById(R.id.tvSys);
		tvSys.setTypeface(radioFont);

		tvDiaSys = findViewById(R.id.tvDiaSys);
		tvDiaSys.setTypeface(radioFont);

		tvHb = findViewById(R.id.tvHb);
		tvHb.setTypeface(radioFont);

		infotv = findViewById(R.id.infotv);
		infotv.setTypeface(descriptionFont);

		tvSYSBg = findViewById(R.id.tvSYSBg);
		tvSYSBg.setTypeface(dsDigital);

		tvDIABg = findViewById(R.id.tvDIABg);
		tvDIABg.setTypeface(dsDigital);

		tvPULBg = findViewById(R.id.tvPULBg);
		tvPULBg.setTypeface(dsDigital);

		// Created on the UI thread in onCreate, so the posted ticks run there and may update views
		// directly.
		handler = new Handler();
		timerTask = new ScanTickRunnable();
	}

	class ScanTickRunnable implements Runnable {
		@Override
		public void run() {
			handleEvent();
		}
	}

	/**
	 * Self-rescheduling tick. Each call either increments the counter and posts itself again after
	 * period ms, or, once either flag is cleared, resets the counter and removes any pending post,
	 * which ends the loop.
	 */
	private void handleEvent() {
		if (!isScanning || !isProcRun) {
			sysCounter = 0;
			handler.removeCallbacks(timerTask);
			return;
		}

		sysCounter++;
		tvSys.setText(String.format("%03d", sysCounter));
		tvDiaSys.setText(String.format("%03d", sysCounter));
		tvHb.setText(String.format("%03d", sysCounter));

		handler.postDelayed(timerTask, period);
	}

	class ScanTouchListener implements View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int X, Y;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				compChk = false; // variable tracking for processing.
				// The view's own edges in parent coordinates; the ACTION_MOVE test converts touch
				// points to the same space.
				rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
						v.getBottom()); // set area that scanner will be.

				ivWave.setBackgroundResource(R.drawable.beatt1);
				bAnim = (AnimationDrawable) ivWave.getBackground();
				bAnim.start();

				infotv.setText(getString(R.string.calculating));

				// The save button stays hidden until a scan completes, so a save cannot use a
				// half-finished run.
				btnSave.setVisibility(View.INVISIBLE);
				isScanning = true;
				ivScanner.setVisibility(View.VISIBLE);
				scannerAnimation(ivScanner);

				sysCounter = 0;
				isProcRun = true;

				handler.postDelayed(timerTask, period);
				tvDiaSys.setText("00");
				tvHb.setText("00");

			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

				countadds++;

				// The first two releases show nothing. The third and every later release try the
				// ad until one is loaded and shown, which resets the count.
				if (countadds > 2) {
					displayInterstitial();
				}

				// Assumes ACTION_DOWN already created and started bAnim.
				bAnim.stop();
				ivWave.setBackgroundResource(R.drawable.heart_signal0);

				// With this flag cleared, the next pending tick resets the counter and stops
				// rescheduling.
				isScanning = false;
				ivScanner.clearAnimation();
				anim.cancel();

				// Only an unfinished run is wiped; a completed result is left showing.
				if (compChk == false) {
					infotv.setText(getString(R.string.interupted));
					tvSys.setText(String.format("%03d", 0));
					tvDiaSys.setText(String.format("%03d", 0));
					tvHb.setText(String.format("%03d", 0));
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// <Check if hand is inside scanner frame>
				X = (int) event.getX();
				Y = (int) event.getY();

				// getX and getY are relative to the view, so adding its left and top maps them
				// into rect's parent coordinates. Returning false while inside leaves the scan
				// running.
				if (rect.contains(v.getLeft() + X, v.getTop() + Y)) {
					return false;
				}

				bAnim.stop();
				ivWave.setBackgroundResource(R.drawable.heart_signal0);

				isScanning = false;
				ivScanner.clearAnimation();
				anim.cancel();

				if (compChk == false) {
					infotv.setText(getString(R.string.interupted));
					tvSys.setText(String.format("%03d", 0));
					tvDiaSys.setText(String.format("%03d", 0));
					tvHb.setText(String.format("%03d", 0));
				}
				// </Check if hand is inside scanner frame>
			} else {
				// Other actions, such as extra pointers, are not consumed.
				return false;
			}
			return true;
		}

	}

	/**
	 * Rating prompt, opened only from the likeus counter in onAnimationEnd. The negative button
	 * (labelled vote_yes) opens the store page, and the positive one dismisses.
	 */
	void viewDialog() {
		final AlertDialog alertdialog = new AlertDialog.Builder(Simulated.this).create();
		alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialog.setCancelable(true);
		alertdialog.setTitle(getString(R.string.please_vote));
		alertdialog.setMessage(getString(R.string.vote_content));
		alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.vote_yes), new MarketRateListener());
		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.vote_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertdialog.cancel();
					}
				});

		alertdialog.show();
	}

	class MarketRateListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			String packageName = getPackageName();
			try {
				// Tries the market: scheme first. If no installed app handles it, the catch falls
				// back to the web store URL.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException exception) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			}
		}

	}

	/**
	 * Shows the ad only if one has finished loading. It resets the release counter only then and
	 * immediately requests the next ad, so a later call can find one ready.
	 */
	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitialAd.isLoaded()) {
			countadds = 0;
			mInterstitialAd.show();

			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/*********************** ADS ************************************/

	// Invoke displayInterstitial() when you are ready to display an
	// interstitial.

	class AdClosedListener extends AdListener {
		@Override
		public void onAdClosed() {
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	class SoundToggleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An unset key reads as true, so the first tap stores false. commit writes
			// synchronously before returning.
			if (prefs.getBoolean("sound", true))
				prefs.edit().putBoolean("sound", false).commit();
			else
				prefs.edit().putBoolean("sound", true).commit();

		}

	}

	class VibrateToggleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same toggle as sound, stored under "vibrate" with a default of true.
			if (prefs.getBoolean("vibrate", true))
				prefs.edit().putBoolean("vibrate", false).commit();
			else
				prefs.edit().putBoolean("vibrate", true).commit();
		}

	}

	/**
	 * Creates a new MediaPlayer per call and plays it once. ReleasePlayerListener frees it when
	 * playback finishes, and nothing plays while "sound" is false.
	 */
	public void playSound(int resource) {
		if (prefs.getBoolean("sound", true)) {
			MediaPlayer mBeep = MediaPlayer.create(getBaseContext(), resource);
			mBeep.setOnCompletionListener(new ReleasePlayerListener());
			mBeep.setLooping(false);
			mBeep.setVolume(1.0f, 1.0f);
			mBeep.start();
		}
	}

	class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}

	}

	/**
	 * Quit dialog: Yes ends the process through QuitListener, Rate Us opens the web store page for
	 * this package, and No dismisses.
	 */
	void viewDialog1() {
		final AlertDialog alertdialog = new AlertDialog.Builder(Simulated.this).create();

		alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialog.setCancelable(true);
		alertdialog.setTitle("Quit");

		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new QuitListener());
		alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ getApplicationContext()
										.getPackageName())));
					}
				});
		alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertdialog.cancel();
					}
				});
		alertdialog.show();
	}

	class QuitListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Terminates the whole process with status 0, not just this activity.
			System.exit(0);

		}

	}

	// Back is disabled on this screen.
	@Override
	public void onBackPressed() {
	}

	private void scannerAnimation(final ImageView imageView) {

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		long[] pattern = { 10, 500, 100, 500 };

		// Pixel offsets: the scanner moves from 90 px down to 30 px above half the layout height.
		// For example, a 600 px layout gives a toY of -300 + 30 = -270.
		anim = new TranslateAnimation(0, 0, 90,
				-(scannerLayout.getHeight() / 2) + 30);
		anim.setDuration(800);
		anim.setRepeatMode(Animation.REVERSE);
		// Five repeats with REVERSE give six 800 ms passes, so an uninterrupted scan lasts about
		// 4.8 s.
		anim.setRepeatCount(5);

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				prefs.getBoolean("vibrate", true);

				playSound(R.raw.init);
				ivPrint.setVisibility(View.VISIBLE);
				// Starting at zero lets onAnimationEnd tell a full run from a cut-short one.
				count = 0; // reset variable to detect if scan was uninterrupted.
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

				prefs.getBoolean("vibrate", true);
				// Incremented once per repeat, so only a run that reaches all five repeats gets
				// count to 5.
				count++;
				playSound(R.raw.tick);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.setVisibility(View.GONE);
				ivPrint.setVisibility(View.GONE);

				// Fewer than five repeats means the animation ended early, for example when a
				// release cancelled it.
				if (count >= 5) {
					// displays data on the screen when scan is complete

					Random r = new Random();

					// Index in 0..sys.length-1, kept in a field so the save dialogs reuse the same
					// triple.
					nextInt = r.nextInt(sys.length);

					// %02d sets only a minimum width, so a three-digit value like 105 prints in
					// full.
					tvSys.setText(String.format("%02d", sys[nextInt]));
					tvDiaSys.setText(String.format("%02d", dia[nextInt]));
					tvHb.setText(String.format("%02d", hb[nextInt]));
					compChk = true; // indicate to other events that scan was completed
					infotv.setText("Scan Successful ...!");
					btnSave.setVisibility(View.VISIBLE);
					playSound(R.raw.anal);
					// Tried on every completed scan, regardless of countadds.
					displayInterstitial();

					/**
					 * added code for like us box
					 */
					if (prefs.getInt("likeus", 0) == 0) {
						prefs.edit().putInt("likeus", 1).commit();
					} else if (prefs.getInt("likeus", 0) == 1) { // counter to
						// check if
						// clicked
						prefs.edit().putInt("likeus", 2).commit();
						viewDialog();
					}

				} else {
					// The failure path returns here, leaving bAnim to the release or move handler
					// that stops it.
					playSound(R.raw.error);
					isProcRun = false;
					return;
				}

				bAnim.stop();
				ivWave.setBackgroundResource(R.drawable.heart_signal0);
				// Clearing this ends the tick loop even if the finger is still held.
				isProcRun = false;
			}
		});
		imageView.startAnimation(anim);

	}

	/**
	 * Confirmation-style save: on Yes, it builds a record from the current nextInt triple, the
	 * "mypref" body values and a timestamp.
	 */
	void viewDialogSaveEntry() {
		final AlertDialog alertdialog = new AlertDialog.Builder(Simulated.this).create();
		alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialog.setCancelable(true);
		alertdialog.setTitle("Save Data");

		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						SharedPreferences sh = getSharedPreferences("mypref", Context.MODE_PRIVATE);
						String unitweight = "";
						String unitheight = "";
						double weigh = 0;
						double heigh = 0;

						// WEIGHTUNIT 1 means kg, and any other stored value means lbs. A missing
						// key leaves the unit empty and the weight at 0. Stored ints become
						// doubles, so 70 is saved as "70.0".
						if (sh.contains("WEIGHTUNIT")) {
							if (sh.getInt("WEIGHTUNIT", -1) == 1) {
								unitweight = "kg";
								weigh = sh.getInt("WEIGHT", 0);
							} else {
								unitweight = "lbs";
								weigh = sh.getInt("WEIGHT", 0);
							}
						}

						// HEIGHTUNIT 1 means inches, any other value means cm, and a missing key
						// leaves an empty unit and 0.
						if (sh.contains("HEIGHTUNIT")) {
							if (sh.getInt("HEIGHTUNIT", -1) == 1) {
								unitheight = "inches";
								heigh = sh.getInt("HEIGHT", 0);
							} else {
								unitheight = "cm";
								heigh = sh.getInt("HEIGHT", 0);
							}
						}

						// 12-hour clock with an AM/PM marker, day before month.
						SimpleDateFormat sdforg = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
						String date = sdforg.format(new Date());
						DatabaseHandler db = new DatabaseHandler(Simulated.this);
						db.addBP(new BloodPressure(Integer.toString(hb[nextInt]),
								Integer.toString(sys[nextInt]), Integer
								.toString(dia[nextInt]), date,
								Double.toString(heigh), unitheight, Double
								.toString(weigh), unitweight));
						Toast.makeText(Simulated.this, "Record Added",
								Toast.LENGTH_SHORT).show();

					}
				});
		alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertdialog.cancel();
					}
				});
		alertdialog.show();
	}

	/**
	 * Remains 0 until a scan completes, so any save before that uses the first entries
	 * (105/75/74).
	 */
	int nextInt = 0;

	@SuppressLint("SimpleDateFormat")
    void viewDialogSaveEntry1() {
		SharedPreferences sh = getSharedPreferences("mypref",
				Context.MODE_PRIVATE);
		String weightunit = "";
		String heightunit = "";
		double weightValue = 0;
		double heightValue = 0;

		if (sh.contains("WEIGHTUNIT")) {
			if (sh.getInt("WEIGHTUNIT", -1) == 1) {
				weightunit = "kg";
				weightValue = sh.getInt("WEIGHT", 0);
			} else {
				weightunit = "lbs";
				weightValue = sh.getInt("WEIGHT", 0);
			}
		}

		if (sh.contains("HEIGHTUNIT")) {
			if (sh.getInt("HEIGHTUNIT", -1) == 1) {
				heightunit = "inches";
				heightValue = sh.getInt("HEIGHT", 0);
			} else {
				heightunit = "cm";
				heightValue = sh.getInt("HEIGHT", 0);
			}
		}

		final Dialog mydialog = new Dialog(this);
		mydialog.setContentView(R.layout.customdialog);
		mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView save = mydialog.findViewById(R.id.textSave);
		TextView close = mydialog.findViewById(R.id.textclose);
		TextView txtDate = mydialog.findViewById(R.id.date);
		txtDate.setTextSize(12);
		TextView txtTime = mydialog.findViewById(R.id.time);
		txtTime.setTextSize(12);
		TextView txtSYS = mydialog.findViewById(R.id.sys);
		TextView txtDIA = mydialog.findViewById(R.id.dia);
		TextView txtPUL = mydialog.findViewById(R.id.pul);
		TextView txtStage = mydialog.findViewById(R.id.stagetx);
		TextView txtWeight = mydialog.findViewById(R.id.weight);

		final SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy");
		final SimpleDateFormat reqformat = new SimpleDateFormat("hh:mm aa");

		final SimpleDateFormat sdforg = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
		Date dt = null;

		final double finalWeightValue = weightValue;
		final String finalWeightunit = weightunit;
		final String finalHeightunit = heightunit;
		final double finalHeightValue = heightValue;
		try {
			// Formatting then parsing drops seconds and milliseconds. If parsing failed, dt would
			// stay null for the two format calls below.
			dt = sdforg.parse(sdforg.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		txtDate.setText(sdf.format(dt));
		txtTime.setText(reqformat.format(dt));
		txtSYS.setText(Integer.toString(sys[nextInt]));
		txtDIA.setText(Integer.toString(dia[nextInt]));
		txtPUL.setText(Integer.toString(hb[nextInt]));
		// Height is not displayed but is still saved with the record.
		txtWeight.setText(Double.toString(weightValue) + " " + weightunit);
		int startintg = sys[nextInt];

		LinearLayout l = mydialog.findViewById(R.id.bar_color);

		// The stage depends on systolic alone. For example, 105 is OPTIMAL, 135 is STAGE 1 and 156
		// is STAGE 2. A value of 160 matches the STAGE 2 branch before the >= 160 test.
		if (startintg <= 89) {
			txtStage.setText("LOW");
			l.setBackgroundResource(R.drawable.low_stage);
		} else if (startintg >= 90 && startintg <= 119) {
			txtStage.setText("OPTIMAL");
			l.setBackgroundResource(R.drawable.optimal_stage);
		} else if (startintg >= 120 && startintg <= 125) {
			txtStage.setText("NORMAL");
			l.setBackgroundResource(R.drawable.normal_stage);
		} else if (startintg >= 126 && startintg <= 140) {
			txtStage.setText("STAGE 1 HYPERTENSION");
			l.setBackgroundResource(R.drawable.stage1_stage);
		} else if (startintg >= 141 && startintg <= 160) {
			txtStage.setText("STAGE 2 HYPERTENSION");
			l.setBackgroundResource(R.drawable.stage2_stage);
		} else if (startintg >= 160) {
			txtStage.setText("STAGE 3 HYPERTENSION");
			l.setBackgroundResource(R.drawable.stage3_stage);
		}

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(Simulated.this);
				// The record takes a fresh timestamp at click time, not the one shown. Body values
				// come from the final copies captured when the dialog was built.
				db.addBP(new BloodPressure(Integer.toString(hb[nextInt]),
						Integer.toString(sys[nextInt]), Integer
						.toString(dia[nextInt]), sdforg.format(new Date()),
						Double.toString(finalHeightValue), finalHeightunit, Double
						.toString(finalWeightValue), finalWeightunit));

				mydialog.dismiss();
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

}
