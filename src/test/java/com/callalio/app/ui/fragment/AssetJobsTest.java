package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.ChatActivity;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.R;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.fragment.coin.DeductionFragment;
import com.callalio.app.ui.fragment.coin.TradeFeeContainerFragment;
import com.callalio.app.ui.vm.coin.FeeDeductionViewModel;
import com.callalio.bz_trade.view.fragment.HisSubmitFragment;
import com.callalio.bz_trade.view.fragment.SubmitFragment;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.fragment.draw.DrawListFragment;
import com.callalio.app.ui.fragment.draw.DrawSuccessFragment;
import com.callalio.app.ui.fragment.draw.AddAddressFragment;
import com.callalio.app.ui.fragment.draw.SelectAddressListFragment;
import com.callalio.app.ui.fragment.otc.AdDetailFragment;
import com.callalio.app.ui.fragment.otc.CreditCardFragment;
import com.callalio.app.ui.fragment.otc.EpayFragment;
import com.callalio.app.ui.fragment.otc.EpayTransferFragment;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.AdListFragment;
import com.callalio.app.ui.fragment.otc.AddAdFragment;
import com.callalio.app.ui.fragment.otc.AddContactFragment;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.fragment.otc.PlaceAdFragment;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.fragment.user.SetShopFragment;
import com.callalio.app.ui.fragment.otc.AppealFragment;
import com.callalio.app.ui.fragment.otc.OrderDealFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.OtcListFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.coin.DrawViewModel;

import app.evrerix.EditPaymentMethodViewModel;
import app.evrerix.PayMethodViewModel;
import app.otc.AdListViewModel;
import app.otc.MerchantApplyViewModel;
import app.otc.MerchantApplyViewModel3;
import app.otc.OtcAppealViewModel;
import app.otc.OtcFinanceLogViewModel;
import app.otc.PublishAdViewModel;
import app.viewmodel.MerchantNameViewModel;
import app.otc.OtcOrderDetailViewModel;
import app.otc.OtcOrderDetailViewModel3;
import app.otc.OtcPlaceOrderViewModel;
import app.otc.EpayTransferViewModel;
import app.otc.OtcViewModel;
import app.otc.ThirdPaymentViewModel;
import app.otc.TransferViewModel;
import app.withdraw.BindAddressViewModel;
import app.withdraw.WithdrawAddressViewModel2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.resource.LangManager;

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

