/*
 * Shows the student's registered courses with their attendance counts, and opens a details screen
 * for the tapped course. onCreateView builds an empty list shared with a CourseAdapter, queues a
 * GET to the courseslist endpoint carrying the stored JWT, and shows a progress dialog. The
 * response handler turns each JSON object into an eight-string row, adds it to the shared list and
 * refreshes the RecyclerView. Tapping a row sends that row's title, teacher and ID to
 * MarksDetailsFragment. The request is tagged with this fragment so that onDestroyView can cancel
 * it.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.MarksDetailsFragment;
import app.attendance.RequestQueueSingleton;
import app.attendance.AuthPrefs;

public class MarksFragment extends Fragment implements CourseAdapter.OnCourseClickListener {

    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    /**
     * Rows are lists of eight strings: serial number, Title, Class, Teacher, TotalClasses,
     * Presents, Absents and ID. The adapter shows the first seven, and onCourseClick also reads
     * the ID at index 7.
     */
    public ArrayList courses;
    /**
     * Holds only the row being built in the response loop; each element gets a new list.
     */
    public List<String> courseRow;
    public CourseAdapter adapter;
    public String apiUrl;
    public AuthPrefs session;
    @Override
    public void onCourseClick(int position) {
        Fragment fragment = new MarksDetailsFragment();
        Bundle arguments = new Bundle();

        // Index 1 is Title, 3 is Teacher and 7 is the server's ID, which is passed on under the
        // key ocid.
        arguments.putString("Title", (String) ((List) courses.get(position)).get(1));
        arguments.putString("Teacher", (String)((List) courses.get(position)).get(3));
        arguments.putString("ocid", (String) ((List) courses.get(position)).get(7));

        fragment.setArguments(arguments);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.relativeLayoutFragmentCourses, fragment);
        // Adding the swap to the back stack lets Back return to the course list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // The session must exist before the request is built, since getHeaders reads the JWT from
        // it.
        session = new AuthPrefs(activity);
        View view = layoutInflater.inflate(R.layout.fragment_marks, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMarks);

        //////////////////////// Adapter //////////////////////////////////////////
        this.courses = new ArrayList<>();
        // The adapter keeps this same list, so the rows the response handler adds are what it
        // shows.
        adapter = new CourseAdapter(courses, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //////////////////////// Volley ///////////////////////////////////////////
        String endPoint = "courseslist";
        apiUrl = getString(R.string.api_url) + endPoint;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, apiUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONArray jsonarray = response;
                        try {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                courseRow = new ArrayList<String>();
                                // The serial number is the element's 1-based place in the
                                // response, so the third object gets "3".
                                courseRow.add(Integer.toString(i + 1));
                                // getString throws JSONException if a key is missing. The
                                // remaining elements are then skipped, and the catch below
                                // dismisses the dialog.
                                courseRow.add(jsonobject.getString("Title"));
                                courseRow.add(jsonobject.getString("Class"));
                                courseRow.add(jsonobject.getString("Teacher"));
                                courseRow.add(jsonobject.getString("TotalClasses"));
                                courseRow.add(jsonobject.getString("Presents"));
                                courseRow.add(jsonobject.getString("Absents"));
                                courseRow.add(jsonobject.getString("ID"));
                                courses.add(courseRow);
                                // Setting the adapter again makes the RecyclerView rebind from the
                                // shared list. Nothing calls a notify method, so this is what
                                // shows the new row.
                                recyclerView.setAdapter(adapter);
                            }
                            // An empty array leaves the list empty and only shows this toast.
                            if (courses.size() == 0) {
                                Toast.makeText(getActivity(), "No Course Registered!", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // A failed request dismisses the dialog and leaves the list empty, with no
                        // message to the user.
                        progressDialog.dismiss();
                    }
                }){

            @Override
            public Map<String, String> getHeaders(){
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type","application/json; charset=UTF-8");
                // The JWT goes into the Authorization header exactly as AuthPrefs returns it, with
                // no prefix added here.
                params.put("Authorization", session.getJwt());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        Context applicationContext = requireContext().getApplicationContext();
        // This tag is what onDestroyView passes to cancelAll to drop the request.
        jsonArrayRequest.setTag(this);
        RequestQueueSingleton.getInstance(applicationContext).addToRequestQueue(jsonArrayRequest);
        //////////////////////// Progress ////////////////////////////////////////
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching Data....");
        progressDialog.show();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Leaving the screen drops its unanswered request and dialog; a rebuilt view asks again.
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).requestQueue.cancelAll(this);
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
