// Stand-in for MPAndroidChart's IDataSet (the library is not served here): what a chart reads
// from any of its data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet {
    String getLabel();

    List<? extends Entry> getEntries();

    /** The colour at this index, the colours repeating when there are fewer than entries. */
    int getColor(int index);

    /** The sum of the entries' values, as of the last notifyDataSetChanged. */
    float getYValueSum();

    /** Recomputes what the set derives from its entries. */
    void notifyDataSetChanged();
}
