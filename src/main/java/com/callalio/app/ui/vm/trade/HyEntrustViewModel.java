/*
 * Builds the text, colours, flags and dialogs for a contract order detail screen from the public
 * `order` bean and a `bundle_type` extra. A caller assigns `order`, then calls loadOrderDetail,
 * which fills the plain label fields and the observable fields bound to the layout. For every type
 * except 2 it ends by calling loadTradeList, whose network reply sums per-trade fees into the
 * order and refreshes the fee rows. For type 2 it refreshes the fee rows straight from the order.
 * Both paths render fees through updateFeeDisplay, which reads the same order and the isInverse
 * flag set earlier.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.ForceCloseDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.OrderTradeData;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import api.FavoriteApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import contract.calc.ContractCalc;

import dialog.ConfirmDialog;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import resource.ResourceUtils;

import theme.ThemeUtils;
import com.callalio.app.Utils.DateUtils;

public class HyEntrustViewModel extends MyBaseViewModel {


    private final int defaultDigits = 4;


    public String positionTitle;
    public String historyTitle;
    public String feeLabel;

    public String priceInfoTitle;
    public String priceInfo;
    public String tpLabel;
    public String slLabel;
    public String tpSlLabel;
    public int sellColor;
    public int buyColor;

    public String titleText;
    public String subtitleText;
    public String showPrice;
    public String priceText;
    public String amountText;
    public String triggerText;


    public int colorWhite;
    public int colorBlack;
    public String sizeLabel;
    public String priceLabel;
    public String marketLabel;
    public String limitLabel;
    public String limitText;
    public String otherLabel;
    public String planLabel;
    public String planTriggerLabel;

    public String dateLabel;

    public String orderTypeText;
    public String orderTime;
    public String modeLabel;
    public String madeText;
    public String currentPrice;


    public String amountValue;

    public PositionModeDialog.PositionMode priceMode;

    public String forceText;

    public List<OrderTradeData.TradeListBean> tradeList = new ArrayList<>();

    /**
     * Closes the screen through the base view model's finish().
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public boolean isInverse;

    public String amountLabel ;
    public String typeLabel;
    public String executedLabel;//已成交
    /**
     * Filled in loadOrderDetail before order.getOrderTypePos and order.getStatus read them, so
     * those calls must stay below the array assignments.
     */
    private String[] orderTypeNames = new String[6];

    private String[] triggerTypeNames = new String[4];
    private String[] statusNames = new String[5];

    public String statusText;

    public ObservableField<String> marginModeText = new ObservableField<>("");
    public ObservableField<String> baseSymbol = new ObservableField<>("");
    public ObservableField<String> quoteSuffix = new ObservableField<>("");
    public ObservableField<String> marginTypeText = new ObservableField<>("");
    public ObservableField<String> leverageText = new ObservableField<>("");
    public ObservableField<String> qtyText = new ObservableField<>("");
    public String openExecutedLabel;
    public ObservableField<String> closeProfitText = new ObservableField<>("");
    public ObservableField<String> lossCouponText = new ObservableField<>("");
    public String forceCloseLabel;
    public ObservableField<String> madeAmountText = new ObservableField<>("");
    public ObservableField<String> experienceText = new ObservableField<>("");  // 体验金已用
    public ObservableField<String> feeText2= new ObservableField<>("");  //手续费
    public ObservableField<String> feeLabelText2= new ObservableField<>(""); //实收手续费 ，deduction  抵扣
    public ObservableField<String> rebateText= new ObservableField<>("");  //抵扣 后实收手续费
    public String profitLabel;

    public ObservableBoolean isForceOpen = new ObservableBoolean(false);
    public ObservableBoolean isForceClosed = new ObservableBoolean(false);
    public ObservableBoolean isSpecialType = new ObservableBoolean(false);
    public ObservableBoolean isTpSlShown = new ObservableBoolean(false);
    public ObservableBoolean isTpShownFlag = new ObservableBoolean(false);
    public ObservableBoolean isFeeShownFlag= new ObservableBoolean(false);
    public ObservableBoolean isForceModeFlag= new ObservableBoolean(false);
    /**
     * Starts true and is overwritten from the "sp_color" preference, which also defaults to true
     * when unset.
     */
    public ObservableBoolean isColorSwappedFlag= new ObservableBoolean(true);
    public ObservableBoolean isLossCouponShownFlag= new ObservableBoolean(false);
    public ObservableBoolean isExpandedFlag = new ObservableBoolean(false);
    private ForceCloseDialog forceCloseDialog;

    public double contractSize;
    public ObservableBoolean isBuy = new ObservableBoolean(true);
    private int orderType;
    public String executedLabel2;

    public String avgPriceLabel;
    private ConfirmDialog dialog;
    /**
     * The dialog exists only after loadOrderDetail took the force branch with a type other than 2,
     * so the null check turns the command into a no-op for other orders.
     */
    public BindingCommand forceDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (forceCloseDialog != null) forceCloseDialog.show();
        }
    });

    /**
     * The dialog is built only for a force order shown as type 2; otherwise the command does
     * nothing.
     */
    public BindingCommand confirmDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (dialog != null) dialog.show();
        }
    });

    public HyEntrustViewModel(Application application) {
        super(application);
    }

    /**
     * Needs a non-null actual fee on the order, since equals is called on it. Equal fees show one
     * row under the plain fee label. Different fees show the actual fee as the main value and the
     * transfee in rebateText. Both values are rounded HALF_UP to 8 places for inverse contracts
     * and 4 otherwise. For example, with a transfee of 0.12345 and isInverse false, the shown
     * value is 0.1235.
     */
    private void updateFeeDisplay() {
        if (order.getActualFee().equals(order.getTransfee())) {
            feeLabelText2.set(getString3(R.string.App_0917_Z1));
            feeText2.set(DecimalUtils.round(order.getTransfee(), isInverse ? 8 : 4, RoundingMode.HALF_UP));
            rebateText.set("");
        } else {
            feeLabelText2.set(getString3(R.string.App_0425_D4));
            feeText2.set(DecimalUtils.round(order.getActualFee(), isInverse ? 8 : 4, RoundingMode.HALF_UP));
            rebateText.set(DecimalUtils.round(order.getTransfee(), isInverse ? 8 : 4, RoundingMode.HALF_UP));
        }
    }

    /**
     * Must be assigned before loadOrderDetail, which dereferences it on its first calls;
     * loadTradeList later rewrites its actual fee.
     */
    public DrvOrderBean order;


    /**
     * Runs in one pass that needs `order` already set and a non-null extras bundle. The bundle's
     * "bundle_type" defaults to 1, and type 2 switches many labels, values and the fee source.
     */
    public void loadOrderDetail(Context context, Bundle extras) {
        isColorSwappedFlag.set(SpHelper.getInstance().getBooleanWithDefault("sp_color",true));

        colorWhite = ThemeUtils.getAttrColor(context, R.attr.color_white);
        colorBlack = ThemeUtils.getAttrColor(context, R.attr.color_black);
        // The instrument table's inverse flag wins over the order's own when the instrument is
        // known; only the string "1" counts as inverse.
        isInverse = "1".equals(getInverseFlag(order.getInstrumentId(), order.getIsInverse()));
        priceMode = ContractCalc.getSavedOrderQuantityType(isInverse);
        contractSize = ContractCalc.getOrderContractValue(order);
        buyColor = AppUtils.getDirectionColor(context, true, 1);
        sellColor = AppUtils.getDirectionColor(context, false, 1);

        positionTitle = getString3(R.string.App_1028_B0);
        historyTitle = getString3(R.string.Web_Common_FulfilledOrderHistory);

        marginModeText.set(AppUtils.getOrderTitle(order));
        marginTypeText.set(getString3(order.isCross() ? R.string.App_1022_D1 : R.string.App_1022_D2));
        leverageText.set(order.getLever() + "X");

        // Direction "0" is the only value treated as buy.
        isBuy.set(order.getDirection().equals("0"));
        String temp = AppUtils.getSymbolName(order.getInstrumentId(), positionTitle);
        String tempPos = AppUtils.getSymbolName(order.getInstrumentId(), positionTitle);

        // split a trailing "-suffix" off the symbol name
        String sellLabel = "";
        // Only names that don't contain positionTitle are split. The last "-" segment becomes the
        // suffix. For example, "BTC-USDT" gives base "BTC" and suffix "-USDT". replace strips
        // every copy of "-USDT", not only the trailing one.
        if (!temp.contains(positionTitle)) {
            String[] strings = tempPos.split("-");
            if (strings.length > 1) {
                sellLabel = strings[strings.length - 1];
                tempPos = tempPos.replace("-" + sellLabel, "");
                sellLabel = "-" + sellLabel;
            }
        }
        baseSymbol.set(tempPos);
        quoteSuffix.set(sellLabel);


        amountLabel = getString3(R.string.Web_FulfilledOrderHistory_Total);
        typeLabel = getString3(R.string.Web_0907_D0);

        // orderType keeps this value for the order getters below, which take it as an argument.
        int type = extras.getInt("bundle_type", 1);
        qtyText.set(order.getAmount(type));

        orderType = type;

        boolean isForceMode = orderType == 2;


        experienceText.set(DecimalUtils.formatValue(order.getExperience_expend()));  //体验金已使用


        isForceModeFlag.set(isForceMode);

        String forceClosePrice;
        // forceClosePrice ends non-empty only in the force branch with a type other than 2.
        // priceInfo later prints it, so every other path prints an empty price there.
        if (order.isForce()) {
            if (!isForceMode) {
                isForceOpen.set(true);
                forceClosePrice = NumberUtils.formatPrice(order.getForce_close_price(), order.getDecimals());
                String price = getString3(R.string.App_0817_B4) + ":" + forceClosePrice;
                String markPrice = getString3(R.string.App_1110_B1) + ":" + order.getCurrentPrice(orderType);
                forceCloseDialog = new ForceCloseDialog(context, price, markPrice);
                avgPriceLabel = getString3(R.string.App_0817_B4);
            } else {
                isForceClosed.set(true);
                String stopPrice = order.getForce_close_price();
                // A missing bankrupt price is shown as "——" so the message format and the index
                // search below still get a string.
                String liquidationPrice = order.getBankrupt_price() == null ? "——" : order.getBankrupt_price();
                String message = ResourceUtils.getFormatString(R.string.App_0524_D0, stopPrice, liquidationPrice);
                int textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
                int linkColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active);
                int stopIndex = message.indexOf(stopPrice);
                // The second price is searched only after the end of the first. If both prices are
                // the same text, the second copy is coloured rather than the first one twice.
                int liquidationIndex = stopIndex == -1 ? -1 : message.indexOf(liquidationPrice, stopIndex + stopPrice.length());
                dialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
                // If either price can't be found in the formatted message, the dialog falls back
                // to the uncoloured message.
                if (stopIndex == -1 || liquidationIndex == -1) {
                    dialog.setMessage(message);
                } else {
                    // The message is cut into five pieces around the two prices: text, stop price,
                    // text, liquidation price, rest. Only the two prices get the active colour.
                    // For example, "Stop 100, liq 90" splits into "Stop ", "100", ", liq ", "90",
                    // "".
                    String firstPart = message.substring(0, stopIndex);
                    String between = message.substring(stopIndex + stopPrice.length(), liquidationIndex);
                    String rest = message.substring(liquidationIndex + liquidationPrice.length());
                    SpannableString span1 = new SpannableString(firstPart);
                    span1.setSpan(new ForegroundColorSpan(textColor), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString span2 = new SpannableString(stopPrice);
                    span2.setSpan(new ForegroundColorSpan(linkColor), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString span3 = new SpannableString(between);
                    span3.setSpan(new ForegroundColorSpan(textColor), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString span4 = new SpannableString(liquidationPrice);
                    span4.setSpan(new ForegroundColorSpan(linkColor), 0, span4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString span5 = new SpannableString(rest);
                    span5.setSpan(new ForegroundColorSpan(textColor), 0, span5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog.setMessage(TextUtils.concat(span1, span2, span3, span4, span5));
                }
                forceClosePrice = "";
            }
        } else {
            avgPriceLabel = getString3(R.string.Web_ExchangeMargin_AveragePrice);
            forceClosePrice = "";
        }

        profitLabel = getString3(R.string.App_0507_B5);

        closeProfitText.set(order.getActualCloseProfit());
        // The loss coupon row is shown only for type 2 and only when the order says so. Its text
        // is the order's close profit.
        if (isForceMode) {
            isLossCouponShownFlag.set(order.isShowLossCoupon());
            if (isLossCouponShownFlag.get())
                lossCouponText.set(order.getClose_profit());
        }

        // 已成交
        executedLabel = getString3(R.string.App_OrderDetail_ExecutedAmount);
        madeAmountText.set(order.getMadeAmount(orderType));  //成交量

        // Default fee rows, equal to the "fees match" case of updateFeeDisplay. They stay in place
        // if loadTradeList returns early or its request fails.
        feeLabel = getString3(R.string.App_0917_Z1);  //手续费
        feeLabelText2.set(getString3(R.string.App_0917_Z1));
        feeText2.set(DecimalUtils.round(order.getTransfee(), isInverse ? 8 : 4, RoundingMode.HALF_UP));
        rebateText.set("");
        avgPriceLabel = getString3(R.string.Web_ExchangeMargin_AveragePrice);
        sizeLabel = getString3(R.string.App_1216_B14);
        priceLabel = getString3(R.string.App_1216_B13);
        marketLabel = getString3(R.string.App_1216_B16);
        orderTypeNames[0] = getString3(R.string.App_1202_A2);
        orderTypeNames[1] = getString3(R.string.App_TradeLimitPrice_MarketPrice);
        orderTypeNames[2] = getString3(R.string.App_1202_A3);
        orderTypeNames[3] = getString3(R.string.App_0730_B15);
        orderTypeNames[4] = getString3(R.string.App_0730_B16);
        orderTypeNames[5] = getString3(R.string.App_0824_C5);
        triggerTypeNames[0] = getString3(R.string.App_0730_B11);
        triggerTypeNames[1] = getString3(R.string.App_0730_B11);
        triggerTypeNames[2] = getString3(R.string.App_0730_B10);
        triggerTypeNames[3] = getString3(R.string.Web_0115_C11);
        statusNames[0] = getString3(R.string.App_0912_Z8);
        statusNames[1] = getString3(R.string.App_0912_Z8);
        statusNames[2] = getString3(R.string.App_0912_Z7);
        statusNames[3] = getString3(R.string.App_TradeOrderHistory_StatusCanceled);
        statusNames[4] = getString3(R.string.App_1123_B4);
        statusText = order.getStatus(orderType, statusNames, ResourceUtils.getString(R.string.App_0824_C7));
        limitLabel = getString3(R.string.App_0912_Z3);
        limitText = getString3(R.string.App_1202_A5);
        otherLabel = getString3(R.string.App_1202_A4);

        // Overwrites the value set just above with the order's unit appended in brackets, e.g.
        // label "(unit)".
        limitText = getString3(R.string.App_1202_A5) + "(" + ContractCalc.getOrderUnit(order, priceMode) + ")";
        planLabel = getString3(R.string.App_1216_B24);
        planTriggerLabel = getString3(R.string.App_1216_B25);
        openExecutedLabel = getString3(R.string.Web_OpenOrders_ExecutedAmount);
        dateLabel = getString3(R.string.Web_0115_C11);
        executedLabel2 = getString3(R.string.Web_Exchange_Executed);
        modeLabel = getString3(R.string.App_1216_B0);
        forceCloseLabel = getString3(R.string.App_0817_B4);
        priceInfoTitle = getString3(R.string.App_1216_B17);
        priceInfo = getString2(R.string.App_1216_B18, baseSymbol.get(), forceClosePrice) + "\n" + getString2(R.string.App_1216_B19, order.getCurrentPrice(orderType));
        tpLabel = getString3(R.string.App_1216_B20);
        slLabel = getString3(R.string.App_1216_B21);
        tpSlLabel = getString3(R.string.App_1216_B22);
        forceText = getString3(R.string.App_1216_B10);

        boolean isPlanOrder = order.isPlan();
        // A wave order takes precedence, then a plan order, for the title label.
        String titleLabel =  order.isWave() ? getString3(R.string.App_0824_C6) : isPlanOrder ?  limitLabel  : otherLabel;
        // Starts from the average-price label assigned above. It is written back to avgPriceLabel
        // only after the force or plan override below.
        String priceLabel2 = avgPriceLabel;
        String marketInfoPrice = order.getCurrentPrice(orderType);
        String executed = orderType == 2 ? amountLabel : executedLabel;
        // A force order with a type other than 2 shows the force-close title and the mode label.
        // Otherwise a plan order shows the trigger label as subtitle and the other label as price
        // label.
        if(order.isForce()&&!isForceMode) {
             titleLabel = forceCloseLabel;
             priceLabel2 = modeLabel;
        }
        else if(isPlanOrder){
             executed = planTriggerLabel;
             priceLabel2 = otherLabel;
        }

        // Force orders always show the fixed force text instead of the indexed type name.
        orderTypeText = order.isForce() ? forceText : order.getOrderTypePos(orderType, orderTypeNames);

        isTpSlShown.set(order.isTPorSL());
        isTpShownFlag.set(order.isTP());;
        priceText = (isPlanOrder) ? planLabel : limitText;
        titleText = titleLabel;
        subtitleText = executed;
        avgPriceLabel = priceLabel2;
        currentPrice = marketInfoPrice;
        amountText = isPlanOrder?"":ContractCalc.getOrderCostPrice(order, priceMode, order.getAmount(orderType), orderType);
        // getTriggerType indexes a four-slot array, so plan orders need a trigger type from 0 to
        // 3.
        triggerText = isPlanOrder ? triggerTypeNames[order.getTriggerType()] : "";
        showPrice = order.getShowPrice(orderType);
        priceLabel = orderType == 2 ? marketLabel : priceLabel;
        // The order time is divided by 1000 before formatting, so a value of 5000 reaches
        // DateUtils.formatTime as 5.
        orderTime = DateUtils.formatTime(NumberUtils.toLong(order.getOrderTime(orderType)) / 1000);
        madeText = ContractCalc.getOrderCost(order, priceMode, order.getMade(orderType), orderType);

        // Type 2 replaces the values set above. The made field shows the made amount, the subtitle
        // becomes the total label, and madeAmountText becomes the cost of the full order amount.
        if (isForceMode) {
            madeText = order.getMadeAmount(orderType);
            subtitleText = getString3(R.string.Web_FulfilledOrderHistory_Total);
            madeAmountText.set(ContractCalc.getOrderCost(order, priceMode, order.getAmount(orderType), orderType));
            amountLabel = getString3(R.string.Web_OpenOrders_ExecutedAmount) + "(" + ContractCalc.getOrderUnit(order, priceMode) + ")";
        }

        isSpecialType.set(orderType == 2);
        // Fee rows are hidden for type 2 and for force orders that built the force-close dialog.
        isFeeShownFlag.set(isSpecialType.get() || isForceOpen.get() ? false : true);

        amountValue = order.getAmount(orderType);
        // Only one fee source is used per order: trades fetched from the network, or the order's
        // own fees for type 2.
        if (!isSpecialType.get()) {
            loadTradeList();
        }else {
            updateFeeDisplay();
        }
    }
    /**
     * Returns the instrument's inverse flag as a string when the instrument map knows the id,
     * otherwise the order's value unchanged.
     */
    private String getInverseFlag(String instrumentId, String fallback) {
        InstrumentListData.ItemBean instrument = AppConfig.instrumentMap.get(instrumentId);
        return instrument != null ? instrument.getIs_inverse() + "" : fallback;
    }



    @SuppressLint("CheckResult")
    public void loadTradeList() {
        // Without the "sp_login" flag no request is made, and the list and fee rows keep their
        // earlier values.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        int decimals = NumberUtils.toInt(order.getPriceDecimals());

        // The request is tied to the view model's lifecycle and uses the shared scheduler
        // transformer, so the callbacks deliver the response where the bound fields are updated.
        ApiClient.getInstance().create(FavoriteApi.class).getOrderTrades(order.getOrderSysId()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderTradeData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderTradeData> response) {
                        // A reply that isn't successful is ignored, leaving the previous list and
                        // fees.
                        if (response.isSuccess()) {
                            tradeList.clear();
                            tradeList.addAll(response.getData().getTrade_list());
                            // Despite its name, the flag becomes true when any trade's actual fee
                            // differs from its listed fee.
                            boolean isEqual = false;
                            double totalFee = 0;
                            for (OrderTradeData.TradeListBean trade : tradeList) {
                                totalFee += NumberUtils.toDouble(trade.getActualFee());
                                if (!trade.getActualFee().equals(trade.getFee())) isEqual=true;
                                trade.setDigits(decimals);
                            }
                            // When any trade fee differs, the order's actual fee becomes the sum
                            // of the trades' actual fees, e.g. "0.5" and "0.25" give "0.75".
                            // Otherwise it takes the order's transfee string, so updateFeeDisplay
                            // shows a single fee row.
                            if(isEqual) order.setActualFee(totalFee + ""); //总计前端计算
                            else order.setActualFee(order.getTransfeeStr()); //取接口的数据

                            updateFeeDisplay();

                            // Flipping the value makes the observable change on every reply, so
                            // views bound to it rerun even when nothing else changed.
                            isExpandedFlag.set(!isExpandedFlag.get());

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are swallowed; the screen keeps whatever list and fee text it
                    // already had.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }



}
