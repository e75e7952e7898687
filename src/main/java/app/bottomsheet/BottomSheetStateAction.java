/*
 * Moves a bottom sheet to a fixed state when run as a view predicate: the behavior and target
 * state are set at construction, and the view passed to perform is not read.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateAction implements ViewPredicate {
    /**
     * Passes the stored target state to behavior.setState and always reports true.
     */
    @Override
    public final boolean perform(View view) {
        behavior.setState(targetState);
        return true;
    }
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BottomSheetStateAction(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }
}
