/*
 * Checks that LanguageSwitcher.wrapContext returns a context whose configuration uses the chosen
 * locale and also sets the process-wide Locale and LocaleList defaults; restore puts the locale
 * that was current when the test instance was made back afterwards, so later tests in the same
 * process see the usual default.
 */
package app.resource;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.LocaleList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageSwitcherTest {

    /**
     * Captured when JUnit creates the instance, before the test changes any default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
        // Both defaults are reset because wrapContext changes both.
        LocaleList.setDefault(new LocaleList(saved));
    }

    @Test
    public void wrapContextSwitchesTheContextAndTheProcessDefaultToTheChosenLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        Locale french = Locale.FRENCH;

        Context wrapped = LanguageSwitcher.wrapContext(app, french);

        assertEquals(french, wrapped.getResources().getConfiguration().getLocales().get(0));
        assertEquals(french, LocaleList.getDefault().get(0));
        assertEquals(french, Locale.getDefault());
    }
}
