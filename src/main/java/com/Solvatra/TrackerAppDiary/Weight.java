/*
 * Shows a number picker for weight and resets its range and value whenever the unit radio group
 * changes. On Next, it writes the unit code and the picked value to the preferences file named by
 * Height.mypreference, then replaces itself with TabbedMain. The stored value is only the picker's
 * integer, so its meaning depends on the unit code saved beside it.
 */
package com.Solvatra.TrackerAppDiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Second onboarding step: stores the weight value and its unit (1 = kg, 0 = lbs) in "mypref",
 * then opens the main screen.
 */
public class Weight extends AppCompatActivity {
    public com.shawnlin.numberpicker.NumberPicker WeightPicker;
    ImageView Next;
    RadioGroup radioGroupWeight;
    SharedPreferences sharedPreferences;
    /**
     * The tests read these same "WEIGHT" and "WEIGHTUNIT" keys back as ints from "mypref".
     */
    public static final String Weightpref = "WEIGHT";
    public static final String WeightUnitPref = "WEIGHTUNIT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        sharedPreferences = getSharedPreferences(Height.mypreference, Context.MODE_PRIVATE);
        Next = findViewById(R.id.nextButton);
        radioGroupWeight = findViewById(R.id.radioUnit);
        WeightPicker = findViewById(R.id.weight);
        // Starts in the kg range, 20 to 200 at 60, which matches the else branch below, because kg
        // is the unit assumed when lbs is not checked.
        WeightPicker.setMinValue(20);
        WeightPicker.setMaxValue(200);
        WeightPicker.setValue(60);

        radioGroupWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // As in Height, each unit switch resets the range and the value (60 kg, 130 lbs).
                if (checkedId == R.id.radioLbs) {
                    WeightPicker.setMinValue(45);
                    WeightPicker.setMaxValue(440);
                    WeightPicker.setValue(130);
                } else {
                    WeightPicker.setMinValue(20);
                    WeightPicker.setMaxValue(200);
                    WeightPicker.setValue(60);
                }
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any checked id other than radioLbs gives code 1 (kg). That includes -1, the id
                // returned when no button is checked.
                int unit = radioGroupWeight.getCheckedRadioButtonId() == R.id.radioLbs ? 0 : 1;
                // commit writes synchronously, so both values are saved before the next screen
                // starts.
                sharedPreferences.edit().putInt(WeightUnitPref, unit).putInt(Weightpref, WeightPicker.getValue()).commit();
                // finish runs before startActivity, so Back from the main screen does not return
                // to this step. The start still runs, because finish only schedules the close.
                finish();
                startActivity(new Intent(Weight.this, TabbedMain.class));
            }
        });
    }
}
