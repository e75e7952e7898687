package app.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one course's marks grouped into titled sections. All rows come from a single GET of
 * marks/{courseId} and are sorted into categories on the device.
 */
public class MarksDetailsFragment extends Fragment {
    public final String assignmentTitle = "Assignment Marks";
    public final String quizTitle = "Quiz Marks";
    public final String labAssignmentTitle = "Lab Assignment Marks";
    public final String sessionalTitle = "Sessional Marks";
    public final String labSessionalTitle = "Lab Sessional Marks";
    public final String midTermTitle = "Mid Term Marks";
    public final String projectTitle = "Project Marks";
    public final String labFinalTitle = "Lab Final Marks";
    public final String finalTitle = "Final Marks";
    public final String quizAssignmentTitle = "Quiz/Assignment";
    public final ArrayList<MarksSection> sections = new ArrayList<>();
    public AuthPrefs authPrefs;
    public String courseTitle, teacherName, courseId, url;
    public ArrayList allRows, assignmentRows, quizRows, labAssignmentRows, sessionalRows, labSessionalRows, midTermRows, projectRows, labFinalRows, finalRows, quizAssignmentRows;
    public List<String> currentRow, totalRow;
    public Double assignmentTotal, assignmentMarks, quizTotal, quizMarks, labAssignmentTotal, labAssignmentMarks, quizAssignmentTotal, quizAssignmentMarks, sessionalTotal, sessionalMarks, labSessionalTotal, labSessionalMarks;
    public RecyclerView recyclerView;
    public SectionAdapter adapter;
    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // A missing key falls back to "failed". With no bundle at all, the three fields stay null.
        if (bundle != null) {
            //Extract Data from the arguments bundle
            courseTitle = bundle.getString("Title", "failed");
            teacherName = bundle.getString("Teacher", "failed");
            courseId = bundle.getString("ocid", "failed");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = requireActivity();
        authPrefs = new AuthPrefs(context);


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_marks_details, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewMarksDetails);
        // The row lists and running sums are reset each time the view is built, so a recreated
        // view starts counting from zero.
        allRows = new ArrayList();
        sections.clear();

        assignmentRows = new ArrayList();
        quizRows = new ArrayList();
        labAssignmentRows = new ArrayList();
        sessionalRows = new ArrayList();
        labSessionalRows = new ArrayList();
        midTermRows = new ArrayList();
        projectRows = new ArrayList();
        labFinalRows = new ArrayList();
        finalRows = new ArrayList();
        quizAssignmentRows = new ArrayList();

        assignmentTotal = 0.0;
        assignmentMarks = 0.0;

        quizTotal = 0.0;
        quizMarks = 0.0;

        labAssignmentTotal = 0.0;
        labAssignmentMarks = 0.0;

        quizAssignmentTotal = 0.0;
        quizAssignmentMarks = 0.0;

        sessionalTotal = 0.0;
        sessionalMarks = 0.0;

        labSessionalTotal = 0.0;
        labSessionalMarks = 0.0;

        adapter = new SectionAdapter(sections);

        TextView courseTitleTextView = view.findViewById(R.id.tvCourse);
        TextView teacherNameTextView = view.findViewById(R.id.tvFaculty);

