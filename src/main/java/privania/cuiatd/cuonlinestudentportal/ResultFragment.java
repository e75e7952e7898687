/*
 * Shows the student's course results under a header with the semester, CGPA, GPA and remarks.
 * onCreateView finds the header views, builds an empty list shared with a ResultAdapter, queues a
 * GET to the result endpoint with the JWT from authPrefs, and shows a progress dialog. The
 * response handler turns each JSON object into a nine-string row and keeps the semester fields of
 * the last object. It then writes those fields into the header and refreshes the list.
 * onDestroyView cancels the request by its tag and closes the dialog.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

import app.attendance.ResultAdapter;
import app.attendance.RequestQueueSingleton;
import app.attendance.AuthPrefs;

public class ResultFragment extends Fragment {
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    /**
     * Each row holds nine strings: Session, Course_No, Short_Name, Credits, Total_Marks, LG, NG,
     * Sem_CGPA and Sem_Remarks.
     */
    public ArrayList results;
    public List<String> resultRow;
    public ResultAdapter adapter;
    public String apiUrl;
    /**
     * session holds the semester code read from the response; the login is in authPrefs.
     */
    public AuthPrefs authPrefs;
    /**
     * Each response element overwrites these, so after the loop they hold the last element's
     * values.
     */
    public String session, cgpa, gpa, remarks;
    /**
     * Values are appended to whatever text these views already have, not put in its place.
     */
    public TextView semesterView, cgpaView, gpaView, statusView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_result, viewGroup, false);

        //////////////////////// Adapter //////////////////////////////////////////
        recyclerView = (RecyclerView) view.findViewById(R.id.mainRecyclerViewResult);

        semesterView = (TextView) view.findViewById(R.id.tvSemesterSession);
        cgpaView = (TextView) view.findViewById(R.id.tvCgpa);
        gpaView = (TextView) view.findViewById(R.id.tvSemGpa);
        statusView = (TextView) view.findViewById(R.id.tvScholisticStatus);

        this.results = new ArrayList<>();
        adapter = new ResultAdapter(results);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //////////////////////// Volley ///////////////////////////////////////////
        String endPoint = "result";
        apiUrl = getString(R.string.api_url) + endPoint;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, apiUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONArray jsonarray = response;
                        // A JSONException from a missing key ends the loop, and the rows added
                        // before it stay in results.
                        try {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                resultRow = new ArrayList<String>();

                                // These four values are read raw, with their spaces kept, unlike
                                // the row entries below.
                                session = jsonobject.getString("Session");
                                cgpa = jsonobject.getString("Sem_CGPA");
                                gpa = jsonobject.getString("Sem_GPA");
                                remarks = jsonobject.getString("Sem_Remarks");

                                // replaceAll removes every space, so " 3 " in Credits becomes "3";
                                // only Short_Name keeps its spaces.
                                resultRow.add(jsonobject.getString("Session").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("Course_No").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("Short_Name"));
                                resultRow.add(jsonobject.getString("Credits").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("Total_Marks").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("LG").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("NG").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("Sem_CGPA").replaceAll(" ",""));
                                resultRow.add(jsonobject.getString("Sem_Remarks").replaceAll(" ",""));
                                results.add(resultRow);
                            }
                            // An empty array adds no rows and shows only this toast.
                            if (results.size() == 0) {
                                Toast.makeText(getActivity(), "No Result added yet!", Toast.LENGTH_LONG).show();
                            }
                            // Get Session
                            if (session!=null) {
                                // The first two characters pick the term and characters 2 and 3
                                // give the year, so session needs at least four characters. "SP21"
                                // becomes "Spring 2021", and any other prefix, as in "FA20",
                                // becomes "Fall 2020".
                                String sesn = session.substring(0,2);
                                if (sesn.contentEquals("SP")){
                                    session = "Spring 20".concat(session.substring(2,4));
                                }
                                else{
                                    session = "Fall 20".concat(session.substring(2,4));
                                }

                                // append session title
                                semesterView.append(session);
                                cgpaView.append(cgpa);
                                gpaView.append(gpa);
                                statusView.append(remarks);
                                // Setting the adapter again makes the RecyclerView rebind from the
                                // filled results list.
                                recyclerView.setAdapter(adapter);
                            }
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // On a network or HTTP error the dialog closes, and the list and header
                        // stay unfilled.
                        progressDialog.dismiss();
                    }
                }){

            @Override
            public Map<String, String> getHeaders(){
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type","application/json; charset=UTF-8");
                // authPrefs is set in onCreate, which runs before onCreateView, so it exists when
                // Volley asks for headers.
                params.put("Authorization", authPrefs.getJwt());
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

        // The field now points to a second ResultAdapter over the same results list. The
        // RecyclerView keeps the first one until the response handler sets this one on it.
        adapter = new ResultAdapter(results);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before onCreateView queues the request, because the request's headers read
        // authPrefs.
        authPrefs = new AuthPrefs(requireActivity());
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
