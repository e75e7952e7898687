package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notifications database. NOTIFICATIONS_TABLE's columns are read by position, so they stay in
 * this order: ID (assigned by the database), title, body, image.
 */
public final class NotificationDbHelper extends SQLiteOpenHelper {

    public NotificationDbHelper(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NOTIFICATIONS_TABLE (ID INTEGER PRIMARY KEY, NOTIFICATION_TITLE TEXT,"
                + " NOTIFICATION_BODY TEXT, NOTIFICATION_IMAGE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one so far.
    }
}
