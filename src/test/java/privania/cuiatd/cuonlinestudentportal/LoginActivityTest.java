/*
 * Checks the login flow against the portal server started through PortalTestSupport, reading
 * results from the preferences AuthPrefs exposes. A good log-in stores a token and profile and
 * opens MainActivity. A wrong or empty password stays on the login screen. A stored isLoggedIn
 * flag skips straight to MainActivity, and Sign Out clears that flag and opens LoginActivity
 * again.
 */
package privania.cuiatd.cuonlinestudentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.attendance.AuthPrefs;

/** Log in, stay logged in, sign out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void goodCredentialsStoreTokenAndProfileAndOpenMain() {
        MainActivity main = logIn(STUDENT, PASSWORD);

        SharedPreferences prefs = new AuthPrefs(main).prefs;
        assertTrue(prefs.getBoolean("isLoggedIn", false));
        // Only the token's length is checked: 36 characters.
        assertEquals(36, prefs.getString("jwt", "").length());
        assertEquals(STUDENT, prefs.getString("regNo", null));
        assertEquals("Testa Sampleton", prefs.getString("name", null));
        assertEquals("BCS-7A", prefs.getString("section", null));
        // The registered-course count is stored as the string "3", not as an int.
        assertEquals("3", prefs.getString("TotalRegCourses", null));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() {
        LoginActivity login = startLogin();
        typeAndLogIn(login, STUDENT, "wrong");
        // A rejected password starts no activity, closes the progress dialog and stores no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.loginDialog.isShowing());
        assertFalse(login.prefs.prefs.contains("jwt"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));

        // An empty password gets a toast of its own, distinct from a failed log-in, and the
        // activity keeps running.
        typeAndLogIn(login, STUDENT, "");
        assertFalse(login.loginDialog.isShowing());
        assertEquals("Enter your registration number and password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() {
        // This activity is only built, never created. It serves to reach the application, so the
        // flag is saved before the second LoginActivity runs its setup.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).get();
        new AuthPrefs(first.getApplication()).editor.putBoolean("isLoggedIn", true).apply();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Finishing, together with a started MainActivity intent, shows the login screen was
        // skipped.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheFlagAndOpensLogin() {
        MainActivity main = logIn(STUDENT, PASSWORD);

        openFromMenu(main, "Sign Out");

        // A default of true makes the check fail if the key were removed, so the flag must be
        // present and false.
        assertFalse(new AuthPrefs(main).prefs.getBoolean("isLoggedIn", true));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
