/*
 * Converts contract positions, orders, copy-trading orders, settlements and trade fills into the
 * unit label and amount text for the selected order quantity mode. Each path works out whether the
 * instrument is inverse, its contract value and its base currency, using ContractCalc and the
 * shared AppGlobals.instrumentMap. It then passes a price that depends on the mode to ContractCalc
 * for formatting. Orders, copy orders read through getUnit/formatVolume, settlements and fills map
 * cost mode to quantity mode, while the position methods keep cost mode as given. Lookups read the
 * instrument map at call time, so results follow whatever list is loaded then.
 */
package com.callalio.app.Utils;

import com.callalio.app.R;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.contract.OrderTradeData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.drv.SettlementData;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import app.resource.LangManager;
import contract.calc.ContractCalc;

/**
 * 合约仓位、委托、跟单订单的数量单位与数量换算（按张、按币、按成本、按 USDT）。
 * The instrument rules (inverse flag, contract value, saved quantity mode, amount formatting) are
 * those of {@link ContractCalc}; this class applies them to the beans of com.callalio.app.http.api.
 */
public class PositionUtils {

    /**
     * 是否反向合约（币本位），合约列表中没有时按传入标记判断
     */
    public static boolean isInverseContract(String instrumentId, String isInverse) {
        return ContractCalc.isInverseContract(instrumentId, isInverse);
    }

    /**
     * 读取保存的下单数量模式（正向/反向合约各存一份）
     */
    public static OrderTypeDialog.OrderType getContractInfo(boolean isInverse) {
        return ContractCalc.getSavedOrderQuantityType(isInverse);
    }

    /**
     * 合约单张对应币数：反向合约为 1
     */
    public static double getContractValue(DrvOrderBean bean) {
        // The bean's own inverse flag is passed along, so an instrument missing from the list can
        // still be treated as inverse and valued at 1.
        return contractValue(isInverseContract(bean.getInstrumentId(), bean.getIsInverse()), bean.getInstrumentId());
    }

    public static double getContractValue(DrvPositionBean bean) {
        return contractValue(isInverseContract(bean.getInstrumentId(), bean.getIsInverse()), bean.getInstrumentId());
    }

    // Copy orders carry no inverse flag: instruments missing from the list count as linear.
    public static double getContractValue(OrderListData.ListBean bean) {
        return contractValue(ContractCalc.isInverseInstrument(bean.getInstrumentId(), false), bean.getInstrumentId());
    }

    /**
     * 下单数量输入框的小数位数（合约面值的小数位数）
     */
    public static int getScale(double value) {
        // Returns the number of decimal places in the value, so a contract value of 0.001 lets the
        // quantity field accept three decimals.
        return ContractCalc.countDecimals(value);
    }

    /**
     * 按币下单的最小变动数量：一张合约对应的币数
     */
    public static double getMinVolume(MarketBean market) {
        return ContractCalc.getInstrumentContractValue(market.getMarketId());
    }

    /**
     * 行情的仓位大小单位
     */
    public static String getUnitName(MarketBean bean, OrderTypeDialog.OrderType orderType) {
        return ContractCalc.getMarketUnit(bean, orderType);
    }

    /**
     * 持仓的单位币种
     */
    public static String getPositionUnit(DrvPositionBean bean, OrderTypeDialog.OrderType orderType) {
        // The mode is used unchanged, so ByCost shows USDT here, unlike the order and copy-order
        // unit methods.
        return unitLabel(orderType, isInverseContract(bean.getInstrumentId(), bean.getIsInverse()),
                baseCurrency(bean.getInstrumentId()));
    }

    /**
     * 持仓数量换算：按 USDT 时用标记价格，其余用开仓均价
     */
    public static String formatPositionAmount(DrvPositionBean bean, OrderTypeDialog.OrderType orderType, String count) {
        // The count is converted with the bean's leverage, and its price decimals become the
        // output scale; text that fails to parse becomes whatever NumberUtils returns for it.
        String price = orderType == OrderTypeDialog.OrderType.ByUsdt ? bean.getMarkPrice() : bean.getCost();
        return ContractCalc.formatInstrumentAmount(bean.getInstrumentId(), orderType, count, NumberUtils.toDouble(price),
                NumberUtils.toDouble(bean.getLever()), NumberUtils.toInt(bean.getPriceDecimals()), bean.getIsInverse());
    }

    /**
     * 最大可平数量换算，按 USDT 时使用传入的标记价格
     */
    public static String calculateMaxAmount(DrvPositionBean bean, OrderTypeDialog.OrderType orderType, String count, String markPrice) {
        // This is the same conversion as formatPositionAmount, except that in USDT mode the
        // caller's mark price replaces the bean's, so a fresher price can be used for the closable
        // maximum.
        String price = orderType == OrderTypeDialog.OrderType.ByUsdt ? markPrice : bean.getCost();
        return ContractCalc.formatInstrumentAmount(bean.getInstrumentId(), orderType, count, NumberUtils.toDouble(price),
                NumberUtils.toDouble(bean.getLever()), NumberUtils.toInt(bean.getPriceDecimals()), bean.getIsInverse());
    }

