// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.model;

import android.graphics.Color;

import com.db.chart.util.Tools;

public class LineSet extends ChartSet {
    private int color = Color.BLACK;
    private float thickness = Tools.fromDpToPx(4);
    private float[] dashIntervals;
    private int[] gradientColors;
    private float[] gradientPositions;
    private int dotsColor = Color.BLACK;
    private int dotsStrokeColor = Color.TRANSPARENT;
    private float dotsRadius;

    public LineSet addPoint(String label, float value) {
        addEntry(new ChartEntry(label, value));
        return this;
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    /** Dash on/off lengths in pixels, or null for a solid line. */
    public LineSet setDashed(float[] intervals) {
        this.dashIntervals = intervals;
        return this;
    }

    /** Fill under the line, colors from the chart top to its bottom; positions may be null. */
    public LineSet setGradientFill(int[] colors, float[] positions) {
        this.gradientColors = colors;
        this.gradientPositions = positions;
        return this;
    }

    public LineSet setDotsColor(int color) {
        this.dotsColor = color;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        this.dotsStrokeColor = color;
        return this;
    }

    /** Dots are drawn only when the radius is above 0 (the default is 0). */
    public LineSet setDotsRadius(float radius) {
        this.dotsRadius = radius;
        return this;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public float[] getDashed() {
        return dashIntervals;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }

    public float getDotsRadius() {
        return dotsRadius;
    }
}
