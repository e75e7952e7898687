// Stand-in for MPAndroidChart's PercentFormatter (the library is not served here): it only keeps
// the chart it formats for; the stand-in charts draw no value labels.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter {
    public final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }
}
