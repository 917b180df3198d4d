// Stand-in for MPAndroidChart, which no registry here serves: it only holds what the app gives it and draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import java.util.List;

/**
 * Only stores the entries, label and styling; MPAndroidChart's data set also works out the
 * entries' value ranges, which this stub does not.
 */
public class BarDataSet {
    private final List<BarEntry> values;
    private final String label;
    private int color, valueTextColor;
    private IValueFormatter valueFormatter;
    private boolean highlightEnabled = true, drawValues = true;

    public BarDataSet(List<BarEntry> values, String label) { this.values = values; this.label = label; }

    public List<BarEntry> getValues() { return values; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public IValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
