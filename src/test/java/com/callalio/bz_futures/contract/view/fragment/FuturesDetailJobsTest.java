package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

import server.ExchangeServer;
import server.FuturesBench;
import server.FuturesDetailBench;
import server.FuturesScreen;

/**
 * The futures area's detail screens as a user reaches them from the Futures tab (the app started
 * from the launcher): the contract detail with its K-line intervals, book and deals and its
 * contract picker, the profit calculator and the preferences of the more menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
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
        account = "futdetail" + (++accounts);
        main = FuturesScreen.openFuturesTab(server, account);
        await(() -> ((TextView) main.findViewById(R.id.tv_contract_name)).getText().toString().startsWith("BTC"));
        await(() -> ((TextView) main.findViewById(R.id.amount_text)).getText().toString().matches(".*\\d+ USDT"));
    }

    /** The K-line icon beside the contract's name opens the detail; an interval tapped reloads its candles. */
    @Test
    public void theDetailShowsTheCandlesOfTheIntervalTappedAndTheBookAndDealsAroundThePrice() {
        tap(main.findViewById(R.id.kline_detail));
        Activity detail = next();
        MyCombinedChart chart = await(() -> view(detail, R.id.combined_chart));
        await(() -> spacing(chart) == 15 * 60);
        tap(view(detail, R.id.tv_period_60));
        await(() -> spacing(chart) == 60 * 60);
        // the book (asks above bids, around the price) and the latest deal at the price
        BigDecimal mark = FuturesBench.mark(server, "BTCUSDTPERP");
        await(() -> {
            List<View> prices = all(view(detail, R.id.trade_pager), v -> v.getId() == R.id.tv_price
                    && ((TextView) v).getText().toString().matches("[0-9.,]+"));
            return prices.size() >= 10 && near(((TextView) prices.get(0)).getText().toString(), mark);
        });
        // the book's tabs read their words, and the coin's introduction reads as words, no key
        assertTrue(find(detail, v -> v instanceof TextView && "Depth".contentEquals(((TextView) v).getText())) != null);
        await(() -> find(detail, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Bitcoin (BTC) is")));
        assertEquals(null, find(detail, v -> v instanceof TextView && ((TextView) v).getText().toString().matches("(?s)(CurrencyIntro|App)_.*")));
        // no empty indicator fields (Period / Parameter) under the chart
        assertEquals(null, find(detail, v -> v instanceof EditText && v.getId() != View.NO_ID
                && String.valueOf(((EditText) v).getHint()).matches("Period|Parameter")));
        // Buy and Sell under the list; Buy takes the user back to the order panel
        TextView buy = view(detail, R.id.btn_buy);
        assertEquals("Buy", buy.getText().toString());
        assertEquals("Sell", ((TextView) view(detail, R.id.btn_sell)).getText().toString());
        tap(buy);
        await(() -> detail.isFinishing());
        await(() -> FuturesScreen.reachable(main.findViewById(R.id.btn_open_long)));
    }

    /** The detail's contract name opens the picker; ETH's row opens ETH's detail. */
    @Test
    public void theDetailsNameOpensThePickerAndAnotherContractsDetail() {
        tap(main.findViewById(R.id.kline_detail));
        Activity detail = next();
        TextView name = await(() -> view(detail, R.id.tv_detail_name));
        await(() -> name.getText().toString().startsWith("BTC"));
        tap(name);
        Activity picker = next();
        tap(await(() -> find(picker, v -> v.getId() == R.id.tv_pair && ((TextView) v).getText().toString().startsWith("ETH"))));
        Activity eth = next();
        await(() -> view(eth, R.id.tv_detail_name) != null
                && ((TextView) view(eth, R.id.tv_detail_name)).getText().toString().startsWith("ETH"));
        MyCombinedChart chart = await(() -> view(eth, R.id.combined_chart));
        await(() -> chart.getData() != null && chart.getData().getXValCount() > 1);
    }

    /**
     * The more menu's calculator opens the take-profit / stop-loss sheet on the order panel's price
     * and quantity; a take-profit price gives the PnL of that size from that price.
     */
    @Test
    public void theCalculatorGivesTheTakeProfitsPnlForThePanelsPriceAndSize() {
        EditText price = main.findViewById(R.id.text_first);
        await(() -> price.length() > 0);
        String entry = price.getText().toString();
        // 0.01 BTC, ten contracts of 0.001
        type(main.findViewById(R.id.text_second), "0.01");
        idle(2000);
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, main.getString(R.string.digi_app_exchange_tpsl_0826K));
        EditText takeProfit = await(() -> (EditText) find(main, v -> v instanceof EditText
                && ((EditText) v).getHint() != null && main.getString(R.string.App_1121_A11).contentEquals(((EditText) v).getHint())));
        idle(300);
        // a take-profit 1500 above the entry: 0.01 BTC x 1500 = 15 USDT
        String target = new BigDecimal(entry).add(new BigDecimal("1500")).toPlainString();
        type(takeProfit, target);
        // the return at 10X (1500 / entry x 10) in the sheet's ratio, and under "Estimated PnL (USDT)"
        // the summary with the take-profit price and the PnL
        String ratio = new BigDecimal(1500 * 1000).divide(new BigDecimal(entry), 2, java.math.RoundingMode.DOWN).toPlainString() + "%";
        await(() -> find(main, v -> v instanceof EditText && ratio.contentEquals(((EditText) v).getText())));
        await(() -> find(main, v -> v instanceof TextView && "Estimated PnL (USDT)".contentEquals(((TextView) v).getText())));
        await(() -> find(main, v -> v instanceof TextView && ((TextView) v).getText().toString().matches("(?s).*" + target + ".*Estimated PnL: 15(\\.0+)? USDT \\([0-9.]+%\\)")));
        // the sheet keeps its own values: the panel's price is still the entry
        assertEquals(entry, price.getText().toString());
    }

    /**
     * With the preferences' TP/SL limit mode on, the calculator's take-profit and stop-loss sides
     * still open on their return ratios (a side's PnL-amount field shows only when its own PnL type
     * asks for it).
     */
    @Test
    public void theCalculatorsTakeProfitKeepsItsRatioWithTheLimitModeOn() {
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, "More");
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, main.getString(R.string.Web_0714_D0));
        idle(300);
        tap(await(() -> view(main, R.id.iv_third))); // TP/SL limit mode on
        tap(view(main, R.id.tv_confirm));
        await(() -> Integer.valueOf(1).equals(FuturesDetailBench.preferences(server, account).get("algo_limit_mode")));
        await(() -> view(main, R.id.iv_third) == null);
        EditText price = main.findViewById(R.id.text_first);
        await(() -> price.length() > 0);
        String entry = price.getText().toString();
        type(main.findViewById(R.id.text_second), "0.01");
        idle(2000);
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, main.getString(R.string.digi_app_exchange_tpsl_0826K));
        EditText takeProfit = await(() -> (EditText) find(main, v -> v instanceof EditText
                && ((EditText) v).getHint() != null && main.getString(R.string.App_1121_A11).contentEquals(((EditText) v).getHint())));
        idle(300);
        type(takeProfit, new BigDecimal(entry).add(new BigDecimal("1500")).toPlainString());
        // the return at 10X shows in the take-profit's ratio field, as with the mode off
        String ratio = new BigDecimal(1500 * 1000).divide(new BigDecimal(entry), 2, java.math.RoundingMode.DOWN).toPlainString() + "%";
        await(() -> find(main, v -> v instanceof EditText && ratio.contentEquals(((EditText) v).getText())));
        // and so does the stop-loss side: a stop 500 under the entry shows its return in its ratio field
        List<View> triggers = all(takeProfit.getRootView(), v -> v instanceof EditText && ((EditText) v).getHint() != null
                && main.getString(R.string.App_1121_A11).contentEquals(((EditText) v).getHint()));
        type((EditText) triggers.get(1), new BigDecimal(entry).subtract(new BigDecimal("500")).toPlainString());
        String lossRatio = new BigDecimal(500 * 1000).divide(new BigDecimal(entry), 2, java.math.RoundingMode.DOWN).toPlainString() + "%";
        await(() -> find(main, v -> v instanceof EditText && lossRatio.equals(((EditText) v).getText().toString().replace("-", ""))));
    }

    /**
     * The more menu's App_1121_A5 brings its preferences entry; the preferences sheet's switched-off
     * notice and Confirm are kept on the account.
     */
    @Test
    public void thePreferencesOfTheMoreMenuSaveASwitchedOffNoticeToTheAccount() {
        // the more menu's entries name what they open; More shows Preferences
        tap(main.findViewById(R.id.hy_icon_a));
        for (String word : new String[]{"Deposit", "Transfer", "Order history", main.getString(R.string.digi_app_exchange_tpsl_0826K), "More"}) {
            assertTrue(word, find(main, v -> v instanceof TextView && word.contentEquals(((TextView) v).getText())) != null);
        }
        assertEquals(null, find(main, v -> v instanceof TextView && main.getString(R.string.Web_0714_D0).contentEquals(((TextView) v).getText())));
        tap(main, "More");
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, main.getString(R.string.Web_0714_D0));
        // the sheet shows the account's notices (all on); the quick-close confirmation's switch off, then Confirm
        View quickClose = await(() -> view(main, R.id.iv_first));
        assertEquals("Quick close confirmation", ((TextView) find((View) quickClose.getParent(), v -> v instanceof TextView)).getText().toString());
        assertEquals("TP/SL", ((TextView) find((View) view(main, R.id.iv_third).getParent(), v -> v instanceof TextView)).getText().toString());
        idle(300);
        tap(quickClose);
        tap(view(main, R.id.tv_confirm));
        await(() -> Integer.valueOf(0).equals(FuturesDetailBench.preferences(server, account).get("fast_order_verify")));
        assertEquals(1, FuturesDetailBench.preferences(server, account).get("order_verify"));
        // opened again, the sheet shows that switch off and the order confirmation's on
        await(() -> view(main, R.id.iv_first) == null);
        tap(main.findViewById(R.id.hy_icon_a));
        tap(main, main.getString(R.string.Web_0714_D0));
        View reopened = await(() -> view(main, R.id.iv_first));
        // one sheet, not two one over the other
        assertEquals(1, windowsShowing(main, v -> v.getId() == R.id.iv_first));
        await(() -> R.drawable.icon_p_switch_n == org.robolectric.Shadows.shadowOf(reopened.getBackground()).getCreatedFromResId());
        await(() -> R.drawable.icon_p_switch_s == org.robolectric.Shadows.shadowOf(view(main, R.id.iv_five).getBackground()).getCreatedFromResId());
    }

    private static long spacing(MyCombinedChart chart) {
        if (chart.getData() == null || chart.getData().getXValCount() < 2) {
            return -1;
        }
        return Long.parseLong(chart.getData().getXVals().get(1)) - Long.parseLong(chart.getData().getXVals().get(0));
    }

    private static boolean near(String shown, BigDecimal price) {
        String number = shown.replaceAll("[^0-9.]", "");
        return !number.isEmpty() && Math.abs(new BigDecimal(number).doubleValue() / price.doubleValue() - 1) < 0.01;
    }
}
