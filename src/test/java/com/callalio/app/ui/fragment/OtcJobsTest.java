package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * OTC (peer-to-peer trading) as a user does it, against the backend stand-in (server.ExchangeServer):
 * the app is opened by the OTC market's link, every step is a tap on a view that shows its word or a
 * typing into the field shown, and what is checked is what the screen shows. Each test signs a new
 * account in; the other side of each trade is a merchant account that the stand-in sets up.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class OtcJobsTest {
    private static ExchangeServer server;
    private static int accounts;
    private static String account;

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
    public void signIn() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        // the app's start: the system runs the start-up service it asked for, which sets up the chat kit (before a sign-in: a first start clears the session)
        Intent startUp;
        while (!com.callalio.app.service.InitService.class.getName().equals((startUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName())) { }
        org.robolectric.android.controller.ServiceController<com.callalio.app.service.InitService> service = Robolectric.buildService(com.callalio.app.service.InitService.class, startUp);
        service.create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        account = "otc" + (++accounts) + "@mail.example";
        TokenData token = new Gson().fromJson(call("login", null, "account", account, "pwd", "secret1"), TokenData.class);
        CommUtils.saveLoginState(RuntimeEnvironment.getApplication(), token, account, "", "secret1");
        UserData user = new Gson().fromJson(call("user/info", token.getAccess_token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
        cache.CacheManager.getInstance().saveUser(user);
        // the app's shared HTTP clients take the session of the client built last (statics outlive
        // a test here): build one for this account, as its first signed-in screen does
        app.network2.RetrofitClient.withAccessToken();
    }

    @Test
    public void otcBuyFromTheBestAdOpensTheOrderItsChatIsPaidAndReleased() {
        String merchant = merchantWithTwoAds("sell", "1.02", "1.01");
        verified();
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        // the merchant's two ads, best price first
        View best = row(shown(otc, nick(merchant)));
        assertNotNull(findText(best, "$1.01"));
        assertNotNull(findText(best, "Card")); // the one payment the merchant takes: a bank card
        assertNull(findText(best, "Alipay"));
        tap(within(best, word(R.string.App_OtcBuy_Buy) + " USDT"));
        FragmentActivity form = follow();
        type(form, word(R.string.App_OtcPlaceBuyOrder_PurchaseAmountInfo), "100");
        shown(form, "101.0"); // the money to pay at 1.01
        tap(form, word(R.string.App_Common_Confirm));
        FragmentActivity order = follow();
        shown(order, word(R.string.App_OtcOrderListActive_WaitPayment));
        shown(order, "Amount (USDT)  100");
        String no = shows(order, "Order ID ").substring("Order ID ".length());
        tap(order, word(R.string.Web_Index_Contact)); // the chat with the merchant
        assertEquals(com.callalio.app.ui.activity.ChatActivity.class.getName(), started().getComponent().getClassName());
        tap(order, word(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
        FragmentActivity pay = follow();
        tap(pay, word(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
        FragmentActivity orders = follow(); // my orders: this one waits for the merchant
        View listed = order(orders, no, word(R.string.App_OtcOrderListActive_WaitRelease));
        call("otc/order/receipt", merchant, "order_no", no); // the merchant releases the coins
        tap(listed);
        follow(); // the waiting order's page finds it released and hands on to the released order's page
        shown(follow(), word(R.string.App_OtcOrderListActive_Complete));
    }

    @Test
    public void otcQuickBuyTakesTheAmountTypedAboveTheList() {
        merchantWithTwoAds("sell", "1.02", "1.01");
        verified();
        call("otc/add_payment", token(), "pay_type", "0", "holder_name", "Me", "collect_info", "DE00 9876 5432 1000"); // the user's bank card, which a quick buy needs
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z8))); // "I want to buy" above the ads
        await(() -> { // (the market's quote clears the amount when it comes: typed before it, the amount is typed and Buy tapped again)
            type(otc, word(R.string.OTCnew_1025_Z10), "5"); // under the best ad's minimum of 10 USD: 10 / 1.01 USDT, which the app works out in floats
            tap(within(head, word(R.string.App_OtcBuy_Buy)));
            return find(otc, app.resource.LangManager.getFormattedString(R.string.OTCnew_1112_Z3, "9.90099019USDT")) != null;
        });
        type(otc, word(R.string.OTCnew_1025_Z10), "100");
        tap(within(head, word(R.string.App_OtcBuy_Buy)));
        FragmentActivity quick = follow(); // the quick order, for the coins typed, at the best ad's price
        shown(quick, "100USDT");
        shown(quick, "1.01CNY/USDT");
        shown(quick, "101CNY"); // what it costs
        shown(quick, word(R.string.otc_quick_best_price)); // on the bank card, the only payment the merchant takes
        tap(quick, "BuyUSDT");
        FragmentActivity order = follow();
        shown(order, word(R.string.App_OtcOrderListActive_WaitPayment));
        shown(order, "Amount (USDT)  100");
    }

    @Test
    public void otcQuickSellTakesTheAmountTypedOnTheSellSide() {
        merchantWithTwoAds("buy", "0.98", "0.99");
        verified();
        call("otc/add_payment", token(), "pay_type", "0", "holder_name", "Me", "collect_info", "DE00 9876 5432 1000"); // the user's bank card, which the buyer pays to
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "300"); // USDT in the OTC account
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        await(() -> text(otc, word(R.string.App_OtcBuy_Buy) + " ") != null || find(otc, word(R.string.App_TradeOpenOrdersEmpty_NoData)) != null);
        tap(otc, word(R.string.App_OtcBuy_Sell));
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z9))); // "I want to sell" above the ads
        type(otc, word(R.string.OTCnew_1025_Z10), "100");
        tap(within(head, word(R.string.App_OtcBuy_Sell)));
        FragmentActivity quick = follow(); // the quick order, for the coins typed, at the best buy ad's price
        shown(quick, "100USDT");
        shown(quick, "0.99CNY/USDT");
        shown(quick, "99CNY"); // what the user receives
        tap(quick, "SellUSDT");
        FragmentActivity order = follow();
        shown(order, word(R.string.App_OtcOrderListActive_WaitPayment));
        shown(order, "Amount (USDT)  100");
    }

    @Test
    public void otcQuickBuyCostsTheCoinsTimesThePriceToTheCent() {
        String merchant = merchantWithTwoAds("sell", "0.9", "0.89");
        verified();
        call("otc/add_payment", token(), "pay_type", "0", "holder_name", "Me", "collect_info", "DE00 9876 5432 1000");
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z8)));
        await(() -> { // (the market's quote clears the amount when it comes: the amount is typed and Buy tapped again)
            type(otc, word(R.string.OTCnew_1025_Z10), "20");
            tap(within(head, word(R.string.App_OtcBuy_Buy)));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        FragmentActivity quick = follow();
        shown(quick, "0.89CNY/USDT");
        shown(quick, "17.8CNY"); // 20 USDT at 0.89, to the cent
        for (JsonElement ad : call("otc/ad/list", merchant, "type", "1").getAsJsonObject().getAsJsonArray("ads")) {
            call("otc/ad/status", merchant, "ad_id", ad.getAsJsonObject().get("ad_id").getAsString(), "status", "2");
        }
    }

    @Test
    public void otcQuickOrderHeaderFillsTheMostAndSwitchesToLegalMoney() {
        String merchant = merchantWithTwoAds("buy", "0.5", "1.25");
        verified();
        call("otc/add_payment", token(), "pay_type", "0", "holder_name", "Me", "collect_info", "DE00 9876 5432 1000");
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "300");
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        await(() -> text(otc, word(R.string.App_OtcBuy_Buy) + " ") != null || find(otc, word(R.string.App_TradeOpenOrdersEmpty_NoData)) != null);
        tap(otc, word(R.string.App_OtcBuy_Sell));
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z9)));
        max(head, "300"); // in coins: the OTC balance
        tap(within(head, "USDT")); // the amount's unit switches to legal money
        max(head, "375"); // what the balance fetches at the best price, 1.25
        tap(within(head, word(R.string.App_OtcBuy_Sell)));
        FragmentActivity quick = follow();
        shown(quick, "375CNY");
        shown(quick, "300USDT");
        // the merchant takes its ads off the shelf (the market's best price stays that of the other tests' merchants)
        for (JsonElement ad : call("otc/ad/list", merchant, "type", "1").getAsJsonObject().getAsJsonArray("ads")) {
            call("otc/ad/status", merchant, "ad_id", ad.getAsJsonObject().get("ad_id").getAsString(), "status", "2");
        }
    }

    /** Max, tapped until the amount reads this (it fills nothing until the page has loaded the OTC balance, which no view shows). */
    static void max(View head, String amount) {
        await(() -> {
            tap(within(head, word(R.string.App_OtcPlaceBuyOrder_Max)));
            return amount.contentEquals(field(head, word(R.string.OTCnew_1025_Z10)).getText());
        });
    }

    @Test
    public void otcQuickBuyWithoutABankCardOffersToAddOne() {
        merchantWithTwoAds("sell", "1.02", "1.01");
        verified();
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z8)));
        type(otc, word(R.string.OTCnew_1025_Z10), "100");
        tap(within(head, word(R.string.App_OtcBuy_Buy)));
        FragmentActivity quick = follow();
        shown(quick, "100USDT");
        assertTrue(!shown(quick, "BuyUSDT").isEnabled()); // no bank card of the user's own: the bank card payment cannot be bought with
        tap(quick, word(R.string.OTCnew_1025_Z19)); // the offer to add one
        FragmentActivity banks = follow(); // the user's payment methods, none yet, and the button that adds one
        View add = shown(banks, word(R.string.App_PaymentMethod_AddPaymentMethod));
        row(add); // in the list, under the methods
        await(() -> { // (it opens the form once the page has loaded the user's methods)
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) tap(add); // once more only while nothing opened
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        FragmentActivity form = follow(); // the form, on a bank card
        type(form, word(R.string.OTCnew_1112_C1), "Me");
        type(form, word(R.string.App_EditBankCard_EnterBankAccount), "DE00 9876 5432 1000");
        type(form, word(R.string.App_EditBankCard_BankName), "First Bank");
        View submit = shown(form, word(R.string.App_MainlandChinaStep3_Submit));
        await(submit::isEnabled); // on once the holder's name, the account and the bank name are in
        tap(submit);
        FragmentActivity saved = follow(); // the card is saved
        tap(saved, word(R.string.App_Common_Confirm));
        assertTrue(saved.isFinishing() && form.isFinishing());
        back(banks);
        shown(banks, "DE00 9876 5432 1000"); // listed among the user's payment methods
        banks.onBackPressed(); // the device's back key
        back(quick); // the quick order reloads its quote: the bank card can now be bought with
        View buy = shown(quick, "BuyUSDT");
        await(buy::isEnabled);
        tap(buy);
        shown(follow(), word(R.string.App_OtcOrderListActive_WaitPayment));
    }

    @Test
    public void otcPaymentMethodFormAddsAnAlipayAccountChosenInItsPicker() {
        merchantWithTwoAds("sell", "1.02", "1.01");
        verified();
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z8)));
        type(otc, word(R.string.OTCnew_1025_Z10), "100");
        tap(within(head, word(R.string.App_OtcBuy_Buy)));
        tap(follow(), word(R.string.OTCnew_1025_Z19)); // the quick order's way to the user's payment methods
        FragmentActivity banks = follow();
        View add = shown(banks, word(R.string.App_PaymentMethod_AddPaymentMethod));
        await(() -> { // (it opens the form once the page has loaded the user's methods)
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) tap(add); // once more only while nothing opened
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        FragmentActivity form = follow();
        tap(form, "USD"); // the country, in the form's picker
        tap(form, word(R.string.App_Common_Confirm));
        tap(form, word(R.string.App_OtcOrderDetailBuyWaitPay_BankCard)); // the payment type, in the same picker: its wheel turned one row on
        drag((View) shown(form, word(R.string.App_OtcOrderDetailBuyWaitPay_Alipay)).getParent().getParent(), 40);
        tap(form, word(R.string.App_Common_Confirm));
        shown(form, word(R.string.App_OtcOrderDetailBuyWaitPay_Alipay)); // the account field's label
        tap(form, word(R.string.App_MainlandChinaStep3_Submit)); // as it stands (see README): refused, the name is missing
        shown(form, "Enter the account name");
        type(form, word(R.string.App_EditWechatAlipay_EnterAplipayAccount), "me@alipay.example");
        type(form, word(R.string.OTCnew_1112_C1), "Me");
        tap(form, word(R.string.App_MainlandChinaStep3_Submit));
        FragmentActivity saved = follow(); // saved: the method's words, none of a card under review
        shown(saved, word(R.string.App_BindPaymentSuccess_PaymentMethodApproval));
        assertNull(find(saved, word(R.string.App_BindCardWaitingManualReview_ManualReviewInfo)));
        tap(saved, word(R.string.App_Common_Confirm));
        back(banks);
        shown(banks, "me@alipay.example"); // listed among the user's payment methods
    }

    /** A finger drawn slowly up a scrolling view by this many pixels (past the touch slop), then lifted. */
    static void drag(View view, int dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, far = dy + android.view.ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        long start = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 100, android.view.MotionEvent.ACTION_MOVE, x, y - far * i / 20, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 2100, android.view.MotionEvent.ACTION_UP, x, y - far, 0));
        idleFor(1000);
    }

    @Test
    public void otcOrderAsksForIdentityFirstAndIsCancelledBeforePayment() {
        String merchant = merchantWithTwoAds("sell", "1.02", "1.01");
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        tap(within(row(shown(otc, nick(merchant))), word(R.string.App_OtcBuy_Buy) + " USDT"));
        assertEquals(AuthIdentityFragment.class.getName(), started().getStringExtra("fragment")); // no identity verified yet
        verified();
        // an order of 50, cancelled before paying: the 50 go back on the ad
        FragmentActivity order = orderFromTheBestAd(otc, merchant, "50");
        String no = shows(order, "Order ID ").substring("Order ID ".length());
        tap(order, word(R.string.App_OtcOrderDetailBuyWaitPay_CancelOrder));
        FragmentActivity cancel = follow();
        tap(cancel, word(R.string.App_OtcOrderDetailBuyWaitPay_CancelOrder));
        await(() -> cancel.isFinishing() && order.isFinishing()); // both pages close
        FragmentActivity again = link("exchange://jump/splash?action=otc.OtcFragment");
        assertNotNull(findText(row(shown(again, nick(merchant))), "500.0 USDT"));
        // the market's Orders list it as Cancelled
        order(myOrders(), no, word(R.string.App_OtcOrderListActive_Cancelled));
    }

    @Test
    public void otcSellToTheBestBuyAdIsPaidByTheMerchantAndReleasedWithTheAuthenticatorCode() {
        String merchant = merchantWithTwoAds("buy", "0.98", "0.99");
        String authenticator = authenticatorOn();
        FragmentActivity paid = soldAndPaid(merchant, "100");
        String no = shows(paid, "Order ID ").substring("Order ID ".length());
        shown(paid, "Total 99 USD"); // what the buyer paid, in legal money
        tap(paid, word(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));
        FragmentActivity confirm = follow(); // what to check before releasing
        shown(confirm, word(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention3));
        tap(confirm, word(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));
        FragmentActivity verify = follow(); // the verification step: the authenticator's code
        type(verify, "Enter the 2FA code", totp(authenticator));
        tap(verify, "Next");
        await(verify::isFinishing);
        // the system hands the step's result back to the confirming page, which closes
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        await(confirm::isFinishing);
        order(myOrders(), no, word(R.string.App_OtcOrderListActive_Complete));
        // the coins left the user's OTC account for the merchant's
        assertEquals("200", call("otc/assets/balance", token(), "currency_mark", "USDT").getAsJsonObject().get("otc").getAsString());
        assertEquals("2100", call("otc/assets/balance", merchant, "currency_mark", "USDT").getAsJsonObject().get("otc").getAsString());
    }

    @Test
    public void otcOrderListFromItsLinkListsTheUsersOrders() {
        String merchant = merchantWithTwoAds("sell", "1.02", "1.01");
        verified();
        String first = placed(merchant, "1.01", "50");
        String second = placed(merchant, "1.02", "30");
        String done = placed(merchant, "1.01", "20");
        call("otc/order/payment", token(), "order_no", done, "pay_type", "0"); // paid, and released by the merchant
        call("otc/order/receipt", merchant, "order_no", done);
        String appealed = placed(merchant, "1.01", "10"); // paid, and in appeal
        call("otc/order/payment", token(), "order_no", appealed, "pay_type", "0");
        call("otc/order/appeal", token(), "order_no", appealed, "reclaim_content", "The coins have not arrived");
        FragmentActivity list = link("exchange://jump/splash?action=otc.OrderFragment");
        // the Active tab: both orders wait for payment, the newest first
        View newest = row(shown(list, second));
        View older = row(shown(list, first));
        assertTrue(newest.getTop() < older.getTop());
        assertNotNull(findText(older, word(R.string.App_OtcOrderListActive_WaitPayment)));
        assertNull(find(list, done));
        // the Active tab counts its 2 orders, the Appeal tab its 1, also when the screen comes back (the user left the app a while)
        Runnable counts = () -> {
            await(() -> findText(tab(list, word(R.string.App_OtcOrderListActive_Active)), "2") != null);
            await(() -> findText(tab(list, word(R.string.App_OtcOrderListActive_Appeal)), "1") != null);
        };
        counts.run();
        back(list);
        counts.run();
        // the market's Orders icon counts them together: 3 beside it
        View orders = described(link("exchange://jump/splash?action=otc.OtcFragment"), word(R.string.App_OtcBuy_Orders));
        TextView badge = (TextView) ((ViewGroup) orders.getParent()).getChildAt(((ViewGroup) orders.getParent()).indexOfChild(orders) + 1);
        await(() -> visible(badge) && "3".contentEquals(badge.getText()));
        // the unpaid order opened (its page) and left: the Complete tab holds the released order alone, the Active tab still the unpaid one
        tap(row(shown(list, first)));
        shown(follow(), word(R.string.App_OtcOrderListActive_WaitPayment));
        back(list);
        tap(list, word(R.string.App_OtcOrderListActive_Complete));
        assertNotNull(findText(row(shown(list, done)), word(R.string.App_OtcOrderListActive_Complete)));
        assertNull(find(list, first));
        tap(list, word(R.string.App_OtcOrderListActive_Active));
        assertNotNull(findText(row(shown(list, first)), word(R.string.App_OtcOrderListActive_WaitPayment)));
    }

    /** The tab of the order list with this title: its title and its count. */
    static View tab(Activity activity, String title) {
        return (View) shown(activity, title).getParent().getParent();
    }

    /** An order of this many USDT on the merchant's sell ad at this price, placed through the stand-in as the app places it: its number. */
    static String placed(String merchant, String price, String coins) {
        String ad = null;
        for (JsonElement row : call("otc/trade_list", token(), "trade_currency_mark", "USDT", "trade_type", "buy", "page", "1").getAsJsonObject().getAsJsonArray("list")) {
            if (row.getAsJsonObject().get("real_price").getAsString().equals(price)) ad = row.getAsJsonObject().get("ad_id").getAsString();
        }
        String draft = call("otc/get_ad_detail", token(), "ad_id", ad).getAsJsonObject().get("temp_order_no").getAsString();
        return call("otc/order/add", token(), "temp_order_no", draft, "num", coins).getAsJsonObject().get("order_no").getAsString();
    }

    @Test
    public void otcMerchantPostsASellAdSeesItInMyAdsTakesItOffPutsItUpAndTakesItDown() {
        verified();
        // the user is a merchant (OTC funds, a bank card, a contact, the application; its deposit of 500 is held) with a nickname
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "1000");
        call("otc/add_payment", token(), "pay_type", "0", "holder_name", "Me", "collect_info", "DE00 1111 2222 3333");
        call("otc/merchant/bind", token(), "telegram", "@me");
        call("otc/merchant/apply", token());
        call("otc/personal_center/set_nick", token(), "nick", "Seller" + accounts);
        link("exchange://jump/splash?action=otc.OtcFragment"); // the market loads the user's OTC profile
        tap(shown(link("exchange://jump/splash?action=otc.AdFragment"), word(R.string.App_OtcAdListActive_PublishAd)));
        FragmentActivity form = follow();
        tap(form, word(R.string.App_OtcBuy_Sell));
        shown(form, word(R.string.App_Common_Available) + ": 500.0"); // the OTC funds less the deposit held
        type(form, "Your sell price", "1.03");
        type(form, "Enter the amount", "200");
        shown(form, "Total 206.00 USD");
        tap(form, "Publish");
        await(form::isFinishing);
        // My ads: the ad is active; its switch takes it off the shelf, and the 200 it held are available again
        FragmentActivity mine = link("exchange://jump/splash?action=otc.AdFragment");
        View ad = row(shown(mine, "1.03 USD"));
        assertNotNull(findText(ad, "200 USDT"));
        assertNotNull(findText(ad, "United States - USD")); // where it trades
        available(mine, "300.0");
        tap(ad.findViewById(R.id.sw_open));
        available(mine, "500.0");
        tap(mine, word(R.string.App_OtcAdListActive_UnderShelf));
        // under the shelf: put up again, it is back among the active ads
        tap(row(shown(mine, "1.03 USD")).findViewById(R.id.sw_open));
        tap(mine, word(R.string.App_OtcAdListActive_Active));
        ad = ad(mine, word(R.string.App_OtcAdListActive_Active));
        // taken off once more, then down for good from the Under shelf tab: it leaves My ads
        tap(ad.findViewById(R.id.sw_open));
        tap(mine, word(R.string.App_OtcAdListActive_UnderShelf));
        tap(within(ad(mine, word(R.string.App_OtcAdListActive_Close)), word(R.string.App_OtcAdListActive_UnderShelf)));
        tap(mine, word(R.string.App_Common_Confirm));
        await(() -> find(mine, "1.03 USD") == null);
        available(mine, "500.0");
    }

    /** The ad's row on the tab in sight once it reads the ad's state (Active or Close): the tab has reloaded, its row before that held the ad as it was. */
    static View ad(FragmentActivity mine, String state) {
        await(() -> findText(row(shown(mine, "1.03 USD")), state) != null);
        return row(shown(mine, "1.03 USD"));
    }

    /** My ads' "Publish ad" on its Sell side shows the OTC funds available; the back key leaves the form. */
    static void available(FragmentActivity mine, String funds) {
        tap(mine, word(R.string.App_OtcAdListActive_PublishAd));
        FragmentActivity form = follow();
        tap(form, word(R.string.App_OtcBuy_Sell));
        shown(form, word(R.string.App_Common_Available) + ": " + funds);
        form.onBackPressed();
    }

    /** The order's row on the list once it reads this state (the list first shows the orders it kept, as they were when last seen). */
    static View order(Activity list, String no, String state) {
        await(() -> findText(row(shown(list, no)), state) != null);
        return row(shown(list, no));
    }

    /** The OTC market's Orders: the user's orders. */
    static FragmentActivity myOrders() {
        FragmentActivity market = link("exchange://jump/splash?action=otc.OtcFragment");
        tap(described(market, word(R.string.App_OtcBuy_Orders)));
        return follow();
    }

    /**
     * On the OTC market's Sell side, the merchant's best buy ad, an order of this many USDT from the
     * user's OTC account; the merchant pays (through the stand-in); the market's Orders, the order:
     * its page, waiting for the user's release.
     */
    static FragmentActivity soldAndPaid(String merchant, String coins) {
        verified();
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "300"); // USDT in the OTC account
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        // the Buy side's list has loaded (its ads, or none); then the Sell side: the merchants' buy ads, best price first
        await(() -> text(otc, word(R.string.App_OtcBuy_Buy) + " ") != null || find(otc, word(R.string.App_TradeOpenOrdersEmpty_NoData)) != null);
        tap(otc, word(R.string.App_OtcBuy_Sell));
        View best = row(shown(otc, nick(merchant)));
        assertNotNull(findText(best, "$0.99"));
        tap(within(best, word(R.string.App_OtcBuy_Sell) + " USDT"));
        FragmentActivity form = follow();
        type(form, word(R.string.App_OtcPlaceSellOrder_SaleAmountInfo), coins);
        shown(form, "99.0"); // the money to receive at 0.99
        tap(form, word(R.string.App_Common_Confirm));
        FragmentActivity order = follow();
        shown(order, word(R.string.App_OtcOrderListActive_WaitPayment));
        String no = shows(order, "Order ID ").substring("Order ID ".length());
        call("otc/order/payment", merchant, "order_no", no, "pay_type", "0"); // the buyer pays
        tap(order(myOrders(), no, word(R.string.App_OtcOrderListActive_WaitRelease)));
        FragmentActivity paid = follow();
        shown(paid, word(R.string.App_OtcOrderListActive_WaitRelease));
        return paid;
    }

    @Test
    public void otcPaidOrderIsAppealedWithItsReasonAndShowsTheAppeal() {
        FragmentActivity paid = soldAndPaid(merchantWithTwoAds("buy", "0.98", "0.99"), "100");
        String no = shows(paid, "Order ID ").substring("Order ID ".length());
        tap(paid, word(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));
        FragmentActivity appeal = follow();
        type(appeal, "Enter appeal reason", "The payment has not arrived");
        tap(appeal, word(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));
        await(appeal::isFinishing);
        order(myOrders(), no, word(R.string.App_OtcOrderListActive_Appeal));
    }

    @Test
    public void otcBoughtOrderWaitingForTheReleaseIsAppealedByTheBuyer() {
        String merchant = merchantWithTwoAds("sell", "1.02", "1.01");
        verified();
        FragmentActivity order = orderFromTheBestAd(link("exchange://jump/splash?action=otc.OtcFragment"), merchant, "100");
        String no = shows(order, "Order ID ").substring("Order ID ".length());
        tap(order, word(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
        FragmentActivity pay = follow();
        tap(pay, word(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
        tap(order(follow(), no, word(R.string.App_OtcOrderListActive_WaitRelease))); // my orders: the paid order's page, waiting for the merchant
        FragmentActivity paid = follow();
        shown(paid, word(R.string.App_OtcOrderListActive_WaitRelease));
        tap(paid, word(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));
        FragmentActivity appeal = follow();
        type(appeal, "Enter appeal reason", "The coins have not arrived");
        tap(appeal, word(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));
        await(appeal::isFinishing);
        order(myOrders(), no, word(R.string.App_OtcOrderListActive_Appeal));
    }

    /** On the OTC market, the merchant's best ad, an order of this many coins: its page. */
    static FragmentActivity orderFromTheBestAd(FragmentActivity otc, String merchant, String coins) {
        tap(within(row(shown(otc, nick(merchant))), word(R.string.App_OtcBuy_Buy) + " USDT"));
        FragmentActivity form = follow();
        type(form, word(R.string.App_OtcPlaceBuyOrder_PurchaseAmountInfo), coins);
        tap(form, word(R.string.App_Common_Confirm));
        return follow();
    }

    /** The name the market shows for an account (its nickname, else "user" and its uid). */
    static String nick(String token) {
        return "user" + call("user/info", token).getAsJsonObject().get("show_uid").getAsString();
    }

    /** Another account sets up as a merchant through the stand-in: OTC funds, a bank card, two ads of USDT on its side (sell or buy), the better price last. */
    static String merchantWithTwoAds(String side, String price, String betterPrice) {
        String merchant = call("login", null, "account", "otcmerchant" + accounts + "@mail.example", "pwd", "secret3")
                .getAsJsonObject().get("access_token").getAsString();
        call("otc/assets/transfer", merchant, "currency_mark", "USDT", "from", "1", "to", "2", "num", "2000");
        call("otc/add_payment", merchant, "pay_type", "0", "holder_name", "Merchant", "collect_info", "DE00 1234 5678 9000");
        call("otc/ad/new", merchant, "currency_mark", "USDT", "trade_type", side, "price", price, "num", "300", "order_min", "10", "order_max", "300");
        call("otc/ad/new", merchant, "currency_mark", "USDT", "trade_type", side, "price", betterPrice, "num", "500", "order_min", "10", "order_max", "500");
        return merchant;
    }

    /** The identity review passes (a person's decision on the server) and the app reloads the user, as its account page does. */
    static void verified() {
        server.accounts.passReview(account);
        UserData user = new Gson().fromJson(call("user/info", token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
    }

    /** The list row that holds this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The shown view with this word inside the given view. */
    static View within(View view, String word) {
        View found = findText(view, word);
        assertNotNull("no " + word + " in the row", found);
        return found;
    }

    /** The account turns its authenticator on (as its security page does, through the stand-in); returns the secret. */
    static String authenticatorOn() {
        String secret = call("google_auth/secret", token()).getAsJsonObject().get("google_secret").getAsString();
        call("google_auth/send_captcha", token(), "c_otp_type", "2");
        call("google_auth/open", token(), "google_secret", secret, "google_captcha", totp(secret), "c_otp_type", "2", "captcha", server.accounts.code(account));
        UserData user = new Gson().fromJson(call("user/info", token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
        cache.CacheManager.getInstance().saveUser(user);
        return secret;
    }

    /** The authenticator app's code now (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits). */
    static String totp(String base32) {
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
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
            int o = h[19] & 0xf;
            return String.format("%06d", (((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff)) % 1000000);
        } catch (java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" + (v instanceof EditText ? " hint='" + ((EditText) v).getHint() + "'" : "") : "";
        String id = v.getId() != View.NO_ID ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + id + (v.getTag() != null ? " tag=" + v.getTag() : "") + t + (v.hasOnClickListeners() ? " [click]" : "") + " " + v.getWidth() + "x" + v.getHeight());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** The shown view whose content description (an icon's word) is this. */
    static View described(Activity activity, String words) {
        View found = seek(activity, () -> {
            for (View root : windows(activity)) if (described(root, words) != null) return described(root, words);
            return null;
        });
        assertNotNull("not shown: " + words, found);
        return found;
    }

    static View described(View view, String words) {
        if (!visible(view)) return null;
        if (words.contentEquals(String.valueOf(view.getContentDescription())) && reachable(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = described(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    /** A call to the stand-in as the app makes it (for what a test sets up outside the user); returns the envelope's data. */
    static JsonElement call(String path, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body.build());
        if (token != null) request.header("access-token", token);
        try {
            String answer = new OkHttpClient().newCall(request.build()).execute().body().string();
            return JsonParser.parseString(answer).getAsJsonObject().get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String token() {
        return app.storage.SpUtils.getDefault().getString("sp_access_token");
    }

    /** The app from the launcher: the splash goes on to the main screen. */
    static FragmentActivity launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return follow();
    }

    /** The app opened by a link it handles (the splash keeps it, the main screen routes it): the screen it opens. */
    static FragmentActivity link(String url) {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        follow();
        return follow();
    }

    /** The words a resource gives, as the app shows them. */
    static String word(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The next screen the last tap started (not opened). */
    static Intent started() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the last tap started. */
    @SuppressWarnings("unchecked")
    static FragmentActivity follow() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).setup();
            FragmentActivity next = (FragmentActivity) controller.get();
            controllers.put(next, controller);
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    /** The screen on top has closed: the screen under it comes back (resumes). */
    static void back(FragmentActivity under) {
        idle();
        controllers.get(under).pause().resume();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen's next frame, as the display draws it: views that scroll by animation (a pager's page turn) move on. */
    static void frame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
    }

    /** Lets the stand-in answer until the condition holds (30 s at most). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The windows that show, the latest first: dialogs and popups over the activity's own window. */
    static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && ours(popup.getContentView().getContext(), activity)) roots.add(popup.getContentView());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && ours(dialogs.get(i).getContext(), activity)) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (activity != null) roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** Whether a window of this context stands over the screen (a dialog of a screen under it does not). */
    static boolean ours(android.content.Context context, Activity activity) {
        context = screen(context);
        return activity == null || !(context instanceof Activity) || context == activity;
    }

    /** The screen a context belongs to (the context itself when it belongs to none). */
    static android.content.Context screen(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) context = ((android.content.ContextWrapper) context).getBaseContext();
        return context;
    }

    /** The shown view with this word, on top first; waits for it (30 s at most). */
    static View shown(Activity activity, String word) {
        View found = seek(activity, () -> find(activity, word));
        if (found == null) for (View w : windows(activity)) dump(w, "");
        assertNotNull("not shown: " + word, found);
        return found;
    }

    /** Waits (30 s at most) for what the screen shows; now and then the lists in sight are swiped on, as a user looks down a list. */
    static <T> T seek(Activity activity, java.util.function.Supplier<T> look) {
        T found = look.get();
        for (int i = 1; i < 300 && found == null; i++) {
            idleFor(100);
            if (i % 5 == 0) for (View w : windows(activity)) swipe(w);
            found = look.get();
        }
        return found;
    }

    /** Swipes each list in sight up by half its height; one at its end goes back to its top. */
    static void swipe(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, Math.max(1, view.getHeight() / 2));
        } else if (view.canScrollVertically(-1)) {
            if (view instanceof RecyclerView) ((RecyclerView) view).scrollToPosition(0);
            else view.scrollTo(0, 0);
        } else {
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) swipe(((ViewGroup) view).getChildAt(i));
        }
    }

    static View find(Activity activity, String word) {
        for (View root : windows(activity)) {
            View v = findText(root, word);
            if (v != null) return v;
        }
        return null;
    }

    /** Shown and of some size (its scrolling parents may still have to bring it into sight). */
    static boolean visible(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * A view a finger can reach: shown and of some size, each scrolling parent scrolled (as a finger
     * drags it) until the view is in its sight, and then inside its window (not cut off by a page that
     * does not scroll, not a page the pager keeps beside the one in sight).
     */
    static boolean reachable(View view) {
        if (!visible(view)) return false;
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            if (!parent.canScrollVertically(1) && !parent.canScrollVertically(-1)) continue;
            int[] at = new int[2], in = new int[2];
            view.getLocationInWindow(at);
            parent.getLocationInWindow(in);
            int top = at[1] - in[1], bottom = top + view.getHeight();
            int dy = top < 0 ? top : bottom > parent.getHeight() ? Math.min(top, bottom - parent.getHeight()) : 0;
            if (dy != 0) parent.scrollBy(0, dy);
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0;
    }

    static View findText(View view, String text) {
        if (!visible(view)) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && reachable(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap on the view that shows this word (the touch goes to it or the clickable row around it). */
    static void tap(Activity activity, String word) {
        tap(shown(activity, word));
    }

    static void tap(View view) {
        await(() -> !spinning(view)); // (a user waits while the app's progress spinner stands over the screen)
        assertTrue("out of reach: " + view, reachable(view));
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        assertTrue("not enabled: " + view, target.isEnabled());
        target.performClick();
        for (int i = 0; i < 10; i++) {
            idleFor(100);
            frame(target.getRootView());
        }
    }

    /** A progress spinner's dialog of the view's screen shows over the view's window. */
    static boolean spinning(View view) {
        android.content.Context screen = screen(view.getContext());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View top = dialog.getWindow().getDecorView();
            if (dialog.isShowing() && top != view.getRootView() && ours(dialog.getContext(), screen instanceof Activity ? (Activity) screen : null) && spinner(top)) return true;
        }
        return false;
    }

    static boolean spinner(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinner(((ViewGroup) view).getChildAt(i))) return true;
        }
        return view instanceof android.widget.ProgressBar;
    }

    /** Types into the field that shows this hint. */
    static void type(Activity activity, String hint, String text) {
        EditText field = seek(activity, () -> {
            for (View root : windows(activity)) if (field(root, hint) != null) return field(root, hint);
            return null;
        });
        assertNotNull("no field: " + hint, field);
        field.requestFocus(); // a tap into the field
        field.setText(text);
        idle();
    }

    static EditText field(View view, String hint) {
        if (!visible(view)) return null;
        if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint())) && reachable(view)) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the first shown text that starts with the prefix, on top first; null when none. */
    static String text(Activity activity, String prefix) {
        for (View root : windows(activity)) {
            String found = text(root, prefix);
            if (found != null) return found;
        }
        return null;
    }

    static String text(View view, String prefix) {
        if (!visible(view)) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix) && reachable(view)) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = text(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until a text that starts with the prefix shows and returns it. */
    static String shows(Activity activity, String prefix) {
        String found = seek(activity, () -> text(activity, prefix));
        assertNotNull("not shown: " + prefix, found);
        return found;
    }

    @Test
    public void otcQuickBuyHeaderMaxInLegalMoneyFillsTheBestAdsMost() {
        String merchant = merchantWithTwoAds("sell", "1.02", "0.97");
        verified();
        FragmentActivity otc = link("exchange://jump/splash?action=otc.OtcFragment");
        View head = row(shown(otc, word(R.string.OTCnew_1025_Z8))); // "I want to buy" above the ads
        tap(within(head, "USDT")); // the amount's unit switches to legal money
        max(head, "500"); // the most one order of the best ad takes, whatever the user's own coins
        for (JsonElement ad : call("otc/ad/list", merchant, "type", "1").getAsJsonObject().getAsJsonArray("ads")) {
            call("otc/ad/status", merchant, "ad_id", ad.getAsJsonObject().get("ad_id").getAsString(), "status", "2");
        }
    }
}
