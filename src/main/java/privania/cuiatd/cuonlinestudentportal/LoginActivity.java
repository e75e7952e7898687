/*
 * Signs the user in with two chained Volley requests. A POST sends the credentials as JSON. Its
 * success handler stores the token and the logged-in flag, then queues a GET for the profile. That
 * GET carries the Authorization header and reports to LoginSuccessListener or LoginErrorListener.
 * Both requests share the AuthPrefs instance made in onCreate, and the apiUrl string is read from
 * resources in logIn.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.AuthPrefs;
import app.attendance.LoginErrorListener;
import app.attendance.LoginSuccessListener;
import app.attendance.RequestQueueSingleton;

/**
 * The app's start. Sends the registration number and password to the portal, keeps the token it
 * answers with and fetches the profile, which LoginSuccessListener stores before MainActivity opens.
 * A stored isLoggedIn skips this screen.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Created in onCreate before anything else uses it, and also read by the profile request's
     * headers.
     */
    public AuthPrefs prefs;
    public ProgressDialog loginDialog;
    public ProgressDialog fetchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AuthPrefs(this);
        // Checked before setContentView. finish removes this screen, so Back from MainActivity
        // does not return to the login form.
        if (prefs.prefs.getBoolean("isLoggedIn", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        loginDialog = new ProgressDialog(this);
        loginDialog.setMessage("Logging in....");
        fetchDialog = new ProgressDialog(this);
        fetchDialog.setMessage("Fetching Data....");

        EditText regNo = findViewById(R.id.etRegNo);
        EditText password = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(view ->
                logIn(regNo.getText().toString().trim(), password.getText().toString()));
    }

    public void logIn(String regNo, String password) {
        // Either field being empty stops here, before any request is sent or any dialog is shown.
        if (regNo.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Enter your registration number and password", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("regNo", regNo);
            credentials.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String apiUrl = getString(R.string.api_url);
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, apiUrl + "login", credentials,
                response -> {
                    // optString gives "" when the response has no "token" key. isLoggedIn is
                    // stored here, before the profile request is sent.
                    prefs.editor.putString("jwt", response.optString("token"))
                            .putBoolean("isLoggedIn", true)
                            .apply();
                    fetchDialog.show();
                    JsonObjectRequest profileRequest = new JsonObjectRequest(Request.Method.GET, apiUrl + "profile", null,
                            new LoginSuccessListener(this), new LoginErrorListener(this)) {
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json; charset=UTF-8");
                            // getHeaders runs when Volley sends the request. apply updates the
                            // in-memory preferences at once, so the header sees the token just
                            // stored.
                            headers.put("Authorization", prefs.getJwt());
                            return headers;
                        }
                    };
                    RequestQueueSingleton.getInstance(getApplicationContext()).addToRequestQueue(profileRequest);
                },
                error -> {
                    error.printStackTrace();
                    loginDialog.dismiss();
                    Toast.makeText(this, "Login failed: check your registration number and password", Toast.LENGTH_LONG).show();
                });
        RequestQueueSingleton.getInstance(getApplicationContext()).addToRequestQueue(loginRequest);
        // Shown after queueing. This is safe because Volley delivers responses on the main thread,
        // so none can arrive before logIn returns.
        loginDialog.show();
    }
}
