/*
 * Feeds a RecyclerView with course rows, each a list of strings, and turns a tap on a row into a
 * callback that carries its position. The adapter keeps the caller's list by reference, so rows
 * the caller adds appear once the RecyclerView rebinds. Each inflated row gets a CourseViewHolder,
 * which looks up its seven text views once. onBindViewHolder then fills them from row entries 0 to
 * 6, and the last three get a bold HTML label.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import util.TextConcat;

public final class CourseAdapter extends RecyclerView.Adapter {

    /**
     * Implemented by the screen that owns the list; it receives the tapped row's index into the
     * course list.
     */
    public interface OnCourseClickListener {
        void onCourseClick(int position);
    }

    public final OnCourseClickListener listener;
    /**
     * Each row must hold at least seven strings in this order: serial number, title, class,
     * teacher, total classes, presents, absents.
     */
    public final List<List<String>> courses;

    public final class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView serialNoView;
        public final TextView titleView;
        public final TextView classView;
        public final TextView teacherView;
        public final TextView totalClassesView;
        public final TextView presentsView;
        public final TextView absentsView;
        public final OnCourseClickListener listener;

        public CourseViewHolder(View itemView, OnCourseClickListener listener){
            super(itemView);
            this.serialNoView = itemView.findViewById(R.id.textViewSerialNo);
            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.classView = itemView.findViewById(R.id.tvClass);
            this.teacherView = itemView.findViewById(R.id.tvTeacher);
            this.totalClassesView = itemView.findViewById(R.id.tvTotalClasses);
            this.presentsView = itemView.findViewById(R.id.tvPresents);
            this.absentsView = itemView.findViewById(R.id.tvAbsents);

            // handling onclick event
            itemView.setOnClickListener(this);

            this.listener = listener;

        }
        @Override
        public void onClick(View v) {
            // The position is read when the tap happens rather than saved at bind time, so it
            // matches the row's current place in the adapter.
            this.listener.onCourseClick(getAdapterPosition());
        }
    }

    /**
     * The raw ArrayList is stored unchecked, so a row that is not a list of strings fails only
     * later, when it is bound.
     */
    public CourseAdapter(ArrayList courses, OnCourseClickListener listener) {
        this.listener = listener;
        this.courses = courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_courses_list, parent, false);

        return new CourseViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return this.courses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        List<List<String>> courseList = courses;

        // Entry 0 is the serial number the caller assigned, joined with ". " by TextConcat.concat.
        String courseNoString = TextConcat.concat(courseList.get(i).get(0), ". ");
        courseViewHolder.serialNoView.setText(courseNoString);

        String titleCourseString = TextConcat.concat(courseList.get(i).get(1), " ");
        courseViewHolder.titleView.setText(titleCourseString);

        String classCourseString = TextConcat.concat(courseList.get(i).get(2), " ");
        courseViewHolder.classView.setText(classCourseString);

        String teacherCourseString = TextConcat.concat(courseList.get(i).get(3), " ");
        courseViewHolder.teacherView.setText(teacherCourseString);

        // to make bold
        String totalClassesCourseString = "<b>Total Classes: </b>" + courseList.get(i).get(4) + " ";
        // Html.fromHtml renders the <b> tag, so for an entry of 30 the view shows "Total Classes:"
        // in bold, followed by 30.
        courseViewHolder.totalClassesView.setText(Html.fromHtml(totalClassesCourseString));

        String presentsCourseString = "<b>Presents: </b>" + courseList.get(i).get(5) + " ";
        courseViewHolder.presentsView.setText(Html.fromHtml(presentsCourseString));

        String absentsCourseString = "<b>Absents: </b>" + courseList.get(i).get(6) + " ";
        courseViewHolder.absentsView.setText(Html.fromHtml(absentsCourseString));
    }
}
