/*
 * Wraps the app's private preferences file "context", exposing the reader, one editor made up
 * front, and the stored JWT.
 */
package app.attendance;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthPrefs {
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public AuthPrefs(Context context) {
        prefs = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getJwt() {
        // Returns the text "null", not a null reference, when no jwt has been saved.
        return prefs.getString("jwt", "null");
    }
}
