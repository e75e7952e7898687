package app.bottomsheet;

import android.view.View;

/** An action run on a view that reports whether it was handled. */
public interface ViewPredicate {
    boolean perform(View view);
}
