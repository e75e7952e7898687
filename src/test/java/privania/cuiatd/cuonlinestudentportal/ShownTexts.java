/*
 * Walks a view tree depth first, each parent before its children in child order, and collects the
 * text of every shown TextView that has the given id. Tests use it to read views repeated across
 * list rows in the order they are laid out.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The texts that the shown views with one id hold, in the order they are laid out. */
public final class ShownTexts {
    private ShownTexts() {
    }

    public static List<String> of(View root, int id) {
        // An empty list, not null, comes back when no shown view has the id.
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, or when the view is not
        // attached to a window, so texts in hidden rows or pages are left out.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Hidden groups are still walked, but their children fail the isShown test above.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
