package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.activity.LandContainerBarActivity;
import com.callalio.app.ui.fragment.trade.OptionCenterFragment;
import com.callalio.app.ui.fragment.trade.TradeDialogOptionFragment;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.Supplier;

import app.optionui.OptionPairAdapter;
import me.goldze.mvvmhabit.base.ContainerActivity;
import server.ExchangeServer;
import server.OptionsBench;

/**
 * The options screen as the app opens it: DrvTransactionTotalFragment in the container (a
 * UrlJumpUtils class-name route), which adds DrvOptionFragment; its symbol opens the option chain
 * (TradeDialogOptionFragment), whose price cells choose the option to trade.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsJobsTest {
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

    @Test
    public void theChainListsExpiriesAndStrikesPricedFromTheFeed() {
        DrvOptionFragment option = open("chain1");
        TradeDialogOptionFragment chain = openChain(option);
        // two expiries as tabs, five strikes as rows, each with a call and a put priced off the index
        assertEquals(2, chain.binding.llOptionRight.getChildCount());
        assertTrue(((TextView) chain.binding.llOptionRight.getChildAt(0)).getText().length() > 0);
        RecyclerView rows = center(chain).binding.rvThird;
        assertEquals(5, rows.getAdapter().getItemCount());
        String firstStrike = chain.viewModel.mStockBeans.get(0).getStockName();
        String lastStrike = chain.viewModel.mStockBeans.get(4).getStockName();
        assertTrue(new BigDecimal(firstStrike).compareTo(new BigDecimal(lastStrike)) < 0);
        OptionPairAdapter.OptionRowHolder first = await(() -> (OptionPairAdapter.OptionRowHolder) rows.findViewHolderForAdapterPosition(0));
        assertEquals(firstStrike, first.centerText.getText().toString());
        BigDecimal index = OptionsBench.index(server, "BTC");
        assertTrue(new BigDecimal(firstStrike).compareTo(index) < 0 && new BigDecimal(lastStrike).compareTo(index) > 0);
        // a deep in-the-money call is worth at least what it is in the money
        BigDecimal callAsk = new BigDecimal(chain.viewModel.mStockBeans.get(0).getLeftDetail().getTicker().getBestAsk());
        assertTrue(callAsk.compareTo(index.subtract(new BigDecimal(firstStrike))) >= 0);
    }

    @Test
    public void buyingAnOptionPaysThePremiumAndSellingItBackReceivesIt() {
        DrvOptionFragment option = open("trade1");
        TradeDialogOptionFragment chain = openChain(option);
        StockBean row = chain.viewModel.mStockBeans.get(2);
        tapCell(chain, 2, 3); // the call's best ask at the middle strike
        await(() -> option.viewModel.optionContent);
        assertEquals(row.getStockLeftId(), option.viewModel.optionContent.getInstrumentId());
        String coin = row.getStockLeftId().split("-")[0].substring(3); // BTCUSDT2-...: the price coin
        OptionsBench.fund(server, "trade1", coin, new BigDecimal("5000"));
        BigDecimal before = OptionsBench.wallet(server, "trade1", coin)[0];

        // no price: refused with the code's message, nothing sent
        option.viewModel.markPrice.set("1");
        option.viewModel.inputText.set("");
        option.viewModel.submitCommand.execute();
        assertShown(option, "Enter price");

        BigDecimal ask = new BigDecimal(row.getLeftDetail().getTicker().getBestAsk());
        option.viewModel.inputText.set(ask.toPlainString());
        option.viewModel.submitCommand.execute();
        confirm();
        BigDecimal afterBuy = OptionsBench.wallet(server, "trade1", coin)[0];
        assertTrue(before.subtract(afterBuy).compareTo(ask) >= 0); // the premium and a fee left the balance
        assertEquals(0, afterBuy.compareTo(new BigDecimal(option.viewModel.amountText.get().replace(",", ""))));

        // sell it back at the bid (the order panel's second side tab)
        assertTrue(((ViewGroup) option.binding.includedLayout.tabLayout.getChildAt(0)).getChildAt(1).performClick());
        BigDecimal bid = new BigDecimal(row.getLeftDetail().getTicker().getBestBid());
        option.viewModel.inputText.set(bid.toPlainString());
        option.viewModel.submitCommand.execute();
        confirm();
        BigDecimal afterSell = OptionsBench.wallet(server, "trade1", coin)[0];
        assertTrue(afterSell.subtract(afterBuy).compareTo(bid.multiply(new BigDecimal("0.8"))) > 0); // the premium came in, less a fee
    }

    @Test
    public void heldOptionsShowWithTheirValueAndAreExercisedAtExpiryIntoTheHistory() {
        DrvOptionFragment option = open("hold1");
        TradeDialogOptionFragment chain = openChain(option);
        StockBean row = chain.viewModel.mStockBeans.get(0); // the lowest strike: its call is in the money
        tapCell(chain, 0, 1);
        await(() -> option.viewModel.optionContent);
        String coin = row.getStockLeftId().split("-")[0].substring(3);
        OptionsBench.fund(server, "hold1", coin, new BigDecimal("20000"));
        option.viewModel.markPrice.set("1");
        option.viewModel.inputText.set(row.getLeftDetail().getTicker().getBestAsk());
        option.viewModel.submitCommand.execute();
        confirm();

        DrvOptionHoldFragment hold = await(() -> {
            for (Fragment f : option.getChildFragmentManager().getFragments()) if (f instanceof DrvOptionHoldFragment && !((DrvOptionHoldFragment) f).viewModel.historyList.isEmpty()) return (DrvOptionHoldFragment) f;
            return null;
        });
        assertEquals(row.getStockLeftId(), hold.viewModel.historyList.get(0).getInstrumentId());
        assertTrue(new BigDecimal(hold.viewModel.historyList.get(0).getOptionValue()).signum() > 0);

        // two days on the desk's clock: the expiry passes and the call is exercised
        BigDecimal beforeExpiry = OptionsBench.wallet(server, "hold1", coin)[0];
        System.setProperty("options_clock_ahead", String.valueOf(2 * 24 * 3600));
        try {
            option.binding.viewPager.setCurrentItem(4);
            DrvOptionExerciseHistoryFragment history = await(() -> {
                for (Fragment f : option.getChildFragmentManager().getFragments()) if (f instanceof DrvOptionExerciseHistoryFragment) return (DrvOptionExerciseHistoryFragment) f;
                return null;
            });
            history.viewModel.refreshCommand.execute();
            await(() -> history.viewModel.exerciseList.isEmpty() ? null : true);
            assertEquals(row.getStockLeftId(), history.viewModel.exerciseList.get(0).getInstrumentId());
            assertTrue(OptionsBench.wallet(server, "hold1", coin)[0].compareTo(beforeExpiry) > 0); // the intrinsic value came in
        } finally {
            System.clearProperty("options_clock_ahead");
        }
    }

    @Test
    public void thePriceHeaderOpensTheOptionsDetailWithItsNamePriceAndCandles() {
        DrvOptionFragment option = open("detail1");
        TradeDialogOptionFragment chain = openChain(option);
        StockBean row = chain.viewModel.mStockBeans.get(0); // the lowest strike's call: deep in the money
        tapCell(chain, 0, 3);
        await(() -> option.viewModel.optionContent);

        // the price header opens the detail (a landscape container) for the chosen option
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(option.binding.textPrice.performClick());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandContainerBarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DrvOptionTradeDetailFragment.class.getCanonicalName(), next.getStringExtra(ContainerActivity.FRAGMENT));
        FragmentActivity land = Robolectric.buildActivity(LandContainerBarActivity.class, next).setup().get();
        DrvOptionTradeDetailFragment detail = await(() -> {
            for (Fragment f : land.getSupportFragmentManager().getFragments()) if (f instanceof DrvOptionTradeDetailFragment) return (DrvOptionTradeDetailFragment) f;
            return null;
        });
        // its name and price, and the candles the desk computed for it
        assertTrue(detail.binding.textView1.getText().toString().endsWith(row.getStockLeftId().split("-", 3)[2])); // strike and side
        BigDecimal ask = new BigDecimal(row.getLeftDetail().getTicker().getBestAsk());
        // the last price (the feed moves it, so it is compared with the chain's quote within a band, as the candles are)
        String price = await(() -> detail.binding.textView11.getText().toString().matches("[0-9.]+") ? detail.binding.textView11.getText().toString() : null);
        assertTrue(price, Math.abs(Float.parseFloat(price) - ask.floatValue()) < ask.floatValue() * 0.25f);
        await(() -> detail.mainChart.getCandleData() != null && detail.mainChart.getCandleData().getDataSetByIndex(0).getEntryCount() > 100 ? true : null);
        ICandleDataSet candles = detail.mainChart.getCandleData().getDataSetByIndex(0);
        float lastClose = candles.getEntryForIndex(candles.getEntryCount() - 1).getClose();
        assertTrue(Math.abs(lastClose - ask.floatValue()) < ask.floatValue() * 0.25f); // the premium now, as the chain quotes it
    }

    private DrvOptionFragment open(String account) {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        OptionsBench.signIn(server, account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, DrvTransactionTotalFragment.class.getCanonicalName());
        FragmentActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        DrvOptionFragment option = await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof DrvOptionFragment) return (DrvOptionFragment) f;
            return null;
        });
        idle(1500);
        return option;
    }

    /** The symbol's command opens the chain and loads the first expiry's strikes. */
    private TradeDialogOptionFragment openChain(DrvOptionFragment option) {
        option.viewModel.simulationSwitchCommand.execute();
        return await(() -> {
            for (Fragment f : option.requireActivity().getSupportFragmentManager().getFragments()) {
                if (f instanceof TradeDialogOptionFragment && ((TradeDialogOptionFragment) f).viewModel.mStockBeans.size() > 0) return (TradeDialogOptionFragment) f;
            }
            return null;
        });
    }

    /** Taps a price cell of the chain's row (column 3 the best ask) on the call's side. */
    private static void tapCell(TradeDialogOptionFragment chain, int row, int column) {
        RecyclerView rows = center(chain).binding.rvThird;
        rows.scrollToPosition(row);
        idle(300);
        OptionPairAdapter.OptionRowHolder holder = await(() -> (OptionPairAdapter.OptionRowHolder) rows.findViewHolderForAdapterPosition(row));
        holder.leftList.scrollToPosition(column);
        idle(300);
        RecyclerView.ViewHolder cell = await(() -> holder.leftList.findViewHolderForAdapterPosition(column));
        assertTrue(cell.itemView.findViewById(R.id.tv_item_option_content).performClick());
        idle(1500);
    }

    /** Confirm in the dialog on top. */
    private static void confirm() {
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        find(dialog.getWindow().getDecorView(), "Confirm").performClick();
        idle(2500);
    }

    /** The app's message bar over the screen (or a toast) shows the text. */
    private static void assertShown(Fragment screen, String text) {
        idle(300);
        android.app.Activity top = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity(); // where the app shows its messages
        assertTrue(text, find(top.getWindow().getDecorView(), text) != null
                || text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static OptionCenterFragment center(TradeDialogOptionFragment chain) {
        return await(() -> {
            for (Fragment c : chain.getChildFragmentManager().getFragments()) if (c instanceof OptionCenterFragment) return (OptionCenterFragment) c;
            return null;
        });
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            result = value.get();
        }
        assertNotNull("timed out", result);
        return result;
    }
}
