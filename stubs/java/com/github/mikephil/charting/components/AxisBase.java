// Stand-in for MPAndroidChart, which no registry here serves: it only holds what the app gives it and draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Only stores axis settings; this stub's setLabelCount keeps any count, whereas MPAndroidChart
 * clamps it to between 2 and 25.
 */
public class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels, drawGridLines = true, drawAxisLine = true, drawLabels = true;
    private int axisLineColor;

    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    public int getLabelCount() { return labelCount; }
    public void setLabelCount(int count) { labelCount = count; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
}
