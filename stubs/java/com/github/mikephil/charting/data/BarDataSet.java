// Stand-in for MPAndroidChart's BarDataSet (the library is not served here): the bars of one label.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(String label, List<BarEntry> entries) {
        super(label, entries);
    }
}