    /**
     * 计划委托触发后持仓的预计盈亏（未格式化）
     */
    public static double calcOrderValue(DrvPositionBean bean, DrvOrderBean order) {
        // For an inverse position this is 1. For a linear one it is the instrument's contract
        // value from the list.
        double contractValue = getContractValue(bean);
        double planPrice = NumberUtils.toDouble(order.getPlanPrice());
        double volume = NumberUtils.toDouble(order.getVolumeTotalOriginal());
        double cost = NumberUtils.toDouble(bean.getCost());
        double profit;
        // Linear example: contract value 0.01, cost 100, plan 110, volume 5 gives 0.01 × 10 × 5 =
        // 0.5. Inverse example: cost 100, plan 125, volume 10 gives (0.01 − 0.008) × 10 = 0.02.
        // Under double arithmetic, a zero cost or plan price yields an infinite or NaN value
        // rather than an exception.
        if (!isInverseContract(bean.getInstrumentId(), bean.getIsInverse())) {
            // Linear: contract value x price move x volume.
            profit = contractValue * (planPrice - cost) * volume;
        } else {
            // Inverse: value/cost - value/plan per contract.
            profit = (contractValue / cost - contractValue / planPrice) * volume;
        }
        // 空仓方向盈亏取反
        return "3".equals(bean.getPosiDirection()) ? -profit : profit;
    }

    /**
     * 委托单的单位币种（按成本时按数量显示）
     */
    public static String getOrderUnit(DrvOrderBean bean, OrderTypeDialog.OrderType orderType) {
        // Cost mode is mapped to quantity mode first, so an order never shows USDT for ByCost.
        return unitLabel(qtyForCost(orderType), isInverseContract(bean.getInstrumentId(), bean.getIsInverse()),
                baseCurrency(bean.getInstrumentId()));
    }

    /**
     * 委托单数量换算：价格类型 1 的普通委托用当前价，其余用委托价（去掉 ≥ ≤）
     */
    public static String formatOrderAmount(DrvOrderBean bean, OrderTypeDialog.OrderType orderType, String count, int priceType) {
        // A price type of 1 on a non-plan order uses the live current price. Every other case
        // parses the cost price text with its comparison signs removed.
        double price = priceType == 1 && !bean.isPlan() ? NumberUtils.toDouble(bean.getCurrentPrice()) : costPrice(bean, priceType);
        return formatOrder(bean, orderType, count, price);
    }

    /**
     * 历史委托数量换算：限价单用委托限价
     */
    public static String formatHistoryOrderAmount(DrvOrderBean bean, OrderTypeDialog.OrderType orderType, String count, int priceType) {
        double price;
        if (priceType == 1 && !bean.isPlan()) {
            // An order price type of "0" uses the order's limit price, so a filled limit order is
            // converted at the price it was placed at rather than the current one.
            price = NumberUtils.toDouble("0".equals(bean.getOrderPriceType()) ? bean.getLimitPrice() : bean.getCurrentPrice());
        } else {
            price = costPrice(bean, priceType);
        }
        return formatOrder(bean, orderType, count, price);
    }

    /**
     * 跟单订单的单位币种
     */
    public static String getPositionUnit(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType) {
        // Copy orders carry no inverse flag, so false is the fallback for instruments missing from
        // the list.
        return unitLabel(orderType, ContractCalc.isInverseInstrument(bean.getInstrumentId(), false), baseCurrency(bean.getInstrumentId()));
    }

    /**
     * 跟单订单的单位币种（按成本时按数量显示）
     */
    public static String getUnit(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType) {
        return getPositionUnit(bean, qtyForCost(orderType));
    }

    /**
     * 跟单订单数量换算：按 USDT 时用市价，其余用开仓价
     */
    public static String formatPositionVolume(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType, String count) {
        // The prices are initialised before they are read below.
        bean.initPrice();
        // The prices read here are only valid after the initPrice call just above.
        String price = orderType == OrderTypeDialog.OrderType.ByUsdt ? bean.getMarket_price() : bean.getOpen_price();
        // Leverage comes from the bean as a number, and the inverse flag is fixed at "0", so the
        // list entry alone decides whether the instrument is inverse.
        return ContractCalc.formatInstrumentAmount(bean.getInstrumentId(), orderType, count, NumberUtils.toDouble(price),
                bean.getLeverage(), NumberUtils.toInt(bean.getPriceDecimals()), "0");
    }

    /**
     * 跟单订单数量换算（按成本时按数量显示）
     */
    public static String formatVolume(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType, String count) {
        return formatPositionVolume(bean, qtyForCost(orderType), count);
    }

