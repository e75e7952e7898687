// Stand-in for MPAndroidChart's Legend (the library is not served here): whether the chart shows
// a legend, and the shape of its colour marks. The stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE }

    private boolean enabled = true;
    private LegendForm form = LegendForm.SQUARE;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
