// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.model;

import android.graphics.Color;

/** One labelled value of a set. */
public class ChartEntry {
    private final String label;
    private final float value;
    private int color = Color.BLACK;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public ChartEntry setColor(int color) {
        this.color = color;
        return this;
    }
}
