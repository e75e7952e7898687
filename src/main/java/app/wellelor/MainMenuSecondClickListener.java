package app.wellelor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import privania.cuiatd.cuonlinestudentportal.FoodServices.MainFragment;

/**
 * Each click creates a new InvoiceListFragment and a transaction targeting the id of the parent of
 * fragment's view. That parent must be a ViewGroup with a view id.
 */
public final class MainMenuSecondClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainMenuSecondClickListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InvoiceListFragment invoiceListFragment = new InvoiceListFragment();
        FragmentManager fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(((ViewGroup) this.fragment.getView().getParent()).getId(), (Fragment) invoiceListFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
