// Stand-in for MPAndroidChart's YAxis (the library is not served here): the value range the bars
// are measured against. An unset maximum means the largest value shown.
package com.github.mikephil.charting.components;

public class YAxis {
    private float axisMinimum = 0f;
    private float axisMaximum = Float.NaN;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
