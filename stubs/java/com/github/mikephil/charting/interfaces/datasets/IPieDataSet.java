// Stand-in for MPAndroidChart's IPieDataSet (the library is not served here): a data set that a
// PieChart draws as slices.
package com.github.mikephil.charting.interfaces.datasets;

public interface IPieDataSet extends IDataSet {
}