        courseTitleTextView.setText(courseTitle);
        teacherNameTextView.setText(teacherName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // For example, with courseId "42" the path ends in marks/42. Without arguments it ends in
        // marks/null.
        url = getString(R.string.api_url)  + "marks" + "/" + courseId;

        //request a json array of objects (method 0 is GET)
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                responseObject -> {
                    //We'll handle the response here
                    JSONArray response = (JSONArray) responseObject;
                    JSONObject tempObject;
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            tempObject = response.getJSONObject(i);

                            currentRow = new ArrayList<>();
                            totalRow = new ArrayList<>();

                            // Every row, including the total rows below, has six columns: serial,
                            // date, topic, total, marks, percent. The serial is the position in
                            // the whole response, not within the section, so one section may show
                            // 2, 5, 7.
                            currentRow.add(Integer.toString(i + 1));
                            currentRow.add(tempObject.getString("Date_Time"));

                            //a "Quiz/Assignment" topic is shortened to start with "Q"
                            if (tempObject.getString("Q_A_Topic").contentEquals("Quiz/Assignment"))
                                currentRow.add("Q" + tempObject.getString("Q_A_Topic").substring(4));
                            else
                                currentRow.add(tempObject.getString("Q_A_Topic"));

                            // Total and marks are shown exactly as the server's strings, while the
                            // sums below use getDouble. So "10" displays as 10 but is added as
                            // 10.0.
                            currentRow.add(tempObject.getString("Total_Marks"));
                            currentRow.add(tempObject.getString("Marks"));

                            //calculate Percentage and add to the current row
                            Double percent = ((Double.parseDouble(tempObject.getString("Marks")) / Double.parseDouble(tempObject.getString("Total_Marks"))) * 100);
                            // The percent is marks / total * 100, so 7 of 10 gives 70.0. A total
                            // of 0 gives Infinity, or NaN when the marks are also 0, rather than
                            // an exception.
                            currentRow.add(percent.toString());

                            //since we are getting everything in one call, we have to categorize it in the local device. for that let's check the name, and add it to corresponding subcategories

                            if (tempObject.getString("Name").contentEquals("Assignment")) {
                                //if its an assignment, add the assignment total to assignmentTotal, and assignment marks to assignmentMarks
                                assignmentTotal += tempObject.getDouble("Total_Marks");
                                assignmentMarks += tempObject.getDouble("Marks");

                                //also add the list it to its appropriate list. (assignment list)
                                assignmentRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("Quiz")) {
                                //if its a quiz, add the quiz total to quizTotal, and quiz marks to quizMarks
                                quizTotal += tempObject.getDouble("Total_Marks");
                                quizMarks += tempObject.getDouble("Marks");

                                //also add the list it to its appropriate list. (quiz list)
                                quizRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("Lab_Assignment")) {
                                //if its a lab assignment, add the lab assignment total to labAssignmentTotal, and lab assignment marks to labAssignmentMarks
                                labAssignmentTotal += tempObject.getDouble("Total_Marks");
                                labAssignmentMarks += tempObject.getDouble("Marks");

                                //also add the list it to its appropriate list. (lab assignment list)
                                labAssignmentRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("Quiz/Assignment")) {
                                //if its a quiz/assignment, add the quiz/assignment total to quizAssignmentTotal, and quiz/assignment marks to quizAssignmentMarks
                                quizAssignmentTotal += tempObject.getDouble("Total_Marks");
                                quizAssignmentMarks += tempObject.getDouble("Marks");

                                //also add the list it to its appropriate list. (quiz/assignment list)
                                quizAssignmentRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("S1")
                                    || tempObject.getString("Name").contentEquals("S2")) {
                                //if its a sessional, add the sessional total to sessionalTotal, and sessional marks to sessionalMarks
                                sessionalTotal += tempObject.getDouble("Total_Marks");
                                // S1 and S2 add into one sessional sum, so their section's total
                                // row covers both.
                                sessionalMarks += tempObject.getDouble("Marks");

                                //also add the list it to its appropriate list. (sessional list)
                                sessionalRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("Lab Sessional 1")
                                    || tempObject.getString("Name").contentEquals("Lab Sessional 2")) {
                                //if its a lab sessional, add the lab sessional total to labSessionalTotal, and lab sessional marks to labSessionalMarks
                                labSessionalTotal += tempObject.getDouble("Total_Marks");
                                // Lab Sessional 1 and 2 share one sum in the same way.
                                labSessionalMarks += tempObject.getDouble("Marks");

                                //also add the list it to its appropriate list. (lab sessional list)
                                labSessionalRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("MidTerm")) {
                                //also add the list it to its appropriate list. (midTerm list)
                                midTermRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("Project Marks")) {
                                //also add the list it to its appropriate list. (Project list)
                                projectRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("FinalLab")) {
                                //also add the list it to its appropriate list. (Lab final list)
                                labFinalRows.add(currentRow);
                            } else if (tempObject.getString("Name").contentEquals("Final")) {
                                //also add the list it to its appropriate list. (finalRows list)
                                finalRows.add(currentRow);
                            }
                            // Every row goes into allRows whatever its Name. A Name matching none
                            // of the branches is kept only here and appears in no section. The row
                            // object is the same one held by its category list.
                            allRows.add(currentRow);

                            recyclerView.setAdapter(adapter);

                        }

                        // Only an empty response gives zero rows. Then no section is added, and
                        // the dialog is still dismissed below.
                        if (allRows.size() == 0) {
                            Toast.makeText(getActivity(), "No Marks added yet!", Toast.LENGTH_LONG).show();
                        }

                        //After going through all rows, from the local arrayLists (eg. assignmentRows, quizRows etc), create a new Sectional arrayList of MarksSection
                        //so all entries for Assignment should be added to a section, called Assignment etc.


                        if (assignmentRows.size() != 0) {
                            // Sections are added in the fixed order of these blocks, which is the
                            // display order: assignment, quiz, lab assignment, sessional, lab
                            // sessional, mid term, project, lab final, final, quiz/assignment. A
                            // category with no rows gets no section, which also keeps its percent
                            // from dividing 0 by 0.
                            totalRow = new ArrayList<>();
                            // The total row leaves serial and date empty and puts "Total" in the
                            // topic column. For example, items of 8/10 and 15/20 give 30.0, 23.0
                            // and about 76.67. That percent is weighted by each item's total, not
                            // an average of the item percents.
                            totalRow.add("");
                            totalRow.add("");
                            totalRow.add("Total");
                            //Add the Total, and percentage, to totalRow and then push that row to the arrayList
                            totalRow.add(assignmentTotal.toString());
                            totalRow.add(assignmentMarks.toString());
                            totalRow.add(String.valueOf((assignmentMarks / assignmentTotal) * 100));

                            // The total row is appended last, so it shows under the section's item
                            // rows.
                            assignmentRows.add(totalRow);

                            //add the assignment arrayList to the master list
                            sections.add(new MarksSection(assignmentTitle, assignmentRows));
                        }
                        if (quizRows.size() != 0) {
                            totalRow = new ArrayList<>();
                            totalRow.add("");
                            totalRow.add("");
                            totalRow.add("Total");
                            //Add the Total, and percentage, to totalRow and then push that row to the arrayList
                            totalRow.add(quizTotal.toString());
                            totalRow.add(quizMarks.toString());
                            totalRow.add(String.valueOf((quizMarks / quizTotal) * 100));

                            quizRows.add(totalRow);

                            //add the quiz arrayList to the master list
                            sections.add(new MarksSection(quizTitle, quizRows));
                        }
                        if (labAssignmentRows.size() != 0) {
                            totalRow = new ArrayList<>();
                            totalRow.add("");
                            totalRow.add("");
                            totalRow.add("Total");
                            //Add the Total, and percentage, to totalRow and then push that row to the arrayList
                            totalRow.add(labAssignmentTotal.toString());
                            totalRow.add(labAssignmentMarks.toString());
                            totalRow.add(String.valueOf((labAssignmentMarks / labAssignmentTotal) * 100));

                            labAssignmentRows.add(totalRow);

                            //add the labAssignment arrayList to the master list
                            sections.add(new MarksSection(labAssignmentTitle, labAssignmentRows));
                        }
                        if (sessionalRows.size() != 0) {
                            totalRow = new ArrayList<>();
                            totalRow.add("");
                            totalRow.add("");
                            totalRow.add("Total");
                            //Add the Total, and percentage, to totalRow and then push that row to the arrayList
                            totalRow.add(sessionalTotal.toString());
                            totalRow.add(sessionalMarks.toString());
                            totalRow.add(String.valueOf((sessionalMarks / sessionalTotal) * 100));

                            sessionalRows.add(totalRow);

                            //add the sessional arrayList to the master list
                            sections.add(new MarksSection(sessionalTitle, sessionalRows));
                        }
                        if (labSessionalRows.size() != 0) {
                            totalRow = new ArrayList<>();
                            totalRow.add("");
                            totalRow.add("");
                            totalRow.add("Total");
                            //Add the Total, and percentage, to totalRow and then push that row to the arrayList
                            totalRow.add(labSessionalTotal.toString());
                            totalRow.add(labSessionalMarks.toString());
                            totalRow.add(String.valueOf((labSessionalMarks / labSessionalTotal) * 100));

                            labSessionalRows.add(totalRow);

                            //add the labSessional arrayList to the master list
                            sections.add(new MarksSection(labSessionalTitle, labSessionalRows));
                        }
                        // Mid term, project, lab final and final sections get no total row; their
                        // rows appear as received.
                        if (midTermRows.size() != 0) {
                            //add the midTerm arrayList to the master list
                            sections.add(new MarksSection(midTermTitle, midTermRows));
                        }
                        if (projectRows.size() != 0) {
                            //add the project arrayList to the master list
                            sections.add(new MarksSection(projectTitle, projectRows));
                        }
                        if (labFinalRows.size() != 0) {
                            //add the labFinal arrayList to the master list
                            sections.add(new MarksSection(labFinalTitle, labFinalRows));
                        }
                        if (finalRows.size() != 0) {
                            //add the final arrayList to the master list
                            sections.add(new MarksSection(finalTitle, finalRows));
                        }
                        if (quizAssignmentRows.size() != 0) {
                            //add the quizAssignment arrayList to the master list
                            sections.add(new MarksSection(quizAssignmentTitle, quizAssignmentRows));
                        }

                        // Reached only when every entry parsed. A JSONException leaves the loop
                        // early, with the rows read so far still in their lists.
                        progressDialog.dismiss();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                },
                error -> {
                    //handle error here
                    error.printStackTrace();
                    progressDialog.dismiss();
                }

        ) {
            //pass additional headers and authentication details

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // The stored token is sent as-is. When none is stored, AuthPrefs returns the text
                // "null", which is what gets sent.
                headers.put("Authorization", authPrefs.getJwt());
                return headers;
            }

        };

        //add this request to the single volley RequestQueue
        jsonArrayRequest.setTag(this);
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).addToRequestQueue(jsonArrayRequest);

        //show a progress dialog until the response arrives
        FragmentActivity activity = getActivity();
        // Both listeners read this field when they run, not when they are created. So it must be
        // assigned before a response is delivered, even though the request is queued just above.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Fetching Data....");
        progressDialog.show();

        adapter = new SectionAdapter(sections);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving the screen drops its unanswered request and dialog; a rebuilt view asks again.
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).requestQueue.cancelAll(this);
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
