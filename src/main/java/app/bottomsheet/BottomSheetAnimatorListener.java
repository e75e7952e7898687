package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Copies the animated float into the state only when it differs, so repeated values cause no
     * redraw. Does nothing when the behavior has no shape drawable.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        MaterialShapeDrawable materialShapeDrawable = shapeDrawable();
        if (materialShapeDrawable != null) {
            if (materialShapeDrawable.getInterpolation() != floatValue) {
                materialShapeDrawable.setInterpolation(floatValue);
            }
        }
    }

    /** The behavior's own shape drawable, which the served behavior keeps private. */
    private MaterialShapeDrawable shapeDrawable() {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
            field.setAccessible(true);
            return (MaterialShapeDrawable) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        behavior = bottomSheetBehavior;
    }

}
