/*
 * Lists stored push notifications and, when asked, first saves the one that opened the activity.
 * onCreate reads the addNewNotification argument. onCreateView reads title and body from the
 * activity's launching intent, which MyFirebaseMessagingService fills on a notification tap. It
 * inserts them into NOTIFICATIONS_TABLE only when the flag is set and both are non-empty, then
 * reloads the whole table newest first into a fresh NotificationAdapter. The fragment passes
 * itself to the adapter as its DeleteListener.
 */
package privania.cuiatd.cuonlinestudentportal.Notifications;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.notification.NotificationAdapter;

import app.database.NotificationDbHelper;
import app.database.NotificationItem;

import privania.cuiatd.cuonlinestudentportal.R;

public class NotificationsFragment extends Fragment  implements NotificationAdapter.DeleteListener {
    public String title;
    public String body;
    public boolean addNewNotification;
    public ArrayList notifications;
    public NotificationDbHelper dbHelper;
    public RecyclerView recyclerView;
    public NotificationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        Toast.makeText(getActivity(), "Notifications", Toast.LENGTH_SHORT).show();
        // Without arguments the flag stays false and nothing is stored.
        if (getArguments() != null) {
             addNewNotification = getArguments().getBoolean("addNewNotification");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        title=null;
        body=null;
        // Both are null when the activity was started without these extras, and the checks below
        // then store nothing.
        title=getActivity().getIntent().getStringExtra("title");
        body=getActivity().getIntent().getStringExtra("body");
        recyclerView = rootView.findViewById(R.id.rv_notificationList);
        dbHelper = new NotificationDbHelper(getActivity());
        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(notifications,this);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Add the new notification to the view and database
        if (addNewNotification) {
            // Stored once: a rebuilt view or a restored fragment must not store it again.
            addNewNotification = false;
            // Arguments are non-null here: the flag can only be true if onCreate read it from
            // them.
            getArguments().putBoolean("addNewNotification", false);
            try {
                // A row is stored only when both strings are non-null and non-empty; a title
                // "Exam" with body "" stores nothing.
                if (title != null) {
                    if (!title.isEmpty())
                    {
                        if (body != null) {
                            if (!body.isEmpty()) {
                                String strNotificationTitle=title;
                                String strNotificationBody=body;
                                // Id -1 stands until the database assigns the real one; this list
                                // is replaced by the reload below anyway.
                                NotificationItem notificationItem = new NotificationItem(-1, strNotificationTitle, strNotificationBody, "image");
                                notifications.add(notificationItem);

                                //add inside database
                                SQLiteDatabase db = new NotificationDbHelper(getActivity()).getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("NOTIFICATION_TITLE", strNotificationTitle);
                                contentValues.put("NOTIFICATION_BODY", strNotificationBody);
                                contentValues.put("NOTIFICATION_IMAGE", "image");
                                // Column names must match NOTIFICATIONS_TABLE as the helper
                                // defines it.
                                db.insert("NOTIFICATIONS_TABLE", null, contentValues);
                                db.close();
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {e.printStackTrace();}
        }
        dbHelper = new NotificationDbHelper(getActivity());
        // Load all stored notifications, newest first
        ArrayList<NotificationItem> newList = new ArrayList<>();
        SQLiteDatabase readableDb = dbHelper.getReadableDatabase();
        // SELECT * relies on the table's column order: id, title, body, image, read by index
        // below.
        Cursor cursor = readableDb.rawQuery("SELECT * FROM NOTIFICATIONS_TABLE ORDER BY ID DESC", null);
        // An empty table makes moveToFirst return false, leaving the list empty.
        if (cursor.moveToFirst()) {
            do {
                newList.add(new NotificationItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDb.close();
        // A fresh list and adapter replace those from the start of this method, so the view shows
        // exactly the stored rows, including one just inserted.
        notifications = new ArrayList<>(newList);
        adapter = new NotificationAdapter(notifications,this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

}
