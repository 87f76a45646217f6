/*
 * Turns futures orders, positions, copy-trade orders, logs, trades and settlements into display
 * strings: the unit label and the amount for a chosen position-size mode. The modes are a plain
 * contract count, count times coin value per contract, that coin amount times price, or that value
 * divided by leverage. Unit getters find the base currency and whether the instrument is inverse,
 * preferring the shared AppGlobals.instrumentMap and falling back to fields of the record or parts
 * of its ID, then call resolveUnitLabel or formatMarketCurrency. Amount getters pick a price and a
 * per-contract coin value from resolveContractValue, then call formatAmount for the arithmetic;
 * many of them show ByCost as ByQty. Other helpers estimate plan-order profit, close price and
 * return rate, pick a leverage tier, and read the saved size mode and the "sp_offer" flag from
 * SpUtils preferences. All methods are static and hold no state beyond what they read from the
 * instrument map and preferences.
 */
package contract.calc;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.OrderTradeData;
import com.callalio.bz_futures.contract.data.model.SettlementData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import app.storage.SpUtils;

import app.resource.LangManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContractCalc {

    /**
     * 获取合约，持仓的单位币种显示
     */
    public static String getPositionUnit(DrvPositionBean bean, OrderTypeDialog.OrderType orderType) {
        boolean isInverse;
        String baseCurrency = "";

        String instrumentId = bean.getInstrumentId();
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);

        // A known ID takes its base currency from the instrument map. An unknown ID containing
        // "-MOVE-" uses the part before it, so "BTC-MOVE-X" gives "BTC". Any other unknown ID
        // leaves it empty, and ByQty on a linear contract then shows an empty unit.
        if (instrument != null) {
            baseCurrency = instrument.getBase_currency();
        } else if (instrumentId.contains("-MOVE-")) {
            String[] strings = instrumentId.split("-MOVE-");
            baseCurrency = strings[0];
        }

        // The record's own isInverse flag is used only when the instrument map has no entry for
        // the ID.
        isInverse = isInverseContract(bean.getInstrumentId(), bean.getIsInverse());

        // ByCost is passed through unchanged here, unlike the order, log and settlement getters,
        // so resolveUnitLabel labels it "USDT".
        return resolveUnitLabel(orderType, isInverse, baseCurrency);
    }

    /**
     * 获取跟单订单的单位币种显示（按成本时按数量显示）
     */
    public static String getOrderListCostUnit(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType) {
        String baseCurrency = "";
        boolean isInverse;

        String instrumentId = bean.getInstrumentId();
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            baseCurrency = instrument.getBase_currency();
        } else if (instrumentId.contains("-MOVE-")) {
            String[] strings = instrumentId.split("-MOVE-");
            baseCurrency = strings[0];
        }

        // Copy-trade orders carry no inverse flag, so an instrument missing from the map is
        // treated as linear.
        isInverse = isInverseInstrument(bean.getInstrumentId(), false);
        // Mapping ByCost to ByQty makes the label the base currency, or "USD" when inverse, rather
        // than "USDT".
        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        return resolveUnitLabel(orderType, isInverse, baseCurrency);
    }

    /**
     * 获取跟单订单的单位币种显示
     */
    public static String getOrderListUnit(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType) {
        String baseCurrency = "";

        String instrumentId = bean.getInstrumentId();
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            baseCurrency = instrument.getBase_currency();
        } else if (instrumentId.contains("-MOVE-")) {
            String[] strings = instrumentId.split("-MOVE-");
            baseCurrency = strings[0];
        }

        // ByCost is not remapped here, so this variant labels it "USDT" where getOrderListCostUnit
        // shows the quantity unit.
        return resolveUnitLabel(orderType, isInverseInstrument(instrumentId, false), baseCurrency);
    }

    /**
     * 行情的仓位大小单位币种（按成本时同按数量）
     */
    public static String getMarketCurrency(MarketBean bean, OrderTypeDialog.OrderType orderType) {
        // The market's base currency is taken from the bean itself, with no instrument-map lookup
        // for it.
        boolean isInverse = isInverseContract(bean.getMarketId(), bean.getIsInverse());
        return formatMarketCurrency(orderType, isInverse, bean.getBaseCurrency());
    }

    /**
     * Differs from resolveUnitLabel in two cases: ByCost follows ByQty, and ByUsdt keeps "USD" for
     * inverse markets, giving "USDT" only for linear ones.
     */
    private static String formatMarketCurrency(OrderTypeDialog.OrderType orderType, boolean isInverse, String base) {
        String unit = "USD";

        if (orderType == null) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        switch (orderType) {
            case ByQty:
            case ByCost:
                // Inverse markets show "USD", linear ones their base currency, e.g. "ETH" for
                // ByQty on a linear ETH market.
                unit = isInverse ? unit : base;
                break;
            case ByUsdt:
                if (!isInverse) unit = "USDT";
                break;
            case ByCount:
                unit = LangManager.getString2(R.string.App_0817_B16);
                break;
            default:
                unit = "";
        }

        // A null label from the string resource or a null base currency becomes an empty string,
        // so the equals checks below cannot throw.
        if (unit == null) unit = "";
        // The three labels ending in "2" are shown under their plain name.
        if (unit.equals("USDT2")) unit = "USDT";
        if (unit.equals("BTC2")) unit = "BTC";
        if (unit.equals("ETH2")) unit = "ETH";

        return unit;
    }

    /**
     * 行情的仓位大小单位币种
     */
    public static String getMarketUnit(MarketBean bean, OrderTypeDialog.OrderType orderType) {
        boolean isInverse = isInverseContract(bean.getMarketId(), bean.getIsInverse());
        return resolveUnitLabel(orderType, isInverse, bean.getBaseCurrency());
    }

    /**
     * 交易日志单位币种
     */
    public static String getLogUnit(LogData.LogBean bean, OrderTypeDialog.OrderType orderType) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrument_id());
        // When the map lacks the instrument, a mark other than "USDT" (case-insensitive) makes the
        // log count as inverse, and the mark itself stands in as the base currency.
        boolean isInverse = !bean.getMark().equalsIgnoreCase("USDT");
        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }
        return resolveUnitLabel(orderType, isInverseInstrument(bean.getInstrument_id(), isInverse),
                instrument == null ? bean.getMark() : instrument.getBase_currency());
    }

    /**
     * 获取委托单的单位币种
     */
    public static String getOrderUnit(DrvOrderBean bean, OrderTypeDialog.OrderType orderType) {
        boolean isInverse;
        String baseCurrency = "";

        String instrumentId = bean.getInstrumentId();
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            baseCurrency = instrument.getBase_currency();
        } else if (instrumentId.contains("-MOVE-")) {
            String[] strings = instrumentId.split("-MOVE-");
            baseCurrency = strings[0];
        }

        isInverse = isInverseContract(bean.getInstrumentId(), bean.getIsInverse());

        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        return resolveUnitLabel(orderType, isInverse, baseCurrency);
    }

    /**
     * 结算单单位币种显示
     */
    public static String getSettlementUnit(SettlementData.SettlementListBean bean, OrderTypeDialog.OrderType orderType) {
        boolean isInverse;
        String baseCurrency = "";
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrument_id());
        if (instrument != null) {
            baseCurrency = instrument.getBase_currency();
        } else {
            // Unknown settlement IDs take their base currency from the text before the first "-",
            // e.g. "BTC-USDT-SWAP" gives "BTC".
            baseCurrency = bean.getInstrument_id().split("-")[0];
        }
        // Passing "0" means an instrument missing from the map is treated as linear.
        isInverse = isInverseContract(bean.getInstrument_id(), "0");

        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        return resolveUnitLabel(orderType, isInverse, baseCurrency);
    }

    /**
     * 格式化单位币种
     */
    private static String resolveUnitLabel(OrderTypeDialog.OrderType orderType, boolean isInverse, String baseCurrency) {
        // Starting from "USD" gives inverse contracts that label under ByQty; a null mode counts
        // as ByQty.
        String unit = "USD";

        if (orderType == null) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        // Both ByCost and ByUsdt are labelled "USDT" regardless of inverse. ByCount uses a
        // localized string resource, and any other mode gives an empty string.
        switch (orderType) {
            case ByQty:
                unit = isInverse ? unit : baseCurrency;
                break;
            case ByCost:
            case ByUsdt:
                unit = "USDT";
                break;
            case ByCount:
                unit = LangManager.getString2(R.string.App_0817_B16);
                break;
            default:
                unit = "";
        }

        if (unit == null) unit = "";
        if (unit.equals("USDT2")) unit = "USDT";
        if (unit.equals("BTC2")) unit = "BTC";
        if (unit.equals("ETH2")) unit = "ETH";

        return unit;
    }

    /**
     * 获取下单的原始数据，转换成自己的计价单位，给用户参考
     */
    public static String getOrderListAmount(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType, String count) {
        // initPrice runs before any price getter below reads the bean.
        bean.initPrice();
        double contractValue = getOrderListContractValue(bean);
        // ByUsdt values the order at the current market price; every other mode uses the open
        // price.
        double price = NumberUtils.toDouble(orderType == OrderTypeDialog.OrderType.ByUsdt ? bean.getMarket_price() : bean.getOpen_price());
        int scale = NumberUtils.toInt(bean.getPriceDecimals());
        boolean isInverse = isInverseInstrument(bean.getInstrumentId(), false);
        // The bean's leverage is passed through, so a ByCost request divides by it in
        // formatAmount.
        return formatAmount(orderType, NumberUtils.toDouble(count), contractValue,
                price, bean.getLeverage(), scale, isInverse);
    }

    /**
     * 获取下单的金额展示值（按成本时按数量显示）
     */
    public static String getOrderListQtyAmount(OrderListData.ListBean bean, OrderTypeDialog.OrderType orderType, String count) {
        // Only ByCost is remapped; every other mode reaches getOrderListAmount unchanged.
        return getOrderListAmount(bean, orderType == OrderTypeDialog.OrderType.ByCost ? OrderTypeDialog.OrderType.ByQty : orderType, count);
    }

    /**
     * 获取持仓的金额展示值（含合约折算）
     */
    public static String getPositionAmount(DrvPositionBean bean, OrderTypeDialog.OrderType orderType, String count) {
        boolean isInverse = isInverseContract(bean.getInstrumentId(), bean.getIsInverse());
        // ByUsdt uses the mark price, other modes the position's cost price. Leverage and decimals
        // are parsed from the bean's strings.
        double price = NumberUtils.toDouble(orderType == OrderTypeDialog.OrderType.ByUsdt ? bean.getMarkPrice() : bean.getCost());
        return formatAmount(orderType, NumberUtils.toDouble(count), getPositionContractValue(bean),
                price, NumberUtils.toDouble(bean.getLever()), NumberUtils.toInt(bean.getPriceDecimals()), isInverse);
    }

    /**
     * 获取持仓的金额展示值，按 USDT 时使用传入的标记价格
     */
    public static String getPositionAmountWithMarkPrice(DrvPositionBean bean, OrderTypeDialog.OrderType orderType, String count, String markPrice) {
        boolean isInverse = isInverseContract(bean.getInstrumentId(), bean.getIsInverse());
        // Same as getPositionAmount, except the caller supplies the mark price used for ByUsdt.
        double price = NumberUtils.toDouble(orderType != OrderTypeDialog.OrderType.ByUsdt ? bean.getCost() : markPrice);
        return formatAmount(orderType, NumberUtils.toDouble(count), getPositionContractValue(bean),
                price, NumberUtils.toDouble(bean.getLever()), NumberUtils.toInt(bean.getPriceDecimals()), isInverse);
    }

    /**
     * 获取委托单的金额展示值（含合约折算）
     */
    public static String getOrderCostPrice(DrvOrderBean bean, OrderTypeDialog.OrderType orderType, String count, int priceType) {
        boolean isInverse = isInverseContract(bean.getInstrumentId(), bean.getIsInverse());

        // For priceType 1 on a non-plan order the current price is used. Otherwise the cost price
        // string is read with any "≥" or "≤" prefix removed so it parses as a number.
        double price = priceType == 1 && !bean.isPlan() ? NumberUtils.toDouble(bean.getCurrentPrice(priceType))
                : NumberUtils.toDouble(bean.getCostPrice(priceType).replace("≥", "").replace("≤", ""));

        // Remapping ByCost matters because leverage 0 is passed below, and the ByCost branch of
        // formatAmount would divide by it.
        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrumentId());

        // Decimals come from the instrument's price precision when the map knows the instrument,
        // else from the bean.
        return formatAmount(orderType, NumberUtils.toDouble(count), getOrderContractValue(bean), price, 0, instrument == null ? NumberUtils.toInt(bean.getPriceDecimals()) : instrument.getPrice_precision(), isInverse);
    }

    /**
     * 获取下单的金额展示值（含合约折算），限价单取委托价
     */
    public static String getOrderCost(DrvOrderBean bean, OrderTypeDialog.OrderType orderType, String count, int priceType) {
        boolean isInverse = isInverseContract(bean.getInstrumentId(), bean.getIsInverse());

        // Same choice as getOrderCostPrice, except a non-plan order with order price type "0" uses
        // its limit price instead of the current price.
        double price = priceType == 1 && !bean.isPlan()
                ? ("0".equals(bean.getOrderPriceType()) ? NumberUtils.toDouble(bean.getLimitPrice()) : NumberUtils.toDouble(bean.getCurrentPrice(priceType)))
                : NumberUtils.toDouble(bean.getCostPrice(priceType).replace("≥", "").replace("≤", ""));

        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }

        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrumentId());

        return formatAmount(orderType, NumberUtils.toDouble(count), getOrderContractValue(bean), price, 0, instrument == null ? NumberUtils.toInt(bean.getPriceDecimals()) : instrument.getPrice_precision(), isInverse);
    }

    /**
     * 获取委托单按指定价格与杠杆的金额展示值，按 USDT 时使用传入的标记价格
     */
    public static String getOrderAmountByPrice(DrvOrderBean bean, OrderTypeDialog.OrderType orderType, String count, double price, double lever, String markPrice) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(bean.getInstrumentId());
        // Only ByUsdt uses the caller's mark price; other modes use the given price.
        double orderPrice = orderType == OrderTypeDialog.OrderType.ByUsdt ? NumberUtils.parseDouble(markPrice) : price;
        // Lever is passed as given and ByCost is not remapped, so ByCost here yields price ×
        // contract value × count / lever.
        return formatAmount(orderType, NumberUtils.toDouble(count), getOrderContractValue(bean), orderPrice, lever,
                instrument == null ? NumberUtils.toInt(bean.getPriceDecimals()) : instrument.getPrice_precision(),
                isInverseContract(bean.getInstrumentId(), bean.getIsInverse()));
    }

    /**
     * 已成交
     */
    public static String getTradeAmount(OrderTradeData.TradeListBean bean, OrderTypeDialog.OrderType orderType, double contractValue, boolean isInverse) {
        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }
        // The contract value and inverse flag come from the caller. Double.parseDouble throws on a
        // price string that is not a number.
        return formatAmount(orderType, NumberUtils.toDouble(bean.getVolume()), contractValue, Double.parseDouble(bean.getPrice()), 0, bean.getDigits(), isInverse);
    }


    /**
     * 获取结算单合约转换
     */
    public static String getSettlementAmount(SettlementData.SettlementListBean bean, OrderTypeDialog.OrderType orderType) {

        boolean isInverse = isInverseContract(bean.getInstrument_id(), "0");

        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }
        // Settlements use the contract value stored on the record rather than
        // resolveContractValue.
        return formatAmount(orderType, NumberUtils.toDouble(bean.getPosition()), NumberUtils.toDouble(bean.getContract_val()),
                NumberUtils.toDouble(bean.getPrice()), 0, bean.getPrice_precision(), isInverse);
    }

    /**
     * 获取日志的金额
     */
    public static String getLogAmount(LogData.LogBean bean, OrderTypeDialog.OrderType orderType) {
        boolean isInverse = isInverseInstrument(bean.getInstrument_id(), !bean.getMark().equalsIgnoreCase("USDT"));
        if (orderType == OrderTypeDialog.OrderType.ByCost) {
            orderType = OrderTypeDialog.OrderType.ByQty;
        }
        // The log volume is already numeric, and the contract value and price come from the log
        // itself.
        return formatAmount(orderType, bean.getVolume(), NumberUtils.toDouble(bean.getContract_val()), NumberUtils.toDouble(bean.getPrice()), 0, bean.getPrice_precision(), isInverse);
    }

    /**
     * 按合约 ID 换算金额
     */
    public static String formatInstrumentAmount(String instrumentId, OrderTypeDialog.OrderType orderType, String count, double price, double lever, int scale, String isInverseFlag) {
        boolean isInverse = isInverseContract(instrumentId, isInverseFlag);
        // The contract value is derived from the ID, so inverse instruments count each contract as
        // 1.
        return formatAmount(orderType, NumberUtils.toDouble(count), resolveContractValue(isInverse, instrumentId), price, lever, scale, isInverse);
    }

    /**
     * 金额换算
     */
    private static String formatAmount(OrderTypeDialog.OrderType orderType, double count, double contract_val, double price, double lever, int scale, boolean isInverse) {
        String result = "";
        switch (orderType) {
            case ByCount:
                result = CurrencyFormatter.format(count, 0);
                break;
            case ByQty:
                // Example: 25 contracts of 0.001 coin each give 0.025, shown with 3 decimals.
                // Inverse contracts always show a whole number.
                result = CurrencyFormatter.format(count * contract_val, isInverse ? 0 : countDecimals(contract_val));
                break;
            case ByUsdt:
                // Example: price 30000 × 0.001 × 25 contracts gives 750, formatted at the given
                // price scale.
                result = CurrencyFormatter.formatAmount(price * contract_val * count, scale, true);
                break;
            case ByCost:
                // Example: price 30001, value 0.001, 1 contract, lever 3 gives 10.0003333…, first
                // rounded half-up to 10.00033333.
                BigDecimal b = new BigDecimal(price * contract_val * count / lever).setScale(8, RoundingMode.HALF_UP);
                double calC = b.doubleValue();
                String num = "1";
                // Builds 10 to the power of scale as a string, e.g. "100" for scale 2, so the
                // ceiling below works at that precision.
                for (int i = 1; i <= scale; i++) {
                    num += "0";
                }
                double nun = NumberUtils.toDouble(num);
                // 按精度向上取整
                result = CurrencyFormatter.format(Math.ceil(calC * nun) / nun, scale);
                break;
        }
        return result;
    }

    /**
     * 计算计划委托触发后持仓的预计盈亏
     */
    public static String calcPlanOrderProfit(DrvPositionBean bean, DrvOrderBean order) {
        // The contract value comes from the position and the volume from the plan order's original
        // volume.
        double contractValue = getPositionContractValue(bean);
        double planPrice = NumberUtils.toDouble(order.getPlanPrice());
        double volume = NumberUtils.toDouble(order.getVolumeTotalOriginal());
        double profit;
        if (!isInverseContract(bean.getInstrumentId(), bean.getIsInverse())) {
            // Linear example: value 0.001, cost 30000, plan price 31000, volume 10 gives 0.001 ×
            // 1000 × 10 = 10.
            profit = contractValue * (planPrice - NumberUtils.toDouble(bean.getCost())) * volume;
            // 空仓方向盈亏取反
            if (bean.getPosiDirection().equals("3")) {
                profit = -profit;
            }
        } else {
            // Inverse example: value 1, cost 100, plan price 125, volume 10 gives (0.01 − 0.008) ×
            // 10 = 0.02, in coin terms.
            profit = (contractValue / NumberUtils.toDouble(bean.getCost()) - contractValue / planPrice) * volume;
            // Direction "3" is negated the same way as in the linear branch above.
            if (bean.getPosiDirection().equals("3")) {
                profit = -profit;
            }
        }
        // The result is formatted to the position's asset decimals.
        return NumberUtils.formatDecimal(profit, bean.getAssetDecimals());
    }

    /**
     * 是否反向合约，合约列表中没有时按传入标记判断
     */
    public static boolean isInverseContract(String instrumentId, String isInverse) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            // The map's value wins over any flag the caller passes; only is_inverse equal to 1
            // counts as inverse.
            return 1 == instrument.getIs_inverse();
        }
        // Without a map entry, only the exact string "1" means inverse; null or any other value
        // means linear.
        return "1".equals(isInverse);
    }

    /**
     * 是否反向合约，合约列表中没有时返回默认值
     */
    public static boolean isInverseInstrument(String instrumentId, boolean defaultValue) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            return 1 == instrument.getIs_inverse();
        }
        // Same lookup as isInverseContract, but the fallback is a boolean chosen by the caller.
        return defaultValue;
    }

    /**
     * 订单按照仓位大小模式的格式转换
     */
    public static String drvFormatByMode(OrderTypeDialog.OrderType mode, long count, double contractVal, double price, double feeRate, int lever, int priceDecimals, boolean isInverse) {
        // A null mode yields an empty string instead of failing the switch.
        if (mode == null) {
            return "";
        }

        switch (mode) {
            case ByCount:
                return NumberUtils.formatNumber(count, 0);
            case ByQty:
                // 反向合约币仓位大小不需要过滤小数点，全部展示为整数
                return NumberUtils.formatNumber(count * contractVal, isInverse ? 0 : countDecimals(contractVal));
            case ByUsdt:
                // ByUsdt and ByCost round down to priceDecimals, so the shown value never exceeds
                // the computed one.
                return NumberUtils.formatWithRounding(calcUsdtQuantity(contractVal, price, feeRate, lever, count), priceDecimals, RoundingMode.FLOOR);
            case ByCost:
                return NumberUtils.formatWithRounding(calcCostQuantity(contractVal, price, feeRate, lever, count), priceDecimals, RoundingMode.FLOOR);
        }

        return "";
    }

    /**
     * 获取合约的结算币种
     */
    @NotNull
    public static Object getClearCurrency(String instrumentId) {
        InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrumentId);
        if (instrument != null) {
            return instrument.getClear_currency();
        }
        // Unknown IDs containing "USDT" settle in "USDT"; others drop "PERP" from the ID, e.g.
        // "BTCUSDPERP" gives "BTCUSD".
        return instrumentId.contains("USDT") ? "USDT" : instrumentId.replace("PERP", "");
    }

    /**
     * Returns 1 when the order's side matches the position (long with buy, short with sell) and −1
     * when it opposes it.
     */
    public static int directionSign(boolean isLong, boolean isBuyOrder) {
        if (isLong) {
            return isBuyOrder ? 1 : -1;
        }
        return isBuyOrder ? -1 : 1;
    }

    /**
     * 获取合约乘数，报价模式下为 1
     */
    public static double getContractMultiplier(MarketBean bean) {
        // While the "sp_offer" preference is true, the multiplier is 1 regardless of the market's
        // volume multiple.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            return 1;
        }
        return bean.getVolumemultiple();
    }

    /**
     * 获取合约单张对应币数
     */
    public static double getOrderContractValue(DrvOrderBean bean) {
        return resolveContractValue(isInverseContract(bean.getInstrumentId(), bean.getIsInverse()), bean.getInstrumentId());
    }

    /**
     * 获取合约单张对应币数
     */
    public static double getPositionContractValue(DrvPositionBean bean) {
        return resolveContractValue(isInverseContract(bean.getInstrumentId(), bean.getIsInverse()), bean.getInstrumentId());
    }

    /**
     * 获取合约单张对应币数
     */
    public static double getOrderListContractValue(OrderListData.ListBean bean) {
        return resolveContractValue(isInverseInstrument(bean.getInstrumentId(), false), bean.getInstrumentId());
    }

    /**
     * 查询合约张数对应币数
     */
    public static double getInstrumentContractValue(String instrumentId) {
        // Unlike resolveContractValue, this checks the "sp_offer" preference instead of whether
        // the contract is inverse.
        final boolean offerModel = SpUtils.getDefault().getBooleanOr("sp_offer", false);
        if (offerModel) {
            return 1;
        }
        double exV = NumberUtils.toDouble(AppUtils.getContractValueText(instrumentId));
        // A missing or zero contract value falls back to 0.001 for IDs containing "BTC", 0.01 for
        // "ETH", else 1. "BTC" is checked first, so an ID with both gets 0.001.
        if (exV == 0) {
            if (instrumentId.contains("BTC")) {
                return 0.001;
            }
            if (instrumentId.contains("ETH")) {
                return 0.01;
            }
            return 1;
        }
        return exV;
    }

    /**
     * 直接计算合约单张对应币数
     */
    private static double resolveContractValue(boolean isInverse, String instrumentId) {
        // Inverse contracts always count 1 per contract; the lookup below applies only to linear
        // ones.
        if (isInverse) {
            return 1;
        }
        // Same fallback as getInstrumentContractValue when the looked-up text parses to 0.
        double exV = NumberUtils.toDouble(AppUtils.getContractValueText(instrumentId));
        if (exV == 0) {
            if (instrumentId.contains("BTC")) {
                return 0.001;
            }
            if (instrumentId.contains("ETH")) {
                return 0.01;
            }
            return 1;
        } else {
            return exV;
        }

    }

    /**
     * 小数点位数校正
     */
    public static int countDecimals(double contractVal) {
        // The number is read from its plain decimal form without trailing zeros, so values such
        // as 1.0E-4 are read as "0.0001".
        String[] temp = BigDecimal.valueOf(contractVal).stripTrailingZeros().toPlainString().split("\\.");
        // Examples: 0.001 gives "0.001" and 3 decimals; 100.0 becomes "100" with no fraction part,
        // so 0 decimals.
        if (temp.length > 1) {
            String last = temp[temp.length - 1];
            // 兼容0.0000的情况
            if (NumberUtils.toDouble(last) == 0) {
                return 0;
            }
            return last.length();
        }
        return 0;
    }

    /**
     * 获取合约乘数
     */
    public static double getVolumeMultiple(MarketBean bean) {
        return bean.getVolumemultiple();
    }

    /**
     * 根据数量查找对应的杠杆倍数，默认 100
     */
    public static int findLeverage(double count, List<InstrumentListData.ItemBean.OpenMaxLimitsBean> openMaxLimits) {
        // A null or empty tier list gives the default leverage of 100.
        if (openMaxLimits != null && openMaxLimits.size() > 0) {
            // The caller's list is sorted in place by leverage, highest first, so the first
            // fitting tier is the highest leverage allowed.
            Collections.sort(openMaxLimits, new Comparator<InstrumentListData.ItemBean.OpenMaxLimitsBean>() {
                @Override
                public int compare(InstrumentListData.ItemBean.OpenMaxLimitsBean o1, InstrumentListData.ItemBean.OpenMaxLimitsBean o2) {
                    return o2.getLeverageInt().compareTo(o1.getLeverageInt());
                }
            });
            for (InstrumentListData.ItemBean.OpenMaxLimitsBean info : openMaxLimits) {
                // Example: tiers (100x, max 50), (50x, max 200), (20x, max 1000) and count 120
                // give 50. A count above every max_limit falls through to 100.
                if (count <= NumberUtils.toDouble(info.getMax_limit())) {
                    return NumberUtils.toInt(info.getLeverage());
                }
            }
            return 100;
        }
        return 100;
    }

    /**
     * 委托成本 = 合约价值 * 委托价格 * (手续费率 + 1 / 杠杆) * 张数
     */
    public static double calcCostQuantity(double contractValue, double inputPrice, double feeRate, double leverage, double positionCount) {
        // Example: value 0.001, price 30000, fee 0.0005, leverage 20, 100 contracts give 30 ×
        // 0.0505 × 100 = 151.5. Leverage is a double, so 1 / leverage is not integer division.
        return contractValue * inputPrice * (feeRate + 1 / leverage) * positionCount;
    }

    public static double multiply(double a, double b) {
        return a * b;
    }

    /**
     * 合约价值 * 委托价格 * 张数
     */
    public static double calcUsdtQuantity(double contractValue, double inputPrice, double feeRate, double leverage, double positionCount) {
        // feeRate and leverage are accepted but not used; the value is just contract value × price
        // × count.
        return contractValue * inputPrice * positionCount;
    }

    /**
     * 读取保存的下单数量模式，为空时按数量
     */
    public static OrderTypeDialog.OrderType getSavedOrderQuantityType(boolean isInverse) {
        String type;
        if (isInverse) {
            // Inverse and linear contracts keep separate saved modes, each defaulting to ByQty.
            type = SpUtils.getDefault().getStringOr("sp_drv_order_type_inverse", OrderTypeDialog.OrderType.ByQty.name());
        } else {
            type = SpUtils.getDefault().getStringOr("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
        }
        // An empty stored value falls back to ByQty. valueOf throws IllegalArgumentException for a
        // stored name that is not an OrderType constant.
        return OrderTypeDialog.OrderType.valueOf(type.isEmpty() ? OrderTypeDialog.OrderType.ByQty.name() : type);
    }

    /**
     * 计算部分平仓的平仓价格、收益或收益率
     * @param openPrice           开仓价格
     * @param isInverse           是否反向合约
     * @param byTarget            按目标收益/收益率反推平仓价格
     * @param leverage            杠杆倍数
     * @param multiple            倍数
     * @param closePrice          平仓价格
     * @param targetRate          目标收益率
     * @param editPriceFocused    平仓价格输入框输入状态
     * @param longSide            持仓方向 多
     * @param closePriceNotEmpty  平仓价格输入框有数字
     * @param targetProfit        目标收益
     * @param profitSelect        收益显示方式 按收益
     * @param contractMultiplier  合约乘数
     * @return 平仓价格、收益或收益率，无法计算时为 null
     */
    public static Double calcReturnRate(double openPrice, boolean isInverse, boolean byTarget, int leverage, int multiple,
                                        double closePrice, double targetRate, boolean editPriceFocused, boolean longSide,
                                        boolean closePriceNotEmpty, double targetProfit, boolean profitSelect, double contractMultiplier) {
        double result = 0.0;
        // Four cases: the price for a target profit, the price for a target rate, the profit at a
        // close price, or the rate at a close price. A zero input in any case returns null.
        if (byTarget && profitSelect) {
            if (targetProfit == 0.0) return null;

            double price;
            if (isInverse) {
                // Inverse example: open 100 and target profit 0.002 give 1 / (0.01 − 0.002) = 125.
                // Linear simply adds the profit to the open price.
                price = 1.0 / (1.0 / openPrice - targetProfit);
            } else {
                price = openPrice + targetProfit;
            }
            // 负价格按 0 处理
            if (!(price < 0.0)) {
                result = price;
            }
        } else if (byTarget) {
            if (targetRate == 0.0) return null;

            double price;
            if (isInverse) {
                // Inverse example: open 100, target rate 0.5, leverage 10, multiple 1 give 100 /
                // 0.95 ≈ 105.26. A negative price leaves the result at 0.0.
                price = openPrice / (1.0 - targetRate / (leverage * multiple));
            } else {
                price = (targetRate / (leverage * multiple) + 1.0) * openPrice;
            }
            if (!(price < 0.0)) {
                result = price;
            }
        } else if (profitSelect) {
            if (closePrice == 0.0) return null;

            if (!longSide) {
                // Negating leverage for short positions flips the sign of the profit and rate
                // formulas below.
                leverage = -leverage;
            }
            // Inverse profit is the change in 1/price times the multiplier and leverage; linear
            // profit is the price difference times the same factors.
            result = isInverse ? (1.0 / openPrice - 1.0 / closePrice) * contractMultiplier * leverage
                    : (closePrice - openPrice) * contractMultiplier * leverage;
        } else {
            if (closePrice == 0.0) return null;

            if (!longSide) {
                leverage = -leverage;
            }
            // Linear example: open 100, close 110, leverage 10, multiple 1, long gives 100 × (0.1
            // × 10) = 100, a percentage.
            result = isInverse ? 100.0 * ((1.0 - openPrice / closePrice) * (leverage * multiple))
                    : 100.0 * ((closePrice / openPrice - 1.0) * (leverage * multiple));
        }
        return result;
    }

}
