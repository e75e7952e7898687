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

import com.github.mikephil.charting.charts.BarChart;
import com.google.firebase.messaging.FirebaseMessaging;

import j1.q_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k1.g_2;
import k1.h_2;
import k1.i_2;

import k3.k_2;
import k3.l_2;
import k3.u_2;
import k3.v;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the home screen and sends three requests (topics, attendance_chart, image), each with the
 * stored JWT and its own progress dialog, which both the success and error paths dismiss.
 */
public class HomeFragment extends Fragment {
    public i_2 profileRequest;
    public h_2 attendanceRequest;
    public String apiUrl;
    public ProgressDialog profileDialog, attendanceDialog, imageDialog;
    public AuthPrefs sessionManager;
    public ArrayList attendanceRows;
    public List<String> currentRow;
    public JSONArray attendanceArray;
    public ImageView profileImage, headerProfileImage;
    public JSONObject studentInfo;
    public BarChart attendanceChart;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Every view already in the container is dropped on each call, and root below is inflated
        // unattached, so only the returned view is shown.
        container.removeAllViews();

        attendanceRows = new ArrayList<>();

        sessionManager = new AuthPrefs(g());

        // Java passes the current string reference, so reassigning apiUrl later does not change
        // the URL this request was built with.
        apiUrl = n(R.string.api_url) + "topics";

