/*
 * Shows the chosen items, one row each, and works out each subtotal when a row is bound. It uses
 * the list it was given as is and does not copy it. Each holder caches its row's four text views,
 * so binding only sets text.
 */
package app.wellelor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;

/**
 * One chosen item per row: name, price, quantity and its subtotal (price times quantity).
 */
public final class FoodReportAdapter extends RecyclerView.Adapter<FoodReportAdapter.FoodViewHolder> {
    /**
     * The same list passed in through the constructor. Positions index into it directly.
     */
    public final ArrayList<FoodItem> items;

    public static final class FoodViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView priceView;
        public final TextView quantityView;
        public final TextView subtotalView;

        public FoodViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tvReportName);
            this.priceView = itemView.findViewById(R.id.tvReportPrice);
            this.quantityView = itemView.findViewById(R.id.tvReportQuantity);
            this.subtotalView = itemView.findViewById(R.id.tvReportSubtotal);
        }
    }

    public FoodReportAdapter(ArrayList<FoodItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public final FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_food_report, parent, false);
        return new FoodViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
        FoodItem item = items.get(position);
        holder.nameView.setText(item.name);
        // Shows the raw price string, without the "Rs. " prefix that the order screen adds.
        holder.priceView.setText(item.price);
        holder.quantityView.setText(item.quantity);
        // Both strings must parse as ints. Price "150" with quantity "3" shows "450". A
        // non-numeric value throws NumberFormatException here.
        holder.subtotalView.setText(String.valueOf(Integer.parseInt(item.price) * Integer.parseInt(item.quantity)));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
