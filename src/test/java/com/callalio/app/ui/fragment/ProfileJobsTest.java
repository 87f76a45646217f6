package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.callalio.app.ui.activity.ChatActivity;
import com.callalio.app.ui.activity.FriendProfileActivity;
import com.callalio.app.ui.fragment.im.GroupInfoFragment;
import com.callalio.app.ui.widget.im.MyGroupInfoLayout;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import android.content.Context;
import android.os.Bundle;
import cn.jpush.android.api.NotificationMessage;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.receive.MyJPushMessageReceiver;
import com.callalio.app.service.MyFirebaseMessagingService;
import com.callalio.app.service.PollingService;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.CustomerServiceChatActivity;
import com.callalio.app.ui.activity.login.LoginStepActivity;
import com.callalio.app.ui.fragment.bonus.RewardFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.im.ConversationFragment;
import com.callalio.app.ui.fragment.manager.ManagerFragment;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.fragment.otc.OrderFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment;
import com.callalio.app.ui.fragment.red.RedNewFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;
import app.belvonex.JsAndroidBridge;
import c4.NetworkStateEvent;
import me.goldze.mvvmhabit.bus.RxBus;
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
import com.callalio.app.ui.fragment.msg.PhotoFragment;
import com.callalio.app.ui.vm.IndexViewModel;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.service.InitService;
import com.callalio.app.app.AppConstants;
import com.callalio.app.ui.fragment.set.ColorFragment;
import com.callalio.app.ui.fragment.set.EnviFragment;
import com.callalio.app.ui.fragment.set.NetworkFragment;
import com.callalio.app.ui.fragment.set.ValuationFragment;
import com.callalio.app.ui.fragment.tuikit.ProfileFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;

import androidx.databinding.DataBindingUtil;

