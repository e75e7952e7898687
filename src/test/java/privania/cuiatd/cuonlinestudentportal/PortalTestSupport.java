package privania.cuiatd.cuonlinestudentportal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.attendance.RequestQueueSingleton;
import app.multilevel.TreeNode;
import portal.PortalServer;
import app.multilevel.DataItem;

/** Drives the app as a user does, against the portal stand-in. */
public final class PortalTestSupport {
    public static final String STUDENT = "SP19-BCS-101", PASSWORD = "alpha-pass-1";
    public static final String OTHER_STUDENT = "FA20-BSE-202", OTHER_PASSWORD = "beta-pass-2";
    /** Requests queued and not yet finished, on the queue of the current test. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    private PortalTestSupport() {
    }

    /**
     * Starts the stand-in, and a fresh request queue and Firebase app for this test's application
     * (both would otherwise outlive a test), then opens the login screen.
     */
    public static LoginActivity startLogin() {
        PortalServer.start();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        RequestQueueSingleton.instance = null;
        inFlight.set(0);
        RequestQueue queue = RequestQueueSingleton.getInstance(RuntimeEnvironment.getApplication()).requestQueue;
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the credentials, taps Login and waits for the portal's answers. */
    public static void typeAndLogIn(LoginActivity login, String regNo, String password) {
        ((EditText) login.findViewById(R.id.etRegNo)).setText(regNo);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        awaitRequests();
    }

    /** Logs in from LoginActivity and returns the MainActivity that the login opened. */
    public static MainActivity logIn(String regNo, String password) {
        LoginActivity login = startLogin();
        typeAndLogIn(login, regNo, password);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertNotNull("the login opened no screen", main);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        awaitRequests();
        return activity;
    }

    /** Taps the menu item of that name, opening its group first, and returns the fragment shown. */
    public static Fragment openFromMenu(MainActivity activity, String itemName) {
        ListView menu = activity.findViewById(R.id.menuList);
        for (int tries = 0; tries < 2; tries++) {
            int groupPosition = -1;
            for (int i = 0; i < menu.getCount(); i++) {
                TreeNode node = (TreeNode) menu.getItemAtPosition(i);
                if (((DataItem) node.data).name.equals(itemName)) {
                    tap(menu, i);
                    awaitRequests();
                    return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                }
                if (node.expanded && node.children == null && groupPosition < 0) {
                    groupPosition = i;
                }
            }
            if (groupPosition >= 0) {
                tap(menu, groupPosition);
            }
        }
        throw new AssertionError("no menu item " + itemName);
    }

    public static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until every queued request has been answered. */
    public static void awaitRequests() {
        waitUntil(() -> inFlight.get() == 0);
    }

    /** Idles the main looper, with short sleeps, until the condition holds or 10 s pass. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > deadline) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
