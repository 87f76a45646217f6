package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.ui.fragment.tuikit.ProfileFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;

import androidx.databinding.DataBindingUtil;

import app.databinding.ClearableInputBinding;
import app.storage.SpUtils;
import app.viewmodel.MineViewModel2;
import app.viewmodel.NicknameViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;
import server.ProfileProbe;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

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
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
    }

    @Test
    public void nicknameSetOnItsScreenShowsOnTheMinePage() throws Exception {
        signIn("nick@example.com");
        SecondActivity second = secondMineTab();
        MineViewModel2 mine = viewModelOf(shownFragment(second), MineViewModel2.class);
        // no nickname yet: the Mine page offers to set one
        assertEquals(mine.setNicknameTitle, mine.nickname.get());
        assertTrue(withText(shownFragment(second).getView(), mine.setNicknameTitle).performClick());
        idle();
        FragmentActivity nickScreen = follow(SetNickFragment.class);
        ClearableInputBinding form = DataBindingUtil.getBinding(shownFragment(nickScreen).getView());
        NicknameViewModel nick = viewModelOf(shownFragment(nickScreen), NicknameViewModel.class);
        // the empty field is refused before any request, with the field's hint
        nick.submitCommand.execute();
        idle();
        assertNotNull(withText(nickScreen.getWindow().getDecorView(), nick.nicknameHint));
        form.editText.setText("Satoshi");
        nick.submitCommand.execute();
        idle();
        assertTrue(nickScreen.isFinishing());
        assertEquals("Satoshi", mine.nickname.get());
        assertNotNull(withText(shownFragment(second).getView(), "Satoshi"));
        assertEquals("Satoshi", ProfileProbe.nickname(server, "nick@example.com"));
    }

    @Test
    public void avatarPickedFromTheGalleryIsCompressedUploadedAndSetOnTheChatProfile() throws Exception {
        signIn("avatar@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the conversation list's menu opens it
        CommUtils.startContainerActivity(RuntimeEnvironment.getApplication(), ProfileFragment.class.getCanonicalName());
        FragmentActivity screen = follow(ProfileFragment.class);
        ProfileFragment profile = (ProfileFragment) shownFragment(screen);
        assertTrue(profile.binding.profileLayout.findViewById(R.id.modify_user_icon).performClick());
        idle();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo(1600, 1200);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !profile.viewModel.avatarUrl.isEmpty());
        assertTrue(profile.viewModel.avatarUrl.endsWith(".jpg"));
        waitFor(() -> ProfileProbe.chatProfile(server, "avatar@example.com").containsKey("avatar"));
        assertEquals(profile.viewModel.avatarUrl, ProfileProbe.chatProfile(server, "avatar@example.com").get("avatar"));
        assertTrue(profile.binding.profileLayout.iconUrl.equals(profile.viewModel.avatarUrl));
    }

    // ---- helpers: the app's own start and screens, the stand-in's answers ----

    /** Logs in through the stand-in and keeps the session as the login screens do. */
    private static void signIn(String account) throws Exception {
        JsonObject data = post("login", new FormBody.Builder().add("account", account).add("pwd", "secret1").build())
                .getAsJsonObject("data");
        CommUtils.saveLoginState(RuntimeEnvironment.getApplication(), new Gson().fromJson(data, TokenData.class), account, "", "");
    }

    private static JsonObject post(String path, okhttp3.RequestBody body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).post(body)
                .header("access-token", SpUtils.getDefault().getString("sp_access_token")).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The second mode's main screen with its Mine tab clicked. */
    private static SecondActivity secondMineTab() {
        SpUtils.getDefault().putBoolean("sp_second", true);
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        idle();
        assertTrue(((View) second.findViewById(R.id.iv_home_4).getParent()).performClick());
        idle();
        return second;
    }

    @SuppressWarnings("unchecked")
    private static <T> T viewModelOf(Fragment fragment, Class<T> type) {
        return type.cast(((me.goldze.mvvmhabit.base.BaseFragment<?, ?>) fragment).viewModel);
    }

    /** Opens the screen the app started last and checks it holds the fragment. */
    private static FragmentActivity follow(Class<? extends Fragment> fragment) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(fragment.getName(), started.getStringExtra("fragment"));
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> screen = (Class<? extends FragmentActivity>) classOf(started);
        FragmentActivity activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The one added, shown fragment that has its view (the last one when several are). */
    private static Fragment shownFragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                shown = f;
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A noisy PNG of the given size (too big to be sent as it is), in the app's files. */
    private static File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The shown text view that reads text. */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