import app.databinding.ClearableInputBinding;
import app.storage.SpUtils;
import app.viewmodel.MineViewModel2;
import app.viewmodel.NicknameViewModel;
import app.network2.RetrofitClient;
import app.trade.ColorSettingViewModel;
import app.trade.NetworkTestViewModel;
import app.viewmodel.SettingsViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Locale;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
        android.os.LocaleList.setDefault(new android.os.LocaleList(locale));
    }

    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
    }

    @Test
    public void homeDrawerOpensTheAccountPageWithItsSecurityAndSettings() throws Exception {
        signIn("drawer@example.com");
        MainActivity main = launched();
        // the account icon at the top of the home tab opens the side drawer: the account's name and UID
        assertTrue(main.findViewById(R.id.cl_top).isShown());
        assertTrue(main.findViewById(R.id.cl_top).performClick());
        idle();
        View drawer = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String setNickname = main.getString(R.string.Otc_AccountSecurityPending_SetNickname);
        waitFor(() -> withText(drawer, setNickname) != null);
        TextView uid = withTextStarting(drawer, "Uid ");
        assertNotNull(uid);
        // the name opens the account page (the main mode's Mine page), which lists security and settings
        assertTrue(withText(drawer, setNickname).performClick());
        idle();
        FragmentActivity account = follow(com.callalio.app.ui.fragment.user.PersionFragment.class);
        View page = account.getWindow().getDecorView();
        waitFor(() -> withText(page, "Security center") != null);
        assertTrue(withText(page, "Security center").performClick());
        idle();
        FragmentActivity security = follow(SecurityFragment.class);
        assertTrue(shownFragment(security).getView().isShown());
        assertTrue(withText(page, main.getString(R.string.App_Setting_Setting)).performClick());
        idle();
        FragmentActivity settings = follow(SetFragment.class);
        // the main mode shows the language and colour rows
        assertNotNull(withText(settings.getWindow().getDecorView(), "Language"));
        assertNotNull(withText(settings.getWindow().getDecorView(), "Color"));
    }

    /** The launcher's splash, then the screen it goes on to: the main screen (not the second mode). */
    private static MainActivity launched() throws InterruptedException {
        SpUtils.getDefault().putBoolean("sp_second", false);
        SplashActivity splash = opened(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()).get();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // the splash refreshes the session's token and schedules its polling once answered
            android.app.AlarmManager alarms = (android.app.AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
            waitFor(() -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = opened(Robolectric.buildActivity(MainActivity.class, started).setup()).get();
        idle();
        return main;
    }

    /** The screens a test opened; they close after it, so that no screen of one test hears the next one's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen that finished itself
            }
        }
        OPENED.clear();
    }

    /** The shown text view whose text starts with prefix. */
    private static TextView withTextStarting(View root, String prefix) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withTextStarting(((ViewGroup) root).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void profileNicknameAndAvatarShowOnTheMinePageAndTheChatProfile() throws Exception {
        // nickname: set on its screen, shown on the Mine page
        {
            signIn("nick@example.com");
            SecondActivity second = secondMineTab();
            MineViewModel2 mine = viewModelOf(shownFragment(second), MineViewModel2.class);
            // no nickname yet: the Mine page offers to set one
            waitFor(() -> mine.setNicknameTitle.equals(mine.nickname.get()));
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
            waitFor(nickScreen::isFinishing);
            assertEquals("Satoshi", mine.nickname.get());
            assertNotNull(withText(shownFragment(second).getView(), "Satoshi"));
            assertEquals("Satoshi", ProfileProbe.nickname(server, "nick@example.com"));
        }
        // avatar: picked from the gallery, compressed, uploaded and set on the chat profile
        {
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
    }

    @Test
    public void settingsSwitchColoursThemeCurrencyLanguageEnvironmentAndTestTheNetwork() throws Exception {
        // up/down colours flip the price colours of the home list
        {
            MainActivity main = mainScreen(0);
            int red = attrColour(main, R.attr.up_red);
            int green = attrColour(main, R.attr.bg_green);
            // red rises, green falls (the default)
            waitFor(() -> firstText(main, R.id.tv_range) != null);
            assertEquals(rising(main) ? red : green, rangeColour(main));
            FragmentActivity settings = settingsFromTheMinePage();
            viewModelOf(shownFragment(settings), SettingsViewModel.class).colorCommand.execute();
            idle();
            FragmentActivity colours = follow(ColorFragment.class);
            ColorSettingViewModel choice = viewModelOf(shownFragment(colours), ColorSettingViewModel.class);
            assertTrue(choice.isRedUpGreenDown.get());
            choice.selectGreenUpCommand.execute();
            idle();
            assertTrue(colours.isFinishing());
            // the main screen drawn again: green rises, red falls
            MainActivity again = restartedMainScreen();
            waitFor(() -> firstText(again, R.id.tv_range) != null);
            assertEquals(rising(again) ? green : red, rangeColour(again));
        }
        // night theme: the main screen builds itself again in it
        {
            MainActivity main = mainScreen(0);
            int dayBackground = attrColour(main, R.attr.content_bg);
            FragmentActivity settings = settingsFromTheMinePage();
            ((SetFragment) shownFragment(settings)).binding.switchButton.setChecked(true);
            idle();
            assertTrue(settings.isFinishing());
            MainActivity night = restartedMainScreen();
            assertTrue(SpUtils.getDefault().getBoolean("sp_theme_night"));
            assertTrue(dayBackground != attrColour(night, R.attr.content_bg));
        }
        // valuation currency: its sign, the home list and Assets revalued
        {
            startUpData();
            signIn("fiat@example.com");
            MainActivity main = mainScreen(0);
            // the start-up's currency (the English default): USD
            waitFor(() -> firstText(main, R.id.tv_rmb) != null);
            String row = firstText(main, R.id.tv_rmb);
            assertTrue(row, row.startsWith("≈ $ "));
            double usd = Double.parseDouble(row.substring(4));
            String pair = firstRowPair(main);
            FragmentActivity settings = settingsFromTheMinePage();
            viewModelOf(shownFragment(settings), SettingsViewModel.class).currencyCommand.execute();
            idle();
            FragmentActivity currencies = follow(ValuationFragment.class);
            RecyclerView rows = ((ValuationFragment) shownFragment(currencies)).binding.recyclerView;
            waitFor(() -> rows.getAdapter().getItemCount() == 3);
            assertEquals(3, rows.getAdapter().getItemCount());
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            waitFor(currencies::isFinishing);
            // the main screen builds itself again, valued in CNY at 7.1 per USDT (the same pair's row: the feed moves the ranking)
            MainActivity valued = restartedMainScreen();
            waitFor(() -> rmbOf(valued, pair) != null && rmbOf(valued, pair).startsWith("≈ ¥ "));
            row = rmbOf(valued, pair);
            assertTrue(row, row.startsWith("≈ ¥ "));
            assertEquals(usd * 7.1, Double.parseDouble(row.substring(4)), usd * 0.05);
            // the Assets tab's total too
            AssetFragment assets = (AssetFragment) shownFragment(mainScreen(4));
            waitFor(() -> assets.viewModel.assetKey.get() != null && assets.viewModel.assetKey.get().startsWith("≈ ¥ "));
        }
        // network test: each line measured against the server
        {
            signIn("network@example.com");
            FragmentActivity settings = settingsFromTheMinePage();
            viewModelOf(shownFragment(settings), SettingsViewModel.class).networkCommand.execute();
            idle();
            FragmentActivity test = follow(NetworkFragment.class);
            NetworkTestViewModel lines = viewModelOf(shownFragment(test), NetworkTestViewModel.class);
            waitFor(() -> "127.0.0.1".equals(lines.ipAddress.get()));
            for (androidx.databinding.ObservableField<String> line : Arrays.asList(lines.mainApiResult, lines.riseApiResult,
                    lines.otcApiResult, lines.orderApiResult, lines.mainWsResult, lines.tradeWsResult, lines.swapWsResult)) {
                waitFor(() -> line.get().matches("\\d+ ms .*●"));
            }
            // a line answered within half a second shows green
            assertEquals(lines.greenColor, lines.mainApiColor.get());
        }
        // language: the screens' texts switch
        {
            MainActivity main = mainScreen(0);
            assertEquals("Markets", firstText(main, R.id.tv2));
            FragmentActivity settings = settingsFromTheMinePage();
            assertNotNull(withText(shownFragment(settings).getView(), "Language"));
            SettingsViewModel set = viewModelOf(shownFragment(settings), SettingsViewModel.class);
            set.languageCommand.execute();
            idle();
            FragmentActivity languages = follow(LanguageFragment.class);
            LanguageFragment list = (LanguageFragment) shownFragment(languages);
            RecyclerView rows = list.binding.recyclerView;
            waitFor(() -> rows.getAdapter().getItemCount() == 3);
            assertEquals(3, rows.getAdapter().getItemCount());
            TextView chinese = withText(rows, "简体中文");
            assertTrue(((View) chinese.getParent()).performClick() || chinese.performClick());
            idle();
            assertEquals("zh-cn", SpUtils.getDefault().getString("sp_lang"));
            assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
            waitFor(languages::isFinishing);
            // the main screen builds itself again, its tabs in Chinese
            MainActivity again = restartedMainScreen();
            assertEquals("行情", firstText(again, R.id.tv2));
            assertEquals("资产", firstText(again, R.id.tv5));
            // the settings page reads in Chinese and names the language now in use
            View page = shownFragment(settingsFromTheMinePage()).getView();
            assertNotNull(withText(page, "简体中文"));
            assertNotNull(withText(page, "语言"));
            assertNotNull(withText(page, "夜间模式"));
        }
        // environment, on the hidden page: the addresses move
        {
            FragmentActivity settings = settingsFromTheMinePage();
            // five taps on the title within three seconds open the environment page
            View title = ((SetFragment) shownFragment(settings)).binding.titleView;
            for (int i = 0; i < 5; i++) {
                title.performClick();
            }
            idle();
            FragmentActivity environments = follow(EnviFragment.class);
            RecyclerView rows = ((EnviFragment) shownFragment(environments)).binding.recyclerView;
            assertEquals(4, rows.getAdapter().getItemCount());
            String local = System.clearProperty("sp_envi_domain");
            try {
                rows.findViewHolderForAdapterPosition(0).itemView.performClick();
                idle();
                assertTrue(environments.isFinishing());
                assertTrue(SpUtils.getDefault().getBoolean("sp_envi_flag"));
                assertEquals("test-env.example", SpUtils.getDefault().getStringOr("sp_envi_domain", ""));
                // the clients built from now on use the chosen environment
                assertEquals("https://api.test-env.example/", RetrofitClient.baseUrl);
                assertEquals("wss://api.test-env.example/ws/v1/", AppConstants.wsUrl);
            } finally {
                System.setProperty("sp_envi_domain", local);
                SpUtils.getDefault().putBoolean("sp_envi_flag", false);
                AppConstants.applyEnvironment();
            }
        }
    }

    @Test
    public void messagesFromTheHomeBellAreListedReadAndMarkedRead() throws Exception {
        signIn("messages@example.com");
        MainActivity main = mainScreen(0);
        IndexViewModel home = viewModelOf(shownFragment(main), IndexViewModel.class);
        waitFor(() -> "3".equals(home.unreadCountText.get()));
        assertTrue(home.unreadFlag.get());
        home.messageCommand.execute();
        idle();
        FragmentActivity box = follow(MessageFragment.class);
        MessageFragment list = (MessageFragment) shownFragment(box);
        waitFor(() -> list.binding.recyclerView.getAdapter().getItemCount() == 3);
        laidOut(list.binding.recyclerView);
        assertEquals("Deposit confirmed", ((TextView) list.binding.recyclerView.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tv_title)).getText().toString());
        // a system message opens with its text and is reported read
        list.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        FragmentActivity detail = follow(MessageDetailFragment.class);
        MessageDetailFragment page = (MessageDetailFragment) shownFragment(detail);
        assertEquals(View.VISIBLE, page.binding.textA.getVisibility());
        assertNotNull(withText(page.getView(), "0.5 BTC has reached your spot account."));
        waitFor(() -> ProfileProbe.unread(server, "messages@example.com") == 2);
        waitFor(() -> "2".equals(home.unreadCountText.get()));
        // a notice opens its article; a tap on one of its images opens the image viewer with both
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        MessageDetailFragment notice = (MessageDetailFragment) shownFragment(follow(MessageDetailFragment.class));
        waitFor(() -> "Listing: SOL/USDT spot trading".equals(notice.viewModel.title.get()));
        android.webkit.WebView web = notice.binding.webView;
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null); // the article's answer
        shadowOf(web).getWebViewClient().onPageFinished(web, AppConstants.staticBaseUrl);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("imagelistener.openImage"));
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistener");
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "https://static.exchange.example/notice/sol-2.png");
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoFragment.class.getCanonicalName(), viewer.getStringExtra("fragment"));
        assertEquals(2, ((String[]) viewer.getBundleExtra("bundle").getSerializable("bundle_value")).length);
        // mark all read: the list and the bell follow
        list.viewModel.markAllReadCommand.execute();
        waitFor(() -> ProfileProbe.unread(server, "messages@example.com") == 0);
        waitFor(() -> "0".equals(home.unreadCountText.get()));
        assertTrue(list.viewModel.messages.get(2).isRead());
        assertTrue(!home.unreadFlag.get());
    }

    @Test
    public void webPageRegistersItsBridgeRoutesAppLinksHearsTheTokenRefreshAndHandsOverCopyTrading() throws Exception {
        // the bridge, app links and the token refresh
        {
            signIn("web@example.com");
            // a link of the web site that is no app route opens the web page
            UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "https://www.exchange.example/en/notice/1");
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            idle();
            android.webkit.WebView web = page.findViewById(R.id.webview_detail);
            assertTrue(shadowOf(web).getJavascriptInterface("jsAndroid") instanceof JsAndroidBridge);
            // an app link in the page goes to the router: the markets tab
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tradeapp://jump/splash?action=TradeFragment&position=1"));
            Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(1, tab.getIntExtra("bundle_position", -1));
            // the token refresh the polling service makes is posted to the page
            String before = SpUtils.getDefault().getString("sp_access_token");
            Robolectric.buildService(PollingService.class, new Intent(RuntimeEnvironment.getApplication(), PollingService.class)
                    .setAction("com.callalio.app.service.PollingService")).create().startCommand(0, 1);
            waitFor(() -> "window.postMessage('com.app.token.refresh')".equals(shadowOf(web).getLastEvaluatedJavascript()));
            assertTrue(!before.equals(SpUtils.getDefault().getString("sp_access_token")));
        }
        // a copy-trade page hands over to the copy trading screen
        {
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    WebViewActivity.class).putExtra("bundle_url", "https://www.exchange.example/en/copy-trade")).setup().get();
            idle();
            assertTrue(page.isFinishing());
            Intent copy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), copy.getComponent().getClassName());
            assertEquals(3, copy.getIntExtra("bundle_position", -1));
        }
    }

    @Test
    public void customerServiceChatKeepsWhatTheUserSent() {
        // as the help and coin pages' customer service buttons open it
        CommUtils.showCustomerService(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerServiceChatActivity.class.getName(), started.getComponent().getClassName());
        CustomerServiceChatActivity chat = Robolectric.buildActivity(CustomerServiceChatActivity.class, started).setup().get();
        idle();
        android.widget.EditText input = firstOf(chat.getWindow().getDecorView(), android.widget.EditText.class);
        input.setText("Where is my deposit?");
        assertTrue(withText(chat.getWindow().getDecorView(), "Send").performClick());
        assertNotNull(withText(chat.getWindow().getDecorView(), "Where is my deposit?"));
        // opened again, the conversation is still there
        CustomerServiceChatActivity again = Robolectric.buildActivity(CustomerServiceChatActivity.class, started).setup().get();
        assertNotNull(withText(again.getWindow().getDecorView(), "Where is my deposit?"));
    }

    @Test
    public void pushesAndRoutesOpenTheirScreens() throws Exception {
        // every route opens its screen or tab
        {
            signIn("routes@example.com");
            Object[][] routes = {
                    {"TradeDetailFragment&currency_mark=BTC&currency_id=2&base_id=1&base_mark=USDT", TradeDetailFragment.class},
                    {"otc.OtcFragment", OtcFragment.class},
                    {"BonusFragment", RewardFragment.class},
                    {"red.RedNewFragment&block_type=lucky", RedNewFragment.class},
                    {"pairsort.TradePairLabelSortFragment&id=3", TradePairLabelSortFragment.class},
                    {"CoinFragment&recharge=1", CoinFragment.class},
                    {"CoinFragment&recharge=1&currency_mark=BTC&currency_id=2&block_type=1", RechargeBeforeFragment.class},
                    {"otc.OrderFragment&position=1", OrderFragment.class},
                    {"otc.AdFragment", AdFragment.class},
                    {"otc.MerchantApplyFragment", MerchantApplyFragment.class},
                    {"fund.FundMainFragment", FundMainFragment.class},
                    {"fund.FundDetailFragment&id=7", FundDetailFragment.class},
                    {"DebitFragment&currency_mark=BTC&currency_id=2", DebitFragment.class},
                    {"current", FinanceCurrentFragment.class},
                    {"manager.ManagerFragment", ManagerFragment.class},
                    // any other fragment by its class name
                    {"SecurityFragment&login=1", SecurityFragment.class},
            };
            for (Object[] route : routes) {
                UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=" + route[0]);
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull((String) route[0], started);
                assertEquals((String) route[0], ((Class<?>) route[1]).getName(), started.getStringExtra("fragment"));
            }
            // the tabs, from outside the main screen: the main screen opens on the tab
            Object[][] tabs = {{"IndexFragment", 0}, {"TradeFragment", 1}, {"TransactionFragment", 2},
                    {"drv.DrvTransactionFragment", 3}, {"CopyFragment", 3}, {"AssetFragment", 4}};
            for (Object[] tab : tabs) {
                UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=" + tab[0]);
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals((String) tab[0], MainActivity.class.getName(), started.getComponent().getClassName());
                assertEquals((String) tab[0], tab[1], started.getIntExtra("bundle_position", -1));
            }
            // on the main screen the route switches its tab
            MainActivity main = mainScreen(0);
            UrlJumpUtils.jump(main, "exchange://jump/splash?action=AssetFragment&position=0");
            idle();
            assertEquals(4, main.getCurrentTab());
        }
        // routes that need an account send a signed-out user to log in
        {
            CommUtils.logout2();
            for (String action : Arrays.asList("AssetFragment", "BonusFragment", "CoinFragment", "nft.NFTBalanceFragment",
                    "SecurityFragment&login=1")) {
                UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=" + action);
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(action, LoginStepActivity.class.getName(), started.getComponent().getClassName());
            }
            // a page this version does not have asks for the new version
            UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=NoSuchFragment");
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // a Firebase notification opens the main screen on its link
        {
            signIn("push@example.com");
            Bundle push = new Bundle();
            push.putString("gcm.notification.title", "BTC is up");
            push.putString("gcm.notification.body", "BTC/USDT rose 5%");
            push.putString("intent", "{\"url\":\"exchange://jump/splash?action=TradeFragment&position=0\"}");
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            service.onMessageReceived(new RemoteMessage(push));
            android.app.NotificationManager notices = (android.app.NotificationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.Notification notice = shadowOf(notices).getAllNotifications().get(0);
            assertEquals("BTC is up", shadowOf(notice).getContentTitle().toString());
            Intent open = shadowOf(notice.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            // opened, the main screen follows the link: the markets tab
            MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            idle();
            idle();
            assertEquals(1, main.getCurrentTab());
        }
        // a JPush notification opened opens the app
        {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = "Listing";
            message.notificationExtras = "{\"sf_data\":\"{\\\"sf_landing_type\\\":\\\"OPEN_APP\\\"}\"}";
            new MyJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backgroundWorkSchedulesTheTokenPollingAndPostsTheNetworkState() throws Exception {
        // the splash refreshes the token and schedules its polling
        {
            signIn("polling@example.com");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            android.app.AlarmManager alarms = (android.app.AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
            waitFor(() -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
            org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
            // every expiry period (7200 s), first after 90% of it
            assertEquals(7200 * 1000L, alarm.getIntervalMs());
            Intent poll = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());
        }
        // a lost connection is posted as a NetworkStateEvent
        {
            List<NetworkStateEvent> events = new ArrayList<>();
            io.reactivex.disposables.Disposable listening = RxBus.getDefault().toObservable(NetworkStateEvent.class).subscribe(events::add);
            android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            listening.dispose();
            assertEquals(1, events.size());
        }
    }


    @Test
    public void chatListsTextsAPictureAndThePeersReplyAndShowsTheFriendAndTheGroup() throws Exception {
        startUpData();
        signIn("merchant@example.com");
        String peer = post("tencent/get_usersig", new FormBody.Builder().build()).getAsJsonObject("data").get("union_id").getAsString();
        ActivityController<ChatActivity> opened = openChat("chat@example.com", peer);
        String me = V2TIMManager.getInstance().getLoginUser();
        View screen = opened.get().getWindow().getDecorView();
        android.widget.EditText input = firstOf(screen, android.widget.EditText.class);
        for (String text : Arrays.asList("Hello", "Is the order paid?")) {
            input.setText(text);
            assertTrue(withText(screen, "Send").performClick());
        }
        // a photo picked from the gallery is compressed and sent
        assertTrue(withText(screen, "Photo").performClick());
        idle();
        Intent pick = shadowOf(opened.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(opened.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(1600, 1200))));
        idle();
        ChatLayout layout = firstOf(screen, ChatLayout.class);
        List<MessageInfo> listed = layout.getChatManager().getMessages();
        assertEquals(3, listed.size());
        assertEquals(800, android.graphics.BitmapFactory.decodeFile(listed.get(2).getDataPath()).getWidth());
        assertNotNull(firstOf(layout.getMessageLayout(), android.widget.ImageView.class));
        // the chat's title button opens the friend's profile
        assertTrue(layout.getTitleBar().getRightGroup().performClick());
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        FriendProfileActivity friend = Robolectric.buildActivity(FriendProfileActivity.class, profile).setup().get();
        assertEquals(peer, ((FriendProfileLayout) friend.findViewById(R.id.friend_profile)).mId);
        opened.pause().stop().destroy();
        // the other user, signed in on this phone, finds the texts and the picture and replies
        ActivityController<ChatActivity> theirs = openChat("merchant@example.com", me);
        ChatLayout their = firstOf(theirs.get().getWindow().getDecorView(), ChatLayout.class);
        assertEquals(3, their.getChatManager().getMessages().size());
        assertNotNull(withText(their, "Is the order paid?"));
        assertNotNull(firstOf(their.getMessageLayout(), android.widget.ImageView.class));
        firstOf(their, android.widget.EditText.class).setText("Paid, please release");
        assertTrue(withText(their, "Send").performClick());
        theirs.pause().stop().destroy();
        // back as the first user: the list shows the reply unread, the chat lists it
        signIn("chat@example.com");
        TUIKit.login(me, "sig", null);
        RecyclerView rows = conversationRows();
        assertNotNull(withText(rows, "Paid, please release"));
        assertNotNull(withText(rows, peer + " (1)"));
        ActivityController<ChatActivity> again = openChat("chat@example.com", peer);
        assertNotNull(withText(again.get().getWindow().getDecorView(), "Paid, please release"));
        assertEquals(4, firstOf(again.get().getWindow().getDecorView(), ChatLayout.class).getChatManager().getMessages().size());
        // the group of the chat service, by its class name as the router opens any screen
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.setGroupID("g-traders");
        group.setGroupName("BTC traders");
        V2TIMManager.getGroupManager().setGroupInfo(group, new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=im.GroupInfoFragment&group_id=g-traders");
        MyGroupInfoLayout info = follow(GroupInfoFragment.class).findViewById(R.id.group_info_layout);
        assertEquals("BTC traders", info.tvName.getText().toString());
        assertEquals("g-traders", info.mGroupInfo.getId());
    }

    // ---- helpers: the app's own start and screens, the stand-in's answers ----

    /**
     * Signs in, logs in to chat as the OTC order screen does, and follows the conversation route
     * asking for the chat with a user: the conversation list opens that chat.
     */
    private static ActivityController<ChatActivity> openChat(String account, String peer) throws Exception {
        signIn(account);
        JsonObject sig = post("tencent/get_usersig", new FormBody.Builder().build()).getAsJsonObject("data");
        String me = sig.get("union_id").getAsString();
        SpUtils.getDefault().put("sp_union_id", me);
        TUIKit.login(me, sig.get("user_sig").getAsString(), null);
        UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=im.ConversationFragment&user_id=" + peer);
        conversationScreen = follow(ConversationFragment.class).getClass();
        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        idle();
        return chat;
    }

    /** The screen the conversation route opened the list in. */
    private static Class<? extends FragmentActivity> conversationScreen;

    /** The rows of the conversation list, opened in the screen the route uses. */
    private static RecyclerView conversationRows() {
        FragmentActivity list = Robolectric.buildActivity(conversationScreen, new Intent(RuntimeEnvironment.getApplication(),
                conversationScreen).putExtra("fragment", ConversationFragment.class.getName())).setup().get();
        idle();
        RecyclerView rows = firstOf(shownFragment(list).getView(), RecyclerView.class);
        laidOut(rows);
        return rows;
    }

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

    /** Follows the main screen's restart after a setting changed. */
    private static MainActivity restartedMainScreen() {
        Intent restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (restarted != null && !MainActivity.class.getName().equals(restarted.getComponent().getClassName())) {
            restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the main screen was not started again", restarted);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restarted).setup().get();
        idle();
        idle();
        return main;
    }

    private static boolean rising(Activity activity) {
        return !firstText(activity, R.id.tv_range).startsWith("-");
    }

    private static int rangeColour(Activity activity) {
        List<View> found = new ArrayList<>();
        collectById(activity.getWindow().getDecorView(), R.id.tv_range, found);
        return ((TextView) found.get(0)).getCurrentTextColor();
    }

    private static int attrColour(Activity activity, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(attr, value, true));
        return value.resourceId != 0 ? activity.getColor(value.resourceId) : value.data;
    }

    /** Runs the start-up data service the application starts (languages, rates, limits). */
    private static void startUpData() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        InitService service = Robolectric.buildService(InitService.class, started).create().get();
        service.initAppData(service);
        idle();
    }

    private static MainActivity mainScreen(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("bundle_position", tab)).setup().get();
        idle();
        idle();
        return main;
    }

    /** The text of the first shown view with this id. */
    private static String firstText(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collectById(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    /** The pair (mark and trade currency) of the list row that holds the first shown local-currency value. */
    private static String firstRowPair(Activity activity) {
        List<View> found = new ArrayList<>();
        collectById(activity.getWindow().getDecorView(), R.id.tv_rmb, found);
        return pairOf(found.get(0));
    }

    /** The local-currency value shown in the list row of this pair, or null while there is none. */
    private static String rmbOf(Activity activity, String pair) {
        List<View> found = new ArrayList<>();
        collectById(activity.getWindow().getDecorView(), R.id.tv_rmb, found);
        for (View v : found) if (pair.equals(pairOf(v))) return ((TextView) v).getText().toString();
        return null;
    }

    private static String pairOf(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_name_k)).getText() + "" + ((TextView) row.findViewById(R.id.tv_trade_k)).getText();
    }

    private static void collectById(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collectById(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The Mine tab's settings command opens the settings page. */
    private static FragmentActivity settingsFromTheMinePage() {
        SecondActivity second = secondMineTab();
        viewModelOf(shownFragment(second), MineViewModel2.class).settingsCommand.execute();
        idle();
        return follow(SetFragment.class);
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
        FragmentActivity activity = opened(Robolectric.buildActivity(screen, started).setup()).get();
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

    /** Runs the main looper until the condition holds (requests answer on other threads), at least 30 s. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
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

    /** Lays the list out on a phone-sized area, so that its rows exist. */
    private static void laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The first view of the type in the tree. */
    private static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
