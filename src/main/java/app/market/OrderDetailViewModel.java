/*
 * Fills the order detail screen from `order`, which must be set before `bindOrder` or `loadBills`
 * runs. `bindOrder` resolves price colors, splits the trading pair into two currency names for the
 * labels, and formats prices, amounts, times and status into the bindable fields. It then calls
 * `loadBills`, which `refreshCommand` also runs. When the stored login flag is set, `loadBills`
 * requests the order's trade bills, shows a progress dialog while the request runs, and writes the
 * net fee total into `feeText`. Failed requests leave the bill list and flags unchanged and only
 * report the error.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.BillData;
import com.callalio.bz_trade.data.model.TransactionData;

import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * ViewModel for the order detail screen. Manages order display data,
 * trade bill loading, and UI state.
 */
public class OrderDetailViewModel extends AppBaseViewModel {

    /** The order being displayed */
    public TransactionData.DataBean.OrdersBean order;

    /** Bindable fields for order details */
    public ObservableField<String> pairText = new ObservableField<>("");
    public ObservableField<String> typeText = new ObservableField<>("");
    public ObservableBoolean isMargin = new ObservableBoolean(false);
    public ObservableBoolean isBuy = new ObservableBoolean(true);

    /** Bindable fields for the order info card */
    public ObservableField<String> orderAmountLabel = new ObservableField<>("");
    public ObservableField<String> orderNumText = new ObservableField<>("");
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableField<String> orderPriceLabel = new ObservableField<>("");
    public ObservableField<String> limitPriceText = new ObservableField<>("");
    public ObservableField<String> avgPriceLabel = new ObservableField<>("");
    public ObservableField<String> avgPriceText = new ObservableField<>("");
    public ObservableField<String> cashAmountLabel = new ObservableField<>("");
    public ObservableField<String> tradeNumText = new ObservableField<>("");
    public ObservableField<String> executedAmountLabel = new ObservableField<>("");
    public ObservableField<String> executedNumText = new ObservableField<>("");
    public ObservableField<String> addTimeText = new ObservableField<>("");
    public ObservableField<String> tradeTimeText = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");

    /** Toggled after each successful bill load */
    public ObservableBoolean isExpanded = new ObservableBoolean(false);

    /** Bill data list for fee breakdown */
    public ArrayList<BillData.ListBean> billList = new ArrayList<>();

    /** Color settings */
    public ObservableBoolean useRedUp = new ObservableBoolean(true);
    /**
     * Set by `bindOrder` through `CommUtils.getPriceColor`, with level 1 for the two text colors
     * and level 2 for the two backgrounds; as plain ints they stay 0 until `bindOrder` runs.
     */
    public int buyColor;
    public int sellColor;
    public int buyBackground;
    public int sellBackground;

    /** Whether any bills were loaded */
    public ObservableBoolean hasBills = new ObservableBoolean(false);

    /** Labels resolved in bindOrder */
    public String executedTimeText;
    public String priceLabel;
    public String placedTimeText;
    public String accountType;
    /**
     * Index 0 labels the order and executed amounts, and index 1 labels the price and cash fields;
     * "BTC/USDT" splits into {"BTC", "USDT"}, while a pair without a slash falls back to two empty
     * strings.
     */
    public String[] pairParts;

