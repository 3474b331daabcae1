/*
 * Robolectric tests that start the app the way a launcher does and check which activity and theme
 * come up. launch resolves the package's CATEGORY_LAUNCHER activity from the manifest rather than
 * naming MainActivity, so these tests also check the manifest entry. setup drives the activity
 * through create, start and resume. The night-mode test saves the flag before launching, because
 * onCreate reads it before the theme is set.
 */
package syvotra.com.KeshfAmharic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.theme.night.prefs.NightModePreferences;

import syvotra.com.KeshfAmharic.ui.Setting;

/** Starts the app as its launcher does: the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity gives null when no launcher activity is declared, and the next line
        // would then throw NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(context, info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    @Test
    public void launcherStartsMainScreenInLightThemeAndItsButtonOpensSettings() throws Exception {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        // callGetThemeResId returns the id passed to setTheme. With no saved flag, the light
        // AppTheme is expected.
        assertEquals(R.style.AppTheme, (int) shadowOf(main).callGetThemeResId());
        main.findViewById(R.id.settings).performClick();
        // Robolectric only records the intent from startActivity, so the check reads back that
        // recorded intent.
        assertEquals(Setting.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedNightModeStartsMainScreenDark() throws Exception {
        // The flag is written to the same file and key that NightModePreferences reads. apply
        // updates the in-memory preferences at once, so launch already sees it.
        new NightModePreferences(RuntimeEnvironment.getApplication()).sharedPreferences.edit()
                .putBoolean("NightMode", true).apply();
        assertEquals(R.style.darktheme, (int) shadowOf(launch()).callGetThemeResId());
    }
}
