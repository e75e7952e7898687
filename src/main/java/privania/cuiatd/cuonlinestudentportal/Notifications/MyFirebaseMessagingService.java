/*
 * Receives Firebase Cloud Messaging push messages while this service handles them and posts them
 * to the status bar. Only the notification part of a message is read: its title and body are
 * copied into fields and reused for both the visible text and the tap intent's extras. On Android
 * 8.0 and newer a channel is registered before the notification is built on the same channel id.
 * Every message is posted under one fixed notification id.
 */
package privania.cuiatd.cuonlinestudentportal.Notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import privania.cuiatd.cuonlinestudentportal.MainActivity;
import privania.cuiatd.cuonlinestudentportal.R;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

/**
 * Turns each message that carries a notification into a high-importance notification. Tapping it opens
 * MainActivity with the title and body as extras.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
public String title;
public String body;
public String channelId;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification produce none.
        if (remoteMessage.getNotification()!=null)
        {
            title=remoteMessage.getNotification().getTitle();
            body=remoteMessage.getNotification().getBody();
            // The builder and the channel must use the same id; on Android 8.0 and newer a
            // notification posted to an unregistered channel is not shown.
            channelId="cui";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "cui", NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                // Registering an id that already exists creates no second channel, so repeating
                // this for each message is harmless.
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.ic_notifications);
            notificationBuilder.setColor(Color.BLUE);
            // Auto-cancel removes the notification from the status bar once it is tapped.
            notificationBuilder.setAutoCancel(true);
            //intent action when clicking the notification icon

            Intent intent = new Intent(this, MainActivity.class);
            // Starting an activity from a service context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with this message's title and body.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A fixed id means each new message replaces the notification already showing instead
            // of adding another.
            int notificationID = 1002;
            manager.notify(notificationID,notificationBuilder.build());
        }

    }
}
