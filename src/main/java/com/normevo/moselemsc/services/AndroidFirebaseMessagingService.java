/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived wraps the payload map in a GCMNotification and sends its badge string to the
 * in-app observer and to the launcher badge, then calls ShowSimpleNotifications.
 * ShowSimpleNotifications serializes the payload as JSON into an intent that opens
 * SplashActivityCC. It takes its sound from getSound, which reads the baseApplication field that
 * onMessageReceived sets first. Notification ids come from a static counter shared by every
 * instance of the service, and exceptions at each stage are printed rather than thrown.
 */
package com.normevo.moselemsc.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.activities.SplashActivityCC;
import com.normevo.moselemsc.dao.notification.GCMNotification;
import com.normevo.moselemsc.utils.BasePreferenceHelper;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AndroidFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "AndroidFCM";
    /**
     * The seed is whole seconds of the current clock reduced modulo Integer.MAX_VALUE: for example
     * 5,000,000,000,000 ms gives 5,000,000,000 s, and 5,000,000,000 − 2 × 2,147,483,647 =
     * 705,032,706. ShowSimpleNotifications increments it before each use.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger((int) (new Date().getTime() / 1000 % Integer.MAX_VALUE));
    /**
     * Overwritten on every received message; only the latest payload is kept here.
     */
    private GCMNotification gcmNotification;
    /**
     * Set in onMessageReceived. getSound reads its context, so if ShowSimpleNotifications runs
     * before any message arrives, the lookup fails inside getSound's try and the system default
     * sound is used.
     */
    private BaseApplication baseApplication;
    private BasePreferenceHelper preferenceHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            String from = remoteMessage.getFrom();
            Map<String, String> data = remoteMessage.getData();
            Log.d(TAG, "From: " + remoteMessage.getFrom());

            // Check if the message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            }

            // Check if the message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }

            // GCMNotification is built from the raw data map, so a message with only a
            // notification payload gives it an empty map.
            gcmNotification = new GCMNotification(data);
            baseApplication = (BaseApplication) getApplication();
            // Observers get the raw badge string before any parsing, so they receive it even when
            // it is not a number.
            baseApplication.getBadgeCounterObservable().notifyOthers(gcmNotification.getBadge());

            if (baseApplication.getApplicationContext() != null) {
                // A badge that is null or not a whole number makes parseInt throw; the launcher
                // badge is then left as it is and the notification is still posted.
                try {
                    ShortcutBadger.applyCount(baseApplication.getApplicationContext(), Integer.parseInt(gcmNotification.getBadge()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            Log.e("Push Notification: ", gcmNotification.getContent());
            Log.e("Push Notification: ", gcmNotification.getContent());
            // The title is the app name and the ticker is the app name plus " Notification"; the
            // body is the payload's content.
            ShowSimpleNotifications(gcmNotification.getContent(), getResources().getString(R.string.app_name), getResources().getString(R.string.app_name) + " Notification",gcmNotification);

        } catch (Exception e) {
            // An exception anywhere above ends handling of this message. If it is thrown before
            // ShowSimpleNotifications runs, no notification is posted.
            e.printStackTrace();
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire once; request code 0 is shared by every call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each call replace the notification posted by the previous call.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Tapping the notification starts SplashActivityCC with FROM_NOTIFICATION set and the whole
     * GCMNotification serialized by Gson under BUNDLE_NOTIFICATION_DATA. Any exception is printed
     * and the notification is skipped.
     */
    public void ShowSimpleNotifications(String message, String title, String tickertext, GCMNotification gcmNotification) {
            try {
                // showNotification uses the same channel id under a different name.
                String CHANNEL_ID = "channel-01";
                CharSequence NAME = getResources().getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.drawable.ic_notification);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setTicker(tickertext);
                notificationBuilder.setSound(getSound());
                Intent resultIntent = new Intent(this, SplashActivityCC.class);
                resultIntent.putExtra("FROM_NOTIFICATION", true);
                resultIntent.putExtra("BUNDLE_NOTIFICATION_DATA", new Gson().toJson(gcmNotification));


                TaskStackBuilder TSB = TaskStackBuilder.create(this);
                // addParentStack adds the parent chain declared for MainActivity in the manifest,
                // so pressing back from the splash screen walks that chain.
                TSB.addParentStack(MainActivity.class);
                TSB.addNextIntent(resultIntent);
                // Each notification uses its own id as request code, so each keeps its own
                // PendingIntent and tapping it delivers its own message.
                int notificationId = NOTIFICATION_ID.incrementAndGet();
                // FLAG_UPDATE_CURRENT would replace the extras of a matching PendingIntent, which
                // is why the request code must differ between notifications.
                PendingIntent resultPendingIntent = TSB.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setAutoCancel(true);

                notificationBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 26 a notification must name an existing channel. Creating one that
                // already exists keeps its importance and sound, and on those versions the
                // channel's sound is used instead of the builder's setSound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationChannel mChannel = new NotificationChannel(
                            CHANNEL_ID, NAME, importance);
                    mNotificationManager.createNotificationChannel(mChannel);

                }
                // Each call takes the next id, so one notification does not replace another.
                mNotificationManager.notify(notificationId, notificationBuilder.build());

            } catch (Exception e) {

                e.printStackTrace();

            }

    }

    /**
     * Builds a new preference helper on every call. A stored chat tone that is not null is parsed
     * as a Uri; a null tone or any exception gives the system default notification sound.
     */
    private Uri getSound() {
        try {
            preferenceHelper = new BasePreferenceHelper(baseApplication.getApplicationContext());
            String ringTone = preferenceHelper.getChatNotificationTone();
            if (ringTone != null) {
                return Uri.parse(preferenceHelper.getChatNotificationTone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Settings.System.DEFAULT_NOTIFICATION_URI;
    }


    /**
     * Posts with the fixed id 1 and request code 0, so each call replaces the previous
     * notification and FLAG_UPDATE_CURRENT rewrites the earlier intent's extras. A null intent
     * falls back to SplashActivityCC, built from this service rather than from the passed context.
     */
    public void showNotification(Context context, String title, String body, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        int notificationId = 1;
        String channelId = "channel-01";
        String channelName = "Channel Name";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body);

        Intent resultIntent = intent != null ? intent : new Intent(this, SplashActivityCC.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =  stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        notificationManager.notify(notificationId, mBuilder.build());
    }

}
