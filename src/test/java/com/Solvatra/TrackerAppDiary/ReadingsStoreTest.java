/*
 * Drives the readings store, the three row adapters and the segmented seek bar through a
 * Robolectric application and a plain activity, which setUp rebuilds before each test. The helpers
 * build readings from calendar fields and store their time as "dd/MM/yyyy hh:mm aa" text in the
 * default locale. They also flatten readings into "sys/dia/pulse" or "date sys/dia/pulse" strings,
 * so whole lists compare in one assert. fillMarch2025 seeds one fixed set of dated readings, and
 * the day, month and week tests compute their expected averages from it.
 */
package com.Solvatra.TrackerAppDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The readings store (DatabaseHandler), the three reading-row adapters and the segmented seek bar,
 * used as the app's screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingsStoreTest {

    /**
     * The tests expect this store to start empty; emptyStoreGivesZerosAndSeeds asserts a count of
     * 0 before adding anything.
     */
    private DatabaseHandler db;
    /**
     * Context for adapters that inflate rows and for the seek bar; setup() has already taken it
     * through create, start and resume.
     */
    private Activity activity;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void storeAddsListsUpdatesAndDeletesReadings() {
        db.addBP(reading(70, 120, 80, at(2025, 1, 15, 8, 0)));
        // The eight-argument constructor also carries height and weight with their units, which
        // the plain reading helper leaves out.
        db.addBP(new BloodPressure("80", "130", "85", text(at(2025, 2, 1, 21, 30)), "180", "cm", "82", "kg"));
        db.addBP(reading(60, 110, 70, at(2024, 12, 20, 7, 5)));
        assertEquals(3, db.getLogCount());
        List<BloodPressure> all = db.GetAllBpLogs();
        // The readings were inserted as 15 Jan, 1 Feb, 20 Dec, but the list is expected as 1 Feb
        // 2025, 15 Jan 2025, 20 Dec 2024.
        assertEquals(Arrays.asList("01/02/2025 130/85/80", "15/01/2025 120/80/70", "20/12/2024 110/70/60"), rows(all));
        BloodPressure newest = all.get(0);
        assertEquals(text(at(2025, 2, 1, 21, 30)), newest.GetDateTime());
        assertEquals("180 cm 82 kg", newest.GetHeight() + " " + newest.GetHeightUnit() + " "
                + newest.GetWeight() + " " + newest.GetWeightUnit());

        // The id comes from the listed reading, so this checks that a listed id finds the same row
        // again.
        BloodPressure byId = db.GetBP(newest.GetId());
        assertEquals("01/02/2025 130/85/80", row(byId));
        byId.SetSystolic("135");
        // The update reports one affected row.
        assertEquals(1, db.updateBloodpressure(byId));
        assertEquals("01/02/2025 135/85/80", row(db.GetBP(newest.GetId())));
        // The update was built from GetBP, and the weight stored by the eight-argument constructor
        // must still be there afterwards.
        assertEquals("the update keeps the stored weight", "82", db.GetAllBpLogs().get(0).GetWeight());

        // all.get(1) is the 15 Jan reading taken from the list made before the update, and it
        // still removes that row.
        db.deleteBloodpressure(all.get(1));
        assertEquals(Arrays.asList("01/02/2025 135/85/80", "20/12/2024 110/70/60"), rows(db.GetAllBpLogs()));
        db.DeleteAllBpLogs();
        assertEquals(0, db.getLogCount());
        assertTrue(db.GetAllBpLogs().isEmpty());
    }

    @Test
    public void storeOfThisWeekLastWeekLastMonthAndLastYearGivesCurrentListsAndAverages() {
        Calendar now = Calendar.getInstance();
        // Exactly seven days back always falls in the previous Sunday-to-Saturday week, so
        // GetLastWeekAvg below sees only this reading.
        Calendar lastWeek = shifted(now, Calendar.DAY_OF_MONTH, -7);
        db.addBP(reading(90, 150, 100, shifted(now, Calendar.MONTH, -1)));
        db.addBP(reading(50, 100, 60, shifted(now, Calendar.YEAR, -1)));
        db.addBP(reading(80, 130, 90, lastWeek));
        db.addBP(reading(70, 120, 80, now));

        assertEquals(Collections.singletonList("120/80/70"), values(db.getAllthisWeek()));
        assertEquals(Collections.singletonList("120/80/70"), values(db.getTodayBpLogs(now.getTime())));
        // Seven days back may cross into the previous month; this flag picks which month list and
        // average to expect. The reading a month back is never in this month.
        boolean lastWeekInThisMonth = lastWeek.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        assertEquals(lastWeekInThisMonth ? Arrays.asList("120/80/70", "130/90/80")
                        : Collections.singletonList("120/80/70"),
                values(db.getAllthisMonth()));
        // With both readings in the month: (120+130)/2 = 125, (80+90)/2 = 85, (70+80)/2 = 75.
        assertEquals(lastWeekInThisMonth ? "125/85/75" : "120/80/70",
                values(db.GetAverageMonth(db.getAllthisMonth(), now.getTime())));

        // Over all four readings: systolic 500/4 = 125, diastolic 330/4 = 82.5 shown as 82, pulse
        // 290/4 = 72.5 shown as 72, so fractions are dropped.
        assertEquals("125/82/72", values(db.GetAverage(db.GetAllBpLogs())));
        assertEquals("120/80/70", values(db.GetThisWeekAvg(now.getTime())));
        assertEquals("130/90/80", values(db.GetLastWeekAvg(now.getTime())));
        // The highest reading is the one with systolic 150, from a month back.
        assertEquals("150/100/90", values(db.GetHighestWorst()));
        assertEquals("100/60/50", values(db.GetLowest()));
        // The best reading is the 120/80 one taken now, not the lowest reading (100/60).
        assertEquals(text(now), db.GetBest().GetDateTime());
    }

    @Test
    public void dayAndMonthMatchTheWholeDateAcrossMonthsAndYears() {
        fillMarch2025();
        Calendar wednesday = at(2025, 3, 12, 12, 0);
        // Only the two readings of 12 March 2025 match. The ones of 12 Feb 2025 and 12 Mar 2024
        // share the day number but not the month or year, and the 19:30 reading is listed first.
        assertEquals(Arrays.asList("12/03/2025 140/88/90", "12/03/2025 130/84/80"),
                rows(db.getTodayBpLogs(wednesday.getTime())));
        // (130+140)/2 = 135, (84+88)/2 = 86, (80+90)/2 = 85.
        assertEquals("135/86/85", values(db.GetAverageDay(db.GetAllBpLogs(), wednesday.getTime())));
        // One row per day, newest first, with the 12th already averaged. The reading of 13 March,
        // after the given day, is not listed.
        assertEquals(Arrays.asList("12/03/2025 135/86/85", "09/03/2025 120/80/70", "08/03/2025 100/60/60",
                "03/03/2025 110/70/64"), rows(db.getMonthBpLogs(wednesday.getTime())));
        // February 2025 holds only the 170/100/110 reading.
        assertEquals("170/100/110", values(db.GetAverageMonth(db.GetAllBpLogs(), at(2025, 2, 20, 9, 0).getTime())));
        // March 2024 holds only 90/55/50, so the year is compared as well as the month.
        assertEquals("90/55/50", values(db.GetAverageMonth(db.GetAllBpLogs(), at(2024, 3, 20, 9, 0).getTime())));
    }

    @Test
    public void weekWalksFromSundayToTheGivenDay() {
        fillMarch2025();
        // 9 March 2025 is a Sunday, so the week so far is that day alone.
        assertEquals("Sunday alone", "120/80/70", values(db.GetThisWeekAvg(at(2025, 3, 9, 12, 0).getTime())));
        // Per-day averages are averaged. Sunday is 120/80/70 and Wednesday is 135/86/85, giving
        // 127.5, 83 and 77.5, shown as 127/83/77. A plain mean of the three readings would give
        // systolic 130.
        assertEquals("Sunday to Wednesday", "127/83/77", values(db.GetThisWeekAvg(at(2025, 3, 12, 12, 0).getTime())));
        // Readings of Monday 3 (110/70/64) and Saturday 8 (100/60/60): 105, 65, 62.
        assertEquals("Sunday 2 to Saturday 8", "105/65/62",
                values(db.GetLastWeekAvg(at(2025, 3, 12, 12, 0).getTime())));
        // One row per day for the Sunday-to-Saturday week, newest first. Thursday 13, after the
        // given day, is included here, unlike in the month list.
        assertEquals(Arrays.asList("13/03/2025 150/95/100", "12/03/2025 135/86/85", "09/03/2025 120/80/70"),
                rows(db.getWeekBpLogs(at(2025, 3, 12, 12, 0).getTime())));
    }

    @Test
    public void emptyStoreGivesZerosAndSeeds() {
        Calendar day = at(2025, 3, 12, 12, 0);
        assertEquals(0, db.getLogCount());
        assertEquals("0/0/0", values(db.GetAverage(db.GetAllBpLogs())));
        assertEquals("0/0/0", values(db.GetAverageDay(db.GetAllBpLogs(), day.getTime())));
        assertEquals("0/0/0", values(db.GetThisWeekAvg(day.getTime())));
        assertEquals("0/0/0", values(db.GetLastWeekAvg(day.getTime())));
        assertTrue(db.getWeekBpLogs(day.getTime()).isEmpty());
        assertEquals("0/0/0", values(db.GetHighestWorst()));
        // With no readings, the lowest comes back as 301 in every field.
        assertEquals("301/301/301", values(db.GetLowest()));
        // With no readings, there is no best reading.
        assertNull(db.GetBest());
    }

    @Test
    public void historyCardShowsReadingWeightAndStage() {
        Calendar when = at(2025, 3, 12, 19, 30);
        // Systolic 130 falls in the 126–140 band, which is expected as stage 1 below.
        BloodPressure bp = new BloodPressure("80", "130", "84", text(when), "170", "cm", "70.5", "kg");
        View row = row(new CustomListAdapter(activity, list(bp)), 0);
        assertEquals("12/03/2025", text(row, R.id.date));
        // The time uses the same "hh:mm aa" pattern and default locale as the test, so 19:30 shows
        // as 07:30 with the locale's PM marker.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(when.getTime()), text(row, R.id.time));
        assertEquals("130 84 80", text(row, R.id.sys) + " " + text(row, R.id.dia) + " " + text(row, R.id.pul));
        // The weight is shown with its stored unit.
        assertEquals("70.5 kg", text(row, R.id.weight));
        assertEquals("STAGE 1 HYPERTENSION", text(row, R.id.stagetx));
        assertEquals(activity.getResources().getColor(R.color.colorYellow),
                ((ColorDrawable) row.findViewById(R.id.stage).getBackground()).getColor());
        assertEquals(R.drawable.stage1_stage, resOf(row, R.id.bar_color));
    }

    @Test
    public void listRowShowsReadingAndBadge() {
        Calendar when = at(2025, 3, 12, 7, 5);
        View row = row(new CustomNewListAdapter(activity, list(reading(80, 130, 84, when))), 0);
        assertEquals("12/03/2025", text(row, R.id.date));
        assertEquals(new SimpleDateFormat("hh:mm aa").format(when.getTime()), text(row, R.id.time));
        assertEquals("130 84 80", text(row, R.id.sys) + " " + text(row, R.id.dia) + " " + text(row, R.id.pul));
        // The 130 systolic badge matches the stage 1 badge in systolicStagesChangeAtTheirEdges.
        assertEquals(R.drawable.circularbuttonhigh, resOf(row, R.id.stage));
    }

    @Test
    public void zoneRowShowsReadingZoneAndRecord() {
        Calendar when = at(2025, 3, 12, 19, 30);
        View row = row(new CustomBlueListAdapter(activity, list(reading(80, 130, 84, when))), 0);
        // The zone row stacks systolic over diastolic.
        assertEquals("130\n84", text(row, R.id.reading));
        // 130/84 is above 120/80 but within 140/90, so it is zone 2; zone 2 maps to label index 4
        // − 2 = 2, the fat-burn string.
        assertEquals(activity.getString(R.string.HRZ_fatburnzone), text(row, R.id.label));
        assertEquals(R.drawable.circularbuttonhigh, resOf(row, R.id.reading));
        // A reading not from today shows day/month before its time, then the pulse.
        assertEquals("12/03, " + new SimpleDateFormat("hh:mm aa").format(when.getTime()) + " | 80 bpm",
                text(row, R.id.record));
    }

    @Test
    public void readingSavedUnderAnotherLanguageShowsItsTextAndLeavesTheDateFilters() {
        Calendar now = Calendar.getInstance();
        String saved = text(now);
        db.addBP(reading(80, 130, 84, now));
        Locale before = Locale.getDefault();
        // The reading was saved as text under the earlier locale; this locale stays in force while
        // the adapters and date filters run.
        Locale.setDefault(Locale.KOREA);
        try {
            List<BloodPressure> all = db.GetAllBpLogs();
            assertEquals(saved, text(row(new CustomListAdapter(activity, all), 0), R.id.date));
            assertEquals(saved, text(row(new CustomNewListAdapter(activity, all), 0), R.id.date));
            // Under this locale, the record shows the whole stored text instead of the "12/03,
            // time" form.
            assertEquals(saved + " | 80 bpm", text(row(new CustomBlueListAdapter(activity, all), 0), R.id.record));
            // None of the date filters or date averages matches the reading saved under the other
            // locale.
            assertTrue(db.getTodayBpLogs(now.getTime()).isEmpty());
            assertTrue(db.getAllthisWeek().isEmpty());
            assertTrue(db.getAllthisMonth().isEmpty());
            assertEquals("0/0/0", values(db.GetAverageDay(all, now.getTime())));
            assertEquals("0/0/0", values(db.GetAverageMonth(all, now.getTime())));
        } finally {
            // Restores the default so other tests format dates as before.
            Locale.setDefault(before);
        }
    }

    @Test
    public void systolicStagesChangeAtTheirEdges() {
        // These values straddle each edge: 89 is LOW, 90–119 OPTIMAL, 120–125 NORMAL, 126–140
        // stage 1, 141–160 stage 2, and 161 stage 3.
        int[] sys = {89, 90, 119, 120, 125, 126, 140, 141, 160, 161};
        String[] stage = {"LOW", "OPTIMAL", "OPTIMAL", "NORMAL", "NORMAL", "STAGE 1 HYPERTENSION",
                "STAGE 1 HYPERTENSION", "STAGE 2 HYPERTENSION", "STAGE 2 HYPERTENSION", "STAGE 3 HYPERTENSION"};
        int[] bar = {R.drawable.low_stage, R.drawable.optimal_stage, R.drawable.optimal_stage,
                R.drawable.normal_stage, R.drawable.normal_stage, R.drawable.stage1_stage, R.drawable.stage1_stage,
                R.drawable.stage2_stage, R.drawable.stage2_stage, R.drawable.stage3_stage};
        int[] badge = {R.drawable.circularbuttonlow, R.drawable.circularbuttonoptimal,
                R.drawable.circularbuttonoptimal, R.drawable.circularbuttonnorm, R.drawable.circularbuttonnorm,
                R.drawable.circularbuttonhigh, R.drawable.circularbuttonhigh, R.drawable.circularbuttonhigh1,
                R.drawable.circularbuttonhigh1, R.drawable.circularbuttonhigh2};
        List<BloodPressure> readings = new ArrayList<>();
        for (int s : sys) {
            // Diastolic and pulse stay at 70, so only systolic changes between rows.
            readings.add(reading(70, s, 70, at(2025, 3, 12, 9, 0)));
        }
        CustomListAdapter cards = new CustomListAdapter(activity, readings);
        CustomNewListAdapter rows = new CustomNewListAdapter(activity, readings);
        for (int i = 0; i < sys.length; i++) {
            View card = row(cards, i);
            assertEquals("card " + sys[i], stage[i], text(card, R.id.stagetx));
            assertEquals("bar " + sys[i], bar[i], resOf(card, R.id.bar_color));
            assertEquals("badge " + sys[i], badge[i], resOf(row(rows, i), R.id.stage));
        }
        // A reading stored without weight shows "-".
        assertEquals("no weight stored", "-", text(row(cards, 0), R.id.weight));
        // The LOW card's stage band takes this colour.
        assertEquals(Color.parseColor("#9575cd"),
                ((ColorDrawable) row(cards, 0).findViewById(R.id.stage).getBackground()).getColor());
    }

    @Test
    public void zonesNeedBothValuesWithinTheirLimits() {
        // Each limit pair is followed by the same pair with one value raised by one. 90/60 is zone
        // 4, but 91/60 and 90/61 are zone 3, so both values must be within a zone's limits.
        int[][] pairs = {{90, 60}, {91, 60}, {90, 61}, {120, 80}, {121, 80}, {120, 81}, {140, 90}, {141, 90},
                {140, 91}, {160, 100}, {161, 100}, {160, 101}};
        int[] zone = {4, 3, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0};
        int[] label = {R.string.HRZ_resting, R.string.HRZ_warmup, R.string.HRZ_fatburnzone, R.string.HRZ_cardio,
                R.string.HRZ_peak};
        int[] badge = {R.drawable.circularbuttonoptimal, R.drawable.circularbuttonnorm, R.drawable.circularbuttonhigh,
                R.drawable.circularbuttonhigh1, R.drawable.circularbuttonhigh2};
        List<BloodPressure> readings = new ArrayList<>();
        for (int[] p : pairs) {
            readings.add(reading(70, p[0], p[1], at(2025, 3, 12, 9, 0)));
        }
        CustomBlueListAdapter adapter = new CustomBlueListAdapter(activity, readings);
        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i][0] + "/" + pairs[i][1];
            assertEquals(pair, zone[i], CustomBlueListAdapter.BPRangeMatch(pairs[i][0], pairs[i][1]));
            View row = row(adapter, i);
            // The label and badge arrays run from resting to peak, so zone 4 reads index 0 and
            // zone 0 reads index 4.
            assertEquals(pair, activity.getString(label[4 - zone[i]]), text(row, R.id.label));
            assertEquals(pair, badge[4 - zone[i]], resOf(row, R.id.reading));
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ShadowSystem.currentTimeMillis()); // "today" as the Android side's clock has it
        View today = row(new CustomBlueListAdapter(activity, list(reading(70, 120, 80, now))), 0);
        // A reading from today replaces the day/month with "Today".
        assertEquals("Today, " + new SimpleDateFormat("hh:mm aa").format(now.getTime()) + " | 70 bpm",
                text(today, R.id.record));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekBarDrawsItsSegmentsInProportion() {
        CustomSeekBar bar = new CustomSeekBar(activity);
        bar.add(Color.RED);
        bar.add(Color.GREEN);
        bar.add(Color.BLUE);
        // The weights 1, 1 and 2 split the track into quarters: red 0–25%, green 25–50%, blue
        // 50–100%.
        bar.adjustRanges(new int[] {1, 1, 2});
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 100);
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        int offset = bar.getThumbOffset();
        // The usable track excludes one thumb offset at each end; pixel positions below are
        // measured from its left edge.
        int track = 400 - 2 * offset;
        int y = offset / 2 + 2;
        // The samples stay clear of the 25% and 50% boundaries: 0.2 red, 0.45 green, 0.55 and 0.95
        // blue.
        float[] at = {0.2f, 0.45f, 0.55f, 0.95f};
        int[] expected = {Color.RED, Color.GREEN, Color.BLUE, Color.BLUE};
        for (int i = 0; i < at.length; i++) {
            int x = offset + (int) (track * at[i]);
            // Comparing hex strings shows a failing pixel as readable ARGB.
            assertEquals("pixel at " + x, Integer.toHexString(expected[i]), Integer.toHexString(bitmap.getPixel(x, y)));
        }
    }

    private void fillMarch2025() {
        db.addBP(reading(70, 120, 80, at(2025, 3, 9, 8, 0)));      // Sunday
        db.addBP(reading(80, 130, 84, at(2025, 3, 12, 9, 0)));     // Wednesday
        db.addBP(reading(90, 140, 88, at(2025, 3, 12, 19, 30)));   // Wednesday evening
        db.addBP(reading(60, 100, 60, at(2025, 3, 8, 18, 0)));     // Saturday before
        db.addBP(reading(64, 110, 70, at(2025, 3, 3, 10, 0)));     // Monday of last week
        db.addBP(reading(100, 150, 95, at(2025, 3, 13, 11, 0)));   // Thursday after
        db.addBP(reading(110, 170, 100, at(2025, 2, 12, 9, 0)));   // same day, month before
        db.addBP(reading(50, 90, 55, at(2024, 3, 12, 9, 0)));      // same day and month, year before
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so equal arguments give equal times.
        c.clear();
        // The month argument is 1-based, as written in dates; Calendar counts months from 0.
        c.set(year, month - 1, day, hour, minute);
        return c;
    }

    private static Calendar shifted(Calendar from, int field, int amount) {
        // Cloning leaves the caller's calendar unchanged.
        Calendar c = (Calendar) from.clone();
        c.add(field, amount);
        return c;
    }

    private static String text(Calendar c) {
        // Uses the default locale, so the AM/PM marker follows whatever Locale.setDefault last
        // set.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(c.getTime());
    }

    private static BloodPressure reading(int pulse, int sys, int dia, Calendar when) {
        return new BloodPressure("" + pulse, "" + sys, "" + dia, text(when));
    }

    private static List<BloodPressure> list(BloodPressure bp) {
        // Wraps the single reading in a resizable ArrayList.
        return new ArrayList<>(Collections.singletonList(bp));
    }

    private static String values(BloodPressure bp) {
        return bp.GetSystolic() + "/" + bp.Getdiastolic() + "/" + bp.GetHeartrate();
    }

    private static List<String> values(List<BloodPressure> bps) {
        List<String> out = new ArrayList<>();
        for (BloodPressure bp : bps) {
            out.add(values(bp));
        }
        return out;
    }

    private static String row(BloodPressure bp) {
        // The first ten characters are the dd/MM/yyyy part of the stored text.
        return bp.GetDateTime().substring(0, 10) + " " + values(bp);
    }

    private static List<String> rows(List<BloodPressure> bps) {
        List<String> out = new ArrayList<>();
        for (BloodPressure bp : bps) {
            out.add(row(bp));
        }
        return out;
    }

    private View row(BaseAdapter adapter, int position) {
        // A null convertView makes the adapter inflate a new row; the ListView serves as the
        // parent.
        return adapter.getView(position, null, new ListView(activity));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int resOf(View row, int id) {
        // getCreatedFromResId returns the drawable resource the background was loaded from, so
        // tests compare R.drawable ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
