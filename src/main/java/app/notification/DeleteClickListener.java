/*
 * Deletes one notification, found by the position captured when its row was bound, first from the
 * notifications table and then from the adapter's list, and tells the RecyclerView about the
 * removal.
 */
package app.notification;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.database.NotificationDbHelper;
import app.database.NotificationItem;

public final class DeleteClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        NotificationAdapter notificationAdapter = adapter;
        SQLiteOpenHelper dbHelper = new NotificationDbHelper(notificationAdapter.context);
        List<NotificationItem> notifications = notificationAdapter.notifications;
        int pos = position;
        NotificationItem item = notifications.get(pos);
        Cursor c = dbHelper
                .getWritableDatabase()
                .rawQuery("DELETE FROM " + "NOTIFICATIONS_TABLE"
                                + " WHERE " + "ID" + " = " + item.id,
                        null);
        // rawQuery only prepares the DELETE; stepping the cursor is what runs it, after which the
        // cursor and helper are closed.
        c.moveToFirst();
        c.close();
        dbHelper.close();

        notifications.remove(pos);
        notificationAdapter.notifyItemRemoved(pos);
        // Rebinding from pos onward renumbers the later rows and gives their delete buttons
        // listeners holding their new positions.
        notificationAdapter.notifyItemRangeChanged(pos, notificationAdapter.getItemCount());

    }

    public final NotificationAdapter adapter;
    public final int position;

    public DeleteClickListener(NotificationAdapter notificationAdapter, int position) {
        this.adapter = notificationAdapter;
        this.position = position;
    }

}
