// Stand-in for MPAndroidChart's Utils (the library is not served here): the dp-to-pixel helper only.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /** Turns density-independent pixels into pixels of this screen. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
