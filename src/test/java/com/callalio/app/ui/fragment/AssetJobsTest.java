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
import server.FuturesBench;

/**
 * The assets area as a user does it, against the backend stand-in (server.ExchangeServer): the app
 * is started from the launcher (or a link it handles), every step is a tap on a view that shows its
 * word or a typing into the field shown, and what is checked is what the screen shows. Each test
 * signs a new account in; the stand-in opens it with 10000 USDT, 0.5 BTC and 5 ETH in spot.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class AssetJobsTest {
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
        account = "assets" + (++accounts) + "@mail.example";
        TokenData token = new Gson().fromJson(call("login", null, "account", account, "pwd", "secret1"), TokenData.class);
        CommUtils.saveLoginState(RuntimeEnvironment.getApplication(), token, account, "", "secret1");
        // what the account page keeps of the user once it has loaded (the withdraw screen reads it)
        UserData user = new Gson().fromJson(call("user/info", token.getAccess_token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
        cache.CacheManager.getInstance().saveUser(user);
        // the app's shared HTTP clients take the session of the client built last (statics outlive
        // a test here): build one for this account, as its first signed-in screen does
        app.network2.RetrofitClient.withAccessToken();
    }

    // ---- the Assets tab ----

    @Test
    public void assetsTabShowsTheTotalAndTheCoinsHeld() {
        FragmentActivity main = assetsTab();
        await(() -> String.valueOf(text(main, "≈ ")).matches("≈ \\$ [1-9][0-9,.]*")); // in the valuation currency, once the assets have come ("≈ $ ——" until then)
        assertNull(find(main, word(R.string.App_BalanceIndexNoLogin_LoginFirst))); // signed in
        shown(main, "Holdings (3)");
        for (String coin : new String[]{"USDT", "BTC", "ETH"}) shown(main, coin);
    }

    @Test
    public void balanceDetailListsEveryCoinHidesZeroBalancesAndOpensACoin() {
        tap(assetsTab(), "Balance detail");
        FragmentActivity detail = follow();
        shown(detail, "SOL(Solana)");
        tap(detail, word(R.string.App_BalanceSpot_HideZeroAsset));
        await(() -> find(detail, "SOL(Solana)") == null);
        shown(detail, "ETH(Ethereum)");
        View btc = row(shown(detail, "BTC(Bitcoin)")); // each row's available and frozen amounts beside their words
        within(btc, word(R.string.App_BalanceDetail_Available).replace("%1$s", "0.50000000"));
        within(btc, word(R.string.App_BalanceDetail_Frozen).replace("%1$s", "0"));
        tap(detail, "BTC(Bitcoin)");
        FragmentActivity coin = follow();
        shows(coin, "0.5");
    }

    @Test
    public void fundLogListsTheDepositsAndFiltersThemByCoin() {
        tap(assetsTab(), "Financial log");
        FragmentActivity log = follow();
        assertNotNull(findText(row(shown(log, "+10000")), word(R.string.FinanceType_11))); // the row's type: Deposit
        shown(log, "+5");
        tap(log, "All coins");
        tap(log, "BTC");
        await(() -> find(log, "+10000") == null);
        shown(log, "+0.5");
    }

    @Test
    public void fundLogKeepsItsCoinFilterWhenALetterHeaderIsTapped() {
        tap(assetsTab(), "Financial log");
        FragmentActivity log = follow();
        shown(log, "+5");
        tap(log, "All coins");
        tap(log, "BTC");
        await(() -> find(log, "+10000") == null);
        tap(log, "BTC"); // the coin tab opens its list again
        tap(log, "B"); // a letter header: no coin is chosen
        tap(log, "3 days");
        tap(log, "Last 7 days"); // the log loads again, still of BTC
        shown(log, "+0.5");
        idleFor(1000);
        assertNull(find(log, "+10000"));
    }

    @Test
    public void assetsTabListsTheOpenOrdersAndTheFilledOnes() {
        // a limit buy of BTC far under the market stays open; a market buy of ETH fills at once
        call("deal", token(), "base_id", "104", "currency_id", "30", "side", "buy", "price", "1000", "num", "0.01");
        call("deal", token(), "base_id", "104", "currency_id", "3", "side", "buy", "price", "0", "num", "1");
        FragmentActivity main = assetsTab();
        tap(main, "Open orders");
        shown(main, "BTC/USDT");
        tap(main, "Order history");
        shown(main, "ETH/USDT");
    }

    @Test
    public void convertTurnsTheCoinsTakenOffTradingIntoUsdt() {
        call("deal", token(), "base_id", "104", "currency_id", "4", "side", "buy", "price", "0", "num", "2");
        call("deal", token(), "base_id", "104", "currency_id", "132", "side", "buy", "price", "0", "num", "100");
        server.assets.delist("SOL"); // taken off trading on the server
        server.assets.delist("DFT");
        // the screen has no menu entry: a link the app is sent opens it by name
        java.math.BigDecimal usdt = new java.math.BigDecimal(call("withdraw/currency/detail", token(), "currency_mark", "USDT").getAsJsonObject().get("num").getAsString());
        FragmentActivity screen = link("exchange://jump/splash?action=balance.BalanceConvertFragment");
        // each coin's box ticked: the count and the value in USDT
        java.math.BigDecimal value = java.math.BigDecimal.ZERO;
        for (String coin : new String[]{"SOL", "DFT"}) {
            View row = row(shown(screen, coin));
            value = value.add(new java.math.BigDecimal(((TextView) row.findViewById(R.id.tv_estimation)).getText().toString()));
            tap(row.findViewById(R.id.cb_select));
        }
        assertEquals("2", before(shown(screen, value.stripTrailingZeros().toPlainString() + " USDT"))); // the count of coins ticked, beside their value
        // DFT's box unticked again: SOL alone is converted
        View dft = row(shown(screen, "DFT"));
        tap(dft.findViewById(R.id.cb_select));
        value = value.subtract(new java.math.BigDecimal(((TextView) dft.findViewById(R.id.tv_estimation)).getText().toString()));
        assertEquals("1", before(shown(screen, value.stripTrailingZeros().toPlainString() + " USDT")));
        tap(screen, word(R.string.asset_convert_button));
        shown(screen, word(R.string.Redeem_successfully));
        await(screen::isFinishing); // and the screen closes
        // opened again, it lists DFT, unticked, and no longer SOL
        FragmentActivity again = link("exchange://jump/splash?action=balance.BalanceConvertFragment");
        assertTrue(!((android.widget.CompoundButton) row(shown(again, "DFT")).findViewById(R.id.cb_select)).isChecked());
        assertNull(find(again, "SOL"));
        // the USDT balance grew by SOL's value (at the prices of the moment: within 1% of what the screen showed)
        tap(assetsTab(), "Balance detail");
        View balance = row(shown(follow(), "USDT(Tether)"));
        java.math.BigDecimal grown = new java.math.BigDecimal(((TextView) balance.findViewById(R.id.tv_count)).getText().toString()).subtract(usdt);
        assertTrue(grown + " for " + value, grown.subtract(value).abs().compareTo(value.movePointLeft(2)) < 0);
        assertEquals("0", call("withdraw/currency/detail", token(), "currency_mark", "SOL").getAsJsonObject().get("num").getAsString());
    }

    @Test
    public void convertSelectAllAfterOneCoinTicksEveryCoin() {
        call("deal", token(), "base_id", "104", "currency_id", "4", "side", "buy", "price", "0", "num", "2");
        call("deal", token(), "base_id", "104", "currency_id", "132", "side", "buy", "price", "0", "num", "100");
        server.assets.delist("SOL");
        server.assets.delist("DFT");
        FragmentActivity screen = link("exchange://jump/splash?action=balance.BalanceConvertFragment");
        // SOL's box ticked: one coin counted
        View sol = row(shown(screen, "SOL"));
        java.math.BigDecimal value = new java.math.BigDecimal(((TextView) sol.findViewById(R.id.tv_estimation)).getText().toString());
        tap(sol.findViewById(R.id.cb_select));
        View total = shown(screen, value.stripTrailingZeros().toPlainString() + " USDT");
        assertEquals("1", before(total));
        // then the select-all box beside the count: every coin is ticked and counted
        ViewGroup line = (ViewGroup) total.getParent();
        tap(line.getChildAt(line.indexOfChild(total) - 2));
        assertTrue(((android.widget.CompoundButton) row(shown(screen, "DFT")).findViewById(R.id.cb_select)).isChecked());
        assertEquals("2", before(total));
    }

    // ---- deposit ----

    @Test
    public void depositShowsTheNetworksTheAddressAndTheHistoryListsTheDeposits() {
        tap(assetsTab(), word(R.string.App_BalanceDetail_Deosit));
        FragmentActivity coins = follow();
        tap(coins, "USDT");
        shown(coins, "TRC20(TRC20)"); // the network picker lists the coin's two networks
        tap(coins, "ERC20(ERC20)");
        FragmentActivity address = follow();
        String shown = shows(address, "0x");
        shows(address, "***"); // under the coin: the token's contract on the network, masked
        // the same address next time
        assertEquals(shown, call("deposit/get_deposit_address", token(), "currency_mark", "USDT", "label", "ERC20").getAsJsonObject().get("cz_url").getAsString());
        tap(address, word(R.string.App_1112_C4)); // customer service opens the support chat
        assertEquals("com.callalio.app.ui.activity.CustomerServiceChatActivity", started().getComponent().getClassName());
        tap(address, word(R.string.App_Deposit_History));
        FragmentActivity history = follow();
        shown(history, "+10000");
        // "Type" opens the type filter each time: Withdraw leaves the deposits out, Deposit lists them again
        tap(history, word(R.string.asset_type_filter));
        tap(history, word(R.string.App_BalanceDetail_Withdraw));
        await(() -> find(history, "+10000") == null);
        tap(history, word(R.string.asset_type_filter));
        tap(history, word(R.string.App_BalanceDetail_Deosit));
        // the deposit's record: its amount and status, and the address it came to; its first Copy stands beside that address and copies it
        tap(history, "+10000");
        FragmentActivity record = follow();
        shown(record, "+10000");
        shown(record, word(R.string.OTCnew_0627_Z17));
        String to = call("deposit/get_deposit_address", token(), "currency_mark", "USDT", "label", "TRC20").getAsJsonObject().get("cz_url").getAsString();
        View copy = shown(record, word(R.string.asset_copy));
        assertEquals(to, before(copy));
        tap(copy);
        assertEquals(to, ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void depositScreenBuyLinkOpensTheOtcMarketOnTheCoin() {
        tap(assetsTab(), word(R.string.App_BalanceDetail_Deosit));
        FragmentActivity coins = follow();
        tap(coins, "USDT");
        tap(coins, "TRC20(TRC20)");
        FragmentActivity address = follow();
        // the deposit screen's buy link: a card account goes to the OTC market on the coin
        tap(address, word(R.string.App_buycoin_jump2) + " >");
        FragmentActivity market = follow();
        shown(market, word(R.string.App_OtcBuy_Sell));
        assertTrue(((TextView) shown(market, "USDT")).getId() == R.id.tv_tab_title);
    }

    @Test
    public void depositDetailToggleShowsItsArrowOpenAndClosed() {
        tap(assetsTab(), word(R.string.App_BalanceDetail_Deosit));
        FragmentActivity coins = follow();
        tap(coins, "USDT");
        tap(coins, "ERC20(ERC20)");
        FragmentActivity address = follow();
        shows(address, "0x");
        TextView toggle = null;
        for (androidx.fragment.app.Fragment f : address.getSupportFragmentManager().getFragments())
            if (f instanceof AddressFragment) toggle = ((AddressFragment) f).binding.secondText;
        // the detail is closed at first: its toggle shows the down arrow; open, the up arrow
        assertNotNull(toggle.getCompoundDrawables()[2]);
        assertEquals(R.drawable.ico_down, shadowOf(toggle.getCompoundDrawables()[2]).getCreatedFromResId());
        tap(toggle);
        assertEquals(R.drawable.ico_up, shadowOf(toggle.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    // ---- card purchase ----

    @Test
    public void cardPurchaseQuotesTheAmountPaysAtTheProviderAndCreditsTheCoin() throws Exception {
        verified(); // a verified identity: the deposit page's buy link leads to the card purchase
        tap(assetsTab(), word(R.string.App_BalanceDetail_Deosit));
        FragmentActivity coins = follow();
        tap(coins, "USDT");
        tap(coins, "TRC20(TRC20)");
        tap(follow(), word(R.string.App_buycoin_jump2) + " >");
        FragmentActivity card = follow();
        shown(card, word(R.string.OTCnew_0723_Z18));
        View usd = shown(card, "USD");
        await(usd::isEnabled); // off while the first quote is on its way
        tap(usd); // the fiat currency beside the amount lists the fiat currencies
        shown(card, "EUR");
        // under the channel's minimum the quote carries its reason; 500 USD buys 490 USDT (a 2% fee)
        type(card, word(R.string.App_1201_C9), "5");
        shown(card, "Amount must be between 20 and 20000 USD");
        type(card, word(R.string.App_1201_C9), "500");
        shown(card, "490");
        tap(card, word(R.string.App_Common_Confirm));
        shown(card, "490 USDT");
        tap(card, word(R.string.Web_CreditCard_C1)); // the agreement's tick pays
        FragmentActivity provider = follow();
        String url = shadowOf((android.webkit.WebView) provider.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        // the provider's page (a billing service; its stand-in is a page on the server, which the browser engine shows): the order and its Pay form
        OkHttpClient browser = new OkHttpClient();
        assertTrue(browser.newCall(new Request.Builder().url(url).build()).execute().body().string().contains("490 USDT for 500 USD"));
        String paid = browser.newCall(new Request.Builder().url(url).post(new FormBody.Builder().add("pay", "1").build()).build()).execute().body().string();
        assertTrue(paid.contains("Paid"));
        shows(coinScreen(), "10490");
    }

    // ---- transfer between accounts ----

    @Test
    public void transferMovesFundsToTheFuturesAccountAndBackAndCutsAnAmountPastTheBalance() {
        FragmentActivity screen = transferScreen();
        // the coin's page opens it from spot to spot: Confirm is refused with the server's reason
        await(() -> { // typed before the page has the balance, the amount leaves Confirm off: typed again, as a user does
            type(screen, word(R.string.App_Transfer_TransferAmountInfo), "100");
            return shown(screen, word(R.string.App_Common_Confirm)).isEnabled();
        });
        tap(screen, word(R.string.App_Common_Confirm));
        shown(screen, "The two accounts are the same: choose another account to transfer to");
        // picking futures on the "from" side turns the direction to futures-to-spot; Swap turns it back
        tap(screen, word(R.string.Balance_Account_Spot));
        tap(screen, word(R.string.Balance_Account_Futures));
        tap(screen, word(R.string.asset_swap));
        // with futures as the destination, its account opens the picker too
        tap(screen, word(R.string.Balance_Account_Futures));
        shown(screen, word(R.string.Balance_Account_Wealth));
        tap(screen, word(R.string.Balance_Account_Futures));
        shown(screen, word(R.string.App_Common_Available) + ": 10000");
        // each side's label stands above its account: from spot to futures
        assertTrue(below(shown(screen, word(R.string.Balance_Account_Spot)), shown(screen, word(R.string.App_Transfer_From))));
        assertTrue(below(shown(screen, word(R.string.Balance_Account_Futures)), shown(screen, word(R.string.App_Transfer_TransferTo))));
        // past the balance the field is cut to it
        type(screen, word(R.string.App_Transfer_TransferAmountInfo), "20000");
        shown(screen, "10000.0000000");
        retype(screen, "10000.0000000", "300");
        tap(screen, word(R.string.App_Common_Confirm));
        shown(screen, word(R.string.App_TransferHistory_TransferSuccess));
        // and back: futures now holds 1300, 100 of it goes to spot
        FragmentActivity back = transferScreen();
        tap(back, word(R.string.Balance_Account_Spot));
        tap(back, word(R.string.Balance_Account_Futures));
        shown(back, word(R.string.App_Common_Available) + ": 1300");
        shown(back, word(R.string.App_Common_Available) + ": 9700");
        type(back, word(R.string.App_Transfer_TransferAmountInfo), "100");
        tap(back, word(R.string.App_Common_Confirm));
        shown(back, word(R.string.App_TransferHistory_TransferSuccess));
        // a cross long on BTC whose price then falls 2000: its loss (about 200 USDT) is taken off what futures can give back
        call("contract/marketPriceOpenPosition", token(), "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "100");
        FuturesBench.moveMark(server, "BTCUSDTPERP", FuturesBench.mark(server, "BTCUSDTPERP").subtract(new java.math.BigDecimal("2000")).toPlainString());
        java.math.BigDecimal free = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        FragmentActivity loss = transferScreen();
        tap(loss, word(R.string.Balance_Account_Spot));
        tap(loss, word(R.string.Balance_Account_Futures));
        java.math.BigDecimal[] available = new java.math.BigDecimal[1];
        await(() -> { // once the balances have come (0 until then): the free USDT less the loss
            java.math.BigDecimal less = free.subtract(available[0] = new java.math.BigDecimal(shows(loss, word(R.string.App_Common_Available) + ": ").substring(word(R.string.App_Common_Available).length() + 2)));
            return less.compareTo(new java.math.BigDecimal("100")) > 0 && less.compareTo(new java.math.BigDecimal("300")) < 0;
        });
        // Max fills in that figure, and Confirm moves it
        tap(loss, word(R.string.App_OtcPlaceBuyOrder_Max));
        String max = field(loss.getWindow().getDecorView(), word(R.string.App_Transfer_TransferAmountInfo)).getText().toString();
        assertTrue(max + " for " + available[0], new java.math.BigDecimal(max).subtract(available[0]).abs().compareTo(new java.math.BigDecimal("0.0000001")) <= 0);
        tap(loss, word(R.string.App_Common_Confirm));
        shown(loss, word(R.string.App_TransferHistory_TransferSuccess));
    }

    // ---- withdraw ----

    @Test
    public void withdrawOnChainChecksTheMinimumAndBalanceThenSendsAfterTheCode() {
        String authenticator = authenticatorOn();
        FragmentActivity form = withdrawForm("USDT", word(R.string.on_chain_withdraw));
        tap(form, "TRC20(TRC20)"); // the network picker that opens with the form
        shown(form, "TRC20");
        shown(form, "1 USDT"); // the network's fee
        shown(form, word(R.string.asset_min_prefix) + "10");
        type(form, word(R.string.App_BindNewAddressWithTag_EnterAddress), "TXyzWithdrawDestination00000000001");
        // under the network's minimum (10), then past the balance: the form's own messages
        type(form, word(R.string.App_WithdrawDetail_WithdrawAmount), "5");
        tap(form, word(R.string.App_0618_B18));
        shown(form, app.resource.LangManager.getFormattedString(R.string.App_WithdrawDetail_NotEnoughAmountInfo, "10", "USDT"));
        retype(form, R.id.et_amount, "10000");
        tap(form, word(R.string.App_0618_B18));
        shown(form, word(R.string.App_OtcPlaceSellOrder_InsufficientBalanceToast));
        retype(form, R.id.et_amount, "100");
        tap(form, word(R.string.App_0618_B18));
        tap(form, word(R.string.App_Common_Confirm)); // the warning
        // the code step: the code sent to the account's e-mail, the authenticator's code
        tap(form, word(R.string.App_OtcBindPhoneNumber_SendOtp));
        String uid = app.storage.SpUtils.getDefault().getString("sp_account");
        await(() -> server.assets.withdrawCode(uid) != null);
        String code = server.assets.withdrawCode(uid);
        type(form, word(R.string.App_WithdrawDetail_EnterMailOtp), "000000".equals(code) ? "111111" : "000000");
        tap(form, word(R.string.App_Common_Confirm));
        shown(form, network.ApiErrorUtils.getErrorMessage("200024")); // a wrong code, marked on its field
        retype(form, "000000".equals(code) ? "111111" : "000000", code);
        // the authenticator's code left empty, then a wrong one: each refused with its words
        String refused = word(R.string.ErrCode_200019), wrong = "123456".equals(totp(authenticator)) ? "654321" : "123456";
        tap(form, word(R.string.App_Common_Confirm));
        shown(form, refused);
        await(() -> find(form, refused) == null);
        type(form, word(R.string.asset_google_code_hint), wrong);
        tap(form, word(R.string.App_Common_Confirm));
        shown(form, refused);
        // nothing left the wallet: the withdraw list still reads 10000 USDT
        tap(assetsTab(), "Withdraw");
        FragmentActivity list = follow();
        assertEquals("10000", ((TextView) row(shown(list, "USDT")).findViewById(R.id.tv_available)).getText().toString());
        tap(list, "History"); // its history is the withdrawals'
        shown(follow(), "Withdrawal history");
        retype(form, wrong, totp(authenticator));
        tap(form, word(R.string.App_Common_Confirm));
        FragmentActivity done = follow();
        shown(done, word(R.string.App_Withdraw2fa_SubmittedSuccess));
        tap(done, word(R.string.App_BuyDfc_SeeDetail));
        FragmentActivity record = follow(); // the withdrawal's record: 100 to the address on TRC20, the fee of 1, waiting for the chain
        shown(record, "-100");
        shown(record, word(R.string.OTCnew_0627_Z15));
        shown(record, "TXyzWithdrawDestination00000000001");
        shown(record, "1 USDT");
    }

    @Test
    public void epayTransferOnTheCoinOpensTheTransferByUid() {
        authenticatorOn();
        tap(coinScreen(), word(R.string.App_CoinDetailOtcUSDT_EpayTransfer));
        FragmentActivity form = follow();
        shown(form, word(R.string.internal) + " USDT");
        type(form, word(R.string.dw_uid), "10000001");
        shown(form, word(R.string.App_Common_Available) + "： 10000.00000000");
        assertTrue(shown(form, word(R.string.App_0618_B18)).isEnabled());
    }

    @Test
    public void internalWithdrawalSendsToAnotherAccountByUidAfterTheVerificationStep() {
        JsonElement other = call("login", null, "account", "receiver" + accounts + "@mail.example", "pwd", "secret2");
        String otherUid = other.getAsJsonObject().get("show_uid").getAsString();
        String authenticator = authenticatorOn();
        FragmentActivity form = withdrawForm("USDT", word(R.string.internal));
        type(form, word(R.string.dw_uid), otherUid);
        type(form, word(R.string.App_WithdrawDetail_WithdrawAmount), "250");
        shown(form, word(R.string.App_Common_Available) + "： 10000.00000000");
        tap(form, word(R.string.App_0618_B18));
        // the verification screen: the code sent to the account's e-mail, the authenticator's code
        FragmentActivity verify = follow();
        tap(verify, word(R.string.App_OtcBindPhoneNumber_SendOtp));
        String uid = app.storage.SpUtils.getDefault().getString("sp_account");
        await(() -> server.assets.withdrawCode(uid) != null);
        type(verify, word(R.string.App_WithdrawDetail_EnterMailOtp), server.assets.withdrawCode(uid));
        type(verify, "Enter the 2FA code", totp(authenticator));
        tap(verify, "Next");
        FragmentActivity done = follow();
        shown(done, word(R.string.App_Withdraw2fa_SubmittedSuccess));
        tap(done, word(R.string.App_BuyDfc_SeeDetail));
        FragmentActivity record = follow(); // the transfer's record: it reached the receiver
        shown(record, "-250");
        shown(record, word(R.string.OTCnew_0627_Z17));
        // an internal transfer's: its verification code (the one the stand-in holds for the record) under the words that name it
        shown(record, word(R.string.App_1122_C14));
        String code = call("history/v1/list", token(), "start_time", "0").getAsJsonObject().getAsJsonArray("withdraw_history").get(0).getAsJsonObject().get("internal_verify_code").getAsString();
        assertEquals(word(R.string.App_1122_C14), before(shown(record, code)));
        assertTrue(code, code.matches("[0-9]{6}"));
        // the other account received it
        assertEquals("10250", call("withdraw/currency/detail", other.getAsJsonObject().get("access_token").getAsString(), "currency_mark", "USDT").getAsJsonObject().get("num").getAsString());
    }

    // ---- address book ----

    @Test
    public void addressBookAddsAnAddressAfterTheVerificationStep() {
        String authenticator = authenticatorOn();
        FragmentActivity book = addressBook();
        tap(book, word(R.string.App_WithdrawDetail_AddNewAddress));
        FragmentActivity form = follow();
        await(() -> { // (the coin's details clear the address when they come: typed before them, the form is filled in again)
            type(form, word(R.string.App_BindNewAddressWithTag_NoEnterAddressToast), "TXyzAddressBookEntry0000000000000001");
            type(form, word(R.string.App_BindNewAddressWithTag_NoEnterTagToast), "Cold wallet");
            return shown(form, word(R.string.App_MainlandChinaStep3_Submit)).isEnabled();
        });
        tap(form, word(R.string.App_MainlandChinaStep3_Submit));
        // the verification step (type 14): the code sent to the account's e-mail, the authenticator's code
        FragmentActivity verify = follow();
        tap(verify, word(R.string.App_OtcBindPhoneNumber_SendOtp));
        String uid = app.storage.SpUtils.getDefault().getString("sp_account");
        await(() -> server.assets.withdrawCode(uid) != null);
        type(verify, word(R.string.App_WithdrawDetail_EnterMailOtp), server.assets.withdrawCode(uid));
        type(verify, "Enter the 2FA code", totp(authenticator));
        tap(verify, "Next");
        shown(book, "Cold wallet");
    }

    @Test
    public void addressBookDeletesAnAddressFromItsSwipeMenu() {
        for (String name : new String[]{"Old wallet", "Spare wallet"}) { // saved before (set up on the server)
            call("wallet/address/add", token(), "currency_mark", "USDT", "address_type", "TRC20", "address", "TXyz" + name.replace(" ", "") + "00000000000000000000", "name", name);
        }
        FragmentActivity book = addressBook();
        View row = row(shown(book, "Old wallet"));
        swipeLeft(row);
        tap(book, word(R.string.Common_Delete));
        tap(book, word(R.string.App_Common_Confirm)); // the dialog's question
        await(() -> find(book, "Old wallet") == null);
        shown(book, "Spare wallet");
    }

    @Test
    public void addressBookKeepsADeletedAddressGoneAcrossItsTabs() {
        for (String name : new String[]{"Old wallet", "Spare wallet"}) { // saved before (set up on the server)
            call("wallet/address/add", token(), "currency_mark", "USDT", "address_type", "TRC20", "address", "TXyz" + name.replace(" ", "") + "00000000000000000000", "name", name);
        }
        FragmentActivity book = addressBook();
        swipeLeft(row(shown(book, "Old wallet")));
        tap(book, word(R.string.Common_Delete));
        tap(book, word(R.string.App_Common_Confirm));
        await(() -> find(book, "Old wallet") == null);
        // the Universal tab and back to Standard: the deleted address does not come back
        tap(book, word(R.string.Universal));
        tap(book, word(R.string.dw_standard));
        shown(book, "Spare wallet");
        assertNull(find(book, "Old wallet"));
    }

    // ---- helpers ----

    /** The withdraw form of USDT on TRC20, its "Address book": the network's saved addresses. */
    static FragmentActivity addressBook() {
        FragmentActivity form = withdrawForm("USDT", word(R.string.on_chain_withdraw));
        tap(form, "TRC20(TRC20)");
        tap(form, word(R.string.address_book));
        return follow();
    }

    /** A finger drawn leftwards across the row, as on a touch screen. */
    static void swipeLeft(View row) {
        View list = (View) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        long start = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, row.getWidth() - 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 30, android.view.MotionEvent.ACTION_MOVE, row.getWidth() - 20 - i * row.getWidth() / 15f, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 330, android.view.MotionEvent.ACTION_UP, row.getWidth() - 20 - 10 * row.getWidth() / 15f, y, 0));
        for (int i = 0; i < 10; i++) {
            idleFor(100);
            frame(list);
        }
    }

    /** Balance detail, the USDT row, its Transfer: the transfer screen. */
    static FragmentActivity transferScreen() {
        tap(coinScreen(), word(R.string.App_CoinDetailOtc_Transfer));
        return follow();
    }

    /** Balance detail, the USDT row: the coin's screen. */
    static FragmentActivity coinScreen() {
        tap(assetsTab(), "Balance detail");
        FragmentActivity detail = follow();
        tap(detail, "USDT(Tether)");
        return follow();
    }

    /** The identity review passes (a person's decision on the server) and the app reloads the user, as its account page does. */
    static void verified() {
        server.accounts.passReview(account);
        UserData user = new Gson().fromJson(call("user/info", token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
    }

    /** The text that stands before this view in its line (a count before the total it counts, an address before its Copy). */
    static String before(View view) {
        ViewGroup line = (ViewGroup) view.getParent();
        return ((TextView) line.getChildAt(line.indexOfChild(view) - 1)).getText().toString();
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

    /** Whether the view stands lower on the screen than the other. */
    static boolean below(View view, View other) {
        int[] a = new int[2], b = new int[2];
        view.getLocationOnScreen(a);
        other.getLocationOnScreen(b);
        return a[1] > b[1];
    }

    /** Assets tab, Withdraw, the coin, then the channel (on-chain or internal) in its dialog: the withdraw form. */
    static FragmentActivity withdrawForm(String coin, String channel) {
        tap(assetsTab(), "Withdraw");
        FragmentActivity list = follow();
        tap(list, coin);
        tap(list, channel);
        return follow();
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

    static String token() {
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

    /** The main screen from the launcher, its Assets tab tapped. */
    static FragmentActivity assetsTab() {
        FragmentActivity main = launch();
        tap(((View) main.findViewById(R.id.iv_home_5).getParent()));
        return main;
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
            FragmentActivity next = (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) context = ((android.content.ContextWrapper) context).getBaseContext();
        return activity == null || !(context instanceof Activity) || context == activity;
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

    /** Types again into the shown field that holds this text. */
    static void retype(Activity activity, String old, String text) {
        EditText field = (EditText) shown(activity, old);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Types again into the field with this id (its hint is gone once it holds text). */
    static void retype(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertTrue(reachable(field));
        field.requestFocus();
        field.setText(text);
        idle();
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

}
