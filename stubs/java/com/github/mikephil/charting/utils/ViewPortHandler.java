// Stand-in for MPAndroidChart, which no registry here serves: it only holds what the app gives it and draws nothing.
package com.github.mikephil.charting.utils;

/** The chart's drawing area; nothing is drawn here, so it holds nothing. */
public class ViewPortHandler {}
