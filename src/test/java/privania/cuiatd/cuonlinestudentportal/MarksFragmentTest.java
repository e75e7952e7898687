/*
 * Checks the Marks screen after a log-in. The course list loads three courses, and tapping one
 * shows that course's marks in five sections, some ending in a total row. Back press removes the
 * details, and a course with no marks only shows a toast. The h2000dp qualifier makes the screen
 * tall enough for every row to be laid out as a view. The second test rebuilds the details view
 * and checks that no section is added twice.
 */
package privania.cuiatd.cuonlinestudentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The course list, then one course's marks in sections with their total rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MarksFragmentTest {

    @Test
    public void marksListsCoursesAndShowsACoursesMarksInSectionsWithTotals() {
        MainActivity activity = logIn(STUDENT, PASSWORD);
        MarksFragment marks = (MarksFragment) openFromMenu(activity, "Marks");
        // The list fills only after the portal answers, so its row count is polled rather than
        // read once.
        assertTrue(waitUntil(() -> marks.recyclerView.getChildCount() == 3));
        // Titles in the course list carry a trailing space. The course heading in the details has
        // none.
        assertEquals(Arrays.asList("Introduction to Stubbing ", "Imaginary Calculus ", "Placeholder Writing "),
                ShownTexts.of(marks.getView(), R.id.tvTitle));

        marks.recyclerView.getChildAt(0).performClick();
        View screen = activity.getWindow().getDecorView();
        // Five section headers show that the details for the first course have loaded.
        assertTrue(waitUntil(() -> ShownTexts.of(screen, R.id.sectionNameTextView).size() == 5));
        assertEquals(Arrays.asList("Introduction to Stubbing"), ShownTexts.of(screen, R.id.tvCourse));
        assertEquals(Arrays.asList("Assignment Marks", "Quiz Marks", "Sessional Marks", "Mid Term Marks",
                "Quiz/Assignment"), ShownTexts.of(screen, R.id.sectionNameTextView));
        // Rows 0-2 are the assignment section: 8/10, 15/20 and their total row (weighted 23/30).
        List<String> topics = ShownTexts.of(screen, R.id.tvTopics);
        assertEquals(Arrays.asList("Assignment 1", "Assignment 2", "Total"), topics.subList(0, 3));
        assertEquals("30.0", ShownTexts.of(screen, R.id.tvTotal).get(2));
        assertEquals("23.0", ShownTexts.of(screen, R.id.tvObtained).get(2));
        // 10 + 20 = 30 in total and 8 + 15 = 23 obtained. 23 / 30 is 76.7 percent, which is shown
        // rounded as 77.
        assertEquals("77", ShownTexts.of(screen, R.id.tvPercentageMarks).get(2));
        // S1 (12/15) and S2 (10/15) share the sessional total; mid term gets no total row.
        assertEquals(Arrays.asList("Sessional 1", "Sessional 2", "Total", "Mid Term"), topics.subList(6, 10));
        // Row 8 is the sessional total, 12 + 10 = 22. The quiz section fills rows 3 to 5.
        assertEquals("22.0", ShownTexts.of(screen, R.id.tvObtained).get(8));

        activity.onBackPressed();
        // Back press removes the details, so no section headers remain before the third course is
        // tapped.
        assertTrue(waitUntil(() -> ShownTexts.of(screen, R.id.sectionNameTextView).isEmpty()));
        marks.recyclerView.getChildAt(2).performClick();
        // The third course has no marks, so only the toast appears.
        assertTrue(waitUntil(() -> "No Marks added yet!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rebuiltMarksViewShowsEachSectionOnce() {
        MainActivity activity = logIn(STUDENT, PASSWORD);
        MarksFragment marks = (MarksFragment) openFromMenu(activity, "Marks");
        assertTrue(waitUntil(() -> marks.recyclerView.getChildCount() == 3));
        marks.recyclerView.getChildAt(0).performClick();
        View screen = activity.getWindow().getDecorView();
        assertTrue(waitUntil(() -> ShownTexts.of(screen, R.id.sectionNameTextView).size() == 5));

        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and reattaching with commitNow destroys and recreates the details view at
        // once, while the same fragment instance is kept.
        Fragment details = fragments.findFragmentById(R.id.relativeLayoutFragmentCourses);
        fragments.beginTransaction().detach(details).commitNow();
        fragments.beginTransaction().attach(details).commitNow();
        // Waits for any request the rebuilt view starts before the headers are counted.
        awaitRequests();
        // Still five headers, not ten: the rebuilt view does not append its sections to ones
        // already held.
        assertEquals(5, ShownTexts.of(screen, R.id.sectionNameTextView).size());
    }
}
