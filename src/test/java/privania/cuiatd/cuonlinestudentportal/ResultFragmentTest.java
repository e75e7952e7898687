/*
 * Two tests log in, open the Result screen from the menu and read what it shows through
 * ShownTexts. For a student with four course rows, one test checks the semester header (semester,
 * CGPA, GPA and status) and each row's course code and letter grade, in row order. For a student
 * with no results, the other test checks for the toast and that the semester label keeps only its
 * prefix.
 */
package privania.cuiatd.cuonlinestudentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The semester header and one row per course. */
@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    @Test
    public void resultShowsHeaderFromLastRowAndOneRowPerCourse() {
        ResultFragment result = (ResultFragment) openFromMenu(logIn(STUDENT, PASSWORD), "Result");
        // The rows arrive after the screen opens, so the checks below wait until all four are laid
        // out; reading earlier would give fewer rows.
        assertTrue(waitUntil(() -> result.recyclerView.getChildCount() == 4));
        View view = result.getView();
        // The stand-in's last row is FA20's.
        assertEquals(Arrays.asList("Semester: Fall 2020"), ShownTexts.of(view, R.id.tvSemesterSession));
        assertEquals(Arrays.asList("CGPA: 3.42"), ShownTexts.of(view, R.id.tvCgpa));
        assertEquals(Arrays.asList("GPA: 3.33"), ShownTexts.of(view, R.id.tvSemGpa));
        assertEquals(Arrays.asList("Status: Good"), ShownTexts.of(view, R.id.tvScholisticStatus));
        // ShownTexts lists views in layout order, so this also checks the rows keep the order the
        // results came in, not just which courses appear.
        assertEquals(Arrays.asList("CSC001", "MTH001", "CSC002", "HUM001"), ShownTexts.of(view, R.id.tvcourseNoResult));
        assertEquals(Arrays.asList("A", "B-", "B+", "A-"), ShownTexts.of(view, R.id.textViewLGResult));
    }

    @Test
    public void studentWithoutResultsGetsToast() {
        ResultFragment result = (ResultFragment) openFromMenu(logIn(OTHER_STUDENT, OTHER_PASSWORD), "Result");
        assertTrue(waitUntil(() -> "No Result added yet!".equals(ShadowToast.getTextOfLatestToast())));
        // A label holding just "Semester: " means nothing was appended to it, because there was no
        // row to take the header from.
        assertEquals(Arrays.asList("Semester: "), ShownTexts.of(result.getView(), R.id.tvSemesterSession));
    }
}
