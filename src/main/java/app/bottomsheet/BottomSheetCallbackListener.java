/*
 * Holds a bottom sheet behavior and a settling flag for the state tracker's listener interface;
 * the shown code only stores both values.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCallbackListener implements StateTracker.StateListener {
    public final BottomSheetBehavior behavior;
    public final boolean settling;

    public BottomSheetCallbackListener(BottomSheetBehavior behavior, boolean settling) {
        this.behavior = behavior;
        this.settling = settling;
    }
}
