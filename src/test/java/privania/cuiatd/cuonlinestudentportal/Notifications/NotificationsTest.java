/*
 * Checks the push path end to end. A message bundle goes to MyFirebaseMessagingService, which
 * posts notification 1002. Its content intent opens MainActivity with the title and body as
 * extras. Launching MainActivity with that intent stores the notification in NOTIFICATIONS_TABLE
 * and lists it. The helpers chain: notification builds the bundle, receive delivers it, tap
 * launches from the saved intent, and storedRows counts the table directly.
 */
package privania.cuiatd.cuonlinestudentportal.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.NotificationDbHelper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privania.cuiatd.cuonlinestudentportal.MainActivity;
import privania.cuiatd.cuonlinestudentportal.PortalTestSupport;
import privania.cuiatd.cuonlinestudentportal.R;

/** A pushed notification is posted, and tapping it stores and lists it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The test application, whose notification manager and database persist across the launches
     * within one test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    /** Delivers a message to the service, as Firebase does, and returns what it posted. */
    private Notification receive(Bundle message) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        // The service posts under id 1002, so that id is where the shadow manager is asked.
        return shadowOf(manager).getNotification(1002);
    }

    private static Bundle notification(String title, String body) {
        Bundle bundle = new Bundle();
        // The gcm.n.e flag marks the bundle as carrying a notification part, and title and body
        // are read from the gcm.n keys.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return bundle;
    }

    /** Opens MainActivity as tapping the notification does, and returns the list it shows. */
    private static RecyclerView tap(Notification notification) {
        // The saved intent is exactly what the system would start when the notification is tapped.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notificationList);
        // A RecyclerView creates its row views only during layout. The list is measured and laid
        // out at 1000 x 2000 before getChildAt can return rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private long storedRows() {
        // The database is opened through the app's own helper and closed by the try block after
        // counting.
        try (SQLiteDatabase db = new NotificationDbHelper(context).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, "NOTIFICATIONS_TABLE");
        }
    }

    @Test
    public void messagePostsNotificationThatOpensMainActivityWithTitleAndBody() {
        Notification posted = receive(notification("Fee due", "Pay by Friday"));

        assertEquals("cui", posted.getChannelId());
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Fee due", intent.getStringExtra("title"));
        assertEquals("Pay by Friday", intent.getStringExtra("body"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle data = new Bundle();
        data.putString("course", "CSC101");
        receive(data);

        // A message without the notification keys reaches the service but posts nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void tappedNotificationsAreStoredListedNewestFirstAndDeleted() {
        // Each tap launches its own MainActivity and stores one notification. The second list
        // therefore holds both.
        tap(receive(notification("Fee due", "Pay by Friday")));
        RecyclerView list = tap(receive(notification("Quiz moved", "Now on Monday")));

        assertEquals(2, list.getChildCount());
        // Newest first: the later "Quiz moved" is row 0, numbered "1.". The texts end in a space,
        // and the title is upper-cased by the view's all-caps setting, not by changing the string.
        assertEquals("1.", text(list, 0, R.id.textViewSerialNo));
        assertEquals("Quiz moved ", text(list, 0, R.id.tvNotificationTitle));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvNotificationTitle)).isAllCaps());
        assertEquals("2.", text(list, 1, R.id.textViewSerialNo));
        assertEquals("Pay by Friday ", text(list, 1, R.id.tvNotificationBody));

        // The delete icon removes the row from the adapter and the table. The list is laid out
        // again so that row 0 now shows the older notification.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fee due ", text(list, 0, R.id.tvNotificationTitle));
        assertEquals(1, storedRows());
    }

    @Test
    public void recreatedScreenDoesNotStoreTheTappedNotificationAgain() {
        Intent intent = shadowOf(receive(notification("Fee due", "Pay by Friday")).contentIntent).getSavedIntent();
        // recreate builds a new activity with the same intent. A count of 1 shows the extras are
        // not stored a second time.
        Robolectric.buildActivity(MainActivity.class, intent).setup().recreate();

        assertEquals(1, storedRows());
    }

    @Test
    public void menuListsStoredOnesAndStoresNothingWithoutTheExtras() {
        tap(receive(notification("Fee due", "Pay by Friday")));
        // The logged-in MainActivity starts from the login's intent rather than a notification, so
        // it stores nothing new.
        MainActivity main = PortalTestSupport.logIn(PortalTestSupport.STUDENT, PortalTestSupport.PASSWORD);
        // The Notifications fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) PortalTestSupport.openFromMenu(main, "Notifications").getView();

        // The list shows the one row stored by the earlier tap.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, storedRows());
    }

    @Test
    public void notificationWithAnEmptyTitleIsNotStored() {
        // An empty title alone keeps the row out of the list and the table, even though the body
        // is set.
        RecyclerView list = tap(receive(notification("", "Pay by Friday")));

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, storedRows());
    }
}
