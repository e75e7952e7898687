/*
 * Groups the timetable rows by day when the adapter is built, then binds one page per day. Each
 * page inflates one row view per class of that day. The constructor fills an insertion-ordered map
 * from day title to that day's rows. The count and the binding both read this map, so page order
 * is the order in which days first appear. The rows are not copied, so each page shows the row
 * lists it was given.
 */
package app.timetable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The timetable's pages: one page a day, in the order the days first come in the rows, each
 * listing that day's classes in the rows' order. Rows are TimetableFragment's: 1 DayTitle,
 * 2 SlotTitle, 3 Course, 4 Name, 5 ClassName, 6 Room.
 */
public final class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.DayViewHolder> {
    public final FragmentActivity activity;
    /**
     * A LinkedHashMap keeps the days in first-seen order. Rows for Mon, Tue, Mon give {Mon: [row0,
     * row2], Tue: [row1]}, so two pages, with Mon first.
     */
    public final LinkedHashMap<String, List<List<String>>> days = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public TimetableAdapter(FragmentActivity activity, ArrayList rows) {
        this.activity = activity;
        for (Object row : rows) {
            List<String> classRow = (List<String>) row;
            // Column 1 is the day title. Each row must have at least seven entries, because
            // binding reads columns 2 to 6.
            days.computeIfAbsent(classRow.get(1), day -> new ArrayList<>()).add(classRow);
        }
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public final TextView dayTitleView;
        public final LinearLayout classesLayout;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTitleView = itemView.findViewById(R.id.tvDayTitle);
            classesLayout = itemView.findViewById(R.id.dayClassesLayout);
        }
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(activity).inflate(R.layout.page_timetable_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        // Copies the keys to index them by position. In the example above, position 1 gives "Tue".
        String day = new ArrayList<>(days.keySet()).get(position);
        holder.dayTitleView.setText(day);
        // Holders are reused across pages, so the old day's class rows must go first. Without
        // this, a recycled page would show both days' classes.
        holder.classesLayout.removeAllViews();
        for (List<String> classRow : days.get(day)) {
            View rowView = LayoutInflater.from(activity).inflate(R.layout.row_layout_timetable, holder.classesLayout, false);
            ((TextView) rowView.findViewById(R.id.tvSlot)).setText(classRow.get(2));
            ((TextView) rowView.findViewById(R.id.tvCourse)).setText(classRow.get(3));
            ((TextView) rowView.findViewById(R.id.tvName)).setText(classRow.get(4));
            ((TextView) rowView.findViewById(R.id.tvClassName)).setText(classRow.get(5));
            ((TextView) rowView.findViewById(R.id.tvRoom)).setText(classRow.get(6));
            holder.classesLayout.addView(rowView);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
