package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.network2.ErrorMessages;
import app.register.LoginRegisterViewModel;
import app.storage.SpUtils;
import com.callalio.app.Utils.CommUtils;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static ExchangeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExchangeServer();
        server.start();
        System.setProperty("sp_envi_domain", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (the app's RxJava answers arrive on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next request the server received on this path. */
    private static RecordedRequest next(String path) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.web.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, r);
        } while (!r.getPath().startsWith("/" + path));
        return r;
    }

    @Test
    public void passwordLoginStoresTheSessionTokenThatLaterCallsCarry() throws Exception {
        // LoginStepActivity cannot open yet (no data-binding mapper in the build): its view model
        // is driven as the screen drives it, with a plain activity as the screen's context
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginRegisterViewModel vm = new LoginRegisterViewModel(activity.getApplication());
        vm.initialize(activity);
        SpUtils sp = SpUtils.getDefault();

        // Password tab: the account, then "next" (passkey check first, then the password step)
        vm.getPhoneInput().set("trader1");
        vm.updateSubmitEnabled();
        vm.getNextEvent().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int id) {
                vm.submitLogin(); // as LoginStepActivity answers the next event
            }
        });
        vm.getNextCommand().execute();
        await(() -> vm.getStep().get() == 2);
        vm.getConfirmPasswordInput().set("secret123");
        vm.submitRegisterWithAccount(activity);
        await(() -> !sp.getString("sp_access_token").isEmpty());

        String token = sp.getString("sp_access_token");
        next("oclr_login_register");
        assertEquals("trader1", server.state.session(token).account);
        assertTrue(sp.getBoolean("sp_login"));
        // a session call (fingerprint status): its client reads the stored token; "off" goes
        // back to the password step
        vm.getStep().set(1);
        vm.requestFingerStatus();
        assertEquals(token, next("account/third/bio/v1/status").getHeader("access-token"));
        await(() -> vm.getStep().get() == 2);

        // signed out, a wrong password opens no session and shows the server's error
        CommUtils.logout2();
        vm.getConfirmPasswordInput().set("wrong123");
        vm.submitRegisterWithAccount(activity);
        await(vm.getErrorVisible()::get);
        assertEquals(ErrorMessages.translate("200001"), vm.getErrorMessage().get());
        assertTrue(vm.getErrorMessage().get().contains("200001"));
        assertEquals("", sp.getString("sp_access_token"));
        assertFalse(sp.getBoolean("sp_login"));
    }
}
