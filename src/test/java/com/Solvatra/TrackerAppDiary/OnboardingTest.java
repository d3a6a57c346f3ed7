/*
 * Drives the app under Robolectric the way a user would: the launcher intent resolves to Height,
 * Next buttons chain Height to Weight to TabbedMain, and selecting TabLayout tabs moves the
 * ViewPager between fragments. Results are read back from the "mypref" preferences file, the
 * DatabaseHandler, the intents each activity started, the latest shadow dialog and the shadow
 * AlarmManager. Most UI actions are followed by idle() or idleFor() so that work posted to the
 * paused main looper runs before anything is checked.
 */
package com.Solvatra.TrackerAppDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Onboarding (Height, Weight), the main screen's tabs, the records list and the 12-hour ad
 * removal, each reached from the launcher activity the way a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * 12 * 60 * 60 = 43,200 stays an int, and the final 1000L widens the product to a long:
     * 43,200,000 ms, the expected delay of the ad alarm.
     */
    private static final long TWELVE_HOURS = 12 * 60 * 60 * 1000L;

    /**
     * Shared by prefs(), alarms(), the package manager lookup and DatabaseHandler, so reads see
     * the same storage the activities write to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void heightNextStoresHeightInInchesAndOpensWeight() {
        Height height = startHeight();
        NumberPicker picker = height.findViewById(R.id.height);
        // Inches is the default unit, with a range of 30 to 78 and a starting value of 50.
        assertRange(picker, 30, 78, 50);
        assertChecked(height, R.id.radioInches);

        picker.setValue(66);
        next(height, Weight.class);

        // The picker value is stored as picked, with no conversion; the -1 default makes a missing
        // key fail instead of matching.
        assertEquals(66, prefs().getInt("HEIGHT", -1));
        // HEIGHTUNIT 1 is inches here; the next test shows 0 for centimetres.
        assertEquals(1, prefs().getInt("HEIGHTUNIT", -1));
    }

    @Test
    public void unitSwitchesResetRangeAndValueAndStoreTheUnitCodes() {
        Height height = startHeight();
        NumberPicker heightPicker = height.findViewById(R.id.height);
        heightPicker.setValue(70);
        // Switching units resets the value to that unit's default rather than converting it: 70
        // inches becomes 130, not about 178 cm.
        height.findViewById(R.id.radioCentimeters).performClick();
        assertRange(heightPicker, 80, 200, 130);
        assertEquals(0, prefs().getInt("HEIGHTUNIT", -1));
        heightPicker.setValue(190);
        height.findViewById(R.id.radioInches).performClick();
        assertRange(heightPicker, 30, 78, 50);
        assertEquals(1, prefs().getInt("HEIGHTUNIT", -1));
        // The unit is switched before the value is set, because the click would reset any value
        // set earlier.
        height.findViewById(R.id.radioCentimeters).performClick();
        heightPicker.setValue(172);
        Weight weight = next(height, Weight.class);
        assertEquals(172, prefs().getInt("HEIGHT", -1));
        assertEquals(0, prefs().getInt("HEIGHTUNIT", -1));

        NumberPicker weightPicker = weight.findViewById(R.id.weight);
        weight.findViewById(R.id.radioLbs).performClick();
        // Pounds range from 45 to 440 with a default of 130. Kilograms range from 20 to 200 with a
        // default of 60, and the 300 set here is discarded on the switch.
        assertRange(weightPicker, 45, 440, 130);
        weightPicker.setValue(300);
        weight.findViewById(R.id.radioKg).performClick();
        assertRange(weightPicker, 20, 200, 60);
        weight.findViewById(R.id.radioLbs).performClick();
        weightPicker.setValue(154);
        next(weight, TabbedMain.class);
        assertEquals(154, prefs().getInt("WEIGHT", -1));
        // WEIGHTUNIT is stored as 0 for pounds, the reverse of kilograms' 1 seen in
        // weightNextStoresKilogramsAndOpensMainScreen.
        assertEquals(0, prefs().getInt("WEIGHTUNIT", -1));
    }

    @Test
    public void unitsChosenInOnboardingOutlastTheClosedFirstRunProfile() {
        Height height = startHeight();
        // Undoes startHeight's "firstrun" = false, so the main screen opens the profile dialog
        // this test inspects.
        prefs().edit().remove("firstrun").commit();
        height.findViewById(R.id.radioCentimeters).performClick();
        ((NumberPicker) height.findViewById(R.id.height)).setValue(175);
        Weight weight = next(height, Weight.class);
        weight.findViewById(R.id.radioLbs).performClick();
        ((NumberPicker) weight.findViewById(R.id.weight)).setValue(176);
        TabbedMain main = next(weight, TabbedMain.class);
        idle();

        Dialog profile = ShadowDialog.getLatestDialog();
        // The profile spinners are preselected from the units chosen during onboarding.
        assertEquals("cm", ((Spinner) profile.findViewById(R.id.heightspin)).getSelectedItem());
        assertEquals("LBs", ((Spinner) profile.findViewById(R.id.weightspin)).getSelectedItem());
        profile.findViewById(R.id.textclose).performClick();
        idle();
        assertFalse(profile.isShowing());

        saveTyped(main, "120", "80", "70");
        // Index 0 is the only reading, saved through tab 0's typed form.
        BloodPressure saved = new DatabaseHandler(app).GetAllBpLogs().get(0);
        // The saved reading carries the picked values, formatted as floats: 175 becomes "175.0"
        // with "cm", and 176 becomes "176.0" with "lbs".
        assertEquals("175.0 cm 176.0 lbs", saved.GetHeight() + " " + saved.GetHeightUnit() + " "
                + saved.GetWeight() + " " + saved.GetWeightUnit());
    }

    @Test
    public void backShowsQuitDialogWhereRateUsOpensStorePageAndNoCloses() {
        Height height = startHeight();
        AlertDialog quit = backToQuitDialog(height);
        assertEquals("Yes", quit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", quit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Rate Us", quit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // The neutral "Rate Us" button opens a view intent for the store page, built from the
        // app's own package name.
        quit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent store = shadowOf(height).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                store.getData());

        // The dialog is opened again because the earlier button click dismissed it.
        quit = backToQuitDialog(height);
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(quit.isShowing());
        // "No" only closes the dialog: the activity stays open and no activity is started.
        assertFalse(height.isFinishing());
        assertNull(shadowOf(height).getNextStartedActivity());
    }

    @Test
    public void weightNextStoresKilogramsAndOpensMainScreen() {
        Weight weight = next(startHeight(), Weight.class);
        NumberPicker picker = weight.findViewById(R.id.weight);
        assertRange(picker, 20, 200, 60);
        assertChecked(weight, R.id.radioKg);

        picker.setValue(72);
        TabbedMain main = next(weight, TabbedMain.class);

        assertEquals(72, prefs().getInt("WEIGHT", -1));
        assertEquals(1, prefs().getInt("WEIGHTUNIT", -1));
        assertNotNull(main.findViewById(R.id.tabs));
    }

    @Test
    public void mainScreenTabsOpenTheirFragmentsInOrder() {
        TabbedMain main = startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        Class<?>[] order = {AddDataNewFragment.class, RecordsFragment.class, ChartsBlueFragment.class,
                SimulatedNewFragment.class, AddDataFragment.class};
        // The array index is the tab position, so the tab count must equal the array length.
        assertEquals(order.length, tabs.getTabCount());
        for (int i = 0; i < order.length; i++) {
            Fragment shown = showTab(main, i);
            assertEquals("tab " + i, order[i], shown.getClass());
            // Being resumed and having a view shows that the pager actually attached the page, not
            // just created it.
            assertTrue("tab " + i, shown.isResumed() && shown.getView() != null);
        }
    }

    @Test
    public void dataUpdatedReloadsRecordsAndChartsThatStartedEmpty() {
        TabbedMain main = startMain();
        RecordsFragment records = (RecordsFragment) showTab(main, 1);
        // The charts page at position 2 exists without being selected because the ViewPager keeps
        // the neighbours of position 1 alive by default.
        Fragment charts = pageAt(main, 2);
        TextView averageSys = charts.getView().findViewById(R.id.tvSys);
        // idleFor advances the looper clock, so loads posted with a delay also run; idle() alone
        // would leave them pending.
        idleFor(2);
        assertEquals(0, rows(records).getCount());
        assertEquals("0", averageSys.getText().toString());

        new DatabaseHandler(main).addBP(reading("150", "95", "12/03/2024 09:15 PM", "72", "kg"));
        main.dataUpdated();
        idleFor(2);

        assertEquals(1, rows(records).getCount());
        // With a single reading, the systolic average is that reading's 150.
        assertEquals("150", averageSys.getText().toString());
    }

    @Test
    public void recordsListEveryReadingNewestFirstWithWeightAndStage() {
        DatabaseHandler db = new DatabaseHandler(app);
        db.addBP(reading("150", "95", "12/03/2024 09:15 PM", "160", "lbs"));
        // The four-argument constructor stores no weight, so this row shows "-" in the weight
        // column.
        db.addBP(new BloodPressure("58", "122", "79", "01/02/2025 07:05 AM"));
        db.addBP(reading("85", "55", "12/03/2024 08:30 AM", "72", "kg"));
        TabbedMain main = startMain();
        ListView list = (ListView) showTab(main, 1).getView().findViewById(R.id.list);

        assertEquals(3, list.getAdapter().getCount());
        // Rows are ordered newest first by date and time, not by insertion order.
        assertRow(list, 0, "01/02/2025", "07:05 AM", "122", "79", "-", "NORMAL");
        assertRow(list, 1, "12/03/2024", "09:15 PM", "150", "95", "160 lbs", "STAGE 2 HYPERTENSION");
        // 85/55 is rated LOW, 150/95 STAGE 2 HYPERTENSION and 122/79 NORMAL.
        assertRow(list, 2, "12/03/2024", "08:30 AM", "85", "55", "72 kg", "LOW");
    }

    @Test
    public void savesFromBothAddFormsAppearInRecords() {
        TabbedMain main = startMain();
        saveTyped(main, "135", "85", "70");

        // Saving from the typed form switches the pager to the records tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        ListView list = (ListView) pageAt(main, 1).getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Date and time are skipped because they come from the moment of saving. The weight "60.0
        // kg" is the onboarding default from startMain.
        assertRow(list, 0, null, null, "135", "85", "60.0 kg", "STAGE 1 HYPERTENSION");

        // The tab-4 form is saved with nothing entered and stores a systolic of 110.
        showTab(main, 4).getView().findViewById(R.id.save).performClick();
        ListAdapter rows = rows((RecordsFragment) showTab(main, 1));
        assertEquals(2, rows.getCount());
        // Systolics are compared as a set, so the check does not depend on how the two saves are
        // ordered in the list.
        HashSet<String> systolics = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            systolics.add(((BloodPressure) rows.getItem(i)).GetSystolic());
        }
        assertEquals(new HashSet<>(Arrays.asList("135", "110")), systolics);
    }

    @Test
    public void plainAdStandInRewardsNothing() {
        TabbedMain main = startMain();
        View noads = showTab(main, 4).getView().findViewById(R.id.noads);
        assertEquals(View.VISIBLE, noads.getVisibility());

        noads.performClick();
        // Clicking noads opens an offer dialog whose positive button is "Watch Video Ad".
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        Button watch = offer.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Watch Video Ad", watch.getText().toString());
        watch.performClick();
        idle();

        // Clicking watch grants no reward: the flag is never written, no alarm is set, nothing
        // restarts and the button stays visible.
        assertFalse(prefs().contains("isdisabled"));
        assertNull(alarms().peekNextScheduledAlarm());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, noads.getVisibility());
    }

    @Test
    public void rewardHidesAdsFor12HoursUntilAdReceiverBringsThemBack() throws Exception {
        TabbedMain main = startMain();
        AddDataFragment form = (AddDataFragment) showTab(main, 4);
        long now = System.currentTimeMillis();
        // onRewarded is called directly with a 12 "hours" reward item, as if an ad had been
        // watched.
        form.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "hours";
            }

            @Override
            public int getAmount() {
                return 12;
            }
        });

        // The true default means the assertion passes only if false was actually written, which is
        // the value that hides ads.
        assertFalse(prefs().getBoolean("isdisabled", true));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A 60,000 ms tolerance covers the time between reading now and the code scheduling the
        // alarm.
        assertEquals(now + TWELVE_HOURS, alarm.getTriggerAtMs(), 60_000);
        // The alarm's PendingIntent is a broadcast aimed at AdReceiver.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(AdReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the restart reopens the same screen.
        assertTrue(restart.filterEquals(main.getIntent()));
        TabbedMain restarted = Robolectric.buildActivity(TabbedMain.class, restart).setup().get();
        // The restarted instance reads the flag and hides noads.
        assertEquals(View.GONE, showTab(restarted, 4).getView().findViewById(R.id.noads).getVisibility());

        // Firing the alarm delivers the broadcast; the receiver sets "isdisabled" back to true,
        // and a fresh main screen shows noads again.
        alarm.operation.send();
        idle();
        assertTrue(prefs().getBoolean("isdisabled", false));
        assertEquals(View.VISIBLE, showTab(startMain(), 4).getView().findViewById(R.id.noads).getVisibility());
    }

    private SharedPreferences prefs() {
        // The private preferences file the activities use for onboarding values, the first-run
        // flag and the ad flag.
        return app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The launcher activity, with the first-run profile dialog of tab 0 already seen. */
    private Height startHeight() {
        // Setting "firstrun" to false keeps the profile dialog from opening in tests that don't
        // expect it.
        prefs().edit().putBoolean("firstrun", false).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent through the package manager checks that the manifest makes
        // Height the entry point.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(Height.class.getName(), info.activityInfo.name);
        // setup() runs create, start, resume and makes the activity visible.
        return Robolectric.buildActivity(Height.class, launch).setup().get();
    }

    /** Clicks Next, then builds the activity it started from the started intent. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Next must finish the current activity, which keeps it out of the back stack.
        from.findViewById(R.id.nextButton).performClick();
        assertTrue(from.isFinishing());
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Building from the exact started intent carries over any extras that Next put on it.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Onboarding with its defaults: 50 inches, 60 kg. */
    private TabbedMain startMain() {
        // No picker is touched, so height is stored as 50 inches and weight as 60 kg.
        return next(next(startHeight(), Weight.class), TabbedMain.class);
    }

    private Fragment showTab(TabbedMain main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
        assertEquals(position, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        return pageAt(main, position);
    }

    /** The page FragmentPagerAdapter keeps for a position, found by the tag it gives it. */
    private Fragment pageAt(TabbedMain main, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + container id + ":" + item id,
        // and the item id defaults to the position.
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        assertNotNull("page " + position, page);
        return page;
    }

    /** Types a reading into the typed form of tab 0 and saves it. */
    private void saveTyped(TabbedMain main, String sys, String dia, String pulse) {
        // Page 0 is read without selecting its tab, so the callers use it right after the main
        // screen opens on tab 0.
        View typed = pageAt(main, 0).getView();
        ((EditText) typed.findViewById(R.id.etsys)).setText(sys);
        ((EditText) typed.findViewById(R.id.etdia)).setText(dia);
        ((EditText) typed.findViewById(R.id.etpul)).setText(pulse);
        typed.findViewById(R.id.save1).performClick();
        idle();
    }

    private ListAdapter rows(RecordsFragment records) {
        return ((ListView) records.getView().findViewById(R.id.list)).getAdapter();
    }

    private static BloodPressure reading(String sys, String dia, String when, String weight, String unit) {
        // Every reading built here has the same height, 66.0 inches; only pressures, time and
        // weight vary.
        return new BloodPressure("64", sys, dia, when, "66.0", "inches", weight, unit);
    }

    private static void assertRow(ListView list, int position, String date, String time, String sys,
                                  String dia, String weight, String stage) {
        // Passing a null convertView makes the adapter inflate a fresh row, so the ListView itself
        // never needs a layout pass.
        View row = list.getAdapter().getView(position, null, list);
        // A null date skips both date and time, for rows saved at the current time.
        if (date != null) {
            assertEquals(date, text(row, R.id.date));
            assertEquals(time, text(row, R.id.time));
        }
        assertEquals(sys, text(row, R.id.sys));
        assertEquals(dia, text(row, R.id.dia));
        assertEquals(weight, text(row, R.id.weight));
        assertEquals(stage, text(row, R.id.stagetx));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertRange(NumberPicker picker, int min, int max, int value) {
        assertEquals(min, picker.getMinValue());
        assertEquals(max, picker.getMaxValue());
        assertEquals(value, picker.getValue());
    }

    private static void assertChecked(Activity activity, int id) {
        assertEquals(id, ((RadioGroup) activity.findViewById(R.id.radioUnit)).getCheckedRadioButtonId());
    }

    private static AlertDialog backToQuitDialog(Height height) {
        height.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        return quit;
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        // Advances the main looper clock by the given seconds, running delayed tasks that fall due
        // along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
