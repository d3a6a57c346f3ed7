// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.model;

import java.util.ArrayList;

/** Ordered entries drawn together by a chart view. */
public abstract class ChartSet {
    private final ArrayList<ChartEntry> entries = new ArrayList<>();

    public void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    public int size() {
        return entries.size();
    }

    public ChartEntry getEntry(int index) {
        return entries.get(index);
    }
}
