/*
 * Shows the food services menu, a layout with two buttons: the fast food button gets a
 * MainMenuClickListener and the mess food button a MainMenuSecondClickListener, each built with
 * this fragment, and the activity title is set whenever the fragment resumes.
 */
package privania.cuiatd.cuonlinestudentportal.FoodServices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.wellelor.MainMenuClickListener;
import app.wellelor.MainMenuSecondClickListener;

import privania.cuiatd.cuonlinestudentportal.R;

public class MainFragment extends Fragment {
    public Button messFoodButton;
    public Button fastFoodButton;
    public static final int DEFAULT_INT = 0;
    @Override
    public void onResume() {
        // Set on every resume rather than once at creation, so the title is shown again each time
        // this fragment returns to the foreground.
        requireActivity().setTitle("Food Services");
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);


        fastFoodButton = (Button) rootView.findViewById(R.id.btnFastFood);
        messFoodButton =  (Button) rootView.findViewById(R.id.btnMessFood);

        fastFoodButton.setOnClickListener(new MainMenuClickListener(this));
        messFoodButton.setOnClickListener(new MainMenuSecondClickListener(this));

         return rootView;
    }
}
