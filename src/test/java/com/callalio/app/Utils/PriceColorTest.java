/*
 * Checks that CommUtils.getPriceColor, under the day theme, chooses a color or a drawable by the
 * rise flag and the mode number, and swaps the red and green sides when the "sp_color" preference
 * is false. The preference store must be initialised before the first call.
 */
package com.callalio.app.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.callalio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PriceColorTest {

    @Test
    public void riseAndFallColoursFollowTheRedUpSetting() {
        Context app = RuntimeEnvironment.getApplication();
        // getPriceColor reads "sp_color" through SpUtils, so the store is set up before any call.
        SpUtils.initialize(app);
        // The day theme wrapper lets the day color resources resolve the way the app uses them.
        Context day = new ContextThemeWrapper(app, R.style.AppTheme_Day);
        int red = app.getColor(R.color.th_day_up_red);
        int green = app.getColor(R.color.th_day_bg_green);

        // default: red for rises, green for falls
        assertEquals(red, CommUtils.getPriceColor(day, true, 1));
        assertEquals(green, CommUtils.getPriceColor(day, false, 1));
        assertEquals(app.getColor(R.color.th_day_up_red_tran), CommUtils.getPriceColor(day, true, 2));
        // Mode 4 keeps the red's RGB and sets alpha to 0x99 (153 of 255).
        assertEquals((red & 0xFFFFFF) | 0x99000000, CommUtils.getPriceColor(day, true, 4));
        // Mode 8 returns a drawable resource id, not a color; a fall picks the green one.
        assertEquals(R.drawable.th_bg_green_soil, CommUtils.getPriceColor(day, false, 8));
        assertEquals(R.drawable.th_bg_red_soil, CommUtils.getPriceColor(day, true, 3)); // set as a background

        // With the preference false, rises turn green and falls red; the finally block sets it
        // back to true, the value the first group of checks relied on.
        SpUtils.getDefault().putBoolean("sp_color", false);
        try {
            assertEquals(green, CommUtils.getPriceColor(day, true, 1));
            assertEquals(red, CommUtils.getPriceColor(day, false, 1));
            // The swap also applies to drawables: a fall in mode 8 now gets the red background.
            assertEquals(R.drawable.th_bg_red_soil, CommUtils.getPriceColor(day, false, 8));
        } finally {
            SpUtils.getDefault().putBoolean("sp_color", true);
        }
    }
}
