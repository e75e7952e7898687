/*
 * Outer list of marks sections: each MarksSection becomes one row with its name and a nested
 * RecyclerView. On every bind the section's items get a fresh MarksDetailsAdapter, so the child
 * list always matches the section at that position. Sections with no items are hidden rather than
 * removed.
 */
package app.attendance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;
import java.util.List;

public final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
    /**
     * Held by reference; positions index this list directly.
     */
    public final List<MarksSection> sections;

    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView sectionNameView;
        public final RecyclerView childRecycler;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            sectionNameView = itemView.findViewById(R.id.sectionNameTextView);
            childRecycler = itemView.findViewById(R.id.childRecyclerView);
        }
    }

    public SectionAdapter(ArrayList<MarksSection> sections) {
        this.sections = sections;
    }

    @NonNull
    @Override
    public final SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_row_main_recycler_adapter_marks_details, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        MarksSection section = sections.get(position);
        String sectionName = section.sectionName;
        List<List<String>> sectionItems = section.sectionItems;
        // A section with no items has its row set to GONE, and its name and child adapter are left
        // untouched.
        if (sectionItems.size() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled holder may have been hidden for
            // an empty section at an earlier position.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.sectionNameView.setText(sectionName);
            MarksDetailsAdapter adapter = new MarksDetailsAdapter(sectionItems);
            holder.childRecycler.setAdapter(adapter);
        }
    }

    @Override
    public final int getItemCount() {
        return sections.size();
    }
}
