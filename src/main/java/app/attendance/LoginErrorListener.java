/*
 * Volley error callback for a request started from LoginActivity: it prints the error's stack
 * trace and dismisses the activity's fetchDialog, leaving the activity open.
 */
package app.attendance;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import privania.cuiatd.cuonlinestudentportal.LoginActivity;

public final class LoginErrorListener implements Response.ErrorListener {
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.fetchDialog.dismiss();
    }
}
