/*
 * Runs TabbedMain under Robolectric and works its forms the way a user would: typing into fields,
 * tapping buttons, confirming date, time and spinner-date dialogs, and tapping or turning the
 * number pickers. Each test seeds or reads the "mypref" preferences, then checks the latest toast,
 * the rows from DatabaseHandler, the first row of the Records list, or the stage label and bar
 * drawable. Every helper that acts idles the main looper afterwards, because dialogs, toasts, tab
 * moves and list refreshes are posted rather than done at once.
 */
package com.Solvatra.TrackerAppDiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.shawnlin.numberpicker.NumberPicker;
import com.tsongkha.spinnerdatepicker.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The two add-reading forms and the first-run profile, driven through TabbedMain as the app hosts
 * them: what they store, what the Records tab then lists, and the rules they check.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFormsTest {

    /**
     * Labels are in the same order as BARS. assertStage uses one index for both arrays, so the two
     * must stay aligned.
     */
    private static final String[] STAGES = {"LOW", "OPTIMAL", "NORMAL", "STAGE 1 HYPERTENSION",
            "STAGE 2 HYPERTENSION", "STAGE 3 HYPERTENSION"};
    private static final int[] BARS = {R.drawable.low_stage, R.drawable.optimal_stage,
            R.drawable.normal_stage, R.drawable.stage1_stage, R.drawable.stage2_stage,
            R.drawable.stage3_stage};
    // Pairs of value and stage index (-1: outside every band, the stage stays). Each value
    // sits on a band edge and gets a stage other than the one before it.
    private static final int[] SYS_EDGES = {120, 2, 119, 1, 89, 0, 90, 1, 126, 3, 125, 2, 141, 4,
            140, 3, 161, 5, 160, 4, 200, 5, 40, 0, 201, -1};
    /**
     * Read the same way as SYS_EDGES. For example, 84 gives stage 2 and 85 gives 3, and 151, past
     * every band, leaves the stage that 150 set.
     */
    private static final int[] DIA_EDGES = {79, 2, 78, 1, 59, 0, 60, 1, 85, 3, 84, 2, 91, 4,
            90, 3, 100, 5, 99, 4, 150, 5, 40, 0, 151, -1};

    /**
     * Refers to the same file the app uses. Robolectric gives each test a fresh application, so
     * the profile and first-run keys start unset.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0);
    }

    @Test
    public void typedFormStoresReadingWithChosenDateAndListsIt() {
        // Height code 0 and weight code 1 come out below as "cm" and "kg". The stored row turns
        // 170 and 70 into "170.0" and "70.0".
        profile(170, 0, 70, 1);
        TabbedMain activity = start();
        View form = page(activity, AddDataNewFragment.class);
        type(form, R.id.etsys, "120");
        type(form, R.id.etdia, "80");
        type(form, R.id.etpul, "72");
        // PP is 120 - 80 = 40. MAP is (2 × 80 + 120) / 3 = 93.33, shown to two places with a
        // double space before the unit.
        assertEquals("PP: 40 mmHg", text(form, R.id.pp));
        assertEquals("MAP: 93.33  mmHg", text(form, R.id.map));
        form.findViewById(R.id.datetime).performClick();
        // The month argument is zero-based, so 2 is March. The time 14:07 then shows as 02:07 PM.
        pickDate(2023, 2, 5);
        pickTime(14, 7);
        assertEquals("05 Mar 2023,", text(form, R.id.tvdate));
        assertEquals("02:07 PM", text(form, R.id.tvtime));

        form.findViewById(R.id.save1).performClick();
        idle();

        assertEquals("Record Added", ShadowToast.getTextOfLatestToast());
        // A successful save moves the pager to Records, at index 1.
        assertEquals(1, tabs(activity).getSelectedTabPosition());
        // The stored date-time uses dd/MM/yyyy hh:mm aa, and this form stores height and weight as
        // decimals next to their unit words.
        assertStored("72", "120", "80", "05/03/2023 02:07 PM", "170.0", "cm", "70.0", "kg");
        // The Records row splits the stored date-time into date and time and joins the weight to
        // its unit.
        assertListed(activity, "05/03/2023", "02:07 PM", "120", "80", "72", "70.0 kg");
        // An empty systolic field after the save shows that the form clears itself.
        assertEquals("", text(form, R.id.etsys));
    }

    @Test
    public void typedFormFlagsAndRefusesEmptyOrOutOfRangeValues() {
        profile(170, 0, 70, 1);
        View form = page(start(), AddDataNewFragment.class);
        // Each field's watcher flags 39 and max + 1 but not 40 or max, so both bounds are
        // inclusive.
        assertWatcher(form, R.id.etsys, 300, "Sys value cannot be less than 40",
                "Sys value cannot be greater than 300");
        assertWatcher(form, R.id.etdia, 300, "Dia value cannot be less than 40",
                "Dia value cannot be greater than 300");
        assertWatcher(form, R.id.etpul, 200, "pulse value cannot be less than 40",
                "Pulse value cannot be greater than 200");

        // Each row breaks exactly one rule: either a field is empty, or one value sits one step
        // past 40 or past its field's maximum.
        String[][] refused = {{"", "80", "72"}, {"120", "", "72"}, {"120", "80", ""},
                {"39", "80", "72"}, {"301", "80", "72"}, {"120", "39", "72"},
                {"120", "301", "72"}, {"120", "80", "39"}, {"120", "80", "201"}};
        for (String[] values : refused) {
            // An empty field takes precedence over range, so rows with a blank give the "Enter All
            // values" toast.
            String expected = values[0].isEmpty() || values[1].isEmpty() || values[2].isEmpty()
                    ? "Enter All values to add record" : "Please Enter values in Range";
            assertEquals(String.join("/", values), expected, save(form, values));
        }
        // None of the refused rows reaches the database.
        assertEquals(0, stored().size());

        // The inclusive bounds save. The first row has diastolic 300 over systolic 40, so a
        // diastolic above systolic is accepted.
        assertEquals("Record Added", save(form, new String[]{"40", "300", "200"}));
        assertEquals("Record Added", save(form, new String[]{"300", "40", "40"}));
        assertEquals(2, stored().size());
    }

    @Test
    public void firstRunProfileStoresWhatIsTypedAndShowsOnce() {
        // With no profile seeded, starting the activity alone opens the profile dialog and already
        // writes firstrun as false.
        start();
        Dialog profile = ShadowDialog.getLatestDialog();
        View sheet = profile.getWindow().getDecorView();
        assertTrue(profile.isShowing());
        assertFalse(prefs.getBoolean("firstrun", true));

        // Pressing Save with empty fields shows a toast and keeps the dialog open.
        profile.findViewById(R.id.save).performClick();
        assertEquals("Please Enter all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isShowing());

        profile.findViewById(R.id.edAge).performClick();
        AlertDialog spinner = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = spinner.findViewById(android.R.id.custom);
        // The spinner date picker's first child holds three column pickers: day at 0, month at 1,
        // year at 2. Setting the month column to 6 stores month 7, as "14/7/1985" shows, with no
        // leading zeros.
        ViewGroup columns = (DatePicker) custom.getChildAt(0);
        ((android.widget.NumberPicker) columns.getChildAt(2)).setValue(1985);
        ((android.widget.NumberPicker) columns.getChildAt(1)).setValue(6);
        ((android.widget.NumberPicker) columns.getChildAt(0)).setValue(14);
        spinner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The date reaches the preferences when the dialog is confirmed, before the profile's own
        // Save.
        assertEquals("14/7/1985", prefs.getString("dob", null));
        assertEquals("14/7/1985", text(sheet, R.id.edAge));

        // datepop opens a plain DatePickerDialog instead. Its zero-based month 0 is stored as 1,
        // in "2/1/1990".
        profile.findViewById(R.id.datepop).performClick();
        pickDate(1990, 0, 2);
        assertEquals("2/1/1990", prefs.getString("dob", null));
        assertEquals("2/1/1990", text(sheet, R.id.edAge));

        EditText height = profile.findViewById(R.id.edheight);
        // The field's text area, its width minus the left and right padding, must be at least as
        // wide as the word "Height" drawn in its own paint.
        assertTrue("height field shows in full", height.getWidth() - height.getTotalPaddingLeft()
                - height.getTotalPaddingRight() >= height.getPaint().measureText("Height"));
        height.setText("182");
        ((EditText) profile.findViewById(R.id.edweight)).setText("77");
        // Typing alone writes HEIGHT and WEIGHT as ints, without pressing Save.
        assertEquals(182, prefs.getInt("HEIGHT", 0));
        assertEquals(77, prefs.getInt("WEIGHT", 0));

        // The final Save leaves the dob that datepop set last.
        profile.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isShowing());
        assertEquals("2/1/1990", prefs.getString("dob", null));

        // A second start must add no shown dialog, because firstrun is now false.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void profileUnitCodesReachTheStoredReadings() {
        // The profile dialog stays open while the form is used, and its spinners drive the unit
        // codes live.
        TabbedMain activity = start();
        Dialog profile = ShadowDialog.getLatestDialog();
        ((EditText) profile.findViewById(R.id.edheight)).setText("170");
        ((EditText) profile.findViewById(R.id.edweight)).setText("150");
        View form = page(activity, AddDataNewFragment.class);

        // Spinner index 1 stores code 0 for both units. The next row turns those codes into "cm"
        // for height and "lbs" for weight.
        units(profile, 1, 1);
        assertEquals(0, prefs.getInt("HEIGHTUNIT", -1));
        assertEquals(0, prefs.getInt("WEIGHTUNIT", -1));
        // This form also has separate date and time buttons next to the combined datetime control.
        form.findViewById(R.id.date_id).performClick();
        pickDate(2024, 0, 31);
        form.findViewById(R.id.time_id).performClick();
        pickTime(9, 5);
        assertEquals("Record Added", save(form, new String[]{"130", "85", "70"}));
        assertStored("70", "130", "85", "31/01/2024 09:05 AM", "170.0", "cm", "150.0", "lbs");

        // Index 0 stores code 1 for both, which this form turns into "inches" and "kg". The typed
        // numbers 170 and 150 are reused unchanged.
        units(profile, 0, 0);
        assertEquals(1, prefs.getInt("HEIGHTUNIT", -1));
        assertEquals(1, prefs.getInt("WEIGHTUNIT", -1));
        assertEquals("Record Added", save(form, new String[]{"131", "86", "71"}));
        // Finds the second reading by its systolic value, because this check does not depend on
        // list order.
        for (BloodPressure bp : stored()) {
            if (bp.GetSystolic().equals("131")) {
                assertEquals("170.0 inches 150.0 kg", bp.GetHeight() + " " + bp.GetHeightUnit()
                        + " " + bp.GetWeight() + " " + bp.GetWeightUnit());
            }
        }
        assertEquals(2, stored().size());
    }

    @Test
    public void pickerFormStoresReadingWithChosenDateAndTellsListeners() {
        // Height 70 with code 1 (inches) and weight 150 with code 0. The weight popup below
        // replaces the weight before the save.
        profile(70, 1, 150, 0);
        TabbedMain activity = start();
        int[] told = {0};
        // This extra listener counts dataUpdated calls, and the save must make exactly one.
        activity.registerDataUpdateListener(() -> told[0]++);
        View form = pickerForm(activity);
        NumberPicker sys = form.findViewById(R.id.systolic);
        NumberPicker dia = form.findViewById(R.id.diastolic);
        NumberPicker pul = form.findViewById(R.id.pulse);
        // Defaults on the picker form: systolic 110, diastolic 80, pulse 60.
        assertEquals(110, sys.getValue());
        assertEquals(80, dia.getValue());
        assertEquals(60, pul.getValue());

        enter(sys, "135");
        assertEquals(135, sys.getValue());
        // The stage follows whichever picker changed last. Systolic 135 falls in band 3. Then
        // diastolic 81 falls in band 2, which shows as stage 2 even though systolic still reads
        // 135.
        assertStage(form, 3, "");
        turn(dia, true);
        assertEquals(81, dia.getValue());
        assertStage(form, 2, "");
        enter(pul, "75");
        assertEquals(75, pul.getValue());

        // The popup saves weight 80 with unit code 1 to the preferences and to the label.
        form.findViewById(R.id.weightpopup).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.weight)).setText("80");
        weight.findViewById(R.id.btnSave).performClick();
        assertEquals("80 kg", text(form, R.id.txweight));
        assertEquals(80, prefs.getInt("WEIGHT", 0));
        assertEquals(1, prefs.getInt("WEIGHTUNIT", -1));

        form.findViewById(R.id.date_id).performClick();
        pickDate(2023, 9, 18);
        form.findViewById(R.id.time_id).performClick();
        pickTime(21, 30);
        form.findViewById(R.id.save).performClick();
        idle();

        assertEquals(1, told[0]);
        // Height keeps its profile form, "70.0" in "inches", while the popup's weight is stored as
        // typed, "80", with no decimal.
        assertStored("75", "135", "81", "18/10/2023 09:30 PM", "70.0", "inches", "80", "kg");
        // Selecting Records shows the new reading, with its date-time split again for the row.
        tabs(activity).getTabAt(1).select();
        idle();
        assertListed(activity, "18/10/2023", "09:30 PM", "135", "81", "75", "80 kg");
    }

    @Test
    public void pickerStageBandsAtTheirEdgesThroughTurnsAndDialogs() {
        profile(170, 0, 70, 1);
        View form = pickerForm(start());
        NumberPicker sys = form.findViewById(R.id.systolic);
        NumberPicker dia = form.findViewById(R.id.diastolic);
        // Every edge is reached twice: once by a single-step turn from the next value, once
        // through the tap dialog.
        for (boolean turning : new boolean[]{true, false}) {
            for (int[] table : new int[][]{SYS_EDGES, DIA_EDGES}) {
                NumberPicker picker = table == SYS_EDGES ? sys : dia;
                int expected = 0;
                for (int i = 0; i < table.length; i += 2) {
                    int value = table[i];
                    if (turning) {
                        // A turn comes from one below, except at the picker's minimum, where there
                        // is no lower value, so it comes from one above.
                        boolean up = value > picker.getMinValue();
                        picker.setValue(up ? value - 1 : value + 1);
                        turn(picker, up);
                    } else {
                        enter(picker, String.valueOf(value));
                    }
                    // A -1 keeps the previous expected stage, because a value outside every band
                    // leaves the label and bar as they were.
                    expected = table[i + 1] < 0 ? expected : table[i + 1];
                    assertEquals(value, picker.getValue());
                    assertStage(form, expected, (turning ? "turn " : "dialog ") + value);
                }
            }
        }
    }

    @Test
    public void pickerDialogsAndFieldsKeepValuesOutOfRange() {
        profile(170, 0, 70, 1);
        View form = pickerForm(start());
        NumberPicker sys = form.findViewById(R.id.systolic);
        NumberPicker dia = form.findViewById(R.id.diastolic);
        NumberPicker pul = form.findViewById(R.id.pulse);
        // Each case pairs a value with whether the dialog accepts it. Values 39 and 301 leave the
        // picker as it was, and 300 is taken.
        int[][] cases = {{39, 0}, {301, 0}, {300, 1}};
        for (NumberPicker picker : new NumberPicker[]{sys, dia}) {
            for (int[] c : cases) {
                int before = picker.getValue();
                enter(picker, String.valueOf(c[0]));
                assertEquals("dialog " + c[0], c[1] == 1 ? c[0] : before, picker.getValue());
            }
        }
        // Pulse accepts 30 to 200 inclusive, and 29 and 201 are refused.
        int[][] pulses = {{29, 0}, {201, 0}, {30, 1}, {200, 1}};
        for (int[] c : pulses) {
            int before = pul.getValue();
            enter(pul, String.valueOf(c[0]));
            assertEquals("pulse " + c[0], c[1] == 1 ? c[0] : before, pul.getValue());
        }

        // Sets up 110/70, which the diastolic dialog puts in stage 1.
        sys.setValue(110);
        enter(dia, "70");
        assertStage(form, 1, "");
        // The picker's own text field applies 126 when focus leaves, and systolic 126 moves the
        // stage to 3.
        leave(form, R.id.etsys, "126");
        assertEquals(126, sys.getValue());
        assertStage(form, 3, "");
        // 301 is out of range, so diastolic stays 70 and the stage stays at 3.
        leave(form, R.id.etdia, "301");
        assertEquals(70, dia.getValue());
        assertStage(form, 3, "");
        leave(form, R.id.etpul, "88");
        assertEquals(88, pul.getValue());
    }

    /**
     * Marks firstrun as false along with the profile, so the profile dialog does not open over the
     * forms.
     */
    private void profile(int height, int heightUnit, int weight, int weightUnit) {
        prefs.edit().putInt("HEIGHT", height).putInt("HEIGHTUNIT", heightUnit)
                .putInt("WEIGHT", weight).putInt("WEIGHTUNIT", weightUnit)
                .putBoolean("firstrun", false).commit();
    }

    private static TabbedMain start() {
        // setup drives the activity to resumed, and idle then runs what the fragments posted while
        // starting.
        TabbedMain activity = Robolectric.buildActivity(TabbedMain.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TabLayout tabs(TabbedMain activity) {
        return activity.findViewById(R.id.tabs);
    }

    /**
     * Only a fragment whose view exists matches, so the pager must already have built that page.
     */
    private static View page(TabbedMain activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static View pickerForm(TabbedMain activity) {
        // Selecting tab 4 makes the pager create the picker page, and idle lets its view attach.
        tabs(activity).getTabAt(4).select();
        idle();
        return page(activity, AddDataFragment.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String save(View form, String[] values) {
        // The reset keeps a toast from an earlier save from being read as this one's result. If
        // nothing toasts, the result is null.
        ShadowToast.reset();
        type(form, R.id.etsys, values[0]);
        type(form, R.id.etdia, values[1]);
        type(form, R.id.etpul, values[2]);
        form.findViewById(R.id.save1).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertWatcher(View form, int id, int max, String low, String high) {
        EditText field = form.findViewById(id);
        // One value below, on, and one above each end: 39, 40, max and max + 1.
        int[] values = {39, 40, max, max + 1};
        String[] errors = {low, null, null, high};
        for (int i = 0; i < values.length; i++) {
            field.setText(String.valueOf(values[i]));
            CharSequence error = field.getError();
            assertEquals(values[i] + "", errors[i], error == null ? null : error.toString());
        }
        // Clearing the field stops its value from affecting the next field's checks or a later
        // save.
        field.setText("");
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as it is everywhere in DatePickerDialog.
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void units(Dialog profile, int height, int weight) {
        ((Spinner) profile.findViewById(R.id.heightspin)).setSelection(height);
        ((Spinner) profile.findViewById(R.id.weightspin)).setSelection(weight);
        idle();
    }

    /** A tap on the middle of a picker, where the library calls its click listener. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down and up are sent at the same point, 50 ms apart, so they register as a click, not a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void enter(NumberPicker picker, String value) {
        tap(picker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.weight)).setText(value);
        dialog.findViewById(R.id.btnSave).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * One step of the wheel, as a tap above or below the middle does: smoothScroll starts the
     * scroller, and computeScroll (called by the framework while drawing) moves the wheel.
     */
    private static void turn(NumberPicker picker, boolean up) {
        picker.smoothScroll(up, 1);
        // One second on the looper clock covers the scroller's run. The two computeScroll calls
        // then move the wheel and let it settle on the next value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.computeScroll();
        picker.computeScroll();
    }

    /** Types into a picker's text field, then focus leaves it (no keyboard shown here). */
    private static void leave(View form, int id, String value) {
        EditText field = form.findViewById(id);
        // The field must hold focus first, because its value is applied only when focus leaves.
        assertTrue(field.requestFocus());
        field.setText(value);
        field.clearFocus();
        idle();
        // After focus leaves, the field hides itself again.
        assertEquals(View.INVISIBLE, field.getVisibility());
    }

    private static void assertStage(View form, int stage, String message) {
        assertEquals(message, STAGES[stage], text(form, R.id.user_stage));
        View bar = form.findViewById(R.id.bar_color);
        // The bar's background is matched by the drawable resource it was created from, not by
        // pixels.
        assertEquals(message, BARS[stage], shadowOf(bar.getBackground()).getCreatedFromResId());
    }

    private static List<BloodPressure> stored() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).GetAllBpLogs();
    }

    private static void assertStored(String pulse, String sys, String dia, String dateTime,
                                     String height, String heightUnit, String weight,
                                     String weightUnit) {
        List<BloodPressure> all = stored();
        // Every caller checks after exactly one reading has been stored.
        assertEquals(1, all.size());
        BloodPressure bp = all.get(0);
        assertEquals(pulse + " " + sys + " " + dia + " " + dateTime + " " + height + " "
                        + heightUnit + " " + weight + " " + weightUnit,
                bp.GetHeartrate() + " " + bp.GetSystolic() + " " + bp.Getdiastolic() + " "
                        + bp.GetDateTime() + " " + bp.GetHeight() + " " + bp.GetHeightUnit()
                        + " " + bp.GetWeight() + " " + bp.GetWeightUnit());
    }

    private static void assertListed(TabbedMain activity, String date, String time, String sys,
                                     String dia, String pulse, String weight) {
        ListView list = page(activity, RecordsFragment.class).findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // The row view comes straight from the adapter, so the ListView does not need to lay out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(date + " " + time + " " + sys + " " + dia + " " + pulse + " " + weight,
                text(row, R.id.date) + " " + text(row, R.id.time) + " " + text(row, R.id.sys)
                        + " " + text(row, R.id.dia) + " " + text(row, R.id.pul) + " "
                        + text(row, R.id.weight));
    }
}
