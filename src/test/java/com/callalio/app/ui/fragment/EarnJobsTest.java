package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.fragment.stake.StakeHoldHistoryFragment;
import com.callalio.app.ui.fragment.stake.StakeInfoFragment;
import com.callalio.app.ui.fragment.stake.StakeMainFragment;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.databinding.ListPageBinding3;
import app.databinding.PairPageBinding;
import app.stake.StakeDetailViewModel;
import app.stake.StakeListViewModel;
import app.stake.StakeListViewModel2;
import app.stake.StakeLockViewModel;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.BaseFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;
import server.ExchangeServer;

/**
 * The earn area's jobs, each started as the app starts it (a route, or the screen before it) and
 * driven against the backend stand-in: staking.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnJobsTest {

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

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        // a fresh account for each test (the stand-in opens it with 10000 USDT on its first login)
        String account = "earn" + System.nanoTime() + "@example.com";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                .post(new FormBody.Builder().add("account", account).add("pwd", "secret1").build()).build()).execute()) {
            String token = new JSONObject(r.body().string()).getJSONObject("data").getString("access_token");
            SpUtils.getDefault().putBoolean("sp_login", true);
            SpUtils.getDefault().putString("sp_access_token", token);
        }
    }

    @Test
    public void stakeIsListedAndRedeemedWithItsInterest() throws Exception {
        StakeMainFragment main = route("stake.StakeMainFragment");
        ListPageBinding3 list = binding(main);
        await(() -> list.mRecyclerView.getAdapter().getItemCount() == 3);
        click(list.mRecyclerView, 0); // USDT

        StakeInfoFragment info = follow();
        StakeLockViewModel lock = viewModel(info);
        PairPageBinding form = binding(info);
        await(() -> "10000 USDT".equals(lock.availableText.get()));
        form.searchInput.setText("5"); // under the least amount
        lock.lockCommand.execute();
        awaitAlert(info.getActivity(), "350010");
        form.searchInput.setText("100");
        lock.lockCommand.execute();
        StakeResultFragment result = follow();
        assertEquals("9900", spotUsdt());

        ((StakeListViewModel2) viewModel(main)).historyCommand.execute();
        StakeHoldHistoryFragment history = follow();
        StakeListViewModel held = viewModel(history);
        await(() -> held.stakeList.size() == 1);
        held.onItemClick(0);
        StakeDetailFragment detail = follow();
        StakeDetailViewModel order = viewModel(detail);
        await(() -> order.canRedeem.get());
        assertEquals("100 USDT", order.stakeNum.get());
        order.redeem();
        follow();
        // principal back, less the 0.1% fee, plus the interest of the seconds it was staked
        double back = Double.parseDouble(spotUsdt());
        assertTrue(String.valueOf(back), back > 9999.9 && back < 9999.91);
    }

    // ---- helpers ----

    /** The spot USDT balance the stand-in holds for the signed-in user, as the asset overview lists it. */
    private static String spotUsdt() throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "asset/v1/overview")
                .header("access-token", SpUtils.getDefault().getString("sp_access_token"))
                .post(new FormBody.Builder().build()).build()).execute()) {
            org.json.JSONArray list = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("currency_mark").equals("USDT")) return list.getJSONObject(i).getString("usable");
            }
            return null;
        }
    }

    /** Opens an app link as the app's router does, and returns the fragment of the screen it starts. */
    private static <F extends Fragment> F route(String action) {
        Activity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlJumpUtils.jump(top, "exchange://jump/splash?action=" + action);
        return follow();
    }

    /** Builds the screen the app started last and returns its fragment. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F follow() {
        long end = System.currentTimeMillis() + 10000; // the screen starts when the stand-in's answer arrives
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
        idle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getView() != null) shown = f;
        }
        assertNotNull(shown);
        return (F) shown;
    }

    @SuppressWarnings("unchecked")
    private static <B> B binding(Fragment f) {
        return (B) androidx.databinding.DataBindingUtil.getBinding(f.getView());
    }

    @SuppressWarnings("unchecked")
    private static <V> V viewModel(Fragment f) {
        try {
            java.lang.reflect.Field field = BaseFragment.class.getDeclaredField("viewModel");
            field.setAccessible(true);
            return (V) field.get(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.performClick());
        idle();
    }

    /** Waits for the in-app alert (the app's toast) whose text holds the given part. */
    private static void awaitAlert(Activity activity, String part) throws InterruptedException {
        ViewGroup content = activity.findViewById(android.R.id.content);
        await(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                View v = content.getChildAt(i);
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
            }
            return false;
        });
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
