package app.wellelor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import privania.cuiatd.cuonlinestudentportal.FoodServices.MainFragment;

/**
 * Each click creates a new FoodOrderFragment and a transaction targeting the id of fragment.H's
 * parent. That parent must be a ViewGroup with a view id.
 */
public final class MainMenuClickListener implements View.OnClickListener{
    public final MainFragment fragment;

    public MainMenuClickListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FoodOrderFragment foodOrderFragment = new FoodOrderFragment();
        FragmentManager fragmentManager = fragment.g().z();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.e(((ViewGroup) fragment.H.getParent()).getId(), (Fragment)foodOrderFragment);
        transaction.c();
        transaction.g();
    }
}
