/*
 * Immutable copy of one stored notification, with fields in the table's column order: the
 * database-assigned ID, then title, body and image text.
 */
package app.database;

/** One stored notification: a row of NOTIFICATIONS_TABLE. */
public final class NotificationItem {
    public final int id;
    public final String title;
    public final String body;
    public final String image;

    public NotificationItem(int id, String title, String body, String image) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.image = image;
    }
}
