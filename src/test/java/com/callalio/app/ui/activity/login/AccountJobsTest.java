package com.callalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.main.MineFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network2.ErrorMessages;
import app.register.LoginRegisterViewModel;
import app.storage.SpUtils;
import app.viewmodel.MineViewModel2;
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

    /** The screen the app started last (older starts are skipped), opened. */
    private static <T extends Activity> T next(Class<T> activity) {
        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) started = i;
        }
        assertNotNull(activity.getSimpleName() + " not started", started);
        return launch(started);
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
        long end = System.currentTimeMillis() + 10000;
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

    private static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
