/*
 * Adapter that turns a list of BloodPressure readings into list rows built from list_rownew. Each
 * row shows systolic over diastolic in a circle, and a record line that joins the reading's date
 * and time with its heart rate. The circle's drawable and its label come from the 0–4 band that
 * the static BPRangeMatch returns. getCount, getItem and getView all read the same list, and
 * getView uses the position as the index into it.
 */
package com.Solvatra.TrackerAppDiary;

import android.app.Activity;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomBlueListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<BloodPressure> bpLogs;
    private View color;

    /**
     * The list is kept as given, not copied, so each count and row reflects what the list holds at
     * the moment the view asks.
     */
    public CustomBlueListAdapter(Activity activity, List<BloodPressure> bpLogs) {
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
        // The position serves as the id, so ids follow list order rather than staying with a
        // reading when items are inserted or removed.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // A new row view is inflated on each call, with no parent attached.
        View v = inflater.inflate(R.layout.list_rownew, null);


        color = v.findViewById(R.id.stage);
        TextView reading = v.findViewById(R.id.reading);
        TextView labeltx = v.findViewById(R.id.label);
        TextView record = v.findViewById(R.id.record);


        BloodPressure bp = bpLogs.get(position);
        // Both readings must parse as whole numbers; a non-numeric value throws
        // NumberFormatException, and the row is not built.
        int sys = Integer.parseInt(bp.GetSystolic());
        int dys = Integer.parseInt(bp.Getdiastolic());

        reading.setText(bp.GetSystolic() + "\n" + bp.Getdiastolic());
        // Example: 118/76 fails the first band (118 > 90), passes the second (118 ≤ 120, 76 ≤ 80),
        // so a is 3 and the row gets the warm-up label with the norm circle.
        int a = BPRangeMatch(sys, dys);
        if (a == 4) {


            labeltx.setText(v.getResources().getText(R.string.HRZ_resting));
            reading.setBackgroundResource(R.drawable.circularbuttonoptimal);

        } else if (a == 3)

        {


            labeltx.setText(v.getResources().getText(R.string.HRZ_warmup));
            reading.setBackgroundResource(R.drawable.circularbuttonnorm);
        } else if (a == 2)

        {

            labeltx.setText(v.getResources().getText(R.string.HRZ_fatburnzone));
            reading.setBackgroundResource(R.drawable.circularbuttonhigh);
        } else if (a == 1)

        {

            labeltx.setText(v.getResources().getText(R.string.HRZ_cardio));
            reading.setBackgroundResource(R.drawable.circularbuttonhigh1);
        } else if (a == 0)

        {

            labeltx.setText(v.getResources().getText(R.string.HRZ_peak));
            reading.setBackgroundResource(R.drawable.circularbuttonhigh2);
        }
        // The stored text is parsed with the full day/month/year 12-hour pattern. Dates other than
        // today are shown as day/month only, and the time is always shown with its AM/PM marker.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM");
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
        Date strDate = null;
        try {
            strDate = sdfDate1.parse(bp.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        StringBuilder sbr = new StringBuilder();
        // If parsing failed, strDate is still null and the stored text is shown as it is.
        if (strDate == null) {
            sbr.append(bp.GetDateTime() + " | " + bp.GetHeartrate() + " bpm");
        } else if (DateUtils.isToday(strDate.getTime())) {

            // DateUtils.isToday compares the parsed time with the current day in the device's time
            // zone, so a reading from today shows as, for example, "Today, 08:15 AM | 72 bpm".
            sbr.append("Today");
            sbr.append(", ");
            sbr.append(sdfTime.format(strDate));
            sbr.append(" | ");
            sbr.append(bp.GetHeartrate());
            sbr.append(" bpm");
        } else {
            sbr.append(sdfDate.format(strDate));
            sbr.append(", ");
            sbr.append(sdfTime.format(strDate));
            sbr.append(" | ");
            sbr.append(bp.GetHeartrate());
            sbr.append(" bpm");

        }

        record.setText(sbr.toString());

        return v;
    }

    /**
     * Returns the first band, from 4 down to 0, whose systolic and diastolic limits both hold. A
     * high diastolic therefore moves a reading to a lower number even when the systolic value is
     * low. Example: 118/95 fails bands 4, 3 and 2 because 95 > 90, then passes band 1 (118 ≤ 160,
     * 95 ≤ 100), so it returns 1. Any systolic value above 160 returns 0.
     */
    public static int BPRangeMatch(int sbp, int dbp) {

        int range;

        // set blood pressure range
        if (sbp <= 90 && dbp <= 60) {
            range = 4;
        } else if (sbp <= 120 && dbp <= 80) {
            range = 3;
        } else if (sbp <= 140 && dbp <= 90) {
            range = 2;
        } else if (sbp <= 160 && dbp <= 100) {
            range = 1;
        } else
            range = 0;


        return range;
    }

}
