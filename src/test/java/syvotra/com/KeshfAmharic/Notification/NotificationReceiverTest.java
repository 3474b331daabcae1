/*
 * A single Robolectric test that follows the reminder end to end. Creating MainActivity must
 * schedule an RTC_WAKEUP alarm repeating every INTERVAL_DAY and aimed at NotificationReceiver.
 * Firing that alarm must post one auto-cancelling notification on a high-importance channel, and
 * tapping it must open MainActivity. Both PendingIntents must be immutable. The alarm is then
 * fired a second time and the count must still be one, which holds only if each post replaces the
 * earlier notification.
 */
package syvotra.com.KeshfAmharic.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import syvotra.com.KeshfAmharic.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void launchSchedulesDailyReminderThatPostsOneNotificationOpeningMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The clock is read before setup, so launch time plus a day is only a lower bound for the
        // trigger time.
        long launched = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= launched + AlarmManager.INTERVAL_DAY);
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Android 12 and later refuse, for an app targeting them, a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE.
        assertTrue(shadowOf(alarm.operation).isImmutable());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // send only queues the broadcast. Idling the main looper delivers it to the receiver
        // before the manager is checked.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        // Title and text are compared with the exact Unicode escapes, so any change to the
        // receiver's strings must be made here as well.
        assertEquals("\u12a8\u123d\u1349 \u1239\u1261\u1203\u1275",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("\u121b\u1295\u1260\u1265 \u12a5\u1295\u12f3\u12ed\u1228\u1231",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("10001", notification.getChannelId());
        // getNotificationChannel finds the channel only if the receiver created it under this same
        // literal id.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("10001").getImportance());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Firing again checks the replacement rule stated above.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).size());
    }
}
