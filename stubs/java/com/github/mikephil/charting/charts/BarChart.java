// Stand-in for MPAndroidChart, which no registry here serves: it only holds what the app gives it and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * Stores what the app sets on a bar chart and draws nothing; MPAndroidChart's chart is a
 * ViewGroup, while this stub is a plain View.
 */
public class BarChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private String noDataText;
    private boolean drawValueAboveBar, highlightPerTapEnabled, doubleTapToZoomEnabled, pinchZoom, drawMarkers;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() { return description; }
    public ComponentBase getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; }
    public String getNoDataText() { return noDataText; }
    /**
     * The no-data text starts as null here, whereas MPAndroidChart starts it with a default
     * message.
     */
    public void setNoDataText(String text) { noDataText = text; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }

    /** Nothing is drawn, so there is nothing to recompute. */
    public void notifyDataSetChanged() {}
}
