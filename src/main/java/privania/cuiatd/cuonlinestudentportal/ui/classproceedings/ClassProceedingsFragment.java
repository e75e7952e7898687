/*
 * Lists the student's registered courses from the API's courseslist endpoint and opens a course's
 * class proceedings when one is tapped. onCreateView sets up the list with an empty adapter,
 * observes the view model's liveData, queues a GET carrying the stored JWT and tagged with this
 * fragment, then shows a progress dialog. The response fills courses with one string list per
 * course, and the dialog is dismissed on success or on either error. onCourseClick reads the
 * tapped row by index, computes an attendance percentage and replaces the container with a
 * ClassProceedingFragment holding those values.
 */
package privania.cuiatd.cuonlinestudentportal.ui.classproceedings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import privania.cuiatd.cuonlinestudentportal.CourseAdapter;
import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.AuthPrefs;
import app.attendance.ClassProceedingFragment;
import app.attendance.RequestQueueSingleton;

import app.viewmodel.ClassProceedingsViewModel;

public class ClassProceedingsFragment extends Fragment implements CourseAdapter.OnCourseClickListener {

    public RecyclerView recyclerView;
    /**
     * Each element is a List<String> of eight entries: position, Title, Class, Teacher,
     * TotalClasses, Presents, Absents, ID; onCourseClick reads them by these indexes.
     */
    public ArrayList courses;
    public CourseAdapter adapter;
    public AuthPrefs session;
    public String url;
    public List<String> currentRow;
    public ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new AuthPrefs(requireActivity());
        ClassProceedingsViewModel classProceedingsViewModel = new ViewModelProvider(this).get(ClassProceedingsViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_class_proceedings, container, false);
        recyclerView = rootView.findViewById(R.id.courses_recycler_view);
        courses = new ArrayList<>();
        // The adapter holds this same list, so rows added in the callback appear once the adapter
        // is set again.
        adapter = new CourseAdapter(courses,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        final Observer<String> classProceedingsObserver=new ClassProceedingsObserver();
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        classProceedingsViewModel.liveData.observe(getViewLifecycleOwner(), classProceedingsObserver);
        url = getString(R.string.api_url)+"courseslist";
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,url,null, response -> {
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    currentRow = new ArrayList<>();
                    currentRow.add(Integer.toString(i+1));
                    currentRow.add(jsonObject.getString("Title"));
                    currentRow.add(jsonObject.getString("Class"));
                    currentRow.add(jsonObject.getString("Teacher"));
                    currentRow.add(jsonObject.getString("TotalClasses"));
                    currentRow.add(jsonObject.getString("Presents"));
                    currentRow.add(jsonObject.getString("Absents"));
                    currentRow.add(jsonObject.getString("ID"));
                    courses.add(currentRow);
                    // Setting the adapter again rebinds the list with its current contents after
                    // each added row.
                    recyclerView.setAdapter(adapter);
                }
                // Courses is new for each view, so its size equals the response length here.
                if(courses.size()==0){
                    Toast.makeText(getActivity(), "No Course Registered!", Toast.LENGTH_LONG).show();
                }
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
    public void onCourseClick(int position) {
        Fragment fragment = new ClassProceedingFragment();
        Bundle bundle = new Bundle();
        // Index 2 (Class) and index 0 (position) are not passed on.
        bundle.putString("Title", (String) ((List)courses.get(position)).get(1));
        bundle.putString("Teacher", (String) ((List)courses.get(position)).get(3));
        bundle.putString("TotalClasses", (String) ((List)courses.get(position)).get(4));
        bundle.putString("Presents", (String) ((List)courses.get(position)).get(5));
        bundle.putString("Absents", (String) ((List)courses.get(position)).get(6));
        bundle.putString("ID", (String) ((List)courses.get(position)).get(7));
        // Counts are trimmed before parsing; text that is not a number throws
        // NumberFormatException here.
        Double present = Double.parseDouble(((String) ((List)courses.get(position)).get(5)).trim());
        Double total = Double.parseDouble(((String) ((List)courses.get(position)).get(4)).trim());
        // Truncates toward zero: 18 of 24 gives 0.75 × 100 = 75, and 2 of 3 gives 66.67, stored as
        // 66. With a total of 0, a present count of 0 gives NaN, cast to 0; any positive count
        // gives Infinity, cast to Integer.MAX_VALUE.
        int per = (int) ((present/total)*100);
        bundle.putInt("Percentage", per );
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The transaction adds no back stack entry.
        fragmentTransaction.replace(R.id.relativeLayoutFragmentClassProceedings, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        // Leaving the screen drops its unanswered request and dialog; a rebuilt view asks again.
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).requestQueue.cancelAll(this);
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
