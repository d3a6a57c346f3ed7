/*
 * Shows blood-pressure logs from DatabaseHandler as three views. A stacked bar chart gives the
 * percentage of readings in each of five pressure ranges, a line chart plots pulse, systolic,
 * diastolic and a flat 60 reference line, and three progress bars with counters animate up to an
 * average reading. onCreateView loads every log and the three buttons reload all, this month's or
 * this week's logs. Each path reverses the list and passes it to resetUI with an average, and
 * resetUI clears and rebuilds both charts. The fragment registers with the TabbedMain host in
 * onAttach so onDataUpdate can redraw after a new entry, and unregisters in onDestroy.
 */
package com.Solvatra.TrackerAppDiary;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.db.chart.animation.Animation;
import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.util.Tools;
import com.db.chart.view.LineChartView;
import com.db.chart.view.StackBarChartView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChartsBlueFragment extends Fragment implements TabbedMain.DataUpdateListener {
    /**
     * Colour per range index as returned by BPRangeMatch: index 0 is the highest range and 4 the
     * low one. ZONE_NAME below holds the matching bar labels at the same indices.
     */
    public static final Integer[] COLOR_NAME = {
            R.color.colorRed,
            R.color.orange_400,  //red and orange
            R.color.colorYellow,
            R.color.normal,
            R.color.low,
    };
    public static final Integer[] ZONE_NAME = {
            R.string.HRZ_peak_short,
            R.string.HRZ_cardio_short,
            R.string.HRZ_fatburnzone_short,
            R.string.HRZ_warmup_short,
            R.string.HRZ_resting_short,
    };
    /**
     * Logs last loaded by onCreateView or a button click. onDataUpdate works on its own local list
     * and leaves this field as it was.
     */
    List<BloodPressure> Bplogs;
    int totalCount = 0;
    /**
     * Rounded percentage of readings per range, indexed like COLOR_NAME. resetUI overwrites it
     * only when the list is non-empty.
     */
    int[] barVals =  {0,0,0, 0,0};
    private ProgressBar bar1; //sys
    private ProgressBar bar2; //dia
    private ProgressBar bar3; //pul
    private TextView tvSys;
    private TextView tvDia;
    private TextView tvPul;

    /**
     * Recreated and started on every resetUI call, one per progress bar.
     */
    private ValueAnimator anim1;
    private ValueAnimator anim2;
    private ValueAnimator anim3;

    // Layout support
    private StackBarChartView barChart;
    private LineChartView lineChart;
    Button btnAll, btnMonth, btnWeek;
    /**
     * Line data rebuilt by resetUI: dataset is pulse, dataset2 systolic, dataset3 diastolic,
     * dataset4 the constant 60 line.
     */
    private LineSet dataset ;
    private LineSet dataset2;
    private LineSet dataset3;
    private LineSet dataset4;

    //database
    private DatabaseHandler db;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_chartsblue, container, false);
        // Kept in the field so the button listeners below query the same handler.
        db = new DatabaseHandler(getContext());
        Bplogs = db.GetAllBpLogs();

        //... and reverse them
        Collections.reverse(Bplogs);
        // Must be set before resetUI runs, which needs the chart views looked up next.
        totalCount = Bplogs.size();

        bar1 = view.findViewById(R.id.progressBar1);
        bar2 = view.findViewById(R.id.progressBar2);
        bar3 = view.findViewById(R.id.progressBar3);
        tvSys = view.findViewById(R.id.tvSys);
        tvDia = view.findViewById(R.id.tvDia);
        tvPul = view.findViewById(R.id.tvPul);

        barChart = view.findViewById(R.id.barchart);
        lineChart = view.findViewById(R.id.linechart);

        // Buttons
        btnAll = view.findViewById(R.id.btnAll);
        btnMonth = view.findViewById(R.id.btnMonth);
        btnWeek = view.findViewById(R.id.btnWeek);

        // Support
        final SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yy");
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        final SimpleDateFormat tsf = new SimpleDateFormat("HH:mm");
        // Each listener loads one range, gets an average for it, redraws through resetUI, then
        // colours its own button colorPrimary and greys the other two. The week average is
        // computed from the current date, not from the loaded list.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bplogs = db.GetAllBpLogs();
                //... and reverse them
                Collections.reverse(Bplogs);
                resetUI(Bplogs, db.GetAverage(Bplogs)); //resetUI clears first
                btnAll.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                btnMonth.setTextColor(getActivity().getResources().getColor(R.color.colorLightGrey3));
                btnWeek.setTextColor(getActivity().getResources().getColor(R.color.colorLightGrey3));
            }
        });
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bplogs = db.getAllthisMonth();
                //... and reverse them
                Collections.reverse(Bplogs);
                resetUI(Bplogs, db.GetAverageMonth(Bplogs,new Date())); //resetUI clears first
                btnAll.setTextColor(getActivity().getResources().getColor(R.color.colorLightGrey3));
                btnMonth.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                btnWeek.setTextColor(getActivity().getResources().getColor(R.color.colorLightGrey3));
            }
        });
        btnWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bplogs = db.getAllthisWeek();
                //... and reverse them
                Collections.reverse(Bplogs);
                resetUI(Bplogs, db.GetThisWeekAvg(new Date())); //resetUI clears first
                btnAll.setTextColor(getActivity().getResources().getColor(R.color.colorLightGrey3));
                btnMonth.setTextColor(getActivity().getResources().getColor(R.color.colorLightGrey3));
                btnWeek.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        });

        //resetUI clears first
        resetUI(Bplogs, db.GetAverage(Bplogs));

        return view;
    }

    /**
     * Clears both charts, rebuilds them only when logs is non-empty, then always animates the
     * three bars from 0 to bp's values. With an empty list the charts stay blank. bp's fields must
     * hold integer text, since Integer.parseInt throws NumberFormatException otherwise.
     */
    void resetUI(List<BloodPressure> logs, BloodPressure bp)
    {
        // ------------------------------------------------
        // Line Chart
        // Setup the chart looks, and the gradient properties

        lineChart.invalidate();
        // Reset before building so data sets and tooltips from an earlier call do not pile up on
        // the charts.
        lineChart.reset(); //Resets current state of the chart, data, configs, touch listener, etc. to null or inital values.
        barChart.invalidate();
        barChart.reset();
        barChart.dismissAllTooltips();


        // Dashed grid, 10 px on and 10 px off, used by both charts.
        Paint gridPaint = new Paint();
        gridPaint.setColor( this.getResources().getColor(R.color.colorGreyLight));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));

        // Data
        if (logs.size() > 0) {

            // ------------------------------------------------
            // Bar Chart part
            barVals = getHRZpct(logs);
            BarSet barSet = new BarSet();
            int max = 0;
            // Bars are added from range 4 down to 0, so entry 0 is the low range and entry 4 the
            // highest.
            for (int i = 4; i >= 0; i--) {
                Bar bar = new Bar(getString(ZONE_NAME[i]), barVals[i]);
                bar.setColor(getResources().getColor(COLOR_NAME[i]));

                barSet.addBar(bar);
                if (barVals[i] > max) max = barVals[i];
            }

            int barChartAxisMax = 10;
            int barChartStep = 10;
            // Axis top is the largest percentage rounded up to a ten, times 1.5, at least 10. Max
            // 37 gives ceil(3.7)=4, then 4*1.5*10=60. Step is a fifth of that rounded up to a ten:
            // 60/5=12, then ceil(1.2)*10=20. Max 0 gives top 10 and step 10.
            barChartAxisMax = Math.max(10, (int) (Math.ceil(max / 10D) * 1.5d * 10));
            barChartStep    = Math.max(10, (int) Math.ceil((barChartAxisMax / 5d) / 10) *  10);

            barChart.invalidate();
            barChart.reset();
            barChart.addData(barSet);
            barChart.setRoundCorners(5.0f);
            barChart.setAxisBorderValues(0, barChartAxisMax, barChartStep);
            barChart.setBarSpacing(Tools.fromDpToPx(12));
            barChart.setGrid(5,1, gridPaint);
            barChart.dismissAllTooltips();

            // Bars grow over 3000 ms with an accelerating interpolator.
            int intertime = 3000;
            Animation anim = new Animation(intertime);
            anim.setInterpolator(new AccelerateInterpolator());
            barChart.show(anim);

            // One percentage tooltip per bar
            for (int i = 0; i < 5; i++) {
                // -------------------
                // Create Tooltip
                Tooltip barTip = new Tooltip(getActivity(), R.layout.tooltip);
                TextView val =  barTip.findViewById(R.id.text);
                if (logs.size() != 0){
                    // Entry i holds range 4-i because of the reversed add order above, so the
                    // label reads barVals[4-i].
                    val.setText(Integer.toString(barVals[4-i]) + "%");
                } else{
                    val.setText("");
                }


                barTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)).setDuration(200);

                barTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)).setDuration(200);

                barTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
                barTip.setDimensions((int) Tools.fromDpToPx(50), (int) Tools.fromDpToPx(23));
                barTip.setMargins(0,0,0,0);

                // Places the tooltip over bar i of set 0. Any exception here is swallowed, so that
                // bar just shows no tooltip.
                try {
                    Rect r = barChart.getEntriesArea(0).get(i);
                    barTip.prepare(r, 0f);
                    barChart.showTooltip(barTip, true);
                } catch (Exception ex){

                }
            }

            // -----------------------------------------------
            // Here goes the line chart bit

            //creating a data set
            dataset = new LineSet();
            dataset2 = new LineSet();
            dataset3 = new LineSet();
            dataset4 = new LineSet();

            // One point per log in each set, with empty labels since x labels are hidden.
            // Float.parseFloat throws on non-numeric readings.
            for (BloodPressure d: logs)
            {
                String strd = "";
                dataset.addPoint(strd, Float.parseFloat(d.GetHeartrate()));
                dataset2.addPoint(strd, Float.parseFloat(d.GetSystolic()));
                dataset3.addPoint(strd, Float.parseFloat(d.Getdiastolic()));
                dataset4.addPoint(strd, 60f);
            }
            lineChart.invalidate();
            lineChart.reset(); //Resets current state of the chart, data, configs, touch listener, etc. to null or inital values.
            lineChart.setXLabels(AxisRenderer.LabelPosition.NONE);

            lineChart.addData(dataset2);
            lineChart.addData(dataset3);
            lineChart.addData(dataset4);
            lineChart.addData(dataset);


            // White dots with coloured rims are drawn only for fewer than 32 readings. Larger
            // lists get plain lines.
            if (logs.size() < 32)
            {
                dataset2.setDotsColor(Color.WHITE);
                dataset2.setDotsStrokeColor(getResources().getColor(R.color.colorRed));
                dataset2.setDotsRadius(5f);

                dataset3.setDotsColor(Color.WHITE);
                dataset3.setDotsStrokeColor(getResources().getColor(R.color.colorGreen));
                dataset3.setDotsRadius(5f);

            }

            dataset.setColor(getResources().getColor(R.color.colorBlueLight));
            // Pulse line is thinned to 60% of its default width and dashed.
            dataset.setThickness( Math.round(dataset.getThickness() * .6));
            dataset.setDashed(new float[]{10f, 10f});

            dataset2.setColor(getResources().getColor(R.color.colorRed));
            dataset3.setColor(getResources().getColor(R.color.colorGreen));

            dataset4.setColor(getResources().getColor(R.color.colorGreyLight));
            dataset4.setThickness(Tools.fromDpToPx(.75f));
            dataset4.setDashed(new float[]{10f, 10f});


            // Systolic and diastolic lines are halved from their default widths.
            dataset2.setThickness( Math.round(dataset2.getThickness() * .5));
            dataset3.setThickness( Math.round(dataset3.getThickness() * .5));
            dataset4.setThickness( Math.round(dataset3.getThickness() * .5));

            //inner fill color red
            dataset2.setGradientFill(new int[]{getResources().getColor(R.color.red_400), Color.WHITE}, null);
            // Diastolic fill runs white to white, while systolic gets a red to white gradient
            // above.
            dataset3.setGradientFill(new int[]{Color.WHITE, Color.WHITE}, null);

            lineChart.setGrid(5,1, gridPaint); //horizontal lines grid 5 and vertical 1
            // Fixed y range of 20 to 200 in steps of 40, whatever the data holds.
            lineChart.setAxisBorderValues(20, 200, 40);
            Animation ent = new Animation();
            ent.setInterpolator(new BounceInterpolator());

            lineChart.show(ent);
        }

        //-----------
        //Update Large Number

        //---SysPressure bar---
        anim1 = ValueAnimator.ofInt(0,Integer.parseInt(bp.GetSystolic()));
        // Each animator runs 1000 ms, and its listener writes every animated value to one progress
        // bar and its counter.
        anim1.setDuration(1000);
        anim1.addUpdateListener(new SysAnimator());
        anim1.start();

        //---DiaPressure bar---
        anim2 = ValueAnimator.ofInt(0,Integer.parseInt(bp.Getdiastolic()));
        anim2.setDuration(1000);
        anim2.addUpdateListener(new DiaAnimator());
        anim2.start();

        //---Pulse bar---
        anim3 = ValueAnimator.ofInt(0,Integer.parseInt(bp.GetHeartrate()));
        anim3.setDuration(1000);
        anim3.addUpdateListener(new PulAnimator());
        anim3.start();

    }

    /**
     * Same day is checked by week of year plus day of year plus year.
     */
    public static boolean isDateInCurrentDay(Date date) {
        // Uses the default time zone and locale. The day of year and year alone already pin the
        // day, and the week check must agree as well.
        Calendar now = Calendar.getInstance();
        int cWeek = now.get(Calendar.WEEK_OF_YEAR);
        int cDay = now.get(Calendar.DAY_OF_YEAR);
        int cYear =now.get(Calendar.YEAR);

        Calendar dateToCheck = Calendar.getInstance();
        dateToCheck.setTime(date);
        int checkingWeek = dateToCheck.get(Calendar.WEEK_OF_YEAR);
        int checkingYear =dateToCheck.get(Calendar.YEAR);
        int checkingDay = dateToCheck.get(Calendar.DAY_OF_YEAR);

        return cWeek == checkingWeek && cYear == checkingYear && cDay == checkingDay;
    }

    /**
     * True when the month and year match now's, in the default time zone.
     */
    public static boolean isDateInCurrentMonth(Date date) {
        Calendar now = Calendar.getInstance();
        int cMonth = now.get(Calendar.MONTH);
        int cYear =now.get(Calendar.YEAR);

        Calendar dateToCheck = Calendar.getInstance();
        dateToCheck.setTime(date);
        int checkingMonth = dateToCheck.get(Calendar.MONTH);
        int checkingYear =dateToCheck.get(Calendar.YEAR);

        return cMonth == checkingMonth && cYear == checkingYear;
    }

    /**
     * True when the calendar year matches the current one.
     */
    public static boolean isDateInCurrentYear(Date date) {
        Calendar now = Calendar.getInstance();
        int cYear =now.get(Calendar.YEAR);
        Calendar dateToCheck = Calendar.getInstance();
        dateToCheck.setTime(date);

        int checkingYear =dateToCheck.get(Calendar.YEAR);
        return cYear == checkingYear;
    }

    /**
     * The null checks let updates arrive safely if the views were never looked up.
     */
    class SysAnimator implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ValueAnimator.ofInt yields Integer values, so the cast holds.
            int val = (Integer) animation.getAnimatedValue();
            if (bar1 != null) {
                bar1.setProgress(val);
            }
            if (tvSys!=null)
            {
                tvSys.setText(Integer.toString(val));
            }
        }
    }

    /**
     * Same as SysAnimator, for diastolic.
     */
    class DiaAnimator implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int val = (Integer) animation.getAnimatedValue();
            if (bar2 != null) {
                bar2.setProgress(val);
            }
            if (tvDia!=null)
            {
                tvDia.setText(Integer.toString(val));
            }
        }
    }

    /**
     * Same as SysAnimator, for pulse.
     */
    class PulAnimator implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int val = (Integer) animation.getAnimatedValue();
            if (bar3 != null) {
                bar3.setProgress(val);
            }
            if (tvPul!=null)
            {
                tvPul.setText(Integer.toString(val));
            }
        }
    }

    /**
     * Called through the TabbedMain listener. It always reloads every log whatever button is
     * selected, and leaves Bplogs and the button colours unchanged.
     */
    @Override
    public void onDataUpdate()
    {
        //reloads all data from the database after a new entry
        db = new DatabaseHandler(getContext());
        List<BloodPressure> logs = db.GetAllBpLogs();
        Collections.reverse(logs);
        totalCount = logs.size();
        resetUI(logs, db.GetAverage(logs));
    }

    //registers this fragment as a data update listener of TabbedMain
    @Override
    public void onAttach(Activity activity) {
        // A host that is not TabbedMain makes the cast throw, which is only logged, so updates
        // never arrive.
        super.onAttach(activity);
        try {
            TabbedMain tm = (TabbedMain) activity;
            tm.registerDataUpdateListener(this);
        }
        catch (Exception e)
        {
            Log.e("RecordFragment",e.getMessage());
        }
    }

    //this is to make sure unregister
    @Override
    public void onDestroy(){
        super.onDestroy();
        // getActivity can be null at this point. The resulting exception is caught and logged like
        // a failed cast.
        try {
            TabbedMain tm = (TabbedMain) getActivity();
            tm.unregisterDataUpdateListener(this);
        }
        catch (Exception e)
        {
            Log.e("RecordFragment",e.getMessage());
        }
    }

    //used to return Pct of zone used
    public int[] getHRZpct(List<BloodPressure> dataList)
    {
        // Counts each log's range, then turns counts into rounded percentages. Logs in ranges 3,
        // 3, 4 give counts {0,0,0,2,1} and then {0,0,0,67,33}. Rounding can leave the sum off 100:
        // three logs in different ranges give 33 each, 99 in all. An empty list gives 0/0 = NaN,
        // which Math.round turns into 0 for all five.
        int[] bpCateg = {0,0,0,0,0};
        int totalOccur = 0;
        for (BloodPressure bpLog:dataList)
        {
            totalOccur++;
            int cat = BPRangeMatch(Integer.parseInt(bpLog.GetSystolic()), Integer.parseInt(bpLog.Getdiastolic()));
            bpCateg [cat]++;

        }
        //get the pect where total time is 100
        for (int i=0; i< 5;i++)
            bpCateg[i] = (int) Math.round ( bpCateg[i]  * 100d / totalOccur);
        return bpCateg;
    }

    //4 = low, 3 = normal, 2 down to 0 = increasingly high ranges
    public int BPRangeMatch(int sys, int dia)
    {
        // The first match wins, and both values must be at or under a pair's limits. Sys 118 with
        // dia 85 fails range 3 because 85 > 80 and lands in 2. Sys 95 with dia 55 misses range 4
        // and lands in 3. Anything above 160 or 100 returns 0.
        if (sys <= 90 && dia <= 60) return 4;
        if (sys <= 120 && dia <= 80) return 3;
        if (sys <= 140 && dia <= 90) return 2;
        if (sys <= 160 && dia <= 100) return 1;
        return 0;
    }
}
