/*
 * Robolectric tests that drive the four list adapters directly, without any RecyclerView. Each
 * test creates a holder against a FrameLayout parent, binds one position, and checks the text,
 * colour or visibility the adapter set. Several tests bind the same holder a second time to check
 * that a reused row drops values from its previous position.
 */
package app.attendance;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The row rules of the list adapters that the marks, result and class screens bind. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Creates a holder and binds it in one step, the way RecyclerView would, with view type 0.
     */
    private static <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, FrameLayout parent, int position) {
        H holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static int background(RecyclerView.ViewHolder holder) {
        // Assumes the adapter set the row background as a ColorDrawable. Any other drawable fails
        // with ClassCastException.
        return ((ColorDrawable) holder.itemView.getBackground()).getColor();
    }

    @Test
    public void classProceedingShowsPresentOnlyForExactlyOneAndStripesRows() {
        ArrayList<List<String>> rows = new ArrayList<>(Arrays.asList(
                Arrays.asList("1", "2020-02-03", "Intro", "1"),
                Arrays.asList("2", "2020-02-05", "Loops", " 1")));
        ClassProceedingAdapter adapter = new ClassProceedingAdapter(rows);

        ClassProceedingAdapter.ProceedingViewHolder first = bind(adapter, parent, 0);
        assertEquals("P", first.statusView.getText().toString());
        assertEquals(Color.parseColor("#4CAF50"), first.statusView.getCurrentTextColor());
        // Position 0 gets the grey stripe and position 1 gets white, so rows alternate by index.
        assertEquals(Color.parseColor("#F3F3F3"), background(first));
        assertEquals("Intro", first.topicsView.getText().toString());

        ClassProceedingAdapter.ProceedingViewHolder second = bind(adapter, parent, 1);
        assertEquals("A", second.statusView.getText().toString());
        assertEquals(Color.RED, second.statusView.getCurrentTextColor());
        assertEquals(Color.WHITE, background(second));
    }

    @Test
    public void marksRowRoundsPercentHalfUpAndARecycledRowTakesTheEmptyDate() {
        ArrayList<List<String>> rows = new ArrayList<>(Arrays.asList(
                Arrays.asList("", "", "Total", "30.0", "23.0", "76.66666666666667"),
                Arrays.asList("2", "d", "t", "2", "1.33", "66.5")));
        MarksDetailsAdapter adapter = new MarksDetailsAdapter(rows);

        assertEquals("77", bind(adapter, parent, 0).percentageView.getText().toString());
        MarksDetailsAdapter.MarksViewHolder row = bind(adapter, parent, 1);
        assertEquals("67", row.percentageView.getText().toString());
        // Rebinds the holder that showed date "d" to row 0, whose date is "". This checks that the
        // empty value overwrites the old text.
        adapter.onBindViewHolder(row, 0);
        assertEquals("", row.dateView.getText().toString());
    }

    @Test
    public void recycledEmptySectionRowIsShownForANonEmptySection() {
        SectionAdapter adapter = new SectionAdapter(new ArrayList<>(Arrays.asList(
                new MarksSection("Quiz Marks", new ArrayList<>()),
                new MarksSection("Final Marks", new ArrayList<>(Arrays.asList(Arrays.asList("1", "d", "t", "2", "1", "50.0")))))));
        SectionAdapter.SectionViewHolder section = bind(adapter, parent, 0);
        assertEquals(View.GONE, section.itemView.getVisibility());
        // The holder that was hidden for the empty section must become visible again when bound to
        // a non-empty one.
        adapter.onBindViewHolder(section, 1);
        assertEquals(View.VISIBLE, section.itemView.getVisibility());
    }

    @Test
    public void resultRowDropsSpacesFromGradeOnly() {
        List<List<String>> rows = new ArrayList<>();
        // The grade "B +" contains a space. The other columns have none, except the name, which
        // must keep its spaces.
        rows.add(Arrays.asList("SP20", "CSC101", "Intro to ICT", "3", "78", "B +", "3.33"));
        ResultAdapter.ResultViewHolder holder = bind(new ResultAdapter(rows), parent, 0);

        assertEquals("B+", holder.gradeView.getText().toString());
        assertEquals("CSC101", holder.courseNoView.getText().toString());
        assertEquals("Intro to ICT", holder.courseNameView.getText().toString());
        assertEquals("3.33", holder.gradePointView.getText().toString());
    }
}
