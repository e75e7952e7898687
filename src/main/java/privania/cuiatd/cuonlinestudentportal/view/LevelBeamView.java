package privania.cuiatd.cuonlinestudentportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip beside a menu row that marks its level in the menu.
 */
public class LevelBeamView extends View {
    public LevelBeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
