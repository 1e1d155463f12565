/*
 * Schedules and shows local notifications for a Unity game. startAlarm, run against Unity's
 * current activity, sets a one-shot RTC_WAKEUP alarm whose broadcast comes back to onReceive with
 * the request code, title and text as extras. onReceive builds a custom-layout notification that
 * opens the app's launch activity and posts it under that same request code, creating the
 * low-importance channel first on Android 8.0 and later. The request code ties together the
 * alarm's PendingIntent, the content PendingIntent and the notification id that cleanAlarm cancels
 * by.
 */
package com.fenritro.games.android.jigsawpuzzle.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The builder on API 26+ and registerLocationNotifChnnl both use this id, so the posted
     * notification lands in the channel created there.
     */
    public static final String NOTIFICATION_CHANNEL_ID_LOCATION = "notification_channel_location";

    /**
     * The system needs a public no-argument constructor to create the receiver when the alarm
     * fires.
     */
    public AlarmReceiver()
    {
    }

    /**
     * UnityPlayer.currentActivity must be non-null. Scheduling again with the same requestCode
     * gives an equal PendingIntent, so FLAG_UPDATE_CURRENT swaps in the new extras and
     * AlarmManager replaces the earlier alarm.
     */
    static public void startAlarm(int requestCode, int seconds, String title, String description)
    {
        Activity activity = UnityPlayer.currentActivity;
        Log.i("Unity", "startAlarm...");

        AlarmManager manager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(activity, AlarmReceiver.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", title);
        intent.putExtra("content", description);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The delay is given in seconds
        Calendar calendar = Calendar.getInstance();
        // For example, seconds = 3600 fires one hour from now; zero or a negative value gives a
        // time already passed, which AlarmManager delivers right away.
        calendar.add(Calendar.SECOND, seconds);
        long AlarmTime = calendar.getTimeInMillis();

        Log.i("Unity", "alarm time +"+seconds);

        // RTC_WAKEUP wakes the device at the wall-clock time, but set is inexact from API 19, so
        // delivery may be deferred.
        manager.set(AlarmManager.RTC_WAKEUP, AlarmTime, pendingIntent);
    }

    /**
     * Removes the posted notification whose id is requestCode, which is the id onReceive posts
     * under. It returns quietly if the service is unavailable.
     */
    public static void cleanAlarm(int requestCode)
    {
        NotificationManager notificationManager = (NotificationManager)UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager == null)
            return;

        notificationManager.cancel(requestCode);
    }

    /**
     * Removes every notification this app has posted.
     */
    static public void cleanAlarmAll()
    {
        NotificationManager notificationManager = (NotificationManager)UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager == null)
            return;

        notificationManager.cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // This is the launch intent of the app's own package, so tapping the notification opens
        // its main activity.
        Intent openintent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // A missing extra falls back to 0.
        int requestCode = intent.getIntExtra("requestCode", 0);

        // FLAG_CANCEL_CURRENT drops any earlier content intent made with the same request code
        // before building this one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, openintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("content");

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.custom_push);
        remoteView.setTextViewText(R.id.title_notification, title);
        remoteView.setTextViewText(R.id.text_notification, description);

        // The channel must exist before the notification is posted. Title and description only
        // name the channel the first time it is created.
        registerLocationNotifChnnl(context, title, description);

        Notification.Builder builder = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder = new Notification.Builder(context.getApplicationContext(), NOTIFICATION_CHANNEL_ID_LOCATION);
        }
        else
        {
            builder = new Notification.Builder(context.getApplicationContext());
        }

        builder.setSmallIcon(R.drawable.notification_icon)
                .setContent(remoteView)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id already showing replaces that notification rather than adding
        // another.
        notificationManager.notify(requestCode, builder.build());
    }

    public static void registerLocationNotifChnnl(Context context, String title, String description) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = null;

            // An existing channel returns early, so its name, description and importance stay as
            // they were first created.
            channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID_LOCATION);
            if(channel != null)
                return;

            channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_LOCATION, title, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);

            notificationManager.createNotificationChannel(channel);
        }
    }
}
