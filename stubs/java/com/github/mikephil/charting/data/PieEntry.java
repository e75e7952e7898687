// Stand-in for MPAndroidChart's PieEntry (the library is not served here): one slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }
}
