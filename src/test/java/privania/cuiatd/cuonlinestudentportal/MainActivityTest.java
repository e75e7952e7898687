/*
 * Checks MainActivity's drawer menu after a log-in. Tapping a group inserts its items right below
 * it, and a second tap removes them. Tapping an item shows its fragment and sets the screen title.
 */
package privania.cuiatd.cuonlinestudentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.multilevel.TreeNode;
import app.multilevel.DataItem;

/** The main screen's drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each menu entry is a TreeNode whose data is a DataItem, and the shown text is that item's
     * name.
     */
    private static String nameAt(ListView menu, int position) {
        return ((DataItem) ((TreeNode) menu.getItemAtPosition(position)).data).name;
    }

    @Test
    public void groupOpensToItsItemsAndClosesOnSecondTap() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        ListView menu = main.findViewById(R.id.menuList);
        assertEquals(5, menu.getCount());
        assertEquals("Academics", nameAt(menu, 1));

        tap(menu, 1);
        // Academics opens four items at positions 2 to 5. This pushes Notifications from position
        // 2 to 6.
        assertEquals(9, menu.getCount());
        assertEquals("Marks", nameAt(menu, 2));
        assertEquals("Timetable", nameAt(menu, 5));
        assertEquals("Notifications", nameAt(menu, 6));

        tap(menu, 1);
        // The second tap on the same group closes it, back to the five top-level entries.
        assertEquals(5, menu.getCount());
    }

    @Test
    public void tappedItemShowsItsScreen() {
        MainActivity main = logIn(STUDENT, PASSWORD);

        assertTrue(openFromMenu(main, "Result") instanceof ResultFragment);
        // The activity title follows the name of the chosen item.
        assertEquals("Result", main.getTitle().toString());
    }
}
