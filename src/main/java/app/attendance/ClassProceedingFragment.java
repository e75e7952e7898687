/*
 * Shows one course's attendance: header text and a percentage ring chart come from the fragment's
 * arguments, and the per-class list comes from a GET to the attendance API for the course id.
 * onCreate must run first to fill the argument fields that onCreateView draws. The request, tagged
 * with the fragment, fills a row list in its callback, and onDestroyView cancels it by that tag
 * and dismisses the progress dialog the callbacks would otherwise close.
 */
package app.attendance;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassProceedingFragment extends Fragment {
    public ProgressDialog progressDialog;

    public String attendanceUrl;
    public @Nullable
    String courseId;
    public List<String> currentRow;
    public ClassProceedingAdapter proceedingAdapter;
    public AuthPrefs sessionManager;
    public String courseTitle;
    public String facultyName;
    public String totalClasses;
    public String presents;
    public String absents;
    public int[] chartColors;
    public PieChart pieChart;
    /**
     * Attendance percentage as a whole number; 0 when the argument is absent or no arguments were
     * given.
     */
    public int percentage;
    public RecyclerView proceedingList;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int chartColorGreen = Color.GREEN;
        int chartColorWhite = Color.WHITE;
        // Index 0 colours the attended slice and index 1 the rest; onCreateView may switch index 0
        // to red.
        chartColors = new int[]{chartColorGreen, chartColorWhite};

        // Without arguments every field stays null or 0; missing string extras fall back to
        // "failed", while a missing ID leaves courseId null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            courseTitle = arguments.getString("Title", "failed");
            facultyName = arguments.getString("Teacher", "failed");
            totalClasses = arguments.getString("TotalClasses", "failed");
            presents = arguments.getString("Presents", "failed");
            absents = arguments.getString("Absents", "failed");
            percentage = arguments.getInt("Percentage");
            courseId = arguments.getString("ID");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionManager = new AuthPrefs(requireActivity());
        View rootView = inflater.inflate(R.layout.fragment_class_proceeding, container, false);
        proceedingList = rootView.findViewById(R.id.rvClassProceeding);
        pieChart = rootView.findViewById(R.id.pieChart);

        ArrayList<PieEntry> attendanceData = new ArrayList<>();
        // Two slices that sum to 100: a percentage of 65 gives entries 65 and 35.
        attendanceData.add(new PieEntry(percentage));
        attendanceData.add(new PieEntry(100 - percentage));

        PieDataSet dataSet = new PieDataSet(attendanceData);
        dataSet.setValueFormatter(new PercentFormatter(pieChart));
        // Below 80 the attended slice turns red, so 65 draws red and white while 80 stays green
        // and white.
        if (percentage < 80) {
            chartColors[0] = Color.RED;
        }
        // The chart keeps its own copy of the colours
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int color : chartColors) {
            colorList.add(color);
        }
        dataSet.setColors(colorList);
        pieChart.setDrawEntryLabels(false);
        // With percent values on, each slice shows its share of the 100 total, which here equals
        // its raw value.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        // Equal hole and transparent-circle radii of 70 leave a thin ring, with the percentage,
        // such as "65%", as the centre text.
        pieChart.setTransparentCircleRadius(70f);
        pieChart.setHoleRadius(70f);
        pieChart.setCenterText(percentage + "%");
        pieChart.setCenterTextSize(35f);
        pieChart.notifyDataSetChanged();
        pieChart.getLegend().setEnabled(false);
        // Each data set refreshes its cached values before invalidate triggers the redraw.
        for (IPieDataSet pieDataSet : ((PieData) pieChart.getData()).getDataSets())
            pieDataSet.notifyDataSetChanged();
        pieChart.invalidate();

        List<List<String>> proceedingRows = new ArrayList<>();
        // The list is attached empty; the fetched rows go into attendanceRows instead, reached
        // through the adapter assigned at the end of this method.
        proceedingAdapter = new ClassProceedingAdapter((ArrayList) proceedingRows);

        TextView courseTitleTextView = rootView.findViewById(R.id.tvCourse);
        TextView facultyTextView = rootView.findViewById(R.id.tvFaculty);
        TextView totalClassesTextView = rootView.findViewById(R.id.tvTotalClasses);
        TextView presentsTextView = rootView.findViewById(R.id.tvPresents);
        TextView absentsTextView = rootView.findViewById(R.id.tvAbsents);
        pieChart = rootView.findViewById(R.id.pieChart);

        courseTitleTextView.setText(courseTitle);
        facultyTextView.setText(facultyName);
        totalClassesTextView.setText(totalClasses);
        presentsTextView.setText(presents);
        absentsTextView.setText(absents);
        if (percentage < 80) {
            ContextCompat.getDrawable(requireContext(), R.drawable.progress_red);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        proceedingList.setLayoutManager(linearLayoutManager);
        proceedingList.setAdapter(proceedingAdapter);

        List<List<String>> attendanceRows = new ArrayList<>();
        // String concatenation turns a null courseId into the text "null" at the end of the URL.
        attendanceUrl = getString(R.string.api_url) + "attendance/" + courseId;

        // Volley delivers this callback on the main thread after onCreateView has returned, so by
        // then progressDialog is set and proceedingAdapter is the one over attendanceRows.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, attendanceUrl, null, response -> {
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject attendance = response.getJSONObject(i);
                    currentRow = new ArrayList<>();
                    // Serial numbers are one-based: the first JSON object gets "1". Column order
                    // matches ClassProceedingAdapter: serial, date, topics, status.
                    currentRow.add(Integer.toString(i + 1));
                    currentRow.add(attendance.getString("tda"));
                    currentRow.add(attendance.getString("Topics"));
                    currentRow.add(attendance.getString("status"));
                    attendanceRows.add(currentRow);
                    // Reattaching the adapter makes the RecyclerView rebuild its rows from
                    // attendanceRows.
                    proceedingList.setAdapter(proceedingAdapter);
                }
                if (attendanceRows.size() == 0)
                    Toast.makeText(getActivity(), "No Attendance added yet!", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            } catch (JSONException e)
            {
                // A missing key stops the loop; rows parsed before it stay in the list, and the
                // no-data toast is skipped.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        },
                error -> {
                    error.printStackTrace();

                    progressDialog.dismiss();
                })
        {
            @Override
            public final Map<String, String> getHeaders() {
                Map<String, String> authorizationMap = new HashMap<>();
                authorizationMap.put("Content-Type", "application/json; charset=UTF-8");
                // Sends whatever getJwt returns as the Authorization value, with no prefix added
                // here.
                authorizationMap.put("Authorization", sessionManager.getJwt());
                return authorizationMap;
            }
        };
        RequestQueueSingleton requestQueueSingleton = RequestQueueSingleton.getInstance(requireContext().getApplicationContext());
        // The tag lets onDestroyView cancel this request with cancelAll(this).
        request.setTag(this);
        requestQueueSingleton.addToRequestQueue(request);
        // The dialog is created after the request is queued; both callbacks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching Data....");
        progressDialog.show();

         // Replaces the field with an adapter over the list the callback fills; the callback's
         // setAdapter call picks up this field value.
         proceedingAdapter = new ClassProceedingAdapter((ArrayList) attendanceRows);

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
