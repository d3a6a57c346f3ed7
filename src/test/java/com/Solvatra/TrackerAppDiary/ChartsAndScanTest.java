/*
 * Starts TabbedMain visibly with native graphics, then pauses the choreographer and moves the
 * looper clock in 16 ms frames, so chart animations and the timed scan run in step with the test.
 * Chart tests seed readings through DatabaseHandler and compare the averages, progress bars, bar
 * tooltips, line values and drawn pixels. Scan tests press the scanner pad with touch events and
 * follow a reading from the screen to the save dialog, the database and the Records list. setUp
 * registers media info for each scan sound, so the shadow media player can prepare them.
 */
package com.Solvatra.TrackerAppDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.db.chart.model.ChartSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.ChartView;
import com.db.chart.view.StackBarChartView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/** Charts (tab 2), the simulated scan (tab 3) and the Simulated screen, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsAndScanTest {

    /** The scan's sys/dia/pulse triples with the stage the save dialog gives each. */
    private static final List<String> TRIPLES = Arrays.asList(
            "105/75/74 OPTIMAL", "156/80/73 STAGE 2 HYPERTENSION", "120/83/76 NORMAL",
            "135/87/72 STAGE 1 HYPERTENSION", "118/78/82 OPTIMAL", "140/90/86 STAGE 1 HYPERTENSION",
            "136/85/70 STAGE 1 HYPERTENSION", "140/90/79 STAGE 1 HYPERTENSION", "122/70/71 NORMAL",
            "112/76/85 OPTIMAL", "115/82/75 OPTIMAL");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same pattern the app stores, so seeded rows read back like its own.
     */
    private final SimpleDateFormat stamp = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

    @Before
    public void setUp() {
        // Marks the first run as done, so no profile dialog opens over the tabs.
        app.getSharedPreferences("mypref", 0).edit().putBoolean("firstrun", false).commit();
        for (int id : new int[] {R.raw.init, R.raw.tick, R.raw.anal, R.raw.error}) {
            // Each sound resource is registered under its android.resource URI with 100 ms of
            // media info.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    @Test
    public void chartsLoadEachRangeAndTakeANewReading() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        Date today = day.getTime();
        // DAY_OF_WEEK counts Sunday as 1, which the step to the Saturday below relies on.
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        // A day of this month at least a week from today: the 1st, or the last day early on.
        day.set(Calendar.DAY_OF_MONTH,
                day.get(Calendar.DAY_OF_MONTH) >= 8 ? 1 : day.getActualMaximum(Calendar.DAY_OF_MONTH));
        // For example, on the 20th this is the 1st. On the 3rd of a 30-day month it is the 30th.
        Date thisMonth = day.getTime();
        // Noon of the Saturday before this week's Sunday, which the week average must leave out.
        day.setTime(today);
        // Going back DAY_OF_WEEK days lands one day before this week's Sunday. On a Wednesday (4),
        // it is the Saturday four days back, while Sunday is three days back.
        day.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
        day.set(Calendar.HOUR_OF_DAY, 12);
        Date lastSaturday = day.getTime();
        day.setTime(today);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Ten days before the 1st always falls in the previous month.
        day.add(Calendar.DAY_OF_MONTH, -10);
        Date lastMonth = day.getTime();
        TreeMap<Date, Float> line = new TreeMap<>();
        DatabaseHandler db = new DatabaseHandler(app);
        // Normal zone, except the low reading of last month. The Saturday holds this month's
        // average, so the month's figures are the same whichever month that Saturday falls in.
        add(db, line, today, 120, 80, 90);
        add(db, line, thisMonth, 100, 70, 70);
        add(db, line, lastSaturday, 110, 75, 80);
        // This sets the expected line, one systolic value per date in date order: 85 last month,
        // then the rest.
        add(db, line, lastMonth, 85, 55, 60);

        TabbedMain main = startOnTab(2);
        ChartsBlueFragment charts = fragment(main, ChartsBlueFragment.class);
        View root = charts.getView();
        // Tooltips read from the left bar (lowest zone) to the right one (highest).
        click(root, R.id.btnAll);
        assertCharts(root, "103/70/75", "25% 75% 0% 0% 0%", line.values());
        // The month range keeps today, the chosen day and the Saturday: 330 / 3 = 110, 225 / 3 =
        // 75 and 240 / 3 = 80.
        line.keySet().removeIf(d -> d.getMonth() != today.getMonth());
        click(root, R.id.btnMonth);
        assertCharts(root, "110/75/80", "0% 100% 0% 0% 0%", line.values());
        // The week range keeps only today. The Saturday comes before this week's Sunday, and the
        // chosen day is at least seven days back.
        line.keySet().retainAll(Collections.singleton(today));
        click(root, R.id.btnWeek);
        assertCharts(root, "120/80/90", "0% 100% 0% 0% 0%", line.values());

        // The form is saved while Charts stays built. Its fragment is still registered, so the
        // save redraws it in place.
        View form = fragment(main, AddDataNewFragment.class).getView();
        ((TextView) form.findViewById(R.id.etsys)).setText("120");
        ((TextView) form.findViewById(R.id.etdia)).setText("80");
        ((TextView) form.findViewById(R.id.etpul)).setText("80");
        click(form, R.id.save1);
        assertSame("the same chart view, refreshed by onDataUpdate", root, charts.getView());
        // After the save the charts show every row again: (415 + 120) / 5 = 107, 360 / 5 = 72 and
        // 380 / 5 = 76. The one low reading is now 20%.
        assertCharts(root, "107/72/76", "20% 80% 0% 0% 0%", null);
        assertEquals(5, systolicLine(root).size());
    }

    @Test
    public void chartsPictureShowsBarsAndLines() {
        Date now = new Date();
        DatabaseHandler db = new DatabaseHandler(app);
        // Seeds one low reading from a day ago and one higher reading now, so both the low bar and
        // the line have something to draw.
        db.addBP(new BloodPressure("60", "85", "55", stamp.format(new Date(now.getTime() - 86400000L))));
        db.addBP(new BloodPressure("90", "150", "95", stamp.format(now)));
        TabbedMain main = startOnTab(2);
        View root = fragment(main, ChartsBlueFragment.class).getView();
        click(root, R.id.btnAll);
        // Moves 3.2 s of frames so the charts have animated before the window is drawn into the
        // bitmap.
        frames(3200);
        View window = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        window.draw(new Canvas(picture));
        // More than 100 pixels near the low colour inside the bar chart, and more than 20 near red
        // inside the line chart, count as drawn.
        assertTrue("low-zone bar", pixels(picture, root.findViewById(R.id.barchart), R.color.low) > 100);
        assertTrue("systolic line", pixels(picture, root.findViewById(R.id.linechart), R.color.colorRed) > 20);
    }

    @Test
    public void heldScanShowsAReadingThatSaveStoresAndRecordsLists() {
        TabbedMain main = startOnTab(3);
        View root = fragment(main, SimulatedNewFragment.class).getView();
        View pad = root.findViewById(R.id.scannerLayout);
        // A held finger starts the scan. After 300 ms the info text reads calculating and the
        // systolic counter is above zero.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        frames(300);
        assertEquals(app.getString(R.string.calculating), text(root, R.id.infotv));
        assertTrue("counting: " + text(root, R.id.tvSys), Integer.parseInt(text(root, R.id.tvSys)) > 0);
        // Another 5.5 s while held completes the scan, so lifting the finger afterwards keeps the
        // result.
        frames(5500);
        touch(pad, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("Scan Successful ...!", text(root, R.id.infotv));
        String shown = text(root, R.id.tvSys) + "/" + text(root, R.id.tvDiaSys) + "/" + text(root, R.id.tvHb);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnSave).getVisibility());

        click(root, R.id.btnSave);
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String reading = text(box, R.id.sys) + "/" + text(box, R.id.dia) + "/" + text(box, R.id.pul);
        // The save dialog must repeat the screen's triple, and its stage label must be the one
        // TRIPLES pairs with that triple.
        assertEquals(shown, reading);
        assertTrue(reading, TRIPLES.contains(reading + " " + text(box, R.id.stagetx)));
        assertEquals(new SimpleDateFormat("EEEE, dd MMM yyyy").format(new Date()), text(box, R.id.date));
        TextView time = box.findViewById(R.id.time);
        // The time text must fit within its view's width.
        assertTrue("time shows in full", time.getWidth() >= time.getPaint().measureText(text(box, R.id.time)));

        click(box, R.id.textSave);
        // Saving from the dialog moves the pager to Records and stores that single reading.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        List<BloodPressure> stored = new DatabaseHandler(app).GetAllBpLogs();
        assertEquals(1, stored.size());
        BloodPressure saved = stored.get(0);
        assertEquals(shown, saved.GetSystolic() + "/" + saved.Getdiastolic() + "/" + saved.GetHeartrate());
        ListView list = fragment(main, RecordsFragment.class).getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // The list adapter's items are BloodPressure objects, so the first item's systolic value
        // can be read directly.
        assertEquals(shown.split("/")[0], ((BloodPressure) list.getAdapter().getItem(0)).GetSystolic());
    }

    @Test
    public void liftingOrLeavingThePadEarlyInterruptsAndStoresNothing() {
        TabbedMain main = startOnTab(3);
        View root = fragment(main, SimulatedNewFragment.class).getView();
        View pad = root.findViewById(R.id.scannerLayout);
        // Two ways to end early: lifting at the press point, or moving to -500, -500, outside the
        // pad.
        int[][] ends = {{MotionEvent.ACTION_UP, 10}, {MotionEvent.ACTION_MOVE, -500}};
        for (int[] end : ends) {
            touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
            frames(300);
            touch(pad, end[0], end[1], end[1]);
            // Six more seconds pass, longer than the 5.5 s a scan takes to complete above.
            frames(6000);
            assertEquals(app.getString(R.string.interupted), text(root, R.id.infotv));
            assertEquals("000/000/000",
                    text(root, R.id.tvSys) + "/" + text(root, R.id.tvDiaSys) + "/" + text(root, R.id.tvHb));
            assertNotEquals(View.VISIBLE, root.findViewById(R.id.btnSave).getVisibility());
        }
        // Neither interrupted scan stores a row.
        assertEquals(0, new DatabaseHandler(app).getLogCount());
    }

    @Test
    public void soundAndVibrateIconsFlipTheirPrefsAndImages() {
        View root = fragment(startOnTab(3), SimulatedNewFragment.class).getView();
        String[] keys = {"sound", "vibrate"};
        int[] icons = {R.id.ivSound, R.id.ivVibrate};
        int[][] images = {{R.drawable.sound, R.drawable.mute}, {R.drawable.viration, R.drawable.viration_off}};
        for (int i = 0; i < 2; i++) {
            ImageView icon = root.findViewById(icons[i]);
            // Each click flips the preference: the first gives false with the off image, the
            // second true with the on image. The default passed to getBoolean is the opposite
            // value, so a missing key fails.
            for (boolean on : new boolean[] {false, true}) {
                icon.performClick();
                assertEquals(keys[i], on, app.getSharedPreferences("BepPrefs", 0).getBoolean(keys[i], !on));
                assertEquals(keys[i], images[i][on ? 0 : 1],
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void secondCompletedScanAsksForARatingOnce() {
        View root = fragment(startOnTab(3), SimulatedNewFragment.class).getView();
        // Counts open AlertDialogs after each of three completed scans and dismisses them. Only
        // the second scan shows one.
        int[] asked = new int[3];
        for (int scan = 0; scan < 3; scan++) {
            touch(root.findViewById(R.id.scannerLayout), MotionEvent.ACTION_DOWN, 10, 10);
            frames(5500);
            assertEquals("Scan Successful ...!", text(root, R.id.infotv));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    asked[scan]++;
                    d.dismiss();
                }
            }
            // The finger is lifted only after the check, so the next press starts a new scan.
            touch(root.findViewById(R.id.scannerLayout), MotionEvent.ACTION_UP, 10, 10);
        }
        assertEquals("[0, 1, 0]", Arrays.toString(asked));
    }

    @Test
    public void clockEndsWithTheDaySuffixIncludingTheTeens() {
        SimulatedNewFragment scan = fragment(startOnTab(3), SimulatedNewFragment.class);
        String[] suffix = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Days 11 to 13 take "th" even though their last digits would give st, nd or rd. Otherwise
        // the last digit decides, so 22 gives "nd".
        String want = today >= 11 && today <= 13 ? "th" : suffix[today % 10];
        String clock = text(scan.getView(), R.id.tvTime);
        // The clock ends with month, day and suffix, with an optional space before the suffix.
        assertTrue(clock, clock.matches("(?s).*" + new SimpleDateFormat("MMM dd").format(new Date()) + " ?" + want));
        StringBuilder days = new StringBuilder();
        for (int n : new int[] {1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 24, 31}) {
            days.append(n).append(scan.getDayOfMonthSuffix(n)).append(' ');
        }
        assertEquals("1st 2nd 3rd 4th 11th 12th 13th 21st 22nd 23rd 24th 31st ", days.toString());
        // Day 0 and day 32 fall outside every month and must throw IllegalArgumentException.
        for (int bad : new int[] {0, 32}) {
            try {
                scan.getDayOfMonthSuffix(bad);
                fail("day " + bad);
            } catch (IllegalArgumentException expected) {
                // out of a month's range
            }
        }
    }

    @Test
    public void simulatedScreenIsDeclaredAndRunsTheScanThatSaveStores() {
        // resolveActivity returns non-null only when the manifest declares Simulated.
        assertTrue(app.getPackageManager().resolveActivity(new Intent(app, Simulated.class), 0) != null);
        Simulated screen = Robolectric.buildActivity(Simulated.class).setup().visible().get();
        // The choreographer is paused after setup, so the scan advances only as frames() moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        View root = screen.getWindow().getDecorView();
        touch(root.findViewById(R.id.scannerLayout), MotionEvent.ACTION_DOWN, 10, 10);
        frames(300);
        assertTrue("counting", Integer.parseInt(text(root, R.id.tvSys)) > 0);
        frames(5500);
        assertEquals("Scan Successful ...!", text(root, R.id.infotv));
        String shown = text(root, R.id.tvSys) + "/" + text(root, R.id.tvDiaSys) + "/" + text(root, R.id.tvHb);
        assertTrue(shown, TRIPLES.stream().anyMatch(t -> t.startsWith(shown + " ")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnSave).getVisibility());

        click(root, R.id.btnSave);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textSave);
        BloodPressure saved = new DatabaseHandler(app).GetAllBpLogs().get(0);
        assertEquals(shown, saved.GetSystolic() + "/" + saved.Getdiastolic() + "/" + saved.GetHeartrate());
        // Lifting and pressing again starts a new scan and hides the save button.
        touch(root.findViewById(R.id.scannerLayout), MotionEvent.ACTION_UP, 10, 10);
        touch(root.findViewById(R.id.scannerLayout), MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.btnSave).getVisibility());

        SharedPreferences prefs = app.getSharedPreferences("BepPrefs", 0);
        String[] keys = {"sound", "vibrate"};
        int[] icons = {R.id.ivSound, R.id.ivVibrate};
        for (int i = 0; i < 2; i++) {
            // Starting from the defaults, one click on each icon writes false for its preference.
            click(root, icons[i]);
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
        }
    }

    @Test
    public void zoneOfAReadingAndZonePercentages() {
        ChartsBlueFragment charts = new ChartsBlueFragment();
        // Each pair sits on a zone bound or one step past it. 90/60 is zone 4, and raising either
        // value to 91 or 61 gives 3. The bounds 120/80, 140/90 and 160/100 step down the same way
        // whichever value passes them.
        int[][] cases = {
            {90, 60, 4}, {91, 60, 3}, {90, 61, 3}, {120, 80, 3}, {121, 80, 2}, {120, 81, 2},
            {140, 90, 2}, {141, 90, 1}, {160, 100, 1}, {161, 100, 0}, {160, 101, 0}};
        for (int[] c : cases) {
            assertEquals(c[0] + "/" + c[1], c[2], charts.BPRangeMatch(c[0], c[1]));
        }
        List<BloodPressure> logs = Arrays.asList(new BloodPressure("60", "85", "55"),
                new BloodPressure("60", "85", "55"), new BloodPressure("90", "170", "110"));
        // Two of three readings are 85/55 (zone 4) and one is 170/110 (zone 0). Percentages are
        // indexed by zone and rounded, so 1/3 gives 33 and 2/3 gives 67. The chart's tooltips run
        // the opposite way, with the lowest zone on the left.
        assertEquals("[33, 0, 0, 0, 67]", Arrays.toString(charts.getHRZpct(logs)));
    }

    // ---- helpers ----

    private void add(DatabaseHandler db, TreeMap<Date, Float> line, Date at, int sys, int dia, int pulse) {
        db.addBP(new BloodPressure("" + pulse, "" + sys, "" + dia, stamp.format(at)));
        // The TreeMap keeps one systolic value per date, sorted oldest first, which is the order
        // the line must show.
        line.put(at, (float) sys);
    }

    private TabbedMain startOnTab(int tab) {
        TabbedMain main = Robolectric.buildActivity(TabbedMain.class).setup().visible().get();
        // From here frames come only as frames() moves the clock, so animations run in time.
        ShadowChoreographer.setPaused(true);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Half a second of frames lets the tab switch and the page's first layout run.
        frames(500);
        return main;
    }

    private static void frames(long millis) {
        // Each 16 ms step stands for one frame, and the total rounds up to a whole step. For
        // example, frames(50) runs four steps, 64 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static <T extends Fragment> T fragment(TabbedMain main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " has no view");
    }

    private static void touch(View pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        pad.dispatchTouchEvent(event);
        // Each call obtains a new event, so it is recycled once dispatched.
        event.recycle();
    }

    private static void click(View root, int id) {
        // performClick returns false when the view has no click listener, and that fails the test
        // here.
        assertTrue(root.findViewById(id).performClick());
        frames(50);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Averages in numbers and bars, tooltip texts by bar, and the systolic line oldest first. */
    private static void assertCharts(View root, String averages, String tips, Iterable<Float> line)
            throws Exception {
        // 1.1 s of frames lets the numbers, progress bars and charts finish updating before they
        // are read.
        frames(1100);
        assertEquals(averages, text(root, R.id.tvSys) + "/" + text(root, R.id.tvDia) + "/" + text(root, R.id.tvPul));
        assertEquals(averages, ((ProgressBar) root.findViewById(R.id.progressBar1)).getProgress() + "/"
                + ((ProgressBar) root.findViewById(R.id.progressBar2)).getProgress() + "/"
                + ((ProgressBar) root.findViewById(R.id.progressBar3)).getProgress());
        StackBarChartView bars = root.findViewById(R.id.barchart);
        List<Tooltip> tooltips = new ArrayList<>();
        for (int i = 0; i < bars.getChildCount(); i++) {
            if (bars.getChildAt(i) instanceof Tooltip) {
                tooltips.add((Tooltip) bars.getChildAt(i));
            }
        }
        // Five zones give five tooltips, one for each bar, including those at 0%.
        assertEquals("one tooltip a bar", 5, tooltips.size());
        StringBuilder byBar = new StringBuilder();
        for (Rect bar : bars.getEntriesArea(0)) {
            for (Tooltip tip : tooltips) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
                // A tooltip belongs to the bar whose centre matches its own horizontal centre.
                // That puts the texts in bar order, from left to right.
                if (lp.leftMargin + lp.width / 2 == bar.centerX()) {
                    byBar.append(((TextView) tip.findViewById(R.id.text)).getText()).append(' ');
                }
            }
        }
        assertEquals(tips, byBar.toString().trim());
        if (line != null) {
            List<Float> expected = new ArrayList<>();
            line.forEach(expected::add);
            assertEquals(expected, systolicLine(root));
        }
    }

    /** The values of the line chart's first set, the systolic readings. */
    @SuppressWarnings("unchecked")
    private static List<Float> systolicLine(View root) throws Exception {
        // The library keeps the chart's sets in a private data field of ChartView, so it is read
        // by reflection. Set 0 holds the systolic values.
        Field data = ChartView.class.getDeclaredField("data");
        data.setAccessible(true);
        ChartSet systolic = ((List<ChartSet>) data.get(root.findViewById(R.id.linechart))).get(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < systolic.size(); i++) {
            values.add(systolic.getEntry(i).getValue());
        }
        return values;
    }

    /** Pixels close to a colour inside a view's area of a window picture. */
    private int pixels(Bitmap picture, View view, int colorRes) {
        int want = app.getColor(colorRes);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int count = 0;
        // The scan is clipped to the picture, because a view's area can extend past the window.
        for (int x = Math.max(0, at[0]); x < Math.min(picture.getWidth(), at[0] + view.getWidth()); x++) {
            for (int y = Math.max(0, at[1]); y < Math.min(picture.getHeight(), at[1] + view.getHeight()); y++) {
                int p = picture.getPixel(x, y);
                // A pixel counts when the summed red, green and blue differences from the wanted
                // colour are under 40.
                if (Math.abs(Color.red(p) - Color.red(want)) + Math.abs(Color.green(p) - Color.green(want))
                        + Math.abs(Color.blue(p) - Color.blue(want)) < 40) {
                    count++;
                }
            }
        }
        return count;
    }
}
