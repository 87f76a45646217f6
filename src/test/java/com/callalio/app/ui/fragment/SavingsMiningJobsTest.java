package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.activity.MainActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.util.function.Predicate;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.ui.fragment.dual.DoubleMainFragment;
import com.callalio.app.ui.fragment.dual.DualBalanceFragment;
import com.callalio.app.ui.fragment.dual.DualFragment;
import com.callalio.app.ui.fragment.dual.DualInfoFragment;
import com.callalio.app.ui.fragment.dual.DualListFragment;
import com.callalio.app.ui.fragment.dual.DualProfitDetailFragment;
import com.callalio.app.ui.fragment.dual.DualProfitListFragment;
import com.callalio.app.ui.fragment.finance.FinanceAgreementFragment;
import com.callalio.app.ui.fragment.fund.FundBalanceFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFragment;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.fragment.fund.FundSearchFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.fund.ProfitListFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferOutFragment;
import com.callalio.app.ui.fragment.lock.MiningViewFragment;
import com.callalio.app.ui.fragment.open.NewExclusiveFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.fragment.open.OpenRegularBalanceFragment;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.TorteVoBalanceFragment;
import com.callalio.app.ui.fragment.open.OpenRegularFragment;
import com.callalio.app.ui.fragment.open.OpenRegularMainFragment;
import com.callalio.app.ui.fragment.open.TorteVoFragment;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.open.VipExclusiveFragment;
import com.callalio.app.ui.activity.mining.MiningOrderPaymentActivity;
import com.callalio.app.ui.activity.mining.MiningProductDetailActivity;
import com.callalio.app.ui.activity.mining.MiningPurchaseDetailActivity;
import com.callalio.app.ui.fragment.mining.MiningCloudListFragment;
import com.callalio.app.ui.fragment.mining.MiningMarketFragment;
import com.callalio.app.ui.fragment.mining.MiningMyCouponListFragment;
import com.callalio.app.ui.fragment.mining.MiningMyEleFeeDeductionsItemFragment;
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemListFragment;
import com.callalio.app.ui.fragment.mining.MiningMyOtherExeListFragment;
import com.callalio.app.ui.fragment.mining.MiningProfitsFragment;
import com.callalio.app.ui.fragment.mining.MiningTotalMainFragment;
import com.callalio.app.ui.fragment.lock.MyLockFragment;
import com.callalio.app.ui.fragment.manager.RegularBalanceFragment;
import com.callalio.app.ui.fragment.manager.RegularFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.fragment.manager.RegularListFragment;
import com.callalio.app.ui.fragment.manager.RegularMainFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.vm.dual.DualAssetViewModel;
import com.callalio.app.ui.vm.dual.DualBuyViewModel;
import com.callalio.app.ui.vm.dual.DualListViewModel;
import com.callalio.app.ui.vm.dual.DualProductViewModel;
import com.callalio.app.ui.vm.dual.DualProfitViewModel;
import com.callalio.app.ui.vm.dual.DualRecordViewModel;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceMarketFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceMyFlexiFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferOutFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferInFragment;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.fragment.stake.StakeHoldHistoryFragment;
import com.callalio.app.ui.fragment.stake.StakeInfoFragment;
import com.callalio.app.ui.fragment.stake.StakeMainFragment;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.databinding.FragmentBinding;
import app.fund.FundDetailViewModel;
import app.fund.FundHoldViewModel;
import app.fund.FundHomeViewModel;
import app.fund.FundViewModel;
import app.tortevo.OpenProfitListViewModel2;
import app.tortevo.OpenProfitViewModel;
import app.tortevo.OpenProfitViewModel2;
import app.tortevo.OpenPromoViewModel;
import app.tortevo.TorteVoHomeViewModel;
import app.tortevo.TorteVoListViewModel;
import app.tortevo.TorteVoDetailViewModel;
import app.tortevo.TorteVoPurchaseViewModel;
import app.fund.FundSearchViewModel;
import app.fund.FundShareViewModel2;
import app.fund.ProfitDetailViewModel;
import com.callalio.app.http.api.fund.ProfitDetailData;
import org.robolectric.shadows.ShadowDialog;
import app.lock.LockHistoryViewModel;
import app.lock.LockMiningViewModel;
import app.mining.MiningCouponViewModel2;
import app.mining.MiningElectricBillViewModel;
import app.mining.MiningFeeViewModel;
import app.mining.MiningOrderListViewModel;
import app.mining.MiningPaymentViewModel;
import app.mining.MiningPopUpViewModel;
import app.mining.MiningProductViewModel;
import app.mining.MiningProductViewModel2;
import app.mining.MiningProfitViewModel;
import app.mining.MiningPurchaseViewModel;
import me.goldze.mvvmhabit.base.BaseActivity;
import dialog.AmountInputDialog;
import app.databinding.ListPageBinding3;
import app.viewmodel2.AssetViewModel;
import app.viewmodel2.FundAssetViewModel;
import app.viewmodel2.FundListViewModel;
import app.viewmodel2.FundPurchaseViewModel;
import app.viewmodel2.FundRecordViewModel;
import app.finance.FinanceIndexViewModel;
import app.finance.FinanceInvestViewModel2;
import app.finance.FinanceRewardViewModel;
import app.finance.FinanceShareViewModel;
import app.finance.adv.CurrentFinanceTransferViewModel;
import app.finance.adv.CurrentFinanceViewModel;
import app.finance.adv.FinanceAdvViewModel;
import app.finance.adv.FinanceBillFilterViewModel;
import app.finance.adv.FinanceTransferViewModel;
import app.databinding.ListLayoutBinding;
import app.databinding.ScrollPageBinding;
import me.goldze.mvvmhabit.base.ContainerActivity;
import app.finance.FinanceInvestViewModel;
import app.finance.FinanceTransferInViewModel;
import app.resource.LangManager;
import app.databinding.PairPageBinding;
import app.stake.StakeDetailViewModel;
import app.stake.StakeListViewModel;
import app.stake.StakeListViewModel2;
import app.stake.StakeLockViewModel;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;
import server.ExchangeServer;

