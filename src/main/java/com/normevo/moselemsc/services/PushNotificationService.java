/*
 * Marked deprecated: a Firebase messaging service whose onMessageReceived does nothing. Its
 * ShowSimpleNotifications builds an expandable big-text notification that opens SplashActivity
 * with the payload as JSON. Within this class, ShowSimpleNotifications is called only from
 * outside, because onMessageReceived is empty.
 */
package com.normevo.moselemsc.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.activities.SplashActivity;
import com.normevo.moselemsc.dao.notification.GCMNotification;

@Deprecated
public class PushNotificationService extends FirebaseMessagingService {
    private GCMNotification gcmNotification;
    private BaseApplication baseApplication;

    /**
     * The body is empty, so any message delivered to this service is dropped without a
     * notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void ShowSimpleNotifications(String message, String title, String tickertext, GCMNotification gcmNotification) {

        NotificationCompat.Builder notificationBuilder;

        // The builder is created without a channel id. The notification sets no channel.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setTicker(tickertext);

        // When expanded, the notification shows the full message text under the same title, and
        // the summary line repeats the message.
        NotificationCompat.BigTextStyle bigTextnotifications = new NotificationCompat.BigTextStyle();
        bigTextnotifications.bigText(message);
        bigTextnotifications.setBigContentTitle(title);
        bigTextnotifications.setSummaryText(message);

        notificationBuilder.setStyle(bigTextnotifications);
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        // DEFAULT_SOUND in the defaults also selects the default notification sound, so both lines
        // ask for the same sound.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

        Intent resultIntent = new Intent(this, SplashActivity.class);
        resultIntent.putExtra("FROM_NOTIFICATION", true);
        resultIntent.putExtra("BUNDLE_NOTIFICATION_DATA", new Gson().toJson(gcmNotification));

        TaskStackBuilder TSB = TaskStackBuilder.create(this);
        TSB.addParentStack(MainActivity.class);
        TSB.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means each call rewrites the extras of the one
        // PendingIntent, so an older notification would open with the newest payload.
        PendingIntent resultPendingIntent = TSB.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 11221 makes each call replace the notification shown before it.
        mNotificationManager.notify(11221, notificationBuilder.build());

    }
}
