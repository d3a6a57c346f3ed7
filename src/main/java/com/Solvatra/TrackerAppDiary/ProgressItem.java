package com.Solvatra.TrackerAppDiary;

/**
 * One coloured segment of CustomSeekBar: its colour and its relative weight, set by adjustRanges.
 */
public class ProgressItem {
    public int color;
    public float progressItemPercentage;
}
