package com.callalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.AuthorizeLoginActivity;
import com.callalio.app.ui.activity.CameraActivity;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.ScanQRCodeActivity;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.ForgetPwdPopup;
import com.callalio.app.ui.fragment.AuthIdentityFragment;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.fragment.BindFragment;
import com.callalio.app.ui.fragment.BindGoogleFragment;
import com.callalio.app.ui.fragment.ChangePwdFragment;
import com.callalio.app.ui.fragment.GestureSetFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.accountmanager.AccountManagerAgreementFragment;
import com.callalio.app.ui.fragment.auth.ForeignFragment;
import com.callalio.app.ui.fragment.accountmanager.AccountManagerDeleteFragment;
import com.callalio.app.ui.fragment.accountmanager.AccountManagerFragment;
import com.callalio.app.ui.fragment.accountmanager.AccountManagerStepFragment;
import com.callalio.app.ui.fragment.accountmanager.AccountManagerSuccessDeleteFragment;
import com.callalio.app.ui.fragment.index.RvFragment1;
import com.callalio.app.ui.fragment.user.DeviceManagerFragment;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.fragment.fingerlogin.FingerLoginSetFragment;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.fragment.SecurityFragment;
import com.callalio.app.ui.fragment.main.MineFragment;
import com.callalio.app.ui.vm.ResetPasswordViewModel2;
import com.callalio.app.ui.vm.ScanLoginConfirmViewModel;
import com.callalio.bz_account.view.PasskeyCreateFragment;
import com.callalio.bz_account.view.PasskeyIntroductionFragment;
import com.callalio.bz_account.view.PasskeyVerificationActivity;
import com.callalio.bz_account.view.PasskeyVerifyFragment;
import com.callalio.bz_account.view.dialog.RenamePasskeyPopup;
import com.callalio.bz_futures.contract.view.dialog.LogOutDevicePopup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network2.ErrorMessages;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import accountdelete.AccountDeleteViewModel;
import accountdelete.AccountDeleteViewModel2;
import accountdelete.AccountDeleteViewModel3;
import app.auth.NonMainlandAuthViewModel;
import app.databinding.FilterBarBinding;
import app.model.finger.AccountSecurityViewModel;
import app.passkey2.PasskeyManageViewModel;
import app.register.LoginRegisterViewModel;
import app.register.RegisterViewModel;
import app.storage.SpUtils;
import cache.CacheManager;
import app.viewmodel.BindPhoneViewModel;
import app.viewmodel.Google2faSetupViewModel;
import app.viewmodel.IdVerificationViewModel;
import app.viewmodel.IdentityVerifyViewModel;
import app.viewmodel.KycViewModel;
import app.viewmodel.MineViewModel2;
import app.viewmodel.SecurityViewModel;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.ContainerActivity;
import server.ExchangeServer;

