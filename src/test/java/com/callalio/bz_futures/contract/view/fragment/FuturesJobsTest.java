package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.FuturesScreen.alert;
import static server.FuturesScreen.all;
import static server.FuturesScreen.await;
import static server.FuturesScreen.find;
import static server.FuturesScreen.idle;
import static server.FuturesScreen.next;
import static server.FuturesScreen.tap;
import static server.FuturesScreen.type;
import static server.FuturesScreen.view;
import static server.FuturesScreen.windowsShowing;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import server.ExchangeServer;
import server.FuturesBench;
import server.FuturesScreen;

/**
 * The futures area's jobs as a user does them: the app starts from the launcher with an account
 * signed in on the stand-in (1000 USDT in its contract account), the Futures tab is tapped, and
 * every step is a tap on a view that shows or typing into a field; the results are read on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class FuturesJobsTest {
    private static ExchangeServer server;
    private static int accounts;

    private MainActivity main;
    private String account;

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

    /** Launcher, Futures tab; waits until the book and the account's balance show. */
    @Before
    public void openFuturesTab() {
        account = "futures" + (++accounts);
        main = FuturesScreen.openFuturesTab(server, account);
        await(() -> prices(R.id.recycler_long).size() > 3);
        await(() -> text(R.id.amount_text).matches(".*\\d+ USDT"));
    }

    @Test
    public void thePanelShowsTheBalanceTheHintsAndTheInputsOfEachOrderType() {
        // the contract account's available USDT, and no error on opening the tab
        assertTrue(text(R.id.amount_text), text(R.id.amount_text).contains("1000"));
        assertEquals(null, alert(main));
        EditText price = main.findViewById(R.id.text_first);
        EditText quantity = main.findViewById(R.id.text_second);
        EditText trigger = main.findViewById(R.id.text_third);
        assertEquals("Price", price.getHint().toString());
        assertEquals("Quantity", quantity.getHint().toString());
        // a limit order: price and quantity; a market order: the quantity alone; a plan: trigger, price, quantity
        assertTrue(price.isShown() && quantity.isShown() && !trigger.isShown() && !main.findViewById(R.id.take_profit_input).isShown());
        tap(main, main.getString(R.string.App_TradeLimitPrice_MarketPrice));
        assertTrue(!price.isShown() && quantity.isShown() && !trigger.isShown());
        tap(main, main.getString(R.string.Place_order_type_trigger));
        assertTrue(price.isShown() && quantity.isShown() && trigger.isShown());
        assertEquals("Trigger price", trigger.getHint().toString());
    }

    @Test
    public void thePickerTurnsTheTabToEthWhoseNamePriceBookAndLongFollow() {
        TextView name = main.findViewById(R.id.tv_contract_name);
        await(() -> name.getText().toString().startsWith("BTC"));
        await(() -> near(text(R.id.tv_contract_price), FuturesBench.mark(server, "BTCUSDTPERP")));
        // the contract's name opens the picker; ETH's row turns the tab to ETH
        tap(name);
        Activity picker = next();
        tap(await(() -> find(picker, v -> v.getId() == R.id.tv_pair && ((TextView) v).getText().toString().startsWith("ETH"))));
        await(() -> name.getText().toString().startsWith("ETH"));
        BigDecimal eth = FuturesBench.mark(server, "ETHUSDTPERP");
        await(() -> near(text(R.id.tv_contract_price), eth));
        await(() -> !prices(R.id.recycler_long).isEmpty() && near(prices(R.id.recycler_long).get(0), eth)
                && near(prices(R.id.recycler_short).get(0), eth));
        // a long of 0.1 ETH opens a position on ETH
        placeLong(eth.multiply(new BigDecimal("1.02")).setScale(0, RoundingMode.DOWN), "0.1");
        await(() -> "0.100".equals(rowText(R.id.tv_hold_num_v)) && rowText(R.id.tv_name).startsWith("ETH"));
    }

    @Test
    public void aLongOpensAPositionWhosePnlFollowsTheMarkPrice() {
        BigDecimal before = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        placeLong(aboveTheMarket(), "0.01");
        // the position row: 10X, 0.010 BTC held, margin about 64 USDT at 64000
        await(() -> "0.010".equals(rowText(R.id.tv_hold_num_v)));
        assertEquals("10X", rowText(R.id.tv_lever));
        assertEquals(main.getString(R.string.App_1022_D1), rowText(R.id.tv_model));
        assertEquals("Return rate", rowText(R.id.tv_return_rate));
        BigDecimal margin = new BigDecimal(rowText(R.id.tv_margin_v));
        assertTrue(margin.compareTo(new BigDecimal("50")) > 0 && margin.compareTo(new BigDecimal("80")) < 0);
        assertTrue(FuturesBench.wallet(server, account, "contract", "USDT")[0].compareTo(before.subtract(margin)) < 0);
        // the mark price rises 1000: the unrealized PnL follows (0.01 BTC x 1000 = about 10 USDT)
        BigDecimal entry = new BigDecimal(rowText(R.id.tv_open_v));
        FuturesBench.moveMark(server, "BTCUSDTPERP", entry.add(new BigDecimal("1000")).toPlainString());
        await(() -> {
            BigDecimal pnl = new BigDecimal(rowText(R.id.tv_profit_v));
            return pnl.compareTo(new BigDecimal("9")) > 0 && pnl.compareTo(new BigDecimal("11")) < 0;
        });
    }

    @Test
    public void aSizePastTheAvailableMarginIsRefusedWithTheRefusalCodesWords() {
        // 1 BTC at 10X needs about 6400 USDT of margin; the account holds 1000: refused with code 230001
        placeLong(aboveTheMarket(), "1");
        String refused = await(() -> alert(main));
        assertEquals("Insufficient balance", refused);
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aLimitLongBelowTheMarketWaitsInOpenOrdersUntilItIsCancelled() {
        BigDecimal below = FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("0.9")).setScale(0, RoundingMode.DOWN);
        placeLong(below, "0.01");
        // the open-orders page lists it and holds its margin
        tap(main, main.getString(R.string.App_TradeLimitPrice_OpenOrders));
        View cancel = await(() -> pageView(R.id.tv_revoke));
        assertEquals(0, below.compareTo(new BigDecimal(pageText(R.id.tv_2_value).replace(",", ""))));
        assertTrue(FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() > 0);
        tap(cancel);
        await(() -> pageView(R.id.tv_revoke) == null && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
    }

    @Test
    public void quickCloseClosesThePositionAtTheMarkPriceAndGivesTheMarginBack() {
        placeLong(aboveTheMarket(), "0.01");
        await(() -> rowView(R.id.tv_quick));
        assertTrue(new BigDecimal(rowText(R.id.tv_margin_v)).signum() > 0);
        // the row's quick close asks first, under its title
        tap(rowView(R.id.tv_quick));
        View question = await(() -> find(main, v -> v instanceof TextView && ((TextView) v).getText().toString().matches("Close BTC.* Long 10X +at market price\\?")));
        assertEquals("Quick close", ((TextView) find(question.getRootView(), v -> v.getId() == R.id.tv_title)).getText().toString());
        tap(main, main.getString(R.string.App_Common_Confirm));
        // the app says Closed, the question goes with its Confirm, and so does the row
        await(() -> "Closed".equals(alert(main)));
        await(() -> !question.isShown());
        await(() -> rows().isEmpty() && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
        // the history lists the close as a market order (no liquidation), above the long
        tap(main, main.getString(R.string.App_TradeLimitPrice_OrderHistory));
        await(() -> List.of("Market price", "Limit").equals(pageRows(R.id.tv_1_value)));
    }

    @Test
    public void reverseTurnsTheLongIntoAShortOfTheSameSize() {
        placeLong(aboveTheMarket(), "0.02");
        await(() -> "0.020".equals(rowText(R.id.tv_hold_num_v)));
        // the row's more menu holds Reverse, which asks for confirmation
        tap(rowView(R.id.iv_more));
        tap(main, main.getString(R.string.futures_position_reverse));
        await(() -> find(main, v -> v instanceof TextView && ((TextView) v).getText().toString().matches("Reverse BTC.* Long 10X position at market price\\?")));
        tap(main, main.getString(R.string.App_Common_Confirm));
        // the long's row goes before the short's comes
        await(() -> main.getString(R.string.App_0417_B2).equals(rowText(R.id.tv_side)));
        assertEquals("0.020", rowText(R.id.tv_hold_num_v));
        assertEquals(1, rows().size());
        // the history lists the short and the close as market orders (no liquidation), above the long
        tap(main, main.getString(R.string.App_TradeLimitPrice_OrderHistory));
        await(() -> List.of("Market price", "Market price", "Limit").equals(pageRows(R.id.tv_1_value)));
    }

    @Test
    public void theCloseSheetClosesHalfThePositionAndThenTheRest() {
        placeLong(aboveTheMarket(), "0.02");
        await(() -> "0.020".equals(rowText(R.id.tv_hold_num_v)));
        // the row's Close opens the close sheet on the whole size: its close modes show their words and its price field its hint; 50 %, then its Close
        tap(await(() -> rowView(R.id.tv_close)));
        await(() -> find(main, v -> v instanceof EditText && "0.02".contentEquals(((EditText) v).getText())));
        String limitClose = main.getString(R.string.Limit_Close);
        await(() -> find(main, v -> v instanceof EditText && limitClose.equals(String.valueOf(((EditText) v).getHint()))));
        String marketClose = main.getString(R.string.futures_close_market);
        await(() -> find(main, v -> v instanceof TextView && marketClose.contentEquals(((TextView) v).getText())));
        tap(main, "50%");
        tap(await(() -> view(main, R.id.iv_close_position)));
        await(() -> "0.010".equals(rowText(R.id.tv_hold_num_v)));
        // 100 % closes the rest: the row goes and the margin is back
        tap(await(() -> rowView(R.id.tv_close)));
        tap(main, "100%");
        tap(await(() -> view(main, R.id.iv_close_position)));
        await(() -> rows().isEmpty() && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
    }

    @Test
    public void aTakeProfitSetOnThePositionClosesItWhenTheFeedReachesIt() {
        placeLong(aboveTheMarket(), "0.01");
        await(() -> rowView(R.id.tv_sl));
        BigDecimal entry = new BigDecimal(rowText(R.id.tv_open_v));
        // the row's TP/SL opens the take-profit / stop-loss sheet with the whole size
        tap(find(page(), v -> v instanceof TextView && "TP/SL".contentEquals(((TextView) v).getText())));
        EditText takeProfit = await(() -> view(main, R.id.et_p_tigger));
        await(() -> ((EditText) view(main, R.id.et_amount)).length() > 0);
        // a take profit below a long's entry: the sheet says so over the field
        type(takeProfit, entry.subtract(new BigDecimal("500")).toPlainString());
        String below = main.getString(R.string.digi_app_exchange_tpsl_0826R);
        await(() -> find(main, v -> v instanceof TextView && below.contentEquals(((TextView) v).getText())));
        // its Confirm: the trigger may not be below the index price, which the reminder gives
        tap(main, main.getString(R.string.App_Common_Confirm));
        TextView floor = (TextView) await(() -> find(main, v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith("The take-profit trigger price cannot be lower than ")));
        assertTrue(floor.getText().toString(), near(floor.getText().toString(), FuturesBench.mark(server, "BTCUSDTPERP")));
        type(takeProfit, entry.add(new BigDecimal("500")).toPlainString());
        tap(main, main.getString(R.string.App_Common_Confirm));
        // the sheet closes (and does not open again emptied)
        idle(4000);
        assertEquals(0, windowsShowing(main, v -> v.getId() == R.id.et_p_tigger));
        // it waits on the open-orders page's TP/SL list, at its trigger
        tap(main, main.getString(R.string.App_TradeLimitPrice_OpenOrders));
        tap(await(() -> find(main, v -> v instanceof TextView && "TP/SL(1)".contentEquals(((TextView) v).getText()))));
        String trigger = entry.add(new BigDecimal("500")).toPlainString();
        await(() -> pageRows(R.id.tv_2_value).stream().anyMatch(t -> t.replace(",", "").contains(trigger)));
        tap(main, "Positions");
        // the position stays open until the price gets there; then the feed's trigger closes it
        await(() -> rows().size() == 1);
        FuturesBench.moveMark(server, "BTCUSDTPERP", entry.add(new BigDecimal("600")).toPlainString());
        await(() -> rows().isEmpty() && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
    }

    @Test
    public void theLeverageDialogSetsTheLongSidesLeverageForTheNextPosition() {
        TextView lever = main.findViewById(R.id.lever_long_view);
        await(() -> lever.getText().toString().endsWith(" 10X"));
        // the dialog names the contract; 5X applies at once
        tap(lever);
        TextView title = await(() -> view(main, R.id.tv_name));
        assertEquals("BTC-USDT", title.getText().toString());
        type(view(main, R.id.et_level), "5");
        tap(view(main, R.id.tv_confirm));
        await(() -> lever.getText().toString().endsWith(" 5X"));
        // 25X asks first (once the "Submitted" tip over the screen has gone): the warning's Confirm applies it
        await(() -> FuturesScreen.reachable(lever));
        tap(lever);
        type(await(() -> view(main, R.id.et_level)), "25");
        tap(view(main, R.id.tv_confirm));
        await(() -> find(main, v -> v.getId() == R.id.tv_warn) != null);
        assertTrue(view(main, R.id.tv_cancel).isShown());
        tap(main, main.getString(R.string.App_Common_Confirm));
        await(() -> lever.getText().toString().endsWith(" 25X"));
        placeLong(aboveTheMarket(), "0.01");
        await(() -> "25X".equals(rowText(R.id.tv_lever)));
    }

    @Test
    public void orderHistoryListsEveryOrderAndThePositionsPageEveryPosition() {
        placeLong(aboveTheMarket(), "0.01");
        await(() -> "0.010".equals(rowText(R.id.tv_hold_num_v)));
        BigDecimal below = FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("0.9")).setScale(0, RoundingMode.DOWN);
        placeLong(below, "0.02");
        tap(main, main.getString(R.string.App_TradeLimitPrice_OpenOrders));
        tap(await(() -> pageView(R.id.tv_revoke)));
        await(() -> pageView(R.id.tv_revoke) == null);
        // a long on ETH: the positions page lists both positions
        tap(main.findViewById(R.id.tv_contract_name));
        Activity picker = next();
        tap(await(() -> find(picker, v -> v.getId() == R.id.tv_pair && ((TextView) v).getText().toString().startsWith("ETH"))));
        await(() -> text(R.id.tv_contract_name).startsWith("ETH"));
        placeLong(FuturesBench.mark(server, "ETHUSDTPERP").multiply(new BigDecimal("1.02")).setScale(0, RoundingMode.DOWN), "0.1");
        tap(main, "Positions");
        tap(await(() -> find(main, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Position("))));
        await(() -> rows().size() == 2);
        // the history page lists the three orders, the newest first
        tap(main, main.getString(R.string.App_TradeLimitPrice_OrderHistory));
        await(() -> pageRows(R.id.tv_2_value).size() == 3);
        assertEquals(0, below.compareTo(new BigDecimal(pageRows(R.id.tv_2_value).get(1).replace(",", ""))));
        // each at its time: placed in the last minutes
        assertEquals(3, pageRows(R.id.tv_status_time).size());
        for (String time : pageRows(R.id.tv_status_time)) {
            assertTrue(time, recent(time));
        }
    }

    /** A time shown as "HH:mm MM/dd" lies within the last ten minutes. */
    private static boolean recent(String shown) {
        try {
            java.util.Calendar now = java.util.Calendar.getInstance();
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTime(new java.text.SimpleDateFormat("HH:mm MM/dd").parse(shown));
            at.set(java.util.Calendar.YEAR, now.get(java.util.Calendar.YEAR));
            long ago = now.getTimeInMillis() - at.getTimeInMillis();
            return ago > -60_000 && ago < 600_000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    @Test
    public void transferFromTheMoreMenuMovesUsdtIntoTheContractAccount() {
        BigDecimal spot = FuturesBench.wallet(server, account, "spot", "USDT")[0];
        BigDecimal contract = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        // the more menu's Transfer opens the transfer screen from spot into the futures account
        Activity transfer = openTransfer();
        EditText amount = await(() -> (EditText) find(transfer, v -> v instanceof EditText));
        // more than the spot account holds (its Available shown): the field takes the balance instead
        await(() -> find(transfer, v -> v instanceof TextView && ((TextView) v).getText().toString().matches("Available: [0-9,.]+")
                && new BigDecimal(((TextView) v).getText().toString().replaceAll("[^0-9.]", "")).compareTo(spot) == 0));
        type(amount, spot.add(new BigDecimal("1000")).toPlainString());
        await(() -> amount.length() > 0 && new BigDecimal(amount.getText().toString().replace(",", "")).compareTo(spot) == 0);
        type(amount, "250");
        tap(transfer, main.getString(R.string.App_Common_Confirm));
        // the order panel's available balance has the 250 USDT
        await(() -> {
            String shown = text(R.id.amount_text).replaceAll("[^0-9.]", "");
            return !shown.isEmpty() && new BigDecimal(shown).compareTo(contract.add(new BigDecimal("250"))) == 0;
        });
        assertEquals(0, FuturesBench.wallet(server, account, "spot", "USDT")[0].compareTo(spot.subtract(new BigDecimal("250"))));
    }

    /** The more menu's Transfer: the transfer screen, from spot into the futures account. */
    private Activity openTransfer() {
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, main.getString(R.string.App_OtcMerchantApply_Transfer));
        return next();
    }

    @Test
    public void isolatedMarginOpensAnIsolatedPositionAndTheModeStaysWhileItIsOpen() {
        chooseMarginMode(R.id.tv_isolated, R.string.App_1022_D2);
        placeLong(aboveTheMarket(), "0.01");
        await(() -> main.getString(R.string.App_1022_D2).equals(rowText(R.id.tv_model)));
        // back to cross is refused while the position is open, with the stand-in's reason
        tap(main.findViewById(R.id.margin_mode_view));
        tap(await(() -> view(main, R.id.tv_cross)));
        await(() -> "Close the position before changing margin mode".equals(alert(main)));
        assertEquals(main.getString(R.string.App_1022_D2), text(R.id.margin_mode_view));
    }

    @Test
    public void theAdjustMarginSheetAddsMarginToTheIsolatedPosition() {
        // a cross long on BTC (the mode the tab opens in), whose loss the feed moves, then an isolated long on ETH
        placeLong(aboveTheMarket(), "0.01");
        await(() -> "0.010".equals(rowText(R.id.tv_hold_num_v)));
        BigDecimal entry = new BigDecimal(rowText(R.id.tv_open_v));
        tap(main.findViewById(R.id.tv_contract_name));
        Activity picker = next();
        tap(await(() -> find(picker, v -> v.getId() == R.id.tv_pair && ((TextView) v).getText().toString().startsWith("ETH"))));
        await(() -> text(R.id.tv_contract_name).startsWith("ETH"));
        chooseMarginMode(R.id.tv_isolated, R.string.App_1022_D2);
        placeLong(FuturesBench.mark(server, "ETHUSDTPERP").multiply(new BigDecimal("1.02")).setScale(0, RoundingMode.DOWN), "0.1");
        await(() -> main.getString(R.string.App_1022_D2).equals(rowText(R.id.tv_model)));
        BigDecimal margin = new BigDecimal(rowText(R.id.tv_margin_v));
        // the isolated row's margin opens the adjust-margin sheet: its Add and Reduce tabs; on Add, its
        // title and the contract account's available balance in USDT (the order panel's Available)
        tap(rowView(R.id.ll_margin));
        tap(main, "Add");
        await(() -> find(main, v -> v instanceof TextView && "Add margin".contentEquals(((TextView) v).getText())));
        assertTrue(find(main, v -> v instanceof TextView && "Reduce".contentEquals(((TextView) v).getText())) != null);
        View availableRow = (View) await(() -> find(main, v -> v instanceof TextView && "Available balance".contentEquals(((TextView) v).getText()))).getParent();
        List<View> cells = all(availableRow, v -> v instanceof TextView);
        assertEquals("USDT", ((TextView) cells.get(2)).getText().toString());
        BigDecimal balance = new BigDecimal(((TextView) cells.get(1)).getText().toString().replace(",", ""));
        assertTrue(balance + " / " + text(R.id.amount_text), Math.abs(balance.subtract(available()).doubleValue()) < 2);
        EditText amount = await(() -> (EditText) find(main, v -> v instanceof EditText && ((EditText) v).getHint() != null
                && ((EditText) v).getHint().length() > 0 && v.getRootView() != main.getWindow().getDecorView()));
        idle(500);
        // half on the bar asks for half the balance shown
        SeekBar bar = view(main, R.id.progress);
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, middle, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, middle, 1, 0));
        BigDecimal half = balance.divide(new BigDecimal("2"));
        await(() -> amount.length() > 0 && half.subtract(new BigDecimal(amount.getText().toString())).doubleValue() >= 0
                && half.subtract(new BigDecimal(amount.getText().toString())).doubleValue() < 1);
        // an amount past the balance is cut to the balance the sheet shows, and Max puts that balance, at each
        // tap while the feed moves the cross long's loss
        type(amount, "5000");
        await(() -> amount.getText().toString().equals(balance.toPlainString()));
        for (int i = 0; i < 2; i++) {
            type(amount, "1");
            idle(1500);
            tap(main, "Max");
            await(() -> amount.getText().toString().equals(balance.toPlainString()));
        }
        // the market rises past the cross long's entry (so its loss cannot outgrow the balance shown), and Confirm
        FuturesBench.moveMark(server, "BTCUSDTPERP", FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("1.05")).toPlainString());
        BigDecimal free = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        tap(view(main, R.id.tv_confirm));
        // the sheet's message, the row's margin and the order panel's Available: the free USDT less what was added
        await(() -> find(main, v -> v instanceof TextView && main.getString(R.string.App_1022_D18).contentEquals(((TextView) v).getText())));
        await(() -> !rowText(R.id.tv_margin_v).isEmpty() && Math.abs(new BigDecimal(rowText(R.id.tv_margin_v)).subtract(margin.add(balance)).doubleValue()) < 0.001);
        BigDecimal left = free.subtract(balance);
        await(() -> available().signum() >= 0 && left.subtract(available()).doubleValue() >= 0 && left.subtract(available()).doubleValue() < 1);
        assertEquals(0, FuturesBench.wallet(server, account, "contract", "USDT")[0].compareTo(left));
        // the ETH long in profit: Reduce shows beside Available what can be taken back, the margin added; an amount
        // past it is cut to it and Max puts it; Confirm takes it back, the row's margin falls and the panel's Available rises by it
        FuturesBench.moveMark(server, "ETHUSDTPERP", FuturesBench.mark(server, "ETHUSDTPERP").multiply(new BigDecimal("1.05")).toPlainString());
        await(() -> new BigDecimal(rowText(R.id.tv_profit_v)).signum() > 0);
        BigDecimal before = available();
        tap(rowView(R.id.ll_margin));
        tap(main, "Reduce");
        View backRow = (View) await(() -> find(main, v -> v instanceof TextView && "Available".contentEquals(((TextView) v).getText()))).getParent();
        BigDecimal back = new BigDecimal(((TextView) all(backRow, v -> v instanceof TextView).get(1)).getText().toString().replace(",", ""));
        assertEquals(0, back.compareTo(balance));
        // (the sheet shows that figure rounded, and cuts an amount rounded down: they may part in the last digit)
        type(amount, "5000");
        await(() -> amount.length() > 0 && back.subtract(new BigDecimal(amount.getText().toString())).abs().compareTo(new BigDecimal("1E-7")) <= 0);
        type(amount, "1");
        tap(main, "Max");
        await(() -> back.subtract(new BigDecimal(amount.getText().toString())).abs().compareTo(new BigDecimal("1E-7")) <= 0);
        tap(view(main, R.id.tv_confirm));
        await(() -> find(main, v -> v instanceof TextView && main.getString(R.string.App_1022_D19).contentEquals(((TextView) v).getText())));
        await(() -> !rowText(R.id.tv_margin_v).isEmpty() && Math.abs(new BigDecimal(rowText(R.id.tv_margin_v)).subtract(margin).doubleValue()) < 0.001);
        await(() -> Math.abs(available().subtract(before.add(back)).doubleValue()) < 1); // (the panel shows ETH's USDT in whole units)
        // the cross long 20 USDT down: the panel's Available is the free USDT less that loss, once
        FuturesBench.moveMark(server, "BTCUSDTPERP", entry.subtract(new BigDecimal("2000")).toPlainString());
        await(() -> Math.abs(available().subtract(FuturesBench.wallet(server, account, "contract", "USDT")[0]
                .subtract(entry.subtract(FuturesBench.mark(server, "BTCUSDTPERP")).multiply(new BigDecimal("0.01")))).doubleValue()) < 2);
    }

    @Test
    public void aPlanLongAboveTheFallenMarketWaitsUntilTheFeedCrossesItsTrigger() {
        String available = text(R.id.amount_text);
        // the market falls 2000 first: a trigger 500 above it (below the price the tab opened with)
        // is judged against the live price
        BigDecimal mark = FuturesBench.mark(server, "BTCUSDTPERP").subtract(new BigDecimal("2000"));
        FuturesBench.moveMark(server, "BTCUSDTPERP", mark.toPlainString());
        await(() -> near(text(R.id.tv_contract_price), mark));
        // the long side at 5X
        TextView lever = main.findViewById(R.id.lever_long_view);
        tap(lever);
        type(await(() -> view(main, R.id.et_level)), "5");
        tap(view(main, R.id.tv_confirm));
        await(() -> lever.getText().toString().endsWith(" 5X"));
        tap(main, main.getString(R.string.Place_order_type_trigger));
        BigDecimal trigger = mark.add(new BigDecimal("500"));
        type(main.findViewById(R.id.text_third), trigger.toPlainString());
        // its price stays above where the feed crosses the trigger, so the order it becomes fills at once
        placeLong(mark.add(new BigDecimal("1000")), "0.01");
        tap(main, main.getString(R.string.App_Common_Confirm));
        // the open-orders page's plan list holds it, and no position opens yet
        View openOrders = await(() -> find(main, v -> v instanceof TextView && main.getString(R.string.App_TradeLimitPrice_OpenOrders).contentEquals(((TextView) v).getText())));
        tap(openOrders);
        View plans = await(() -> find(main, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(
                main.getString(R.string.App_1202_A3) + "(") && v.hasOnClickListeners()));
        tap(plans);
        await(() -> pageView(R.id.tv_3_desc));
        // the row: 5X, its trigger beside Trigger price, its size beside Quantity
        assertEquals("5X", pageText(R.id.tv_lever));
        assertEquals("Trigger price", pageText(R.id.tv_2_desc));
        assertTrue(pageText(R.id.tv_2_value), near(pageText(R.id.tv_2_value), trigger));
        assertEquals("Quantity(BTC)", pageText(R.id.tv_4_desc));
        assertEquals("0.010", pageText(R.id.tv_4_value));
        assertTrue(pageText(R.id.tv_6_value), recent(pageText(R.id.tv_6_value)));
        idle(2000);
        // no margin is held yet: the panel's available balance is the one it opened with
        assertEquals(available, text(R.id.amount_text));
        // the feed crosses the trigger: the plan leaves the list and the position shows
        FuturesBench.moveMark(server, "BTCUSDTPERP", mark.add(new BigDecimal("700")).toPlainString());
        await(() -> pageView(R.id.tv_3_desc) == null);
        // the Positions tab of the record tabs that hold the plan list (the options record tabs read the same words)
        View tabs = plans;
        while (find(tabs, v -> v instanceof TextView && "Positions".contentEquals(((TextView) v).getText())) == null) tabs = (View) tabs.getParent();
        tap(find(tabs, v -> v instanceof TextView && "Positions".contentEquals(((TextView) v).getText())));
        await(() -> rows().contains("0.010"));
    }

    // ---- the screen ----

    /** The order panel's margin mode, then a mode in its popup; the panel then shows that mode. */
    private void chooseMarginMode(int option, int shown) {
        TextView mode = main.findViewById(R.id.margin_mode_view);
        await(() -> main.getString(R.string.App_1022_D1).contentEquals(mode.getText()));
        tap(mode);
        tap(await(() -> view(main, option)));
        await(() -> main.getString(shown).contentEquals(mode.getText()));
    }

    /** Types the price and the quantity (in the contract's coin) into the order panel and taps Long. */
    private void placeLong(BigDecimal price, String quantity) {
        await(() -> FuturesScreen.reachable(main.findViewById(R.id.text_second))); // once a tip over the screen has gone
        EditText priceField = main.findViewById(R.id.text_first);
        if (priceField.isShown()) {
            type(priceField, price.toPlainString());
        }
        type(main.findViewById(R.id.text_second), quantity);
        idle(1500);
        tap(main.findViewById(R.id.btn_open_long));
    }

    /** A limit price a little above the market's, which fills at once. */
    private BigDecimal aboveTheMarket() {
        return FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("1.02")).setScale(0, RoundingMode.DOWN);
    }

    /** The figure of the order panel's Available. */
    private BigDecimal available() {
        return new BigDecimal(text(R.id.amount_text).replaceAll("[^0-9.-]", ""));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean near(String shown, BigDecimal price) {
        String number = shown.replaceAll("[^0-9.]", "");
        return !number.isEmpty() && Math.abs(new BigDecimal(number).doubleValue() / price.doubleValue() - 1) < 0.01;
    }

    @Test
    public void theFirstTurnToSimulatedTradingShowsTheGuideOnceAndItsButtonClosesIt() throws Exception {
        // a notification tapped while the app is open: its link turns the futures screen to simulated trading
        android.os.Bundle push = new android.os.Bundle();
        push.putString("gcm.notification.title", "Simulated trading");
        push.putString("gcm.notification.body", "Try futures with test funds");
        push.putString("intent", "{\"url\":\"exchange://jump/splash?action=DrvTransactionFragment&instrumentId=Simulation\"}");
        org.robolectric.Robolectric.buildService(com.callalio.app.service.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(push));
        android.app.NotificationManager notices = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification notice = null;
        for (android.app.Notification n : org.robolectric.Shadows.shadowOf(notices).getAllNotifications()) {
            if ("Simulated trading".contentEquals(org.robolectric.Shadows.shadowOf(n).getContentTitle())) notice = n;
        }
        // the user taps it: it sends its intent, which the phone hands to the main screen that is open (single task)
        notice.contentIntent.send();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        FuturesScreen.deliver(main, started);
        // the guide lays its dimmed overlay over the main screen, with its Next button
        View overlay = await(() -> find(main, v -> v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() == 0x99000000));
        View next = await(() -> find(main, v -> v instanceof TextView && "Next".contentEquals(((TextView) v).getText())));
        tap(next);
        await(() -> !overlay.isShown());
        assertTrue(!app.storage.SpUtils.getDefault().getBooleanOr("sp_drv_gold", true));
    }

    /** The prices of one side of the order book. */
    private List<String> prices(int side) {
        List<String> out = new ArrayList<>();
        for (View v : all(main.findViewById(side), v -> v.getId() == R.id.tv_price)) {
            String text = ((TextView) v).getText().toString();
            if (!text.isEmpty() && !text.startsWith("—")) {
                out.add(text);
            }
        }
        return out;
    }

    /** The record page on screen (positions, open orders, history, trades). */
    private View page() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The sizes of the position rows on the positions page. */
    private List<String> rows() {
        return pageRows(R.id.tv_hold_num_v);
    }

    /** A view of the first position row. */
    private View rowView(int id) {
        List<View> found = page() == null ? new ArrayList<>() : all(page(), v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private String rowText(int id) {
        View found = rowView(id);
        return found == null ? "" : ((TextView) found).getText().toString();
    }

    private View pageView(int id) {
        return rowView(id);
    }

    private String pageText(int id) {
        return rowText(id);
    }

    /**
     * The texts of one view of each row of the list on the page, read as a finger scrolls the list
     * from its top to its end (a list lays out only the rows in its window).
     */
    private List<String> pageRows(int id) {
        java.util.TreeMap<Integer, String> seen = new java.util.TreeMap<>();
        View page = page();
        View list = page == null ? null : find(page, v -> v instanceof androidx.recyclerview.widget.RecyclerView);
        if (list == null) {
            return new ArrayList<>();
        }
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) list;
        rows.scrollBy(0, -100000);
        idle(100);
        do {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                View cell = row.findViewById(id);
                if (cell != null && FuturesScreen.inWindow(cell) && rows.getChildAdapterPosition(row) >= 0) {
                    seen.put(rows.getChildAdapterPosition(row), ((TextView) cell).getText().toString());
                }
            }
            int at = rows.computeVerticalScrollOffset();
            rows.scrollBy(0, rows.getHeight() / 2);
            idle(100);
            if (rows.computeVerticalScrollOffset() == at) {
                break;
            }
        } while (true);
        return new ArrayList<>(seen.values());
    }
}
