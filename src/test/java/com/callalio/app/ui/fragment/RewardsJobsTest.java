package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.token.TokenData;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ExchangeServer;
import server.RewardsDesk;

/**
 * The rewards area's jobs, each reached as the app reaches it (a route, a Mine-menu command's
 * container, a screen's command) against the backend stand-in: NFT holdings and transfer, red
 * packets sent and claimed by another user, boxes, the reward centre, experience funds, invite,
 * activities, lucky draw and vote.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsJobsTest {

    private static ExchangeServer server;
    private static final OkHttpClient HTTP = new OkHttpClient();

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

    // ---------------------------------------------------------------- NFT

    @Test
    public void nftRouteListsTheUsersNftsAndTransfersSpotCoinIntoTheNftWallet() throws Exception {
        login("nft@mail.example");
        FragmentActivity screen = route("nft.NFTBalanceFragment");
        Fragment nfts = child(screen, com.callalio.app.ui.fragment.nft.NFTListFragment.class);
        assertTrue(until(() -> adapter(nfts).getItemCount() == 2));
        Fragment coins = child(screen, com.callalio.app.ui.fragment.nft.CoinsListFragment.class);
        RecyclerView coinList = lists(coins.getView()).get(0);
        assertTrue(until(() -> coinList.getAdapter().getItemCount() == 2)); // USDT and ETH

        // the USDT row's transfer icon opens the transfer from spot into the NFT wallet
        clickChild(coinList, 0, com.callalio.app.R.id.iv_transfer);
        FragmentActivity transfer = follow();
        app.nft.vm.TransferViewModel model = vm(child(transfer, com.callalio.app.ui.fragment.nft.NFTTransferFragment.class));
        model.getAmount().set("250");
        model.getAccountSheetCommand().execute();
        assertTrue(until(transfer::isFinishing));
        assertEquals("250", balance("nft@mail.example", "gamefi", "USDT"));
        assertEquals("9750", balance("nft@mail.example", "spot", "USDT"));
    }

    @Test
    public void nftTransferPastTheBalanceIsRefusedWithItsMessage() throws Exception {
        login("nft2@mail.example");
        Intent intent = container(com.callalio.app.ui.fragment.nft.NFTTransferFragment.class)
                .putExtra("bundle_flag", false).putExtra("bundle_value", "ETH");
        FragmentActivity transfer = open(intent);
        app.nft.vm.TransferViewModel model = vm(child(transfer, com.callalio.app.ui.fragment.nft.NFTTransferFragment.class));
        model.getAmount().set("6");
        model.getAccountSheetCommand().execute();
        assertTrue(until(() -> shows(transfer, errorText("230001"))));
        assertEquals("5", balance("nft2@mail.example", "spot", "ETH"));
    }

    @Test
    public void signedOutNftRouteOpensTheLoginStep() {
        CommUtils.logout2();
        UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=nft.NFTBalanceFragment");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.callalio.app.ui.activity.login.LoginStepActivity.class.getName(), started.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- red packets

    @Test
    public void redPacketSentByOneUserIsClaimedByAnotherAndListedInBothHistories() throws Exception {
        sendPacket("alice@mail.example", "LUCKY8", "30", "3");
        assertEquals("9970", balance("alice@mail.example", "spot", "USDT"));

        // another user opens the claim page by its link, the code filled in from it
        openMineTab(login("bob@mail.example"));
        UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=red.RedNewFragment&block_type=LUCKY8");
        app.redpacket.RedPacketViewModel4 claim = child(follow(), com.callalio.app.ui.fragment.red.RedNewFragment.class).viewModel;
        assertEquals("LUCKY8", claim.redCode.get());
        claim.receiveCommand.execute();
        app.redpacket.RedPacketViewModel3 share = child(follow(), com.callalio.app.ui.fragment.red.RedReceiveDetailFragment.class).viewModel;
        assertTrue(until(() -> share.records.size() == 1));
        String got = share.records.get(0).getAmount();
        assertEquals(new java.math.BigDecimal("10000").add(new java.math.BigDecimal(got)).stripTrailingZeros().toPlainString(),
                balance("bob@mail.example", "spot", "USDT"));

        // the claimer's received packets and the sender's sent ones
        claim.historyCommand.execute();
        app.redpacket.RedPacketViewModel2 mine = child(follow(), com.callalio.app.ui.fragment.red.RedHistoryFragment.class).viewModel;
        assertTrue(until(() -> mine.receiveList.size() == 1));
        assertEquals(0, mine.sendList.size());
        login("alice@mail.example");
        FragmentActivity history = open(container(com.callalio.app.ui.fragment.red.MyPackageFragment.class));
        app.redpacket.RedPacketViewModel2 sent = child(history, com.callalio.app.ui.fragment.red.MyPackageFragment.class).viewModel;
        assertTrue(until(() -> sent.sendList.size() == 1));
        assertEquals("1", sent.sendList.get(0).getGain_num());

        // bob was new: alice's invite reward (newinvite/number), which the Assets tab's holdings page shows
        Intent assets = new Intent(RuntimeEnvironment.getApplication(), com.callalio.app.ui.activity.MainActivity.class).putExtra("bundle_position", 4);
        FragmentActivity main = Robolectric.buildActivity(com.callalio.app.ui.activity.MainActivity.class, assets).setup().get();
        app.asset.AssetViewModel holdings = child(main, HoldFragment.class).viewModel;
        assertTrue(until(() -> holdings.totalValue.get() == 0.001f));
    }

    @Test
    public void packetClaimedOutShowsFullyClaimedAndASecondClaimReopensTheOwnShare() throws Exception {
        sendPacket("carol@mail.example", "ONLY1", "5", "1");
        openMineTab(login("dave@mail.example"));
        FragmentActivity page = route("red.RedNewFragment");
        app.redpacket.RedPacketViewModel4 claim = child(page, com.callalio.app.ui.fragment.red.RedNewFragment.class).viewModel;
        claim.redCode.set("ONLY1");
        claim.receiveCommand.execute();
        follow(); // dave's share
        claim.receiveCommand.execute();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bundle_type", again.getStringExtra("bundle_type"));

        login("erin@mail.example");
        claim.receiveCommand.execute();
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        assertEquals("10000", balance("erin@mail.example", "spot", "USDT"));
    }

    @Test
    public void grantFormListsTheCoinsAndRefusesAnEmptyCodeWithItsMessage() throws Exception {
        login("frank@mail.example");
        FragmentActivity page = route("red.GrantFragment");
        app.redpacket.RedPacketViewModel form = child(page, com.callalio.app.ui.fragment.red.GrantFragment.class).viewModel;
        assertTrue(until(() -> form.currencyMarks.equals(java.util.Arrays.asList("USDT", "BTC", "ETH"))));
        form.amountField.set("1");
        form.quantityField.set("1");
        form.toggleSwitchCommand.execute();
        assertTrue(until(() -> shows(page, form.emptyAmountMessage)));
    }

    // ---------------------------------------------------------------- gift cards

    @Test
    public void giftCardRouteOpensOnTheOtcConfig() throws Exception {
        login("kate@mail.example");
        FragmentActivity page = route("gift.GiftCardFragment");
        otc.OtcViewModel cards = child(page, com.callalio.app.ui.fragment.gift.GiftCardFragment.class).viewModel;
        assertTrue(until(() -> cards.refreshFlag.get()));
        assertEquals(cards.otcCurrencyList.size(), ((app.databinding.TabPagerBindingBase) DataBindingUtil.getBinding(
                child(page, com.callalio.app.ui.fragment.gift.GiftCardFragment.class).getView())).tabLayout.getTabCount());
    }

    // ---------------------------------------------------------------- boxes

    @Test
    public void boxIsOpenedByLockingItsCoinTheLockIsListedAndASecondOpenIsRefused() throws Exception {
        login("gina@mail.example");
        // the Mine menu's box row opens the box screen in a container
        FragmentActivity boxes = open(container(com.callalio.app.ui.fragment.box.BoxFragment.class));
        com.callalio.app.ui.fragment.box.BoxListFragment now = boxTab(boxes, 1);
        assertTrue(until(() -> now.viewModel.boxList.size() == 2));
        RecyclerView list = lists(now.getView()).get(0);
        clickChild(list, 0, com.callalio.app.R.id.tv_receive);
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.callalio.app.ui.dialog.EllaTixDialog));
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        assertTrue(until(() -> "7".equals(balanceOf("gina@mail.example", "spot", "DFT"))));
        assertEquals("9900", balance("gina@mail.example", "spot", "USDT"));

        // the box screen's lock command lists the running lock
        child(boxes, com.callalio.app.ui.fragment.box.BoxFragment.class).viewModel.lockCommand.execute();
        FragmentActivity locks = follow();
        app.ellatix.LockListViewModel running = child(locks, com.callalio.app.ui.fragment.box.LockListFragment.class).viewModel;
        assertTrue(until(() -> running.lockList.size() == 1));
        assertEquals("100", new java.math.BigDecimal(running.lockList.get(0).getLocked_num()).stripTrailingZeros().toPlainString());

        // one box per user: the second open is refused with the limit message
        ShadowToast.reset();
        clickChild(list, 0, com.callalio.app.R.id.tv_receive);
        String limit = app.resource.LangManager.getFormattedString(com.callalio.app.R.string.App_EllaTixNow_EachUidLimitToast, "1", "DFT");
        assertTrue(until(() -> shows(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity(), limit)));
    }

    // ---------------------------------------------------------------- reward centre

    @Test
    public void rewardCentreClaimsTodaysTradeRewardThenLocksAndUnlocksDft() throws Exception {
        JsonObject session = login("hank@mail.example");
        post(session, "deal", "base_id", "1", "currency_id", "2", "side", "buy", "price", "0", "num", "0.01"); // 640 USDT of BTC
        // the Bonus route opens the reward centre
        FragmentActivity centre = route("BonusFragment");
        app.ui.rewards.RewardsViewModel rewards = child(centre, com.callalio.app.ui.fragment.bonus.RewardFragment.class).viewModel;
        assertTrue(until(() -> rewards.tradeButtonText.get().equals(app.resource.LangManager.getCrowdinString("App_EllaTixNow_Claim"))));
        rewards.claimCommand.execute();
        assertTrue(until(() -> rewards.tradeButtonText.get().equals(app.resource.LangManager.getCrowdinString("App_DftRewards_ButtonClaimed"))));
        // the claim pays 1% of the day's trading in DFT, the amount the claimed list shows
        java.math.BigDecimal reward = new java.math.BigDecimal(rewards.rewardList.get(0).getReward_num());
        assertTrue(reward.signum() > 0);
        assertEquals(0, reward.compareTo(new java.math.BigDecimal(balance("hank@mail.example", "spot", "DFT"))));

        // back in the reward centre, lock 10 of them, then unlocking 20 is refused: the insufficient-DFT notice
        app.ui.rewards.RewardsViewModel again = child(route("BonusFragment"), com.callalio.app.ui.fragment.bonus.RewardFragment.class).viewModel;
        assertTrue(until(() -> again.tradeButtonText.get().equals(app.resource.LangManager.getCrowdinString("App_DftRewards_ButtonClaimed"))));
        again.toggleRuleCommand.execute();
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof dialog.AmountInputDialog));
        dialog.AmountInputDialog lock = (dialog.AmountInputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        lock.amountInput.setText("10");
        assertTrue(lock.findViewById(com.callalio.app.R.id.tv_confirm).performClick());
        String left = reward.subtract(java.math.BigDecimal.TEN).stripTrailingZeros().toPlainString();
        assertTrue(until(() -> left.equals(balanceOf("hank@mail.example", "spot", "DFT"))));
        assertTrue(until(() -> again.myLockAmount.get().contains("10")));
        boolean before = again.insufficientFlag.get();
        again.toggleDetailCommand.execute();
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != lock));
        dialog.AmountInputDialog unlock = (dialog.AmountInputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        unlock.amountInput.setText("20");
        assertTrue(unlock.findViewById(com.callalio.app.R.id.tv_confirm).performClick());
        assertTrue(until(() -> again.insufficientFlag.get() != before));
        assertEquals(left, balance("hank@mail.example", "spot", "DFT"));

        // the DFT history lists the day's claim
        Intent history = container(com.callalio.app.ui.fragment.bonus.DftHisFragment.class)
                .putExtra("bundle_flag", true).putExtra("bundle_value", "");
        app.asset.MiningHistoryViewModel days = child(open(history), com.callalio.app.ui.fragment.bonus.DftHisFragment.class).viewModel;
        assertTrue(until(() -> days.fbList.size() == 1));
    }

    @Test
    public void discountRouteOpensOnAnEmptyList() {
        // nothing fills the list (the screen makes no request): it shows the empty view
        FragmentActivity page = route("DiscountFragment");
        assertTrue(until(() -> shows(page, app.resource.LangManager.getString2(com.callalio.app.R.string.App_EllaTix_EmptyList))));
    }

    // ---------------------------------------------------------------- experience funds and activities

    @Test
    public void experienceActivitiesGainABonusApplyToAnotherAndListTheBonus() throws Exception {
        login("ivy@mail.example");
        // the Mine tab's experience row opens the experience screen in a container
        FragmentActivity main = open(container(com.callalio.app.ui.fragment.experience.ExperienceMainFragment.class));
        com.callalio.app.ui.fragment.experience.ExeActivityFragment activities =
                child(main, com.callalio.app.ui.fragment.experience.ExeActivityFragment.class);
        app.activity.ActivityCenterViewModel centre = activities.viewModel;
        assertTrue(until(() -> centre.getTypeOneList().size() == 1 && centre.getTypeTwoList().size() == 1));

        // the welcome bonus is reached: claiming it shows the reward dialog
        java.util.List<RecyclerView> lists = lists(activities.getView());
        clickChild(listOf(lists, centre.getTypeOneList().size(), 0), 0, com.callalio.app.R.id.tv_claim_btn);
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.result.ActivityRewardDialog));
        // the trading task needs applying first: applying shows the notice
        clickChild(listOf(lists, centre.getTypeTwoList().size(), 1), 0, com.callalio.app.R.id.tv_dialog_btn);
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.result.ApplyNoticeDialog));

        // my bonuses, and the bonus list by its route
        FragmentActivity reopened = open(container(com.callalio.app.ui.fragment.experience.ExperienceMainFragment.class));
        app.activity.BonusRecordViewModel mine = child(reopened, com.callalio.app.ui.fragment.experience.ExeMyBonusFragment.class).viewModel;
        assertTrue(until(() -> mine.getGainList().size() == 1 && "10".equals(mine.getLeftAmount().get())));
        app.activity.GainListViewModel gains = child(route("experience.ExeBonusListFragment"),
                com.callalio.app.ui.fragment.experience.ExeBonusListFragment.class).viewModel;
        assertTrue(until(() -> gains.getGainList2().size() == 1));
        app.activity.ConsumptionViewModel spent = child(route("experience.ExeBonusConsumListFragment"),
                com.callalio.app.ui.fragment.experience.ExeBonusConsumListFragment.class).viewModel;
        assertTrue(until(() -> spent.getRefreshing().get()));
        assertEquals(0, spent.getExpendList().size());
    }

    // ---------------------------------------------------------------- invite, lucky draw, vote

    @Test
    public void inviteRouteShowsTheCodeAndItsQrCode() throws Exception {
        JsonObject session = login("jack@mail.example");
        FragmentActivity page = route("InviteFragment");
        app.viewmodel.InviteViewModel invite = child(page, InviteFragment.class).viewModel;
        String code = "C" + session.get("show_uid").getAsString();
        assertTrue(until(() -> invite.qrBitmap.get() != null));
        assertEquals(app.resource.LangManager.getFormattedString(com.callalio.app.R.string.invite_code, code), invite.inviteCodeText.get());
    }

    @Test
    public void luckyDrawRouteOpensAndClosesByItsCommand() {
        FragmentActivity page = route("user.LuckyDrawFragment");
        child(page, com.callalio.app.ui.fragment.user.LuckyDrawFragment.class).viewModel.closeCommand.execute();
        assertTrue(until(page::isFinishing));
    }

    @Test
    public void voteRouteRunsTheVoteEntrypointOnItsEngine() {
        org.robolectric.shadows.ShadowLog.reset();
        UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=vote");
        assertTrue(follow() instanceof com.callalio.app.ui.activity.VoteActivity);
        boolean ran = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("DartExecutor")) {
            ran |= item.msg.startsWith("entrypoint voteEntry");
        }
        assertTrue(ran);
    }

    // ---------------------------------------------------------------- helpers

    /** Sends a random red packet through the send form and its authenticator step, as the sender. */
    private static app.redpacket.RedPacketViewModel sendPacket(String account, String code, String amount, String count) throws Exception {
        JsonObject session = login(account);
        app.redpacket.RedPacketViewModel4 home = child(route("red.RedNewFragment"), com.callalio.app.ui.fragment.red.RedNewFragment.class).viewModel;
        home.sendCommand.execute();
        FragmentActivity send = follow();
        app.redpacket.RedPacketViewModel form = child(send, com.callalio.app.ui.fragment.red.RedSendFragment.class).viewModel;
        assertTrue(until(() -> "USDT".equals(form.currencyText.get())));
        form.amountField.set(amount);
        form.quantityField.set(count);
        form.codeField.set(code);
        form.toggleSwitchCommand.execute();
        until(() -> shadowOf(send).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult verify = shadowOf(send).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(com.callalio.app.ui.activity.VerificationActivity.class.getName(), verify.intent.getComponent().getClassName());
        com.callalio.app.ui.activity.VerificationActivity step =
                Robolectric.buildActivity(com.callalio.app.ui.activity.VerificationActivity.class, verify.intent).setup().get();
        idle();
        step.viewModel.verifyCode.set(RewardsDesk.authenticatorCode(secret(session), System.currentTimeMillis() / 30000));
        step.viewModel.sendCommand.execute();
        assertTrue(until(step::isFinishing));
        shadowOf(send).receiveResult(verify.intent, Activity.RESULT_OK, shadowOf(step).getResultIntent());
        assertTrue(until(() -> code.equals(form.resultCodeText.get())));
        return form;
    }

    /** The authenticator secret the stand-in gives the signed-in user. */
    private static String secret(JsonObject session) throws Exception {
        Request request = new Request.Builder().url(server.url() + "google_auth/secret")
                .header("access-token", session.get("access_token").getAsString()).post(new FormBody.Builder().build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data").get("google_secret").getAsString();
        }
    }

    /** The box list page of this tab inside the box screen. */
    private static com.callalio.app.ui.fragment.box.BoxListFragment boxTab(FragmentActivity boxes, int tab) {
        for (Fragment f : child(boxes, com.callalio.app.ui.fragment.box.BoxFragment.class).getChildFragmentManager().getFragments()) {
            com.callalio.app.ui.fragment.box.BoxListFragment page = (com.callalio.app.ui.fragment.box.BoxListFragment) f;
            if (page.viewModel.boxType == tab) return page;
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The n-th list (in layout order) among those that hold this many rows. */
    private static RecyclerView listOf(java.util.List<RecyclerView> lists, int rows, int n) {
        for (RecyclerView list : lists) {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == rows && n-- == 0) return list;
        }
        throw new AssertionError("no list of " + rows);
    }

    /** A call to the stand-in as the signed-in user (setting up what another area's screen would do). */
    private static void post(JsonObject session, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(server.url() + path)
                .header("access-token", session.get("access_token").getAsString()).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            assertEquals("0", JsonParser.parseString(response.body().string()).getAsJsonObject().get("errcode").getAsString());
        }
    }

    private static String balanceOf(String account, String wallet, String coin) {
        try {
            return balance(account, wallet, coin);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's balance of a coin in one of the user's accounts (available part). */
    private static String balance(String account, String wallet, String coin) throws Exception {
        java.lang.reflect.Field state = ExchangeServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object st = state.get(server);
        java.lang.reflect.Field users = st.getClass().getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((java.util.Map<?, ?>) users.get(st)).get(account);
        java.lang.reflect.Method w = st.getClass().getDeclaredMethod("wallet", user.getClass(), String.class, String.class);
        w.setAccessible(true);
        return ((java.math.BigDecimal[]) w.invoke(st, user, wallet, coin))[0].stripTrailingZeros().toPlainString();
    }

    private static Intent container(Class<? extends Fragment> fragment) {
        return new Intent(RuntimeEnvironment.getApplication(), com.callalio.app.ui.activity.ContainerBarActivity.class)
                .putExtra("fragment", fragment.getCanonicalName());
    }

    private static FragmentActivity open(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(com.callalio.app.ui.activity.ContainerBarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A screen's view model, as its base class holds it. */
    @SuppressWarnings("unchecked")
    private static <T> T vm(Fragment fragment) throws Exception {
        for (Class<?> c = fragment.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("viewModel");
                f.setAccessible(true);
                return (T) f.get(fragment);
            } catch (NoSuchFieldException ignored) {
                // up to the base class
            }
        }
        throw new AssertionError("no view model");
    }

    /** The list views under a view, in layout order. */
    private static java.util.List<RecyclerView> lists(android.view.View root) {
        java.util.List<RecyclerView> found = new java.util.ArrayList<>();
        if (root instanceof RecyclerView) found.add((RecyclerView) root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(lists(group.getChildAt(i)));
        }
        return found;
    }

    /** The adapter of the first list under the fragment's view that has one. */
    private static RecyclerView.Adapter<?> adapter(Fragment fragment) {
        for (RecyclerView list : lists(fragment.getView())) if (list.getAdapter() != null) return list.getAdapter();
        throw new AssertionError("no list");
    }

    /** Taps a child view of a list row, as a user does. */
    private static void clickChild(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        assertTrue(row.itemView.findViewById(id).performClick());
        idle();
    }

    /** The app's own message for an error code, as its error handling shows it. */
    private static String errorText(String code) {
        return app.resource.LangManager.getInstance().getErrorMessage(code);
    }

    /** Some view of the screen (its alert bar, a label) shows this text. */
    private static boolean shows(Activity activity, CharSequence text) {
        return find(activity.getWindow().getDecorView(), text.toString()) != null;
    }

    /** Taps the view under root that shows this text. */
    private static void clickText(android.view.View root, String text) {
        android.view.View view = find(root, text);
        assertNotNull(text, view);
        assertTrue(view.performClick());
        idle();
    }

    private static android.view.View find(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs the user in on the stand-in and keeps the session as the login screen does. */
    private static JsonObject login(String account) throws Exception {
        Request request = new Request.Builder().url(server.url() + "login")
                .post(new FormBody.Builder().add("account", account).add("pwd", "Passw0rd!").build()).build();
        JsonObject data;
        try (Response response = HTTP.newCall(request).execute()) {
            data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            CommUtils.saveLoginState(RuntimeEnvironment.getApplication(), new Gson().fromJson(data, TokenData.class), account, "", "Passw0rd!");
        }
        // the screens after sign-in build the shared client with the new session (RetrofitClient keeps the last one built)
        app.network2.RetrofitClient.withAccessToken();
        return data;
    }

    /** Keeps the signed-in user's profile under "cache_user", as the Mine tab does on opening. */
    private static void openMineTab(JsonObject data) throws Exception {
        Request info = new Request.Builder().url(server.url() + "user/info")
                .header("access-token", data.get("access_token").getAsString()).post(new FormBody.Builder().build()).build();
        try (Response response = HTTP.newCall(info).execute()) {
            JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            app.storage.CacheManager.get(RuntimeEnvironment.getApplication())
                    .put("cache_user", new Gson().fromJson(user, com.callalio.app.http.api.user.UserData.class));
        }
    }

    /** Follows an in-app link to the screen it starts. */
    private static FragmentActivity route(String action) {
        UrlJumpUtils.jump(RuntimeEnvironment.getApplication(), "exchange://jump/splash?action=" + action);
        return follow();
    }

    /** Opens the activity the app started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, started).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment of this class inside the screen, at any depth. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            T found = child(f, type);
            if (found != null) return found;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(Fragment f, Class<T> type) {
        if (type.isInstance(f)) return (T) f;
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            T found = child(c, type);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads), at least 30 s. */
    private static boolean until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) idle();
        return condition.getAsBoolean();
    }

    /** Lets the stand-in answer (on its own threads) and the main looper run what follows. */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