    /**
     * 交割单的单位币种
     */
    public static String getAmountUnit(SettlementData.SettlementListBean bean, OrderTypeDialog.OrderType orderType) {
        // The settlement id uses the underscore getter; the list is keyed by the same id string.
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrument_id());
        // Ids not found in the list take their base from the text before the first "-".
        String base = instrument != null ? instrument.getBase_currency() : bean.getInstrument_id().split("-")[0];
        // Passing "0" as the flag means only the instrument list can mark a settlement as inverse.
        return unitLabel(qtyForCost(orderType), isInverseContract(bean.getInstrument_id(), "0"), base);
    }

    /**
     * 交割单数量换算（合约面值取交割单自带的值）
     */
    public static String getAmount(SettlementData.SettlementListBean bean, OrderTypeDialog.OrderType orderType) {
        // The position is parsed as a double and truncated to a long, so "12.7" counts as 12
        // contracts. The contract value and the price precision come from the settlement itself,
        // not from the instrument list.
        return ContractCalc.drvFormatByMode(qtyForCost(orderType), (long) NumberUtils.toDouble(bean.getPosition()),
                NumberUtils.toDouble(bean.getContract_val()), NumberUtils.toDouble(bean.getPrice()), 0, 1,
                bean.getPrice_precision(), isInverseContract(bean.getInstrument_id(), "0"));
    }

    /**
     * 成交明细数量换算
     */
    public static String getTradeVolume(OrderTradeData.TradeListBean bean, OrderTypeDialog.OrderType orderType, double contractValue, boolean isInverse) {
        // The contract value and the inverse flag come from the caller, and the volume is
        // truncated to whole contracts as for settlements.
        return ContractCalc.drvFormatByMode(qtyForCost(orderType), (long) NumberUtils.toDouble(bean.getVolume()),
                contractValue, NumberUtils.toDouble(bean.getPrice()), 0, 1, bean.getDigits(), isInverse);
    }

    private static String formatOrder(DrvOrderBean bean, OrderTypeDialog.OrderType orderType, String count, double price) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrumentId());
        // The list's price precision is used when the instrument is known; otherwise the order's
        // own price decimals are parsed.
        int scale = instrument == null ? NumberUtils.toInt(bean.getPriceDecimals()) : instrument.getPrice_precision();
        // Cost mode is shown as quantity, so no leverage is needed.
        return ContractCalc.formatInstrumentAmount(bean.getInstrumentId(), qtyForCost(orderType), count, price, 0, scale, bean.getIsInverse());
    }

    private static double costPrice(DrvOrderBean bean, int priceType) {
        // The cost price text may carry a trigger sign, so "≥1500.5" parses as 1500.5 once both
        // signs are stripped.
        return NumberUtils.toDouble(bean.getCostPrice(priceType).replace("≥", "").replace("≤", ""));
    }

    private static OrderTypeDialog.OrderType qtyForCost(OrderTypeDialog.OrderType orderType) {
        // Only ByCost changes; every other mode, including null, is returned as it is.
        return orderType == OrderTypeDialog.OrderType.ByCost ? OrderTypeDialog.OrderType.ByQty : orderType;
    }

    // Inverse contracts are worth 1 each; linear ones use the instrument's contract value.
    private static double contractValue(boolean isInverse, String instrumentId) {
        // Inverse contracts take 1 without any list lookup, so they are never affected by a
        // missing list entry.
        return isInverse ? 1 : ContractCalc.getInstrumentContractValue(instrumentId);
    }

    // Base currency from the instrument list; "-MOVE-" ids take the part before it.
    private static String baseCurrency(String instrumentId) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            return instrument.getBase_currency();
        }
        // When the id is not in the list, an id of the form A-MOVE-B yields A. Any other unknown
        // id yields an empty string, which becomes the label in quantity mode.
        if (instrumentId.contains("-MOVE-")) {
            return instrumentId.split("-MOVE-")[0];
        }
        return "";
    }

    /**
     * 数量单位：按币时反向合约为 USD、正向合约为基础币种；按成本/USDT 为 USDT；按张为“张”
     */
    private static String unitLabel(OrderTypeDialog.OrderType orderType, boolean isInverse, String baseCurrency) {
        String unit;
        // A null mode is treated as ByQty, so callers that have not read a saved mode still get a
        // coin or USD label.
        switch (orderType == null ? OrderTypeDialog.OrderType.ByQty : orderType) {
            case ByQty:
                unit = isInverse ? "USD" : baseCurrency;
                break;
            case ByCost:
            case ByUsdt:
                unit = "USDT";
                break;
            case ByCount:
                // Count mode shows a localized word from the language resources rather than a
                // currency.
                unit = LangManager.getString2(R.string.App_0817_B16);
                break;
            default:
                unit = "";
        }
        // This guards a null from the localized lookup or from a base currency read off the list,
        // so the method never returns null.
        if (unit == null) return "";
        // The "2" suffixed currency codes are shown without the suffix.
        if (unit.equals("USDT2") || unit.equals("BTC2") || unit.equals("ETH2")) {
            // Dropping the last character turns "USDT2" into "USDT"; the check runs after the
            // switch, so it also applies to base currencies taken from the list.
            return unit.substring(0, unit.length() - 1);
        }
        return unit;
    }
}
