/*
 * Binds result rows, each a list of strings, to a RecyclerView, one course per row. Columns are
 * read by index: 1 course number, 2 name, 3 credits, 4 marks, 5 letter grade and 6 grade point, so
 * each row needs at least seven entries; index 0 is not displayed. Rows alternate grey and white.
 */
package app.attendance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.List;

public final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    public final List<List<String>> results;

    /**
     * Caches the six TextViews of one row so binding does no lookups.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView courseNoView;
        public final TextView courseNameView;
        public final TextView marksView;
        public final TextView gradeView;
        public final TextView gradePointView;
        public final TextView creditsView;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            this.courseNoView = itemView.findViewById(R.id.tvcourseNoResult);
            this.courseNameView = itemView.findViewById(R.id.tvCourseNameResult);
            this.marksView = itemView.findViewById(R.id.textViewMarksResult);
            this.gradeView = itemView.findViewById(R.id.textViewLGResult);
            this.gradePointView = itemView.findViewById(R.id.textViewGPResult);
            this.creditsView = itemView.findViewById(R.id.textViewCreditsResult);
        }
    }

    public ResultAdapter(List<List<String>> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public final ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        String color;
        // Odd positions are white and even ones #F3F3F3, so the first row is grey; recycled rows
        // are recoloured on every bind.
        if (position % 2 == 1) {
            color = "#FFFFFF";
        } else {
            color = "#F3F3F3";
        }
        holder.itemView.setBackgroundColor(Color.parseColor(color));
        holder.courseNoView.setText(results.get(position).get(1));
        holder.courseNameView.setText(results.get(position).get(2));
        // Indices do not follow the view order: credits come from index 3, before marks at 4.
        holder.creditsView.setText(results.get(position).get(3));
        holder.marksView.setText(results.get(position).get(4));
        // All spaces are removed from the grade, so "A -" shows as "A-" and " B+ " as "B+".
        String grade = results.get(position).get(5).replaceAll(" ", "");
        holder.gradeView.setText(grade);
        holder.gradePointView.setText(results.get(position).get(6));
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }
}
