/*
 * Carries one blood-pressure record between DatabaseHandler, the add forms and the Records list,
 * with every measurement held as a String and only the row id as an int. Each constructor sets a
 * different subset of the fields. The eight-argument one chains to the four-argument one before it
 * adds height, weight and their units. Any field a constructor leaves out stays null, and id stays
 * 0, so readers of the getters must allow for a missing date, height or weight.
 */
package com.Solvatra.TrackerAppDiary;

/**
 * One reading: heart rate, systolic and diastolic values, its "dd/MM/yyyy hh:mm aa" date-time and
 * the height and weight stored with it, all kept as text as in the "bplog" table.
 */
public class BloodPressure {
    /**
     * Stays 0 unless the five-argument constructor or SetId gives it a value. None of the
     * constructors that take height, weight or only the three values set it.
     */
    private int id;
    private String heartrate;
    private String systolic;
    private String diastolic;
    private String datetime;
    private String height;
    private String heightunit;
    private String weight;
    private String weightunit;

    public BloodPressure() {
    }

    public BloodPressure(int id, String heartrate, String systolic, String diastolic, String datetime) {
        this.id = id;
        this.heartrate = heartrate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.datetime = datetime;
    }

    public BloodPressure(String heartrate, String systolic, String diastolic, String datetime) {
        this.heartrate = heartrate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.datetime = datetime;
    }

    /**
     * Leaves the date-time and the body measurements null. ChartsAndScanTest builds readings this
     * way to feed the zone percentages, which need only the pressure values.
     */
    public BloodPressure(String heartrate, String systolic, String diastolic) {
        this.heartrate = heartrate;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public BloodPressure(String heartrate, String systolic, String diastolic, String datetime,
                         String height, String heightunit, String weight, String weightunit) {
        // Delegating here keeps the four reading fields assigned in one place, so the full form
        // cannot drift from the shorter one.
        this(heartrate, systolic, diastolic, datetime);
        this.height = height;
        this.heightunit = heightunit;
        this.weight = weight;
        this.weightunit = weightunit;
    }

    public int GetId() {
        return id;
    }

    public void SetId(int id) {
        this.id = id;
    }

    public String GetHeartrate() {
        return heartrate;
    }

    public void SetHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String GetSystolic() {
        return systolic;
    }

    public void SetSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String Getdiastolic() {
        return diastolic;
    }

    public void Setdiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String GetDateTime() {
        return datetime;
    }

    public void SetDateTime(String datetime) {
        this.datetime = datetime;
    }

    public String GetHeight() {
        return height;
    }

    public void SetHeight(String height) {
        this.height = height;
    }

    public String GetHeightUnit() {
        return heightunit;
    }

    public void SetHeightUnit(String heightunit) {
        this.heightunit = heightunit;
    }

    public String GetWeight() {
        return weight;
    }

    public void SetWeight(String weight) {
        this.weight = weight;
    }

    public String GetWeightUnit() {
        return weightunit;
    }

    public void SetWeightUnit(String weightunit) {
        this.weightunit = weightunit;
    }
}
