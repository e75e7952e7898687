/*
 * Builds the student home screen: it fills drawer-header and profile labels from values saved in
 * AuthPrefs and sends three JWT-authorised Volley requests, each shown with its own progress
 * dialog that its success or error callback dismisses. The topics reply either deletes the
 * Firebase installation, when its status is "empty", or subscribes the device to FCM topics picked
 * from gender, nationality, programme level and department. The attendance reply becomes one
 * percentage bar per course, and the image reply fills both profile images. Volley delivers these
 * callbacks on the main thread after onCreateView returns, so they can use dialogs and the chart
 * assigned later in the method.
 */
package privania.cuiatd.cuonlinestudentportal.ui.home;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import privania.cuiatd.cuonlinestudentportal.R;

import app.attendance.AuthPrefs;
import app.attendance.RequestQueueSingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields so the anonymous request callbacks can reach the dialogs, views and parsed
 * data after onCreateView has returned.
 */
public class HomeFragment extends Fragment {
    public JsonObjectRequest profileRequest;
    public JsonArrayRequest attendanceRequest;
    /**
     * Reassigned for each of the three endpoints; every request copies the URL when it is built,
     * so later reassignments do not change requests already queued.
     */
    public String apiUrl;
    public ProgressDialog profileDialog, attendanceDialog, imageDialog;
    public AuthPrefs sessionManager;
    /**
     * Raw list whose elements are four-string rows: serial number from 1, course number, presents
     * and total classes.
     */
    public ArrayList attendanceRows;
    /**
     * Scratch row shared by both attendance loops; only the reference stored in attendanceRows
     * matters after each iteration.
     */
    public List<String> currentRow;
    public JSONArray attendanceArray;
    public ImageView profileImage, headerProfileImage;
    public JSONObject studentInfo;
    public BarChart attendanceChart;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Clears any child views the container already holds; a null container would throw here,
        // so this fragment expects to be attached to a parent.
        container.removeAllViews();

        attendanceRows = new ArrayList<>();

        sessionManager = new AuthPrefs(getActivity());

        apiUrl = getString(R.string.api_url) + "topics";