/**
 * The account jobs of issue 18, each from the screen the app opens for it, against the backend
 * stand-in: sign-in (password, e-mail code, phone code, the saved tab), registration, the
 * forgotten password, the security page's password change, bindings and the authenticator,
 * fingerprint and gesture lock, passkeys, devices, scan-to-log-in and account deletion.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** Robolectric does not create the manifest's providers; androidx.startup starts WorkManager. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
    }

    // ---- 1. sign-in ----

    @Test
    public void signsInByPasswordThenByEmailAndPhoneCodeOnTheSavedTabAndOut() {
        // the second mode's Mine tab opens the login screen
        MineViewModel2 mine = this.<MineFragment>fragment(MineFragment.class, null).viewModel;
        mine.loginCommand.execute();
        LoginStepActivity login = next(LoginStepActivity.class);
        LoginRegisterViewModel vm = login.viewModel;

        // password tab: the account, next, the password step
        passwordStep(vm, "ann@mail.example");
        // a first password opens the account (the stand-in's seed rule); a wrong one is refused later
        vm.getConfirmPasswordInput().set("secret123");
        submit(vm);
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        assertEquals("password", SpUtils.getDefault().getString("sp_method"));
        signOut();
        LoginStepActivity again = launch(LoginStepActivity.class);
        passwordStep(again.viewModel, "ann@mail.example");
        again.viewModel.getConfirmPasswordInput().set("wrong123");
        submit(again.viewModel);
        await(again.viewModel.getErrorVisible()::get);
        assertEquals(ErrorMessages.translate("200001"), again.viewModel.getErrorMessage().get());
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));

        // e-mail tab: a code is sent to the address and signs in
        tab(again, 1);
        again.viewModel.getEmailInput().set("ann@mail.example");
        codeStep(again, "ann@mail.example");
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        // the session's token reaches the account page
        MineViewModel2 page = this.<MineFragment>fragment(MineFragment.class, null).viewModel;
        await(() -> page.uidText.get().contains(SpUtils.getDefault().getString("sp_account")));
        page.logoutCommand.execute();
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));
        assertEquals("", SpUtils.getDefault().getString("sp_access_token"));

        // the login screen reopens on the e-mail tab with the address
        LoginStepActivity third = launch(LoginStepActivity.class);
        idle();
        assertEquals(1, third.binding.tablayout.getCurrentTab());
        assertEquals("ann@mail.example", third.viewModel.getEmailInput().get());

        // phone tab: a number with no account yet goes on to registration; a known one signs in
        tab(third, 2);
        third.viewModel.getPasswordInput().set("13800138000");
        third.viewModel.updateSubmitEnabled();
        third.viewModel.getNextCommand().execute();
        await(third.viewModel.getErrorVisible()::get);
        assertEquals("13800138000", next(RegisterStepActivity.class).getIntent().getStringExtra("bundle_name"));
        LoginStepActivity fourth = launch(LoginStepActivity.class);
        tab(fourth, 0);
        passwordStep(fourth.viewModel, "13800138000");
        fourth.viewModel.getConfirmPasswordInput().set("phone123");
        submit(fourth.viewModel);
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        signOut();
        LoginStepActivity fifth = launch(LoginStepActivity.class);
        tab(fifth, 2);
        fifth.viewModel.getPasswordInput().set("13800138000");
        codeStep(fifth, "13800138000");
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        assertEquals("phone", SpUtils.getDefault().getString("sp_method"));
        assertEquals("13800138000", SpUtils.getDefault().getString("sp_name"));
    }


    // ---- 2. registration ----

    @Test
    public void registersInStepsWithTheRegionPickedAndIsSignedIn() {
        LoginStepActivity login = launch(LoginStepActivity.class);
        login.viewModel.getRegisterCommand().execute();
        RegisterStepActivity register = next(RegisterStepActivity.class);
        RegisterViewModel vm = register.viewModel;
        // phone tab, and a region from the picker
        ((ViewGroup) register.binding.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(vm.getPhoneType(), vm.getAccountMode().get());
        vm.getObSeledtCurrentCountry().execute();
        CountryActivity picker = next(CountryActivity.class);
        int uk = 0;
        while (!"44".equals(picker.viewModel.displayList.get(uk).getRegion_code())) uk++;
        picker.viewModel.selectRegion(uk, "sp_register");
        idle();
        assertEquals("+44", vm.getObCurrentCountryCode().get());
        // the account, the code sent to it, then the password
        vm.getPhoneTxt().set("7700900123");
        vm.checkInput();
        vm.getNextCommand().execute();
        await(() -> vm.getStep().get() == 2 && server.accounts.code("7700900123") != null);
        register.binding.passwordInput.setText(server.accounts.code("7700900123"));
        assertEquals(3, vm.getStep().get());
        vm.getPasswordTxt().set("short1");
        vm.getRegisterCommand().execute();
        assertTrue(vm.getPasswordErrorShow().get());
        assertEquals(register.getString(R.string.App_0617_D1), vm.getPasswordError().get());
        vm.getPasswordTxt().set("Secret1234");
        vm.getRegisterCommand().execute();
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        await(register::isFinishing);
        assertTrue(register.isFinishing());
        // the new account signs in with its password, and its page shows its number
        signOut();
        LoginStepActivity again = launch(LoginStepActivity.class);
        passwordStep(again.viewModel, "7700900123");
        again.viewModel.getConfirmPasswordInput().set("Secret1234");
        submit(again.viewModel);
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
    }

    // ---- 3. forgotten password ----

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneSignsIn() {
        signUp("bob@mail.example", "old1234");
        signOut();
        LoginStepActivity login = launch(LoginStepActivity.class);
        login.viewModel.getForgetPwdCommand().execute();
        ForgetPwdPopup popup = popup(ForgetPwdPopup.class);
        FilterBarBinding form = popup.getBinding();
        // e-mail tab: the address, "send code", the code, next
        form.clearEditSecond.setText("bob@mail.example");
        withText(form.getRoot(), login.getString(R.string.App_OtcBindPhoneNumber_SendOtp)).performClick();
        await(() -> server.accounts.code("bob@mail.example") != null);
        form.clearEditFirst.setText(server.accounts.code("bob@mail.example"));
        form.tvNext.performClick();
        await(() -> form.powerfulEditFirst.isShown());
        // a confirmation that differs is refused on the screen; a matching one resets
        form.powerfulEditFirst.setText("NewSecret#2024");
        form.powerfulEditSecond.setText("NewSecret#2025");
        idle(1000);
        form.tvNext.performClick();
        await(() -> withText(form.getRoot(), login.getString(R.string.App_SetPassword_PasswordError2)) != null);
        assertEquals(login.getString(R.string.App_SetPassword_PasswordError2), withText(form.getRoot(),
                login.getString(R.string.App_SetPassword_PasswordError2)).getText().toString());
        form.powerfulEditSecond.setText("NewSecret#2024");
        idle(1000);
        form.tvNext.performClick();
        await(() -> !popup.isShown());
        assertMessage(login.getString(R.string.App_ResetPassword_ModifySuccessToast));
        assertFalse(signIn("bob@mail.example", "old1234"));
        assertTrue(signIn("bob@mail.example", "NewSecret#2024"));
    }

    // ---- 4. password change ----

    @Test
    public void theSecurityPageChangesThePasswordAndTheOldOneStopsWorking() {
        signUp("cat@mail.example", "cat1234");
        SecurityViewModel security = security();
        security.changePwdCommand.execute();
        ResetPasswordViewModel2 vm = this.<ChangePwdFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        assertEquals("cat****@mail.example", vm.getDisplayAccount().get());
        vm.getCaptchaCommand().execute();
        await(() -> server.accounts.code("cat@mail.example") != null);
        vm.getCode().set(server.accounts.code("cat@mail.example"));
        // the rules are checked on the screen first
        vm.getPassword().set("cat12345");
        vm.getConfirmPassword().set("cat12345");
        vm.getSubmitCommand().execute();
        assertTrue(vm.getShowPasswordError().get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.APP_PWD_ERROR), vm.getPasswordError().get());
        vm.getPassword().set("Changed#Pass2024");
        vm.getConfirmPassword().set("Changed#Pass2024");
        vm.getSubmitCommand().execute();
        // signed out, on to the login screen
        await(() -> !SpUtils.getDefault().getBoolean("sp_login"));
        next(LoginStepActivity.class);
        assertFalse(signIn("cat@mail.example", "cat1234"));
        assertTrue(signIn("cat@mail.example", "Changed#Pass2024"));
    }

    // ---- 5. bindings and the authenticator ----

    @Test
    public void bindsAPhoneAndAnEmailAddressWithTheCodesSentToThem() {
        // an e-mail account binds a phone: a code to the phone, one to its e-mail, its password
        signUp("dan@mail.example", "dan1234");
        SecurityViewModel security = security();
        security.phoneAuthCommand.execute();
        BindPhoneViewModel phone = this.<AuthBindFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        phone.phoneNumber.set("13700137000");
        phone.phoneCodeCommand.execute();
        phone.secondCodeCommand.execute();
        await(() -> server.accounts.code("13700137000") != null && server.accounts.code("dan@mail.example") != null);
        phone.verifyCode.set("12345");
        phone.submitCommand.execute();
        assertTrue(phone.codeErrorVisible.get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ErrCode_200018), phone.codeError.get());
        phone.verifyCode.set(server.accounts.code("13700137000"));
        phone.phoneVerifyCode.set(server.accounts.code("dan@mail.example"));
        phone.depthText.set("dan1234");
        phone.submitCommand.execute();
        await(() -> "137****7000".equals(security.phoneDisplay.get()));
        // the bound phone now signs in by code
        signOut();
        LoginStepActivity login = launch(LoginStepActivity.class);
        tab(login, 2);
        login.viewModel.getPasswordInput().set("13700137000");
        codeStep(login, "13700137000");
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));

        // a phone account binds an e-mail address: a code to the address, one to its phone
        signOut();
        signUp("13600136000", "eve1234");
        SecurityViewModel second = security();
        second.emailAuthCommand.execute();
        BindPhoneViewModel email = this.<AuthBindFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        email.emailAddress.set("eve@mail.example");
        email.phoneCodeCommand.execute();
        email.secondCodeCommand.execute();
        await(() -> server.accounts.code("eve@mail.example") != null && server.accounts.code("13600136000") != null);
        email.verifyCode.set(server.accounts.code("eve@mail.example"));
        email.phoneVerifyCode.set(server.accounts.code("13600136000"));
        email.depthText.set("eve1234");
        email.submitCommand.execute();
        await(() -> "eve****@mail.example".equals(second.emailDisplay.get()));
    }

    @Test
    public void theAuthenticatorBindsWithItsCodeThenGuardsSignInUntilUnbound() {
        signUp("fay@mail.example", "fay1234");
        SecurityViewModel security = security();
        security.twoFaCommand.execute();
        this.<OpenGoogleFragment>shownIn(next(ContainerBarActivity.class)).viewModel.bindGoogleCommand.execute();
        Google2faSetupViewModel setup = this.<BindGoogleFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        await(() -> !setup.secretText.get().isEmpty());
        String secret = setup.secretText.get();
        setup.toggleSecretCommand.execute();
        // the shared verification step: a code to the e-mail address, and the authenticator's code
        VerificationActivity bind = next(VerificationActivity.class);
        tap(bind, R.id.tv_send);
        await(() -> server.accounts.code("fay@mail.example") != null);
        type(bind, R.id.et_first, server.accounts.code("fay@mail.example").substring(1));
        type(bind, R.id.et_second, totp(secret, 40));
        tap(bind, R.id.tv_submit);
        assertShows(bind, R.id.tv_error, RuntimeEnvironment.getApplication().getString(R.string.Web_Common_OtpFormatError));
        type(bind, R.id.et_first, server.accounts.code("fay@mail.example"));
        tap(bind, R.id.tv_submit);
        assertShows(bind, R.id.tv_error, ErrorMessages.translate("200019"));
        type(bind, R.id.et_second, totp(secret, 0));
        tap(bind, R.id.tv_submit);
        await(() -> security.gaStatusText.get().equals(RuntimeEnvironment.getApplication().getString(R.string.App_AccountSecurity_2faStatus1)));
        assertMessage(RuntimeEnvironment.getApplication().getString(R.string.App_AccountSecurity_BindSuccessToast));

        // sign-in now asks for a new code and the authenticator's
        signOut();
        LoginStepActivity login = launch(LoginStepActivity.class);
        passwordStep(login.viewModel, "fay@mail.example");
        login.viewModel.getConfirmPasswordInput().set("fay1234");
        submit(login.viewModel);
        VerificationActivity step = next(VerificationActivity.class);
        assertEquals(11, step.getIntent().getIntExtra("bundle_type", 0));
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));
        tap(step, R.id.tv_send);
        await(() -> server.accounts.code("fay@mail.example") != null);
        type(step, R.id.et_first, server.accounts.code("fay@mail.example"));
        type(step, R.id.et_second, totp(secret, 0));
        tap(step, R.id.tv_submit);
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));

        // unbinding: the settings' first row, confirmed by the authenticator's code
        security().twoFaCommand.execute();
        FragmentActivity settings = next(ContainerBarActivity.class);
        this.<BindFragment>shownIn(settings).binding.layoutFirst.performClick();
        VerificationActivity off = next(VerificationActivity.class);
        type(off, R.id.et_second, totp(secret, 0));
        tap(off, R.id.tv_submit);
        await(off::isFinishing);
        shadowOf(settings).receiveResult(lastStarted, shadowOf(off).getResultCode(), shadowOf(off).getResultIntent());
        idle();
        assertMessage(RuntimeEnvironment.getApplication().getString(R.string.App_AccountSecurity_CancelSuccessToast));
        signOut();
        assertTrue(signIn("fay@mail.example", "fay1234"));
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
        BiometricManager sensor = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ShadowBiometricManager shadowSensor = Shadow.extract(sensor);
        shadowSensor.setCanAuthenticate(true);
        shadowSensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        signUp("gus@mail.example", "gus1234");
        security().fingerLoginCommand.execute();
        AccountSecurityViewModel vm = this.<FingerLoginSetFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        // the code popup: a code to the e-mail address, then the sensor
        vm.getShowCodeClick().execute();
        vm.getSendCodeCommand().execute();
        await(() -> server.accounts.code("gus@mail.example") != null);
        vm.getCodeInput().set(server.accounts.code("gus@mail.example"));
        vm.getSureCodeClick().execute();
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(vm.getFingerprintEnabled()::get);

        // signed out, the account's next sign-in asks for the finger instead of the password
        signOut();
        LoginStepActivity login = launch(LoginStepActivity.class);
        tab(login, 0);
        login.viewModel.getPhoneInput().set("gus@mail.example");
        login.viewModel.updateSubmitEnabled();
        login.viewModel.getNextCommand().execute();
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals(1, login.viewModel.getStep().get());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
    }

    @Test
    public void aGestureSetIsAskedAtTheNextStartAndTheRightOneOpensTheMainScreen() {
        signUp("hal@mail.example", "hal1234");
        String uid = SpUtils.getDefault().getString("sp_account");
        Bundle args = new Bundle();
        args.putString("bundle_name", uid);
        // set: the pattern twice
        GestureSetFragment set = fragment(GestureSetFragment.class, args);
        draw(set.binding.patternLockView, 0, 1, 2, 5, 8);
        draw(set.binding.patternLockView, 0, 1, 2, 5, 8);
        assertTrue(set.requireActivity().isFinishing());

        // the next start asks for it
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle(4000);
        GestureSetFragment lock = this.<GestureSetFragment>shownIn(next(ContainerActivity.class));
        assertFalse(lock.viewModel.isSetMode);
        draw(lock.binding.patternLockView, 0, 3, 6, 7);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.App_GesturePassword_GestureError, 4),
                lock.viewModel.warningText.get());
        draw(lock.binding.patternLockView, 0, 1, 2, 5, 8);
        next(MainActivity.class);
        assertTrue(lock.requireActivity().isFinishing());
        assertTrue(SpUtils.getDefault().getBoolean("sp_login"));
    }

    /** Draws a pattern through the cells (0-8, rows of three) with the finger, then lets it clear. */
    private static void draw(View locker, int... cells) {
        float cell = Math.min(locker.getWidth(), locker.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, cell * (cells[i] % 3) + cell / 2, cell * (cells[i] / 3) + cell / 2, 0));
        }
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1500);
    }

    // ---- 7. passkeys ----

    @Test
    public void passkeysAreMadeOnTheDeviceListedRenamedAndRemoved() {
        signUp("max@mail.example", "max1234");
        PasskeyIntroductionFragment page = firstPasskey("max@mail.example");
        PasskeyManageViewModel vm = page.viewModel;
        // a second one, the first vouching for the account (on the device it takes the first's place)
        vm.checkPasskeyCommand.execute();
        this.<PasskeyVerifyFragment>shownIn(next(ContainerBarActivity.class)).viewModel.retryCommand.execute();
        this.<PasskeyCreateFragment>shownIn(next(ContainerActivity.class)).viewModel.createCommand.execute();
        await(() -> vm.passkeys.size() == 2);
        RecyclerView list = page.binding.recyclerView;
        // the second renamed from its row's popup
        row(list, 1).findViewById(R.id.iv_edit).performClick();
        EditText name = find(popup(RenamePasskeyPopup.class), EditText.class);
        View confirm = ((ViewGroup) name.getParent()).getChildAt(1);
        name.setText("  ");
        assertFalse(confirm.isEnabled());
        name.setText("Work phone");
        confirm.performClick();
        await(() -> "Work phone".equals(vm.passkeys.get(1).getName()));
        // the first removed: its dialog, then the passkey on the device vouches
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_left).performClick();
        this.<PasskeyVerifyFragment>shownIn(next(ContainerBarActivity.class)).viewModel.retryCommand.execute();
        await(() -> vm.passkeys.size() == 1);
        // the list as the stand-in keeps it, reloaded
        vm.closeCommand.execute();
        idle();
        assertEquals(1, vm.passkeys.size());
        assertEquals("Work phone", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPasskeySignsInWithoutThePassword() {
        signUp("ned@mail.example", "ned1234");
        firstPasskey("ned@mail.example");
        String uid = SpUtils.getDefault().getString("sp_account");
        signOut();
        // the password tab: the account, next; the device's passkey answers instead of a password
        LoginStepActivity login = launch(LoginStepActivity.class);
        tab(login, 0);
        login.viewModel.getPhoneInput().set("ned@mail.example");
        login.viewModel.updateSubmitEnabled();
        login.viewModel.getNextCommand().execute();
        this.<PasskeyVerifyFragment>shownIn(next(ContainerBarActivity.class));
        await(() -> SpUtils.getDefault().getBoolean("sp_login"));
        assertEquals(1, login.viewModel.getStep().get());
        assertEquals(uid, SpUtils.getDefault().getString("sp_account"));
    }

    /**
     * The security page's passkey page and its first passkey: the page asks for the authenticator
     * first (its dialog opens the binding), then a code to the e-mail address and the authenticator's.
     * This phone has no platform credential service: androidx.credentials takes the provider the
     * manifest names (the device's stand-in), as on phones before Android 14.
     */
    private PasskeyIntroductionFragment firstPasskey(String email) {
        ShadowServiceManager.setServiceAvailability("credential", false);
        security().passkeyCommand.execute();
        PasskeyIntroductionFragment page = shownIn(next(ContainerBarActivity.class));
        page.viewModel.checkPasskeyCommand.execute();
        String title = RuntimeEnvironment.getApplication().getString(R.string.digi_google_not_activated);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.digi_google_not_activated),
                ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_btn).performClick();
        String secret = bindAuthenticator(email);
        page.viewModel.checkPasskeyCommand.execute();
        app.passkey2.VerifyViewModel check = next(PasskeyVerificationActivity.class).viewModel;
        check.sendCommonCommand.execute();
        await(() -> server.accounts.code(email) != null);
        check.codeInput.set(server.accounts.code(email));
        check.passkeyCode.set(totp(secret, 0));
        check.submitCommand.execute();
        this.<PasskeyCreateFragment>shownIn(next(ContainerBarActivity.class)).viewModel.createCommand.execute();
        await(() -> page.viewModel.passkeys.size() == 1);
        return page;
    }

    /** From the authenticator's page (already opened): its secret, a code to the e-mail address and its code. */
    private String bindAuthenticator(String email) {
        this.<OpenGoogleFragment>shownIn(next(ContainerBarActivity.class)).viewModel.bindGoogleCommand.execute();
        Google2faSetupViewModel setup = this.<BindGoogleFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        await(() -> !setup.secretText.get().isEmpty());
        String secret = setup.secretText.get();
        setup.toggleSecretCommand.execute();
        VerificationActivity bind = next(VerificationActivity.class);
        tap(bind, R.id.tv_send);
        await(() -> server.accounts.code(email) != null);
        type(bind, R.id.et_first, server.accounts.code(email));
        type(bind, R.id.et_second, totp(secret, 0));
        tap(bind, R.id.tv_submit);
        await(bind::isFinishing);
        return secret;
    }

    /** A row of the list, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- 8. devices, 9. scan to log in ----

    @Test
    public void aWebSignInIsConfirmedOrRefusedByScanningItsCode() {
        signUp("ivy@mail.example", "ivy1234");
        String refused = server.accounts.webLogin();
        scan(refused, false);
        assertEquals("refused", server.accounts.webLoginState(refused));
        String confirmed = server.accounts.webLogin();
        scan(confirmed, true);
        assertEquals("confirmed", server.accounts.webLoginState(confirmed));
        // a used code is not offered again: the scanner closes with the server's message
        ScanQRCodeActivity again = openScanner();
        again.barcodeResult(new BarcodeResult(new Result(confirmed, null, null, BarcodeFormat.QR_CODE), null));
        await(again::isFinishing);
        assertMessage(ErrorMessages.translate("230321"));
    }

    @Test
    public void theDeviceManagerListsTheSignedInDevicesAndSignsOneOut() {
        signUp("jay@mail.example", "jay1234");
        scan(server.accounts.webLogin(), true);
        security().deviceManagementCommand.execute();
        FragmentActivity screen = next(ContainerBarActivity.class);
        DeviceManagerFragment devices = this.<DeviceManagerFragment>shownIn(screen);
        await(() -> devices.viewModel.loginLogs.size() == 2);
        assertEquals("Android", devices.viewModel.loginLogs.get(0).getTitleName());
        assertTrue(devices.viewModel.loginLogs.get(0).isLogin());
        assertEquals("Web", devices.viewModel.loginLogs.get(1).getTitleName());
        // the web browser's sign-out, confirmed in its popup
        idle();
        RecyclerView list = devices.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_login_out).performClick();
        popup(LogOutDevicePopup.class).getBinding().subtitleText.performClick();
        await(() -> devices.viewModel.loginLogs.size() == 1);
        assertEquals("Android", devices.viewModel.loginLogs.get(0).getTitleName());
        assertTrue(SpUtils.getDefault().getBoolean("sp_login"));
    }

    /** The home page's scan button, the scanner reading the code, then the confirm page's answer. */
    private void scan(String code, boolean confirm) {
        ScanQRCodeActivity scanner = openScanner();
        scanner.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        await(scanner::isFinishing);
        shadowOf(scanHost).receiveResult(lastStarted, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ScanLoginConfirmViewModel answer = next(AuthorizeLoginActivity.class).viewModel;
        assertEquals("Chrome on macOS", answer.deviceValue.get());
        (confirm ? answer.confirmCommand : answer.cancelCommand).execute();
        await(() -> !"pending".equals(server.accounts.webLoginState(code)));
    }

    /** The screen hosting the scan button (the home page's shortcut grid). */
    private FragmentActivity scanHost;

    private ScanQRCodeActivity openScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RvFragment1 home = fragment(RvFragment1.class, null);
        scanHost = home.requireActivity();
        home.viewModel.onScanClick.execute();
        return next(ScanQRCodeActivity.class);
    }

    // ---- 10. account deletion ----

    @Test
    public void anAccountIsDeletedWithItsCodeAndCannotSignInAgain() {
        signUp("kim@mail.example", "kim1234");
        security().accountManagerCommand.execute();
        this.<AccountManagerFragment>shownIn(next(ContainerBarActivity.class)).viewModel.getNextAction().execute();
        AccountDeleteViewModel reasons = this.<AccountManagerStepFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        reasons.getNoLongerUseCommand().execute();
        reasons.getDeleteCommand().execute();
        AccountDeleteViewModel2 agreement = this.<AccountManagerAgreementFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        agreement.getAgreementCommand().execute();
        AccountDeleteViewModel3 delete = this.<AccountManagerDeleteFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        // the code popup: a code to the account's e-mail address
        delete.getPopupCloseCommand().execute();
        delete.getSendEmailCodeCommand().execute();
        await(() -> server.accounts.code("kim@mail.example") != null);
        delete.getEmailVerify().set("000000".equals(server.accounts.code("kim@mail.example")) ? "111111" : "000000");
        delete.getDeleteAccountCommand().execute();
        assertMessage(ErrorMessages.translate("200024"));
        delete.getEmailVerify().set(server.accounts.code("kim@mail.example"));
        delete.getDeleteAccountCommand().execute();
        await(() -> !SpUtils.getDefault().getBoolean("sp_login"));
        // the closing page's button leaves the account screens
        this.<AccountManagerSuccessDeleteFragment>shownIn(next(ContainerBarActivity.class)).viewModel.getClearCacheCommand().execute();
        assertFalse(signIn("kim@mail.example", "kim1234"));
    }

    // ---- 11. KYC ----

    /** The camera's sensor: a shot delivers a plain card-sized JPEG (Robolectric's camera has no shot with a postview). */
    @Implements(Camera.class)
    public static class CameraSensor extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview,
                                   Camera.PictureCallback jpeg) {
            ByteArrayOutputStream shot = new ByteArrayOutputStream();
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(shot.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = CameraSensor.class)
    public void kycShowsItsLevelsTheSdkEndsFailedAndTheCameraPictureGoesToReview() {
        signUp("lea@mail.example", "lea1234");
        security().kycCommand.execute();
        KycViewModel kyc = this.<KycFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        await(() -> kyc.verifyButtonText != null && kyc.verifyButtonText.equals(kyc.lv1Status.get()));
        // level 1 through the verification SDK: started with the stand-in's token, it ends failed and the level stays open
        kyc.uploadLv1Command.execute();
        await(() -> server.accounts.sdkToken("lea@mail.example") != null && server.accounts.sdkToken("lea@mail.example").equals(kyc.token));
        await(() -> kyc.verifyButtonText.equals(kyc.lv1Status.get()));
        assertEquals(kyc.verifyButtonText, kyc.lv1Status.get());

        // the identity page (as the payment-method page and its route open it): name and ID number checked, then the pictures
        IdVerificationViewModel identity = this.<AuthIdentityFragment>fragment(AuthIdentityFragment.class, null).viewModel;
        identity.name.set("Lea");
        identity.idCard.set("11010519491231002X");
        identity.nextCommand.execute();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ErrCode_220035), identity.errorText.get());
        // a card from elsewhere: the foreign form, then its picture from the app's own camera screen
        identity.selectForeignCommand.execute();
        identity.authCommand.execute();
        NonMainlandAuthViewModel foreign = this.<ForeignFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        foreign.givenName.set("Lea");
        foreign.familyName.set("Test");
        foreign.idTypeDisplay.set(RuntimeEnvironment.getApplication().getString(R.string.App_NonMainlandChinaStep1_Passport));
        foreign.idNumber.set("P1234567");
        foreign.submitCommand.execute();
        FragmentActivity uploadScreen = next(ContainerBarActivity.class);
        IdentityVerifyViewModel upload = this.<AuthUploadFragment>shownIn(uploadScreen).viewModel;
        assertTrue(upload.isNonMainland.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.pickFrontCommand.execute();
        ListView sources = popup(ListView.class);
        sources.performItemClick(sources, 0, 0);
        CameraActivity camera = next(CameraActivity.class);
        camera.viewModel.isChecked.set(!camera.viewModel.isChecked.get());
        await(camera::isFinishing);
        shadowOf(uploadScreen).receiveResult(lastStarted, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        await(upload.canSubmit::get);
        assertEquals("kyc/" + SpUtils.getDefault().getString("sp_account") + "/1.jpg", upload.frontImageKey);
        // next: the pictures go to review, the flow's pages close, and the level page shows level 1 under review
        upload.agreementCommand.execute();
        assertMessage(RuntimeEnvironment.getApplication().getString(R.string.App_IdVerificationSubmitted_Processing));
        await(uploadScreen::isFinishing);
        security().kycCommand.execute();
        KycViewModel level = this.<KycFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        await(() -> level.statusPending.equals(level.lv1Text.get()));
        // the review passes it (the reviewer's call): level 1 verified, level 2 open with its quota
        server.accounts.review("lea@mail.example", 1, true);
        security().kycCommand.execute();
        KycViewModel passed = this.<KycFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
        await(() -> passed.statusVerified.equals(passed.lv1Text.get()));
        assertTrue(passed.lv2Active.get());
        assertEquals("50000USDT", passed.lv2Quota.get());
    }

    /** Signs in on the password tab (a first password opens the account), leaving the session. */
    private boolean signIn(String account, String password) {
        LoginStepActivity login = launch(LoginStepActivity.class);
        tab(login, 0);
        passwordStep(login.viewModel, account);
        login.viewModel.getConfirmPasswordInput().set(password);
        submit(login.viewModel);
        await(() -> SpUtils.getDefault().getBoolean("sp_login") || login.viewModel.getErrorVisible().get());
        return SpUtils.getDefault().getBoolean("sp_login");
    }

    private void signUp(String account, String password) {
        if (SpUtils.getDefault().getBoolean("sp_login")) signOut();
        assertTrue(signIn(account, password));
    }

    /** The security page as the Mine tab opens it, once the tab has the account's details. */
    private SecurityViewModel security() {
        MineViewModel2 mine = this.<MineFragment>fragment(MineFragment.class, null).viewModel;
        String uid = SpUtils.getDefault().getString("sp_account");
        await(() -> mine.uidText.get().contains(uid) && CacheManager.getInstance().getUser(uid) != null);
        mine.securityCenterCommand.execute();
        return this.<SecurityFragment>shownIn(next(ContainerBarActivity.class)).viewModel;
    }

    private void passwordStep(LoginRegisterViewModel vm, String account) {
        vm.getPhoneInput().set(account);
        vm.updateSubmitEnabled();
        vm.getNextCommand().execute();
        await(() -> vm.getStep().get() == 2);
    }

    /** Next on the e-mail / phone tab: the code the stand-in sent, typed into the code boxes. */
    private void codeStep(LoginStepActivity login, String address) {
        login.viewModel.updateSubmitEnabled();
        login.viewModel.getNextCommand().execute();
        await(() -> login.viewModel.getStep().get() == 2 && server.accounts.code(address) != null);
        login.binding.etCode.setText(server.accounts.code(address));
    }

    /** The login button: the screen submits the account with what its step holds. */
    private static void submit(LoginRegisterViewModel vm) {
        vm.getAgreementChecked().set(!vm.getAgreementChecked().get());
    }

    private static void tab(LoginStepActivity login, int position) {
        ((ViewGroup) login.binding.tablayout.getChildAt(0)).getChildAt(position).performClick();
    }

    private void signOut() {
        this.<MineFragment>fragment(MineFragment.class, null).viewModel.logoutCommand.execute();
    }

    // ---- helpers ----

    /** Opens a fragment the way the app's view models do (a container with the "fragment" extra). */
    @SuppressWarnings("unchecked")
    private <F extends BaseFragment<?, ?>> F fragment(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerBarActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, fragment.getName());
        if (args != null) intent.putExtra(ContainerActivity.BUNDLE, args);
        return (F) shown(launch(intent));
    }

    private static <T extends Activity> T launch(Class<T> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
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
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        lastStarted = started[0];
        return launch(started[0]);
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F shownIn(FragmentActivity activity) {
        return (F) shown(activity);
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

    /** The text view under root that shows this text. */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown view with this id (a second apart, as a finger does: the app drops quicker repeats). */
    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        await(() -> view.isShown() && view.isEnabled());
        idle(1000);
        view.performClick();
        idle();
    }

    /** Types into the shown field with this id. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        await(field::isShown);
        field.setText(text);
        idle();
    }

    /** The shown text view with this id shows this text. */
    private static void assertShows(Activity screen, int id, String text) {
        TextView view = screen.findViewById(id);
        await(() -> view.isShown() && text.equals(view.getText().toString()));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) shown = f;
        }
        assertNotNull(shown);
        return shown;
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
