package com.callalio.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.ui.activity.login.LoginStepActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.databinding.SearchListBinding;
import server.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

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

    private static void idle() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void loginScreenLinksItsFourTermsDocuments() {
        // as the Mine tab opens it
        LoginStepActivity login = Robolectric.buildActivity(LoginStepActivity.class).setup().get();
        idle();
        Spanned terms = (Spanned) ((TextView) login.findViewById(R.id.tv_terms)).getText();
        assertEquals(4, terms.getSpans(0, terms.length(), LinkSpan.class).length);
    }

    @Test
    public void regionPickerListsTheBundledRegionsBeforeTheServerAnswers() {
        // as the register screen's country command opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class)
                .putExtra("bundle_value", "+1").putExtra("bundle_tag", "sp_register");
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
        idle();
        SearchListBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(binding.recyclerList.getAdapter().getItemCount() > 200);
    }
}