        profileRequest = new JsonObjectRequest(apiUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A reply without a "status" key makes getString throw; the catch
                            // below only prints it and control falls through to the topic
                            // subscriptions.
                            if (response.getString("status").equals("empty")){
                                // Nothing to subscribe to: delete this app installation instead
                                // The listener only logs when the task fails; a successful delete
                                // is silent.
                                DeleteInstallationListener listener = new DeleteInstallationListener();
                                // The listener is run on the main thread and only reports failure.
                                FirebaseInstallations.getInstance().delete().addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

                                profileDialog.dismiss();
                                // Returning here skips studentInfo and every topic subscription
                                // for this reply.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        studentInfo = response;
                        try {
                            // Gender "1" maps to the female topic; any other value, including an
                            // empty string, maps to the male topic. A missing key throws and skips
                            // all later subscriptions in this block.
                            if (studentInfo.getString("Gender").trim().equals("1")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("female_students");
                            } else {
                                FirebaseMessaging.getInstance().subscribeToTopic("male_students");
                            }

                            if (studentInfo.getString("Nationality").trim().equals("Pakistani")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("pakistani_students");
                            } else {
                                FirebaseMessaging.getInstance().subscribeToTopic("foreigner_students");
                            }

                            // Level "1" is undergraduate and "3" or "4" graduate; any other value,
                            // for example "2", adds no level topic.
                            if (studentInfo.getString("PROGRAMSLEVEL_ID").trim().equals("1")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("undergraduate_students");
                            } else if (studentInfo.getString("PROGRAMSLEVEL_ID").trim().equals("3") || studentInfo.getString("PROGRAMSLEVEL_ID").trim().equals("4")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("graduate_students");
                            }

                            // Department names must match exactly after trimming; a name outside
                            // this chain gets no department topic but still reaches the "students"
                            // subscription.
                            if (studentInfo.getString("Dept_Name").trim().equals("Computer Science")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("computer_science");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Mathematics")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("mathematics");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Electrical and Computer Engineering")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("electrical_engineering");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Management Sciences")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("management_sciences");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Environmental Sciences")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("environmental_sciences");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Development Studies")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("development_studies");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Pharmacy")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("pharmacy");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Chemistry")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("chemistry");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Humanities")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("humanities");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Earth Sciences")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("earth_sciences");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Civil Engineering")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("civil_engineering");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Biotechnology")) {
                                FirebaseMessaging.getInstance().subscribeToTopic("biotechnology");
                            }

                            FirebaseMessaging.getInstance().subscribeToTopic("students");

                            profileDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            profileDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        profileDialog.dismiss();
                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", sessionManager.getJwt());
                return params;
            }
        };
        // Queued before the dialog exists; because the reply is posted to the main thread, which
        // is still running this method, profileDialog is assigned before any callback can use it.
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).addToRequestQueue(profileRequest);
        profileDialog = new ProgressDialog(getActivity());
        profileDialog.setMessage("Fetching Data");
        profileDialog.show();



        // Runs as soon as the view is created, whatever the topics reply later turns out to be.
        FirebaseMessaging.getInstance().subscribeToTopic("students");

        // These header views are not searched in root but through getActivity(), because root has not been
        // inflated yet and they lie outside fragment_home.
        headerProfileImage = (ImageView)getActivity().findViewById(R.id.profile_image);
        TextView headerDrawer = (TextView) getActivity().findViewById(R.id.textViewHeaderDrawer);
        // Missing preference keys fall back to an empty string, so the header simply shows blank
        // text.
        headerDrawer.setText(sessionManager.prefs.getString("name", ""));
        TextView headerDrawerSubHeading = (TextView) getActivity().findViewById(R.id.textViewHeaderDrawerSubHeading);
        headerDrawerSubHeading.setText(sessionManager.prefs.getString("regNo", ""));


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);


        apiUrl = getString(R.string.api_url) + "attendance_chart";

        // GET with no body; the reply is expected to be an array of per-course objects.
        attendanceRequest = new JsonArrayRequest(Request.Method.GET, apiUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject student = null;
                        attendanceArray = response;
                        try {
                            // Each course becomes a row such as ["1", course, presents, total]; a
                            // malformed element stops the loop and leaves the rows built so far.
                            for (int i = 0; i < response.length(); i++) {
                                student = response.getJSONObject(i);
                                currentRow = new ArrayList<String>();
                                currentRow.add(Integer.toString(i + 1));
                                currentRow.add(student.getString("Course_No").trim());
                                currentRow.add(student.getString("Presents").trim());
                                currentRow.add(student.getString("TotalClasses").trim());
                                attendanceRows.add(currentRow);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Nine colours, the last three repeating the first three; a tenth course
                        // wraps back to the first colour through the modulo below.
                        String colors[] = new String[]{"#b810da", "#ff6600", "#f5c700", "#28dc75", "#2fa1ed",
                                "#c12552", "#b810da", "#ff6600", "#f5c700"};

                        Double percentage = 0.0;
                        BarData data = new BarData();

                        // The loop below builds the same rows again, so they are kept once.
                        attendanceRows.clear();
                        try {
                            for (int i = 0; i < attendanceArray.length(); i++) {
                                student = attendanceArray.getJSONObject(i);
                                currentRow = new ArrayList<String>();
                                currentRow.add(Integer.toString(i + 1));
                                currentRow.add(student.getString("Course_No").trim());
                                currentRow.add(student.getString("Presents").trim());
                                currentRow.add(student.getString("TotalClasses").trim());
                                attendanceRows.add(currentRow);

                                String courseNo = student.getString("Course_No").trim();
                                Double presents = Double.parseDouble(student.getString("Presents").trim());
                                Double totalClasses = Double.parseDouble(student.getString("TotalClasses").trim());
                                percentage = 0.0;
                                // A course with zero total classes is shown as 0% instead of
                                // dividing by zero.
                                if (totalClasses != 0) {
                                    percentage = (presents / totalClasses) * 100;
                                }
                                // Rounds to a whole percent through the text form, e.g. 7 presents
                                // of 9 classes gives 77.78, formatted "78", parsed to 78.
                                int perc = Integer.parseInt(String.format("%.0f", percentage));

                                // One bar per course, each in its own colour
                                ArrayList values = new ArrayList<>();
                                // The x position is the array index, so bars sit at 0, 1, 2 and so
                                // on in reply order.
                                values.add(new BarEntry(i, perc));
                                // A separate data set per course lets each bar carry its own
                                // colour and puts the course number in the legend.
                                BarDataSet dataset = new BarDataSet(courseNo, values);
                                int color = Color.parseColor(colors[i % colors.length]);
                                dataset.setColor(color);
                                dataset.setValueTextSize(12f);
                                data.addDataSet(dataset);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Chart configuration runs on every reply, after the data is built.
                        attendanceChart.getDescription().setEnabled(false);
                        attendanceChart.setTouchEnabled(false);

                        XAxis xAxis = attendanceChart.getXAxis();
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setDrawGridLines(false);

                        // Both axes span 0..100 percent
                        YAxis leftAxis = attendanceChart.getAxisLeft();
                        // Fixing both y axes to 0..100 keeps bar heights comparable across
                        // students instead of scaling to the largest value.
                        leftAxis.setAxisMinimum(0.0f);
                        leftAxis.setAxisMaximum(100.0f);

                        YAxis rightAxis = attendanceChart.getAxisRight();
                        rightAxis.setAxisMinimum(0.0f);
                        rightAxis.setAxisMaximum(100.0f);

                        // X labels are hidden; courses are identified only through the coloured
                        // legend entries.
                        attendanceChart.getXAxis().setDrawLabels(false);

                        attendanceChart.setData(data);
                        // With bars one unit apart, a width of 0.65 leaves a 0.35 gap between
                        // neighbours.
                        data.setBarWidth(0.65f);

                        attendanceChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
                        // Tells the chart its data changed and forces a redraw with the new bars.
                        attendanceChart.notifyDataSetChanged();
                        attendanceChart.invalidate();

                        attendanceDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // On failure the chart is left without data and only the dialog is closed.
                        attendanceDialog.dismiss();
                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", sessionManager.getJwt());
                return params;
            }
        };
        // Queued before attendanceDialog and attendanceChart are assigned; both are set by the end
        // of this method, before the main-thread callback can run.
        RequestQueueSingleton.getInstance(requireContext().getApplicationContext()).addToRequestQueue(attendanceRequest);
        attendanceDialog = new ProgressDialog(getActivity());
        attendanceDialog.setMessage("Fetching Data");
        attendanceDialog.show();


        final TextView welcomeNameView = (TextView) root.findViewById(R.id.tvWelcomeName);
        // append adds the name after any text the layout already gives this view rather than
        // replacing it.
        welcomeNameView.append(sessionManager.prefs.getString("name", ""));

        // Looked up in root, so it finds the image inside fragment_home, separate from the drawer
        // header image with the same id found through the activity.
        profileImage = root.findViewById(R.id.profile_image);

        apiUrl = getString(R.string.api_url) + "image";

        // Max width and height of 0 ask Volley not to downscale the bitmap; ARGB_8888 keeps full
        // colour depth.
        ImageRequest imageRequest = new ImageRequest(apiUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        profileImage.setImageBitmap(bitmap);
                        // The same bitmap is shown in the page and in the navigation header.
                        headerProfileImage.setImageBitmap(bitmap);
                        imageDialog.dismiss();
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the page image falls back to the logo; the header image
                        // keeps whatever it showed before.
                        profileImage.setImageResource(R.drawable.cui_logo);
                        imageDialog.dismiss();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", sessionManager.getJwt());
                return params;
            }
        };
        RequestQueueSingleton.getInstance(getActivity()).addToRequestQueue(imageRequest);
        imageDialog = new ProgressDialog(getActivity());
        imageDialog.setMessage("Fetching Data....");
        // The image dialog's text differs from the other two, so the three dialogs can be told
        // apart on screen.
        imageDialog.show();

        TextView fatherNameView = (TextView) root.findViewById(R.id.tvFatherName);
        // These profile fields come only from stored preferences, not from the network, and show
        // empty text when a key is absent.
        fatherNameView.setText(sessionManager.prefs.getString("fatherName", ""));

        TextView advisorView = (TextView) root.findViewById(R.id.tvCurrentAdvisor);
        advisorView.setText(sessionManager.prefs.getString("STUADV",""));

        TextView totalRegCoursesView = (TextView) root.findViewById(R.id.tvTotalRegCourses);
        totalRegCoursesView.setText(sessionManager.prefs.getString("TotalRegCourses", ""));

        TextView sectionView = (TextView) root.findViewById(R.id.tvCurrentSection);
        sectionView.setText(sessionManager.prefs.getString("section", ""));

        // Assigned last, yet before the attendance callback can run, since that callback is
        // delivered after this method returns.
        attendanceChart = (BarChart) root.findViewById(R.id.barchart);

        // The returned root is what the fragment manager attaches; the header views above belong
        // to the activity and are not part of it.
        return root;
    }
}
