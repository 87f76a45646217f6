/*
 * Checks that ThemeUtils.getAttrColor takes up_red from the context's own theme when that theme
 * sets it, and otherwise chooses the day or night colour from the stored "sp_theme_night" flag.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.callalio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    @Test
    public void colourFollowsTheScreenThemeElseTheStoredNightSetting() {
        Context app = RuntimeEnvironment.getApplication();
        // SpUtils must be initialized before the SpUtils.getDefault() calls below that write the
        // night flag.
        SpUtils.initialize(app);
        int dayUp = ThemeUtils.getAttrColor(new ContextThemeWrapper(app, R.style.AppTheme_Day), R.attr.up_red);
        int nightUp = ThemeUtils.getAttrColor(new ContextThemeWrapper(app, R.style.AppTheme_Night), R.attr.up_red);
        // The day and night colours must differ, or the two fallback assertions below could not
        // tell which theme was picked.
        assertNotEquals(dayUp, nightUp);

        // A platform theme cannot define the app's own up_red attribute, so only the stored flag
        // can decide this colour.
        Context plain = new ContextThemeWrapper(app, android.R.style.Theme_DeviceDefault);
        SpUtils.getDefault().putBoolean("sp_theme_night", true);
        assertEquals(nightUp, ThemeUtils.getAttrColor(plain, R.attr.up_red));
        SpUtils.getDefault().putBoolean("sp_theme_night", false);
        assertEquals(dayUp, ThemeUtils.getAttrColor(plain, R.attr.up_red));
    }
}
