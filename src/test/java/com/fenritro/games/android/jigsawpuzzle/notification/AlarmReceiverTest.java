/*
 * Robolectric tests of AlarmReceiver that cover scheduling through the static startAlarm, posting
 * a notification from onReceive, and dismissing with cleanAlarm and cleanAlarmAll. Before each
 * test, setUp installs a live activity as UnityPlayer.currentActivity. The alarm helper builds the
 * requestCode, title and content extras that onReceive reads.
 */
package com.fenritro.games.android.jigsawpuzzle.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Activity activity;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent alarm(int code, String title, String content) {
        return new Intent(activity, AlarmReceiver.class)
                .putExtra("requestCode", code).putExtra("title", title).putExtra("content", content);
    }

    @Test
    public void startAlarmSchedulesOneWakeupBroadcastPerCode() {
        // Captured before scheduling so the trigger time can be checked against now plus the
        // delay.
        long before = System.currentTimeMillis();
        AlarmReceiver.startAlarm(7, 3600, "First", "one");
        // The same request code is used again: the second call replaces the first alarm, leaving
        // one alarm scheduled with the later arguments.
        AlarmReceiver.startAlarm(7, 60, "Again", "two");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, next.getType());
        // The delay is in seconds, so 60 gives a trigger near before + 60,000 ms, with 5 seconds
        // allowed for the test's own runtime.
        assertTrue(Math.abs(next.getTriggerAtMs() - (before + 60_000)) < 5_000);
        Intent sent = shadowOf(next.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals(7, sent.getIntExtra("requestCode", 0));
        assertEquals("Again", sent.getStringExtra("title"));
        assertEquals("two", sent.getStringExtra("content"));
    }

    @Test
    public void receivedAlarmPostsCustomNotificationThatOpensTheApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
        // Registers a launcher activity named Main with the shadow package manager, so the
        // notification's tap intent has an activity to resolve to.
        ActivityInfo info = new ActivityInfo();
        info.packageName = activity.getPackageName();
        info.name = "Main";
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(info.packageName, info.name));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName(info.packageName, info.name),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        new AlarmReceiver().onReceive(activity, alarm(3, "Puzzle", "A new puzzle waits"));
        // A second alarm with a different title shows that the channel keeps the name from the
        // first alarm, "Puzzle".
        new AlarmReceiver().onReceive(activity, alarm(4, "Other", "Second"));

        assertEquals("Puzzle", notifications.getNotificationChannel(AlarmReceiver.NOTIFICATION_CHANNEL_ID_LOCATION).getName().toString());
        // The notification id is the alarm's request code.
        Notification n = shadowOf(notifications).getNotification(3);
        assertEquals(AlarmReceiver.NOTIFICATION_CHANNEL_ID_LOCATION, n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Inflates the custom RemoteViews into a throwaway parent so the title, text and icon
        // views can be read.
        View content = n.contentView.apply(activity, new FrameLayout(activity));
        assertEquals("Puzzle", ((TextView) content.findViewById(R.id.title_notification)).getText().toString());
        assertEquals("A new puzzle waits", ((TextView) content.findViewById(R.id.text_notification)).getText().toString());
        assertNotNull(content.findViewById(R.id.icon_image));
        // The tap intent targets the launcher activity registered above.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("Main", open.getComponent().getClassName());
    }

    @Test
    public void cleanAlarmDismissesOneAndCleanAlarmAllTheRest() {
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.onReceive(activity, alarm(1, "a", "a"));
        receiver.onReceive(activity, alarm(2, "b", "b"));
        receiver.onReceive(activity, alarm(5, "c", "c"));

        // Cancels by request code, so only id 2 goes and ids 1 and 5 stay.
        AlarmReceiver.cleanAlarm(2);
        assertNull(shadowOf(notifications).getNotification(2));
        assertEquals(2, shadowOf(notifications).size());

        // Removes every remaining notification, not only those from one code.
        AlarmReceiver.cleanAlarmAll();
        assertEquals(0, shadowOf(notifications).size());
    }
}
