/*
 * Builds the display state for one derivatives order's detail screen. bindOrder reads the public
 * order field, which must be set first, together with a context and a bundle whose "bundle_type"
 * (2 for a closed order) decides which labels, amounts, flags and dialogs are filled. For orders
 * that are not closed it then calls loadTradeList, which fetches the order's trades, recomputes
 * the actual fee, redraws the fee fields through updateFeeDisplay and flips refreshFlag; closed
 * orders go straight to updateFeeDisplay. Binding commands expose reloading, finishing and showing
 * whichever dialog binding built, and fee precision is 8 decimals for inverse instruments,
 * otherwise 4.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.dialog.ForceDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.OrderTradeData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import app.contract.api.ContractApi;
import contract.calc.ContractCalc;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.dialog.InfoDialog;
import io.reactivex.functions.Consumer;
import app.resource.LangManager;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import theme.ThemeUtils;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailViewModel2 extends AppBaseViewModel {
    public String extraNoteDetail;
    public String forceOrderTypeText;
    public String statusLabel;
    public String statusText;
    public DrvOrderBean order;
    public String fulfilledTitle;
    public String perpSuffix;
    public String totalLabel;
    public String priceLabel;
    public String closeProfitLabel;
    public String timeLabel;
    public int upColor;
    public String executedAmountLabel;
    public int downColor;
    public String feeLabel;
    /**
     * Read from the bundle in bindOrder, default 1; 2 marks a closed order and switches amounts,
     * labels, time label and fee handling.
     */
    private int bundleType;
    public String forceCloseLabel;
    /**
     * Built only for forced orders that are not closed; otherwise it stays null and forceCommand
     * does nothing.
     */
    private ForceDialog forceDialog;
    public String sectionLabel;
    /**
     * Built only for forced orders that are closed, holding the force and bankrupt price message;
     * otherwise null and confirmCommand does nothing.
     */
    private InfoDialog confirmDialog;
    public String orderTypeText;
    public String typeText;
    public String showPrice;
    public String amountLabel;
    public int whiteColor;
    public String amountText;
    public int blackColor;
    public String triggerTypeText;
    public String madeLabel;
    public String madeText;
    public String forcePriceLabel;
    public double positionMargin;
    public String planAmountLabel;
    /**
     * True when the instrument's inverse flag resolves to "1"; selects the saved quantity mode and
     * raises fee precision from 4 to 8 decimals.
     */
    public boolean inverse;
    public String planMadeLabel;
    public String closeTimeLabel;
    public String planTypeLabel;
    public String normalTypeLabel;
    public String orderAmountLabel;
    public String currentPriceValue;
    public String orderTimeText;
    public String executedLabel;
    public String triggerOptionLabel;
    public String executedStatusLabel;
    public String amountValue;
    public String forceNoteTitle;
    public String forceNoteText;
    public String extraNoteTitle;
    public String extraNoteText;
    /**
     * Decimal places used for fees on non-inverse instruments.
     */
    private final int scale = 4;
    public BindingCommand refreshCommand;
    public BindingCommand backCommand;
    public BindingCommand forceCommand;
    public BindingCommand confirmCommand;
    public ObservableBoolean isLong;
    /**
     * Six order-type labels filled in bindOrder and handed to order.getOrderTypePos.
     */
    private String[] tradeTypes;
    /**
     * Indexed directly by order.getTriggerType() for plan orders, so only values 0 to 3 fit; 0 and
     * 1 share one label.
     */
    private String[] triggerTypes;
    /**
     * Five status labels passed to order.getStatus; entries 0 and 1 share one label.
     */
    private String[] statusNames;
    public ObservableField<String> positionText;
    public ObservableField<String> symbolText;
    public ObservableField<String> symbolSuffix;
    public ObservableField<String> marginModeText;
    public ObservableField<String> leverageText;
    public ObservableField<String> amountDisplay;
    public ObservableField<String> closeProfitText;
    public ObservableField<String> couponProfitText;
    public ObservableField<String> madeAmountText;
    public ObservableField<String> experienceText;
    public ObservableField<String> feeText;
    public ObservableField<String> feeLabelText;
    public ObservableField<String> feeTransText;
    public ObservableBoolean forceFlag;
    public ObservableBoolean bankruptFlag;
    public ObservableBoolean showCloseFlag;
    public ObservableBoolean tpslShow;
    public ObservableBoolean tpShow;
    public ObservableBoolean showActionFlag;
    public ObservableBoolean isClose;
    public OrderTypeDialog.OrderType qtyMode;
    public ObservableBoolean colorSwitch;
    public ObservableBoolean showCouponFlag;
    /**
     * The same list instance is kept; loadTradeList clears and refills it on each successful
     * response.
     */
    public List<OrderTradeData.TradeListBean> tradeList;
    /**
     * ObservableBoolean notifies only when its value changes, so flipping it after every
     * successful load signals each reload, even two in a row.
     */
    public ObservableBoolean refreshFlag;

    /**
     * Creates the commands and every observable with empty or false defaults; no order data is
     * read here, so the fields mean nothing until bindOrder runs.
     */
    public OrderDetailViewModel2(Application application) {
        super(application);
        refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                loadTradeList();
            }
        });
        backCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        forceCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (forceDialog != null) {
                    forceDialog.show();
                }
            }
        });
        confirmCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (confirmDialog != null) {
                    confirmDialog.show();
                }
            }
        });
        isLong = new ObservableBoolean(true);
        tradeTypes = new String[6];
        triggerTypes = new String[4];
        statusNames = new String[5];
        positionText = new ObservableField<>("");
        symbolText = new ObservableField<>("");
        symbolSuffix = new ObservableField<>("");
        marginModeText = new ObservableField<>("");
        leverageText = new ObservableField<>("");
        amountDisplay = new ObservableField<>("");
        closeProfitText = new ObservableField<>("");
        couponProfitText = new ObservableField<>("");
        madeAmountText = new ObservableField<>("");
        experienceText = new ObservableField<>("");
        feeText = new ObservableField<>("");
        feeLabelText = new ObservableField<>("");
        feeTransText = new ObservableField<>("");
        forceFlag = new ObservableBoolean(false);
        bankruptFlag = new ObservableBoolean(false);
        showCloseFlag = new ObservableBoolean(false);
        tpslShow = new ObservableBoolean(false);
        tpShow = new ObservableBoolean(false);
        showActionFlag = new ObservableBoolean(false);
        isClose = new ObservableBoolean(false);
        qtyMode = OrderTypeDialog.OrderType.ByQty;
        colorSwitch = new ObservableBoolean(true);
        showCouponFlag = new ObservableBoolean(false);
        tradeList = new ArrayList<>();
        refreshFlag = new ObservableBoolean(false);
    }

    /**
     * Chooses one fee line or two: if actual fee and trading fee are equal, only the trading fee
     * is shown under the App_0917_Z1 label and the second line is blanked; otherwise the actual
     * fee goes under App_0425_D4 and the trading fee fills feeTransText. Rounding is HALF_UP at 8
     * decimals for inverse instruments, else 4. Requires order to be set.
     */
    private void updateFeeDisplay() {
        if (order.getActualFee().equals(order.getTransfee())) {
            feeLabelText.set(getString(R.string.App_0917_Z1));
            feeText.set(NumberFormatUtils.formatRoundedDecimal(order.getTransfee(), inverse ? 8 : scale, RoundingMode.HALF_UP));
            feeTransText.set("");
        } else {
            feeLabelText.set(getString(R.string.App_0425_D4));
            // The literal 4 has the same value as scale.
            feeText.set(NumberFormatUtils.formatRoundedDecimal(order.getActualFee(), inverse ? 8 : 4, RoundingMode.HALF_UP));
            feeTransText.set(NumberFormatUtils.formatRoundedDecimal(order.getTransfee(), inverse ? 8 : scale, RoundingMode.HALF_UP));
        }
    }

    /**
     * Prefers the inverse flag from the global instrument map, turned into text by string
     * concatenation; if the instrument is not in the map the order's own flag is returned as
     * given.
     */
    private String resolveInverse(String instrumentId, String fallback) {
        InstrumentListData.ItemBean item = AppGlobals.instrumentMap.get(instrumentId);
        if (item != null) {
            return item.getIs_inverse() + "";
        }
        return fallback;
    }

    @SuppressLint("CheckResult")
    public void loadTradeList() {
        // Without a logged-in user nothing is fetched, and the trade list and fee fields keep
        // their current values.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Read once before the request; a value that does not parse becomes 0, and every returned
        // trade gets this digit count.
        final int priceDecimals = DigitalAmountFormatter.toIntOrZero(order.getPriceDecimals());
        // The compose steps tie the subscription to the view model's lifecycle provider and apply
        // the shared scheduler transformer before subscribing.
        RetrofitClient.withAccessToken().createService(ContractApi.class)
                .getHistoryOrderTrade(order.getOrderSysId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderTradeData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderTradeData> response) {
                        // Responses that are not successful are dropped without any change, just
                        // as errors reach the empty second consumer.
                        if (response.isSuccess()) {
                            tradeList.clear();
                            tradeList.addAll(response.getData().getTrade_list());
                            // Sums each trade's parsed actual fee and notes whether any trade's
                            // actual fee text differs from its fee text. Example: actual fees
                            // "0.5" and "0.25" against fees "0.5" and "0.3" give totalFee 0.75 and
                            // feeDiff true.
                            double totalFee = 0.0d;
                            boolean feeDiff = false;
                            for (OrderTradeData.TradeListBean trade : tradeList) {
                                totalFee += DigitalAmountFormatter.parseDecimal(trade.getActualFee());
                                if (!trade.getActualFee().equals(trade.getFee())) {
                                    feeDiff = true;
                                }
                                trade.setDigits(priceDecimals);
                            }
                            // With any difference the summed double, turned into text, becomes the
                            // order's actual fee (0.75 gives "0.75"); otherwise the order's
                            // transfee text is copied in.
                            if (feeDiff) {
                                order.setActualFee(totalFee + "");
                            } else {
                                order.setActualFee(order.getTransfeeStr());
                            }
                            // Must follow the setActualFee call, because updateFeeDisplay compares
                            // the new actual fee against the trading fee.
                            updateFeeDisplay();
                            refreshFlag.set(!refreshFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Fills every label, text and flag from order and the bundle, using ctx for theme colors and
     * dialog construction; ends by either starting loadTradeList or drawing fees directly.
     */
    public void bindOrder(Context ctx, Bundle b) {
        // The color preference defaults to true when it has never been stored.
        colorSwitch.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        whiteColor = ThemeUtils.getThemeColor(ctx, R.attr.color_white);
        blackColor = ThemeUtils.getThemeColor(ctx, R.attr.color_black);
        inverse = "1".equals(resolveInverse(order.getInstrumentId(), order.getIsInverse()));
        // Quantity mode is the one saved for this inverse setting; it drives the unit and cost
        // texts further down.
        qtyMode = ContractCalc.getSavedOrderQuantityType(inverse);
        positionMargin = ContractCalc.getOrderContractValue(order);
        upColor = CommUtils.getPriceColor(ctx, true, 1);
        downColor = CommUtils.getPriceColor(ctx, false, 1);
        perpSuffix = getString(R.string.App_1028_B0);
        fulfilledTitle = getString(R.string.Web_Common_FulfilledOrderHistory);
        positionText.set(CommUtils.getOrderTypeLabel(order));
        marginModeText.set(getString(order.isCross() ? R.string.App_1022_D1 : R.string.App_1022_D2));
        leverageText.set(order.getLever() + "X");
        // Direction "0" counts as long; any other value counts as short.
        isLong.set(order.getDirection().equals("0"));
        // Both strings start equal: dataStr is only tested for the suffix while displayStr is
        // trimmed below.
        String dataStr = CommUtils.replacePerpSuffix(order.getInstrumentId(), perpSuffix);
        String displayStr = CommUtils.replacePerpSuffix(order.getInstrumentId(), perpSuffix);
        String symbol;
        // Split a trailing "-xxx" part off the instrument name for separate display
        if (!dataStr.contains(perpSuffix)) {
            // Example: "AAA-BBB" gives parts ["AAA", "BBB"], so symbolText becomes "AAA" and
            // symbolSuffix "-BBB"; a name without "-" keeps an empty suffix. replace removes every
            // occurrence of "-" plus the last part.
            String[] parts = displayStr.split("-");
            if (parts.length > 1) {
                symbol = parts[parts.length - 1];
                displayStr = displayStr.replace("-" + symbol, "");
                symbol = "-" + symbol;
            } else {
                symbol = "";
            }
        } else {
            // Names that carry perpSuffix are shown whole with no suffix.
            symbol = "";
        }
        symbolText.set(displayStr);
        symbolSuffix.set(symbol);
        totalLabel = getString(R.string.Web_FulfilledOrderHistory_Total);
        statusLabel = getString(R.string.Web_0907_D0);
        bundleType = b.getInt("bundle_type", 1);
        amountDisplay.set(order.getAmount(bundleType));
        experienceText.set(NumberFormatUtils.formatExperience(order.getExperience_expend()));
        // Bundle type 2 shows a closed order
        isClose.set(bundleType == 2);
        String forcePriceText;
        // Forced orders split by closed state: open ones get a ForceDialog with force and current
        // prices; closed ones get a confirm dialog explaining force and bankrupt prices.
        if (order.isForce()) {
            if (!isClose.get()) {
                forceFlag.set(true);
                // Formatted with the order's decimals; this text also fills forceNoteText further
                // down.
                forcePriceText = DigitalAmountFormatter.formatStringWithPattern(order.getForce_close_price(), order.getDecimals());
                String titleStr = getString(R.string.App_0817_B4) + ":" + forcePriceText;
                String subtitleStr = getString(R.string.App_1110_B1) + ":" + order.getCurrentPrice(bundleType);
                forceDialog = new ForceDialog(ctx, titleStr, subtitleStr);
                priceLabel = getString(R.string.App_0817_B4);
            } else {
                bankruptFlag.set(true);
                String force_close_price = order.getForce_close_price();
                // A missing bankrupt price becomes the placeholder "——", so both the message and
                // the search below have text to work with.
                String bankrupt = order.getBankrupt_price() == null ? "——" : order.getBankrupt_price();
                String dialogContent = LangManager.getFormattedString(R.string.App_0524_D0, force_close_price, bankrupt);
                int highlightColor = ThemeUtils.getThemeColor(ctx, R.attr.color_text_2);
                int accentColor = ThemeUtils.getThemeColor(ctx, R.attr.color_primary_active);
                int priceIndex = dialogContent.indexOf(force_close_price);
                // Example: content "A 100 B 90 C" with prices "100" and "90" gives priceIndex 2;
                // the search starts at 5 and finds 8, so the pieces become "A ", "100", " B ",
                // "90" and " C". Starting after the force price keeps equal prices from matching
                // the same spot.
                int bankruptIndex = priceIndex == -1 ? -1 : dialogContent.indexOf(bankrupt, priceIndex + force_close_price.length());
                InfoDialog infoDialog = DialogUtils.buildInfoDialog(ctx, "", ctx.getString(R.string.App_Common_Confirm));
                confirmDialog = infoDialog;
                // Highlighting needs both prices found, the bankrupt price searched only after the
                // force price; otherwise the plain message is shown.
                if (priceIndex != -1 && bankruptIndex != -1) {
                    // Highlight both prices inside the message
                    String priceTail = dialogContent.substring(0, priceIndex);
                    // Only the text between the two prices is kept.
                    String bankruptMid = dialogContent.substring(priceIndex + force_close_price.length(), bankruptIndex);
                    String bankruptTail = dialogContent.substring(bankruptIndex + bankrupt.length());
                    // Surrounding text pieces get highlightColor and the two prices accentColor,
                    // then all five are joined in order.
                    SpannableString ss1 = new SpannableString(priceTail);
                    // SPAN_EXCLUSIVE_EXCLUSIVE is used the same for all five
                    // parts.
                    ss1.setSpan(new ForegroundColorSpan(highlightColor), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss2 = new SpannableString(force_close_price);
                    ss2.setSpan(new ForegroundColorSpan(accentColor), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss3 = new SpannableString(bankruptMid);
                    ss3.setSpan(new ForegroundColorSpan(highlightColor), 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss4 = new SpannableString(bankrupt);
                    ss4.setSpan(new ForegroundColorSpan(accentColor), 0, ss4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss5 = new SpannableString(bankruptTail);
                    ss5.setSpan(new ForegroundColorSpan(highlightColor), 0, ss5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    infoDialog.setContent(TextUtils.concat(new CharSequence[]{ss1, ss2, ss3, ss4, ss5}));
                } else {
                    // If either price is missing from the message, it is shown without colors.
                    infoDialog.setContent(dialogContent);
                }
                // Blanked so forceNoteText carries no force price for a closed forced order.
                forcePriceText = "";
            }
        } else {
            priceLabel = getString(R.string.Web_ExchangeMargin_AveragePrice);
            forcePriceText = "";
        }
        closeProfitLabel = getString(R.string.App_0507_B5);
        closeProfitText.set(order.getActualCloseProfit());
        // Coupon profit is filled only for closed orders whose order reports a loss coupon.
        if (isClose.get()) {
            showCouponFlag.set(order.isShowLossCoupon());
            if (showCouponFlag.get()) {
                couponProfitText.set(order.getClose_profit());
            }
        }
        executedAmountLabel = getString(R.string.App_OrderDetail_ExecutedAmount);
        madeAmountText.set(order.getMadeAmount(bundleType));
        feeLabel = getString(R.string.App_0917_Z1);
        feeLabelText.set(getString(R.string.App_0917_Z1));
        // Initial fees come from the trading fee alone; loadTradeList or updateFeeDisplay at the
        // end may replace them.
        feeText.set(NumberFormatUtils.formatRoundedDecimal(order.getTransfee(), inverse ? 8 : scale, RoundingMode.HALF_UP));
        feeTransText.set("");
        // This replaces any priceLabel set in the force branches above, so priceValue below starts
        // from the average-price label.
        priceLabel = getString(R.string.Web_ExchangeMargin_AveragePrice);
        sectionLabel = getString(R.string.App_1216_B14);
        timeLabel = getString(R.string.App_1216_B13);
        closeTimeLabel = getString(R.string.App_1216_B16);
        tradeTypes[0] = getString(R.string.App_1202_A2);
        tradeTypes[1] = getString(R.string.App_TradeLimitPrice_MarketPrice);
        tradeTypes[2] = getString(R.string.App_1202_A3);
        tradeTypes[3] = getString(R.string.App_0730_B15);
        tradeTypes[4] = getString(R.string.App_0730_B16);
        tradeTypes[5] = getString(R.string.App_0824_C5);
        triggerTypes[0] = getString(R.string.App_0730_B11);
        triggerTypes[1] = getString(R.string.App_0730_B11);
        triggerTypes[2] = getString(R.string.App_0730_B10);
        triggerTypes[3] = getString(R.string.Web_0115_C11);
        statusNames[0] = getString(R.string.App_0912_Z8);
        statusNames[1] = getString(R.string.App_0912_Z8);
        statusNames[2] = getString(R.string.App_0912_Z7);
        statusNames[3] = getString(R.string.App_TradeOrderHistory_StatusCanceled);
        statusNames[4] = getString(R.string.App_1123_B4);
        statusText = order.getStatus(bundleType, statusNames, LangManager.getString2(R.string.App_0824_C7));
        planTypeLabel = getString(R.string.App_0912_Z3);
        orderAmountLabel = getString(R.string.App_1202_A5);
        normalTypeLabel = getString(R.string.App_1202_A4);
        // Replaces the plain label set two lines above with one that appends, in parentheses, the
        // unit for the saved quantity mode.
        orderAmountLabel = getString(R.string.App_1202_A5) + "(" + ContractCalc.getOrderUnit(order, qtyMode) + ")";
        planAmountLabel = getString(R.string.App_1216_B24);
        planMadeLabel = getString(R.string.App_1216_B25);
        executedLabel = getString(R.string.Web_OpenOrders_ExecutedAmount);
        triggerOptionLabel = getString(R.string.Web_0115_C11);
        executedStatusLabel = getString(R.string.Web_Exchange_Executed);
        forcePriceLabel = getString(R.string.App_1216_B0);
        forceCloseLabel = getString(R.string.App_0817_B4);
        forceNoteTitle = getString(R.string.App_1216_B17);
        // Two lines joined by a newline: symbol with force price, then current price; the price
        // part is empty unless the order is forced and open.
        forceNoteText = getStringWithArgs(R.string.App_1216_B18, symbolText.get(), forcePriceText) + "\n" +
                getStringWithArgs(R.string.App_1216_B19, order.getCurrentPrice(bundleType));
        extraNoteTitle = getString(R.string.App_1216_B20);
        extraNoteText = getString(R.string.App_1216_B21);
        extraNoteDetail = getString(R.string.App_1216_B22);
        forceOrderTypeText = getString(R.string.App_1216_B10);
        boolean isPlan = order.isPlan();
        String typeValue;
        // Type label order: wave first, then plan or normal; a forced order that is not closed
        // overrides it below.
        if (order.isWave()) {
            typeValue = getString(R.string.App_0824_C6);
        } else {
            typeValue = isPlan ? planTypeLabel : normalTypeLabel;
        }
        String priceValue = priceLabel;
        String currentPrice = order.getCurrentPrice(bundleType);
        // Closed orders start from the total label, others from the executed-amount label.
        String madeLabelValue = bundleType == 2 ? totalLabel : executedAmountLabel;
        // A forced open order shows the force-close type and force price label; otherwise a plan
        // order relabels price with normalTypeLabel and made amount with planMadeLabel.
        if (order.isForce() && !isClose.get()) {
            typeValue = forceCloseLabel;
            priceValue = forcePriceLabel;
        } else if (isPlan) {
            priceValue = normalTypeLabel;
            madeLabelValue = planMadeLabel;
        }
        // Forced orders, open or closed, use the fixed force order-type text instead of the table
        // lookup.
        orderTypeText = order.isForce() ? forceOrderTypeText : order.getOrderTypePos(bundleType, tradeTypes);
        tpslShow.set(order.isTPorSL());
        tpShow.set(order.isTP());
        amountLabel = isPlan ? planAmountLabel : orderAmountLabel;
        typeText = typeValue;
        madeLabel = madeLabelValue;
        priceLabel = priceValue;
        currentPriceValue = currentPrice;
        // Plan orders show no amount text; others show the cost text for the order amount in the
        // current quantity mode.
        amountText = isPlan ? "" : ContractCalc.getOrderCostPrice(order, qtyMode, order.getAmount(bundleType), bundleType);
        // Only plan orders index triggerTypes, so a trigger type outside 0 to 3 matters only for
        // them.
        triggerTypeText = isPlan ? triggerTypes[order.getTriggerType()] : "";
        showPrice = order.getShowPrice(bundleType);
        timeLabel = bundleType == 2 ? closeTimeLabel : timeLabel;
        // The order time is parsed as a long (0 if it is not a number) and divided by 1000 before
        // formatting, e.g. 1500000000000 becomes 1500000000.
        orderTimeText = DateUtils.formatTimeMonthDay(DigitalAmountFormatter.toLongOrZero(order.getOrderTime(bundleType)) / 1000L);
        madeText = ContractCalc.getOrderCostPrice(order, qtyMode, order.getMade(bundleType), bundleType);
        // Closed orders swap the made values: madeText takes the made amount, madeAmountText the
        // cost text of the full amount, and totalLabel gains the unit.
        if (isClose.get()) {
            madeText = order.getMadeAmount(bundleType);
            madeLabel = getString(R.string.Web_FulfilledOrderHistory_Total);
            madeAmountText.set(ContractCalc.getOrderCostPrice(order, qtyMode, order.getAmount(bundleType), bundleType));
            totalLabel = getString(R.string.Web_OpenOrders_ExecutedAmount) + "(" + ContractCalc.getOrderUnit(order, qtyMode) + ")";
        }
        showCloseFlag.set(bundleType == 2);
        // Actions are shown only when the order is neither closed nor forced and open.
        showActionFlag.set(!(showCloseFlag.get() || forceFlag.get()));
        amountValue = order.getAmount(bundleType);
        // Open orders reload trades, which recomputes the actual fee; closed orders draw fees from
        // the actual fee as delivered with the order.
        if (!showCloseFlag.get()) {
            loadTradeList();
        } else {
            updateFeeDisplay();
        }
    }
}
