/*
 * RecyclerView adapter over a list of notifications that it shares with its delete listeners. Each
 * bind shows a 1-based serial, the title and the body, styles the first row, and attaches a
 * DeleteClickListener holding that position, which removes the item from the database and from
 * this list.
 */
package app.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import privania.cuiatd.cuonlinestudentportal.R;

import java.util.ArrayList;
import java.util.List;

import app.database.NotificationItem;
import util.TextConcat;

public final class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Set from each view holder's view when the holder is created, so it is null until the first
     * holder exists; DeleteClickListener opens the database with it.
     */
    public Context context;

    public interface DeleteListener {

    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView bodyView;
        public final ImageView deleteButton;
        public final DeleteListener listener;
        public final TextView serialNumberView;
        public final TextView titleView;

        @Override
        public final void onClick(View view) {
        }

        public NotificationViewHolder(View view, DeleteListener deleteListener) {
            super(view);
            this.serialNumberView = (TextView) view.findViewById(R.id.textViewSerialNo);
            this.titleView = (TextView) view.findViewById(R.id.tvNotificationTitle);
            this.bodyView = (TextView) view.findViewById(R.id.tvNotificationBody);
            this.deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
            LinearLayout linearLayout =
                    (LinearLayout) view.findViewById(R.id.linearLayoutNotificationList);
            context = view.getContext();
            view.setOnClickListener(this);
            listener = deleteListener;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;

        // Position 0 shows "1." and position 4 shows "5.".
        String serial = (i + 1) + ".";
        notificationViewHolder.serialNumberView.setText((CharSequence) serial);
        List<NotificationItem> items = notifications;
        TextView textView = notificationViewHolder.titleView;
        textView.setText(TextConcat.concat(items.get(i).title, " "));
        textView = notificationViewHolder.bodyView;
        textView.setText(TextConcat.concat(items.get(i).body, " "));

        // Only the first row gets an all-caps title and a bold body (style 1). Holders are reused,
        // so the else branch undoes both; there textView still points at the body.
        if (i + 1 == 1) {
            textView = notificationViewHolder.titleView;
            textView.setAllCaps(true);
            textView = notificationViewHolder.bodyView;
            textView.setTypeface(textView.getTypeface(), 1);
        } else {
            // A recycled first-row holder loses that styling.
            notificationViewHolder.titleView.setAllCaps(false);
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }

        // A new listener per bind, holding this bind's position; after a removal, rebinding
        // replaces it with the shifted position.
        notificationViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, i));
    }

    public final List<NotificationItem> notifications;
    public final DeleteListener deleteListener;

    @Override
    public final int getItemCount() {
        return notifications.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int i) {
        // Inflating against parent without attaching gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        return new NotificationViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_notification_card, parent, false),
                this.deleteListener);
    }

    /**
     * Keeps the given list itself, so removals by DeleteClickListener change the caller's list
     * too.
     */
    public NotificationAdapter(ArrayList arrayList, DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        this.notifications = arrayList;
    }

}
