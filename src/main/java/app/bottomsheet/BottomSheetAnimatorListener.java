package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i4.f_2;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Copies the animated float into the state only when it differs, so repeated values cause no
     * redraw. Does nothing when behavior.i is null.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        f_2 materialShapeDrawable = behavior.i;
        if (materialShapeDrawable != null) {
            f_2.b_2 state = materialShapeDrawable.d;
            if (state.j != floatValue) {
                state.j = floatValue;
                materialShapeDrawable.h = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }

    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        behavior = bottomSheetBehavior;
    }

}
