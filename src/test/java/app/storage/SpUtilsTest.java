package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// the first start's migration is the subject: the plain Application, so App.onCreate has not opened the store yet
@Config(application = android.app.Application.class)
public class SpUtilsTest {

    @Test
    public void firstStartMovesOldPreferencesIntoTheStoreThenKeepsEncodedAndPerAccountValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit()
                .putString("sp_account", "acc1").putBoolean("sp_guide", true).commit();
        context.getSharedPreferences("acc1", Context.MODE_PRIVATE).edit()
                .putInt("sp_color", 1).commit();

        SpUtils.initialize(context);

        SpUtils common = SpUtils.getDefault();
        SpUtils account = SpUtils.getInstance("acc1");
        long end = System.currentTimeMillis() + 5000;
        while (account.getInt("sp_color") != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(common.getBoolean("sp_guide"));
        assertEquals(1, account.getInt("sp_color"));
        // the version is recorded, so later starts skip the migration
        assertEquals(292, common.getIntOr("sp_app_version_code", 0));

        common.putEncodedString("sp_envi_domain", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", common.getStringOr("sp_envi_domain", ""));
        assertEquals("fallback", common.getStringOr("absent", "fallback"));
        // the login stores the uid plain; the request signing reads it through getStringOrEmpty
        common.putString("sp_account", "10001");
        assertEquals("10001", common.getStringOrEmpty("sp_account"));
        assertEquals(-1, common.getInt("absent"));
        assertEquals("", SpUtils.getInstance("acc2").getString("sp_envi_domain"));
    }
}
