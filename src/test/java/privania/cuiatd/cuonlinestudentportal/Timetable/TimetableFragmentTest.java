/*
 * Two tests open the Timetable screen from the menu, which has a tab row and a ViewPager2 of day
 * pages. For a student with classes, one test waits for three tabs and a bound first page, then
 * reads Monday's title, time slots and rooms. It then selects the third tab and reads Wednesday's
 * page. For a student with no courses, the other test expects a toast, an empty pager adapter and
 * no tabs.
 */
package privania.cuiatd.cuonlinestudentportal.Timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import privania.cuiatd.cuonlinestudentportal.R;
import privania.cuiatd.cuonlinestudentportal.ShownTexts;

/** One tab and page a day, each page with that day's classes. */
@RunWith(RobolectricTestRunner.class)
public class TimetableFragmentTest {

    @Test
    public void timetableShowsOnePagePerDayWithItsClasses() {
        View view = openFromMenu(logIn(STUDENT, PASSWORD), "Timetable").getView();
        TabLayout tabs = view.findViewById(R.id.tablayout);
        // The ViewPager2's first child is its inner RecyclerView, and each page is one of its
        // items. Its layout manager returns a page view only once that page is laid out.
        RecyclerView pages = (RecyclerView) ((ViewPager2) view.findViewById(R.id.viewPager)).getChildAt(0);
        // Both the tabs and page 0 fill in after the data arrives, so the wait covers both;
        // otherwise findViewByPosition could return null below.
        assertTrue(waitUntil(() -> tabs.getTabCount() == 3 && pages.getLayoutManager().findViewByPosition(0) != null));
        View monday = pages.getLayoutManager().findViewByPosition(0);
        assertEquals(Arrays.asList("Monday"), ShownTexts.of(monday, R.id.tvDayTitle));
        assertEquals(Arrays.asList("08:30-10:00", "10:00-11:30"), ShownTexts.of(monday, R.id.tvSlot));
        assertEquals(Arrays.asList("A-101", "B-202"), ShownTexts.of(monday, R.id.tvRoom));

        // The test expects that selecting tab index 2 makes the pager lay out page 2. It waits for
        // that page, since the page need not exist before the tab is selected.
        tabs.getTabAt(2).select();
        assertTrue(waitUntil(() -> pages.getLayoutManager().findViewByPosition(2) != null));
        View wednesday = pages.getLayoutManager().findViewByPosition(2);
        assertEquals(Arrays.asList("Wednesday"), ShownTexts.of(wednesday, R.id.tvDayTitle));
        assertEquals(Arrays.asList("Lab-1"), ShownTexts.of(wednesday, R.id.tvRoom));
    }

    @Test
    public void emptyTimetableShowsToastAndNoPages() {
        View view = openFromMenu(logIn(OTHER_STUDENT, OTHER_PASSWORD), "Timetable").getView();
        assertTrue(waitUntil(() -> "No Course Registered!".equals(ShadowToast.getTextOfLatestToast())));
        // It checks the adapter's item count rather than laid-out children, so a page that was
        // never drawn cannot pass as an empty one.
        assertEquals(0, ((ViewPager2) view.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        assertEquals(0, ((TabLayout) view.findViewById(R.id.tablayout)).getTabCount());
    }
}
