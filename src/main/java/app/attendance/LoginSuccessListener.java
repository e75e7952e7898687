/*
 * Handles a successful JSON response from a LoginActivity request: copies six profile fields from
 * the response into the activity's preferences editor, then opens MainActivity and finishes the
 * login activity. The fetchDialog is dismissed in every case, while loginDialog is dismissed only
 * when every field was read.
 */
package app.attendance;

import android.content.Intent;

import com.android.volley.Response;

import privania.cuiatd.cuonlinestudentportal.LoginActivity;
import privania.cuiatd.cuonlinestudentportal.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginSuccessListener implements Response.Listener<JSONObject> {
    public final LoginActivity activity;

    public LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        LoginActivity activity = this.activity;
        try {
            // Each key is applied on its own, so a missing key throws here with the earlier keys
            // already saved and the later ones not, and no navigation happens.
            activity.prefs.editor.putString("regNo", response.getString("Reg_No")).apply();
            activity.prefs.editor.putString("name", response.getString("Name")).apply();
            activity.prefs.editor.putString("fatherName", response.getString("Father_Name")).apply();
            activity.prefs.editor.putString("section", response.getString("CURRENTSECTION")).apply();
            activity.prefs.editor.putString("STUADV", response.getString("STUADV")).apply();
            activity.prefs.editor.putString("TotalRegCourses", response.getString("TotalRegCourses")).apply();
            Intent mainActivity = new Intent(activity, MainActivity.class);
            activity.startActivity(mainActivity);
            activity.finish();
            activity.loginDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both the success path and the JSONException path.
        activity.fetchDialog.dismiss();
    }
}