    /** Bound refresh command. */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each successful reload flips `isExpanded` again, so two refreshes in a row bring it
            // back to its earlier value.
            loadBills();
        }
    });

    public OrderDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Load the fee breakdown (trade bill) data from the API when logged in.
     * Also calculates total fee and updates the fee field.
     */
    @SuppressLint("CheckResult")
    public void loadBills() {
        // Without the login flag no request is made, so `feeText` keeps its earlier value ("0"
        // after `bindOrder`) and `hasBills` is not touched.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Needs a non-null `order`, because its id is read here; the request is bound to this view
        // model's lifecycle provider before the scheduler transformer is applied.
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .getTradeBill(order.getOrders_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Both the success and the error consumer dismiss this dialog, so it never
                        // stays open after the request ends.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<BillData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<BillData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Clearing first makes each load replace the previous bills instead of
                            // adding to them.
                            billList.clear();
                            billList.addAll(response.getData().getList());
                            // An empty list skips the sum, so `feeText` keeps its previous value
                            // rather than being set to a formatted zero.
                            if (billList.size() > 0) {
                                double totalFee = 0;
                                for (BillData.ListBean bill : billList) {
                                    // Each bill adds its fee minus its coupon fee, both parsed to
                                    // double; for example, fees 0.5 and 0.2 with coupon fees 0.1
                                    // and 0 sum to 0.6.
                                    totalFee += (DigitalAmountFormatter.parseDecimal(bill.getFee()) -
                                            DigitalAmountFormatter.parseDecimal(bill.getCoupon_fee()));
                                }
                                feeText.set(NumberFormatUtils.formatAmount(totalFee));
                            }
                            // The flip happens on every successful response, even when the list
                            // came back empty.
                            isExpanded.set(!isExpanded.get());
                            hasBills.set(!billList.isEmpty());
                        } else {
                            // When the server reports a failure, the old bills and flags are kept
                            // and only a toast is shown.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Transport or parsing errors go to the shared network error handler, with
                        // bills and flags left as they were.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Bind the order data to UI fields, then load the bills.
     *
     * @param context Android context for resolving resources
     */
    public void bindOrder(Context context) {
        // When no "sp_color" preference is stored, this defaults to true.
        useRedUp.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        buyBackground = CommUtils.getPriceColor(context, true, 2);
        sellBackground = CommUtils.getPriceColor(context, false, 2);

        // The type is matched by substring, so any type text containing "buy" counts as a buy
        // order; the "market" check below works the same way.
        boolean isBuyOrder = order.getType().contains("buy");
        isMargin.set(order.isMargin());
        isBuy.set(isBuyOrder);

        boolean isMarketOrder = order.getType().contains("market");
        pairParts = order.getTradepair().split("/");
        if (pairParts == null || pairParts.length < 2) {
            pairParts = new String[]{"", ""};
        }

        // The average price is shown only when it parses above zero; "0" or an unparsable value
        // displays the dash placeholder.
        String avgPrice = DigitalAmountFormatter.parseDecimal(order.getAvg_price()) > 0
                ? NumberFormatUtils.formatAmount(order.getAvg_price())
                : "——";

        // Order price
        orderPriceLabel.set(getStringWithArgs(R.string.App_TradeOrderHistory_OrderPrice, pairParts[1]));
        // Market orders show the localized market price label in place of the entrust price.
        limitPriceText.set(isMarketOrder ? getString(R.string.App_TradeLimitPrice_MarketPrice) : NumberFormatUtils.formatAmount(order.getEntrust_price()));
        // Executed price
        avgPriceLabel.set(getStringWithArgs(R.string.App_TradeOrderHistory_AverageExecutedPrice, pairParts[1]));
        avgPriceText.set(avgPrice);

        // Order cash amount
        cashAmountLabel.set(getStringWithArgs(R.string.App_TradeOrderHistory_OrderCashAmount, pairParts[1]));
        tradeNumText.set(order.getEntrust_cash_num_str(isMarketOrder));

        // Account type
        accountType = getString(isMargin.get() ? R.string.App_0618_B0 : R.string.App_BalanceSpot_Spot);

        // Replaces the cash amount label and value set above
        cashAmountLabel.set(getStringWithArgs(R.string.App_0618_B11, pairParts[1]));
        // This is the value that the execution time check below compares against "0".
        tradeNumText.set(order.getTradeNum());

        // Order type
        typeText.set(getTranslation(CommUtils.getOrderTypeText(order.getType(), order.isMargin())));

        // Trading pair
        pairText.set(order.getTradepair());

        // Executed amount text (base currency)
        executedAmountLabel.set(getStringWithArgs(R.string.App_TradeOrderHistory_ExecutedAmount, pairParts[0]));
        executedNumText.set(DigitalAmountFormatter.formatStringWithPattern(order.getTrade_num(), 8));
        // Execution time
        if (!tradeNumText.get().equals("0")) {
            // Both execution time texts are set only when `tradeNumText` is not exactly the string
            // "0"; otherwise `executedTimeText` stays null and `tradeTimeText` keeps its earlier
            // value.
            executedTimeText = getStringWithArgs(R.string.App_TradeOrderHistory_ExecutedTime, "");
            tradeTimeText.set(TimeUtils.formatMonthDaySeconds(order.getTrade_time()));
        }


        // Order amount text (base currency)
        orderAmountLabel.set(getStringWithArgs(R.string.App_TradeOrderHistory_OrderAmount, pairParts[0]));

        String num = order.getNum();
        // Shows the raw `num` string only when it parses above zero; otherwise the dash
        // placeholder is shown.
        orderNumText.set(DigitalAmountFormatter.parseDecimal(num) > 0 ? num : "——");

        // Placed time
        addTimeText.set(TimeUtils.formatMonthDaySeconds(order.getAdd_time()));

        // Status
        statusText.set(getString(R.string.App_TradeOrderHistory_StatusFulfilled));
        // The fulfilled status above is set unconditionally; these two labels reuse the quote
        // currency and an empty time argument.
        priceLabel = getStringWithArgs(R.string.App_0618_B12, pairParts[1]);
        placedTimeText = getStringWithArgs(R.string.App_TradeOrderHistory_PlacedTime, "");
        // Fee
        feeText.set("0");
        // Called last so the request uses the order that was just bound; the "0" fee set above
        // remains unless the loaded bills produce a total.
        loadBills();
    }
}
