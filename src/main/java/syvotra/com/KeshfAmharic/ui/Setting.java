/*
 * Settings screen with a switch that toggles night mode. The theme is chosen from
 * NightModePreferences before the layout is inflated. Changing the switch writes the new value to
 * the shared preferences and restarts this activity so that the theme is applied.
 */
package syvotra.com.KeshfAmharic.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.theme.night.prefs.NightModePreferences;

import syvotra.com.KeshfAmharic.MainActivity;
import syvotra.com.KeshfAmharic.R;

public class Setting extends AppCompatActivity {
    public NightModePreferences themePreferences;
    public SwitchCompat nightModeSwitch;

    /**
     * Back always starts MainActivity rather than returning to the previous screen. This activity
     * is finished, so it does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        themePreferences = new NightModePreferences(this);
        // setTheme must run before super.onCreate and setContentView, or the views are inflated
        // with the old theme.
        if (themePreferences.isNightMode()) {
            setTheme(R.style.darktheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        nightModeSwitch = findViewById(R.id.swich);
        if (themePreferences.isNightMode()) {
            nightModeSwitch.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not trigger a write and a restart.
        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // apply writes to disk asynchronously but updates the in-memory preferences at
                    // once, so the restarted activity sees the new value.
                    SharedPreferences.Editor editor = themePreferences.sharedPreferences.edit();
                    editor.putBoolean("NightMode", true);
                    editor.apply();
                }else{
                    SharedPreferences.Editor editor = themePreferences.sharedPreferences.edit();
                    editor.putBoolean("NightMode", false);
                    editor.apply();
                }
                // Restarting runs onCreate again so the new theme takes effect.
                Intent intent = new Intent(getApplicationContext(), Setting.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
