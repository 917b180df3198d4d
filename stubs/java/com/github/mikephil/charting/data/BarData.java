// Stand-in for MPAndroidChart, which no registry here serves: it only holds what the app gives it and draws nothing.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) { this.dataSets = Arrays.asList(dataSets); }

    public BarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    /** Nothing is drawn, so there is nothing to recompute. */
    public void notifyDataChanged() {}
}
