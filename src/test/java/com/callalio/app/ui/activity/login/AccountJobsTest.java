package com.callalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.AuthorizeLoginActivity;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.RegisterActivity;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.activity.ScanQRCodeActivity;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.ForgetPwdPopup;
import com.callalio.app.ui.dialog.RegisterRetainPopup;
import com.callalio.app.ui.dialog.user.KycDetailDialog;
import com.callalio.bz_futures.contract.view.dialog.LogOutDevicePopup;
import com.callalio.bz_account.view.PasskeyVerificationActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network2.ErrorMessages;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.AppManager;
import server.ExchangeServer;

/**
 * The account jobs as a user does them, from the launcher, against the backend stand-in: sign-in
 * (password, e-mail code, phone code, the saved tab) and out, registration, the forgotten password,
 * the security page's password change, phone and e-mail binding, the authenticator through the
 * verification step, fingerprint sign-in, scan-to-log-in and the devices list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class AccountJobsTest {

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

    /** The screens a test opened: closed after it, so that none hears the next test's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException finishedItself) {
                // a screen that closed itself
            }
        }
        OPENED.clear();
        guide = null;
    }

    /** Robolectric does not create the manifest's providers; androidx.startup starts WorkManager. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
    }

    // ---- 1. sign-in ----

    @Test
    public void signsInByPasswordAndOutAndAWrongPasswordIsRefused() {
        SecondActivity app = startApp();
        // Mine tab, Log in: the password tab, the account, Next, the password, Log in
        LoginStepActivity login = openLogin(app);
        // the terms line links its four documents
        android.text.Spanned terms = (android.text.Spanned) ((TextView) login.findViewById(R.id.tv_terms)).getText();
        assertEquals(4, terms.getSpans(0, terms.length(), com.callalio.app.Utils.LinkSpan.class).length);
        type(login, R.id.et_username, "ann@mail.example");
        tap(login, R.id.tv_next);
        // a first password opens the account (the stand-in's seed rule)
        type(login, R.id.et_password, "secret123");
        tap(login, R.id.tv_login);
        await(login::isFinishing);
        String uid = SpUtils.getDefault().getString("sp_account");
        assertShowing(app, uid);
        // Log out on the Mine tab: the page offers Log in again
        tapText(app, app.getString(R.string.App_Setting_Logout));
        await(() -> withText(app.getWindow().getDecorView(), app.getString(R.string.App_Login_Login)) != null);
        // a wrong password is refused with the server's message
        LoginStepActivity again = openLogin(app);
        assertShows(again, R.id.et_username, "ann@mail.example");
        tap(again, R.id.tv_next);
        type(again, R.id.et_password, "wrong123");
        tap(again, R.id.tv_login);
        assertShows(again, R.id.tv_error, ErrorMessages.translate("200001"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void signsInByACodeSentToTheEmailAddressOrThePhone() {
        SecondActivity app = startApp();
        signInOnScreen(app, "bea@mail.example", "bea1234");
        signOutOnScreen(app);
        signInOnScreen(app, "13800138000", "phone123");
        signOutOnScreen(app);
        // the e-mail tab: the address, Next, the code that was sent, typed into the boxes
        LoginStepActivity login = openLogin(app);
        tapTab(login, 1);
        type(login, R.id.et_email, "bea@mail.example");
        tap(login, R.id.tv_next);
        await(() -> server.accounts.code("bea@mail.example") != null);
        assertShows(login, R.id.tv_verify_target, CommUtils.maskEmailOrPhone("bea@mail.example"));
        // a wrong code is refused with the attempts left
        type(login, R.id.et_code, server.accounts.code("bea@mail.example").equals("000000") ? "111111" : "000000");
        assertShows(login, R.id.tv_verify_error, String.format(ErrorMessages.translate("200024"), "4"));
        type(login, R.id.et_code, server.accounts.code("bea@mail.example"));
        await(login::isFinishing);
        assertEquals("bea@mail.example", SpUtils.getDefault().getString("sp_name"));
        signOutOnScreen(app);
        // the phone tab: the number, Next, its code
        LoginStepActivity byPhone = openLogin(app);
        // the screen opens on the tab last used, with its address
        assertShows(byPhone, R.id.et_email, "bea@mail.example");
        tapTab(byPhone, 2);
        type(byPhone, R.id.et_phone, "13800138000");
        tap(byPhone, R.id.tv_next);
        await(() -> server.accounts.code("13800138000") != null);
        type(byPhone, R.id.et_code, server.accounts.code("13800138000"));
        await(byPhone::isFinishing);
        assertEquals("13800138000", SpUtils.getDefault().getString("sp_name"));
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
    }

    // ---- 2. registration ----

    @Test
    public void registersByPhoneWithTheRegionPickedAndIsSignedIn() {
        SecondActivity app = startApp();
        // Mine tab, Register, then the registration steps' Register
        tapTab(app, 3);
        tapText(app, app.getString(R.string.App_Login_Register));
        RegisterActivity welcome = next(RegisterActivity.class);
        tapText(welcome, app.getString(R.string.App_Login_Register));
        RegisterStepActivity register = next(RegisterStepActivity.class);
        // the phone tab, and the region from the picker
        tapTab(register, 1);
        tapText(register, "+1");
        CountryActivity picker = next(CountryActivity.class);
        tapRow(find(picker.getWindow().getDecorView(), RecyclerView.class), "+44");
        assertShowing(register, "+44");
        // the number, Next, the code that was sent, typed into the boxes
        typeWithHint(register, app.getString(R.string.App_PhoneRegister_EnterPhone), "7700900123");
        tapText(register, app.getString(R.string.App_ForgotPassword_Next));
        await(() -> server.accounts.code("7700900123") != null);
        type(register, R.id.pie_code, server.accounts.code("7700900123"));
        // a password that breaks the rule is refused on the screen
        typeWithHint(register, app.getString(R.string.App_Login_EnterPassword), "short1");
        tapText(register, app.getString(R.string.App_Login_Register));
        assertShowing(register, register.getString(R.string.App_0617_D1));
        typeWithHint(register, app.getString(R.string.App_Login_EnterPassword), "Secret1234");
        tapText(register, app.getString(R.string.App_Login_Register));
        await(register::isFinishing);
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
        // the new account signs in with its number and password
        signOutOnScreen(app);
        signInOnScreen(app, "7700900123", "Secret1234");
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
    }

    @Test
    public void backOnRegistrationAsksFirstAndBackOnThatSheetKeepsThePage() {
        SecondActivity app = startApp();
        tapTab(app, 3);
        tapText(app, app.getString(R.string.App_Login_Register));
        tapText(next(RegisterActivity.class), app.getString(R.string.App_Login_Register));
        RegisterStepActivity register = next(RegisterStepActivity.class);
        // back asks first; back on the sheet closes only the sheet
        register.onBackPressed();
        RegisterRetainPopup sheet = popup(RegisterRetainPopup.class);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertFalse(sheet.isShow());
        assertFalse(register.isFinishing());
        // the sheet's confirm leaves the page
        register.onBackPressed();
        popup(RegisterRetainPopup.class).findViewById(R.id.tv_close).performClick();
        await(register::isFinishing);
    }

    @Test
    public void anUnknownPhoneNumberTypedOnTheLoginScreenOpensRegistrationWithIt() {
        SecondActivity app = startApp();
        // the login screen's phone tab: Germany from the picker, a number no account has, Next
        LoginStepActivity login = openLogin(app);
        tapTab(login, 2);
        tapText(login, "+1");
        CountryActivity picker = next(CountryActivity.class);
        tapRow(find(picker.getWindow().getDecorView(), RecyclerView.class), "+49");
        assertShowing(login, "+49");
        type(login, R.id.et_phone, "15112345678");
        tap(login, R.id.tv_next);
        // registration on its phone tab with the number; its region is its own (the server's default), as the README says
        RegisterStepActivity register = next(RegisterStepActivity.class);
        assertShowing(register, "15112345678");
        assertShowing(register, "+1");
    }

    // ---- 3. forgotten password ----

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneSignsIn() {
        SecondActivity app = startApp();
        signInOnScreen(app, "bob@mail.example", "old1234");
        signOutOnScreen(app);
        // the login screen's Forgot password: the address, Send otp, the code, Next
        LoginStepActivity login = openLogin(app);
        tap(login, R.id.tv_forget);
        ForgetPwdPopup popup = popup(ForgetPwdPopup.class);
        typeWithHint(popup, app.getString(R.string.App_MailRegister_EnterMail), "bob@mail.example");
        tapText(popup, app.getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        await(() -> server.accounts.code("bob@mail.example") != null);
        typeWithHint(popup, app.getString(R.string.App_MailRegister_EnterOtp), server.accounts.code("bob@mail.example"));
        tapText(popup, app.getString(R.string.App_ForgotPassword_Next));
        // a confirmation that differs is refused on the screen; a matching one resets
        typeWithHint(popup, app.getString(R.string.App_SetPassword_SetPassword), "NewSecret#2024");
        typeWithHint(popup, app.getString(R.string.App_SetPassword_RepeatPassword), "NewSecret#2025");
        tapText(popup, app.getString(R.string.App_Common_Confirm));
        assertShowing(popup, app.getString(R.string.App_SetPassword_PasswordError2));
        typeWithHint(popup, app.getString(R.string.App_SetPassword_RepeatPassword), "NewSecret#2024");
        tapText(popup, app.getString(R.string.App_Common_Confirm));
        await(() -> !popup.isShown());
        assertMessage(app.getString(R.string.App_ResetPassword_ModifySuccessToast));
        // the old password is refused, the new one signs in
        tap(login, R.id.tv_next);
        type(login, R.id.et_password, "old1234");
        tap(login, R.id.tv_login);
        assertShows(login, R.id.tv_error, ErrorMessages.translate("200001"));
        type(login, R.id.et_password, "NewSecret#2024");
        tap(login, R.id.tv_login);
        await(login::isFinishing);
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
    }

    // ---- 4. password change ----

    @Test
    public void thePasswordIsChangedOnTheSecurityPageAndTheOldOneStopsWorking() {
        SecondActivity app = startApp();
        signInOnScreen(app, "cat@mail.example", "cat1234");
        // Mine tab, Security center, Change password: the code goes to the account's e-mail address
        FragmentActivity security = openSecurity(app);
        tapText(security, app.getString(R.string.App_AccountSecurity_ChangePassword));
        FragmentActivity change = next(ContainerBarActivity.class);
        assertShowing(change, "cat****@mail.example");
        tapText(change, app.getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        await(() -> server.accounts.code("cat@mail.example") != null);
        assertMessage(app.getString(R.string.App_MailRegister_OtpSentToast));
        typeWithHint(change, app.getString(R.string.App_WithdrawDetail_EnterMailOtp), server.accounts.code("cat@mail.example"));
        // the rules are checked on the screen first
        typeWithHint(change, app.getString(R.string.App_SetPassword_SetPassword), "cat12345");
        typeWithHint(change, app.getString(R.string.App_SetPassword_RepeatPassword), "cat12345");
        tapText(change, app.getString(R.string.App_ResetPassword_ConfirmModify));
        assertShowing(change, app.getString(R.string.APP_PWD_ERROR));
        typeWithHint(change, app.getString(R.string.App_SetPassword_SetPassword), "Changed#Pass2024");
        typeWithHint(change, app.getString(R.string.App_SetPassword_RepeatPassword), "Changed#Pass2024");
        tapText(change, app.getString(R.string.App_ResetPassword_ConfirmModify));
        // signed out, on to the login screen: the old password is refused, the new one signs in
        LoginStepActivity login = next(LoginStepActivity.class);
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));
        assertShows(login, R.id.et_username, "cat@mail.example");
        tap(login, R.id.tv_next);
        type(login, R.id.et_password, "cat1234");
        tap(login, R.id.tv_login);
        assertShows(login, R.id.tv_error, ErrorMessages.translate("200001"));
        type(login, R.id.et_password, "Changed#Pass2024");
        tap(login, R.id.tv_login);
        await(login::isFinishing);
        assertTrue(SpUtils.getDefault().getBoolean("sp_login"));
    }

    // ---- 5. bindings and the authenticator ----

    @Test
    public void bindsAPhoneWithTheCodesSentToItAndToTheEmailAddress() {
        SecondActivity app = startApp();
        signInOnScreen(app, "dan@mail.example", "dan1234");
        // Security center, the phone row (no phone yet): the number, its code, a code to the e-mail address, the password
        FragmentActivity security = openSecurity(app);
        tapHint(security, app.getString(R.string.App_OtcBindPhoneNumber_PhoneNumber));
        FragmentActivity bind = next(ContainerBarActivity.class);
        type(bind, R.id.et_bind_phone, "13700137000");
        tap(bind, R.id.tv_send_new);
        tap(bind, R.id.tv_send_old);
        await(() -> server.accounts.code("13700137000") != null && server.accounts.code("dan@mail.example") != null);
        // a code too short is refused on the screen
        type(bind, R.id.et_new_code, "12345");
        type(bind, R.id.et_old_code, server.accounts.code("dan@mail.example"));
        type(bind, R.id.et_bind_password, "dan1234");
        tapText(bind, app.getString(R.string.App_Common_Confirm));
        assertShowing(bind, app.getString(R.string.ErrCode_200018));
        type(bind, R.id.et_new_code, server.accounts.code("13700137000"));
        tapText(bind, app.getString(R.string.App_Common_Confirm));
        // the security page shows the bound phone, and the phone signs in by its code
        assertShowing(security, "137****7000");
        signOutOnScreen(app);
        LoginStepActivity login = openLogin(app);
        tapTab(login, 2);
        type(login, R.id.et_phone, "13700137000");
        tap(login, R.id.tv_next);
        await(() -> server.accounts.code("13700137000") != null);
        type(login, R.id.et_code, server.accounts.code("13700137000"));
        await(login::isFinishing);
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
    }

    @Test
    public void bindsAnEmailAddressToAPhoneAccountWithTheCodesSentToBoth() {
        // the security page shows the e-mail row on a phone with a fingerprint sensor (main mode)
        fingerprintSensor();
        MainActivity main = startMain();
        signInMain(main, "13600136000", "eve1234");
        FragmentActivity security = securityMain(main);
        // the e-mail row reads Bind email once, where the tap is taken
        assertEquals(1, shown(security.getWindow().getDecorView(), main.getString(R.string.Web_1228_C70)));
        tapText(security, main.getString(R.string.Web_1228_C70));
        FragmentActivity bind = next(ContainerBarActivity.class);
        // the current address the other code goes to: the phone
        assertShowing(bind, "Current account 136****6000");
        type(bind, R.id.et_bind_email, "eve@mail.example");
        tap(bind, R.id.tv_send_new);
        tap(bind, R.id.tv_send_old);
        await(() -> server.accounts.code("eve@mail.example") != null && server.accounts.code("13600136000") != null);
        type(bind, R.id.et_new_code, server.accounts.code("eve@mail.example"));
        type(bind, R.id.et_old_code, server.accounts.code("13600136000"));
        type(bind, R.id.et_bind_password, "eve1234");
        tapText(bind, main.getString(R.string.App_Common_Confirm));
        assertShowing(security, "eve****@mail.example");
    }

    @Test
    public void theAuthenticatorIsBoundWithItsCodeThenAskedAtSignInUntilUnbound() {
        // the security page shows the authenticator on a phone with a fingerprint sensor (main mode)
        fingerprintSensor();
        MainActivity main = startMain();
        signInMain(main, "fay@mail.example", "fay1234");
        FragmentActivity security = securityMain(main);
        tapText(security, main.getString(R.string.App_Login2fa_2fa));
        String secret = bindAuthenticator("fay@mail.example");
        assertShowing(security, main.getString(R.string.App_AccountSecurity_2faStatus1));
        // its page at once, its first row: the verification step no longer asks to turn the authenticator on
        tapText(security, main.getString(R.string.App_Login2fa_2fa));
        FragmentActivity authPage = next(ContainerBarActivity.class);
        tapText(authPage, main.getString(R.string.App_2faActivated_Google2fa));
        // a code too short: the step closes and the page shows the server's refusal; the authenticator stays
        VerificationActivity shortCode = next(VerificationActivity.class);
        type(shortCode, R.id.et_second, "12345");
        assertFalse(containing(shortCode.getWindow().getDecorView(), main.getString(R.string.App_Common_Activate2faFirst)));
        tap(shortCode, R.id.tv_submit);
        await(shortCode::isFinishing);
        shadowOf(authPage).receiveResult(lastStarted, shadowOf(shortCode).getResultCode(), shadowOf(shortCode).getResultIntent());
        assertMessage("Incorrect Google Authenticator code");
        // sign-in now asks for a new code and the authenticator's
        signOutMain(main);
        LoginStepActivity login = loginMain(main);
        type(login, R.id.et_username, "fay@mail.example");
        tap(login, R.id.tv_next);
        type(login, R.id.et_password, "fay1234");
        tap(login, R.id.tv_login);
        VerificationActivity step = next(VerificationActivity.class);
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));
        tap(step, R.id.tv_send);
        await(() -> server.accounts.code("fay@mail.example") != null);
        type(step, R.id.et_first, server.accounts.code("fay@mail.example"));
        type(step, R.id.et_second, totp(secret, 0));
        tap(step, R.id.tv_submit);
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        // unbinding: the authenticator's page, its first row, confirmed by the authenticator's code
        FragmentActivity again = securityMain(main);
        tapText(again, main.getString(R.string.App_Login2fa_2fa));
        FragmentActivity settings = next(ContainerBarActivity.class);
        tapText(settings, main.getString(R.string.App_2faActivated_Google2fa));
        VerificationActivity off = next(VerificationActivity.class);
        type(off, R.id.et_second, totp(secret, 0));
        tap(off, R.id.tv_submit);
        await(off::isFinishing);
        shadowOf(settings).receiveResult(lastStarted, shadowOf(off).getResultCode(), shadowOf(off).getResultIntent());
        assertMessage(main.getString(R.string.App_AccountSecurity_CancelSuccessToast));
        // signed out, the password alone signs in again
        signOutMain(main);
        signInMain(main, "fay@mail.example", "fay1234");
        assertTrue(SpUtils.getDefault().getBoolean("sp_login"));
    }

    @Test
    public void aPasskeyMadeOnTheSecurityPageSignsIn() {
        // a passkey needs the authenticator (main mode, a phone with a fingerprint sensor); the phone keeps
        // passkeys in its provider app, which the app reaches when the platform has no credential service
        fingerprintSensor();
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        MainActivity main = startMain();
        FragmentActivity passkeys = verifiedForPasskey(main, "kim@mail.example", "kim1234");
        // the phone makes the passkey (its screen lock taken as given); the list shows it
        FragmentActivity create = next(ContainerBarActivity.class);
        tapText(create, main.getString(R.string.account_passkey_create));
        await(create::isFinishing);
        assertShowing(passkeys, "kim@mail.example");
        // when it was made and last used, each after its label
        TextView[] made = new TextView[1];
        await(() -> (made[0] = matching(passkeys.getWindow().getDecorView(), ":\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) != null);
        assertEquals("Created", ((TextView) ((ViewGroup) made[0].getParent()).getChildAt(0)).getText().toString());
        TextView used = withText(passkeys.getWindow().getDecorView(), ":-");
        assertEquals("Last used", ((TextView) ((ViewGroup) used.getParent()).getChildAt(0)).getText().toString());
        // signed out, the account's Next signs in with the passkey
        signOutMain(main);
        LoginStepActivity login = loginMain(main);
        tapTab(login, 0);
        type(login, R.id.et_username, "kim@mail.example");
        tap(login, R.id.tv_next);
        next(ContainerBarActivity.class);
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        await(login::isFinishing);
    }

    @Test
    public void aPasskeyGoneFromThePhoneSaysSoAtSignIn() {
        fingerprintSensor();
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        MainActivity main = startMain();
        FragmentActivity passkeys = verifiedForPasskey(main, "max@mail.example", "max1234");
        FragmentActivity create = next(ContainerBarActivity.class);
        tapText(create, main.getString(R.string.account_passkey_create));
        await(create::isFinishing);
        assertShowing(passkeys, "max@mail.example");
        // the phone is reset: the passkeys it kept are gone, the account still lists its passkey
        ((List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(device.PasskeyProvider.class, "PASSKEYS")).clear();
        signOutMain(main);
        LoginStepActivity login = loginMain(main);
        tapTab(login, 0);
        type(login, R.id.et_username, "max@mail.example");
        tap(login, R.id.tv_next);
        next(ContainerBarActivity.class);
        // the phone's answer is shown, and the account stays signed out
        assertMessage("no passkey for this account on the device");
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));
    }

    @Test
    public void aPhoneBelowAndroid9SaysAPasskeyCannotBeAdded() {
        fingerprintSensor();
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        MainActivity main = startMain();
        verifiedForPasskey(main, "ned@mail.example", "ned1234");
        FragmentActivity create = next(ContainerBarActivity.class);
        // the phone runs Android 8.1 (API 27), below the passkeys' Android 9
        int sdk = android.os.Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 27);
        try {
            tapText(create, main.getString(R.string.account_passkey_create));
            assertMessage(main.getString(R.string.ErrCode_532006002));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Signed in with the authenticator bound: Security center, Create passkey, Add a passkey, then a code to the
     * e-mail address and the authenticator's. Gives the passkey list; the phone's create screen opens over it.
     */
    private FragmentActivity verifiedForPasskey(MainActivity main, String email, String password) {
        signInMain(main, email, password);
        FragmentActivity security = securityMain(main);
        tapText(security, main.getString(R.string.App_Login2fa_2fa));
        String secret = bindAuthenticator(email);
        tapText(security, main.getString(R.string.App_Create_Passkey));
        FragmentActivity passkeys = next(ContainerBarActivity.class);
        tapText(passkeys, main.getString(R.string.account_passkey_add));
        PasskeyVerificationActivity check = next(PasskeyVerificationActivity.class);
        tapText(check, main.getString(R.string.Send));
        await(() -> server.accounts.code(email) != null);
        typeWithHint(check, main.getString(R.string.App_WithdrawDetail_EnterMailOtp), server.accounts.code(email));
        typeWithHint(check, main.getString(R.string.App_Login2fa_Enter2fa), totp(secret, 0));
        tapText(check, main.getString(R.string.App_0608_B4));
        return passkeys;
    }

    @Test
    public void identityVerificationGoesToReviewFromTheLevelDialog() {
        SecondActivity app = startApp();
        signInOnScreen(app, "liz@mail.example", "liz1234");
        // Security center, Identity verification: level 1's Verify, its dialog's OK
        FragmentActivity security = openSecurity(app);
        tapText(security, app.getString(R.string.App_AccountSecurity_IdVerification));
        FragmentActivity kyc = next(ContainerBarActivity.class);
        tapText(kyc, app.getString(R.string.App_OtcBuy_VerifyButton));
        await(() -> ShadowDialog.getLatestDialog() instanceof KycDetailDialog && ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.App_Common_Ok));
        // the verification SDK takes the documents and hands them to review: the level is under review
        assertShowing(kyc, app.getString(R.string.App_AccountSecurity_IdStatus1));
    }

    /** The authenticator's code (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits), steps from now. */
    private static String totp(String base32, int steps) {
        try {
            byte[] key = new byte[base32.length() * 5 / 8];
            for (int i = 0, buffer = 0, bits = 0, n = 0; i < base32.length(); i++) {
                buffer = (buffer << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(base32.charAt(i));
                bits += 5;
                if (bits >= 8) {
                    key[n++] = (byte) (buffer >> (bits - 8));
                    bits -= 8;
                }
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000 + steps).array());
            int o = h[19] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    // ---- 6. fingerprint and gesture ----

    @Test
    public void fingerprintSignInIsSwitchedOnWithACodeAndTheSensorThenSignsIn() {
        // the phone has a fingerprint sensor
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        SecondActivity app = startApp();
        signInOnScreen(app, "gus@mail.example", "gus1234");
        FragmentActivity security = openSecurity(app);
        tapText(security, app.getString(R.string.account_fingerprint_login));
        FragmentActivity finger = next(ContainerBarActivity.class);
        TextView toggle = withText(finger.getWindow().getDecorView(), app.getString(R.string.account_fingerprint_login));
        android.graphics.drawable.Drawable off = toggle.getCompoundDrawablesRelative()[2];
        // the switch asks for a code to the e-mail address, then the finger
        tapText(finger, app.getString(R.string.account_fingerprint_login));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View codePopup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(codePopup, app.getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        await(() -> server.accounts.code("gus@mail.example") != null);
        typeWithHint(codePopup, app.getString(R.string.App_WithdrawDetail_EnterMailOtp), server.accounts.code("gus@mail.example"));
        tapText(codePopup, app.getString(R.string.App_Common_Confirm));
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(() -> toggle.getCompoundDrawablesRelative()[2] != off);
        // signed out, the account's next sign-in asks for the finger instead of the password
        signOutOnScreen(app);
        LoginStepActivity login = openLogin(app);
        tapTab(login, 0);
        type(login, R.id.et_username, "gus@mail.example");
        tap(login, R.id.tv_next);
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertFalse(login.findViewById(R.id.et_password).isShown());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(login::isFinishing);
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
    }

    /** From the authenticator's row (tapped): its page, its secret, the verification step (a code to the e-mail address and its code). */
    private String bindAuthenticator(String email) {
        FragmentActivity open = next(ContainerBarActivity.class);
        tapText(open, open.getString(R.string.App_2faStep1_InstalledAndNext));
        FragmentActivity setup = next(ContainerBarActivity.class);
        // the key the page shows (a user copies it into the authenticator app)
        TextView[] key = new TextView[1];
        await(() -> (key[0] = matching(setup.getWindow().getDecorView(), "[A-Z2-7]{16,}")) != null);
        String secret = key[0].getText().toString();
        tapText(setup, open.getString(R.string.App_2faStep2_Next));
        VerificationActivity bind = next(VerificationActivity.class);
        tap(bind, R.id.tv_send);
        await(() -> server.accounts.code(email) != null);
        type(bind, R.id.et_first, server.accounts.code(email));
        // a code the authenticator does not show now is refused on the screen
        type(bind, R.id.et_second, totp(secret, 9));
        tap(bind, R.id.tv_submit);
        assertShows(bind, R.id.tv_error, "Incorrect Google Authenticator code");
        type(bind, R.id.et_second, totp(secret, 0));
        tap(bind, R.id.tv_submit);
        await(bind::isFinishing);
        return secret;
    }

    /** A row of the list, scrolled to. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- 8. devices, 9. scan to log in ----

    @Test
    public void aWebSignInIsConfirmedOrRefusedByScanningItsCode() {
        MainActivity main = startMain();
        signInMain(main, "ivy@mail.example", "ivy1234");
        // a web page shows its sign-in code; the account page's scan button reads it, the phone confirms or refuses
        String refused = server.accounts.webLogin();
        scan(main, refused, false);
        assertEquals("refused", server.accounts.webLoginState(refused));
        String confirmed = server.accounts.webLogin();
        scan(main, confirmed, true);
        assertEquals("confirmed", server.accounts.webLoginState(confirmed));
        // a used code is not offered again: the scanner closes with the server's message
        ScanQRCodeActivity again = openScanner(main);
        again.barcodeResult(new BarcodeResult(new Result(confirmed, null, null, BarcodeFormat.QR_CODE), null));
        await(again::isFinishing);
        assertMessage(ErrorMessages.translate("230321"));
    }

    /** The scan button, the camera reading the code, then the confirm page's answer. */
    private void scan(MainActivity main, String code, boolean confirm) {
        ScanQRCodeActivity scanner = openScanner(main);
        scanner.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        await(scanner::isFinishing);
        shadowOf(scanHost).receiveResult(lastStarted, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AuthorizeLoginActivity page = next(AuthorizeLoginActivity.class);
        assertShowing(page, "Chrome on macOS");
        tap(page, confirm ? R.id.second_text : R.id.tv_cancel);
        await(() -> !"pending".equals(server.accounts.webLoginState(code)));
    }

    /** The screen hosting the scan button (the account page). */
    private FragmentActivity scanHost;

    private ScanQRCodeActivity openScanner(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanHost = accountMain(main);
        tap(scanHost, R.id.iv_scan);
        return next(ScanQRCodeActivity.class);
    }

    @Test
    public void theDeviceManagerListsThisPhoneAndAWebSessionAndSignsTheWebOneOut() throws Exception {
        SecondActivity app = startApp();
        signInOnScreen(app, "jay@mail.example", "jay1234");
        // the account also signs in on a web browser
        signInElsewhere("jay@mail.example", "jay1234", "3");
        FragmentActivity security = openSecurity(app);
        tapText(security, app.getString(R.string.account_devices));
        FragmentActivity devices = next(ContainerBarActivity.class);
        RecyclerView list = find(devices.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertShowing(devices, "Android");
        assertShowing(devices, "Web");
        // the web browser's Log out, confirmed in its popup; this phone has none
        View web = row(list, 1);
        assertEquals("Web", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(row(list, 0).findViewById(R.id.tv_login_out).isShown());
        idle(1000);
        assertTrue(reachable(web.findViewById(R.id.tv_login_out)));
        web.findViewById(R.id.tv_login_out).performClick();
        LogOutDevicePopup confirm = popup(LogOutDevicePopup.class);
        tapText(confirm, app.getString(R.string.App_Common_Confirm));
        await(() -> list.getAdapter().getItemCount() == 1 && !containing(devices.getWindow().getDecorView(), "Web"));
        assertShowing(devices, "Android");
    }

    /** Another device (os_type 3: a web browser) signs the account in through the stand-in. */
    private static void signInElsewhere(String account, String password, String system) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + "oclr_login_register")
                .post(new okhttp3.FormBody.Builder().add("account", account).add("pwd", com.callalio.app.Utils.CryptoUtils.encrypt(password))
                        .add("oclr_method", "password").add("os_type", system).build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("access_token"));
        }
    }

    // ---- helpers ----

    private static <T extends Activity> T launch(Class<T> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = opened(Robolectric.buildActivity(type, intent).setup()).get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the last screen opened by next(). */
    private static Intent lastStarted;

    /** The screen of this class that the app starts next (waiting for it; other starts are skipped), opened. */
    private static <T extends Activity> T next(Class<T> activity) {
        Intent[] started = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                boolean match = i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName());
                assertFalse(activity.getSimpleName() + " started twice", match && started[0] != null);
                if (match) started[0] = i;
            }
            return started[0] != null;
        });
        lastStarted = started[0];
        return launch(started[0]);
    }

    /** The first view of the type under root (depth first). */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * What a user can reach: shown, not 0 px wide or high, and inside the window once each scrolling
     * parent is scrolled to it as a finger scrolls it.
     */
    private static boolean reachable(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return false;
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View scroller = (View) p;
            if (!scroller.canScrollVertically(1) && !scroller.canScrollVertically(-1)) continue;
            int[] at = new int[2];
            int[] in = new int[2];
            view.getLocationInWindow(at);
            scroller.getLocationInWindow(in);
            int top = at[1] - in[1];
            int below = top + view.getHeight() - scroller.getHeight();
            if (top < 0 || below > 0) scroller.scrollBy(0, top < 0 ? top : Math.min(top, below));
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0;
    }

    /** The reachable text view under root that shows this text and is tapped itself. */
    private static TextView button(View root, String text) {
        if (root instanceof TextView && root.hasOnClickListeners() && text.equals(((TextView) root).getText().toString()) && reachable(root)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** How many reachable text views under root show this text. */
    private static int shown(View root, String text) {
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) && reachable(root) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) n += shown(((ViewGroup) root).getChildAt(i), text);
        return n;
    }

    /** The reachable text view under root that shows this text. */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && reachable(root)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The app from the launcher in the second mode (the brand this install runs as). */
    private static SecondActivity startApp() {
        SpUtils.getDefault().putBoolean("sp_second", true);
        opened(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        idle(4000);
        return next(SecondActivity.class);
    }

    /** The Mine tab, then its Log in. */
    private static LoginStepActivity openLogin(SecondActivity app) {
        tapTab(app, 3);
        tapText(app, app.getString(R.string.App_Login_Login));
        return next(LoginStepActivity.class);
    }

    /** Signs in on the login screen's password tab (a first password opens the account). */
    private static void signInOnScreen(SecondActivity app, String account, String password) {
        LoginStepActivity login = openLogin(app);
        tapTab(login, 0);
        type(login, R.id.et_username, account);
        tap(login, R.id.tv_next);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login);
        await(login::isFinishing);
        assertShowing(app, SpUtils.getDefault().getString("sp_account"));
    }

    /** The phone has a fingerprint sensor. */
    private static void fingerprintSensor() {
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }

    /** The login screen the main screen opened by itself, in front of it, while not yet used. */
    private static LoginStepActivity guide;

    /** The app from the launcher in its main mode; on its first start signed out it opens the login screen itself, once. */
    private static MainActivity startMain() {
        SpUtils.getDefault().putBoolean("sp_second", false);
        opened(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        idle(4000);
        MainActivity main = next(MainActivity.class);
        guide = SpUtils.getDefault().getBoolean("sp_login") ? null : next(LoginStepActivity.class);
        return main;
    }

    /** The home's account icon: the side drawer. */
    private static View drawer(MainActivity main) {
        tapTab(main, 0);
        tap(main, R.id.cl_top);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The login screen the app opened by itself, else the drawer's Log in. */
    private static LoginStepActivity loginMain(MainActivity main) {
        if (guide != null) {
            LoginStepActivity shown = guide;
            guide = null;
            return shown;
        }
        tapText(drawer(main), main.getString(R.string.Log_in));
        return next(LoginStepActivity.class);
    }

    private static void signInMain(MainActivity main, String account, String password) {
        LoginStepActivity login = loginMain(main);
        tapTab(login, 0);
        type(login, R.id.et_username, account);
        tap(login, R.id.tv_next);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login);
        await(login::isFinishing);
    }

    /** The drawer's header (the account's UID): the account page. */
    private static FragmentActivity accountMain(MainActivity main) {
        View drawer = drawer(main);
        String uid = SpUtils.getDefault().getString("sp_account");
        await(() -> containing(drawer, uid));
        tapContaining(drawer, uid);
        return next(ContainerBarActivity.class);
    }

    /** The account page's Security center. */
    private static FragmentActivity securityMain(MainActivity main) {
        FragmentActivity account = accountMain(main);
        // the account's details have arrived (the security page closes without them)
        await(() -> cache.CacheManager.getInstance(main).getObject("cache_user", new com.google.gson.reflect.TypeToken<com.callalio.app.http.api.user.UserData>() { }) != null);
        tapText(account, main.getString(R.string.Web_Common_SecurityCenter));
        return next(ContainerBarActivity.class);
    }

    /** The account page's Log out. */
    private static void signOutMain(MainActivity main) {
        FragmentActivity account = accountMain(main);
        tapText(account, main.getString(R.string.App_Setting_Logout));
        await(() -> !SpUtils.getDefault().getBoolean("sp_login"));
    }

    /** Taps the shown text view whose text holds this text (or the clickable view around it). */
    private static void tapContaining(View root, String text) {
        TextView[] found = new TextView[1];
        await(() -> (found[0] = holding(root, text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        idle(1000);
        view.performClick();
        idle();
    }

    /** The shown text view whose whole text matches this pattern. */
    private static TextView matching(View root, String pattern) {
        if (root instanceof TextView && ((TextView) root).getText().toString().matches(pattern) && reachable(root)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = matching(((ViewGroup) root).getChildAt(i), pattern);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView holding(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && reachable(root)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = holding(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Mine tab, Security center. */
    private static FragmentActivity openSecurity(SecondActivity app) {
        tapTab(app, 3);
        tapText(app, app.getString(R.string.Web_Common_SecurityCenter));
        return next(ContainerBarActivity.class);
    }

    private static void signOutOnScreen(SecondActivity app) {
        tapTab(app, 3);
        tapText(app, app.getString(R.string.App_Setting_Logout));
        await(() -> !SpUtils.getDefault().getBoolean("sp_login"));
    }

    /** Taps the tab at this position: a bottom tab of the app, or a tab of the screen's tab row. */
    private static void tapTab(Activity screen, int position) {
        View tab;
        if (screen instanceof MainActivity) {
            tab = (View) screen.findViewById(new int[]{R.id.iv_home_1, R.id.iv_home_2, R.id.iv_home_3, R.id.iv_home_4, R.id.iv_home_5}[position]).getParent();
        } else if (screen instanceof SecondActivity) {
            tab = (View) screen.findViewById(new int[]{R.id.iv_home_1, R.id.iv_home_2, R.id.iv_home_3, R.id.iv_home_4}[position]).getParent();
        } else {
            tab = ((ViewGroup) find(screen.getWindow().getDecorView(), com.flyco.tablayout.CommonTabLayout.class).getChildAt(0)).getChildAt(position);
        }
        idle(1000);
        assertTrue("not reachable: " + tab, reachable(tab));
        tab.performClick();
        idle();
    }

    private static void tapText(Activity screen, String word) {
        tapText(screen.getWindow().getDecorView(), word);
    }

    /** Taps the shown view that shows this word (or the clickable view around it), a button before a label. */
    private static void tapText(View root, String word) {
        TextView[] found = new TextView[1];
        await(() -> (found[0] = button(root, word)) != null || (found[0] = withText(root, word)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        idle(1000);
        view.performClick();
        idle();
    }

    private static void typeWithHint(Activity screen, String hint, String text) {
        typeWithHint(screen.getWindow().getDecorView(), hint, text);
    }

    /** Types into the shown field that shows this hint. */
    private static void typeWithHint(View root, String hint, String text) {
        EditText[] found = new EditText[1];
        await(() -> (found[0] = withHint(root, hint)) != null);
        found[0].setText(text);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends TextView> T withHint(View root, String hint) {
        if (root instanceof TextView && ((TextView) root).getHint() != null
                && hint.equals(((TextView) root).getHint().toString()) && reachable(root)) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = withHint(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the list to the row that shows this text and taps it. */
    private static void tapRow(RecyclerView list, String text) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (row != null && containing(row.itemView, text)) {
                assertTrue("out of reach: " + row.itemView, reachable(row.itemView));
                row.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the shown text view that shows this hint (it has no text yet). */
    private static void tapHint(Activity screen, String hint) {
        TextView[] found = new TextView[1];
        await(() -> (found[0] = withHint(screen.getWindow().getDecorView(), hint)) != null);
        idle(1000);
        found[0].performClick();
        idle();
    }

    /** Taps the reachable view with this id (a second apart, as a finger does: the app drops quicker repeats). */
    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        await(() -> view.isEnabled() && reachable(view));
        idle(1000);
        view.performClick();
        idle();
    }

    /** Types into the shown field with this id. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        await(() -> reachable(field));
        field.setText(text);
        idle();
    }

    private static void assertShowing(Activity screen, String text) {
        assertShowing(screen.getWindow().getDecorView(), text);
    }

    /** A shown text under root holds this text. */
    private static void assertShowing(View root, String text) {
        await(() -> containing(root, text));
    }

    private static boolean containing(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && reachable(root)) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (containing(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown text view with this id shows this text. */
    private static void assertShows(Activity screen, int id, String text) {
        TextView view = screen.findViewById(id);
        await(() -> text.equals(view.getText().toString()) && reachable(view));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the main looper until the condition holds (the stand-in's answers arrive on it). */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view of this type in the latest dialog, once that dialog shows it (a popup shows after the tap), settled. */
    private static <T> T popup(Class<T> type) {
        Object[] shown = new Object[1];
        await(() -> ShadowDialog.getLatestDialog() != null
                && (shown[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type)) != null);
        idle();
        return type.cast(shown[0]);
    }

    /** The app's message (an alert bar at the top of a screen, or a toast without a screen) with this text. */
    private static void assertMessage(String text) {
        await(() -> {
            if (ShadowToast.showedToast(text)) return true;
            for (Activity a : AppManager.getActivityStack()) {
                if (withText(a.getWindow().getDecorView(), text) != null) return true;
            }
            return false;
        });
    }
}
