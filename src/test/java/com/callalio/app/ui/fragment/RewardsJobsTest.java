package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.MainActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.storage.SpUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ExchangeServer;
import server.RewardsDesk;

/**
 * The rewards area's jobs as a user does them: the app is started from the launcher or by a link it
 * handles, each step is a tap on a shown word or icon or typing into a shown field, and each result
 * is read on the screen. Against the backend stand-in; accounts are signed in as the login screen
 * keeps a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class RewardsJobsTest {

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

    @After
    public void closeScreens() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            try {
                SCREENS.get(i).pause().stop().destroy();
            } catch (RuntimeException closed) {
                // a screen that closed itself
            }
        }
        SCREENS.clear();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss(); // closed with the screen that showed it
        }
    }

    // ---------------------------------------------------------------- NFT

    @Test
    public void nftWalletListsTheNftsAndTakesSpotCoinsIn() throws Exception {
        signIn("nft@mail.example");
        Activity wallet = openLink("nft.NFTBalanceFragment");
        waitFor("the two NFTs", () -> containing("Genesis Pass #") != null && containing("Trader Badge #") != null);
        tap(word(R.string.NFT_0829_D3)); // the coins tab
        waitFor("the coins", () -> row("USDT") != null && row("ETH") != null);
        tap(row("USDT").findViewById(R.id.iv_transfer));
        Activity transfer = next();
        // the spot balance is what can be moved
        waitFor("the spot balance and the NFT wallet's", () -> starting(word(R.string.App_Common_Available) + ": 10000") != null
                && find(word(R.string.App_Common_Available) + ": 0") != null);
        // from the spot balance to the NFT wallet
        assertEquals(word(R.string.NFT_0829_D4), text(rowBelow(find(word(R.string.App_Common_Available) + ": 0"))));
        EditText amount = field(word(R.string.App_Transfer_TransferAmountInfo));
        // more than the balance is cut back to the balance, an amount within it stays
        type(amount, "20000");
        assertEquals("10000", amount.getText().toString());
        type(amount, "250");
        assertEquals("250", amount.getText().toString());
        // Confirm moves it into the NFT wallet: the wallet's coin lists it, the spot balance has it less
        tap(word(R.string.App_Common_Confirm));
        back(transfer);
        waitFor("the coin in the wallet", () -> row("USDT") != null && inside(row("USDT"), "250") != null);
        tap(row("USDT").findViewById(R.id.iv_transfer));
        next();
        waitFor("the spot balance left", () -> starting(word(R.string.App_Common_Available) + ": 9750") != null);
    }

    // ---------------------------------------------------------------- red packets

    @Test
    public void redPacketsAreSentThroughTheVerificationStepAndListedInTheSendersHistory() throws Exception {
        sendPacket("alice@mail.example", "LUCKY8", "30", "3", false); // random: 30 a packet
        // the share poster shows the sender (the account masked) and the packet's code; Share saves it to the gallery
        assertNotNull(screenText(), matching("\\d+\\*{3}\\d+"));
        assertNotNull(find("LUCKY8"));
        tap(word(R.string.App_Common_Cancel));
        waitFor("the balance less 3 x 30", () -> starting("Balance:9910.") != null);
        sendPacket("alice@mail.example", "LUCKY9", "8", "2", true); // fixed: 8 in all
        tap(word(R.string.App_Common_Cancel));
        waitFor("the balance less 8", () -> starting("Balance:9902.") != null);
        // History opens on the packets sent: both, newest first, each with its total and the shares claimed
        tap(find("History"));
        next();
        waitFor("the two sent packets", () -> find("8USDT  >") != null && find("90USDT  >") != null);
        assertEquals("0/2", text(inside(rowOf(find("8USDT  >")), "/")));
        assertEquals("0/3", text(inside(rowOf(find("90USDT  >")), "/")));
        waitFor("the count sent", () -> find(app.resource.LangManager.getFormattedString(R.string.RedPacket_191016_A1, "2")) != null); // its own answer
    }

    @Test
    public void redPacketsAreClaimedByCodeSharedAndListedInTheClaimersHistory() throws Exception {
        sendPacket("bob@mail.example", "CLAIM3", "9", "3", false);
        sendPacket("bob@mail.example", "CLAIM4", "4", "2", true); // fixed: 2 each
        signIn("carol@mail.example");
        openLink("red.RedNewFragment");
        EditText code = field(editText -> editText.isShown());
        // the claimed-packet page: the share, who sent it; its share control opens the poster with the code
        type(code, "CLAIM3");
        tap(word(R.string.App_0202_C0));
        Activity share = next();
        waitFor("the claimed share", () -> find("From:bob@mail.example") != null);
        String first = text(matching("[0-9.]+USDT"));
        tap(word(R.string.RedPacket_191015_A4));
        waitFor("the poster with the code", () -> find("CLAIM3") != null);
        tap(word(R.string.App_Common_Cancel));
        back(share, true);
        // the same code again: its refusal
        tap(word(R.string.App_0202_C0));
        waitFor("the refusal", () -> find(word(R.string.ErrCode_280011)) != null);
        // the claim page's own check: an empty code; a code no packet has: the refusal's message
        type(code, "");
        tap(word(R.string.App_0202_C0));
        waitFor("the empty code's message", () -> find(word(R.string.RedPacket_191015_A2)) != null);
        type(code, "NOSUCH");
        tap(word(R.string.App_0202_C0));
        waitFor("the wrong code's message", () -> find("No red packet has this code") != null);
        type(code, "CLAIM4");
        tap(word(R.string.App_0202_C0));
        share = next();
        waitFor("the second share", () -> find("From:bob@mail.example") != null);
        String second = text(matching("[0-9.]+USDT"));
        assertEquals(2, Double.parseDouble(second.replace("USDT", "")), 0);
        back(share, true);
        // the claimer's History: its Received tab lists both shares with their sender
        tap(find("History"));
        next();
        tap(word(R.string.App_RedPacket_Received));
        waitFor("the two shares", () -> find(first + "  >") != null && find(second + "  >") != null);
        String from = app.resource.LangManager.getFormattedString(R.string.RedPacket_191029_A2, "bob@mail.example");
        assertNotNull(inside(rowOf(find(first + "  >")), from));
        assertNotNull(inside(rowOf(find(second + "  >")), from));
        waitFor("the count received", () -> find(app.resource.LangManager.getFormattedString(R.string.Red_envelope_sent, "2")) != null); // its own answer
    }

    @Test
    public void olderSendFormShowsTheQrCodeOfThePacketSent() throws Exception {
        BOUND.put("uma@mail.example", authenticatorOn(signIn("uma@mail.example"), "uma@mail.example"));
        Activity form = openLink("red.GrantFragment");
        waitFor("the balance", () -> first(v -> v instanceof EditText && String.valueOf(((EditText) v).getHint()).startsWith("Balance:1")) != null);
        EditText amount = field(f -> String.valueOf(f.getHint()).startsWith("Balance:")); // the amount's field shows the balance
        assertEquals(word(R.string.redpacket_amount_for_each_package), text(rowAbove(amount))); // random, as the send form says
        assertNull(shownQrCode()); // no QR code before a send
        // two packets, one after the other (2 x 6, then 2 x 4); the code's field reads its hint (not the raw "Send at least %1$s")
        for (String[] packet : new String[][]{{"OLDER1", "6", "Balance:9988."}, {"OLDER2", "4", "Balance:9980."}}) {
            type(field(word(R.string.RedPacket_191015_A10)), packet[0]);
            type(field(word(R.string.RedPacket_191015_A14)), "2");
            type(amount, packet[1]);
            // Confirm sends it through the step; the form then shows the QR code of this packet's link
            tap(word(R.string.App_Common_Confirm));
            throughTheStep(form, "uma@mail.example", BOUND.get("uma@mail.example"));
            waitFor("the QR code of " + packet[0], () -> shownQrCode() != null && shownQrCode().contains("code=" + packet[0]));
            // beside it, the lines read with their sender, this packet's code and the reward; the amount's field, the balance left
            waitFor("the lines of " + packet[0], () -> matching("\\d+\\*{3}\\d+ sent you a red packet\\. Code: " + packet[0] + " ") != null
                    && find(app.resource.LangManager.getFormattedString(R.string.RedPacket_191015_A23, "0.001")) != null);
            waitFor("the balance left", () -> first(v -> v == amount && String.valueOf(amount.getHint()).startsWith(packet[2])) != null);
        }
    }

    /** What a QR code shown on the screen reads, as a phone's camera reads it, or null. */
    private static String shownQrCode() {
        List<View> images = new ArrayList<>();
        for (View root : roots()) all(root, v -> v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable, images);
        for (View image : images) {
            android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap();
            int[] pixels = new int[picture.getWidth() * picture.getHeight()];
            picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
            try {
                return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels))),
                        java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (com.google.zxing.ReaderException notACode) {
                // an icon or picture that is no QR code
            }
        }
        return null;
    }

    @Test
    public void claimedOutPacketShowsTheFullyClaimedDialog() throws Exception {
        sendPacket("dave@mail.example", "ONLY1", "5", "1", false);
        signIn("erin@mail.example");
        openLink("red.RedNewFragment&block_type=ONLY1");
        tap(word(R.string.App_0202_C0));
        Activity share = next();
        waitFor("the claimed share", () -> find("From:dave@mail.example") != null);
        back(share, true);
        signIn("frank@mail.example");
        openLink("red.RedNewFragment&block_type=ONLY1");
        // the claim page's ticker names the claim, word by word
        waitFor("the ticker", () -> find("erin@mail.example " + word(R.string.App_RedPacket_Received) + " 5 USDT") != null);
        tap(word(R.string.App_0202_C0));
        waitFor("the fully-claimed dialog", () -> find(word(R.string.ErrCode_280010)) != null);
    }

    // ---------------------------------------------------------------- gift cards, boxes

    @Test
    public void giftCardsOpenOnTheOtcCurrencies() throws Exception {
        signIn("kate@mail.example");
        openLink("gift.GiftCardFragment");
        waitFor("the currencies' tabs", () -> find("USDT") != null);
    }

    @Test
    public void boxIsOpenedByLockingItsCoinAndTheLockIsListedWithItsDates() throws Exception {
        signIn("gina@mail.example");
        Activity boxes = openLink("box.BoxFragment");
        assertNull(find(word(R.string.App_MyNoLogin_NoLogin)));
        String claim = word(R.string.App_EllaTixNow_Claim);
        waitFor("the boxes now open", () -> find(claim) != null);
        // each open box's card: its rate, the candy left, the box's value and what is left of the total
        waitFor("the DFT box's figures", () -> reads("Current rate: 1 USDT = 0.01 DFT") != null);
        for (String figure : new String[]{"Next rate: 1 USDT = 0.01 DFT", "Remaining: 5000 DFT", "Total value: 7", "Remaining amount: 5000/5000 DFT",
                "Current rate: 1 ETH = 0.001 SOL", "Remaining: 20 SOL", "Total value: 0.03", "Remaining amount: 20/20 SOL"}) {
            assertNotNull(figure + " in " + screenText(), reads(figure));
        }
        assertNull(inside(rowOf(reads("Remaining: 5000 DFT")), word(R.string.App_EllaTixComing_ComingSoon))); // an open box is not coming
        tap(find(claim));
        waitFor("the box's confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(word(R.string.App_Common_Confirm));
        // one box per user: a second open is refused with the limit message
        tap(find(claim));
        waitFor("the limit message", () -> find(app.resource.LangManager.getFormattedString(R.string.App_EllaTixNow_EachUidLimitToast, "1", "DFT")) != null);
        // the lock list shows the running lock with its dates
        tap(boxes.findViewById(R.id.iv_lock));
        next();
        waitFor("the running lock", () -> row("100 USDT") != null);
        View lock = row("100 USDT");
        assertNotNull(screenText(), inside(lock, "7 DFT")); // its candy
        List<View> dates = new ArrayList<>();
        all(lock, v -> v instanceof TextView && text(v).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"), dates);
        assertEquals(screenText(), 2, dates.size()); // locked from, until
    }

    // ---------------------------------------------------------------- reward centre and DFT

    @Test
    public void rewardCentreClaimsTodaysTradeRewardLocksAndUnlocksDft() throws Exception {
        signIn("hank@mail.example");
        String shown = claimTodaysReward();
        lockOrUnlock(R.string.App_DftRewards_LockButton, "10");
        waitFor("10 locked", () -> find(app.resource.LangManager.getFormattedString(R.string.App_DftRewards_MyLockAmount, "10")) != null);
        lockOrUnlock(R.string.App_DftRewards_UnlockButton, "4");
        waitFor("4 unlocked", () -> find(app.resource.LangManager.getFormattedString(R.string.App_DftRewards_MyLockAmount, "6")) != null);
        // more than is locked: the lock notice
        lockOrUnlock(R.string.App_DftRewards_UnlockButton, "100");
        waitFor("the lock notice", () -> find(word(R.string.d_lock_info_1)) != null);
    }

    @Test
    public void myDftRewardsShowTheCurrentLockItsUnlocksAndGoToTrading() throws Exception {
        signIn("olga@mail.example");
        claimTodaysReward();
        lockOrUnlock(R.string.App_DftRewards_LockButton, "7");
        waitFor("7 locked", () -> find(app.resource.LangManager.getFormattedString(R.string.App_DftRewards_MyLockAmount, "7")) != null);
        lockOrUnlock(R.string.App_DftRewards_UnlockButton, "2");
        waitFor("2 unlocked", () -> find(app.resource.LangManager.getFormattedString(R.string.App_DftRewards_MyLockAmount, "5")) != null);
        lockOrUnlock(R.string.App_DftRewards_UnlockButton, "1");
        waitFor("1 unlocked", () -> find(app.resource.LangManager.getFormattedString(R.string.App_DftRewards_MyLockAmount, "4")) != null);
        back(top(), true);
        tap(word(R.string.App_My_DftRewards));
        Activity mine = next();
        // the Current lock tab: the locked DFT under its label, the spot DFT left beside it
        waitFor("the locked DFT", () -> find("4DFT") != null);
        assertEquals(word(R.string.current_lock), text(rowAbove(find("4DFT"))));
        assertNotNull(screenText(), find(word(R.string.App_SellDfc_AvailableBalance)));
        // Lock history: the history of the lock, its two unlocks, the latest first
        tap(word(R.string.App_DftRewardsMyLock_LockHistory));
        Activity history = next();
        waitFor("the two unlocks", () -> find("1DFT") != null && find("2DFT") != null);
        assertNotNull(inside(rowOf(find("1DFT")), word(R.string.App_DftRewardsMyLockUnlockList_Unlocked)));
        assertNotNull(inside(rowOf(find("2DFT")), word(R.string.App_DftRewardsMyLockUnlockList_Unlocked)));
        back(history, true);
        // Trade: the page closes and the main screen shows the markets
        tap(word(R.string.App_DftRewards_ButtonTrade));
        back(mine);
        waitFor("the markets", () -> find(word(R.string.App_Exchange_TradingPairs)) != null);
    }

    /** The view just above this one in its parent. */
    private static View rowAbove(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.getChildAt(parent.indexOfChild(view) - 1);
    }

    /** From the launcher: a spot trade, then the reward centre's Claim; the reward amount it showed. */
    private static String claimTodaysReward() throws Exception {
        MainActivity main = launch();
        buyOnSpot(main);
        tap(word(R.string.bn_assets));
        tap(word(R.string.dft_mining_str));
        next();
        waitFor("today's reward to claim", () -> find(word("App_EllaTixNow_Claim")) != null);
        String shown = rewardShown();
        tap(find(word("App_EllaTixNow_Claim")));
        waitFor("the claim", () -> find(word("App_DftRewards_ButtonClaimed")) != null);
        assertEquals(shown, rewardShown());
        // the claimed DFT can be locked once the centre has reloaded it (the total rewards list it too)
        waitFor("the claim in the total", () -> {
            List<View> amounts = new ArrayList<>();
            all(top().getWindow().getDecorView(), v -> v instanceof TextView && shown.equals(text(v)), amounts);
            return amounts.size() >= 2;
        });
        return shown;
    }

    /** Lock or Unlock in the reward centre, the amount typed into its dialog, Confirm. */
    private static void lockOrUnlock(int button, String amount) {
        tap(word(button));
        type(field(word(R.string.App_DftRewards_EnterAmount)), amount);
        tap(word(R.string.App_Common_Confirm));
    }

    @Test
    public void dftHistoryListsTheDaysReward() throws Exception {
        signIn("ivan@mail.example");
        String shown = claimTodaysReward();
        back(top(), true);
        tap(word(R.string.App_My_DftRewards));
        next();
        tap(word(R.string.App_DftRewards_HistoricalRewards));
        // the trade-mining row opens the distribution history, which lists the day's reward
        tap(word(R.string.trade_mining));
        next();
        String reward = new BigDecimal(shown).stripTrailingZeros().toPlainString();
        waitFor("the day's reward", () -> find(reward) != null && find("DFT") != null);
        // its row is dated with the word after the date, not the key run into it ("2026-12-16rewards")
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        waitFor("the day's date", () -> find(today + " rewards") != null);
    }

    @Test
    public void discountsOpenOnAnEmptyList() throws Exception {
        signIn("lena@mail.example");
        openLink("DiscountFragment");
        waitFor("the empty list", () -> find(word(R.string.App_EllaTix_EmptyList)) != null);
    }

    // ---------------------------------------------------------------- experience funds, invite

    @Test
    public void experienceFundsOpenFromTheAccountPage() throws Exception {
        signIn("ivy@mail.example");
        accountPage(launch());
        tap(word(R.string.App_AccountSecurity_IdStatus0)); // the level badge, once user/info answers
        next();
        waitFor("the experience funds page", () -> find(word(R.string.Web_1029_D2)) != null);
        // the activities are listed under their names; the new-user bonus is claimed at once
        waitFor("the two activities", () -> reads("New user bonus") != null && containing("Spot trading task") != null);
        tap(rowOf(reads("New user bonus")).findViewById(R.id.tv_claim_btn));
        waitFor("the reward notice", () -> find(word(R.string.Web_1029_D58)) != null);
        tap(word(R.string.App_Common_Confirm));
        // the spot trading task is applied for while its timer runs; once applied it is under way: Trade now, Ends in
        View spot = rowOf(containing("Spot trading task"));
        assertEquals(word(R.string.Bonus_0227_D0), text(spot.findViewById(R.id.tv_dialog_btn)));
        tap(spot.findViewById(R.id.tv_dialog_btn));
        tap(word(R.string.App_0618_B3)); // the notice's Got it
        waitFor("the task under way", () -> word(R.string.Web_1029_D28).equals(text(rowOf(containing("Spot trading task")).findViewById(R.id.tv_dialog_btn))));
        assertNotNull(inside(rowOf(containing("Spot trading task")), word(R.string.Web_1029_D31)));
        // My bonus reads the bonus received once the page is opened again (README)
        back(top(), true);
        tap(word(R.string.App_AccountSecurity_IdStatus0));
        next();
        tap(word(R.string.Web_1029_D2));
        waitFor("the bonus received", () -> find(word(R.string.Web_1029_D5)) != null && "10".equals(text(rowBelow(find(word(R.string.Web_1029_D5))))));
    }

    @Test
    public void inviteShowsTheCodeAndTheAccountPageOpensTheInvitePage() throws Exception {
        JsonObject session = signIn("jack@mail.example");
        String code = "C" + session.get("show_uid").getAsString();
        openLink("InviteFragment");
        waitFor("the invite code", () -> containing(code) != null);
        closeScreens();
        accountPage(launch());
        tap(word(R.string.App_My_InviteFriend));
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertTrue(web.toString(), String.valueOf(web.getExtras()).contains("invite-friends"));
    }

    // ---------------------------------------------------------------- lucky draw, vote

    @Test
    public void luckyDrawOpensByItsLinkAndClosesByItsIcon() throws Exception {
        signIn("mona@mail.example");
        Activity page = openLink("user.LuckyDrawFragment");
        // the page shows its wheel (its title field is set by nothing: README); the back icon closes it
        waitFor("the wheel", () -> first(v -> v.getId() == R.id.iv_circle && ((android.widget.ImageView) v).getDrawable() != null) != null);
        tap(first(v -> v instanceof android.widget.ImageView && word(R.string.App_Common_Cancel).equals(String.valueOf(v.getContentDescription()))));
        back(page);
    }

    @Test
    public void voteLinkRunsTheVoteEntrypointOnItsEngine() throws Exception {
        signIn("nina@mail.example");
        org.robolectric.shadows.ShadowLog.reset();
        Activity vote = openLink("vote");
        assertTrue(vote instanceof com.callalio.app.ui.activity.VoteActivity);
        boolean ran = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("DartExecutor")) {
            ran |= item.msg.startsWith("entrypoint voteEntry");
        }
        assertTrue(ran);
    }

    // ---------------------------------------------------------------- steps shared by the jobs

    /** Sends a red packet (random: the amount is each packet's; fixed: the total) from the claim page's Send, through the authenticator step. */
    private static void sendPacket(String account, String code, String amount, String count, boolean fixed) throws Exception {
        // signed in once, the authenticator bound once (sign-in then asks for its code); the session serves the next packet
        String secret = BOUND.get(account);
        if (secret == null) BOUND.put(account, secret = authenticatorOn(signIn(account), account));
        openLink("red.RedNewFragment");
        tap(find("Send"));
        Activity form = next();
        waitFor("the coin and its balance", () -> starting("Balance:") != null);
        if (fixed) tap(starting(app.resource.LangManager.getFormattedString(R.string.Red_Envelope_Switch_Prefix_Text, word(R.string.red_random))));
        EditText field = field(word(R.string.App_Transfer_TransferAmountInfo));
        assertEquals(word(fixed ? R.string.redpacket_total_amount : R.string.redpacket_amount_for_each_package), text(rowAbove((View) field.getParent())));
        type(field, amount);
        // the amount's value in the valuation currency, read only, under its label and beside its unit (USDT at 1 USD)
        EditText value = field("0");
        assertEquals(amount, value.getText().toString());
        assertEquals(word(R.string.RedPacket_191015_A13), text(rowAbove((View) value.getParent())));
        assertEquals("USD", text(rowBelow(value)));
        type(field(app.resource.LangManager.getFormattedString(R.string.RedPacket_191015_A15, "1")), count);
        type(field(word(R.string.RedPacket_191015_A10)), code); // the code's field: "Enter the red packet code"
        tap(word(R.string.RedPacket_191015_A20));
        throughTheStep(form, account, secret);
        waitFor("the share poster", () -> find(code) != null || containing(code) != null);
    }

    /** The verification step that a send opens: the account's e-mail, the authenticator's code, Confirm; its answer goes back to the form. */
    private static void throughTheStep(Activity form, String account, String secret) {
        Activity step = next();
        // the step names how it verifies: the account's e-mail, masked
        String masked = account.substring(0, 3) + "****" + account.substring(account.indexOf('@'));
        waitFor("the e-mail verification", () -> find(word(R.string.App_0608_B6) + " " + masked) != null);
        // the authenticator is on: the step does not ask to turn it on first
        assertNull(screenText(), find(word(R.string.App_Common_Activate2faFirst)));
        // the authenticator app's code for this account
        type(field(word(R.string.App_Login2fa_Enter2fa)), RewardsDesk.authenticatorCode(secret, System.currentTimeMillis() / 30000));
        tap(step.findViewById(R.id.tv_submit));
        waitFor("the step closes", step::isFinishing);
        Intent sent = shadowOf(step).getResultIntent();
        SCREENS.remove(SCREENS.size() - 1).pause().stop().destroy();
        ActivityController<?> below = SCREENS.get(SCREENS.size() - 1);
        below.restart().resume();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, sent);
    }

    /** A limit buy of BTC above the last price on the Spot tab: it fills at once (about 640 USDT). */
    private static void buyOnSpot(MainActivity main) throws Exception {
        tap(word(R.string.App_BalanceSpot_Spot));
        waitFor("the pair's balance", () -> {
            TextView balance = main.findViewById(R.id.text_view8);
            return balance != null && balance.getText().toString().matches(".* [0-9.,]+ USDT");
        });
        type(main.findViewById(R.id.edit_text3), "90000");
        type(main.findViewById(R.id.edit_text4), "0.01");
        tap(main.findViewById(R.id.text_view9));
        waitFor("the order's confirmation", () -> find(word(R.string.App_Common_Confirm)) != null);
        tap(find(word(R.string.App_Common_Confirm)));
        waitFor("the confirmation closes", () -> find(word(R.string.App_Common_Confirm)) == null); // the order is sent; the stand-in fills it at once
        waitFor("the order placed", () -> find(word(R.string.App_TradeLimitPrice_BuySuccessToast)) != null); // the trade counts from here
    }

    /** Home's account icon, the drawer's name: the account page. */
    private static Activity accountPage(MainActivity main) {
        tap(main.findViewById(R.id.cl_top));
        String setNickname = word(R.string.Otc_AccountSecurityPending_SetNickname);
        waitFor("the drawer", () -> find(setNickname) != null);
        tap(find(setNickname));
        return next();
    }

    /** The reward amount today's list shows (on the reward centre itself, not the guides over the main screen). */
    private static String rewardShown() {
        TextView amount = (TextView) first(top().getWindow().getDecorView(), v -> v instanceof TextView && text(v).matches("[0-9]+\\.[0-9]+"));
        assertNotNull(screenText(), amount);
        return amount.getText().toString();
    }

    /** Each sender's bound authenticator secret (the stand-in lives for the class). */
    private static final java.util.Map<String, String> BOUND = new java.util.HashMap<>();

    /** The account binds its authenticator as its security page does (the secret, a code to its e-mail, both codes), through the stand-in; returns the secret. */
    private static String authenticatorOn(JsonObject session, String account) throws Exception {
        String secret = call(session, "google_auth/secret").getAsJsonObject("data").get("google_secret").getAsString();
        call(session, "google_auth/send_captcha", "c_otp_type", "2");
        JsonObject open = call(session, "google_auth/open", "google_secret", secret, "c_otp_type", "2", "captcha", server.accounts.code(account),
                "google_captcha", RewardsDesk.authenticatorCode(secret, System.currentTimeMillis() / 30000));
        assertEquals(open.toString(), "0", open.get("errcode").getAsString());
        return secret;
    }

    private static JsonObject call(JsonObject session, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(server.url() + path)
                .header("access-token", session.get("access_token").getAsString()).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs the account in on the stand-in and keeps the session as the login screen does, after the app's first start. */
    private static JsonObject signIn(String account) throws Exception {
        startUpService(); // the app's start ran before the user signs in (a first start clears any older session)
        Request request = new Request.Builder().url(server.url() + "login")
                .post(new FormBody.Builder().add("account", account).add("pwd", "Passw0rd!").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            CommUtils.saveLoginState(app(), new Gson().fromJson(data, TokenData.class), account, "", "Passw0rd!");
            return data;
        }
    }

    // ---------------------------------------------------------------- the app's start and its screens

    /** The screens open now, the top one last. */
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's icon: the splash, then the main screen it goes on to. */
    private static MainActivity launch() throws InterruptedException {
        return fromSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** A link the app handles, tapped outside it: the splash keeps it and the main screen opens it. */
    private static Activity openLink(String action) throws InterruptedException {
        fromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("exchange://jump/splash?action=" + action)));
        return next();
    }

    private static MainActivity fromSplash(Intent intent) throws InterruptedException {
        closeAll();
        SpUtils.getDefault().putBoolean("sp_second", false);
        shadowOf(app()).clearNextStartedActivities();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // the splash refreshes the session's token and schedules its polling once answered
            android.app.AlarmManager alarms = (android.app.AlarmManager) splash.get().getSystemService(Context.ALARM_SERVICE);
            waitFor("the session refreshed", () -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        }
        startUpService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor("the main screen starts", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        splash.pause().stop().destroy();
        return (MainActivity) show(started);
    }

    /** The start-up data service the application starts (pair limits, rates), run as the system runs it. */
    private static void startUpService() {
        Intent started = shadowOf(app()).getNextStartedService();
        while (started != null && !InitService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        if (started != null) {
            InitService service = Robolectric.buildService(InitService.class, started).create().get();
            service.initAppData(service);
        }
    }

    private static void closeAll() {
        new RewardsJobsTest().closeScreens();
    }

    /** Opens the screen the intent names on top of the others. */
    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) {
        if (!SCREENS.isEmpty() && !top().isFinishing()) {
            SCREENS.get(SCREENS.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            SCREENS.add(screen);
            idle(300);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app started last, opened. */
    private static Activity next() {
        waitFor("a screen starts", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(app()).getNextStartedActivity();
        while (shadowOf(app()).peekNextStartedActivity() != null) started = shadowOf(app()).getNextStartedActivity();
        return show(started);
    }

    private static Activity top() {
        return SCREENS.get(SCREENS.size() - 1).get();
    }

    /** The top screen closes itself; the one below it comes back. */
    private static Activity back(Activity closing) {
        return back(closing, false);
    }

    /** The top screen closes (by the system's back when pressed), and the one below it comes back. */
    private static Activity back(Activity closing, boolean pressBack) {
        assertEquals(closing, top());
        if (pressBack) closing.onBackPressed();
        waitFor("the screen closes", closing::isFinishing);
        SCREENS.remove(SCREENS.size() - 1).pause().stop().destroy();
        SCREENS.get(SCREENS.size() - 1).restart().resume();
        idle(300);
        return top();
    }

    // ---------------------------------------------------------------- what the screen shows

    /** The top screen and the dialogs shown over it, topmost first. */
    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (!SCREENS.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private interface Match {
        boolean test(View view);
    }

    private static View first(Match match) {
        for (View root : roots()) {
            View found = first(root, match);
            if (found != null) return found;
        }
        return null;
    }

    /** A shown view of some size (a view of no size, and all under it, cannot be seen or touched) that the user can bring into the window. */
    private static View first(View view, Match match) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        if (match.test(view) && inWindow(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the view's scrolling parents as a finger does until it shows, then whether some of it lies inside the window. */
    private static boolean inWindow(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        for (View p = view; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p instanceof com.google.android.material.appbar.AppBarLayout && p.getParent() instanceof View) {
                // a bar that scrolls away under the finger: drag it up until the view's bottom meets the bottom of the page
                com.google.android.material.appbar.AppBarLayout bar = (com.google.android.material.appbar.AppBarLayout) p;
                Object behavior = ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
                int[] at = new int[2], page = new int[2];
                view.getLocationInWindow(at);
                ((View) bar.getParent()).getLocationInWindow(page);
                int below = at[1] + view.getHeight() - (page[1] + ((View) bar.getParent()).getHeight());
                if (below > 0 && behavior instanceof com.google.android.material.appbar.AppBarLayout.Behavior) {
                    com.google.android.material.appbar.AppBarLayout.Behavior drag = (com.google.android.material.appbar.AppBarLayout.Behavior) behavior;
                    drag.setTopAndBottomOffset(Math.max(-bar.getTotalScrollRange(), drag.getTopAndBottomOffset() - below));
                }
            }
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        View window = view.getRootView();
        return view.getGlobalVisibleRect(seen) && !seen.isEmpty() && seen.intersect(0, 0, window.getWidth(), window.getHeight());
    }

    private static String text(View view) {
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    private static void all(View view, Match match, List<View> found) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (match.test(view) && inWindow(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), match, found);
    }

    /** The shown text that reads exactly this. */
    private static View find(String text) {
        return first(v -> v instanceof TextView && !(v instanceof EditText) && text.equals(text(v)));
    }

    /** The shown text that reads this, spaces aside. */
    private static View reads(String text) {
        return first(v -> v instanceof TextView && text.equals(text(v).replaceAll("\\s+", " ").trim()));
    }

    private static View containing(String part) {
        return first(v -> v instanceof TextView && !(v instanceof EditText) && text(v).contains(part));
    }

    private static View starting(String prefix) {
        return first(v -> v instanceof TextView && !(v instanceof EditText) && text(v).startsWith(prefix));
    }

    private static View matching(String regex) {
        return first(v -> v instanceof TextView && text(v).matches(regex));
    }

    /** A shown text under the view that contains part. */
    private static View inside(View root, String part) {
        return first(root, v -> v instanceof TextView && text(v).contains(part));
    }

    /** The list row that shows this text. */
    private static View row(String text) {
        View found = first(v -> v instanceof TextView && text.equals(text(v)) && rowOf(v) != null);
        return found == null ? null : rowOf(found);
    }

    private static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.getParent() instanceof RecyclerView ? v : null;
    }

    /** The view just after this one in its parent. */
    private static View rowBelow(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.getChildAt(parent.indexOfChild(view) + 1);
    }

    /** The shown field whose hint reads this. */
    private static EditText field(String hint) {
        waitFor("the field " + hint, () -> first(v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) != null);
        return (EditText) first(v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())));
    }

    private static EditText field(java.util.function.Predicate<EditText> which) {
        View found = first(v -> v instanceof EditText && which.test((EditText) v));
        assertNotNull(screenText(), found);
        return (EditText) found;
    }

    /** The last shown field of the screen. */
    private static EditText lastField() {
        List<View> fields = new ArrayList<>();
        collect(top().getWindow().getDecorView(), fields);
        assertTrue(fields.size() > 0);
        return (EditText) fields.get(fields.size() - 1);
    }

    private static void collect(View view, List<View> fields) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (view instanceof EditText && inWindow(view)) fields.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
    }

    /** The app's words for a string. */
    private static String word(int id) {
        return app.resource.LangManager.getString2(id);
    }

    /** The app's words for a key it looks up by name. */
    private static String word(String key) {
        return app.resource.LangManager.getCrowdinString(key);
    }

    /** Taps the shown view with this word. */
    private static void tap(String word) {
        waitFor("the word " + word, () -> find(word) != null);
        tap(find(word));
    }

    /** When each view last took a tap (real time). */
    private static final java.util.Map<View, Long> TAPS = new java.util.WeakHashMap<>();

    /** Taps a shown view, as a finger does: the view or the row or button that holds it takes the tap. */
    private static void tap(View view) {
        assertNotNull(screenText(), view);
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + text(view), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("outside the window: " + text(view), inWindow(view));
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        assertTrue("nothing takes the tap on " + text(view), target.hasOnClickListeners());
        assertTrue("disabled: " + text(view), target.isEnabled());
        if (TAPS.containsKey(target)) {
            // the click commands take one tap a second on a view (on the app's clock and in real time), as a finger does
            idle(1100);
            try {
                Thread.sleep(Math.max(0, TAPS.get(target) + 1100 - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        TAPS.put(target, System.currentTimeMillis());
        target.performClick();
        idle(300);
    }

    /** Types into a shown field, replacing what it holds. */
    private static void type(EditText field, String text) {
        assertTrue("not shown: " + field, field.isShown());
        assertTrue("no size or outside the window: " + field.getHint(), field.getWidth() > 0 && field.getHeight() > 0 && inWindow(field));
        field.requestFocus();
        field.setText(text);
        idle(200);
    }

    private static String screenText() {
        StringBuilder all = new StringBuilder();
        for (View root : roots()) collectText(root, all);
        return all.toString();
    }

    private static void collectText(View view, StringBuilder all) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) all.append(((TextView) view).getText()).append(" | ");
        if (view instanceof EditText) all.append("[hint ").append(((EditText) view).getHint()).append("] ");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), all);
    }

    private static void dump(String label) {
        System.out.println("SCREEN " + label + ": " + screenText());
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads), at most 30 s. */
    private static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle(100);
        }
        assertTrue(what + "; the screen shows: " + screenText(), condition.getAsBoolean());
    }

    /** Lets the app run for a while, drawing the screens in front as the display does (a pager slides only as it is drawn). */
    private static void idle(long millis) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int frame = 0; frame < 2; frame++) {
            for (View root : roots()) root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void sendFormShowsTheBalanceWithItsCoinWhenItOpens() throws Exception {
        signIn("pia@mail.example");
        openLink("red.RedNewFragment");
        tap(find("Send"));
        next();
        // the first coin's balance, followed by that coin's mark
        waitFor("the coin and its balance", () -> starting("Balance:") != null);
        String balance = text(starting("Balance:"));
        assertTrue(balance, balance.matches("Balance:[0-9.,]+ USDT"));
    }

    @Test
    public void claimPageTakesTheQuotedCodeCopiedBeforeItOpens() throws Exception {
        signIn("quinn@mail.example");
        // the code copied from a message that opens with it
        ((android.content.ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("code", "'PASTE1' is my red packet code"));
        openLink("red.RedNewFragment");
        EditText code = field(editText -> editText.isShown());
        waitFor("the copied code", () -> "PASTE1".equals(code.getText().toString()));
    }
}