/**
 * Flexible savings on the newer screens and cloud mining, each job done as the user does it: from
 * the app's start, taps on the words shown and typing into the fields shown, the result read on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SavingsMiningJobsTest {

    private static ExchangeServer server;
    private static String uid;
    private static String token;
    /** The screens the app has opened in a user's test, the last one in front. */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Every in-app alert and toast shown since the last tap. */
    private static final List<String> alerts = new ArrayList<>();
    private static final java.util.Set<Object> alertsSeen = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExchangeServer();
        server.start();
        System.setProperty("sp_envi_domain", server.url());
        // one account for the class (the app's clients keep the session they first saw); the
        // stand-in opens it with 10000 USDT, and each test checks what its job moves
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                .post(new FormBody.Builder().add("account", "earner@example.com").add("pwd", "secret1").build()).build()).execute()) {
            JSONObject data = new JSONObject(r.body().string()).getJSONObject("data");
            token = data.getString("access_token");
            uid = data.getString("show_uid");
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        screens.clear();
        alerts.clear();
        // the start-up service the app starts on launch, run as the system runs it (the rates and symbols it keeps)
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null) {
            InitService init = Robolectric.buildService(InitService.class, started).create().get();
            init.initAppData(init);
        }
        SpUtils.getDefault().putBoolean("sp_login", true);
        SpUtils.getDefault().putString("sp_access_token", token);
    }

    @Test
    public void flexibleSavingsFromTheAssetScreenRedeemAreBilledAndAutoEarnSweepsTheSpotBalance() throws Exception {
        // as the coin asset screen opens it
        Bundle args = new Bundle();
        args.putInt("bundle_position", 0);
        CurrentFinancingAdvMainFragment main = container(CurrentFinancingAdvMainFragment.class, args);
        CurrentFinanceMarketFragment market = child(main, CurrentFinanceMarketFragment.class);
        CurrentFinanceViewModel products = viewModel(market);
        await(() -> products.getMarketList().size() == 3);
        click(((ScrollPageBinding) binding(market)).listView, 0, R.id.tv_transfer_in); // USDT

        double spot = spot();
        CurrentFinanceTransferInFragment transferIn = follow();
        FinanceTransferViewModel in = viewModel(transferIn);
        await(() -> in.getTransferList().get() != null);
        in.getSpotSelected().set(true);
        in.getAmount().set("2000");
        in.getConfirmCommand().execute();
        await(() -> in.getSuccessVisible().get());
        assertEquals(spot - 2000, spot(), 1e-8);

        CurrentFinanceMyFlexiFragment mine = child(main, CurrentFinanceMyFlexiFragment.class);
        FinanceAdvViewModel flexi = viewModel(mine);
        flexi.loadCurrentList();
        await(() -> flexi.getHoldList().size() == 1);
        click(((ListLayoutBinding) binding(mine)).recyclerView, 0, R.id.tv_transfer_out);
        CurrentFinanceTransferOutFragment transferOut = follow();
        CurrentFinanceTransferViewModel out = viewModel(transferOut);
        await(() -> out.getTransferList().get() != null);
        out.getAmountInput().set("500");
        out.submitTransfer();
        await(() -> out.getSubmitSuccess().get());
        assertEquals(spot - 1500, spot(), 1e-8);

        flexi.getBillListCommand().execute();
        CurrentFinanceBillListTotalFragment bills = follow();
        FinanceBillFilterViewModel transfers = viewModel(child(bills, CurrentFinanceBillListFragment.class));
        await(() -> transfers.getBills().size() >= 2);
        assertEquals("2", transfers.getBills().get(0).getTransfer_type()); // the redemption, newest first
        assertEquals("500", transfers.getBills().get(0).getAmount());

        // auto-earn on for USDT: the spot balance moves in at the next look
        flexi.submitAutoTransfer(1, new ArrayList<>(Arrays.asList(1)), new ArrayList<>());
        await(() -> flexi.getAutoTransferInfo() != null && flexi.getAutoTransferInfo().getActive_currency().size() == 1);
        flexi.loadCurrentList();
        await(() -> "0".equals(spotUsdt()));
        flexi.submitAutoTransfer(1, new ArrayList<>(), new ArrayList<>(Arrays.asList(1))); // and off again
        await(() -> flexi.getAutoTransferInfo().getActive_currency().isEmpty());
        post("financing/new-transfer-out", "to_source", "1", "amount", String.valueOf(spot - 1500), "currency_id", "1"); // the balance back for the other jobs
    }

    @Test
    public void cloudMiningIsBoughtWithACouponPaidToppedUpAndEarnsOnTheDesksClock() throws Exception {
        // the hash-rate market: its coupon pop-up and the cloud products
        MiningMarketFragment market = route("mining.MiningMarketFragment");
        MiningPopUpViewModel popUp = viewModel(market);
        await(() -> market.getCouponDialog() != null && popUp.getHasCoupon().get()); // two beginner coupons to take
        popUp.claimCoupon(11); // as the pop-up's claim button does
        await(() -> popUp.getPopUpInfo().getBeginnerCoupon().get(0).getButton() == 1);
        MiningCloudListFragment list = awaitChild(market, MiningCloudListFragment.class);
        MiningProductViewModel2 cloud = viewModel(list);
        await(() -> cloud.getProductList().getValue().size() == 2);
        click(((app.databinding.RecyclerBinding3) binding(list)).recyclerView, 0); // BTC Cloud 30
        MiningProductDetailActivity detail = started();
        MiningProductViewModel product = ((BaseActivity<?, MiningProductViewModel>) detail).viewModel;
        await(() -> product.getProductDetail() != null && "100 USDT".equals(product.getContractValueText().getValue()));
        product.getCheckLoginCommand().execute();
        MiningPurchaseDetailActivity purchase = started();
        MiningPurchaseViewModel buy = ((BaseActivity<?, MiningPurchaseViewModel>) purchase).viewModel;
        await(() -> buy.getPurchaseDetail().getValue() != null);
        buy.onHashRateChanged("1", 0, 0, 1); // under the least hash rate
        await(() -> (LangManager.getString2(R.string.Web_0803_D0) + ":2").equals(buy.getHashRateError().getValue()));
        buy.onHashRateChanged("5", 0, 0, 1);
        buy.getOnAgreementCheckedChange().onCheckedChanged(null, true);
        await(() -> Boolean.TRUE.equals(buy.getCanPurchase().getValue()));
        buy.getCreateOrderCommand().execute();
        MiningOrderPaymentActivity payment = started();
        MiningPaymentViewModel pay = ((BaseActivity<?, MiningPaymentViewModel>) payment).viewModel;
        await(() -> pay.getPaymentInfo().getValue() != null);
        assertEquals("490", pay.getPaymentInfo().getValue().getOrderPrice()); // 5 T at 100 USDT less the 10 USDT coupon
        double spot = spot();
        pay.getPayCommand().execute();
        await(() -> Boolean.TRUE.equals(pay.getPaySuccess().getValue()));
        assertEquals(spot - 490, spot(), 1e-8);

        // my orders: the order mines; its electricity is topped up from the spot wallet
        MiningTotalMainFragment mine = route("mining.MiningTotalMainFragment");
        List<MiningMyOrdersItemListFragment> lists = all(mine, MiningMyOrdersItemListFragment.class);
        MiningOrderListViewModel[] found = new MiningOrderListViewModel[1];
        await(() -> {
            for (MiningMyOrdersItemListFragment f : lists) {
                MiningOrderListViewModel vm = viewModel(f);
                if (!vm.getOrders().isEmpty() && vm.getOrders().get(0).getStatus() == 4) found[0] = vm; // the list of all cloud orders
            }
            return found[0] != null;
        });
        MiningOrderListViewModel orders = found[0];
        orders.recharge(1, orders.getOrders().get(0).getOrderId(), true, false); // as the top-up dialog sends it
        MiningOrderListViewModel held = orders;
        await(() -> "1".equals(held.getOrders().get(0).getEleAmount()));
        assertEquals(spot - 491, spot(), 1e-8);

        // three days on the desk's clock: 0.05 USDT of power withheld a day, the management fee and the output
        System.setProperty("earn_clock_ahead", String.valueOf(Long.getLong("earn_clock_ahead", 0L) + 3 * 24 * 3600 + 60));
        mine = route("mining.MiningTotalMainFragment");
        MiningElectricBillViewModel bills = viewModel(all(mine, MiningMyEleFeeDeductionsItemFragment.class).get(0));
        await(() -> bills.getBillList().size() == 3);
        assertEquals("0.05", bills.getBillList().get(0).getHoldAmount());
        MiningFeeViewModel fees = viewModel(all(mine, MiningMyOtherExeListFragment.class).get(0));
        await(() -> fees.getFeeList().size() == 1);
        assertEquals("0.0369863", fees.getFeeList().get(0).getAmount()); // 5% of three days' 0.24657534
        MiningCouponViewModel2 coupons = viewModel(all(mine, MiningMyCouponListFragment.class).get(0));
        await(() -> coupons.getCoupons().size() == 0); // the one taken went into the order
        MiningProfitViewModel profits = viewModel(all(mine, MiningProfitsFragment.class).get(0));
        await(() -> profits.getMergeProfitDetail().getValue() != null && profits.getMergeProfitDetail().getValue().getList().size() == 3);
        assertEquals("0.55273974", profits.getMergeProfitDetail().getValue().getProfits().getCloudTotal());
    }

    /** Builds the activity the app started last. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A started() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNotNull("nothing started", started);
        try {
            A activity = (A) Robolectric.buildActivity((Class<A>) Class.forName(started.getComponent().getClassName()), started).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
    /** The fragments of this type anywhere under a screen, its pagers' pages included. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> List<F> all(Fragment root, Class<F> type) throws InterruptedException {
        List<F> found = new ArrayList<>();
        await(() -> {
            found.clear();
            List<Fragment> open = new ArrayList<>(root.getChildFragmentManager().getFragments());
            while (!open.isEmpty()) {
                Fragment f = open.remove(0);
                if (type.isInstance(f)) found.add((F) f);
                open.addAll(f.getChildFragmentManager().getFragments());
            }
            return !found.isEmpty();
        });
        return found;
    }

    /** Clicks the view that shows this text. */
    private static void clickText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no " + text, found);
        assertTrue(found.performClick());
        idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static double spot() {
        return Double.parseDouble(spotUsdt());
    }

    /** The spot USDT balance the stand-in holds for the signed-in user, as the asset overview lists it. */
    private static String spotUsdt() {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "asset/v1/overview")
                .header("access-token", token).post(new FormBody.Builder().build()).build()).execute()) {
            org.json.JSONArray list = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("currency_mark").equals("USDT")) return list.getJSONObject(i).getString("usable");
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A form call to the stand-in as the signed-in user. */
    private static void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .header("access-token", SpUtils.getDefault().getString("sp_access_token")).post(form.build()).build()).execute()) {
            assertEquals("0", new JSONObject(r.body().string()).getString("errcode"));
        }
    }

    /** Opens an app link as the app's router does, and returns the fragment of the screen it starts. */
    private static <F extends Fragment> F route(String action) throws InterruptedException {
        Activity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlJumpUtils.jump(top, "exchange://jump/splash?action=" + action);
        return follow();
    }

    /** Opens a fragment in the container, as the app's view models do, with these arguments. */
    private static <F extends Fragment> F container(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, fragment.getName()).putExtra(ContainerActivity.BUNDLE, args);
        return open(intent);
    }

    /** The page of this type inside a screen's pager. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (F) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for a page of this type to join a screen's pager. */
    private static <F extends Fragment> F awaitChild(Fragment parent, Class<F> type) throws InterruptedException {
        await(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return true;
            return false;
        });
        return child(parent, type);
    }

    /** Builds the screen the app started last and returns its fragment. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F follow() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNotNull("nothing started", started);
        return open(started);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(Intent started) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
        idle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getView() != null) shown = f;
        }
        assertNotNull(shown);
        return (F) shown;
    }

    @SuppressWarnings("unchecked")
    private static <B> B binding(Fragment f) {
        return (B) androidx.databinding.DataBindingUtil.getBinding(f.getView());
    }

    @SuppressWarnings("unchecked")
    private static <V> V viewModel(Fragment f) {
        try {
            java.lang.reflect.Field field = BaseFragment.class.getDeclaredField("viewModel");
            field.setAccessible(true);
            return (V) field.get(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id in a row, as the row's child-click listener sees it. */
    private static void click(RecyclerView list, int position, int id) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.findViewById(id).performClick());
        idle();
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void click(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.performClick());
        idle();
    }

    /** Waits for the in-app alert (the app's toast, on the screen in front) whose text holds the given part. */
    private static void awaitAlert(Activity activity, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        List<String> seen = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            seen.clear();
            for (Activity a : AppManager.getActivityStack()) {
                ViewGroup content = a.findViewById(android.R.id.content);
                for (int i = 0; content != null && i < content.getChildCount(); i++) {
                    View v = content.getChildAt(i);
                    if (v instanceof TextView) seen.add(((TextView) v).getText().toString());
                }
            }
            if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) seen.add(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            for (String text : seen) if (text.contains(part)) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        throw new AssertionError("no alert with " + part);
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // ---- the user's hands and eyes ----

    /** Opens an app link as the main screen does when a push or a banner carries it. */
    private static void launch(String action) throws InterruptedException {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("exchange://jump/splash?action=" + action));
        screens.add(Robolectric.buildActivity(MainActivity.class, push).setup());
        int before = screens.size();
        await(() -> screens.size() > before, "nothing opened for " + action);
    }

    /** The word a string resource shows. */
    private static String word(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the view that shows this word (in a dialog or popup in front first, then on the screen). */
    private static void tap(String word) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())
                && clickable(v).hasOnClickListeners() && clickable(v).isEnabled())) != null,
                "no \"" + word + "\" shown"); // a button that is not open yet waits until it is
        pump(1000); // a hand takes a moment between taps (the app drops a second tap within a second)
        alerts.clear();
        View target = clickable(found[0]);
        assertTrue("\"" + word + "\" does nothing\n" + describe(), target.isEnabled() && target.performClick());
        pump(300);
    }

    /** The view a tap on this one reaches: itself, or the nearest parent that listens for taps. */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Taps the shown view with this id (a control that shows an icon, no word). */
    private static void tapId(int id) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v.getId() == id)) != null, "no view " + id + " shown");
        pump(1000);
        alerts.clear();
        assertTrue(found[0].isEnabled() && found[0].performClick());
        pump(300);
    }

    /** Types into the shown field whose hint is this (or the first shown field when null). */
    private static void type(String hint, String text) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof EditText && (hint == null || (((EditText) v).getHint() != null
                && ((EditText) v).getHint().toString().startsWith(hint))))) != null, "no field " + hint);
        ((EditText) found[0]).setText(text);
        pump(100);
    }

    /** Leaves the screen in front, as the back key does. */
    private static void back() throws InterruptedException {
        Activity top = screen();
        top.onBackPressed();
        pump(300);
    }

    /** Waits until a view showing this text is shown. */
    private static void waitText(String text) throws InterruptedException {
        waitText(t -> t.equals(text));
    }

    /** Waits until a shown text matches and returns it. */
    private static String waitText(Predicate<String> matches) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof TextView && matches.test(((TextView) v).getText().toString().trim()))) != null,
                "no such text shown");
        return ((TextView) found[0]).getText().toString().trim();
    }

    /** Waits for an in-app alert or toast that holds this part. */
    private static void waitAlert(String part) throws InterruptedException {
        await(() -> {
            for (String a : alerts) if (a.contains(part)) return true;
            return false;
        }, "no alert with " + part + " (seen " + alerts + ")");
    }

    /** The screen in front. */
    private static Activity screen() {
        for (int i = screens.size() - 1; i >= 0; i--) if (!screens.get(i).get().isFinishing()) return screens.get(i).get();
        throw new AssertionError("no screen open");
    }

    /** The first shown view that matches: in the dialog or popup in front, then on the screen in front. */
    private static View find(Predicate<View> matches) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        roots.add(screen().getWindow().getDecorView());
        for (View root : roots) {
            View found = find(root, matches);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, Predicate<View> matches) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        if (matches.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), matches);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper until the condition holds, opening the screens the app starts (at most 30 s). */
    private static void await(BooleanSupplier done, String failure) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (int i = 1; !done.getAsBoolean(); i++) {
            if (System.currentTimeMillis() > end) throw new AssertionError(failure + "\n" + describe());
            pump(20);
            if (i % 10 == 0) scroll(screen().getWindow().getDecorView()); // what is below comes into view
        }
    }

    /** Swipes each shown list up by half its height, back to its top once at its end. */
    private static void scroll(View view) {
        if (!view.isShown()) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            if (list.canScrollVertically(1)) list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            else if (list.canScrollVertically(-1)) list.scrollToPosition(0);
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
    }

    /** Lets the app run for a while: the looper, the screens it starts, the alerts it shows. */
    private static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                    org.robolectric.android.controller.ActivityController<? extends Activity> behind = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                    if (behind != null && !behind.get().isFinishing()) behind.pause();
                    screens.add(Robolectric.buildActivity(type, started).setup());
                    if (behind != null && !behind.get().isFinishing()) behind.stop();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // a screen that finished goes away, and the one behind it comes back to the front
            while (screens.size() > 1 && screens.get(screens.size() - 1).get().isFinishing()) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
                org.robolectric.android.controller.ActivityController<? extends Activity> front = screens.get(screens.size() - 1);
                if (!front.get().isFinishing()) front.restart().start().resume();
            }
            for (org.robolectric.android.controller.ActivityController<? extends Activity> c : screens) {
                Activity a = c.get();
                ViewGroup content = a.findViewById(android.R.id.content);
                for (int i = 0; content != null && i < content.getChildCount(); i++) {
                    if (content.getChildAt(i) instanceof TextView && alertsSeen.add(content.getChildAt(i))) alerts.add(((TextView) content.getChildAt(i)).getText().toString());
                }
            }
            if (ShadowToast.getLatestToast() != null && alertsSeen.add(ShadowToast.getLatestToast())) alerts.add(ShadowToast.getTextOfLatestToast());
        }
    }

    /** What the screen in front shows, for a failure's message. */
    private static String describe() {
        StringBuilder out = new StringBuilder("alerts " + alerts + "\n");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog d : dialogs) if (d.isShowing()) describe(d.getWindow().getDecorView(), "dialog ", out);
        if (screen() instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen()).getSupportFragmentManager().getFragments()) out.append("screen ").append(f.getClass().getSimpleName()).append('\n');
        }
        describe(screen().getWindow().getDecorView(), screen().getClass().getSimpleName() + " ", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            out.append(indent).append("list ").append(list.getHeight()).append(" rows ").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    .append(" shown ").append(list.getChildCount()).append(list.canScrollVertically(-1) ? " up" : "").append(list.canScrollVertically(1) ? " down" : "").append('\n');
        }
        if (view instanceof TextView) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                    .append(view.hasOnClickListeners() ? " tap" : "").append(" '").append(((TextView) view).getText()).append('\'')
                    .append(((TextView) view).getHint() != null ? " hint '" + ((TextView) view).getHint() + "'" : "").append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), indent, out);
    }
}
