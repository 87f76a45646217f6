package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.receive.MyJPushMessageReceiver;
import com.callalio.app.service.InitService;
import com.callalio.app.service.MyFirebaseMessagingService;
import com.callalio.app.service.PollingService;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.CustomerServiceChatActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.login.LoginStepActivity;
import com.callalio.app.ui.fragment.im.ConversationFragment;
import com.callalio.app.ui.fragment.msg.PhotoFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.set.ColorFragment;
import com.callalio.app.ui.fragment.set.EnviFragment;
import com.callalio.app.ui.fragment.set.NetworkFragment;
import com.callalio.app.ui.fragment.set.ValuationFragment;
import com.callalio.app.ui.fragment.tuikit.ProfileFragment;
import com.callalio.app.ui.fragment.tuikit.ProfileLayout;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.fragment.user.PersionFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.belvonex.JsAndroidBridge;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import events.NetworkStateEvent;
import cn.jpush.android.api.NotificationMessage;
import me.goldze.mvvmhabit.bus.RxBus;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;
import server.ProfileProbe;

/**
 * The profile area's jobs as a user does them: the app started from the launcher (or the link or
 * push it handles), each step a tap on a shown view found by its word or id, or typing into the
 * shown field; what the screens then show is checked. Sign-in is not a job here: a shared helper
 * keeps a session as the login screens do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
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

    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        SpUtils.getDefault().putBoolean("sp_second", false);
    }

    @After
    public void closeScreensAndRestoreTheLocale() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen that finished itself
            }
        }
        OPENED.clear();
        Locale.setDefault(locale);
        android.os.LocaleList.setDefault(new android.os.LocaleList(locale));
    }

    // ---- the main mode's way to the account, security and settings pages ----

    @Test
    public void homeDrawerOpensTheAccountPageWithItsSecurityAndSettings() throws Exception {
        signIn("drawer@example.com");
        MainActivity main = launched();
        // the account icon at the top of the home tab opens the side drawer: the account's name and UID
        tap(main.findViewById(R.id.cl_top));
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String setNickname = main.getString(R.string.Otc_AccountSecurityPending_SetNickname);
        shown(drawer, setNickname);
        assertNotNull(startingWith(drawer, "Uid "));
        // the name opens the account page (the main mode's Mine page), which lists security and settings
        tap(shown(drawer, setNickname));
        View page = decor(follow(PersionFragment.class));
        // the network line row switches the line from manual (the default) to automatic and back, and says so
        shown(page, "(Manual)");
        tapWord(page, "Network line");
        shown(page, "Line selection:(Auto)");
        shown(page, "(Auto)");
        assertTrue(SpUtils.getDefault().getBoolean("sp_auto_ip"));
        tapWord(page, "Network line");
        shown(page, "Line selection:(Manual)");
        shown(page, "(Manual)");
        assertFalse(SpUtils.getDefault().getBoolean("sp_auto_ip"));
        tap(page.findViewById(R.id.iv_kyc)); // the identity-verification icon opens the KYC page
        follow(KycFragment.class);
        tapWord(page, "Security center");
        assertTrue(shownFragment(follow(SecurityFragment.class)).getView().isShown());
        // its currency and colour rows open their pages
        tapWord(page, "Currency");
        follow(ValuationFragment.class);
        tapWord(page, "Color");
        follow(ColorFragment.class);
        tapWord(page, main.getString(R.string.App_Setting_Setting));
        View settings = decor(follow(SetFragment.class));
        // the main mode shows the language and colour rows
        shown(settings, "Language");
        shown(settings, "Color");
    }

    // ---- settings ----

    @Test
    public void settingsRowsHoldTheirWordsInTheBindingsOrderAndLogoutSignsOut() throws Exception {
        signIn("settings@example.com");
        View account = accountPage(launched());
        FragmentActivity settings = settingsFrom(account);
        View page = decor(settings);
        String network = settings.getString(R.string.App_0401_C10);
        List<String> rows = Arrays.asList("Language", "Version number", network, "Currency", "Color", "Night mode",
                "Clear cache", "Logout");
        int before = -1;
        for (String row : rows) {
            int at = shownTexts(page).indexOf(row);
            assertTrue(row + " after the row above it", at > before);
            before = at;
        }
        // the currency row names the valuation currency in words (the default one before the start-up has answered)
        String currency = shownTexts(page).get(shownTexts(page).indexOf("Currency") + 1);
        assertTrue(currency, Arrays.asList("US dollar", "Chinese yuan").contains(currency));
        // each row's own tap opens its page
        Object[][] pages = {{"Language", LanguageFragment.class}, {network, NetworkFragment.class},
                {"Currency", ValuationFragment.class}, {"Color", ColorFragment.class}};
        for (Object[] row : pages) {
            tapWord(page, (String) row[0]);
            follow((Class<? extends Fragment>) row[1]);
        }
        // the version row shows this version beside its label
        assertEquals("2.9.2", shownTexts(page).get(shownTexts(page).indexOf("Version number") + 1));
        // Clear cache asks before it clears the cached server addresses; Cancel keeps them
        tapWord(page, "Clear cache");
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        startingWithWait(ask, "Clear this device's cached server addresses");
        tapWord(ask, settings.getString(R.string.App_Common_Cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Logout signs out: the settings close and the account page offers to log in
        tapWord(page, "Logout");
        waitFor(settings::isFinishing);
        assertFalse(SpUtils.getDefault().getBoolean("sp_login"));
        shown(account, "Log in");
    }

    @Test
    public void languagePickedInTheSettingsTranslatesTheMainScreenAndTheSettings() throws Exception {
        signIn("language@example.com");
        MainActivity main = launched();
        assertEquals("Markets", ((TextView) main.findViewById(R.id.tv2)).getText().toString());
        View page = decor(settingsFrom(accountPage(main)));
        tapWord(page, "Language");
        View languages = decor(follow(LanguageFragment.class));
        tapWord(languages, "简体中文");
        waitFor(() -> "zh-cn".equals(SpUtils.getDefault().getString("sp_lang")));
        // the main screen builds itself again, its tabs in Chinese; the settings read in Chinese
        MainActivity again = restartedMainScreen();
        assertEquals("行情", ((TextView) again.findViewById(R.id.tv2)).getText().toString());
        assertEquals("资产", ((TextView) again.findViewById(R.id.tv5)).getText().toString());
        View chinese = decor(settingsFrom(accountPage(again)));
        shown(chinese, "语言");
        shown(chinese, "简体中文");
        SpUtils.getDefault().putString("sp_lang", "en-ww");
    }

    @Test
    public void colourChoiceFlipsThePriceColoursOfTheHomeList() throws Exception {
        signIn("colour@example.com");
        MainActivity main = launched();
        int red = attrColour(main, R.attr.up_red);
        int green = attrColour(main, R.attr.bg_green);
        TextView range = firstShown(main, R.id.tv_range);
        // red rises, green falls (the default)
        assertEquals(rising(range) ? red : green, range.getCurrentTextColor());
        View page = decor(settingsFrom(accountPage(main)));
        tapWord(page, "Color");
        FragmentActivity colours = follow(ColorFragment.class);
        tapWord(decor(colours), "Green up red down");
        waitFor(colours::isFinishing);
        // the main screen drawn again: green rises, red falls
        MainActivity again = restartedMainScreen();
        TextView after = firstShown(again, R.id.tv_range);
        assertEquals(rising(after) ? green : red, after.getCurrentTextColor());
        SpUtils.getDefault().putBoolean("sp_color", true);
    }

    @Test
    public void nightModeSwitchBuildsTheMainScreenDark() throws Exception {
        signIn("night@example.com");
        MainActivity main = launched();
        int day = attrColour(main, R.attr.content_bg);
        FragmentActivity settings = settingsFrom(accountPage(main));
        tap(settings.findViewById(R.id.sb_mode));
        waitFor(settings::isFinishing);
        MainActivity night = restartedMainScreen();
        assertTrue(day != attrColour(night, R.attr.content_bg));
        SpUtils.getDefault().putBoolean("sp_theme_night", false);
    }

    @Test
    public void valuationCurrencyPickedBeforeTheStartUpAnsweredRevaluesTheHomeListAndAssets() throws Exception {
        signIn("fiat@example.com");
        MainActivity main = launched();
        // the start-up data has not answered (the start-up service has not run yet): the list values in USD
        String usdRow = firstShown(main, R.id.tv_rmb).getText().toString();
        String pair = pairOf(firstShown(main, R.id.tv_rmb));
        double usd = Double.parseDouble(usdRow.substring(usdRow.lastIndexOf(' ') + 1));
        View page = decor(settingsFrom(accountPage(main)));
        tapWord(page, "Currency");
        FragmentActivity currencies = follow(ValuationFragment.class);
        tap(rowOf(startingWithWait(decor(currencies), "Chinese yuan")));
        waitFor(currencies::isFinishing);
        // the main screen builds itself again, valued in CNY at 7.1 per USDT (the same pair's row: the feed moves the ranking)
        MainActivity valued = restartedMainScreen();
        waitFor(() -> rmbOf(valued, pair) != null && rmbOf(valued, pair).startsWith("≈ ¥ "));
        assertEquals(usd * 7.1, Double.parseDouble(rmbOf(valued, pair).substring(4)), usd * 0.05);
        // the Assets tab's total too
        tap((View) valued.findViewById(R.id.iv_home_5).getParent());
        startingWithWait(decor(valued), "≈ ¥ ");
    }

    @Test
    public void environmentPageOpensOnFiveTapsOnTheSettingsTitleAndMovesTheAddresses() throws Exception {
        signIn("environment@example.com");
        FragmentActivity settings = settingsFrom(accountPage(launched()));
        TextView title = shown(decor(settings), settings.getString(R.string.App_Setting_Setting));
        // five quick taps
        for (int i = 0; i < 5; i++) {
            quickTap(title);
        }
        idle();
        FragmentActivity environments = follow(EnviFragment.class);
        View list = decor(environments);
        for (String row : Arrays.asList("测试环境 test-env.example", "预发布环境 pre-env.example", "预发布环境2 pre-env2.example")) {
            shown(list, row);
        }
        String local = System.clearProperty("sp_envi_domain");
        try {
            tapWord(list, "测试环境 test-env.example");
            assertTrue(environments.isFinishing());
            // the clients built from now on use the chosen environment
            assertEquals("https://api.test-env.example/", RetrofitClient.baseUrl);
            assertEquals("wss://api.test-env.example/ws/v1/", AppConstants.wsUrl);
        } finally {
            System.setProperty("sp_envi_domain", local);
            SpUtils.getDefault().putBoolean("sp_envi_flag", false);
            AppConstants.applyEnvironment();
        }
    }

    @Test
    public void networkTestTimesEachLineAgainstTheServer() throws Exception {
        signIn("network@example.com");
        FragmentActivity settings = settingsFrom(accountPage(launched()));
        tapWord(decor(settings), settings.getString(R.string.App_0401_C10));
        FragmentActivity test = follow(NetworkFragment.class);
        View page = decor(test);
        // the address, then four API lines and three socket pings, each with its time
        shown(page, "127.0.0.1");
        for (int title : new int[]{R.string.App_0401_C18, R.string.App_0401_C21, R.string.App_0401_C16, R.string.App_0401_C20,
                R.string.App_0401_C13, R.string.App_0401_C14, R.string.App_0401_C15}) {
            TextView label = shown(page, test.getString(title));
            TextView result = (TextView) ((ViewGroup) label.getParent()).getChildAt(1);
            waitFor(() -> result.getText().toString().matches("\\d+ ms .*●"));
        }
        // a line answered within half a second shows green
        TextView main = (TextView) ((ViewGroup) shown(page, test.getString(R.string.App_0401_C18)).getParent()).getChildAt(1);
        assertEquals(attrColour(test, R.attr.bg_green), main.getCurrentTextColor());
        // the close icon leaves the page
        tap(test.findViewById(R.id.close_button));
        assertTrue(test.isFinishing());
    }

    // ---- profile ----

    @Test
    public void nicknameSetOnItsScreenShowsOnTheAccountPageAndInTheDrawer() throws Exception {
        signIn("nick@example.com");
        MainActivity main = launched();
        View account = accountPage(main);
        String setNickname = main.getString(R.string.Otc_AccountSecurityPending_SetNickname);
        tapWord(account, setNickname);
        FragmentActivity nickScreen = follow(SetNickFragment.class);
        View form = decor(nickScreen);
        String submit = main.getString(R.string.App_Common_KeyboardClose);
        EditText field = find(form, EditText.class, View::isShown);
        assertEquals(main.getString(R.string.OTCnew_1014_Z1), field.getHint().toString());
        // the empty field is refused before any request, with the field's hint
        tapWord(form, submit);
        shown(form, main.getString(R.string.OTCnew_1014_Z1));
        field.setText("Satoshi");
        tapWord(form, submit);
        waitFor(nickScreen::isFinishing);
        shown(account, "Satoshi");
        // the drawer reads the name the server keeps
        tap(main.findViewById(R.id.cl_top));
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Satoshi");
    }

    @Test
    public void chatProfileShowsTheChatNameAndThePhotoPickedForItAlsoWhenOpenedAgain() throws Exception {
        startUpServiceRuns(); // the start-up service sets up the chat kit
        signIn("avatar@example.com");
        chatSignIn(); // the chat service signed in, as an OTC order's Contact does it
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // a chat link opens the conversation list
            linked("exchange://jump/splash?action=im.ConversationFragment");
            FragmentActivity list = follow(ConversationFragment.class);
            nextScreen(com.callalio.app.ui.activity.ChatActivity.class); // no user named: the first commit's code starts a chat with none, once
            noChatStarts();
            FragmentActivity screen = chatProfile(list);
            ProfileLayout profile = firstOf(decor(screen), ProfileLayout.class);
            // the chat account's name on the profile: the account's nickname, none set yet: "user" and its UID
            String name = "user" + SpUtils.getDefault().getString("sp_account");
            shown(decor(screen), name);
            assertEquals(null, profile.userIcon.getDrawable());
            tap(profile.findViewById(R.id.modify_user_icon));
            // the gallery gives a picture
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(1600, 1200))));
            long picked = android.os.SystemClock.uptimeMillis();
            // compressed, uploaded and shown on the profile within seconds (phone's clock)
            waitFor(() -> profile.userIcon.isShown() && profile.userIcon.getDrawable() != null);
            assertTrue("the photo took long to show", android.os.SystemClock.uptimeMillis() - picked < 5000);
            waitFor(() -> ProfileProbe.chatProfile(server, "avatar@example.com").get("avatar") != null); // saved on the server, where the profile opened again reads it
            // opened again, the profile shows the saved picture (fetched from the server) within seconds: the photo compressed; and the name
            screen.finish();
            View again = decor(chatProfile(list));
            long reopened = android.os.SystemClock.uptimeMillis();
            ProfileLayout profileAgain = firstOf(again, ProfileLayout.class);
            waitFor(() -> profileAgain.userIcon.isShown() && profileAgain.userIcon.getDrawable() != null);
            assertTrue("the saved photo took long to show", android.os.SystemClock.uptimeMillis() - reopened < 5000);
            android.graphics.drawable.Drawable saved = profileAgain.userIcon.getDrawable();
            int w = saved.getIntrinsicWidth();
            assertTrue(w + "x" + saved.getIntrinsicHeight(), w < 1600 && w * 3 == saved.getIntrinsicHeight() * 4);
            assertTrue(ProfileProbe.chatProfile(server, "avatar@example.com").get("avatar").endsWith(".jpg")); // kept as a JPEG
            shown(again, name);
        } finally {
            com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null); // the next test's phone starts signed out
        }
    }

    @Test
    public void chatFromAnOtcOrdersContactThenFromALinkShowsTextsAPictureAndTheOtherSidesReply() throws Exception {
        startUpServiceRuns(); // the app's first start: the system runs the start-up service it asked for, which sets up the chat kit
        signIn("chat@example.com");
        String merchant = merchantSellingUsdt();
        server.accounts.passReview("chat@example.com"); // the identity review passes (a person's decision on the server)
        View account = accountPage(launched()); // the account page reloads the verified user
        // the OTC market: the merchant's ad, Buy, an amount, Confirm: the order's page
        linked("exchange://jump/splash?action=otc.OtcFragment");
        View market = decor(follow(OtcFragment.class));
        View ad = listRow(shown(market, merchant));
        tapWord(ad, account.getContext().getString(R.string.App_OtcBuy_Buy) + " USDT");
        FragmentActivity form = nextPage();
        EditText[] amount = new EditText[1];
        waitFor(() -> (amount[0] = find(decor(form), EditText.class, v -> v.isShown()
                && form.getString(R.string.App_OtcPlaceBuyOrder_PurchaseAmountInfo).contentEquals(String.valueOf(v.getHint())))) != null);
        amount[0].setText("100");
        tapWord(decor(form), form.getString(R.string.App_Common_Confirm));
        FragmentActivity order = nextPage();
        // Contact: the chat service refuses the signed-out phone, the app signs in with the server's signature and opens the order's chat
        tapWord(decor(order), order.getString(R.string.Web_Index_Contact));
        View orderChat = decor(opened(nextScreen(com.callalio.app.ui.activity.ChatActivity.class)).get());
        find(orderChat, EditText.class, View::isShown).setText("I am paying now");
        tapWord(orderChat, "Send");
        shown(orderChat, "I am paying now");
        // the merchant, on another phone
        com.tencent.imsdk.v2.OtherPhone other = new com.tencent.imsdk.v2.OtherPhone("u-merchant");
        try {
            com.tencent.imsdk.v2.V2TIMManager.setProfile("u-merchant", "Merchant Mia", null); // its chat account, as the backend imports it
            // a chat link opens the conversation list, which opens the chat with the merchant once, titled with its chat name
            linked("exchange://jump/splash?action=im.ConversationFragment&user_id=u-merchant");
            follow(ConversationFragment.class);
            Activity chat = opened(nextScreen(com.callalio.app.ui.activity.ChatActivity.class)).get();
            View screen = decor(chat);
            shown(firstOf(screen, com.tencent.qcloud.tim.uikit.component.TitleBarLayout.class), "Merchant Mia");
            noChatStarts();
            for (String text : Arrays.asList("Hello", "Is the order paid?")) {
                find(screen, EditText.class, View::isShown).setText(text);
                tapWord(screen, "Send");
                shown(screen, text);
            }
            // a photo from the gallery is sent and shown in the list
            tapWord(screen, "Photo");
            Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(1600, 1200))));
            View messages = firstOf(screen, com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout.class);
            waitFor(() -> find(messages, android.widget.ImageView.class, v -> v.isShown() && v.getDrawable() != null) != null);
            // the merchant's reply to the last message shows in the open chat
            other.reply("Paid, please release");
            shown(screen, "Paid, please release");
        } finally {
            other.signOut();
            com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null); // the next test's phone starts signed out
        }
    }

    // ---- messages and web pages ----

    @Test
    public void messagesFromTheHomeBellAreListedReadAndMarkedRead() throws Exception {
        signIn("messages@example.com");
        MainActivity main = launched();
        View home = decor(main);
        // the bell's unread count
        TextView count = shown(home, "3");
        tap(contentDescribed(home, main.getString(R.string.profile_messages)));
        FragmentActivity box = follow(MessageFragment.class);
        View list = decor(box);
        // a system message opens with its text and is reported read
        tapWord(list, "Deposit confirmed");
        FragmentActivity detail = follow(MessageDetailFragment.class);
        shown(decor(detail), "0.5 BTC has reached your spot account.");
        waitFor(() -> ProfileProbe.unread(server, "messages@example.com") == 2);
        waitFor(() -> "2".equals(count.getText().toString()));
        // a notice opens its article; a tap on one of its images opens the image viewer with both
        tapWord(list, "Listing: SOL/USDT spot trading");
        MessageDetailFragment notice = (MessageDetailFragment) shownFragment(follow(MessageDetailFragment.class));
        android.webkit.WebView web = notice.binding.webView;
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, AppConstants.staticBaseUrl);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("imagelistener.openImage"));
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistener");
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "https://static.exchange.example/notice/sol-2.png");
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoFragment.class.getCanonicalName(), viewer.getStringExtra("fragment"));
        assertEquals(2, ((String[]) viewer.getBundleExtra("bundle").getSerializable("bundle_value")).length);
        // mark all read: the server and the bell follow
        tapWord(list, box.getString(R.string.App_message_MarkAllAsRead));
        waitFor(() -> ProfileProbe.unread(server, "messages@example.com") == 0);
        waitFor(() -> !count.isShown());
    }

    @Test
    public void webPageRegistersItsBridgeRoutesAppLinksHearsTheTokenRefreshAndHandsOverCopyTrading() throws Exception {
        signIn("web@example.com");
        // a link of the web site that is no app route opens the web page
        linked("https://www.exchange.example/en/notice/1");
        WebViewActivity page = (WebViewActivity) opened(nextScreen(WebViewActivity.class)).get();
        android.webkit.WebView web = page.findViewById(R.id.webview_detail);
        assertTrue(shadowOf(web).getJavascriptInterface("jsAndroid") instanceof JsAndroidBridge);
        // an app link tapped in the page goes to the router: the markets tab
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tradeapp://jump/splash?action=TradeFragment&position=1"));
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, tab.getIntExtra("bundle_position", -1));
        // the token refresh the polling alarm runs is posted to the page
        String before = SpUtils.getDefault().getString("sp_access_token");
        pollingAlarmFires();
        waitFor(() -> "window.postMessage('com.app.token.refresh')".equals(shadowOf(web).getLastEvaluatedJavascript()));
        assertTrue(!before.equals(SpUtils.getDefault().getString("sp_access_token")));
        // a copy-trade page's link hands over to the copy trading screen (the futures tab)
        linked("https://www.exchange.example/en/copy-trade");
        WebViewActivity copy = (WebViewActivity) opened(nextScreen(WebViewActivity.class)).get();
        assertTrue(copy.isFinishing());
        Intent futures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), futures.getComponent().getClassName());
        assertEquals(3, futures.getIntExtra("bundle_position", -1));
    }

    // ---- customer service ----

    @Test
    public void customerServiceFromTheAccountPageKeepsWhatTheUserSent() throws Exception {
        signIn("help@example.com");
        View account = accountPage(launched());
        tapWord(account, RuntimeEnvironment.getApplication().getString(R.string.App_0911_A0));
        CustomerServiceChatActivity chat = (CustomerServiceChatActivity) opened(nextScreen(CustomerServiceChatActivity.class)).get();
        View screen = decor(chat);
        firstOf(screen, EditText.class).setText("Where is my deposit?");
        tapWord(screen, "Send");
        shown(screen, "Where is my deposit?");
        // opened again, the conversation is still there
        chat.finish();
        tapWord(account, RuntimeEnvironment.getApplication().getString(R.string.App_0911_A0));
        shown(decor(opened(nextScreen(CustomerServiceChatActivity.class)).get()), "Where is my deposit?");
    }

    @Test
    public void customerServiceFromTheKycPagesNoticeOpensTheSupportChat() throws Exception {
        signIn("kyc-help@example.com");
        Context app = RuntimeEnvironment.getApplication();
        View account = accountPage(launched());
        // Security center, Identity verification: the KYC page opens with its notice
        tapWord(account, "Security center");
        tapWord(decor(follow(SecurityFragment.class)), app.getString(R.string.App_AccountSecurity_IdVerification));
        follow(KycFragment.class);
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the notice's Contact link opens the support chat
        tapLink(startingWithWait(notice, app.getString(R.string.App_0530_D17)), app.getString(R.string.Web_Index_Contact));
        View screen = decor(opened(nextScreen(CustomerServiceChatActivity.class)).get());
        firstOf(screen, EditText.class).setText("How long does verification take?");
        tapWord(screen, "Send");
        shown(screen, "How long does verification take?");
    }

    // ---- pushes, links and background work ----

    @Test
    public void firebasePushArrivingWhileTheStartUpRunsShowsItsOwnNotificationAndOpensItsLinksTab() throws Exception {
        signIn("push@example.com");
        launched();
        // the system starts the start-up service the app asked for: it runs in the foreground, under the app's name
        Intent startUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!InitService.class.getName().equals(startUp.getComponent().getClassName())) {
            startUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(InitService.class, startUp).create();
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // a push arrives
        Bundle push = new Bundle();
        push.putString("gcm.notification.title", "BTC is up");
        push.putString("gcm.notification.body", "BTC/USDT rose 5%");
        push.putString("intent", "{\"url\":\"exchange://jump/splash?action=TradeFragment&position=0\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // the push's notification beside the start-up's, each with its title (none reads "null")
        List<String> titles = new ArrayList<>();
        Notification notice = null;
        for (Notification n : shadowOf(notices).getAllNotifications()) {
            titles.add(String.valueOf(shadowOf(n).getContentTitle()));
            if ("BTC is up".equals(titles.get(titles.size() - 1))) notice = n;
        }
        assertEquals(2, titles.size());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.app_name), "BTC is up")));
        assertEquals("BTC/USDT rose 5%", shadowOf(notice).getContentText().toString());
        // tapped, it opens the main screen, which follows the link: the markets tab
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        MainActivity main = opened(Robolectric.buildActivity(MainActivity.class, open).setup()).get();
        waitFor(() -> main.getCurrentTab() == 1);
    }

    @Test
    public void jpushNotificationOpenedWithALinkOpensTheAppAtItsHome() throws Exception {
        signIn("jpush@example.com");
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "Listing";
        message.notificationExtras = "{\"sf_data\":\"{\\\"sf_landing_type\\\":\\\"LINK\\\",\\\"sf_link_url\\\":\\\"https://www.exchange.example/en/notice/1\\\"}\"}";
        new MyJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // the receiver reads the link but routes nothing: the launcher's splash leads to the home tab
        MainActivity main = splashThen(started);
        assertEquals(0, main.getCurrentTab());
    }

    @Test
    public void linksOpenTheirScreensAndTabsAndAskASignedOutUserToLogIn() throws Exception {
        signIn("routes@example.com");
        // a screen, a tab
        linked("exchange://jump/splash?action=otc.OtcFragment");
        follow(OtcFragment.class);
        MainActivity main = linked("exchange://jump/splash?action=AssetFragment&position=0");
        waitFor(() -> main.getCurrentTab() == 4);
        // signed out, a page that needs an account asks to log in
        com.callalio.app.Utils.CommUtils.logout2();
        linked("exchange://jump/splash?action=SecurityFragment&login=1");
        nextScreen(LoginStepActivity.class);
    }

    @Test
    public void backgroundWorkSchedulesTheTokenPollingAndPostsTheNetworkState() throws Exception {
        signIn("polling@example.com");
        launched();
        // every expiry period (7200 s)
        assertEquals(7200 * 1000L, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
        String before = SpUtils.getDefault().getString("sp_access_token");
        pollingAlarmFires();
        waitFor(() -> !before.equals(SpUtils.getDefault().getString("sp_access_token")));
        // a lost connection is posted as a NetworkStateEvent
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

    // ---- helpers: the user's way through the app ----

    /** Logs in through the stand-in and keeps the session as the login screens do (sign-in is the account area's job). */
    private static void signIn(String account) throws Exception {
        JsonObject data = post("login", new FormBody.Builder().add("account", account).add("pwd", "secret1").build())
                .getAsJsonObject("data");
        com.callalio.app.Utils.CommUtils.saveLoginState(RuntimeEnvironment.getApplication(), new Gson().fromJson(data, TokenData.class), account, "", "");
    }

    private static JsonObject post(String path, okhttp3.RequestBody body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).post(body)
                .header("access-token", SpUtils.getDefault().getString("sp_access_token")).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs the chat service in with the user's chat id and signature from the server, as the app does before an order's chat. */
    private static void chatSignIn() throws Exception {
        JsonObject sig = post("tencent/get_usersig", new FormBody.Builder().build()).getAsJsonObject("data");
        com.tencent.qcloud.tim.uikit.TUIKit.login(sig.get("union_id").getAsString(), sig.get("user_sig").getAsString(), null);
    }

    /** No (further) chat screen starts once the stand-in has answered; other screens started meanwhile are passed over. */
    private static void noChatStarts() throws InterruptedException {
        Thread.sleep(1000);
        idle();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), com.callalio.app.ui.activity.ChatActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** The conversation list's menu, its Setting: the chat profile. */
    private static FragmentActivity chatProfile(FragmentActivity list) throws InterruptedException {
        tap(firstOf(decor(list), com.tencent.qcloud.tim.uikit.component.TitleBarLayout.class).getRightGroup());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapWord(menu.getContentView(), list.getString(R.string.App_Setting_Setting));
        return follow(ProfileFragment.class);
    }

    /** Another account sets up as an OTC merchant through the stand-in: funds, a bank card, an ad selling USDT; returns the name the market shows. */
    private static String merchantSellingUsdt() throws Exception {
        String user = SpUtils.getDefault().getString("sp_access_token");
        String merchant = post("login", new FormBody.Builder().add("account", "merchant@example.com").add("pwd", "secret3").build())
                .getAsJsonObject("data").get("access_token").getAsString();
        SpUtils.getDefault().putString("sp_access_token", merchant);
        post("otc/assets/transfer", new FormBody.Builder().add("currency_mark", "USDT").add("from", "1").add("to", "2").add("num", "2000").build());
        post("otc/add_payment", new FormBody.Builder().add("pay_type", "0").add("holder_name", "Merchant").add("collect_info", "DE00 1234").build());
        post("otc/ad/new", new FormBody.Builder().add("currency_mark", "USDT").add("trade_type", "sell").add("price", "1.01")
                .add("num", "500").add("order_min", "10").add("order_max", "500").build());
        String name = "user" + post("user/info", new FormBody.Builder().build()).getAsJsonObject("data").get("show_uid").getAsString();
        SpUtils.getDefault().putString("sp_access_token", user);
        return name;
    }

    /** The system runs the start-up service the app asked for. */
    private static void startUpServiceRuns() throws InterruptedException {
        Intent startUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!InitService.class.getName().equals(startUp.getComponent().getClassName())) {
            startUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        org.robolectric.android.controller.ServiceController<InitService> service = Robolectric.buildService(InitService.class, startUp);
        service.create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf()); // its work done
    }

    /** The launcher's splash, then the screen it goes on to: the main screen. */
    private static MainActivity launched() throws InterruptedException {
        return splashThen(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** A link opened on the phone: the splash keeps it and the main screen routes it once it is up. */
    private static MainActivity linked(String url) throws InterruptedException {
        return splashThen(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static MainActivity splashThen(Intent intent) throws InterruptedException {
        SplashActivity splash = opened(Robolectric.buildActivity(SplashActivity.class, intent).setup()).get();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // the splash refreshes the session's token and schedules its polling once answered
            alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
            waitFor(() -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = (MainActivity) opened(nextScreen(MainActivity.class)).get();
        idle();
        return main;
    }

    /** The alarms the splash set. */
    private static AlarmManager alarms;

    /** The polling alarm goes off: the system starts the service it names. */
    private static void pollingAlarmFires() {
        Intent poll = shadowOf(shadowOf(alarms).getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
    }

    /** From the home: the account icon, the drawer's name: the account page. */
    private static View accountPage(MainActivity main) throws InterruptedException {
        tap(main.findViewById(R.id.cl_top));
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            tap(startingWithWait(drawer, "Uid "));
        } else {
            tap(shown(drawer, main.getString(R.string.Log_in)));
        }
        View page = decor(follow(PersionFragment.class));
        // a signed-in user sees their own uid before tapping a row (the rows read the user it caches)
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            startingWithWait(page, "Uid ");
        }
        return page;
    }

    /** The account page's Setting row. */
    private static FragmentActivity settingsFrom(View account) throws InterruptedException {
        tapWord(account, RuntimeEnvironment.getApplication().getString(R.string.App_Setting_Setting));
        return follow(SetFragment.class);
    }

    /** Follows a setting's change: the main screen is started again; opens it. */
    private static MainActivity restartedMainScreen() throws InterruptedException {
        MainActivity main = (MainActivity) opened(nextScreen(MainActivity.class)).get();
        idle();
        return main;
    }

    /** The screen the app started last (waited for), which holds this fragment; opened. */
    private static FragmentActivity follow(Class<? extends Fragment> fragment) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(started.toString(), fragment.getName(), started.getStringExtra("fragment"));
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> screen = (Class<? extends FragmentActivity>) classOf(started);
        FragmentActivity activity = opened(Robolectric.buildActivity(screen, started).setup()).get();
        idle();
        return activity;
    }

    /** The screen the last tap started (waited for), opened. */
    private static FragmentActivity nextPage() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> screen = (Class<? extends FragmentActivity>) classOf(started);
        FragmentActivity activity = opened(Robolectric.buildActivity(screen, started).setup()).get();
        idle();
        return activity;
    }

    /** The next screen the app started (waited for, other screens it started on the way skipped), not yet opened. */
    private static ActivityController<? extends Activity> nextScreen(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            if (found[0] != null) return true;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) classOf(found[0]);
        ActivityController<Activity> controller = Robolectric.buildActivity(screen, found[0]).setup();
        idle();
        return controller;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens a test opened; they close after it, so that no screen of one test hears the next one's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends ActivityController<?>> T opened(T controller) {
        OPENED.add(controller);
        return controller;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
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

    /** A tap on a shown view (a second tap on a control comes after the second its clicks are held apart by). */
    private static void tap(View view) {
        quickTap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A tap on a shown view, the next one following at once (quick taps). */
    private static void quickTap(View view) {
        assertNotNull(view);
        assertTrue("out of reach: " + view, reachable(view));
        if (view instanceof android.widget.CompoundButton) {
            boolean was = ((android.widget.CompoundButton) view).isChecked();
            view.performClick();
            assertTrue("a tap does not switch " + view, was != ((android.widget.CompoundButton) view).isChecked());
        } else {
            assertTrue("nothing happens on a tap: " + view, view.performClick());
        }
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

    /** A tap on the link that reads word inside a shown text. */
    private static void tapLink(TextView text, String word) {
        assertTrue("out of reach: " + text, reachable(text));
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        int at = spanned.toString().lastIndexOf(word);
        android.text.style.ClickableSpan[] links = spanned.getSpans(at, at + word.length(), android.text.style.ClickableSpan.class);
        assertEquals(word, 1, links.length);
        links[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A tap on the shown word: on its view, or the row that holds it. */
    private static void tapWord(View root, String word) throws InterruptedException {
        tap(rowOf(shown(root, word)));
    }

    /** The view that takes the tap for this one: itself or the nearest parent that does. */
    private static View rowOf(View view) {
        View row = view;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        return row.hasOnClickListeners() ? row : view;
    }

    /** The shown text view that reads text, waited for. */
    private static TextView shown(View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = withText(root, text)) != null);
        return found[0];
    }

    /** The text view that reads text, wholly in the window (scrolled to as a finger scrolls), or null. */
    private static TextView withText(View root, String text) {
        TextView v = find(root, TextView.class, t -> t.isShown() && text.contentEquals(t.getText()));
        android.graphics.Rect seen = new android.graphics.Rect();
        return v != null && v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight() ? v : null;
    }

    /** The shown text view whose text starts with prefix, or null. */
    private static TextView startingWith(View root, String prefix) {
        return find(root, TextView.class, v -> v.isShown() && v.getText().toString().startsWith(prefix));
    }

    private static TextView startingWithWait(View root, String prefix) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = startingWith(root, prefix)) != null);
        return found[0];
    }

    private static View contentDescribed(View root, String words) {
        return find(root, View.class, v -> v.isShown() && words.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription()));
    }

    private static <T extends View> T firstOf(View root, Class<T> type) {
        return find(root, type, v -> true);
    }

    /** The first view under root that a user can reach and the test accepts (a view of 0 px, and what it holds, are passed over). */
    private static <T extends View> T find(View root, Class<T> type, java.util.function.Predicate<T> test) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        if (type.isInstance(root) && test.test(type.cast(root)) && reachable(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown texts of the screen, in the layout's order. */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The first shown view with this id (waited for). */
    private static TextView firstShown(Activity activity, int id) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(decor(activity), TextView.class, v -> v.getId() == id && v.isShown() && v.getText().length() > 0)) != null);
        return found[0];
    }

    private static boolean rising(TextView range) {
        return !range.getText().toString().startsWith("-");
    }

    private static int attrColour(Activity activity, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(attr, value, true));
        return value.resourceId != 0 ? activity.getColor(value.resourceId) : value.data;
    }

    /** The local-currency value shown in the home list's row of this pair, or null while there is none. */
    private static String rmbOf(Activity activity, String pair) {
        TextView value = find(decor(activity), TextView.class, v -> v.getId() == R.id.tv_rmb && v.isShown() && pair.equals(pairOf(v)));
        return value == null ? null : value.getText().toString();
    }

    /** The list row that holds this view. */
    private static View listRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static String pairOf(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_name_k)).getText() + "" + ((TextView) row.findViewById(R.id.tv_trade_k)).getText();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads), at least 30 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A noisy PNG of the given size (too big to be sent as it is), as the gallery hands it over. */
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
}
