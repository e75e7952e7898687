// Stand-in for MPAndroidChart's BarData (the library is not served here): bar data sets and the
// bar width, a fraction of one x step.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.5f;

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
