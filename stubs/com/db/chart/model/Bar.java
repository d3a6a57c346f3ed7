// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.model;

public class Bar extends ChartEntry {
    public Bar(String label, float value) {
        super(label, value);
    }
}
