/*
 * Adapter that shows each BloodPressure reading as a history card built from historycard1. Each
 * card holds the reading's date and time, its systolic, diastolic and pulse values, and its weight
 * with unit. A stage label, a background colour and a bar drawable are chosen from the systolic
 * value alone. The list passed to the constructor is the only data source: getCount, getItem and
 * getView all index into it by position.
 */
package com.Solvatra.TrackerAppDiary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<BloodPressure> bpLogs;
    private FrameLayout color;

    /**
     * The list reference is stored as is, so later changes to it show up the next time the list
     * view asks for a count or a row.
     */
    public CustomListAdapter(Activity activity, List<BloodPressure> bpLogs) {
        this.activity = activity;
        this.bpLogs = bpLogs;
    }

    @Override
    public int getCount() {
        return bpLogs.size();
    }

    @Override
    public Object getItem(int location) {
        return bpLogs.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the id, so an id is tied to a place in the list, not to
        // a particular reading.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // Each call inflates a fresh card with no parent attached.
        View v = inflater.inflate(R.layout.historycard1, null);
        DateFormat.getDateFormat(activity);

        color = v.findViewById(R.id.stage);
        TextView dt = v.findViewById(R.id.date);
        TextView tm = v.findViewById(R.id.time);
        TextView sy = v.findViewById(R.id.sys);
        TextView di = v.findViewById(R.id.dia);
        TextView pl = v.findViewById(R.id.pul);
        TextView stagetx = v.findViewById(R.id.stagetx);
        TextView weighttx = v.findViewById(R.id.weight);
        LinearLayout bar = v.findViewById(R.id.bar_color);
        BloodPressure bp = bpLogs.get(position);

        // Both values are parsed as integers; a non-numeric systolic or diastolic value throws
        // NumberFormatException, and the card is not built.
        int sys = Integer.parseInt(bp.GetSystolic());
        int dys = Integer.parseInt(bp.Getdiastolic());


        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        // GetDateTime() must match "dd/MM/yyyy hh:mm aa"; on a mismatch the stored text is shown in
        // the date view as it is.
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
        Date strDate = null;
        try {
            strDate = sdfDate1.parse(bp.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // When parsing fails, only the date view is filled, and the time view keeps whatever the
        // layout gives it.
        if (strDate != null) {
            dt.setText(sdfDate.format(strDate));
            tm.setText(sdfTime.format(strDate));
        } else {
            dt.setText(bp.GetDateTime());
        }

        // Appending to an empty string turns each value into text, whatever type the getter
        // returns.
        sy.setText("" + bp.GetSystolic());
        di.setText("" + bp.Getdiastolic());
        pl.setText("" + bp.GetHeartrate());
        // Weight is optional. When it is present it is shown with its unit after a space, for
        // example "72 kg"; when it is null the card shows "-".
        if (bp.GetWeight() != null) {
            weighttx.setText(bp.GetWeight() + " " + bp.GetWeightUnit());
        } else {
            weighttx.setText("-");
        }

        // The stage is taken from systolic alone: up to 89 is LOW, 90–119 OPTIMAL, 120–125 NORMAL,
        // 126–140 STAGE 1, 141–160 STAGE 2, and above that STAGE 3. The branches are checked in
        // order, so a value of 160 stops at STAGE 2. Example: 132 falls in 126–140 and gets the
        // yellow colour with the stage1 bar.
        int a = Integer.parseInt(bp.GetSystolic());
        if (a <= 89) {

            stagetx.setText("LOW");
            // The LOW colour is a literal hex value, while every other stage reads its colour from
            // the app resources.
            color.setBackgroundColor(Color.parseColor("#9575cd"));
            bar.setBackgroundResource(R.drawable.low_stage);
        } else if (a >= 90 && a <= 119) {
            stagetx.setText("OPTIMAL");
            color.setBackgroundColor(activity.getResources().getColor(R.color.colorBlueLight));
            bar.setBackgroundResource(R.drawable.optimal_stage);
        } else if (a >= 120 && a <= 125) {
            stagetx.setText("NORMAL");
            color.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
            bar.setBackgroundResource(R.drawable.normal_stage);
        } else if (a >= 126 && a <= 140) {
            stagetx.setText("STAGE 1 HYPERTENSION");
            color.setBackgroundColor(activity.getResources().getColor(R.color.colorYellow));
            bar.setBackgroundResource(R.drawable.stage1_stage);
        } else if (a >= 141 && a <= 160) {
            stagetx.setText("STAGE 2 HYPERTENSION");
            color.setBackgroundColor(activity.getResources().getColor(R.color.colorOrange));
            bar.setBackgroundResource(R.drawable.stage2_stage);
        } else if (a >= 160) {
            stagetx.setText("STAGE 3 HYPERTENSION");
            color.setBackgroundColor(activity.getResources().getColor(R.color.colorRed));
            bar.setBackgroundResource(R.drawable.stage3_stage);
        }
        return v;
    }

}