        profileRequest = new i_2(apiUrl,
                new q_2.b_2<JSONObject>() {
                    @Override
                    public void a(JSONObject response) {
                        try {

                            // A response without "status" throws JSONException here; it is caught
                            // and handling falls through to the topic branches below.
                            if (response.getString("status").equals("empty")){
                                // Nothing to subscribe to: delete this app installation instead
                                t4.c_2 app = t4.c_2.b();
                                app.a();
                                h5.d installations = (h5.d) app.d_3.a(h5.e_2.class);
                                h5.b_2 deleteCall = new h5.b_2(installations);
                                v deleteTask = l_2.c(installations.h, deleteCall);
                                // The listener only logs when the task fails; a successful delete
                                // is silent.
                                DeleteInstallationListener listener = new DeleteInstallationListener();
                                u_2 executor = k_2.a;
                                k3.o_2 completion = new k3.o_2(executor, listener);
                                deleteTask.b.a(completion);
                                deleteTask.s();

                                profileDialog.dismiss();
                                // Returning here skips every topic name below, including
                                // "students".
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        studentInfo = response;
                        try {
                            // Only a trimmed "1" takes the female branch; any other value, blank
                            // included, takes the male branch.
                            if (studentInfo.getString("Gender").trim().equals("1")) {
                                FirebaseMessaging.getInstance().h("female_students");
                            } else {
                                FirebaseMessaging.getInstance().h("male_students");
                            }

                            // The match is exact and case-sensitive after trimming, so "pakistani"
                            // goes to the foreigner branch.
                            if (studentInfo.getString("Nationality").trim().equals("Pakistani")) {
                                FirebaseMessaging.getInstance().h("pakistani_students");
                            } else {
                                FirebaseMessaging.getInstance().h("foreigner_students");
                            }

                            // Level "1" maps to undergraduate and "3" or "4" to graduate; any
                            // other level, such as "2", gets neither name.
                            if (studentInfo.getString("PROGRAMSLEVEL_ID").trim().equals("1")) {
                                FirebaseMessaging.getInstance().h("undergraduate_students");
                            } else if (studentInfo.getString("PROGRAMSLEVEL_ID").trim().equals("3") || studentInfo.getString("PROGRAMSLEVEL_ID").equals("4")) {
                                FirebaseMessaging.getInstance().h("graduate_students");
                            }

                            // Department names must match exactly after trimming; a department not
                            // listed gets no department name. A missing key throws, which skips
                            // every later step in this block, "students" included, and leads to
                            // the catch.
                            if (studentInfo.getString("Dept_Name").trim().equals("Computer Science")) {
                                FirebaseMessaging.getInstance().h("computer_science");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Mathematics")) {
                                FirebaseMessaging.getInstance().h("mathematics");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Electrical and Computer Engineering")) {
                                FirebaseMessaging.getInstance().h("electrical_engineering");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Management Sciences")) {
                                FirebaseMessaging.getInstance().h("management_sciences");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Environmental Sciences")) {
                                FirebaseMessaging.getInstance().h("environmental_sciences");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Development Studies")) {
                                FirebaseMessaging.getInstance().h("development_studies");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Pharmacy")) {
                                FirebaseMessaging.getInstance().h("pharmacy");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Chemistry")) {
                                FirebaseMessaging.getInstance().h("chemistry");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Humanities")) {
                                FirebaseMessaging.getInstance().h("humanities");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Earth Sciences")) {
                                FirebaseMessaging.getInstance().h("earth_sciences");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Civil Engineering")) {
                                FirebaseMessaging.getInstance().h("civil_engineering");
                            } else if (studentInfo.getString("Dept_Name").trim().equals("Biotechnology")) {
                                FirebaseMessaging.getInstance().h("biotechnology");
                            }

                            // "students" is also passed unconditionally at the end of the setup,
                            // so it is sent even when this response fails.
                            FirebaseMessaging.getInstance().h("students");

                            profileDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Dismissing in the catch as well keeps a missing field from leaving
                            // the dialog on screen.
                            profileDialog.dismiss();
                        }

                    }
                },
                new q_2.a_2() {
                    @Override
                    public void a(j1.u_2 error) {
                        error.printStackTrace();
                        profileDialog.dismiss();
                    }
                }
        ){
            // The JWT goes into Authorization exactly as stored, with no scheme prefix. The other
            // two requests send the same headers.
            @Override
            public Map<String, String> j() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", sessionManager.getJwt());
                return params;
            }
        };
        RequestQueueSingleton.getInstance(J().getApplicationContext()).addToRequestQueue(profileRequest);
        profileDialog = new ProgressDialog(g());
        profileDialog.setMessage("Fetching Data");
        profileDialog.show();



        FirebaseMessaging.getInstance().h("students");

        // These header views are not searched in root but through g(), because root has not been
        // inflated yet and they lie outside fragment_home.
        headerProfileImage = (ImageView)g().findViewById(R.id.profile_image);
        TextView headerDrawer = (TextView) g().findViewById(R.id.textViewHeaderDrawer);
        headerDrawer.setText(sessionManager.prefs.getString("name", ""));
        TextView headerDrawerSubHeading = (TextView) g().findViewById(R.id.textViewHeaderDrawerSubHeading);
        headerDrawerSubHeading.setText(sessionManager.prefs.getString("regNo", ""));


        View root = inflater.inflate(R.layout.fragment_home, container, false);


        apiUrl = n(R.string.api_url) + "attendance_chart";

        attendanceRequest = new h_2(0, apiUrl, null,
                new q_2.b_2<JSONArray>() {
                    @Override
                    public void a(JSONArray response) {
                        JSONObject student = null;
                        attendanceArray = response;
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                student = response.getJSONObject(i);
                                currentRow = new ArrayList<String>();
                                // Each row holds four strings: the 1-based position, course
                                // number, presents and total classes.
                                currentRow.add(Integer.toString(i + 1));
                                currentRow.add(student.getString("Course_No").trim());
                                currentRow.add(student.getString("Presents").trim());
                                currentRow.add(student.getString("TotalClasses").trim());
                                attendanceRows.add(currentRow);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Nine colours picked by i % 9, so a tenth course reuses the first colour.
                        String colors[] = new String[]{"#b810da", "#ff6600", "#f5c700", "#28dc75", "#2fa1ed",
                                "#c12552", "#b810da", "#ff6600", "#f5c700"};

                        // Both loops share one try each, so a bad entry stops its loop and later
                        // courses are left out, but the chart is still drawn with what was built.
                        Double percentage = 0.0;
                        u1.a_2 data = new u1.a_2();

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
                                // With zero total classes the result is 0 rather than NaN. NaN
                                // would format as "NaN" and make parseInt throw.
                                if (totalClasses != 0) {
                                    percentage = (presents / totalClasses) * 100;
                                }
                                // Rounds to a whole percent: 17 of 20 gives 85.0, so 85; 2 of 3
                                // gives 66.67, so 67.
                                int perc = Integer.parseInt(String.format("%.0f", percentage));

                                // One bar per course, each in its own colour
                                ArrayList values = new ArrayList<>();
                                // The x position is the course index, so bars appear in response
                                // order.
                                values.add(new u1.c_2(i, perc));
                                u1.e_2 dataset = new u1.b_2(courseNo, values);
                                int color = Color.parseColor(colors[i % colors.length]);
                                // The colour list is replaced, so each dataset carries exactly one
                                // colour.
                                if (dataset.a == null) {
                                    dataset.a = new ArrayList<>();
                                }
                                dataset.a.clear();
                                dataset.a.add(color);
                                dataset.m = b2.g_2.c(12f);
                                data.b(dataset);

                                data.i.add(dataset);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        attendanceChart.getDescription().a = false;
                        attendanceChart.setTouchEnabled(false);

                        t1.h_2 xAxis = attendanceChart.getXAxis();
                        xAxis.C = 2;
                        xAxis.q = false;

                        // Both axes span 0..100 percent
                        t1.a_2 leftAxis = attendanceChart.getAxisLeft();
                        leftAxis.v = true;
                        leftAxis.y = 0.0f;
                        // z is recomputed as |x - y| after each bound changes; with y = 0 and x =
                        // 100 it ends as 100.
                        leftAxis.z = Math.abs(leftAxis.x - 0.0f);
                        leftAxis.w = true;
                        leftAxis.x = 100.0f;
                        leftAxis.z = Math.abs(100.0f - leftAxis.y);

                        t1.a_2 rightAxis = attendanceChart.getAxisRight();
                        rightAxis.v = true;
                        rightAxis.y = 0.0f;
                        rightAxis.z = Math.abs(rightAxis.x - 0.0f);
                        rightAxis.w = true;
                        rightAxis.x = 100.0f;
                        rightAxis.z = Math.abs(100.0f - rightAxis.y);

                        attendanceChart.getXAxis().o = false;

                        attendanceChart.setData(data);
                        data.j = 0.65f;

                        attendanceChart.getLegend().k = 5;
                        attendanceChart.e();
                        attendanceChart.invalidate();

                        // Dismissed only after the chart has been redrawn, so the dialog covers
                        // the whole build.
                        attendanceDialog.dismiss();
                    }
                },
                new q_2.a_2() {
                    @Override
                    public void a(j1.u_2 error) {
                        error.printStackTrace();
                        attendanceDialog.dismiss();
                    }
                }
        ){
            @Override
            public Map<String, String> j() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", sessionManager.getJwt());
                return params;
            }
        };
        RequestQueueSingleton.getInstance(J().getApplicationContext()).addToRequestQueue(attendanceRequest);
        attendanceDialog = new ProgressDialog(g());
        attendanceDialog.setMessage("Fetching Data");
        attendanceDialog.show();


