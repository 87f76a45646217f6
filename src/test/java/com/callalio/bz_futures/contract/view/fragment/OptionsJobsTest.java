package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

import me.goldze.mvvmhabit.base.ContainerActivity;
import server.ExchangeServer;
import server.OptionsBench;

@RunWith(RobolectricTestRunner.class)
public class OptionsJobsTest {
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

    @Test
    public void explore() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        OptionsBench.signIn(server, "options1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, DrvTransactionTotalFragment.class.getCanonicalName());
        FragmentActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        DrvOptionFragment option = await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof DrvOptionFragment) return (DrvOptionFragment) f;
            return null;
        });
        idle(3000);
        System.out.println("optionContent=" + option.viewModel.optionContent);
        option.viewModel.simulationSwitchCommand.execute();
        idle(3000);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) System.out.println("frag " + f);
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            result = value.get();
        }
        assertNotNull("timed out", result);
        return result;
    }
}
