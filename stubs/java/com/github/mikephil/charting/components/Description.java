// Stand-in for MPAndroidChart's Description (the library is not served here): whether the chart
// shows its description; the stand-in charts have no description text to draw.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
