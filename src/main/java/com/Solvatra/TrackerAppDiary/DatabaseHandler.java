/*
 * Stores blood-pressure log rows in one SQLite table and computes summaries over them. addBP
 * writes a reading together with an epoch-millisecond stamp parsed from its date-time text.
 * GetAllBpLogs reads every row, newest stamp first, and supplies the list that the date filters,
 * the week and month series and the extreme-value lookups start from. The day, week and month
 * helpers re-parse each reading's "dd/MM/yyyy hh:mm aa" text, and the week and month series walk a
 * Calendar one day at a time, calling GetAverageDay once per day. Averages come back as new
 * BloodPressure objects holding truncated integer strings.
 */
package com.Solvatra.TrackerAppDiary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "bpmanager";
    // log table name
    private static final String TABLE_BP = "bplog";
    // log table column names
    private static final String KEY_ID = "id";
    private static final String KEY_HEARTRATE = "heartrate";
    private static final String KEY_SYS = "systolic";
    private static final String KEY_DIA = "diastolic";
    private static final String KEY_DATETIME = "datetime";
    /**
     * Holds the epoch milliseconds parsed from the datetime text; GetAllBpLogs sorts on this
     * column, not on the text.
     */
    private static final String KEY_DATETIME_STAMP = "datetimestamp";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_HEIGHTUnit = "heightunit";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_WEIGHTunit = "weightunit";
    /**
     * Lets the caller choose the file name, cursor factory and version; the one-argument
     * constructor fixes these to bpmanager, the default factory and DATABASE_VERSION.
     */
    public DatabaseHandler(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHandler(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value column is TEXT, including the readings and the stamp. The id is INTEGER
        // PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as addBP does. The
        // column order set here fixes the positional indexes that GetAllBpLogs reads.
        String CREATE_BP_TABLE = "CREATE TABLE "+TABLE_BP+"("
                + KEY_ID + " INTEGER PRIMARY KEY,"+ KEY_HEARTRATE + " TEXT,"+ KEY_SYS + " TEXT,"+ KEY_DIA + " TEXT,"
                + KEY_DATETIME + " TEXT,"+KEY_DATETIME_STAMP + " TEXT,"+KEY_HEIGHT+" TEXT,"+KEY_HEIGHTUnit+" TEXT,"
                +KEY_WEIGHT+" TEXT,"+KEY_WEIGHTunit+" TEXT)";
        db.execSQL(CREATE_BP_TABLE);
    }
    @Override
    // Upgrading database
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Rebuilds the table through a temporary copy: the five original columns are copied into
        // temp, the table is dropped and recreated with all ten columns, and the rows are copied
        // back. The Java null concatenated into the last INSERT becomes the SQL word null, so
        // migrated rows have NULL stamp, height and weight. The steps run the same way for any
        // oldVersion, so the old table must hold these five columns and no table named temp plus
        // bplog may already exist.
        String tempTableName = "temp" + TABLE_BP;
        // create the temp table
        db.execSQL("CREATE TABLE " + tempTableName + "("
                    + KEY_ID + " INTEGER PRIMARY KEY,"+ KEY_HEARTRATE + " TEXT,"+ KEY_SYS + " TEXT,"+ KEY_DIA + " TEXT,"
                    + KEY_DATETIME + " TEXT)"
                );

        // copy data to the temp table
        db.execSQL("INSERT INTO " + tempTableName + " SELECT "
             + KEY_ID + ", " + KEY_HEARTRATE
                + ", " + KEY_SYS + ", " + KEY_DIA
             + ", " + KEY_DATETIME + " FROM " + TABLE_BP);

        // drop old table (data is now in temp)
        db.execSQL("DROP TABLE " + TABLE_BP);

        // create new table with new schema columns
        db.execSQL("CREATE TABLE " + TABLE_BP+"("
                + KEY_ID + " INTEGER PRIMARY KEY,"+ KEY_HEARTRATE + " TEXT,"+ KEY_SYS + " TEXT,"+ KEY_DIA + " TEXT,"
                + KEY_DATETIME + " TEXT,"+KEY_DATETIME_STAMP + " TEXT,"+KEY_HEIGHT+" TEXT,"+KEY_HEIGHTUnit+" TEXT,"
                +KEY_WEIGHT+" TEXT,"+KEY_WEIGHTunit+" TEXT)"
       );

        // copy the info from the temp table and provide default values for new columns
        db.execSQL("INSERT INTO " + TABLE_BP + " SELECT "
                + KEY_ID + ", " + KEY_HEARTRATE
                + ", " + KEY_SYS + ", " + KEY_DIA
                + ", " + KEY_DATETIME + ", " + null  + ", "  + null  + ", "
                + null  + ", "  + null  + ", "  + null + " FROM " + tempTableName);

        // drop the temp table now that new has all the data
        db.execSQL("DROP TABLE " + tempTableName);
    }
    /**
     * Writes the reading's own fields plus KEY_DATETIME_STAMP and leaves id to SQLite.
     */
    void addBP(BloodPressure bp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_HEARTRATE, bp.GetHeartrate());
        values.put(KEY_DIA, bp.Getdiastolic());
        values.put(KEY_SYS, bp.GetSystolic());
        values.put(KEY_DATETIME, bp.GetDateTime());
        values.put(KEY_HEIGHT, bp.GetHeight());
        values.put(KEY_HEIGHTUnit, bp.GetHeightUnit());
        values.put(KEY_WEIGHT, bp.GetWeight());
        values.put(KEY_WEIGHTunit, bp.GetWeightUnit());

        // hh is the 1 to 12 hour and aa the AM/PM marker, read in the default locale; the parsed
        // Date uses the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date date = null;
        try {
            date = fmt.parse(bp.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = date.getTime();
        values.put(KEY_DATETIME_STAMP, time);
        // Inserting Row
        db.insert(TABLE_BP, null, values);
        // Closing here means the next call reopens the database through the helper.
        db.close(); // Closing database connection
    }

    /**
     * Reads only id, heartrate, systolic, diastolic and datetime, so the returned object gets no
     * height or weight. With no matching id, moveToFirst returns false and the getString calls
     * throw.
     */
    BloodPressure GetBP(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_BP, new String[] { KEY_ID,
                        KEY_HEARTRATE, KEY_SYS, KEY_DIA, KEY_DATETIME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        BloodPressure bp = new BloodPressure(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
        cursor.close();

        return bp;
    }
    /**
     * Averages readings on the same calendar date as startdate (day, month and year). With no
     * match, count is 0 and the divisions yield
     * NaN, which the int cast turns into 0, giving "0" for every field.
     */
    public BloodPressure GetAverageDay(List<BloodPressure> bps, Date startdate)
    {
        double heart=0,sys=0,dia=0;
        int count=0;
        String result1 = "",result2 = "",result3="";
        Date d=null;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        for(BloodPressure bp:bps)
        {
            try {
                d = sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            // A reading whose date-time does not parse is skipped.
            if(d.getDate()==startdate.getDate() && d.getMonth()==startdate.getMonth() && d.getYear()==startdate.getYear())
            {
                // Double.parseDouble throws on non-numeric text and on null, which ends the whole
                // call instead of skipping that reading.
                heart+=Double.parseDouble(bp.GetHeartrate());
                sys+=Double.parseDouble(bp.GetSystolic());
                dia+=Double.parseDouble(bp.Getdiastolic());
                count=count+1;

            }

        }

        // The int cast truncates. For example, readings 72/120/80 and 75/131/85 sum to 147, 251
        // and 165, and dividing by 2 gives "73", "125" and "82".
        result1=String.valueOf((int)(heart/count));
        result2=String.valueOf((int)(sys/count));
        result3=String.valueOf((int)(dia/count));
        // The result carries startdate formatted back to text, including its time of day.
        return new BloodPressure(result1,result2,result3,sdf.format(startdate));


    }
    /**
     * Walks back day by day from startdate for DAY_OF_WEEK days, to the Sunday of its week (Sunday
     * = 1 gives startdate alone), and averages the per-day averages.
     */
    public BloodPressure GetThisWeekAvg(Date startdate)
    {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Calendar calendar = Calendar.getInstance();
        List<BloodPressure> allLogs = GetAllBpLogs();



        calendar.setTime(startdate);
        // Calendar numbers Sunday as 1. Wednesday is 4, so the loop averages Wednesday, Tuesday,
        // Monday and Sunday.
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        double heart=0,sys=0,dia=0;
        int count=0;
        String result1 = "",result2 = "",result3="";
        for (int t=0;t<currentDayOfWeek;t++)
        {


            BloodPressure bp=GetAverageDay(allLogs,calendar.getTime());
            heart += Double.parseDouble(bp.GetHeartrate());
            sys += Double.parseDouble(bp.GetSystolic());
            dia += Double.parseDouble(bp.Getdiastolic());

            // A day counts only if its average systolic is nonzero, so empty days add 0 to the
            // sums without pulling the mean down. Days averaging 120 and 130, with the other days
            // empty, give 250/2 = 125. If every day is empty, count stays 0 and every field comes
            // out "0".
            if(Integer.parseInt(bp.GetSystolic())!=0)
            {
                count = count + 1;
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        result1=String.valueOf((int)(heart/count));
        result2=String.valueOf((int)(sys/count));
        result3=String.valueOf((int)(dia/count));
        return new BloodPressure(result1,result2,result3,sdf.format(startdate));

    }
    /**
     * Averages the seven per-day averages of the week before startdate's week, counting only days
     * with a nonzero systolic, as GetThisWeekAvg does.
     */
    public BloodPressure GetLastWeekAvg(Date startdate)
    {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Calendar calendar = Calendar.getInstance();
        List<BloodPressure> allLogs = GetAllBpLogs();



        calendar.setTime(startdate);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Going back DAY_OF_WEEK days lands on the Saturday before startdate's week. Wednesday (4)
        // minus 4 days is the previous Saturday, and the loop then walks from it back to the
        // Sunday six days earlier.
        calendar.add(Calendar.DAY_OF_MONTH, -currentDayOfWeek);

        double heart=0,sys=0,dia=0;
        int count=0;
        String result1 = "",result2 = "",result3="";
        for (int t=0;t<7;t++)
        {


            BloodPressure bp=GetAverageDay(allLogs,calendar.getTime());
            heart += Double.parseDouble(bp.GetHeartrate());
            sys += Double.parseDouble(bp.GetSystolic());
            dia += Double.parseDouble(bp.Getdiastolic());

            if(Integer.parseInt(bp.GetSystolic())!=0)
            {
                count = count + 1;
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        result1=String.valueOf((int)(heart/count));
        result2=String.valueOf((int)(sys/count));
        result3=String.valueOf((int)(dia/count));
        // The result is stamped with startdate, not with any of the days it averages.
        return new BloodPressure(result1,result2,result3,sdf.format(startdate));

    }
    /**
     * Averages readings in the same month and year as startdate. An empty match gives "0" values,
     * as in GetAverageDay.
     */
    public BloodPressure GetAverageMonth(List<BloodPressure> bps, Date startdate)
    {
        double heart=0,sys=0,dia=0;
        int count=0;
        String result1 = "",result2 = "",result3="";
        Date d=null;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        for(BloodPressure bp:bps)
        {
            try {
                d = sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            // Date.getMonth is 0-based and getYear counts from 1900, but both sides use the same
            // calls, so the comparison holds.
            if(d.getMonth()==startdate.getMonth() && d.getYear()==startdate.getYear())
            {
                heart+=Double.parseDouble(bp.GetHeartrate());
                sys+=Double.parseDouble(bp.GetSystolic());
                dia+=Double.parseDouble(bp.Getdiastolic());
                count=count+1;

            }

        }

        result1=String.valueOf((int)(heart/count));
        result2=String.valueOf((int)(sys/count));
        result3=String.valueOf((int)(dia/count));
        return new BloodPressure(result1,result2,result3,sdf.format(startdate));


    }
    /**
     * Keeps the readings on the same calendar date as startdate.
     */
    public List<BloodPressure> getTodayBpLogs(Date startdate)
    {



        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        List<BloodPressure> allLogs = GetAllBpLogs();
        List<BloodPressure> thisdayData=new ArrayList<BloodPressure>();
        Date d=null;

        for(BloodPressure bp:allLogs)
        {
            try {
                d = sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            if(d.getDate()==startdate.getDate() && d.getMonth()==startdate.getMonth() && d.getYear()==startdate.getYear())
            {
                thisdayData.add(bp);

            }

        }
        // Entries keep the newest-stamp-first order of GetAllBpLogs.
        return thisdayData;

    }

    /**
     * Builds one averaged entry per day, from startdate back to the first of its month, and drops
     * days whose average systolic is 0. DAY_OF_MONTH 15 gives 15 GetAverageDay calls and at most
     * 15 entries, newest day first. Each call rescans the whole log list.
     */
    public List<BloodPressure> getMonthBpLogs(Date startdate)
    {



        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Calendar calendar = Calendar.getInstance();
        List<BloodPressure> allLogs = GetAllBpLogs();
        List<BloodPressure> thisMonthData=new ArrayList<BloodPressure>();



        calendar.setTime(startdate);
        int daysToCurrentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        for (int t=0;t<daysToCurrentDayOfMonth;t++)
        {


            BloodPressure bp=GetAverageDay(allLogs,calendar.getTime());
            if(Integer.parseInt(bp.GetSystolic())!=0) {
                thisMonthData.add(bp);
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        return thisMonthData;

    }
    public List<BloodPressure> getWeekBpLogs(Date startdate)
    {



        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Calendar calendar = Calendar.getInstance();
        List<BloodPressure> allLogs = GetAllBpLogs();
        List<BloodPressure> thisWeekData=new ArrayList<BloodPressure>();


        calendar.setTime(startdate);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // This moves forward to the Saturday of startdate's week: Tuesday is 3, so it adds 4 days.
        // The loop then walks seven days back to that week's Sunday, so days after startdate are
        // visited too, and the systolic check drops them when they are empty.
        int daysToCurrentDayOfWeek = 7 - currentDayOfWeek;

        calendar.add(Calendar.DAY_OF_MONTH,daysToCurrentDayOfWeek);
        for (int t=0;t<7;t++)
        {


            BloodPressure bp=GetAverageDay(allLogs,calendar.getTime());
            if(Integer.parseInt(bp.GetSystolic())!=0) {
                thisWeekData.add(bp);
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        return thisWeekData;

    }
    /**
     * Returns every row as a BloodPressure with all fields except the stamp. The connection is
     * closed before returning.
     */
    public List<BloodPressure> GetAllBpLogs() {
        List<BloodPressure> bloodLogs = new ArrayList<BloodPressure>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BP+" ORDER BY " + KEY_DATETIME_STAMP + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        // Rows migrated by onUpgrade have a NULL stamp, and SQLite sorts NULLs last in a DESC
        // order, so they come at the end.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BloodPressure entry = new BloodPressure();
                // The id column comes back as text and is parsed to int.
                entry.SetId(Integer.parseInt(cursor.getString(0)));
                entry.SetHeartrate(cursor.getString(1));
                entry.SetSystolic(cursor.getString(2));
                entry.Setdiastolic(cursor.getString(3));
                entry.SetDateTime(cursor.getString(4));
                // Index 5, the stamp, is skipped; indexes 6 to 9 depend on the column order set in
                // onCreate and onUpgrade.
                entry.SetHeight(cursor.getString(6));
                entry.SetHeightUnit(cursor.getString(7));
                entry.SetWeight(cursor.getString(8));
                entry.SetWeightUnit(cursor.getString(9));
                // Adding entry to list
                bloodLogs.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return BP list
        return bloodLogs;
    }
    /**
     * The DELETE goes through rawQuery. A DELETE yields no result rows, so moveToFirst returns
     * false, the loop does not run, and the sorted list comes back empty.
     */
    public List<BloodPressure> DeleteAllBpLogs() {
        List<BloodPressure> bloodLogs = new ArrayList<BloodPressure>();
        // Delete All Query
        String selectQuery = "DELETE " + " FROM " + TABLE_BP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BloodPressure en = new BloodPressure();
                en.SetId(Integer.parseInt(cursor.getString(0)));
                en.SetHeartrate(cursor.getString(1));
                en.SetSystolic(cursor.getString(2));
                en.Setdiastolic(cursor.getString(3));
                en.SetDateTime(cursor.getString(4));
                en.SetHeight(cursor.getString(6));
                en.SetHeightUnit(cursor.getString(7));
                en.SetWeight(cursor.getString(8));
                en.SetWeightUnit(cursor.getString(9));
                // Adding entry to list
                bloodLogs.add(en);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return BP list
        Collections.sort(bloodLogs, new CustomComparator());
        return bloodLogs;
    }
    /**
     * Orders by the raw date-time text. With "dd/MM/yyyy" first, the day-of-month digits decide
     * the order before month or year.
     */
    public class CustomComparator implements Comparator<BloodPressure> {
        @Override
        public int compare(BloodPressure o1, BloodPressure o2) {
            return o1.GetDateTime().compareTo(o2.GetDateTime());
        }
    }
    public BloodPressure GetHighestWorst()
    {
        List<BloodPressure> bloodLogs = GetAllBpLogs();
        BloodPressure[] data=new BloodPressure[bloodLogs.size()];

        bloodLogs.toArray(data);

        // Starts from a placeholder built from "0" values and replaces it only on a strictly
        // higher systolic. Ties keep the earlier, newer entry in the newest-first list, and an
        // empty log returns the placeholder.
        BloodPressure highestsys=new BloodPressure("0","0","0");
        for(int t=0;t<bloodLogs.size();t++)
        {
            int sys=Integer.parseInt(data[t].GetSystolic());
            if (sys>Integer.parseInt(highestsys.GetSystolic()))
            {
                highestsys=data[t];
            }

        }
        return highestsys;
    }
    public BloodPressure GetLowest()
    {
        List<BloodPressure> bloodLogs = GetAllBpLogs();
        BloodPressure[] data=new BloodPressure[bloodLogs.size()];

        bloodLogs.toArray(data);

        // Starts from a placeholder built from "301" values, so only a systolic below 301 replaces
        // it. Ties keep the earlier, newer entry, and an empty log, or one where every systolic is
        // 301 or more, returns the placeholder.
        BloodPressure lowestsys=new BloodPressure("301","301","301");
        for(int t=0;t<bloodLogs.size();t++)
        {
            int sys=Integer.parseInt(data[t].GetSystolic());
            if (sys<Integer.parseInt(lowestsys.GetSystolic()))
            {
                lowestsys=data[t];
            }

        }
        return lowestsys;
    }
    public BloodPressure GetBest()
    {
        List<BloodPressure> bloodLogs = GetAllBpLogs();
        BloodPressure[] data=new BloodPressure[bloodLogs.size()];

        bloodLogs.toArray(data);

        BloodPressure bestMatch=null;
        for(int t=0;t<bloodLogs.size();t++)
        {
            int sys=Integer.parseInt(data[t].GetSystolic());
            int dia=Integer.parseInt(data[t].Getdiastolic());
            // All bounds are exclusive: systolic 111 to 125 and diastolic 76 to 84, so 120/80
            // matches and 110/80 does not. On booleans, the non-short-circuit & gives the same
            // result as &&. Each later match overwrites bestMatch, so the oldest matching reading
            // in the newest-first list wins, and no match returns null.
            if (sys>110 && sys<126 & dia>75 & dia<85)
            {
                bestMatch=data[t];
            }

        }
        return bestMatch;
    }
    /**
     * Averages the whole list with no date filter and stamps the result with the current time. An
     * empty list gives "0" in every field through the NaN-to-int cast.
     */
    public BloodPressure GetAverage(List<BloodPressure> bps)
    {
        double heart=0,sys=0,dia=0;
        int count=0;
        String result1 = "",result2 = "",result3="";

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        for(BloodPressure bp:bps)
        {


                heart+=Double.parseDouble(bp.GetHeartrate());
                sys+=Double.parseDouble(bp.GetSystolic());
                dia+=Double.parseDouble(bp.Getdiastolic());
                count=count+1;


        }

        result1=String.valueOf((int)(heart/count));
        result2=String.valueOf((int)(sys/count));
        result3=String.valueOf((int)(dia/count));
        return new BloodPressure(result1,result2,result3,sdf.format(new Date()));


    }
    // Updating blood values
    public int updateBloodpressure(BloodPressure bloodPressure) {
        // Rewrites only heartrate, systolic, diastolic and datetime for the row whose id matches,
        // and returns the number of rows changed, which is 0 when no id matches.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_HEARTRATE, bloodPressure.GetHeartrate());
        values.put(KEY_SYS, bloodPressure.GetSystolic());
        values.put(KEY_DIA, bloodPressure.Getdiastolic());
        values.put(KEY_DATETIME, bloodPressure.GetDateTime());

        return db.update(TABLE_BP, values, KEY_ID + " = ?",
                new String[] { String.valueOf(bloodPressure.GetId()) });

    }
    /**
     * Matches on the id alone; the object's other fields play no part.
     */
    public void deleteBloodpressure(BloodPressure bloodPressure) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BP, KEY_ID + " = ?",
                new String[] { String.valueOf(bloodPressure.GetId()) });
        db.close();

    }
    // Getting log count

    public int getLogCount() {
        // Counts rows through a cursor over a full SELECT; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_BP;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }
    /**
     * Like the day and month filters above, this compares both month and year, here against the
     * current date.
     */
    public List<BloodPressure> getAllthisMonth() {
        List<BloodPressure> allEntries = GetAllBpLogs();
        List<BloodPressure>monthEntries=new ArrayList<BloodPressure>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date d=null;
        for (BloodPressure b:allEntries)
        {
            try {
                d=sdf.parse(b.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            if(isDateInCurrentMonth(d))
            {
                monthEntries.add(b);
            }
        }
        return monthEntries;
    }
    /**
     * Keeps entries whose parsed date falls in the current week as isDateInCurrentWeek defines it,
     * skipping entries that do not parse; the newest-first order is kept.
     */
    public List<BloodPressure> getAllthisWeek() {
        List<BloodPressure> allEntries = GetAllBpLogs();
        List<BloodPressure>weekEntries=new ArrayList<BloodPressure>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date d=null;
        for (BloodPressure b:allEntries)
        {
            try {
                d=sdf.parse(b.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            if(isDateInCurrentWeek(d))
            {
                weekEntries.add(b);
            }
        }
        return weekEntries;
    }
    /**
     * Compares month and year in the default time zone. Calendar.MONTH is 0-based on both sides,
     * so they line up.
     */
    public static boolean isDateInCurrentMonth(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        if(currentMonth == month && currentYear == year)
        {
            return true;
        }
        return false;
    }
    public static boolean isDateInCurrentWeek(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        // The week starts on the default locale's first day of week, so the week boundaries
        // depend on the locale. Both dates move to the first day of their week, and that day's
        // year and day of year name the week, also when it spans New Year.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        int currentWeek = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        int week = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);

        if(currentWeek == week && currentYear == year)
        {
            return true;
        }
        return false;
    }

}
