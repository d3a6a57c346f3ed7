/*
 * A fragment screen for recording one blood-pressure reading (systolic, diastolic, pulse) with a
 * timestamp and storing it through DatabaseHandler, together with height, weight and their units
 * read from the "mypref" SharedPreferences. onCreateView binds the views and installs every
 * listener. The NewDate field is the shared timestamp: two separate sets of date and time pickers
 * write into it, and Save1 formats it into the stored record. Text watchers flag out-of-range
 * entries and show pulse pressure and mean arterial pressure as the user types. On first run only,
 * a profile dialog writes height, weight, unit codes and date of birth into the same preferences
 * that Save1 later reads.
 */
package com.Solvatra.TrackerAppDiary;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddDataNewFragment extends Fragment {

    /**
     * The three reading inputs. Their text is parsed with Integer.parseInt by the range watchers,
     * the PP/MAP watchers and Save1.
     */
    EditText etSys;
    EditText etDia;
    EditText etPul;
    /**
     * tvDate and tvTime belong to the datetime row and are filled by SetTodayDate and the chained
     * pickers. txdate and txtime are a second pair of displays with their own pickers.
     */
    TextView tvDate;
    TextView tvTime;
    TextView tvAverageBP;
    TextView tvSdBp;
    Button Save;
    Button Save1;
    DatabaseHandler db;
    LinearLayout dateLayout;
    SharedPreferences sharedPreferences;
    /**
     * Seeds for the date dialogs. Each picker click sets them to today's year, zero-based month
     * and day before opening.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Timestamp of the reading. It is mutated in place by all four pickers and replaced by
     * SetTodayDate and datecancel. Listeners read the field at call time, so they always see the
     * current object.
     */
    private Date NewDate = null;
    LinearLayout datetime;

    ImageView datecancel;
    /**
     * Seed hour (0-23) and minute for the time dialogs, taken from the clock when a picker opens.
     */
    private int mHour;
    private int mMinute;
    ScrollView scrollView;
    /**
     * SharedPreferences keys. Height and weight are stored as ints. The unit keys hold codes:
     * weight 1 means kg and any other stored value means lbs. Height 0 means cm and 1 means
     * inches.
     */
    String Weightpref = "WEIGHT";
    String Heightpref = "HEIGHT";
    String WeightUnitPref = "WEIGHTUNIT";
    String HeightUnitPref = "HEIGHTUNIT";
    private final static String Dobpref = "dob";
    /**
     * Filled by Save1 from preferences and kept between clicks. If a unit key is missing, the
     * value and unit from the previous save (or 0 and "") are reused.
     */
    double heightValue = 0, weightValue = 0;
    String heightunit = "", weightunit = "";
    /**
     * Decimal suffixes and weight units that nothing reads.
     */
    final String[] points = new String[]{".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9"};
    final String[] units = new String[]{"kgs", "lbs"};
    TextInputLayout datelayout, timelayout;
    TextInputEditText txdate, txtime;

    TextView pulsePressure;
    TextView map;

    /**
     * Fragments need a public no-argument constructor because the framework uses it to recreate
     * them.
     */
    public AddDataNewFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_adddatanew, container, false);
        // The "mypref" file holds the profile and the unit codes that Save1 reads.
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Each view lookup below depends on an id in fragment_adddatanew. A missing id returns
        // null and causes a crash when a listener is attached.
        dateLayout = rootView.findViewById(R.id.datelayout);
        tvDate = rootView.findViewById(R.id.tvdate);
        tvTime = rootView.findViewById(R.id.tvtime);
        datecancel = rootView.findViewById(R.id.datecancel);
        datetime = rootView.findViewById(R.id.datetime);
        // Created before any listener or formatter uses it. SetTodayDate later replaces it with a
        // fresh object.
        NewDate = new Date();
        etSys = rootView.findViewById(R.id.etsys);
        etDia = rootView.findViewById(R.id.etdia);
        etPul = rootView.findViewById(R.id.etpul);
        Save = rootView.findViewById(R.id.save);
        Save1 = rootView.findViewById(R.id.save1);
        scrollView = rootView.findViewById(R.id.scrollview);
        datelayout = rootView.findViewById(R.id.date_layout);
        timelayout = rootView.findViewById(R.id.time_layout);
        txdate = rootView.findViewById(R.id.date_id);
        txtime = rootView.findViewById(R.id.time_id);
        // "hh:mm aa" is 12-hour time with an AM/PM marker. "dd/MM/yy" uses a two-digit year, so
        // these initial texts differ from what the pickers write later.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "hh:mm aa");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "dd/MM/yy");
        txtime.setText(dateFormat.format(NewDate));
        txdate.setText(dateFormat1.format(NewDate));

        txdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {




                // The dialog always opens on today, not on the date already held in NewDate.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year1,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker writes an unpadded day/month/four-digit-year text.
                                // For example, day 5 of month index 2 shows as 5/3/ followed by
                                // the year, while the initial text is zero-padded with a two-digit
                                // year.
                                txdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                                // The day is reset to 1 before the month changes so that Date does
                                // not roll over. If the held day is 31 and the picked month has 30
                                // days, setMonth alone would jump into the following month. The
                                // year is offset by 1900 because Date counts years from 1900.
                                NewDate.setDate(1);
                                NewDate.setMonth(monthOfYear);
                                NewDate.setYear(year1 - 1900);
                                NewDate.setDate(dayOfMonth);




                            }
                        }, year, month, day);
                // Sets the latest selectable date to now, so a reading cannot be dated in the
                // future.
                datePickerDialog1.getDatePicker().setMaxDate(new Date().getTime());

                datePickerDialog1.show();

            }
        });
        txtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Only hours and minutes change. Seconds stay as they were, and
                                // Save1's format drops them anyway.
                                NewDate.setHours(hourOfDay);
                                NewDate.setMinutes(minute);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "hh:mm aa");
                                txtime.setText(dateFormat.format(NewDate));


                            }
                        }, mHour, mMinute, false);
                // requestWindowFeature has to run before the dialog is shown, because window
                // features cannot change once the window content exists.
                timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                timePickerDialog.show();


            }
        });
        // While a field has focus its hint is cleared and its underline is tinted with the accent
        // color. On focus loss the sample hint returns and the filter is removed. The diastolic
        // and pulse fields below follow the same pattern.
        etSys.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etSys.setHint("");
                    etSys.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                } else {
                    etSys.setHint("120");
                    etSys.getBackground().setColorFilter(null);
                }
            }
        });
        // Same focus styling as systolic, with "80" as the resting hint.
        etDia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etDia.setHint("");
                    etDia.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                } else {
                    etDia.setHint("80");
                    etDia.getBackground().setColorFilter(null);
                }
            }
        });
        // Same focus styling, with "72" as the resting hint.
        etPul.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etPul.setHint("");
                    etPul.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                } else {
                    etPul.getBackground().setColorFilter(null);
                    etPul.setHint("72");
                }
            }
        });
        etSys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so parseInt never receives "". Typing 120 shows the "less
                // than 40" error after "1" and "12", and the error clears at "120". Clearing the
                // field leaves any earlier error in place.
                if (!etSys.getText().toString().isEmpty()) {
                    if (Integer.parseInt(etSys.getText().toString()) > 300) {
                        etSys.setError("Sys value cannot be greater than 300");
                    } else if (Integer.parseInt(etSys.getText().toString()) < 40) {
                        etSys.setError("Sys value cannot be less than 40");
                    } else {
                        etSys.setError(null);
                    }
                }
            }
        });
        etDia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Diastolic uses the same 40 to 300 bounds as systolic.
                if (!etDia.getText().toString().isEmpty()) {
                    if (Integer.parseInt(etDia.getText().toString()) > 300) {
                        etDia.setError("Dia value cannot be greater than 300");
                    } else if (Integer.parseInt(etDia.getText().toString()) < 40) {
                        etDia.setError("Dia value cannot be less than 40");
                    } else {
                        etDia.setError(null);
                    }
                }
            }
        });
        etPul.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Pulse is accepted from 40 to 200.
                if (!etPul.getText().toString().isEmpty()) {
                    if (Integer.parseInt(etPul.getText().toString()) > 200) {
                        etPul.setError("Pulse value cannot be greater than 200");
                    } else if (Integer.parseInt(etPul.getText().toString()) < 40) {
                        etPul.setError("pulse value cannot be less than 40");
                    } else {
                        etPul.setError(null);
                    }
                }
            }
        });
        // A new handler is made on each view creation, using the fragment's context.
        db = new DatabaseHandler(getContext());
        final Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Builds the record from the current fields, NewDate and the profile preferences. Nothing
        // is written unless all three readings are present and inside the same bounds the watchers
        // use.
        Save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any weight unit code other than 1, including the -1 default, yields "lbs". The
                // weight is always the stored int, or 0 if none is stored.
                if (sharedPreferences.contains(WeightUnitPref)) {
                    if (sharedPreferences.getInt(WeightUnitPref, -1) == 1) {
                        weightunit = "kg";
                        weightValue = sharedPreferences.getInt(Weightpref, 0);
                    } else {
                        weightunit = "lbs";
                        weightValue = sharedPreferences.getInt(Weightpref, 0);

                    }
                }

                // Code 0 gives cm and code 1 gives inches. Any other stored value falls through to
                // the last branch.
                if (sharedPreferences.contains(HeightUnitPref)) {
                    if (sharedPreferences.getInt(HeightUnitPref, -1) == 0) {
                        heightunit = "cm";
                        heightValue = sharedPreferences.getInt(Heightpref, 0);


                    } else if (sharedPreferences.getInt(HeightUnitPref, -1) == 1) {
                        heightunit = "inches";
                        heightValue = sharedPreferences.getInt(Heightpref, 0);

                    } else {
                        heightunit = "inchesss";
                        heightValue = sharedPreferences.getInt(Heightpref, 0);
                    }

                }

                // The stored timestamp has a four-digit year and 12-hour time with AM/PM, for
                // example 07:05 PM.
                SimpleDateFormat fmd1 = new SimpleDateFormat(
                        "dd/MM/yyyy hh:mm aa");

                // matches("") is true only for empty text, so a single missing reading stops the
                // save with a toast.
                if (etSys.getText().toString().matches("") || etDia.getText().toString().matches("") || etPul.getText().toString().matches("")) {
                    Toast.makeText(getContext(), "Enter All values to add record", Toast.LENGTH_SHORT).show();
                } else {

                    // These bounds repeat the watcher checks. A field showing an error can still
                    // reach this point, so the values must be checked again here.
                    if (Integer.parseInt(etPul.getText().toString()) > 200
                            || Integer.parseInt(etPul.getText().toString()) < 40 || Integer.parseInt(etDia.getText().toString()) > 300
                            || Integer.parseInt(etDia.getText().toString()) < 40 || Integer.parseInt(etSys.getText().toString()) > 300
                            || Integer.parseInt(etSys.getText().toString()) < 40) {
                        Toast.makeText(getContext(), "Please Enter values in Range", Toast.LENGTH_SHORT).show();

                    } else {
                        // Arguments in order: pulse, systolic, diastolic, formatted NewDate,
                        // height via Double.toString (170 becomes "170.0"), height unit, weight
                        // with one decimal (70 becomes "70.0", using the default locale's
                        // separator), weight unit.
                        db.addBP(new BloodPressure(etPul.getText().toString(), etSys.getText().toString(), etDia.getText().toString(),
                                fmd1.format(NewDate), Double.toString(heightValue), heightunit, String.format("%.1f", weightValue), weightunit));

                        // Vibrates for 50 milliseconds to confirm the save.
                        vibe.vibrate(50);
                        Toast.makeText(getActivity(), "Record Added", Toast.LENGTH_SHORT).show();
                        ((TabbedMain) getActivity()).dataUpdated();
                        // After the save the tab at index 1 is selected. The tabs view is looked
                        // up in the host activity, not in this fragment's layout.
                        TabLayout tabLayout = getActivity().findViewById(R.id.tabs);
                        tabLayout.getTabAt(1).select();
                        // Clearing the fields fires every watcher with empty text. The range and
                        // PP/MAP watchers skip empty input, so the PP and MAP labels keep their
                        // last values.
                        etSys.setText("");
                        etDia.setText("");
                        etPul.setText("");
                    }


                }


            }
        });


        pulsePressure = rootView.findViewById(R.id.pp);
        map = rootView.findViewById(R.id.map);
        // This is a second watcher on etSys and runs after the range watcher. It recomputes the
        // derived values whenever both fields are non-empty.
        etSys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etSys.getText().toString().matches("") && !etDia.getText().toString().matches("")) {
                    // Pulse pressure is systolic minus diastolic. MAP is diastolic plus one third
                    // of PP, using float division. For 120 over 80, PP is 40 and MAP is 80 + 13.33
                    // = 93.33, displayed with two decimals.
                    int pp = Integer.parseInt(etSys.getText().toString()) - Integer.parseInt(etDia.getText().toString());
                    float Map = (float) pp / 3 + Integer.parseInt(etDia.getText().toString());
                    pulsePressure.setText("PP: " + String.valueOf(pp) + " mmHg");
                    map.setText("MAP: " + String.format("%.2f ", Map) + " mmHg");
                }
            }
        });
        // The same computation is attached to the diastolic field, so editing either reading
        // updates both labels.
        etDia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etSys.getText().toString().matches("") && !etDia.getText().toString().matches("")) {
                    int pp = Integer.parseInt(etSys.getText().toString()) - Integer.parseInt(etDia.getText().toString());
                    float Map = (float) pp / 3 + Integer.parseInt(etDia.getText().toString());
                    pulsePressure.setText("PP: " + String.valueOf(pp) + " mmHg");
                    map.setText("MAP: " + String.format("%.2f ", Map) + " mmHg");
                }
            }
        });
        // Removes the custom-date highlight and hides the cancel icon. It then returns the
        // timestamp to the current moment and refreshes tvDate and tvTime.
        datecancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dateLayout.setBackgroundColor(Color.TRANSPARENT);
                datecancel.setVisibility(View.GONE);
                NewDate = new Date();
                SetTodayDate();
            }
        });
        // Runs after all listeners are installed. It replaces the NewDate from the start of this
        // method with a fresh one and fills the datetime row's labels.
        SetTodayDate();
        // The date dialog chains straight into the time dialog. Picking a date highlights the row,
        // shows the cancel icon and then asks for the time.
        datetime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year1,
                                                  int monthOfYear, int dayOfMonth) {
                                // The same day-reset order as the other date picker, for the same
                                // rollover reason.
                                NewDate.setDate(1);
                                NewDate.setMonth(monthOfYear);
                                NewDate.setYear(year1 - 1900);
                                NewDate.setDate(dayOfMonth);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "dd MMM yyyy");
                                tvDate.setText(dateFormat.format(NewDate) + ",");
                                dateLayout.setBackgroundResource(R.drawable.round_backgroundgrey);
                                datecancel.setVisibility(View.VISIBLE);


                                // c was captured when the date dialog opened, so the time dialog
                                // defaults to that moment, not to when the date was picked.
                                mHour = c.get(Calendar.HOUR_OF_DAY);
                                mMinute = c.get(Calendar.MINUTE);

                                // Launch Time Picker Dialog
                                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                                        new TimePickerDialog.OnTimeSetListener() {

                                            @Override
                                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                                  int minute) {
                                                NewDate.setHours(hourOfDay);
                                                NewDate.setMinutes(minute);
                                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                        "hh:mm aa");
                                                tvTime.setText(dateFormat.format(NewDate));


                                            }
                                        }, mHour, mMinute, false);
                                timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                timePickerDialog.show();

                            }
                        }, year, month, day);
                datePickerDialog.show();
                // The maximum date is applied after show(), so it is set on a dialog that is
                // already visible.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

            }
        });
        // The default true means a missing key counts as a first run. The flag is committed as
        // false before the dialog is built, so the profile dialog appears only once, even if it is
        // dismissed without saving.
        if (sharedPreferences.getBoolean("firstrun", true)) {
            sharedPreferences.edit().putBoolean("firstrun", false).commit();
            final Dialog mydialog = new Dialog(getContext());
            mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydialog.setContentView(R.layout.profile_fullscreen_dialog);
            // The transparent window background leaves only the drawn layout visible.
            mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Toolbar toolbar = mydialog.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.arrow1);
            // The toolbar's back arrow dismisses the dialog. Values already committed by the
            // watchers and spinners stay stored.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mydialog.dismiss();
                }
            });
            toolbar.setTitle("Set Profile");
            final Spinner heightspin = mydialog.findViewById(R.id.heightspin);
            final Spinner weightspin = mydialog.findViewById(R.id.weightspin);
            Button save = mydialog.findViewById(R.id.save);
            // This local Date shadows the field. The datepop callback changes this copy, not the
            // reading's timestamp.
            Date NewDate = new Date();
            ImageView datepop = mydialog.findViewById(R.id.datepop);
            EditText EdAge = mydialog.findViewById(R.id.edAge);
            EditText EdHeight = mydialog.findViewById(R.id.edheight);
            EditText EdWeight = mydialog.findViewById(R.id.edweight);
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            final Date finalDate;
            Date date11 = new Date();
            // An empty or malformed stored dob throws ParseException. date11 then keeps the
            // current time, which becomes the picker's default.
            try {
                date11 = format.parse(sharedPreferences.getString("dob", ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date finalDate1 = date11;
            EdAge.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // maxCal caps the spinner picker at today. mCal supplies the default from the
                    // parsed birth date.
                    Calendar maxCal = Calendar.getInstance();
                    Calendar mCal = Calendar.getInstance();
                    maxCal.setTime(new Date());

                    mCal.setTime(finalDate1);
                    int year = mCal.get(Calendar.YEAR);
                    int Month = mCal.get(Calendar.MONTH);
                    int Day = mCal.get(Calendar.DAY_OF_MONTH);


                    SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                            .context(getContext())
                            .callback(new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {


                                @Override
                                public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // The month comes zero-based, hence the +1. The date is
                                    // written to EdAge and committed to "dob" at once, in the same
                                    // d/M/yyyy form that format parses.
                                    EdAge.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                    sharedPreferences.edit().putString("dob", String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year)).commit();
                                }
                            })
                            .spinnerTheme(R.style.NumberPickerStyle)
                            .showTitle(true)
                            .showDaySpinner(true)
                            .defaultDate(year, Month, Day)
                            .maxDate(maxCal.get(Calendar.YEAR), maxCal.get(Calendar.MONTH), maxCal.get(Calendar.DAY_OF_MONTH))
                            .minDate(1900, 0, 1);
                    builder.build().show();
                }
            });

            // The fields are prefilled only when a non-zero value is stored, so a first profile
            // starts empty.
            if (sharedPreferences.getInt(Heightpref, 0) != 0) {
                EdHeight.setText(String.valueOf(sharedPreferences.getInt(Heightpref, 0)));
            }
            if (sharedPreferences.getInt(Weightpref, 0) != 0) {
                EdWeight.setText(String.valueOf(sharedPreferences.getInt(Weightpref, 0)));
            }
            // Save requires all three fields and then stores the EdAge text as "dob". Height,
            // weight and units are not written here because their listeners have already committed
            // them.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EdAge.getText().toString().matches("") || EdHeight.getText().toString().matches("") || EdWeight.getText().toString().matches("")) {
                        Toast.makeText(getContext(), "Please Enter all fields", Toast.LENGTH_SHORT).show();
                    } else {
                        sharedPreferences.edit().putString("dob", EdAge.getText().toString()).commit();
                        Toast.makeText(getContext(), "Profile saved", Toast.LENGTH_SHORT).show();
                        mydialog.dismiss();

                    }
                }
            });
            // The list order sets the spinner positions: weight 0 is KGs and 1 is LBs; height 0 is
            // Inches and 1 is cm. The code mappings below depend on this order.
            List<String> weightUnits = new ArrayList<String>();
            weightUnits.add("KGs");
            weightUnits.add("LBs");

            List<String> heightUnits = new ArrayList<String>();
            heightUnits.add("Inches");
            heightUnits.add("cm");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, weightUnits);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            weightspin.setAdapter(dataAdapter);
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, heightUnits);

            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            heightspin.setAdapter(dataAdapter1);
            // Stored codes map back to positions: weight 1 goes to KGs and 0 to LBs, height 1 to
            // Inches and 0 to cm. With no key, -1 matches neither branch and the spinner keeps
            // position 0.
            if (sharedPreferences.getInt(WeightUnitPref, -1) == 1) {
                weightspin.setSelection(0);
            } else if (sharedPreferences.getInt(WeightUnitPref, -1) == 0) {
                weightspin.setSelection(1);
            }
            if (sharedPreferences.getInt(HeightUnitPref, -1) == 1) {
                heightspin.setSelection(0);
            } else if (sharedPreferences.getInt(HeightUnitPref, -1) == 0) {
                heightspin.setSelection(1);
            }
            // A non-empty stored birth date overrides the text set by the spinner picker's own
            // state.
            if (!sharedPreferences.getString(Dobpref, "").matches("")) {
                EdAge.setText(sharedPreferences.getString(Dobpref, ""));
            }
            // Each keystroke commits the whole text as an int. Typing 72 stores 7 and then 72.
            // Clearing the field stores 60.
            EdWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().matches("")) {
                        sharedPreferences.edit().putInt(Weightpref, Integer.valueOf(String.valueOf(s))).commit();
                    } else {
                        sharedPreferences.edit().putInt(Weightpref, 60).commit();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Height follows the weight pattern, but an empty field stores 65.
            EdHeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().matches("")) {
                        sharedPreferences.edit().putInt(Heightpref, Integer.valueOf(String.valueOf(s))).commit();

                    } else {
                        sharedPreferences.edit().putInt(Heightpref, 65).commit();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The stored dob is parsed with the outer "hh:mm aa" formatter. If parsing fails, the
            // birth date parsed earlier is used, so datepop opens on that date or on today.
            Date date2;
            try {
                date2 = dateFormat.parse(sharedPreferences.getString(Dobpref, ""));
            } catch (ParseException e) {
                e.printStackTrace();
                date2 = date11;
            }
            finalDate = date2;

            // This is a platform date dialog seeded from finalDate and capped at today. It writes
            // the picked date to EdAge and commits it as "dob" in d/M/yyyy form.
            datepop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Calendar c = Calendar.getInstance();
                    c.setTime(finalDate);
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    // Launch Date Picker Dialog
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year1,
                                                      int monthOfYear, int dayOfMonth) {
                                    NewDate.setMonth(monthOfYear);
                                    NewDate.setYear(year1 - 1900);
                                    NewDate.setDate(dayOfMonth);
                                    EdAge.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                                    sharedPreferences.edit().putString(Dobpref, String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year1)).commit();


                                }
                            }, year, month, day);
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();

                }
            });
            // Position 0 (Inches) is stored as code 1 and position 1 (cm) as code 0, matching the
            // codes Save1 decodes.
            heightspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == 0) {
                        sharedPreferences.edit().putInt(HeightUnitPref, 1).commit();
                    } else if (i == 1) {
                        sharedPreferences.edit().putInt(HeightUnitPref, 0).commit();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Position 0 (KGs) is stored as code 1, which Save1 reads as "kg". Position 1 (LBs) is
            // stored as code 0, which Save1 reads as "lbs".
            weightspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == 0) {
                        sharedPreferences.edit().putInt(WeightUnitPref, 1).commit();
                    } else if (i == 1) {
                        sharedPreferences.edit().putInt(WeightUnitPref, 0).commit();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Close dismisses without running Save's checks. Anything already committed by the
            // watchers, spinners or pickers is kept.
            TextView close = mydialog.findViewById(R.id.textclose);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mydialog.dismiss();
                }
            });

            mydialog.show();
        }
        return rootView;
    }


    /**
     * Replaces NewDate with the current moment and shows it in tvDate as "dd MMM yyyy," (a
     * three-letter month with a trailing comma) and in tvTime in 12-hour form. The txdate and
     * txtime displays are not updated here.
     */
    public void SetTodayDate() {
        NewDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "hh:mm aa");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "dd MMM yyyy");
        tvDate.setText(dateFormat1.format(NewDate) + ",");
        tvTime.setText(dateFormat.format(NewDate));
    }
}
