/*
 * Builds a list holding at most one entry: the invoice file's name, if that file exists when the
 * view is created. An empty view takes its place otherwise. Tapping the entry replaces the parent
 * container with InvoiceViewFragment and adds the change to the back stack. The file is checked
 * only in onCreateView, so a file written later shows up once the view is created again.
 */
package app.wellelor;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import privania.cuiatd.cuonlinestudentportal.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the stored invoice, the fixed Download file FoodReportFragment writes, and opens it in
 * InvoiceViewFragment on a tap. With no file there the list is empty and says so.
 */
public class InvoiceListFragment extends Fragment {
    /**
     * The path is built once, when the fragment is constructed, from the external storage root
     * plus "/Download/invoice.pdf".
     */
    public final File invoiceFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/invoice.pdf");

    @Override
    public void onResume() {
        requireActivity().setTitle(R.string.invoices);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invoice_list, container, false);
        ListView listView = root.findViewById(R.id.lvInvoices);
        // ListView shows this view in place of the list when the adapter has no items.
        listView.setEmptyView(root.findViewById(R.id.tvNoInvoice));

        ArrayList<String> invoices = new ArrayList<>();
        // isFile is false both for a missing path and for a directory, so either case leaves the
        // list empty.
        if (invoiceFile.isFile()) {
            invoices.add(invoiceFile.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, invoices));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(((ViewGroup) getView().getParent()).getId(), new InvoiceViewFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return root;
    }
}
