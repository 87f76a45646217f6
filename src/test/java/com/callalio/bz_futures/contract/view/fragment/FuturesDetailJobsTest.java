package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.fragment.drv.DrvDelegateFragment;
import com.callalio.app.ui.fragment.drv.DrvLastDealFragment;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import server.ExchangeServer;
import server.FuturesBench;
import server.FuturesDetailBench;

/**
 * The futures area's detail screens (issue 21 job 3), reached from the Futures tab of the main
 * screen against the backend stand-in: the contract detail, the contract logs, the profit calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesDetailJobsTest {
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

    @Before
    public void openFuturesTab() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        account = "futdetail" + (++accounts);
        FuturesBench.signIn(server, account);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("bundle_position", 3)).setup().get();
        await(() -> futures() != null && futures().viewModel.currentMarket != null ? Boolean.TRUE : null);
    }

    /** The K-line icon beside the contract's name opens the detail, whose candles follow the chosen interval. */
    @Test
    public void contractDetailShowsTheKlineForTheChosenInterval() {
        assertTrue(main.findViewById(R.id.kline_detail).performClick());
        idle(300);
        androidx.fragment.app.FragmentActivity screen = follow();
        DrvTradeDetailFragment detail = await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof DrvTradeDetailFragment) {
                    return (DrvTradeDetailFragment) f;
                }
            }
            return null;
        });
        DrvTradeDetailViewModel vm = detail.viewModel;
        await(() -> vm.klineDataFull != null && vm.klineDataFull.list.size() > 1 ? Boolean.TRUE : null);
        KlineData[] shown = new KlineData[1];
        until(() -> assertEquals(15 * 60, spacing((shown[0] = vm.klineDataFull).list)));
        KlineData quarter = shown[0];
        vm.periodCmd60.execute();
        await(() -> vm.klineDataFull != quarter ? Boolean.TRUE : null);
        until(() -> assertEquals(60 * 60, spacing(vm.klineDataFull.list)));

        // The book and deals pages of the chart header show the stand-in's book (ten levels a side,
        // 0.05 % apart around the price) and its latest deal at the price; the price drifts a little.
        // (the feed refills the book and the deals on its own thread: each look reads them and the mark afresh)
        DrvDelegateFragment book = await(() -> page(detail, DrvDelegateFragment.class));
        until(() -> assertTrue(!book.viewModel.buyOrders.get(0).isEmpty() && !book.viewModel.sellOrders.get(0).isEmpty()));
        until(() -> {
            BigDecimal mark = FuturesBench.mark(server, vm.marketBean.getMarketId());
            assertEquals(10, book.viewModel.buyOrders.size());
            double bid = Double.parseDouble(book.viewModel.buyOrders.get(0).getPrice());
            double ask = Double.parseDouble(book.viewModel.sellOrders.get(0).getPrice());
            assertEquals(0.001, (ask - bid) / mark.doubleValue(), 0.0002);
            assertEquals(mark.doubleValue(), (ask + bid) / 2, mark.doubleValue() * 0.01);
            assertTrue(Double.parseDouble(book.viewModel.buyOrders.get(1).getPrice()) < bid);
        });
        DrvLastDealFragment deals = await(() -> page(detail, DrvLastDealFragment.class));
        until(() -> assertNotNull(deals.viewModel.trades.get(0).getPrice()));
        until(() -> {
            BigDecimal mark = FuturesBench.mark(server, vm.marketBean.getMarketId());
            assertEquals(mark.doubleValue(), Double.parseDouble(deals.viewModel.trades.get(0).getPrice()), mark.doubleValue() * 0.01);
        });
    }

    /**
     * The more menu's calculator opens the take-profit / stop-loss sheet on the order panel's price and
     * quantity; a take-profit price gives the PnL of that size from that price.
     */
    @Test
    public void theCalculatorGivesTheTakeProfitsPnlForThePanelsPriceAndSize() {
        DrvTransactionFragment screen = futures();
        // the panel's price holds the last price; the quantity is typed (0.01 BTC, ten contracts of 0.001)
        android.widget.EditText price = main.findViewById(R.id.text_first);
        await(() -> price.length() > 0 ? Boolean.TRUE : null);
        android.widget.EditText qty = main.findViewById(R.id.text_second);
        qty.requestFocus();
        qty.setText("0.01");
        // the panel takes the quantity as the long side's size once the account's state has loaded
        await(() -> screen.viewModel.longAmount.get() != null
                && new BigDecimal(screen.viewModel.longAmount.get()).compareTo(new BigDecimal("0.01")) == 0 ? Boolean.TRUE : null);
        String entry = price.getText().toString();

        assertTrue(screen.binding.hyIconA.performClick());
        assertTrue(menuItem(main.getString(R.string.App_0624_C0)).performClick());
        app.databinding.ContractLayoutBinding2 sheet = await(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                android.view.View root = d.isShowing() ? d.getWindow().getDecorView().findViewById(R.id.cl_root) : null;
                if (root != null) {
                    return androidx.databinding.DataBindingUtil.<app.databinding.ContractLayoutBinding2>findBinding(root);
                }
            }
            return null;
        });

        idle(300);
        // a take-profit 1000 above the entry: 0.01 BTC x 1000 = 10 USDT
        sheet.etStopLossInput.requestFocus();
        sheet.etStopLossInput.setText(new BigDecimal(entry).add(new BigDecimal("1000")).toPlainString());
        com.callalio.bz_futures.contract.viewmodel.TpSlViewModel calc = screen.viewModel.calculator;
        await(() -> calc.profitSummaryVisible.get() ? Boolean.TRUE : null);
        assertEquals(10.0, Double.parseDouble(calc.takeProfitAmount), 0.0001);
        // the sheet's percent input keeps its own value: the panel's price is still the entry
        assertEquals(entry, price.getText().toString());
    }

    /**
     * The more menu's preferences entry opens the preferences sheet; a notice switched off and
     * Confirm are kept on the device and in the account's preference config.
     */
    @Test
    public void thePreferencesSheetSavesASwitchedOffNoticeToTheAccount() {
        DrvTransactionFragment screen = futures();
        // the account's config (every notice on) is loaded with the screen
        await(() -> app.storage.SpUtils.getDefault().getBoolean("sp_quick_close_notice", false) ? Boolean.TRUE : null);
        assertTrue(screen.binding.hyIconA.performClick());
        assertTrue(menuItem(main.getString(R.string.Web_0714_D0)).performClick());
        android.view.View sheet = await(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                android.view.View root = d.isShowing() ? d.getWindow().getDecorView() : null;
                if (root != null && root.findViewById(R.id.iv_first) != null) {
                    return root;
                }
            }
            return null;
        });
        idle(300);
        // the quick-close notice off, then Confirm
        assertTrue(sheet.findViewById(R.id.iv_first).performClick());
        assertTrue(sheet.findViewById(R.id.tv_confirm).performClick());
        assertTrue(!app.storage.SpUtils.getDefault().getBoolean("sp_quick_close_notice", true));
        await(() -> Integer.valueOf(0).equals(FuturesDetailBench.preferences(server, account).get("fast_order_verify")) ? Boolean.TRUE : null);
        assertEquals(1, FuturesDetailBench.preferences(server, account).get("order_verify"));
    }

    /** The more menu's item with this text, once the menu shows. */
    private static android.view.View menuItem(String text) {
        return await(() -> {
            android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            java.util.List<android.view.View> item = new java.util.ArrayList<>();
            if (menu != null) collectText(menu.getContentView(), text, item);
            return item.isEmpty() ? null : item.get(0);
        });
    }

    private static void collectText(android.view.View v, String text, java.util.List<android.view.View> out) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static long spacing(List<KlineData.KlineBean> candles) {
        return Long.parseLong(candles.get(0).getTS()) - Long.parseLong(candles.get(1).getTS());
    }

    private DrvTransactionFragment futures() {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DrvTransactionMainFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof DrvTransactionFragment) {
                        return (DrvTransactionFragment) child;
                    }
                }
            }
        }
        return null;
    }

    /** Opens the screen the last action started. */
    private static androidx.fragment.app.FragmentActivity follow() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        try {
            return (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    /** Looks again (idling the main looper) until the check passes, for values the feed moves; its last failure if it never does. */
    private static void until(Runnable check) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
            result = value.get();
        }
        assertNotNull("timed out", result);
        return result;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
