/*
 * Fetches the student's timetable from the API's timetable endpoint and shows it in a tabbed
 * ViewPager2. onCreateView builds the views, queues a GET carrying the stored JWT and tagged with
 * this fragment, then shows a progress dialog. The response callback turns each JSON object into a
 * string row, hands all rows to TimetableAdapter and only then attaches the tab mediator. Success,
 * a JSON error and a network error each dismiss the dialog. onDestroyView cancels by the same tag.
 */
package privania.cuiatd.cuonlinestudentportal.Timetable;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.AuthPrefs;
import app.attendance.RequestQueueSingleton;

import app.timetable.TimetableAdapter;

import privania.cuiatd.cuonlinestudentportal.R;

public class TimetableFragment extends Fragment {
    public AuthPrefs session;
    public String url;


    public ArrayList rows;
    public List<String> currentRow;
    public ProgressDialog progressDialog;
    public TimetableFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        session=new AuthPrefs(requireActivity());
        View rootView = inflater.inflate(R.layout.fragment_timetable, container, false);
        ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
        TabLayout tabLayout = rootView.findViewById(R.id.tablayout);
        // Built now but attached only in the response callback: attach throws if the ViewPager2
        // has no adapter yet.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TimetableTabStrategy());
        // Reset per view creation, so a rebuilt view does not append the rows a second time.
        rows = new ArrayList<>();
        url = getString(R.string.api_url)+"timetable";
        // Each row holds a 1-based position, then DayTitle, SlotTitle, Course, Name, ClassName and
        // Room, in that order. TimetableAdapter reads them by that index. A missing key throws
        // JSONException, which is printed and closes the dialog.
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,url,null, response -> {
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    currentRow = new ArrayList<>();
                    // Position is 1-based: the first object gets "1".
                    currentRow.add(Integer.toString(i+1));
                    currentRow.add(jsonObject.getString("DayTitle"));
                    currentRow.add(jsonObject.getString("SlotTitle"));
                    currentRow.add(jsonObject.getString("Course"));
                    currentRow.add(jsonObject.getString("Name"));
                    currentRow.add(jsonObject.getString("ClassName"));
                    currentRow.add(jsonObject.getString("Room"));
                    rows.add(currentRow);
                }
                // An empty array still sets an adapter with zero rows, after the toast.
                if(response.length()==0){
                    Toast.makeText(getActivity(), "No Course Registered!", Toast.LENGTH_LONG).show();
                }
                TimetableAdapter adapter = new TimetableAdapter(getActivity(), rows);
                viewPager.setAdapter(adapter);
                tabLayoutMediator.attach();
                progressDialog.dismiss();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        },error -> {
            error.printStackTrace();
            progressDialog.dismiss();
        }
        ){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                // The JWT goes in as stored, with no prefix added here.
                params.put("Authorization", session.getJwt());
                return params;

            }
        };

        // The tag lets onDestroyView cancel this request with cancelAll(this).
        jsonArrayRequest.setTag(this);
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).addToRequestQueue(jsonArrayRequest);
        // Created after queueing is still in time: Volley delivers callbacks on the main thread,
        // after this method returns.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching Data....");
        progressDialog.show();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Leaving the screen drops its unanswered request and dialog; a rebuilt view asks again.
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).requestQueue.cancelAll(this);
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
