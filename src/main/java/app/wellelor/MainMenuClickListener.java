package app.wellelor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import privania.cuiatd.cuonlinestudentportal.FoodServices.MainFragment;

/**
 * Each click creates a new FoodOrderFragment and a transaction targeting the id of the parent of
 * fragment's view. That parent must be a ViewGroup with a view id.
 */
public final class MainMenuClickListener implements View.OnClickListener{
    public final MainFragment fragment;

    public MainMenuClickListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FoodOrderFragment foodOrderFragment = new FoodOrderFragment();
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(((ViewGroup) fragment.getView().getParent()).getId(), (Fragment)foodOrderFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
