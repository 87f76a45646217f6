/*
 * Fills the read-only detail screen for one order and then loads that order's fill bills. The
 * caller sets order and then calls initOrderView, which turns it into colors, labels and texts in
 * the bound fields and ends by calling loadBillDetail. The bill request is tied to the lifecycle
 * and runs on the schedulers supplied by RxUtils. On success it replaces billList and writes the
 * summed fee into totalFeeText, and the UI reacts to the billLoaded and hasBills flags.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import api.MarketApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.BillData;
import com.callalio.bz_trade.data.model.TransactionData;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;
import com.callalio.app.Utils.DateUtils;

public class EntrustViewModel extends MyBaseViewModel {
    public ObservableBoolean isBuy = new ObservableBoolean(true);

    public int fallColorBg;
    public int fallColor;
    public int riseColorBg;
    public int riseColor;
    /**
     * Must be set before initOrderView runs, because every label and text is read from it and its
     * order id keys the bill request.
     */
    public TransactionData.DataBean.OrdersBean order;
    public ObservableField<String> orderTypeLabel = new ObservableField<>("");//订单类型
    public ObservableField<String> tradePair = new ObservableField<>("");//交易对

    public ObservableBoolean isMargin = new ObservableBoolean(false);//是否为杠杆订单
    /**
     * Parts of the trade pair split on "/". Index 1 labels the price, cash amount and fee, and
     * index 0 labels the order and executed amounts, so "BTC/USDT" gives {"BTC", "USDT"}.
     */
    public String[] tradePairSymbols;
    public ObservableField<String> orderAmountLabel = new ObservableField<>("");//委托数量
    public ObservableField<String> orderAmountText = new ObservableField<>("");//委托数量

    public ObservableField<String> statusText = new ObservableField<>("");//状态

    public ObservableField<String> orderPriceLabel = new ObservableField<>("");//委托价格

    public ObservableField<String> orderPriceText = new ObservableField<>("");//委托价格
    public ObservableField<String> avgPriceLabel = new ObservableField<>("");//成交均价
    public ObservableField<String> avgPriceText = new ObservableField<>("");//成交均价
    public ObservableField<String> cashAmountLabel = new ObservableField<>("");
    public ObservableField<String> tradeNumText = new ObservableField<>("");
    public ObservableField<String> executedAmountLabel = new ObservableField<>("");//成交数量
    public ObservableField<String> executedAmountText = new ObservableField<>("");//成交数量
    public String accountTypeText;
    public ObservableField<String> addTimeText = new ObservableField<>("");//委托时间
    public ObservableField<String> tradeTimeText = new ObservableField<>("");//成交时间
    public String feeLabel;
    public ObservableField<String> totalFeeText = new ObservableField<>("");//总手续费
    public String placedTimeLabel;
    public String executedTimeLabel;

    /**
     * Cleared and refilled on each successful bill response, never appended across responses.
     */
    public ArrayList<BillData.ListBean> billList = new ArrayList<>();
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Flipped rather than set on each successful response, so observers are notified even when the
     * bill count is unchanged.
     */
    public ObservableBoolean billLoaded = new ObservableBoolean(false);
    public ObservableBoolean colorEnabled = new ObservableBoolean(true);
    public ObservableBoolean hasBills = new ObservableBoolean(false);

    public EntrustViewModel(Application application) {
        super(application);
    }

    public void initOrderView(Context ctx) {
        // The color preference defaults to enabled when nothing has been stored.
        colorEnabled.set(SpHelper.getInstance().getBooleanOrDefault("sp_color", true));
        riseColor = AppUtils.getRiseFallColor(ctx, true, 1);
        fallColor = AppUtils.getRiseFallColor(ctx, false, 1);
        riseColorBg = AppUtils.getRiseFallColor(ctx, true, 2);
        fallColorBg = AppUtils.getRiseFallColor(ctx, false, 2);
        // Types are matched by substring, so any type containing "buy" counts as a buy and any
        // type containing "market" counts as a market order.
        boolean isBuyOrder = order.getType().contains("buy");
        isMargin.set(order.isMargin());
        isBuy.set(isBuyOrder);
        boolean isMarketOrder = order.getType().contains("market");
        tradePairSymbols = order.getTradepair().split("/");
        // With fewer than two parts, for example a pair with no "/", both symbols become empty
        // strings, so indexes 0 and 1 below always exist.
        if (tradePairSymbols == null || tradePairSymbols.length < 2) {
            tradePairSymbols = new String[]{"", ""};
        }
        double avgPriceValue = NumberUtils.parseDouble(order.getAvg_price());
        // An average price that parses to zero or less shows a dash instead of a number.
        String avgPriceStr = avgPriceValue > 0 ? DecimalUtils.formatValue(order.getAvg_price()) : "——";
        orderPriceLabel.set(getString2(R.string.App_TradeOrderHistory_OrderPrice, tradePairSymbols[1]));
        // A market order shows the localized market-price text in place of a numeric entrust
        // price.
        orderPriceText.set(isMarketOrder ? getString(R.string.App_TradeLimitPrice_MarketPrice) : DecimalUtils.formatValue(order.getEntrust_price()));

        avgPriceLabel.set(getString2(R.string.App_TradeOrderHistory_AverageExecutedPrice, tradePairSymbols[1]));
        avgPriceText.set(avgPriceStr);
        cashAmountLabel.set(getString2(R.string.App_TradeOrderHistory_OrderCashAmount, tradePairSymbols[1]));
        tradeNumText.set(order.getEntrust_cash_num_str(isMarketOrder));

        accountTypeText = getString(isMargin.get() ? R.string.App_0618_B0 : R.string.App_BalanceSpot_Spot);
        // These two fields were already set above, and these later values are the ones left
        // displayed.
        cashAmountLabel.set(getString2(R.string.App_0618_B11, tradePairSymbols[1]));
        tradeNumText.set(order.getTradeNum());
        orderTypeLabel.set(translate(AppUtils.getOrderTypeKey(order.getType(), order.isMargin())));
        tradePair.set(order.getTradepair());
        executedAmountLabel.set(getString2(R.string.App_TradeOrderHistory_ExecutedAmount, tradePairSymbols[0]));
        executedAmountText.set(NumberUtils.formatDecimal(order.getTrade_num(), 8));
        // The comparison is on text, so only exactly "0" skips this, and "0.00" still counts as
        // executed. When skipped, executedTimeLabel stays null and tradeTimeText stays empty.
        if (!tradeNumText.get().equals("0")) {
            executedTimeLabel = getString2(R.string.App_TradeOrderHistory_ExecutedTime, "");
            tradeTimeText.set(DateUtils.formatTime(order.getTrade_time()));
        }
        orderAmountLabel.set(getString2(R.string.App_TradeOrderHistory_OrderAmount, tradePairSymbols[0]));

        String num = order.getNum();
        // The same dash rule as the average price applies to the order amount.
        orderAmountText.set(NumberUtils.parseDouble(num) > 0 ? num : "——");
        addTimeText.set(DateUtils.formatTime(order.getAdd_time()));
        // The status text is always the fulfilled label, whatever the order holds.
        statusText.set(getString(R.string.App_TradeOrderHistory_StatusFulfilled));
        feeLabel = getString2(R.string.App_0618_B12, tradePairSymbols[1]);
        placedTimeLabel = getString2(R.string.App_TradeOrderHistory_PlacedTime, "");
        // Shows "0" until a successful bill response with at least one bill replaces it, and keeps
        // "0" when no bills come back or the user is logged out.
        totalFeeText.set("0");
        // Runs last so that the response can overwrite the "0" fee set just above.
        loadBillDetail();
    }


    @SuppressLint("CheckResult")
    public void loadBillDetail() {
        // Logged-out users get no request, so billList, the flags and the fee text stay as
        // initOrderView left them.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        MarketApi marketApi = ApiClient.getInstance().create(MarketApi.class);
        marketApi.getOrderBills(order.getOrders_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog opens on subscribe and is closed in both the success and the
                        // error consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<BillData>>() {
                    @Override
                    public void accept(BaseResponse<BillData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            billList.clear();
                            billList.addAll(response.getData().getList());
                            if (billList.size() > 0) {
                                double f = 0;
                                // 总手续费 = 各笔手续费 - 抵扣券手续费
                                for (BillData.ListBean item : billList) {
                                    // Example: two bills with fees 0.5 and 0.3 and coupon fees 0
                                    // and 0.1 give 0.5 + 0.3 - 0.1 = 0.7.
                                    f = f + NumberUtils.parseDouble(item.getFee())-NumberUtils.parseDouble(item.getCoupon_fee());
                                }
                                totalFeeText.set(DecimalUtils.formatDouble(f));
                            }
                            billLoaded.set(!billLoaded.get());
                            hasBills.set(!billList.isEmpty());
                    } else {
                            // A failed response only shows the server message, leaving billList,
                            // billLoaded and hasBills unchanged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }
}
