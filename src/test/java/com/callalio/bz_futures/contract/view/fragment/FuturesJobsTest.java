package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.bz_futures.contract.view.adapter.DrvSubmitAdapter;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.otc.TransferViewModel;
import server.ExchangeServer;
import server.FuturesBench;

/**
 * The futures area's jobs, driven from the Futures tab of the main screen against the backend
 * stand-in: orders on the perpetual contract screen, the positions they open and close.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** Each test signs in a fresh account (1000 USDT in its contract account) and opens the Futures tab. */
    @Before
    public void openFuturesTab() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        account = "futures" + (++accounts);
        FuturesBench.signIn(server, account);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("bundle_position", 3)).setup().get();
        // the order book fills from the contract socket
        await(() -> texts(main.findViewById(R.id.recycler_long), R.id.tv_price).size() > 3);
        // the screen's instrument, account and leverage loads settle before the first order, whose
        // price (a little above the feed's) fills at the market
        idle(3000);
        EditText price = main.findViewById(R.id.text_first);
        price.requestFocus();
        price.setText(FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("1.02")).setScale(0, java.math.RoundingMode.DOWN).toPlainString());
    }

    @Test
    public void orderBookShowsTheContractsDepthAroundTheMarkPrice() {
        List<String> asks = texts(main.findViewById(R.id.recycler_long), R.id.tv_price);
        List<String> bids = texts(main.findViewById(R.id.recycler_short), R.id.tv_price);
        BigDecimal mark = FuturesBench.mark(server, "BTCUSDTPERP");
        assertTrue(asks.size() >= 5 && bids.size() >= 5);
        // asks above the mark price, bids below it
        assertTrue(new BigDecimal(asks.get(0)).compareTo(mark.multiply(new BigDecimal("0.99"))) > 0);
        assertTrue(new BigDecimal(bids.get(0)).compareTo(new BigDecimal(asks.get(asks.size() - 1))) < 0);
    }

    @Test
    public void longAtTheMarketPriceOpensAPositionWhosePnlMovesWithTheMarkPrice() {
        BigDecimal before = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        placeLong("0.01");
        // the position row: 10X, 0.010 BTC held, margin about 64 USDT at 64000
        TextView size = await(() -> rowText(R.id.tv_hold_num_v));
        assertEquals("0.010", size.getText().toString());
        assertEquals("10X", rowText(R.id.tv_lever).getText().toString());
        BigDecimal margin = new BigDecimal(rowText(R.id.tv_margin_v).getText().toString());
        assertTrue(margin.compareTo(new BigDecimal("50")) > 0 && margin.compareTo(new BigDecimal("80")) < 0);
        BigDecimal entry = new BigDecimal(rowText(R.id.tv_open_v).getText().toString());
        // margin and fee left the contract account
        assertTrue(FuturesBench.wallet(server, account, "contract", "USDT")[0].compareTo(before.subtract(margin)) < 0);

        // the mark price rises 1000: the unrealized PnL follows (0.01 BTC x 1000 = about 10 USDT)
        FuturesBench.moveMark(server, "BTCUSDTPERP", entry.add(new BigDecimal("1000")).toPlainString());
        TextView pnl = await(() -> {
            TextView v = rowText(R.id.tv_profit_v);
            return v != null && new BigDecimal(v.getText().toString()).compareTo(new BigDecimal("9")) > 0 ? v : null;
        });
        assertTrue(new BigDecimal(pnl.getText().toString()).compareTo(new BigDecimal("11")) < 0);
    }

    @Test
    public void aSizePastTheAvailableMarginIsRefusedWithTheCodesMessage() {
        // 1 BTC at 10X needs about 6400 USDT of margin; the account holds 1000
        placeLong("1");
        TextView alert = await(this::alertBar);
        // the stand-in's reason, the text of its code
        assertTrue(alert.getText().toString(), alert.getText().toString().matches("Insufficient margin: [0-9.]+ USDT needed"));
        assertEquals(0, rows().size());
    }

    @Test
    public void quickCloseClosesThePositionAtTheMarkPriceAndGivesTheMarginBack() {
        placeLong("0.01");
        await(() -> rowText(R.id.tv_hold_num_v));
        BigDecimal held = FuturesBench.wallet(server, account, "contract", "USDT")[1];
        assertTrue(held.signum() > 0);
        // the row's quick-close button asks for confirmation first
        assertTrue(rowText(R.id.tv_quick).performClick());
        await(() -> futures().viewModel.quickClosingPopup.isShow() && futures().viewModel.quickClosingPopup.getBinding() != null
                && futures().viewModel.quickClosingPopup.getBinding().tvTitle.hasOnClickListeners());
        assertTrue(futures().viewModel.quickClosingPopup.getBinding().tvTitle.performClick());
        // the row goes and the margin is back
        await(() -> rows().isEmpty() && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
    }

    @Test
    public void aLimitLongBelowTheMarketWaitsInOpenOrdersUntilItIsCancelled() {
        String below = FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("0.9")).setScale(1, java.math.RoundingMode.DOWN).toPlainString();
        EditText price = main.findViewById(R.id.text_first);
        price.requestFocus();
        price.setText(below);
        placeLong("0.01");
        // the open order holds its margin; the open-orders page (the second tab) lists it
        futures().binding.viewPager.setCurrentItem(1);
        TextView cancel = await(() -> orderText(R.id.tv_revoke));
        BigDecimal listed = new BigDecimal(orderText(R.id.tv_2_value).getText().toString().replace(",", ""));
        assertTrue(listed.compareTo(FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("0.95"))) < 0);
        assertTrue(FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() > 0);
        assertTrue(rows().isEmpty());
        assertTrue(cancel.performClick());
        await(() -> orderText(R.id.tv_revoke) == null);
        assertEquals(0, FuturesBench.wallet(server, account, "contract", "USDT")[1].signum());
    }

    @Test
    public void reverseTurnsTheLongIntoAShortOfTheSameSize() {
        placeLong("0.02");
        await(() -> rowText(R.id.tv_hold_num_v));
        String longSide = rowText(R.id.tv_side).getText().toString();
        // the row's more menu holds Reverse, which asks for confirmation
        View more = firstView(rows(), R.id.iv_more);
        assertTrue(more.performClick());
        assertTrue(await(() -> popupView(R.id.tv_backhand)).performClick());
        await(this::clickConfirm);
        TextView side = await(() -> {
            TextView v = rowText(R.id.tv_side);
            return v != null && !v.getText().toString().equals(longSide) ? v : null;
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.App_0417_B2), side.getText().toString());
        assertEquals("0.020", rowText(R.id.tv_hold_num_v).getText().toString());
        assertEquals(1, rows().size());
    }

    @Test
    public void theCloseSheetClosesHalfThePositionAndThenTheRest() {
        placeLong("0.02");
        await(() -> rowText(R.id.tv_hold_num_v));
        BigDecimal held = FuturesBench.wallet(server, account, "contract", "USDT")[1];
        // the row's Close opens the close sheet; 50% of 0.020 BTC, then Close
        closeSheet().labelHint.performClick();
        await(() -> "0.01".equals(futures().viewModel.orderVolumeText.get()));
        assertTrue(futures().viewModel.closePopup.getBinding().iconClose.performClick());
        await(() -> {
            TextView v = rowText(R.id.tv_hold_num_v);
            return v != null && v.getText().toString().equals("0.010");
        });
        BigDecimal half = FuturesBench.wallet(server, account, "contract", "USDT")[1];
        assertTrue(half.compareTo(held) < 0 && half.signum() > 0);
        assertTrue(!futures().viewModel.closePopup.isShow());

        // 100% closes the rest: the row goes and the margin is back
        closeSheet().labelStatus.performClick();
        await(() -> "0.01".equals(futures().viewModel.orderVolumeText.get()));
        assertTrue(futures().viewModel.closePopup.getBinding().iconClose.performClick());
        // the row goes and the margin is back
        await(() -> rows().isEmpty() && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
    }

    /** The position row's Close, and the close sheet it opens. */
    private app.databinding.ContractFragmentBinding4 closeSheet() {
        // (tapped again if the placing's answer, handled late, closed the sheet)
        for (int tap = 0; tap < 20 && !futures().viewModel.closePopup.isShow(); tap++) {
            assertTrue(rowText(R.id.tv_close).performClick());
            idle(500);
        }
        assertTrue(futures().viewModel.closePopup.isShow());
        return futures().viewModel.closePopup.getBinding();
    }

    @Test
    public void aTakeProfitSetOnThePositionClosesItWhenTheFeedReachesIt() {
        placeLong("0.01");
        await(() -> rowText(R.id.tv_hold_num_v));
        BigDecimal entry = new BigDecimal(rowText(R.id.tv_open_v).getText().toString());
        // the row's TP/SL opens the position's take-profit / stop-loss sheet with the whole size
        assertTrue(rowText(R.id.tv_sl).performClick());
        app.databinding.DialogFragmentPlanBinding sheet = await(this::planSheet);
        await(() -> !sheet.etAmount.getText().toString().isEmpty());
        String target = entry.add(new BigDecimal("500")).toPlainString();
        sheet.etPTigger.setText(target);
        assertTrue(sheet.confirmView.performClick());
        String saved = futures().viewModel.marginHelper.successToast;
        await(() -> alertBar() != null && saved.contentEquals(alertBar().getText()));
        idle(1000);
        // the position stays open (its margin held) until the price gets there
        assertTrue(FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() > 0);

        // the mark price reaches the take-profit: the feed's trigger closes the position
        FuturesBench.moveMark(server, "BTCUSDTPERP", entry.add(new BigDecimal("600")).toPlainString());
        // the row goes and the margin is back
        await(() -> rows().isEmpty() && FuturesBench.wallet(server, account, "contract", "USDT")[1].signum() == 0);
    }

    @Test
    public void theLeverageDialogSetsTheLongSidesLeverageForTheNextPosition() {
        TextView lever = main.findViewById(R.id.lever_long_view);
        assertTrue(lever.performClick());
        com.callalio.bz_futures.contract.view.dialog.LeverageDialog dialog = await(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof com.callalio.bz_futures.contract.view.dialog.LeverageDialog) {
                    return (com.callalio.bz_futures.contract.view.dialog.LeverageDialog) d;
                }
            }
            return null;
        });
        ((EditText) dialog.findViewById(R.id.et_level)).setText("5");
        assertTrue(dialog.findViewById(R.id.tv_confirm).performClick());
        idle(1000);

        placeLong("0.01");
        TextView row = await(() -> rowText(R.id.tv_lever));
        assertEquals("5X", row.getText().toString());
    }

    @Test
    public void orderHistoryListsTheFilledLongAndTheCancelledLimit() {
        placeLong("0.01");
        await(() -> rowText(R.id.tv_hold_num_v));
        String below = FuturesBench.mark(server, "BTCUSDTPERP").multiply(new BigDecimal("0.9")).setScale(0, java.math.RoundingMode.DOWN).toPlainString();
        EditText price = main.findViewById(R.id.text_first);
        price.requestFocus();
        price.setText(below);
        placeLong("0.02");
        futures().binding.viewPager.setCurrentItem(1);
        assertTrue(await(() -> orderText(R.id.tv_revoke)).performClick());
        await(() -> orderText(R.id.tv_revoke) == null);

        // the history page (third tab) lists both: the cancelled limit first, then the filled long
        futures().binding.viewPager.setCurrentItem(2);
        RecyclerView history = await(() -> {
            RecyclerView list = page(1);
            return list != null && ((DrvSubmitAdapter) list.getAdapter()).getData().size() == 2 ? list : null;
        });
        List<View> first = new ArrayList<>();
        first.add(history.getChildAt(0));
        assertEquals(0, new BigDecimal(below).compareTo(new BigDecimal(first(first, R.id.tv_2_value).getText().toString().replace(",", ""))));
    }

    /** The order list of one record page (0 open orders, 1 history, 2 trades). */
    private RecyclerView page(int type) {
        for (Fragment f : futures().getChildFragmentManager().getFragments()) {
            if (f instanceof DrvSubmitFragment && ((DrvSubmitFragment) f).tabType == type) {
                return ((DrvSubmitFragment) f).binding.recyclerSecond;
            }
        }
        return null;
    }

    @Test
    public void transferFromTheMoreMenuMovesUsdtIntoTheContractAccountAndBack() {
        BigDecimal spot = FuturesBench.wallet(server, account, "spot", "USDT")[0];
        BigDecimal contract = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        // the more menu's Transfer opens the transfer screen from spot into the futures account
        TransferViewModel in = transferScreen();
        assertEquals(in.spotAccountName, in.fromAccount.get());
        assertEquals(in.futuresAccountName, in.toAccount.get());
        in.amount.set("250");
        in.confirmCommand.execute();
        await(() -> FuturesBench.wallet(server, account, "contract", "USDT")[0].compareTo(contract.add(new BigDecimal("250"))) == 0);
        assertEquals(0, FuturesBench.wallet(server, account, "spot", "USDT")[0].compareTo(spot.subtract(new BigDecimal("250"))));

        // turned round, the screen shows the contract account's new balance and moves 100 back
        TransferViewModel out = transferScreen();
        out.swapAccountsCommand.execute();
        await(() -> out.futuresAccountName.equals(out.fromAccount.get()));
        await(() -> shows(out.fromBalanceText.get(), contract.add(new BigDecimal("250"))));
        out.amount.set("100");
        out.confirmCommand.execute();
        await(() -> FuturesBench.wallet(server, account, "contract", "USDT")[0].compareTo(contract.add(new BigDecimal("150"))) == 0);
        assertEquals(0, FuturesBench.wallet(server, account, "spot", "USDT")[0].compareTo(spot.subtract(new BigDecimal("150"))));
    }

    @Test
    public void theMarginModePopupTurnsTheContractIsolatedForTheNextPosition() {
        // the order panel's margin mode shows the account's mode (cross) and opens the mode popup
        String isolated = main.getString(R.string.App_1022_D2);
        chooseIsolated();
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the next long opens an isolated position
        placeLong("0.01");
        TextView model = await(() -> rowText(R.id.tv_model));
        assertEquals(isolated, model.getText().toString());
    }

    @Test
    public void theAdjustMarginSheetAddsMarginToTheIsolatedPosition() {
        chooseIsolated();
        placeLong("0.01");
        await(() -> rowText(R.id.tv_margin_v));
        BigDecimal margin = new BigDecimal(rowText(R.id.tv_margin_v).getText().toString());
        BigDecimal free = FuturesBench.wallet(server, account, "contract", "USDT")[0];
        // the isolated row's margin opens the adjust-margin sheet (on Add); 20 USDT and Confirm
        assertTrue(firstView(rows(), R.id.ll_margin).performClick());
        com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog sheet = await(() -> {
            com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog d = futures().viewModel.marginDialog;
            return d != null && d.isShowing() ? d : null;
        });
        app.databinding.LeverageFormBinding form = androidx.databinding.DataBindingUtil.findBinding(sheet.findViewById(R.id.tv_confirm));
        // the sheet takes typing once its first binding pass has run
        await(() -> !form.hasPendingBindings());
        form.inputEdit.setText("20");
        assertTrue(sheet.findViewById(R.id.tv_confirm).performClick());
        assertTrue(!sheet.isShowing());
        // the row's margin and the account's available balance move by the amount
        await(() -> rowText(R.id.tv_margin_v) != null
                && new BigDecimal(rowText(R.id.tv_margin_v).getText().toString()).compareTo(margin.add(new BigDecimal("20"))) == 0);
        assertEquals(0, FuturesBench.wallet(server, account, "contract", "USDT")[0].compareTo(free.subtract(new BigDecimal("20"))));
    }

    @Test
    public void aPlanLongWaitsInCurrentPlansUntilTheFeedCrossesItsTriggerAndThenOpensThePosition() {
        // the order panel's plan type: a trigger price above the market, the limit price (a little
        // above the trigger) in the price field, a size, Long, and the trigger confirmation
        assertTrue(main.findViewById(R.id.tv_plan).performClick());
        BigDecimal mark = FuturesBench.mark(server, "BTCUSDTPERP");
        EditText trigger = main.findViewById(R.id.text_third);
        trigger.requestFocus();
        trigger.setText(mark.add(new BigDecimal("500")).toPlainString());
        placeLong("0.01");
        await(this::clickConfirm);

        // the open-orders page's plan list holds it, and no position opens yet
        futures().binding.viewPager.setCurrentItem(1);
        DrvSubmitFragment open = null;
        for (Fragment f : futures().getChildFragmentManager().getFragments()) {
            if (f instanceof DrvSubmitFragment && ((DrvSubmitFragment) f).tabType == 0) {
                open = (DrvSubmitFragment) f;
            }
        }
        assertTrue(open.binding.tvFourth.performClick());
        List<View> plans = java.util.Collections.singletonList(open.binding.recyclerFirst);
        TextView plan = await(() -> first(plans, R.id.tv_3_desc));
        assertEquals(main.getString(R.string.App_1216_B24), plan.getText().toString());
        assertEquals(0, FuturesBench.wallet(server, account, "contract", "USDT")[1].signum());

        // the feed crosses the trigger: the plan is placed, leaves the list and the position shows
        FuturesBench.moveMark(server, "BTCUSDTPERP", mark.add(new BigDecimal("600")).toPlainString());
        await(() -> first(plans, R.id.tv_3_desc) == null);
        futures().binding.viewPager.setCurrentItem(0);
        TextView size = await(() -> rowText(R.id.tv_hold_num_v));
        assertEquals("0.010", size.getText().toString());
    }

    // ---- the screen ----

    /** The order panel's margin mode, then Isolated in its popup; the panel then shows isolated. */
    private void chooseIsolated() {
        // a typed quantity makes the panel load the account's state in the contract (cross at first)
        EditText qty = main.findViewById(R.id.text_second);
        qty.requestFocus();
        qty.setText("0.01");
        TextView mode = main.findViewById(R.id.margin_mode_view);
        await(() -> main.getString(R.string.App_1022_D1).contentEquals(mode.getText()));
        assertTrue(mode.performClick());
        assertTrue(await(() -> popupView(R.id.tv_isolated)).performClick());
        await(() -> main.getString(R.string.App_1022_D2).contentEquals(mode.getText()));
    }

    /** Taps the futures screen's more icon and, in its menu, the item with this text. */
    private void menu(String item) {
        assertTrue(futures().binding.hyIconA.performClick());
        View found = await(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            List<View> items = new ArrayList<>();
            if (shown != null && shown.isShowing()) {
                collectText(shown.getContentView(), item, items);
            }
            return items.isEmpty() ? null : items.get(0);
        });
        assertTrue(item, found.performClick());
        idle(300);
    }

    /** The view with this id in the popup window on screen, once it takes taps. */
    private static View popupView(int id) {
        android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = shown != null && shown.isShowing() ? shown.getContentView().findViewById(id) : null;
        return view != null && view.hasOnClickListeners() ? view : null;
    }

    /** The TP/SL sheet on screen, if one shows. */
    private app.databinding.DialogFragmentPlanBinding planSheet() {
        idle(200);
        List<View> found = new ArrayList<>();
        for (View root : windowRoots()) {
            collect(root, R.id.et_p_tigger, found);
        }
        return found.isEmpty() ? null : androidx.databinding.DataBindingUtil.findBinding(found.get(0));
    }

    /** The more menu's Transfer, and the transfer screen it opens. */
    private TransferViewModel transferScreen() {
        menu(RuntimeEnvironment.getApplication().getString(R.string.App_OtcMerchantApply_Transfer));
        androidx.fragment.app.FragmentActivity screen = follow();
        TransferViewModel transfer = await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.callalio.app.ui.fragment.otc.TransferFragment) {
                    return ((com.callalio.app.ui.fragment.otc.TransferFragment) f).viewModel;
                }
            }
            return null;
        });
        idle(500);
        return transfer;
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

    /** An "Available: N" text that shows this amount. */
    private static boolean shows(String text, BigDecimal amount) {
        String shown = text == null ? "" : text.replaceAll("[^0-9.]", "");
        return !shown.isEmpty() && new BigDecimal(shown).compareTo(amount) == 0;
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
        throw new AssertionError("no futures screen");
    }

    /** Types a quantity (BTC) into the order panel, lets the panel take it in, and taps Long. */
    private void placeLong(String quantity) {
        EditText qty = main.findViewById(R.id.text_second);
        qty.requestFocus();
        qty.setText(quantity);
        idle(2000);
        assertTrue(main.findViewById(R.id.btn_open_long).performClick());
        idle(500);
    }

    /** The position rows on the positions page. */
    private List<View> rows() {
        return items(com.callalio.bz_futures.contract.view.adapter.DrvPosAdapter.class);
    }

    /** A view of the first position row. */
    private TextView rowText(int id) {
        return first(rows(), id);
    }

    /** A view of the first order row on the open-orders page. */
    private TextView orderText(int id) {
        return first(items(com.callalio.bz_futures.contract.view.adapter.DrvSubmitAdapter.class), id);
    }

    private static View firstView(List<View> items, int id) {
        for (View item : items) {
            List<View> found = new ArrayList<>();
            collect(item, id, found);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    private static TextView first(List<View> items, int id) {
        for (View item : items) {
            List<View> found = new ArrayList<>();
            collect(item, id, found);
            if (!found.isEmpty()) {
                return (TextView) found.get(0);
            }
        }
        return null;
    }

    /** The item views (not header, footer or empty view) of the shown lists with this adapter. */
    private List<View> items(Class<?> adapter) {
        List<View> lists = new ArrayList<>();
        collectLists(futures().getView(), lists);
        List<View> items = new ArrayList<>();
        for (View view : lists) {
            RecyclerView list = (RecyclerView) view;
            if (!adapter.isInstance(list.getAdapter())) {
                continue;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (list.getChildViewHolder(child).getItemViewType() < 0x10000000) {
                    items.add(child);
                }
            }
        }
        return items;
    }

    private static void collectLists(View view, List<View> found) {
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof RecyclerView) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectLists(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Taps the Confirm button of the dialog on top. */
    private boolean clickConfirm() {
        for (android.view.View root : windowRoots()) {
            List<View> found = new ArrayList<>();
            collectText(root, RuntimeEnvironment.getApplication().getString(R.string.App_Common_Confirm), found);
            for (View v : found) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        return false;
    }

    private static List<View> windowRoots() {
        List<View> roots = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static void collectText(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectText(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** The in-app alert bar the app's toasts show at the top of the content. */
    private TextView alertBar() {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof TextView) {
                return (TextView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<View> found = new ArrayList<>();
        collect(list, id, found);
        List<String> out = new ArrayList<>();
        for (View v : found) {
            String text = ((TextView) v).getText().toString();
            if (!text.isEmpty() && !text.startsWith("—")) {
                out.add(text);
            }
        }
        return out;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Runs the main looper while the stand-in's answers and socket pushes arrive. */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    private static void await(BooleanSupplier done) {
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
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
