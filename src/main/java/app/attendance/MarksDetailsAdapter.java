/*
 * Binds marks entries, each a list of strings, to rows of a nested RecyclerView; SectionAdapter
 * creates one per section. Rows are read by index: 1 date, 2 topics, 3 total, 4 obtained and 5
 * percentage, so each needs at least six entries; index 0 is not shown. Backgrounds alternate
 * between light grey and white.
 */
package app.attendance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.List;

public final class MarksDetailsAdapter extends RecyclerView.Adapter<MarksDetailsAdapter.MarksViewHolder> {
    public final List<List<String>> marksRows;

    public MarksDetailsAdapter(List<List<String>> rows) {
        this.marksRows = rows;
    }

    @NonNull
    @Override
    public final MarksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_child_recycler_adapter_marks_details, parent, false);
        return new MarksViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull MarksViewHolder holder, int position) {
        holder.dateView.setText(marksRows.get(position).get(1));
        holder.topicsView.setText(marksRows.get(position).get(2));
        holder.totalView.setText(marksRows.get(position).get(3));
        holder.obtainedView.setText(marksRows.get(position).get(4));
        // Index 5 must parse as a double or binding throws NumberFormatException; it is shown
        // rounded to a whole number, so "66.67" becomes "67" and "40.0" becomes "40".
        holder.percentageView.setText(String.format("%.0f", Double.parseDouble(marksRows.get(position).get(5))));
        // Even positions are #F3F3F3 and odd ones #FFFFFF, set on the inner layout on every bind
        // since holders are reused.
        int color = Color.parseColor(position % 2 == 1 ? "#FFFFFF" : "#F3F3F3");
        holder.rowLayout.setBackgroundColor(color);
    }

    @Override
    public final int getItemCount() {
        return marksRows.size();
    }

    /**
     * Holds the row layout and five TextViews, found once when the row is inflated.
     */
    public final class MarksViewHolder extends RecyclerView.ViewHolder {
        public final androidx.appcompat.widget.LinearLayoutCompat rowLayout;
        public final TextView dateView;
        public final TextView topicsView;
        public final TextView totalView;
        public final TextView obtainedView;
        public final TextView percentageView;

        public MarksViewHolder(View view) {
            super(view);
            TextView textViewSerialNo = view.findViewById(R.id.textViewSerialNo);
            this.dateView = view.findViewById(R.id.tvDate);
            this.topicsView = view.findViewById(R.id.tvTopics);
            this.totalView = view.findViewById(R.id.tvTotal);
            this.obtainedView = view.findViewById(R.id.tvObtained);
            this.percentageView = view.findViewById(R.id.tvPercentageMarks);
            this.rowLayout = view.findViewById(R.id.marksRowLinearLayout);
        }
    }
}
