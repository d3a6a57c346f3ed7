/*
 * Adapter that renders each BloodPressure reading as a compact row built from list_row. The row
 * shows the reading's date, time, systolic, diastolic and pulse values. A circular stage marker's
 * drawable is picked from the systolic value, using the same bands as CustomListAdapter. Rows are
 * read by position from the list given to the constructor.
 */
package com.Solvatra.TrackerAppDiary;

import android.app.Activity;
import android.os.Build;
import android.text.format.DateFormat;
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

public class CustomNewListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<BloodPressure> bpLogs;
    private View color;

    /**
     * The list is held by reference, so the adapter always reads its current contents.
     */
    public CustomNewListAdapter(Activity activity, List<BloodPressure> bpLogs) {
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
        // The position doubles as the row id.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // A new row is inflated on every call, with no parent attached.
        View v = inflater.inflate(R.layout.list_row, null);
        DateFormat.getDateFormat(activity);

        color = v.findViewById(R.id.stage);
        TextView dt = v.findViewById(R.id.date);
        TextView tm = v.findViewById(R.id.time);
        TextView sy = v.findViewById(R.id.sys);
        TextView di = v.findViewById(R.id.dia);
        TextView pl = v.findViewById(R.id.pul);
        BloodPressure bp = bpLogs.get(position);


        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        // Readings are expected as "dd/MM/yyyy hh:mm aa"; the date and time views are re-formatted
        // from the parsed Date, or the date view shows the stored text if it does not parse.
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
        Date strDate = null;
        try {
            strDate = sdfDate1.parse(bp.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // If the stored text did not parse, only the date view is set, and it shows that raw text.
        if (strDate != null) {
            dt.setText(sdfDate.format(strDate));
            tm.setText(sdfTime.format(strDate));
        } else {
            dt.setText(bp.GetDateTime());
        }

        // Concatenating with "" converts each getter's value to text before it is set.
        sy.setText("" + bp.GetSystolic());
        di.setText("" + bp.Getdiastolic());
        pl.setText("" + bp.GetHeartrate());
        // A non-numeric systolic value throws NumberFormatException here. Branches are tested in
        // order, so 160 takes the high1 marker. Example: 150 lies in 141–160, so it also gets
        // circularbuttonhigh1.
        int a = Integer.parseInt(bp.GetSystolic());
        if (a <= 89) {

            color.setBackgroundResource(R.drawable.circularbuttonlow);
        } else if (a >= 90 && a <= 119) {

            color.setBackgroundResource(R.drawable.circularbuttonoptimal);
        } else if (a >= 120 && a <= 125) {

            color.setBackgroundResource(R.drawable.circularbuttonnorm);
        } else if (a >= 126 && a <= 140) {

            color.setBackgroundResource(R.drawable.circularbuttonhigh);
        } else if (a >= 141 && a <= 160) {

            color.setBackgroundResource(R.drawable.circularbuttonhigh1);
        } else if (a >= 160) {

            color.setBackgroundResource(R.drawable.circularbuttonhigh2);
        }
        return v;
    }


}
