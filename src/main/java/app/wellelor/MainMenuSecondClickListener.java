package app.wellelor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import privania.cuiatd.cuonlinestudentportal.FoodServices.MainFragment;

/**
 * Each click creates a new InvoiceListFragment and a transaction targeting the id of fragment.H's
 * parent. That parent must be a ViewGroup with a view id.
 */
public final class MainMenuSecondClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainMenuSecondClickListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InvoiceListFragment invoiceListFragment = new InvoiceListFragment();
        FragmentManager fragmentManager = this.fragment.g().z();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.e(((ViewGroup) this.fragment.H.getParent()).getId(), (Fragment) invoiceListFragment);
        transaction.c();
        transaction.g();
    }
}
