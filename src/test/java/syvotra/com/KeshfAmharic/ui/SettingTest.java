/*
 * Robolectric tests of the Setting screen, which reads the flag through themePreferences and shows
 * it on nightModeSwitch. These tests need both fields to be visible to them. flip clicks the
 * switch and checks that the flag was saved and that Setting finished and restarted itself. It
 * then builds the restarted Setting from the recorded intent and checks its switch and theme. Back
 * must open MainActivity and finish Setting.
 */
package syvotra.com.KeshfAmharic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvotra.com.KeshfAmharic.MainActivity;
import syvotra.com.KeshfAmharic.R;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Flips the switch and returns the Setting that the flip restarted. */
    private Setting flip(Setting setting, boolean nightMode) {
        setting.nightModeSwitch.performClick();
        assertEquals(nightMode, setting.themePreferences.isNightMode());
        assertTrue(setting.isFinishing());
        // Robolectric does not run the restart, so the next steps build a new Setting from the
        // recorded intent.
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(Setting.class.getName(), restart.getComponent().getClassName());
        Setting restarted = Robolectric.buildActivity(Setting.class, restart).setup().get();
        assertEquals(nightMode, restarted.nightModeSwitch.isChecked());
        assertEquals(nightMode ? R.style.darktheme : R.style.AppTheme, (int) shadowOf(restarted).callGetThemeResId());
        return restarted;
    }

    @Test
    public void nightModeSwitchesOnAndOffAndRestartsInThatTheme() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // A fresh test application starts with empty preferences, so the default false applies.
        assertFalse(setting.themePreferences.isNightMode());
        assertFalse(setting.nightModeSwitch.isChecked());
        // The inner flip returns the dark restarted Setting, and the outer flip turns it back to
        // light.
        flip(flip(setting, true), false);
    }

    @Test
    public void backStartsMainActivityAndClosesSettings() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Back is expected to start MainActivity explicitly, not just return to an earlier screen.
        setting.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
