/*
 * Robolectric tests for the two bottom-sheet helpers. One test runs the state action on a plain
 * view and checks that the behavior reports the new state. The other feeds a fixed animator value
 * to the animator listener and reads the behavior's private shape drawable by reflection to see
 * the interpolation it set. It then runs the same listener on a behavior with no shape, where the
 * call must not throw.
 */
package app.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetTest {
    /**
     * A Material Components theme lets the behavior's attribute constructor resolve the shape
     * appearance style.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light);

    @Test
    public void stateActionSetsTheBehaviorState() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        // perform must report true and set the state even though the behavior is not attached to
        // any view.
        assertTrue(new BottomSheetStateAction(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(new View(context)));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void animatorSetsTheShapeInterpolationWhenTheBehaviorHasAShape() throws Exception {
        // Start and end are both 0.25, so the animated value is 0.25 at any fraction, and setting
        // the fraction to 1 only fixes the current value.
        ValueAnimator animator = ValueAnimator.ofFloat(0.25f, 0.25f);
        animator.setCurrentFraction(1f);
        // Only a behavior built with a shapeAppearance attribute has a shape drawable for the
        // listener to update.
        BottomSheetBehavior<View> shaped = new BottomSheetBehavior<>(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shapeAppearance, "@style/ShapeAppearance.MaterialComponents.LargeComponent").build());
        new BottomSheetAnimatorListener(shaped).onAnimationUpdate(animator);
        // The drawable is a private field, so reflection is the only way this test reads the
        // interpolation back.
        Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
        field.setAccessible(true);
        assertEquals(0.25f, ((MaterialShapeDrawable) field.get(shaped)).getInterpolation(), 0f);
        // Without a shape drawable there is nothing to change, and nothing fails.
        new BottomSheetAnimatorListener(new BottomSheetBehavior<>()).onAnimationUpdate(animator);
    }
}
