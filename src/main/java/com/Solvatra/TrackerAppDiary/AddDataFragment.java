/*
 * Collects one blood pressure reading and saves it as a BloodPressure row through DatabaseHandler,
 * then calls TabbedMain.dataUpdated() on the host activity. onCreateView inflates the layout and
 * wires every listener. Systolic, diastolic and pulse can be set in three ways: by scrolling the
 * number pickers, through a small input dialog opened by clicking a picker, or by typing into
 * etSys, etDia and etPul. The systolic and diastolic paths also relabel user_stage and recolor
 * bar_color using fixed thresholds. The record time lives in the shared NewDate, which the date
 * and time pickers edit in place. Weight and height come from the "mypref" SharedPreferences,
 * except that the weight dialog can override weight in this view, and the same preferences hold
 * the "isdisabled" flag that the rewarded video callbacks clear to hide the ad offer for twelve
 * hours.
 */
package com.Solvatra.TrackerAppDiary;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the rewarded video listener in onCreateView; of the listener callbacks, only
 * onRewardedVideoAdClosed and onRewarded do anything.
 */
public class AddDataFragment extends Fragment  implements RewardedVideoAdListener {
    private DatabaseHandler db;
    public NumberPicker systolic;
    public NumberPicker diastolic;
    public NumberPicker pulse;
    Button save_button;
    public TextView user_stage;
    /**
     * Of these layouts, only bar_color is assigned here; its background drawable is swapped to
     * match the stage text written to user_stage.
     */
    LinearLayout
            optimal,
            normal,
            stage1,
            stage2,
            stage3,
            bar_color;

