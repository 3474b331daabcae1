package app.theme.night.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved night-mode choice. Setting writes the boolean "NightMode" into sharedPreferences.
 */
public class NightModePreferences {
    /**
     * Public so that Setting and the tests can write "NightMode" through the same file.
     */
    public SharedPreferences sharedPreferences;

    public NightModePreferences(Context context) {
        // One file named "NightModePreferences", private to this app, so every instance reads and
        // writes the same values.
        sharedPreferences = context.getSharedPreferences("NightModePreferences", Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        // False when never saved, so a first run starts in the light theme.
        return sharedPreferences.getBoolean("NightMode", false);
    }
}
