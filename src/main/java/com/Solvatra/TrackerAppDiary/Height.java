/*
 * Lets the user pick a height and its unit, saves both to the "mypref" shared preferences and then
 * opens the Weight screen. Each change of the radio group writes the unit code right away (1 for
 * inches, 0 for centimeters) and resets HeightPickerNew's range and starting value. Next writes
 * the unit again from the checked button, saves HeightPickerNew's value under HEIGHT, finishes
 * this screen and starts Weight. Back opens a quit dialog instead of leaving.
 */
package com.Solvatra.TrackerAppDiary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class Height extends AppCompatActivity{
    NumberPicker HeightPicker;
    public com.shawnlin.numberpicker.NumberPicker HeightPickerNew;

    ImageView Next;
    RadioGroup radioGroupHeight;
    SharedPreferences sharedPreferences;
    public static final String mypreference = "mypref";
    public static final String Heightpref = "HEIGHT";
    /**
     * Holds 1 for inches and 0 for centimeters.
     */
    public static final String HeightUnitPref = "HEIGHTUNIT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height);
        HeightPicker=findViewById(R.id.np);
        sharedPreferences=getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Next=findViewById(R.id.nextButton);
        radioGroupHeight=findViewById(R.id.radioUnit);
        HeightPicker.setWrapSelectorWheel(false);
        HeightPicker.setMinValue(30);
        HeightPicker.setMaxValue(78);
        HeightPicker.setValue(50);

        // Starts in the inches range, 30 to 78 with 50 selected, the same values the inches branch
        // sets.
        HeightPickerNew=findViewById(R.id.height);
        HeightPickerNew.setMinValue(30);
        HeightPickerNew.setMaxValue(78);
        HeightPickerNew.setValue(50);

        radioGroupHeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId)
                {
                    case R.id.radioInches:
                        sharedPreferences.edit().putInt(HeightUnitPref,1).commit();
                        HeightPickerNew.setMinValue(30);
                        HeightPickerNew.setMaxValue(78);
                        HeightPickerNew.setValue(50);
                        break;
                    case R.id.radioCentimeters:
                        sharedPreferences.edit().putInt(HeightUnitPref,0).commit();
                        HeightPickerNew.setMinValue(80);
                        HeightPickerNew.setMaxValue(200);
                        HeightPickerNew.setValue(130);
                        break;
                }
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than centimeters checked, including no button checked, saves 1
                // for inches.
                if(radioGroupHeight.getCheckedRadioButtonId()==R.id.radioCentimeters){
                    sharedPreferences.edit().putInt(HeightUnitPref,0).commit();
                }else{
                    sharedPreferences.edit().putInt(HeightUnitPref,1).commit();
                }
                // The saved number is in whichever unit the range was last set for: 30 to 78 for
                // inches, 80 to 200 for centimeters.
                sharedPreferences.edit().putInt(Heightpref,HeightPickerNew.getValue()).commit();
                // Finishing before starting Weight takes this screen out of the back stack, so
                // Back from Weight does not return here.
                finish();
                Intent intent=new Intent(Height.this,Weight.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {

        viewDialog1();
    }
    void viewDialog1() {
        // androidx reads this platform constant as no theme resource and uses the default dialog
        // theme.
        final AlertDialog alertDialog = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Quit");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",new QuitClickListener());
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's store listing, with the URL built from the package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }
    class QuitClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            finish();
            // System.exit ends the process right after finish, so no other screen of the app stays
            // running.
            System.exit(0);

        }
    }
}
