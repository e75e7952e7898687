/*
 * Builds the menu from two parallel string arrays, one row and one quantity field per name. On the
 * button, it collects the items with a quantity above zero into a serializable list. That list
 * goes to a new FoodReportFragment, which replaces this screen on the back stack. quantityInputs
 * holds the fields by index, matching names and prices. onClick depends on those three staying
 * aligned.
 */
package app.wellelor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;

/**
 * The food menu: one row per item of the food_names / food_prices arrays, with a quantity to type.
 * The button opens FoodReportFragment with the items of quantity above 0 under "selected"; with
 * none it shows a toast and opens nothing.
 */
public class FoodOrderFragment extends Fragment {
    public String[] names;
    /**
     * Read with the same index as names, so the prices array needs at least as many entries as
     * names.
     */
    public String[] prices;
    /**
     * The EditText at index i is the quantity for names[i].
     */
    public final ArrayList<EditText> quantityInputs = new ArrayList<>();

    @Override
    public void onResume() {
        requireActivity().setTitle(R.string.food_order);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_food_order, container, false);
        LinearLayout itemList = root.findViewById(R.id.llFoodItems);
        names = getResources().getStringArray(R.array.food_names);
        prices = getResources().getStringArray(R.array.food_prices);

        // onCreateView can run again for the same fragment, for example when it comes back from
        // the back stack. Clearing drops the fields of the old view, so index i points at the new
        // rows.
        quantityInputs.clear();
        for (int i = 0; i < names.length; i++) {
            View row = inflater.inflate(R.layout.row_food_order, itemList, false);
            ((TextView) row.findViewById(R.id.tvFoodName)).setText(names[i]);
            ((TextView) row.findViewById(R.id.tvFoodPrice)).setText("Rs. " + prices[i]);
            quantityInputs.add((EditText) row.findViewById(R.id.etQuantity));
            itemList.addView(row);
        }

        root.findViewById(R.id.btnOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<FoodItem> selected = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    // The input takes up to three digits; an empty one counts as 0.
                    String text = quantityInputs.get(i).getText().toString();
                    // Typing "002" gives 2, and String.valueOf stores it as "2". An empty field
                    // gives 0, so that item is left out.
                    int quantity = text.isEmpty() ? 0 : Integer.parseInt(text);
                    if (quantity > 0) {
                        selected.add(new FoodItem(names[i], prices[i], String.valueOf(quantity)));
                    }
                }
                // With every quantity at 0, nothing opens, so the report never gets an empty list.
                if (selected.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.nothing_chosen, Toast.LENGTH_SHORT).show();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("selected", selected);
                FoodReportFragment reportFragment = new FoodReportFragment();
                reportFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replaces whatever container holds this fragment's view, not a fixed id.
                // addToBackStack then lets Back return to the menu with the typed quantities
                // rebuilt.
                transaction.replace(((ViewGroup) getView().getParent()).getId(), reportFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return root;
    }
}
