/*
 * Signs the user out as soon as the fragment is created: it opens the login screen, stores false
 * under isLoggedIn through AuthPrefs and finishes the hosting activity.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.attendance.AuthPrefs;

public class SignoutFragment extends Fragment {
    public AuthPrefs session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new AuthPrefs(getActivity());
        // Redirect to Login Layout
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);

        session.editor
                .putBoolean("isLoggedIn", false)
                .apply();

        // Finish the hosting activity
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is still inflated and returned, although the hosting activity is already
        // finishing by this point.
        return layoutInflater.inflate(R.layout.fragment_signout, viewGroup, false);
    }
}
