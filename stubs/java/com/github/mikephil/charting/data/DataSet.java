// Stand-in for MPAndroidChart's DataSet (the library is not served here): a labelled list of
// entries with its colours and value text size.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet {
    private final String label;
    private final List<E> entries;
    private List<Integer> colors = new ArrayList<>();
    private float valueTextSize;
    private float yValueSum;

    protected DataSet(String label, List<E> entries) {
        this.label = label;
        this.entries = entries;
        colors.add(Color.GRAY);
        notifyDataSetChanged();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<E> getEntries() {
        return entries;
    }

    /** Replaces the colours with this one. */
    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** The size is given in dp and kept in pixels. */
    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public float getYValueSum() {
        return yValueSum;
    }

    @Override
    public void notifyDataSetChanged() {
        yValueSum = 0f;
        for (E entry : entries) {
            yValueSum += entry.getY();
        }
    }
}