        final TextView tv = (TextView) root.findViewById(R.id.tvWelcomeName);
        // append keeps whatever text the layout already gives this view and adds the name after
        // it.
        tv.append(sessionManager.prefs.getString("name", ""));

        profileImage = root.findViewById(R.id.profile_image);

        apiUrl = n(R.string.api_url) + "image";

        g_2 imageRequest = new g_2(apiUrl,
                new q_2.b_2<Bitmap>() {
                    @Override
                    public void a(Bitmap bitmap) {
                        // The same bitmap is shown in the fragment and in the drawer header.
                        profileImage.setImageBitmap(bitmap);
                        headerProfileImage.setImageBitmap(bitmap);
                        imageDialog.dismiss();
                    }
                },
                new q_2.a_2() {
                    @Override
                    public void a(j1.u_2 error) {
                        // On failure only the fragment image falls back to the logo; the header
                        // image is left as it was.
                        profileImage.setImageResource(R.drawable.cui_logo);
                        imageDialog.dismiss();
                    }
                }
        ) {
            @Override
            public Map<String, String> j() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", sessionManager.getJwt());
                return params;
            }
        };
        RequestQueueSingleton.getInstance(g()).addToRequestQueue(imageRequest);
        imageDialog = new ProgressDialog(g());
        imageDialog.setMessage("Fetching Data....");
        imageDialog.show();

        TextView tv3 = (TextView) root.findViewById(R.id.tvFatherName);
        tv3.setText(sessionManager.prefs.getString("fatherName", ""));

        TextView tv4 = (TextView) root.findViewById(R.id.tvCurrentAdvisor);
        tv4.setText(sessionManager.prefs.getString("STUADV",""));

        TextView tv5 = (TextView) root.findViewById(R.id.tvTotalRegCourses);
        tv5.setText(sessionManager.prefs.getString("TotalRegCourses", ""));

        TextView tv6 = (TextView) root.findViewById(R.id.tvCurrentSection);
        tv6.setText(sessionManager.prefs.getString("section", ""));

        // The attendance callback reads this field, so it must be assigned before that response is
        // handled.
        attendanceChart = (BarChart) root.findViewById(R.id.barchart);

        return root;
    }
}
