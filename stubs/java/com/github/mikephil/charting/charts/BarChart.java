// Stand-in for MPAndroidChart's BarChart (the library is not served here): a plain renderer that
// draws each entry of each data set as a bar in the set's colour, its height by value against the
// left y axis range, at its x position.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BarData data = getData();
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float min = axisLeft.getAxisMinimum();
        float max = Float.isNaN(axisLeft.getAxisMaximum()) ? maxY : axisLeft.getAxisMaximum();
        if (minX > maxX || max <= min) {
            return;
        }
        // One x step a position, the bars centred on theirs
        float step = getWidth() / (maxX - minX + 1);
        float half = data.getBarWidth() * step / 2;
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            for (BarEntry entry : set.getEntries()) {
                float centre = (entry.getX() - minX + 0.5f) * step;
                float top = getHeight() * (1 - (entry.getY() - min) / (max - min));
                canvas.drawRect(centre - half, top, centre + half, getHeight(), paint);
            }
        }
    }
}