    /**
     * Record which typed-entry field gained focus last, so the global layout listener knows which
     * picker to restore once the keyboard is gone; each field's focus handler sets its own flag
     * and clears the other two.
     */
    boolean isSysfocus = false;
    boolean isDiafocus = false;
    boolean isPulfocus = false;
    /**
     * Refilled with today's date on every click of txdate and passed to the date picker as its
     * starting selection.
     */
    private int year, month, day;
    /**
     * Timestamp of the record being entered. It starts as the moment the view is built, is changed
     * in place by the date and time pickers, and is formatted into the record only when save is
     * pressed.
     */
    Date NewDate;
    TextInputEditText txdate, txtime;
    TextInputLayout datelayout, timelayout;
    /**
     * Current hour (0 to 23) and minute, read on each click of txtime to seed the time picker.
     */
    private int mHour, mMinute;
    RecordsFragment rf;
    /**
     * Keys into "mypref" for the stored weight and height and their units. Each unit key holds an
     * int: 1 selects kg for weight and inches for height, and any other stored value selects lbs
     * or cm.
     */
    String Weightpref = "WEIGHT";
    String Heightpref = "HEIGHT";
    String WeightUnitPref = "WEIGHTUNIT";
    String HeightUnitPref = "HEIGHTUNIT";
    String RecordUpdated = "RECORD";
    /**
     * Height and weight copied into each saved record; they stay 0 until a stored preference or
     * the weight dialog supplies a value.
     */
    double heightValue = 0;
    int weightValue = 0;
    LinearLayout DatePopup,datepopup;
    LinearLayout TimePopup,timepopup;
    LinearLayout WeightPopup,weightpopup;
    EditText etSys,etDia,etPul;
    TextView entermanually;
    /**
     * Unit strings saved beside the values; they stay empty when no unit preference exists, and an
     * empty unit is passed into the record unchanged.
     */
    String heightunit="";
    String weightunit="";
    /**
     * Set once the weight dialog saves a value; while true, the save button keeps weightValue and
     * weightunit as they are instead of reloading them from preferences.
     */
    boolean setlater=false;
    TextView date,time,txweight;
    /**
     * Opened as "mypref" in onCreateView and again on every save. The ad callbacks also read and
     * write it, so they rely on onCreateView having run first.
     */
    SharedPreferences sharedPreferences;
    String sys;
    String dia;
    String pul;
    /**
     * Loaded in onCreateView and reloaded after each close while ads are enabled; it is shown only
     * from the dialog behind noads.
     */
    private RewardedVideoAd mRewardedVideoAd;
    ImageView noads;
    private CustomSeekBar seekbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once per view creation. It reads preferences, seeds the fields, and registers listeners
     * that later share and change the fragment's fields on the UI thread.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate( R.layout.fragment_adddata, container, false);
        etSys=view.findViewById(R.id.etsys);
        etDia=view.findViewById(R.id.etdia);
        etPul=view.findViewById(R.id.etpul);
        entermanually=view.findViewById(R.id.entermanually);
        // Starts the pulse animation on the entermanually label as soon as the view is built.
        entermanually.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.pulse));
        setlater=false;
        sharedPreferences=getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // "isdisabled" defaults to true when the key is missing, so a fresh install loads an ad;
        // once onRewarded stores false, the next view creation skips the load and hides noads.
        if (sharedPreferences.getBoolean("isdisabled",true)) {
            mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded), new AdRequest.Builder().build());
        }
        // Format used for the saved record: a four-digit year and a 12-hour clock with an AM/PM
        // marker, so a reading taken at 14:05 is stored with the time part 02:05 PM. The save
        // listener below captures this instance.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        db =new DatabaseHandler(getContext());
        systolic= view.findViewById(R.id.systolic);
        diastolic=view.findViewById(R.id.diastolic);
        pulse= view.findViewById(R.id.pulse);
        save_button= view.findViewById(R.id.save);
        user_stage= view.findViewById(R.id.user_stage);
        bar_color=view.findViewById(R.id.bar_color);
        // Used only by the save button, for a 100 ms vibration.
        final Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        noads=view.findViewById(R.id.noads);
         if (!sharedPreferences.getBoolean("isdisabled",true)){
             noads.setVisibility(View.GONE);
         }
        // Offers to remove ads in exchange for watching the rewarded video. The positive button
        // only calls show(); the removal itself happens in onRewarded if the reward arrives.
        noads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built as a bare AlertDialog so both buttons can be attached with setButton;
                // being cancelable, it also closes on back.
                final AlertDialog adDialog  = new AlertDialog.Builder(getContext()).create();
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setCancelable(true);
                adDialog.setTitle("Remove ads for 12 hours?");
                adDialog.setButton(Dialog.BUTTON_POSITIVE,"Watch Video Ad", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRewardedVideoAd.show();
                    }
                });
                adDialog.setButton(Dialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adDialog.dismiss();
                    }
                });
                adDialog.show();
            }
        });
        // Textinputlayout textinputedit text declared here
        datelayout=view.findViewById(R.id.date_layout);
        timelayout=view.findViewById(R.id.time_layout);
        txdate=view.findViewById(R.id.date_id);
        txtime=view.findViewById(R.id.time_id);
        // Seeds NewDate with the current moment; the labels below and the saved record both start
        // from it.
        NewDate=new Date();

        // All popupdatepicker and popup timepicker

        DatePopup =view.findViewById(R.id.datepopup);
        TimePopup=view.findViewById(R.id.timepopup);
        WeightPopup=view.findViewById(R.id.weightpopup);
        date=view.findViewById(R.id.date);
        time=view.findViewById(R.id.time);
        txweight=view.findViewById(R.id.txweight);
        // The labels show a two-digit year, while the stored record gets four digits from
        // dateFormat.
        SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat simpleDateFormat3=new SimpleDateFormat("dd/MM/yy");
        time.setText(simpleDateFormat2.format(NewDate));
        date.setText(simpleDateFormat3.format(NewDate));
        txtime.setText(simpleDateFormat2.format(NewDate));
        txdate.setText(simpleDateFormat3.format(NewDate));
        // Starting picker values: 110 systolic lies in the 90 to 119 OPTIMAL range and 80
        // diastolic in the 79 to 84 NORMAL range. The value-change listeners are registered later
        // in this method, so these calls do not relabel the stage.
        systolic.setValue(110);
        diastolic.setValue(80);
        pulse.setValue(60);

       // setting Preference weight and weightunit
        if (sharedPreferences.contains(WeightUnitPref))
        {
            if (sharedPreferences.getInt(WeightUnitPref,-1)==1)
            {   weightunit="kg";
                weightValue=sharedPreferences.getInt(Weightpref,0);

            }
            else
            {
                weightunit="lbs";
                weightValue=sharedPreferences.getInt(Weightpref,0);
            }
        }

        txweight.setText(String.valueOf(weightValue)+" "+weightunit);
        // Date picker dialog for the record date

        txdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens at today's date, not at the date already chosen in
                // NewDate.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so picking day 5 of month index 2 writes
                        // "5/3/" plus the year, with no zero padding.
                        txdate.setText(dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year);
                        // The day is forced to 1 before the month changes so the month cannot roll
                        // over. If NewDate is on the 31st and the user picks a 30-day month,
                        // setMonth alone would push it into the following month. setYear takes
                        // years since 1900, and the chosen day is set last.
                        NewDate.setDate(1);
                        NewDate.setMonth(monthOfYear);
                        NewDate.setYear(year-1900);
                        NewDate.setDate(dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Seeds the dialog with the current time and writes the chosen time into NewDate and
        // txtime.
        txtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                // HOUR_OF_DAY gives 0 to 23; the dialog is shown in 12-hour mode but still reports
                // hourOfDay in 0 to 23.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Only hours and minutes change, so a date already picked through
                                // txdate is kept.
                                NewDate.setHours(hourOfDay);
                                NewDate.setMinutes(minute);
                                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("hh:mm aa");
                                txtime.setText(simpleDateFormat.format(NewDate));

                            }
                        }, mHour, mMinute, false);
                // The title feature is requested before show() so the dialog opens without a title
                // bar.
                timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                timePickerDialog.show();
            }
        });
         // Weight entry dialog. Pressing Save with an empty field does nothing and keeps the
         // dialog open; otherwise the value is always treated as kg.
         WeightPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mydialog = new Dialog(getContext());
                mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mydialog.setContentView(R.layout.weighcustomdialog);
                final EditText Weight=mydialog.findViewById(R.id.weight);
                Button Save=mydialog.findViewById(R.id.btnSave);
                Button cancel=mydialog.findViewById(R.id.btncancel);
                Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                if(!Weight.getText().toString().isEmpty( )) {
                                    txweight.setText(Weight.getText().toString() + " kg");
                                    // Weight is kept as an int, so the entered text is read as a
                                    // whole number; the same text is parsed again for the
                                    // preference write below.
                                    weightValue = Integer.parseInt(Weight.getText().toString());
                                    weightunit = "kg";
                                    setlater=true;
                                    // Persists the weight and unit 1 (kg) so later views and saves
                                    // load it; commit writes synchronously, before the dialog
                                    // closes.
                                    sharedPreferences.edit().putInt(Weightpref,Integer.valueOf(Weight.getText().toString())).commit();
                                    sharedPreferences.edit().putInt(WeightUnitPref,1).commit();
                                    mydialog.dismiss();
                                }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                    }
                });
                mydialog.show();
            }
        });

        // Builds one record from the three picker values, NewDate, and the weight and height
        // resolved from memory or preferences.
        save_button.setOnClickListener(new View.OnClickListener() {

            @Override
                public void onClick(View v) {
                // Re-reading preferences here makes every save use the values stored at that
                // moment.
                sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                   // Unless the weight dialog ran in this view, weight and unit are reloaded, so a
                   // weight stored after the view opened is still picked up.
                   if(setlater == false) {
                       if (sharedPreferences.contains(WeightUnitPref)) {
                           if (sharedPreferences.getInt(WeightUnitPref, -1) == 1) {
                               weightunit = "kg";
                               weightValue = sharedPreferences.getInt(Weightpref, 0);

                           } else {
                               weightunit = "lbs";
                               weightValue = sharedPreferences.getInt(Weightpref, 0);
                           }
                       }
                   }
                   // Height is only ever read from preferences: unit 1 means inches and any other
                   // value means cm. Without the unit key, heightValue and heightunit keep their
                   // earlier values, which start as 0 and empty.
                   if (sharedPreferences.contains(HeightUnitPref)){
                        if (sharedPreferences.getInt(HeightUnitPref,-1)==1){
                            heightunit="inches";
                            heightValue= sharedPreferences.getInt(Heightpref, 0);
                        }
                        else {
                            heightunit="cm";
                            heightValue= sharedPreferences.getInt(Heightpref, 0);

                        }
                    }
                   // The toast and vibration happen before the database write below.
                   Toast.makeText(getActivity(), "Record Added", Toast.LENGTH_SHORT).show();
                    vibe.vibrate(100);
                    // Every field is passed as a string, in the order pulse, systolic, diastolic,
                    // date, height, height unit, weight, weight unit. A stored height of 170
                    // becomes "170.0" through Double.toString, while weight stays an integer
                    // string.
                    db.addBP(new BloodPressure(Integer.toString(pulse.getValue()),Integer.toString(systolic.getValue()),Integer.toString(diastolic.getValue()),dateFormat.format(NewDate),Double.toString(heightValue),heightunit,Integer.toString(weightValue),weightunit));
                    ((TabbedMain) getActivity()).dataUpdated();
                }
            });

        // Clicking the systolic picker opens a small input dialog; its EditText uses the id weight
        // inside dialogsystolic.
        systolic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog mydialog = new Dialog(getContext());
                mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mydialog.setContentView(R.layout.dialogsystolic);
                final EditText sysInput=mydialog.findViewById(R.id.weight);
                Button Save=mydialog.findViewById(R.id.btnSave);
                Button cancel=mydialog.findViewById(R.id.btncancel);
                // Forces the keyboard open before the dialog appears; the dismiss listener below
                // closes it however the dialog ends.
                openkeyboard();
                Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!sysInput.getText().toString().isEmpty( ))
                        {
                            // The accepted range is 40 to 300. The stage branches are tested in
                            // order and the first match wins, so 160 is labelled STAGE 2. Values
                            // 201 to 300 set the picker but match no branch, so the previous label
                            // stays.
                            if (Integer.parseInt(sysInput.getText().toString()) < 301 && Integer.parseInt(sysInput.getText().toString()) > 39 ){
                                systolic.setValue(Integer.parseInt(sysInput.getText().toString()));
                                if (Integer.parseInt(sysInput.getText().toString())>= 40 && Integer.parseInt(sysInput.getText().toString()) <= 89) {
                                    user_stage.setText("LOW");
                                    bar_color.setBackgroundResource(R.drawable.low_stage);

                                } else if (Integer.parseInt(sysInput.getText().toString()) >= 90 && Integer.parseInt(sysInput.getText().toString()) <= 119) {
                                    user_stage.setText("OPTIMAL");
                                    bar_color.setBackgroundResource(R.drawable.optimal_stage);

                                } else if (Integer.parseInt(sysInput.getText().toString()) >= 120 && Integer.parseInt(sysInput.getText().toString()) <= 125) {
                                    user_stage.setText("NORMAL");
                                    bar_color.setBackgroundResource(R.drawable.normal_stage);

                                } else if (Integer.parseInt(sysInput.getText().toString()) >= 126 && Integer.parseInt(sysInput.getText().toString()) <= 140) {
                                    user_stage.setText("STAGE 1 HYPERTENSION");
                                    bar_color.setBackgroundResource(R.drawable.stage1_stage);

                                } else if (Integer.parseInt(sysInput.getText().toString()) >= 141 && Integer.parseInt(sysInput.getText().toString()) <= 160) {
                                    user_stage.setText("STAGE 2 HYPERTENSION");
                                    bar_color.setBackgroundResource(R.drawable.stage2_stage);

                                } else if (Integer.parseInt(sysInput.getText().toString()) >= 160 && Integer.parseInt(sysInput.getText().toString()) <= 200) {
                                    user_stage.setText("STAGE 3 HYPERTENSION");
                                    bar_color.setBackgroundResource(R.drawable.stage3_stage);

                                }
                            }

                            // Dismissal runs for any non-empty entry, so an out-of-range value
                            // such as 35 closes the dialog without changing the picker.
                            mydialog.dismiss();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                    }
                });
                mydialog.show();
                // Registered after show(), but it still runs on every later dismiss, including the
                // one from Save.
                mydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closekeyboard();
                    }
                });

            }
        });

        // Gaining focus marks etSys as the active typed field. Losing focus with text applies the
        // value as the dialog does, then re-enables the picker with its red selected color and
        // hides the field. Losing focus while the field is empty runs nothing, so isSysfocus stays
        // true for the layout listener.
        etSys.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    isSysfocus = true;
                    isDiafocus=false;
                    isPulfocus=false;
                }
                else if (!etSys.getText().toString().matches("")) {
                    if (Integer.parseInt(etSys.getText().toString()) < 301 && Integer.parseInt(etSys.getText().toString()) > 39 ) {
                        if (Integer.parseInt(etSys.getText().toString()) >= 40 && Integer.parseInt(etSys.getText().toString()) <= 89) {
                            user_stage.setText("LOW");
                            bar_color.setBackgroundResource(R.drawable.low_stage);

                        } else if (Integer.parseInt(etSys.getText().toString()) >= 90 && Integer.parseInt(etSys.getText().toString()) <= 119) {
                            user_stage.setText("OPTIMAL");
                            bar_color.setBackgroundResource(R.drawable.optimal_stage);

                        } else if (Integer.parseInt(etSys.getText().toString()) >= 120 && Integer.parseInt(etSys.getText().toString()) <= 125) {
                            user_stage.setText("NORMAL");
                            bar_color.setBackgroundResource(R.drawable.normal_stage);

                        } else if (Integer.parseInt(etSys.getText().toString()) >= 126 && Integer.parseInt(etSys.getText().toString()) <= 140) {
                            user_stage.setText("STAGE 1 HYPERTENSION");
                            bar_color.setBackgroundResource(R.drawable.stage1_stage);

                        } else if (Integer.parseInt(etSys.getText().toString()) >= 141 && Integer.parseInt(etSys.getText().toString()) <= 160) {
                            user_stage.setText("STAGE 2 HYPERTENSION");
                            bar_color.setBackgroundResource(R.drawable.stage2_stage);

                        } else if (Integer.parseInt(etSys.getText().toString()) >= 160 && Integer.parseInt(etSys.getText().toString()) <= 200) {
                            user_stage.setText("STAGE 3 HYPERTENSION");
                            bar_color.setBackgroundResource(R.drawable.stage3_stage);

                        }
                        // The picker is set after the label, and only for values already checked
                        // to lie in 40 to 300.
                        systolic.setValue(Integer.parseInt(etSys.getText().toString()));
                        systolic.setEnabled(true);
                        systolic.setSelectedTextColor( getActivity().getResources().getColor(R.color.colorRed));
                        etSys.setVisibility(View.INVISIBLE);
                        closekeyboard();
                    }
                    else
                    {
                        // Out-of-range text is discarded: the picker keeps its value but is
                        // restored and the field hidden the same way.
                        systolic.setEnabled(true);
                        systolic.setSelectedTextColor( getActivity().getResources().getColor(R.color.colorRed));
                        etSys.setVisibility(View.INVISIBLE);
                        closekeyboard();
                    }

                    // Cleared only on this non-empty path.
                    isSysfocus = false;
                }
            }
        });
        // The keyboard's Next action on the systolic field triggers a click on etDia rather than
        // moving focus itself.
        etSys.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etDia.performClick();
                    return true;
                }

                return false;
            }
        });
        // Setup a new Global Layout Listener
        final FrameLayout mRootView = view.findViewById(R.id.adddatafragment);
        // Keyboard visibility is inferred from layout: heightDiff is the root view height minus
        // the bottom of the visible window frame. With a 1920 px root and a visible bottom of
        // 1920, heightDiff is 0 and the keyboard counts as hidden. With a keyboard covering the
        // screen up to 1100, heightDiff is 820 and nothing happens.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);

                // Get screen height and calculate the height of the softkey
                int heightDiff = mRootView.getRootView().getHeight() - rect.bottom;

                // Keyboard hidden: restore the picker whose field had focus
                if (heightDiff <= 0) {
                    // Only one picker is restored per layout pass, chosen in the order systolic,
                    // diastolic, pulse. The flag is not cleared here, so the restore repeats on
                    // each later layout pass while the keyboard stays hidden.
                    if (isSysfocus) {
                        systolic.setEnabled(true);
                        systolic.setSelectedTextColor(getActivity().getResources().getColor(R.color.colorRed));
                        etSys.setVisibility(View.INVISIBLE);
                    }
                    else if(isDiafocus){
                        diastolic.setEnabled(true);
                        diastolic.setSelectedTextColor(getActivity().getResources().getColor(R.color.colorGreen));
                        etDia.setVisibility(View.INVISIBLE);
                    }
                    else if(isPulfocus){
                        pulse.setEnabled(true);
                        pulse.setSelectedTextColor(getActivity().getResources().getColor(R.color.colorBlue));
                        etPul.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });

        // Same dialog flow as systolic, using dialogdiastolic and the diastolic thresholds.
        diastolic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog mydialog = new Dialog(getContext());
                mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mydialog.setContentView(R.layout.dialogdiastolic);
                final EditText diaInput=mydialog.findViewById(R.id.weight);
                Button Save=mydialog.findViewById(R.id.btnSave);
                Button cancel=mydialog.findViewById(R.id.btncancel);
                openkeyboard();
                Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!diaInput.getText().toString().isEmpty( ))
                        {
                            // The accepted range is 40 to 300, but the stage branches stop at 150,
                            // so 151 to 300 update the picker and keep the previous label. For
                            // example, 88 falls in 85 to 90 and shows STAGE 1 HYPERTENSION.
                            if (Integer.parseInt(diaInput.getText().toString()) < 301 && Integer.parseInt(diaInput.getText().toString()) > 39 ) {
                                diastolic.setValue(Integer.parseInt(diaInput.getText().toString()));
                                if (Integer.parseInt(diaInput.getText().toString()) >= 40 && Integer.parseInt(diaInput.getText().toString()) <= 59) {
                                    user_stage.setText("LOW");
                                    bar_color.setBackgroundResource(R.drawable.low_stage);

                                } else if (Integer.parseInt(diaInput.getText().toString()) >= 60 && Integer.parseInt(diaInput.getText().toString()) <= 78) {
                                    user_stage.setText("OPTIMAL");
                                    bar_color.setBackgroundResource(R.drawable.optimal_stage);

                                } else if (Integer.parseInt(diaInput.getText().toString()) >= 79 && Integer.parseInt(diaInput.getText().toString()) <= 84) {
                                    user_stage.setText("NORMAL");
                                    bar_color.setBackgroundResource(R.drawable.normal_stage);

                                } else if (Integer.parseInt(diaInput.getText().toString()) >= 85 && Integer.parseInt(diaInput.getText().toString()) <= 90) {
                                    user_stage.setText("STAGE 1 HYPERTENSION");
                                    bar_color.setBackgroundResource(R.drawable.stage1_stage);

                                } else if (Integer.parseInt(diaInput.getText().toString()) >= 91 && Integer.parseInt(diaInput.getText().toString()) <= 99) {
                                    user_stage.setText("STAGE 2 HYPERTENSION");
                                    bar_color.setBackgroundResource(R.drawable.stage2_stage);

                                } else if (Integer.parseInt(diaInput.getText().toString()) >= 100 && Integer.parseInt(diaInput.getText().toString()) <= 150) {
                                    user_stage.setText("STAGE 3 HYPERTENSION");
                                    bar_color.setBackgroundResource(R.drawable.stage3_stage);

                                }
                            }
                            mydialog.dismiss();


                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                    }
                });
                mydialog.show();
                mydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closekeyboard();
                    }
                });

            }
        });
        // Same focus handling as etSys, with the diastolic thresholds and a green selected color;
        // an empty field on focus loss leaves isDiafocus set.
        etDia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    isSysfocus=false;
                    isDiafocus=true;
                    isPulfocus=false;
                }
                else if (!etDia.getText().toString().matches("")) {
                    if (Integer.parseInt(etDia.getText().toString()) < 301 && Integer.parseInt(etDia.getText().toString()) > 39) {
                        if (Integer.parseInt(etDia.getText().toString()) >= 40 && Integer.parseInt(etDia.getText().toString()) <= 59) {
                            user_stage.setText("LOW");
                            bar_color.setBackgroundResource(R.drawable.low_stage);

                        } else if (Integer.parseInt(etDia.getText().toString()) >= 60 && Integer.parseInt(etDia.getText().toString()) <= 78) {
                            user_stage.setText("OPTIMAL");
                            bar_color.setBackgroundResource(R.drawable.optimal_stage);

                        } else if (Integer.parseInt(etDia.getText().toString()) >= 79 && Integer.parseInt(etDia.getText().toString()) <= 84) {
                            user_stage.setText("NORMAL");
                            bar_color.setBackgroundResource(R.drawable.normal_stage);

                        } else if (Integer.parseInt(etDia.getText().toString()) >= 85 && Integer.parseInt(etDia.getText().toString()) <= 90) {
                            user_stage.setText("STAGE 1 HYPERTENSION");
                            bar_color.setBackgroundResource(R.drawable.stage1_stage);

                        } else if (Integer.parseInt(etDia.getText().toString()) >= 91 && Integer.parseInt(etDia.getText().toString()) <= 99) {
                            user_stage.setText("STAGE 2 HYPERTENSION");
                            bar_color.setBackgroundResource(R.drawable.stage2_stage);

                        } else if (Integer.parseInt(etDia.getText().toString()) >= 100 && Integer.parseInt(etDia.getText().toString()) <= 150) {
                            user_stage.setText("STAGE 3 HYPERTENSION");
                            bar_color.setBackgroundResource(R.drawable.stage3_stage);

                        }
                        diastolic.setValue(Integer.parseInt(etDia.getText().toString()));
                        diastolic.setEnabled(true);
                        diastolic.setSelectedTextColor( getActivity().getResources().getColor(R.color.colorGreen));
                        etDia.setVisibility(View.INVISIBLE);
                        closekeyboard();
                    }
                    else  {
                        diastolic.setEnabled(true);
                        diastolic.setSelectedTextColor( getActivity().getResources().getColor(R.color.colorGreen));
                        etDia.setVisibility(View.INVISIBLE);
                        closekeyboard();
                    }
                    isDiafocus = false;
                }
            }
        });
        // Next on the diastolic field only closes the keyboard; it does not move on to pulse.
        etDia.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    closekeyboard();
                    return true;
                }
                return false;
            }
        });
        // Pulse dialog: it accepts 30 to 200 and sets no stage label, since pulse has no
        // thresholds here.
        pulse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog mydialog = new Dialog(getContext());
                mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mydialog.setContentView(R.layout.dialogpulse);
                openkeyboard();
                final EditText pulInput=mydialog.findViewById(R.id.weight);
                Button Save=mydialog.findViewById(R.id.btnSave);
                Button cancel=mydialog.findViewById(R.id.btncancel);
                Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!pulInput.getText().toString().isEmpty( )){
                            if (Integer.parseInt(pulInput.getText().toString()) < 201 && Integer.parseInt(pulInput.getText().toString()) > 29 ){
                                pulse.setValue(Integer.parseInt(pulInput.getText().toString()));
                                // Hiding uses the systolic picker's window token, which belongs to
                                // the fragment's window; an accepted value hides the keyboard here
                                // and again after dismiss.
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(systolic.getWindowToken(), 0);


                         }
                            // Runs for every non-empty entry, so an out-of-range pulse such as 250
                            // closes the dialog without changing the picker.
                            mydialog.dismiss();

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(systolic.getWindowToken(), 0);
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                    }
                });
                mydialog.show();
                mydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closekeyboard();
                    }
                });
            }
        });
        // Typed pulse accepts 40 to 300, a different range from the dialog's 30 to 200.
        // Out-of-range text is dropped, but the picker is still restored with its blue selected
        // color.
        etPul.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    isSysfocus=false;
                    isDiafocus=false;
                    isPulfocus=true;
                }
                else if (!etPul.getText().toString().matches("")) {
                    if (Integer.parseInt(etPul.getText().toString()) < 301 && Integer.parseInt(etPul.getText().toString()) > 39) {
                        pulse.setValue(Integer.parseInt(etPul.getText().toString()));
                        pulse.setEnabled(true);
                        pulse.setSelectedTextColor(getActivity().getResources().getColor(R.color.colorBlue));
                        etPul.setVisibility(View.INVISIBLE);
                        closekeyboard();
                    }
                    else {
                        pulse.setEnabled(true);
                        pulse.setSelectedTextColor(getActivity().getResources().getColor(R.color.colorBlue));
                        etPul.setVisibility(View.INVISIBLE);
                        closekeyboard();
                    }
                    isPulfocus = false;
                }
            }
        });
        // Done is the pulse field's final action and only closes the keyboard.
        etPul.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closekeyboard();
                    return true;
                }
                return false;
            }
        });


        // Reads systolic.getValue() rather than newVal. The diastolic listener writes the same
        // label, so user_stage reflects whichever picker changed last: scrolling systolic to 150
        // shows STAGE 2, then moving diastolic to 70 switches it to OPTIMAL.
        systolic.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if(systolic.getValue()>= 40 && systolic.getValue()<=89)
                {
                    user_stage.setText("LOW");
                    bar_color.setBackgroundResource(R.drawable.low_stage);

                }
                else if (systolic.getValue()>= 90 && systolic.getValue()<=119)
                {
                    user_stage.setText("OPTIMAL");
                    bar_color.setBackgroundResource(R.drawable.optimal_stage);

                }
                else if (systolic.getValue()>= 120 && systolic.getValue()<=125)
                {
                    user_stage.setText("NORMAL");
                    bar_color.setBackgroundResource(R.drawable.normal_stage);

                }
                else if (systolic.getValue()>= 126 && systolic.getValue()<=140)
                {
                    user_stage.setText("STAGE 1 HYPERTENSION");
                    bar_color.setBackgroundResource(R.drawable.stage1_stage);

                }
                else if (systolic.getValue()>= 141&& systolic.getValue()<=160)
                {
                    user_stage.setText("STAGE 2 HYPERTENSION");
                    bar_color.setBackgroundResource(R.drawable.stage2_stage);

                }
                else if (systolic.getValue()>= 160 && systolic.getValue()<=200)
                {
                    user_stage.setText("STAGE 3 HYPERTENSION");
                    bar_color.setBackgroundResource(R.drawable.stage3_stage);

                }

            }
        });
        // Diastolic values outside 40 to 150 match no branch, leaving the label and bar color as
        // they were.
        diastolic.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if(diastolic.getValue()>= 40 && diastolic.getValue()<=59)
                {
                    user_stage.setText("LOW");
                    bar_color.setBackgroundResource(R.drawable.low_stage);

                }
                else if (diastolic.getValue()>= 60 && diastolic.getValue()<=78)
                {
                    user_stage.setText("OPTIMAL");
                    bar_color.setBackgroundResource(R.drawable.optimal_stage);

                }
                else if (diastolic.getValue()>= 79 && diastolic.getValue()<=84)
                {
                    user_stage.setText("NORMAL");
                    bar_color.setBackgroundResource(R.drawable.normal_stage);

                }
                else if (diastolic.getValue()>= 85 && diastolic.getValue()<=90)
                {
                    user_stage.setText("STAGE 1 HYPERTENSION");
                    bar_color.setBackgroundResource(R.drawable.stage1_stage);

                }
                else if (diastolic.getValue()>= 91&& diastolic.getValue()<=99) {
                    user_stage.setText("STAGE 2 HYPERTENSION");
                    bar_color.setBackgroundResource(R.drawable.stage2_stage);
                }
                    else if (diastolic.getValue()>= 100 && diastolic.getValue()<=150)
                {
                    user_stage.setText("STAGE 3 HYPERTENSION");
                    bar_color.setBackgroundResource(R.drawable.stage3_stage);

                }

            }
            });

        return view;

    }

    /**
     * Nothing is needed when the ad finishes loading, because show() is only called from the noads
     * dialog.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * After any close, a new ad is requested only while "isdisabled" is still true, so the offer
     * can be repeated until a reward clears the flag.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (sharedPreferences.getBoolean("isdisabled",true)) {
            mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded), new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    // Granting the reward stores false under "isdisabled", which stops ad loads and hides noads.
    // It then schedules a broadcast to AdReceiver at the current wall-clock time plus
    // AlarmManager.INTERVAL_HALF_DAY (12 hours); RTC_WAKEUP wakes the device if needed.
    sharedPreferences.edit().putBoolean("isdisabled",false).commit();
    Intent intent = new Intent(getContext(), AdReceiver.class);
    // AdReceiver is scheduled 12 hours ahead. The fixed request code means a later reward
    // replaces this pending alarm instead of adding a second one.
    PendingIntent pi = PendingIntent.getBroadcast(getContext(), 234324243, intent, 0);
    AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY,
                pi);
        // Restarts the host activity with the intent that launched it, so the view is rebuilt and
        // reads the new flag.
        Intent mIntent = getActivity().getIntent();
        getActivity().finish();
        startActivity(mIntent);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load is not retried here; the next attempt comes on the next view creation or ad
     * close.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
/**
 * Toggles the keyboard with SHOW_FORCED, so it appears even without a focused text field and stays
 * up until explicitly hidden.
 */
public void openkeyboard(){
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
}
/**
 * A toggle with HIDE_IMPLICIT_ONLY does not hide a keyboard shown with SHOW_FORCED, so the second
 * call hides it through the systolic picker's window token. Both calls use getActivity() and
 * getContext(), so this must run while the fragment is attached.
 */
public void closekeyboard(){
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(systolic.getWindowToken(), 0);
}
}
