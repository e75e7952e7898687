/*
 * Tests for the Class Proceedings screens. A course list opens one course's screen, which shows
 * the course's figures, a pie ring of attendance and one row per class. The tall-screen qualifier
 * (h2000dp) gives the lists room to lay out every row at once, since the child-count waits count
 * only laid-out rows. One test checks the figures, the class rows and the ring's values and
 * colours on both sides of the 80 boundary. The other removes a course screen before its answer
 * comes and checks that the progress dialog is not showing afterwards.
 */
package privania.cuiatd.cuonlinestudentportal.ui.classproceedings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.attendance.ClassProceedingFragment;
import privania.cuiatd.cuonlinestudentportal.MainActivity;
import privania.cuiatd.cuonlinestudentportal.R;
import privania.cuiatd.cuonlinestudentportal.ShownTexts;

/** The course list, then one course's attendance ring and its classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassProceedingsFragmentTest {

    /**
     * Needs a logged-in student whose list has exactly three courses. It opens the list, clicks
     * the row at this position, and waits until the container holds a ClassProceedingFragment
     * before returning that fragment.
     */
    private static ClassProceedingFragment tapCourse(MainActivity activity, int position) {
        ClassProceedingsFragment list = (ClassProceedingsFragment) openFromMenu(activity, "Class Proceedings");
        assertTrue(waitUntil(() -> list.recyclerView.getChildCount() == 3));
        list.recyclerView.getChildAt(position).performClick();
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.relativeLayoutFragmentClassProceedings) instanceof ClassProceedingFragment));
        return (ClassProceedingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.relativeLayoutFragmentClassProceedings);
    }

    @Test
    public void courseShowsItsFiguresRingRedUnder80AndClassesGreenFrom80() {
        MainActivity activity = logIn(STUDENT, PASSWORD);
        ClassProceedingFragment course = tapCourse(activity, 0);
        View screen = course.getView();
        assertTrue(waitUntil(() -> course.proceedingList.getChildCount() == 6));
        // Each of these ids appears once in the course header, so get(0) takes the header's value.
        // It would throw if the header were hidden.
        assertEquals(Arrays.asList("Introduction to Stubbing", "Mr. Mock Teacherson", "6", "4", "2"),
                Arrays.asList(ShownTexts.of(screen, R.id.tvCourse).get(0), ShownTexts.of(screen, R.id.tvFaculty).get(0),
                        ShownTexts.of(screen, R.id.tvTotalClasses).get(0), ShownTexts.of(screen, R.id.tvPresents).get(0),
                        ShownTexts.of(screen, R.id.tvAbsents).get(0)));
        assertEquals(Arrays.asList("P", "P", "A", "P", "A", "P"), ShownTexts.of(screen, R.id.textViewStatusCP));
        // Index 2 is the third class row, the first one marked A in the status list above.
        assertEquals("2020-09-14", ShownTexts.of(screen, R.id.textViewDateCP).get(2));

        // 4 of 6 is cut to 66: the ring is 66 and the rest, the attended part red
        IPieDataSet ring = course.pieChart.getData().getDataSets().get(0);
        // Attendance is 4 / 6 × 100 = 66.67, and 66 shows that the value is cut, not rounded.
        assertEquals(66f, ring.getEntries().get(0).getY(), 0f);
        // The second slice is 100 − 66 = 34, so the two slices add up to 100.
        assertEquals(34f, ring.getEntries().get(1).getY(), 0f);
        // 66 is under 80, so the attended slice is red. The remaining slice is white.
        assertEquals(Color.RED, ring.getColor(0));
        assertEquals(Color.WHITE, ring.getColor(1));
        assertEquals("66%", course.pieChart.getCenterText().toString());

        // 4 of 5 is exactly 80, which stays green
        ClassProceedingFragment other = tapCourse(activity, 1);
        // The second course has 4 / 5 = 80, which is not under 80, so the ring is green. Changing
        // the check to "80 or above is red" would fail here.
        assertEquals(Color.GREEN, other.pieChart.getData().getDataSets().get(0).getColor(0));
        assertEquals("80%", other.pieChart.getCenterText().toString());
    }

    @Test
    public void courseLeftBeforeItsEmptyAnswerDropsTheAnswerAndTheDialog() {
        MainActivity activity = logIn(OTHER_STUDENT, OTHER_PASSWORD);
        ClassProceedingsFragment list = (ClassProceedingsFragment) openFromMenu(activity, "Class Proceedings");
        assertTrue(waitUntil(() -> list.recyclerView.getChildCount() == 2));
        list.recyclerView.getChildAt(1).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // This makes the click's fragment change take effect, so findFragmentById returns the new
        // course screen rather than the list.
        fragments.executePendingTransactions();
        ClassProceedingFragment course = (ClassProceedingFragment) fragments.findFragmentById(R.id.relativeLayoutFragmentClassProceedings);

        // commitNow removes the screen right away, before awaitRequests lets the pending answer
        // come in.
        fragments.beginTransaction().remove(course).commitNow();
        awaitRequests();
        assertFalse(course.progressDialog.isShowing());
    }
}
