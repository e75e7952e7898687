// Stand-in for MPAndroidChart's PieDataSet (the library is not served here): the slices of a ring,
// with the formatter its values are given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private PercentFormatter valueFormatter;

    public PieDataSet(List<PieEntry> entries) {
        super("", entries);
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }
}
