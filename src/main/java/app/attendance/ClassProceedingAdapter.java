/*
 * Binds attendance rows, each a list of strings, to a RecyclerView of class-proceeding lines. Each
 * row is read by index: 0 serial number, 1 date, 2 topics, 3 status code, so every row needs at
 * least four entries. Rows get alternating shades and a green "P" or red "A" status.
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

import java.util.ArrayList;
import java.util.List;

public final class ClassProceedingAdapter extends RecyclerView.Adapter<ClassProceedingAdapter.ProceedingViewHolder> {
    /**
     * Held by reference, not copied, so rows added to the caller's list appear once the adapter is
     * notified or reattached.
     */
    public final List<List<String>> attendanceRecords;

    public static final class ProceedingViewHolder extends RecyclerView.ViewHolder {
        public final TextView serialNo;
        public final TextView dateView;
        public final TextView topicsView;
        public final TextView statusView;

        public ProceedingViewHolder(@NonNull View view) {
            super(view);
            this.serialNo = (TextView) view.findViewById(R.id.textViewSerialNoCP);
            this.dateView = (TextView) view.findViewById(R.id.textViewDateCP);
            this.topicsView = (TextView) view.findViewById(R.id.textViewTopicsCP);
            this.statusView = (TextView) view.findViewById(R.id.textViewStatusCP);
        }
    }

    /**
     * The raw list is stored unchecked; its elements are cast to lists of strings only when a row
     * is bound.
     */
    public ClassProceedingAdapter(ArrayList records) {
        this.attendanceRecords = records;
    }

    @NonNull
    @Override
    public final ProceedingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_layout_class_proceeding, parent, false);
        return new ProceedingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ProceedingViewHolder holder, int position) {
        // Even positions get light grey and odd ones white: row 0 is #F3F3F3, row 1 #FFFFFF. Set
        // on every bind because recycled holders keep their previous colour.
        int color = Color.parseColor(position % 2 == 1 ? "#FFFFFF" : "#F3F3F3");
        holder.itemView.setBackgroundColor(color);
        holder.serialNo.setText(attendanceRecords.get(position).get(0));
        holder.dateView.setText(attendanceRecords.get(position).get(1));
        holder.topicsView.setText(attendanceRecords.get(position).get(2));
        String status;
        // matches needs the whole string to equal "1", so "1" shows present while "01", " 1" or
        // "0" show absent.
        if (attendanceRecords.get(position).get(3).matches("1")) {
            holder.statusView.setTextColor(Color.parseColor("#4CAF50"));
            status = "P";
        } else {
            holder.statusView.setTextColor(Color.parseColor("RED"));
            status = "A";
        }
        holder.statusView.setText(status);
    }

    @Override
    public final int getItemCount() {
        return attendanceRecords.size();
    }
}
