/*
 * Starts the main screen in a light or dark theme chosen from the saved night-mode flag, opens the
 * Setting screen from the settings button, and on every creation schedules a repeating broadcast
 * to NotificationReceiver. The theme has to be set before the layout is inflated, so the flag is
 * read first. The alarm is set after the view is ready and does not depend on it.
 */
package syvotra.com.KeshfAmharic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.night.prefs.NightModePreferences;

import syvotra.com.KeshfAmharic.Notification.NotificationReceiver;
import syvotra.com.KeshfAmharic.ui.Setting;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate, as in Setting.
        if (new NightModePreferences(this).isNightMode()) {
            setTheme(R.style.darktheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Setting.class));
            }
        });
        // Each launch replaces the reading reminder: a day from now, then daily.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY is 86,400,000 ms, so a launch at time t first fires at t + 86,400,000 and
        // then once every 86,400,000 ms after that. RTC_WAKEUP means wall-clock time that wakes
        // the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);
    }
}