import me.goldze.mvvmhabit.base.BaseFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * The assets area against the backend stand-in (server.ExchangeServer): the Assets tab and the
 * screens its menu opens, deposits, withdrawals, the address book and transfers between accounts.
 * Each test signs a new account in; the stand-in opens it with 10000 USDT, 0.5 BTC and 5 ETH.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void signIn() throws Exception {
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

    // ---- job 1: the Assets tab ----

    @Test
    public void assetsTabShowsTheTotalAndTheCoinsHeld() {
        FragmentActivity main = assetsTab();
        AssetFragment assets = fragment(main, AssetFragment.class);
        HoldFragment hold = fragment(main, HoldFragment.class);
        await(() -> hold.viewModel.coinList.size() == 3);
        assertEquals("[USDT, BTC, ETH]", marks(hold.viewModel.coinList));
        await(() -> String.valueOf(assets.viewModel.assetKey.get()).matches("≈ .* [1-9][0-9,.]*") && "Position 3".equals(text(assets.getView(), "Position")));
        assertTrue(assets.viewModel.assetKey.get(), assets.viewModel.assetKey.get().matches("≈ .* [1-9][0-9,.]*"));
        assertEquals("Position 3", text(assets.getView(), "Position"));
    }

    @Test
    public void balanceDetailListsEveryCoinHidesZeroBalancesAndOpensACoin() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Balance detail"));
        FragmentActivity detailScreen = follow();
        AssetDetailFragment detail = fragment(detailScreen, AssetDetailFragment.class);
        await(() -> detail.viewModel.visibleCoins.size() == 5);
        assertTrue(click(detailScreen, "Hide zero asset"));
        assertEquals("[USDT, BTC, ETH]", marks(detail.viewModel.visibleCoins));
        detail.viewModel.openCoinDetail(1);
        idle();
        FragmentActivity coinScreen = follow();
        CoinAssetFragment coin = fragment(coinScreen, CoinAssetFragment.class);
        assertEquals("BTC", ((AssetData.Coin) coin.getArguments().getSerializable("bundle_coin")).getCurrency_mark());
        await(() -> findText(coinScreen.getWindow().getDecorView(), "0.5") != null);
        assertNotNull(findText(coinScreen.getWindow().getDecorView(), "0.5"));
    }

    @Test
    public void fundLogListsTheDepositsAndFiltersThemByCoin() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Financial log"));
        FragmentActivity logScreen = follow();
        LogFragment log = fragment(logScreen, LogFragment.class);
        await(() -> log.viewModel.logItems.size() == 3);
        int btc = 0;
        while (!"BTC".equals(log.viewModel.coinList.get(btc).getCurrency_mark())) btc++;
        log.viewModel.selectCoin(btc);
        await(() -> log.viewModel.logItems.size() == 1);
        assertEquals("BTC", log.viewModel.logItems.get(0).getMark());
        assertEquals("+0.5", log.viewModel.logItems.get(0).getNumStr());
    }

    @Test
    public void assetsTabListsTheOpenOrdersAndTheFilledOnes() {
        // a limit buy of BTC far under the market stays open; a market buy of ETH fills at once
        call("deal", token(), "base_id", "1", "currency_id", "2", "side", "buy", "price", "1000", "num", "0.01");
        call("deal", token(), "base_id", "1", "currency_id", "3", "side", "buy", "price", "0", "num", "1");
        FragmentActivity main = assetsTab();
        SubmitFragment open = fragment(main, SubmitFragment.class);
        HisSubmitFragment done = fragment(main, HisSubmitFragment.class);
        open.viewModel.refreshCommand.execute();
        await(() -> open.viewModel.orderList.size() == 1);
        assertEquals("BTC/USDT", open.viewModel.orderList.get(0).getTradepair());
        done.viewModel.refreshCommand.execute();
        await(() -> done.viewModel.orders.size() == 1);
        assertEquals("ETH/USDT", done.viewModel.orders.get(0).getTradepair());
    }

    @Test
    public void myOrdersFromTheAccountPageFilterTheMarginOrders() {
        call("margin/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "500");
        call("deal", token(), "base_id", "1", "currency_id", "3", "side", "buy", "price", "0", "num", "0.1", "kind", "margin");
        call("deal", token(), "base_id", "1", "currency_id", "2", "side", "buy", "price", "0", "num", "0.01");
        // the account page's "My orders"
        FragmentActivity account = container(com.callalio.app.ui.fragment.main.MineFragment.class);
        fragment(account, com.callalio.app.ui.fragment.main.MineFragment.class).viewModel.myOrdersCommand.execute();
        FragmentActivity screen = follow();
        com.callalio.app.ui.fragment.user.MyOrderFragment orders = fragment(screen, com.callalio.app.ui.fragment.user.MyOrderFragment.class);
        HisSubmitFragment done = fragment(screen, HisSubmitFragment.class);
        await(() -> done.viewModel.orders.size() == 2);
        orders.viewModel.selectSpotType(2); // the type list's "Margin exchange"
        await(() -> done.viewModel.orders.size() == 1);
        assertEquals("ETH/USDT", done.viewModel.orders.get(0).getTradepair());
        assertEquals("Margin exchange", done.viewModel.marketLabel.get());
    }

    @Test
    public void feeScheduleShowsTheLevelAndLockedDftRaisesIt() {
        // as the account page's fee entry opens it
        FragmentActivity screen = container(TradeFeeContainerFragment.class);
        FeeDeductionViewModel fees = fragment(screen, DeductionFragment.class).viewModel;
        await(() -> "Normal user".equals(fees.vipLevelText.get()));
        assertEquals("0.1%", fees.makerFeeText.get());
        fees.lockDft(1000); // no DFT yet: refused, the level stays
        idle();
        await(() -> "Normal user".equals(fees.vipLevelText.get()));
        call("deal", token(), "base_id", "1", "currency_id", "5", "side", "buy", "price", "0", "num", "1000");
        fees.lockDft(1000);
        await(() -> "VIP 1".equals(fees.vipLevelText.get()));
        assertEquals("0.09%", fees.makerFeeText.get());
        assertEquals("0", call("withdraw/currency/detail", token(), "currency_mark", "DFT").getAsJsonObject().get("num").getAsString());
    }

    @Test
    public void convertTurnsTheCoinsTakenOffTradingIntoUsdt() {
        call("deal", token(), "base_id", "1", "currency_id", "4", "side", "buy", "price", "0", "num", "2");
        call("deal", token(), "base_id", "1", "currency_id", "5", "side", "buy", "price", "0", "num", "100");
        server.assets.delist("SOL");
        server.assets.delist("DFT");
        // the screen has no menu entry: a link the app is sent opens it by name
        com.callalio.app.Utils.UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=balance.BalanceConvertFragment");
        FragmentActivity screen = follow();
        app.asset2.CurrencyConvertViewModel convert = fragment(screen, com.callalio.app.ui.fragment.balance.BalanceConvertFragment.class).viewModel;
        await(() -> convert.currencies.size() == 2);
        assertEquals("SOL", convert.currencies.get(0).getCurrency_mark());
        assertEquals("100", convert.currencies.get(1).getNum());
        double value = Double.parseDouble(convert.currencies.get(0).getUsdt_estimation()) + Double.parseDouble(convert.currencies.get(1).getUsdt_estimation());
        android.widget.CheckBox all = selectAll(screen.getWindow().getDecorView());
        ViewGroup bar = (ViewGroup) all.getParent();
        all.performClick();
        idle();
        await(() -> "2".equals(((TextView) bar.getChildAt(bar.indexOfChild(all) + 1)).getText().toString())
                && (value + " USDT").equals(((TextView) bar.getChildAt(bar.indexOfChild(all) + 2)).getText().toString()));
        assertEquals("2", ((TextView) bar.getChildAt(bar.indexOfChild(all) + 1)).getText().toString());
        assertEquals(value + " USDT", ((TextView) bar.getChildAt(bar.indexOfChild(all) + 2)).getText().toString());
        double usdt = Double.parseDouble(spotAvailable("USDT"));
        assertTrue(click(screen, "Convert"));
        await(() -> screen.isFinishing() && findText(screen.getWindow().getDecorView(), "Redeem successfully") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "Redeem successfully")); // the app's message bar
        assertEquals("0", spotAvailable("SOL"));
        assertEquals(usdt + value, Double.parseDouble(spotAvailable("USDT")), value / 100); // at the price when converted
    }

    /** The convert screen's select-all box (the rows' boxes have an id). */
    private static android.widget.CheckBox selectAll(View view) {
        if (view instanceof android.widget.CheckBox && view.getId() == View.NO_ID) return (android.widget.CheckBox) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.CheckBox found = selectAll(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // ---- job 2: deposit ----

    @Test
    public void depositShowsTheChainsAddressAndQrAndTheHistoryListsTheDeposits() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Deposit"));
        FragmentActivity coinScreen = follow();
        CoinFragment coins = fragment(coinScreen, CoinFragment.class);
        await(() -> !coins.viewModel.coinList.isEmpty());
        int usdt = 0;
        while (!"USDT".equals(coins.viewModel.coinList.get(usdt).getCurrency_mark())) usdt++;
        coins.viewModel.onCoinClick(coinScreen, usdt);
        await(() -> shownInDialog(RecyclerView.class) != null);
        // the chain picker lists the coin's two networks, TRC20 and ERC20
        RecyclerView chains = shownInDialog(RecyclerView.class);
        await(() -> chains.getAdapter() != null && chains.getAdapter().getItemCount() == 2);
        assertEquals(2, chains.getAdapter().getItemCount());
        assertTrue(row(chains, 1).performClick());
        idle();
        FragmentActivity addressScreen = follow();
        AddressFragment address = fragment(addressScreen, AddressFragment.class);
        await(() -> address.viewModel.qrCode.get() != null);
        String shown = address.viewModel.czUrl.get();
        assertTrue(shown, shown.startsWith("0x"));
        await(() -> findText(addressScreen.getWindow().getDecorView(), shown) != null);
        assertNotNull(findText(addressScreen.getWindow().getDecorView(), shown));
        // the same address next time
        JsonElement again = call("deposit/get_deposit_address", token(), "currency_mark", "USDT", "label", "ERC20");
        assertEquals(shown, again.getAsJsonObject().get("cz_url").getAsString());

        address.viewModel.historyCommand.execute();
        idle();
        FragmentActivity historyScreen = follow();
        DebitFragment history = fragment(historyScreen, DebitFragment.class);
        await(() -> history.viewModel.records.size() == 1);
        assertEquals("10000", history.viewModel.records.get(0).getNum());
        history.viewModel.currencyMark = "";
        history.viewModel.switchTab(1);
        await(() -> history.viewModel.records.size() == 3);
    }

    // ---- job 3: withdraw ----

    @Test
    public void withdrawChecksTheMinimumAndBalanceThenSendsAfterTheCode() {
        FragmentActivity drawScreen = withdrawScreen("USDT", R.id.tv_normal);
        DrawFragment draw = fragment(drawScreen, DrawFragment.class);
        DrawViewModel vm = draw.viewModel;
        await(() -> vm.drawData != null);
        assertEquals("1", vm.drawData.getFee());
        vm.address.set("TXyzWithdrawDestination00000000001");
        // under the network's minimum (10 on TRC20), then past the balance: the screen's own messages
        vm.amount.set("5");
        vm.submitCommand.execute();
        assertTrue(vm.amountError.get());
        assertEquals(LangManager.getFormattedString(R.string.App_WithdrawDetail_NotEnoughAmountInfo, "10", "USDT"), vm.amountErrorText.get());
        vm.amount.set("10000");
        vm.submitCommand.execute();
        assertEquals(vm.insufficientBalanceText, vm.amountErrorText.get());

        vm.amount.set("100");
        vm.submitCommand.execute();
        idle();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick()); // the warning
        idle();
        vm.sendOtpCommand.execute();
        String uid = app.storage.SpUtils.getDefault().getString("sp_account");
        await(() -> server.assets.withdrawCode(uid) != null);
        // a wrong code is refused and marked on its field
        vm.otpCode.set("000000".equals(server.assets.withdrawCode(uid)) ? "111111" : "000000");
        vm.googleCode.set("123456");
        vm.verifyCommand.execute();
        await(() -> vm.otpError.get());
        vm.otpCode.set(server.assets.withdrawCode(uid));
        vm.verifyCommand.execute();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DrawSuccessFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));
        // 100 and the fee of 1 left the available balance; the history lists the withdrawal
        JsonElement usdt = call("withdraw/currency/detail", token(), "currency_mark", "USDT");
        assertEquals("9899", usdt.getAsJsonObject().get("num").getAsString());
        JsonElement history = call("history/v1/list", token(), "currency_mark", "USDT");
        assertEquals(1, history.getAsJsonObject().getAsJsonArray("withdraw_history").size());
    }

    @Test
    public void transferByUidMovesTheAmountToTheOtherAccountAfterTheVerificationStep() {
        JsonElement other = call("login", null, "account", "receiver" + accounts + "@mail.example", "pwd", "secret2");
        String otherUid = other.getAsJsonObject().get("show_uid").getAsString();
        String otherToken = other.getAsJsonObject().get("access_token").getAsString();
        FragmentActivity drawScreen = withdrawScreen("USDT", R.id.tv_internal);
        DrawViewModel vm = fragment(drawScreen, DrawFragment.class).viewModel;
        assertEquals(1, vm.withdrawTab.get());
        await(() -> vm.drawData != null);
        vm.address.set(otherUid);
        vm.amount.set("250");
        vm.submitCommand.execute();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VerificationActivity verify = (VerificationActivity) follow();
        verify.viewModel.expandCommand.execute(); // sends the code
        String uid = app.storage.SpUtils.getDefault().getString("sp_account");
        await(() -> server.assets.withdrawCode(uid) != null);
        verify.viewModel.codeField.set(server.assets.withdrawCode(uid));
        verify.viewModel.verifyCode.set("123456");
        verify.viewModel.sendCommand.execute();
        await(() -> server.assets.withdrawCode(uid) == null);
        assertEquals("9750", call("withdraw/currency/detail", token(), "currency_mark", "USDT").getAsJsonObject().get("num").getAsString());
        assertEquals("10250", call("withdraw/currency/detail", otherToken, "currency_mark", "USDT").getAsJsonObject().get("num").getAsString());
        JsonElement received = call("history/v1/list", otherToken, "currency_mark", "USDT");
        assertEquals(2, received.getAsJsonObject().getAsJsonArray("deposit_history").size());
    }

    @Test
    public void addressBookSavesTwoAddressesOneIsPickedForTheWithdrawalAndOneDeleted() {
        FragmentActivity drawScreen = withdrawScreen("USDT", R.id.tv_normal);
        DrawViewModel draw = fragment(drawScreen, DrawFragment.class).viewModel;
        await(() -> draw.drawData != null && "TRC20".equals(draw.addressType.get()));
        String[][] saved = {{"TSavedAddressNumberOne000000000001", "cold wallet"}, {"TSavedAddressNumberTwo000000000002", "friend"}};
        for (int i = 0; i < saved.length; i++) {
            String[] address = saved[i];
            addressBook(draw, i).onAddClick.execute();
            idle();
            FragmentActivity addScreen = follow();
            BindAddressViewModel add = fragment(addScreen, AddAddressFragment.class).viewModel;
            add.addressInput.set(address[0]);
            add.tagInput.set(address[1]);
            add.checkCommand.execute();
            idle();
            VerificationActivity verify = (VerificationActivity) follow();
            verify.viewModel.expandCommand.execute();
            String uid = app.storage.SpUtils.getDefault().getString("sp_account");
            await(() -> server.assets.withdrawCode(uid) != null);
            verify.viewModel.codeField.set(server.assets.withdrawCode(uid));
            verify.viewModel.verifyCode.set("123456");
            verify.viewModel.sendCommand.execute();
            await(verify::isFinishing);
        }
        WithdrawAddressViewModel2 book = addressBook(draw, 2);
        int friend = "friend".equals(book.visibleAddresses.get(0).getName()) ? 0 : 1;
        book.removeAddress(friend); // picks it for the withdrawal
        idle();
        await(() -> saved[1][0].equals(draw.address.get()));
        assertEquals(saved[1][0], draw.address.get());
        assertEquals(book.allAddresses.get(friend).getId(), draw.addressId);

        WithdrawAddressViewModel2 again = addressBook(draw, 2);
        again.deleteAddress(1 - friend);
        await(() -> again.visibleAddresses.size() == 1);
        assertEquals(1, call("address/v2/list", token(), "currency_mark", "USDT", "address_type", "TRC20").getAsJsonObject().getAsJsonArray("list").size());
    }

    /** The withdraw screen's address book (SelectAddressListFragment), loaded. */
    private static WithdrawAddressViewModel2 addressBook(DrawViewModel draw, int saved) {
        draw.selectAddress();
        idle();
        WithdrawAddressViewModel2 book = fragment(follow(), SelectAddressListFragment.class).viewModel;
        await(() -> book.allAddresses.size() == saved);
        return book;
    }

    /** Assets tab, Withdraw, the coin, then the channel (on-chain R.id.tv_normal or UID R.id.tv_internal). */
    private static FragmentActivity withdrawScreen(String coin, int channel) {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Withdraw"));
        FragmentActivity listScreen = follow();
        DrawListFragment list = fragment(listScreen, DrawListFragment.class);
        await(() -> !list.viewModel.coinList.isEmpty());
        int i = 0;
        while (!coin.equals(list.viewModel.coinList.get(i).getCurrency_mark())) i++;
        list.viewModel.onAllCoinClick(listScreen, i);
        idle();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(channel) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(channel).performClick());
        idle();
        return follow();
    }

    // ---- job 4: transfer between accounts ----

    @Test
    public void transferMovesFundsToTheFuturesAccountAndBack() {
        // the coin's transfer starts from spot; picking futures on the "from" side turns the
        // direction round (futures to spot), and the swap button turns it back
        TransferViewModel out = transferScreen();
        pickFrom(out, out.futuresAccountName);
        assertEquals(2, out.transferType.get());
        out.swapAccountsCommand.execute();
        idle();
        assertEquals(out.futuresAccountName, out.toAccount.get());
        await(() -> shows(out.fromBalanceText.get(), "10000"));
        out.amount.set("300");
        out.confirmCommand.execute();
        await(() -> "1300".equals(contractFree()));
        assertEquals("9700", spotAvailable("USDT"));

        TransferViewModel back = transferScreen();
        pickFrom(back, back.futuresAccountName);
        assertEquals(back.spotAccountName, back.toAccount.get());
        await(() -> shows(back.fromBalanceText.get(), "1300"));
        back.amount.set("100");
        back.confirmCommand.execute();
        await(() -> "1200".equals(contractFree()));
        assertEquals("9800", spotAvailable("USDT"));
    }

    /** An "Available: N" text that shows this amount. */
    private static boolean shows(String text, String amount) {
        String shown = text == null ? "" : text.replaceAll("[^0-9.]", "");
        return !shown.isEmpty() && new java.math.BigDecimal(shown).compareTo(new java.math.BigDecimal(amount)) == 0;
    }

    /** The account picker of the "from" side, and a pick in it. */
    private static void pickFrom(TransferViewModel transfer, String account) {
        transfer.selectFromCommand.execute();
        idle();
        await(() -> shownInDialog(RecyclerView.class) != null);
        assertTrue(row(shownInDialog(RecyclerView.class), transfer.fromAccountsList.indexOf(account)).performClick());
        idle();
    }

    // ---- job 5: OTC ----

    @Test
    public void otcMarketListsTheMerchantsAdsBestPriceFirstAndAsksForIdentityFirst() {
        String merchant = merchantWithTwoSellAds();
        FragmentActivity screen = container(OtcFragment.class);
        OtcViewModel market = fragment(screen, OtcListFragment.class).viewModel;
        await(() -> adsOf(market, merchant).size() == 2);
        assertEquals(1.01, adsOf(market, merchant).get(0).getReal_price(), 0);
        assertEquals(1.02, adsOf(market, merchant).get(1).getReal_price(), 0);
        market.onItemClick(screen, market.depthList.indexOf(adsOf(market, merchant).get(0))); // no identity verified yet
        idle();
        assertEquals(AuthIdentityFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));
    }

    @Test
    public void identityGatedStepsOpenOnceTheReviewHasPassed() {
        String merchant = merchantWithTwoSellAds();
        call("otc/add_payment", token(), "pay_type", "1", "holder_name", "Asset Tester", "collect_info", "6222000011112222");
        verified();
        // the ad's tap now opens its order form
        FragmentActivity screen = container(OtcFragment.class);
        OtcViewModel market = fragment(screen, OtcListFragment.class).viewModel;
        await(() -> adsOf(market, merchant).size() == 2);
        market.onItemClick(screen, market.depthList.indexOf(adsOf(market, merchant).get(0)));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(fragment(follow(), AdDetailFragment.class).viewModel);
        // the payment methods list the card
        PayMethodViewModel methods = fragment(container(BankFragment.class), BankFragment.class).viewModel;
        await(() -> methods.bankList.size() == 1);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the bank-transfer buy shows its limits and the default card
        app.evrerix.BuyDfcViewModel buy = fragment(container(BuyFragment.class), BuyFragment.class).viewModel;
        await(() -> buy.hasBanks.get());
        assertTrue(buy.amountLimitText.get(), buy.amountLimitText.get().contains("50000"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The identity review passes and the app reloads the user, as the account page does. */
    private static void verified() {
        server.accounts.passReview(account);
        UserData user = new Gson().fromJson(call("user/info", token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
    }

    @Test
    public void otcOrderFromAnAdOpensItsChatIsPaidAndReleasedIntoTheOtcAccount() {
        String merchant = merchantWithTwoSellAds();
        OtcOrderDetailViewModel3 detail = orderFromTheBestAd(merchant, "100");
        assertEquals(0, detail.statusCode.get()); // waiting for payment
        detail.createImGroup(); // the chat with the merchant
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        detail.secondaryCommand.execute(); // the payment step
        idle();
        OtcOrderDetailViewModel deal = fragment(follow(), OrderDealFragment.class).viewModel;
        deal.confirmPayment(deal.getApplication());
        String no = detail.orderInfo.getOrder_no();
        await(() -> orderStatus(token(), no) == 2);
        call("otc/order/receipt", merchant, "order_no", no); // the merchant's release
        assertEquals(1, orderStatus(token(), no));
        assertEquals("100", call("otc/assets/balance", token(), "currency_mark", "USDT").getAsJsonObject().get("otc").getAsString());
        assertEquals(400, adLeft(merchant, 1.01), 0);
    }

    @Test
    public void otcOrderCanBeCancelledBeforePaymentAndAppealedAfter() {
        String merchant = merchantWithTwoSellAds();
        OtcOrderDetailViewModel3 first = orderFromTheBestAd(merchant, "50");
        first.actionCommand.execute(); // cancel
        idle();
        OtcOrderDetailViewModel cancel = fragment(follow(), OrderDealFragment.class).viewModel;
        cancel.cancelOrder(cancel.getApplication());
        await(() -> orderStatus(token(), first.orderInfo.getOrder_no()) == 3);
        assertEquals(500, adLeft(merchant, 1.01), 0); // back on the ad

        OtcOrderDetailViewModel3 second = orderFromTheBestAd(merchant, "20");
        call("otc/order/payment", token(), "order_no", second.orderInfo.getOrder_no(), "pay_type", "1");
        second.orderInfo.setOrder_status(2);
        second.appealCommand.execute();
        idle();
        OtcAppealViewModel appeal = fragment(follow(), AppealFragment.class).viewModel;
        appeal.appealReason.set("paid, not released");
        appeal.submitAppeal();
        await(() -> call("otc/order/info", token(), "order_no", second.orderInfo.getOrder_no()).getAsJsonObject().get("is_appeal").getAsInt() == 1);
    }

    @Test
    public void merchantAddsACardAppliesPublishesAnAdNamesItsShopAndSeesItInTheOtcLog() {
        // OTC funds for the security deposit (moving funds into OTC from the app needs 2FA)
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "1500");
        // a bank card, from the payment methods screen; its list is shown only after the identity
        // check, which sends this account to the warning page
        FragmentActivity banks = container(BankFragment.class);
        PayMethodViewModel methods = fragment(banks, BankFragment.class).viewModel;
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WarnFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));
        methods.goAddBank(new BankData()); // the screen's add button
        idle();
        EditPaymentMethodViewModel card = fragment(follow(), AddBankFragment.class).viewModel;
        card.payType.set(0);
        card.holderName.set("Asset Tester");
        card.holdName.set("Asset Tester");
        card.bankName.set("First Bank");
        card.cardNo.set("6222000011112222");
        card.cardNoConfirm.set("6222000011112222");
        card.submitCommand.execute();
        await(() -> call("otc/get_pay_methods", token()).getAsJsonObject().getAsJsonArray("bank_list").size() == 1);

        // the application: a contact, then the deposit is frozen and the account is a merchant
        FragmentActivity applyScreen = container(MerchantApplyFragment.class);
        MerchantApplyViewModel3 apply = fragment(applyScreen, MerchantApplyFragment.class).viewModel;
        await(() -> apply.merchantData != null);
        apply.submitCommand.execute(); // no contact yet: nothing sent
        idle();
        assertEquals("0", call("otc/merchant/info", token()).getAsJsonObject().get("business_type").getAsString());
        apply.addContactCommand.execute();
        idle();
        MerchantApplyViewModel contact = fragment(follow(), AddContactFragment.class).viewModel;
        contact.contactValue.set("@asset_tester");
        contact.submitApply();
        await(() -> !call("otc/merchant/info", token()).getAsJsonObject().get("telegram").getAsString().isEmpty());
        MerchantApplyViewModel3 retry = fragment(container(MerchantApplyFragment.class), MerchantApplyFragment.class).viewModel;
        await(() -> retry.merchantData != null && retry.merchantData.hasContact());
        retry.submitCommand.execute();
        await(() -> "2".equals(call("otc/merchant/info", token()).getAsJsonObject().get("business_type").getAsString()));

        // a sell ad from the publish screen, listed among my ads
        FragmentActivity adScreen = container(AddAdFragment.class);
        PublishAdViewModel publish = fragment(adScreen, PlaceAdFragment.class).viewModel;
        publish.priceValue.set("1.05");
        publish.amountValue.set("200");
        publish.minAmountText.set("20");
        publish.maxAmountText.set("210");
        publish.publishAd(adScreen);
        await(adScreen::isFinishing); // published: the screen closes on the answer
        AdListViewModel mine = fragment(container(AdFragment.class), AdListFragment.class).viewModel;
        await(() -> mine.ads.size() == 1);
        assertEquals(1.05, mine.ads.get(0).getPrice(), 0);

        // the shop name
        MerchantNameViewModel shop = fragment(container(SetShopFragment.class), SetShopFragment.class).viewModel;
        shop.nickInput.set("Asset Shop");
        View save = new View(RuntimeEnvironment.getApplication());
        save.setId(R.id.tv_eidt_comfirm);
        shop.clickCommand.execute(save);
        await(() -> "Asset Shop".equals(call("otc/personal_center/info", token()).getAsJsonObject().get("nick").getAsString()));

        // the OTC log: the transfer in and the deposit
        OtcFinanceLogViewModel log = fragment(container(OtcLogFragment.class), OtcLogFragment.class).viewModel;
        await(() -> log.transferItems.size() == 2);
    }

    // ---- job 6: fiat and cards ----

    @Test
    public void cardPurchaseReachesTheCheckoutBankTransferBuyNeedsIdentityAndEpaySendsOut() {
        // card purchase: a quote per channel for 200 USD of USDT, then the channel's checkout page
        FragmentActivity cards = container(CreditCardFragment.class);
        ThirdPaymentViewModel card = fragment(cards, CreditCardFragment.class).viewModel;
        await(() -> !card.payChannels.isEmpty());
        await(() -> card.quotes.size() == 2); // the screen's own quote for its default amount answered first
        card.fiatAmount.set("200");
        card.fetchQuote(false);
        // 2% fee at 1 USD a USDT: 196 (the screen first asked for its default amount of 100)
        await(() -> card.quotes.size() == 2 && card.quotes.get(0).getDigital_amount().startsWith("196") && card.selectedQuote != null);
        card.createPayment(cards);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(checkout.getExtras()), String.valueOf(checkout.getExtras()).contains("credit/checkout"));

        // bank-transfer buy of the fiat coin: open in service time, and only after the identity check,
        // which sends this account to the warning page
        container(BuyFragment.class);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WarnFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));

        // Epay: out of the OTC account to an Epay account (the two entries must match)
        call("otc/assets/transfer", token(), "currency_mark", "USDT", "from", "1", "to", "2", "num", "300");
        FragmentActivity epay = container(EpayTransferFragment.class);
        EpayTransferViewModel out = null;
        await(() -> epayOut(epay) != null);
        out = epayOut(epay);
        out.amount.set("120");
        out.account.set("me@epay.example");
        out.repeatAccount.set("me@epay.example");
        out.onSubmit(epay);
        await(() -> "180".equals(call("otc/assets/balance", token(), "currency_mark", "USDT").getAsJsonObject().get("otc").getAsString()));
    }

    @Test
    public void bankTransferBuyAsksForIdentityThenTheProtocolOnceAndPlacesTheOrderOnTheCard() {
        call("otc/add_payment", token(), "pay_type", "1", "holder_name", "Asset Tester", "collect_info", "6222000011112222");
        String route = "exchange://jump/splash?action=CoinFragment&currency_mark=DFC&recharge=1";
        com.callalio.app.Utils.UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), route);
        assertEquals(AuthIdentityFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));
        verified();
        com.callalio.app.Utils.UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), route);
        app.evrerix.DfcAgreementViewModel protocol = fragment(follow(), com.callalio.app.ui.fragment.pay.ProtocolFragment.class).viewModel;
        protocol.toggleAgreedCommand.execute();
        protocol.continueCommand.execute();
        idle();
        FragmentActivity buyScreen = follow();
        app.evrerix.BuyDfcViewModel buy = fragment(buyScreen, BuyFragment.class).viewModel;
        await(() -> buy.hasBanks.get());
        buy.amountInput.set("50"); // under the minimum: raised to it with the limits shown, nothing sent
        buy.placeOrderCommand.execute();
        assertEquals("100", buy.amountInput.get());
        idle();
        await(() -> findText(buyScreen.getWindow().getDecorView(), buy.amountLimitText.get()) != null);
        assertNotNull(findText(buyScreen.getWindow().getDecorView(), buy.amountLimitText.get())); // the app's message bar
        buy.amountInput.set("700");
        buy.placeOrderCommand.execute();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FragmentActivity guide = follow();
        assertEquals("6222000011112222", fragment(guide, com.callalio.app.ui.fragment.pay.GuideOneFragment.class).viewModel.cardNo.get());
        JsonElement order = call("dpusdt/list", token()).getAsJsonObject().getAsJsonArray("list").get(0);
        assertEquals(guide.getIntent().getStringExtra("bundle_order"), order.getAsJsonObject().get("order_no").getAsString());
        assertEquals("700", order.getAsJsonObject().get("pay_amount").getAsString());
        // agreed once: the route now opens the buy screen itself
        com.callalio.app.Utils.UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), route);
        assertEquals(BuyFragment.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("fragment"));
        // the sale: 100 USDT out of the spot account, paid to the card
        com.callalio.app.Utils.UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), route.replace("recharge=1", "recharge=0"));
        app.evrerix.SellWithdrawViewModel sell = fragment(follow(), com.callalio.app.ui.fragment.pay.SellFragment.class).viewModel;
        await(() -> sell.hasBanks.get());
        sell.amountInput.set("100");
        sell.submitWithdraw("");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("9900", spotAvailable("USDT"));
        assertEquals(com.callalio.app.ui.fragment.pay.GuideThreeFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));
    }

    /** The Epay screen's "transfer out" page. */
    private static EpayTransferViewModel epayOut(FragmentActivity screen) {
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof EpayFragment && ((EpayFragment) all.get(i)).viewModel != null
                    && ((EpayFragment) all.get(i)).viewModel.epayMode.get()) return ((EpayFragment) all.get(i)).viewModel;
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The merchant's ads the market shows, in its order. */
    private static List<DepthData.Bean> adsOf(OtcViewModel market, String merchant) {
        String uid = merchant.substring(0, merchant.indexOf('_')); // the stand-in's tokens start with the uid
        List<DepthData.Bean> ads = new ArrayList<>();
        for (DepthData.Bean ad : new ArrayList<>(market.depthList)) if (uid.equals(ad.getShow_uid())) ads.add(ad);
        return ads;
    }

    /** Another account sets up as a merchant through the stand-in: OTC funds, a bank card, the application, two sell ads of USDT. */
    private static String merchantWithTwoSellAds() {
        String merchant = call("login", null, "account", "merchant" + accounts + "@mail.example", "pwd", "secret3")
                .getAsJsonObject().get("access_token").getAsString();
        call("otc/assets/transfer", merchant, "currency_mark", "USDT", "from", "1", "to", "2", "num", "2000");
        call("otc/add_payment", merchant, "pay_type", "1", "holder_name", "Merchant", "collect_info", "DE00 1234 5678 9000");
        call("otc/merchant/apply", merchant);
        call("otc/ad/new", merchant, "currency_mark", "USDT", "trade_type", "sell", "price", "1.02", "num", "300", "order_min", "10", "order_max", "300");
        call("otc/ad/new", merchant, "currency_mark", "USDT", "trade_type", "sell", "price", "1.01", "num", "500", "order_min", "10", "order_max", "500");
        return merchant;
    }

    /** The OTC market, the best ad's order form (as a verified account's tap opens it), an order of num coins: its detail. */
    private static OtcOrderDetailViewModel3 orderFromTheBestAd(String merchant, String num) {
        verified();
        FragmentActivity screen = container(OtcFragment.class);
        OtcViewModel market = fragment(screen, OtcListFragment.class).viewModel;
        await(() -> adsOf(market, merchant).size() == 2);
        market.onItemClick(screen, market.depthList.indexOf(adsOf(market, merchant).get(0)));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FragmentActivity adScreen = follow();
        OtcPlaceOrderViewModel form = fragment(adScreen, AdDetailFragment.class).viewModel;
        form.amountValue.set(num);
        form.calculateMoney();
        form.placeOrder(adScreen);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OtcOrderDetailViewModel3 detail = fragment(follow(), OtcOrderDetailNewFragment.class).viewModel;
        await(() -> detail.orderInfo != null && detail.orderInfo.getPrice() != null);
        return detail;
    }

    private static int orderStatus(String token, String no) {
        return call("otc/order/info", token, "order_no", no).getAsJsonObject().get("order_status").getAsInt();
    }

    /** What is left to trade on the merchant's ad at this price. */
    private static double adLeft(String merchant, double price) {
        for (JsonElement ad : call("otc/ad/list", merchant, "type", "1").getAsJsonObject().getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("price").getAsDouble() == price) return ad.getAsJsonObject().get("num").getAsDouble();
        }
        throw new AssertionError("no ad at " + price);
    }

    /** Balance detail, the USDT row, its Transfer button. */
    private static TransferViewModel transferScreen() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Balance detail"));
        FragmentActivity detailScreen = follow();
        AssetDetailFragment detail = fragment(detailScreen, AssetDetailFragment.class);
        await(() -> detail.viewModel.visibleCoins.size() == 5);
        int usdt = 0;
        while (!"USDT".equals(detail.viewModel.visibleCoins.get(usdt).getCurrency_mark())) usdt++;
        detail.viewModel.openCoinDetail(usdt);
        idle();
        FragmentActivity coinScreen = follow();
        await(() -> findText(coinScreen.getWindow().getDecorView(), "Transfer") != null);
        assertTrue(click(coinScreen, "Transfer"));
        return fragment(follow(), TransferFragment.class).viewModel;
    }

    private static String spotAvailable(String coin) {
        return call("withdraw/currency/detail", token(), "currency_mark", coin).getAsJsonObject().get("num").getAsString();
    }

    private static String contractFree() {
        return call("contract/asset", token()).getAsJsonObject().getAsJsonArray("balance_list").get(0).getAsJsonObject().get("free").getAsString();
    }

    // ---- helpers ----

    private static String token() {
        return app.storage.SpUtils.getDefault().getString("sp_access_token");
    }

    /** A call to the stand-in as the app makes it; returns the envelope's data. */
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

    /** The main screen on its Assets tab. */
    private static FragmentActivity assetsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bundle_position", 4);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** A screen as the app's menus open it: the container with the "fragment" extra. */
    static FragmentActivity container(Class<? extends Fragment> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerBarActivity.class).putExtra("fragment", screen.getName());
        FragmentActivity activity = Robolectric.buildActivity(ContainerBarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the last action started. */
    @SuppressWarnings("unchecked")
    static FragmentActivity follow() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            FragmentActivity next = (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        await(() -> find(activity, type) != null);
        return find(activity, type);
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return (F) all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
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

    static String marks(List<AssetData.Coin> coins) {
        List<String> marks = new ArrayList<>();
        for (AssetData.Coin c : coins) marks.add(c.getCurrency_mark());
        return marks.toString();
    }

    /** Clicks the view that shows this text. */
    static boolean click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        boolean clicked = view.performClick();
        idle();
        return clicked;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the first shown TextView that starts with the prefix. */
    static String text(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = text(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) return (V) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of the type in a dialog that shows, the latest dialog first. */
    static <V extends View> V shownInDialog(Class<V> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            V found = dialogs.get(i).isShowing() ? first(dialogs.get(i).getWindow().getDecorView(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
