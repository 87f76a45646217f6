/*
 * Models an asset-overview response: account-level totals kept as decimal strings, plus four lists
 * of per-currency Coin rows. A Coin is either created empty and filled through setters, or built
 * by one of several constructors that copy fields from other response types (balance items,
 * manager and OTC assets, option and contract balances, margin details, wealth and log currency
 * lists). Each of those constructors maps its own field names onto the shared count, forzen_num,
 * num and rmb slots. Getters turn those strings into display text through NumberUtils,
 * CurrencyFormatter and BigDecimal, and read state held outside the class: localized names from
 * LangManager, price precision from CacheManager, and logos from AppConfig.tradeListMap and
 * AppUtils.currencyLogos. The available amount is derived from getOccupy and the cross unrealized
 * profit, and getAssetNum and getAvailNum both use that sum.
 */
package com.callalio.app.http.api.asset;

import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.OptionAssetBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.balance.BalanceAssetItemData;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.manager.WealthCoinListData;
import com.callalio.app.http.api.otc.OtcAssetData;
import com.callalio.app.persistence.database.entity.LimitEntity;

import app.resource.LangManager;

import cache.CacheManager;

import util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Holds account totals as raw strings and four Coin lists; getters return the fields exactly as
 * stored, with no parsing or defaulting, so an unset total comes back as null.
 */
public class AssetData {

    private String allmoneys;
    /**
     * The three USDT estimation fields have no setter in this class, so they can only be filled by
     * something that writes the private fields directly.
     */
    private String total_usdt_estimation;
    private String main_usdt_estimation;
    private String new_usdt_estimation;
    private String bcounts;
    private String pcounts;

    public String getPcounts() {
        return pcounts;
    }

    /**
     * The USDT getters do not pair with the fields their names suggest: the all-money total reads
     * total_usdt_estimation, the bcounts figure reads new_usdt_estimation, and the pcounts figure
     * reads main_usdt_estimation.
     */
    public String getAllmoneysUsdt() {
        return total_usdt_estimation;
    }

    public String getBcountsUsdt() {
        return new_usdt_estimation;
    }

    public String getPcountsUsdt() {
        return main_usdt_estimation;
    }

    /**
     * The list getters hand back the stored list reference itself, so a caller that adds or
     * removes items changes this object's list; plist is declared further down but is used the
     * same way.
     */
    private List<Coin> blist;
    private List<Coin> cxlist;
    private List<Coin> qlist;

    public String getAllmoneys() {
        return allmoneys;
    }

    public String getBcounts() {
        return bcounts;
    }

    public List<Coin> getBlist() {
        return blist;
    }

    public List<Coin> getCxlist() {
        return cxlist;
    }

    public List<Coin> getQlist() {
        return qlist;
    }

    public List<Coin> getPlist() {
        return plist;
    }

    private List<Coin> plist;

    public void setAllmoneys(String allmoneys) {
        this.allmoneys = allmoneys;
    }

    public void setBcounts(String bcounts) {
        this.bcounts = bcounts;
    }

    public void setBlist(List<Coin> blist) {
        this.blist = blist;
    }

    public void setCxlist(List<Coin> cxlist) {
        this.cxlist = cxlist;
    }

    public void setQlist(List<Coin> qlist) {
        this.qlist = qlist;
    }

    public void setPlist(List<Coin> plist) {
        this.plist = plist;
    }

    public void setPcounts(String pcounts) {
        this.pcounts = pcounts;
    }

    /**
     * One currency row for asset lists, also used as a placeholder or section-header row through
     * mEmptyFlag, mALLFlag and mFirstLetter. The nested beans implement Serializable as well,
     * because Coin holds fields of those types and they are serialized with it.
     */
    public static class Coin implements Serializable {
        /**
         * The type field is written by setType, but getType ignores it and derives its result from
         * mEmptyFlag instead.
         */
        public int type;
        public boolean mALLFlag = false;
        public boolean mEmptyFlag = false;
        public int position;
        public String mFirstLetter = "";
        private int currency_id;
        private String currency_name;
        private String currency_mark;
        private String currency_logo;
        private String currency_english;
        private String count;
        private String forzen_num;
        private String rmb;
        private String usdt_estimation;
        private String num;
        /**
         * if_tag and transfer start at 0, so any constructor that does not assign them leaves both
         * flags off.
         */
        private int if_tag = 0;
        private int transfer = 0;
        private String address_type;
        private String area_type;
        private int is_lock;
        private int is_withdraw;
        private String is_line;
        private int is_instation;
        private int is_recharge;
        private List<TypeBean> address_type_conf;
        private List<ZoneArrBean> zone_arr;
        /**
         * This public string is not read by isEnableChain, which checks is_withdraw instead.
         */
        public String is_enable_chain;
        private DepositBean deposit;
        private DepositBean withdraw;
        private int block_type;
        private String tag_name;
        /**
         * Only the option-balance constructor and setBalanceListDTO assign this; on every other
         * row it stays null.
         */
        private OptionAssetBean.BalanceListDTO balanceListDTO;

        public OptionAssetBean.BalanceListDTO getBalanceListDTO() {
            return balanceListDTO;
        }

        public void setBalanceListDTO(OptionAssetBean.BalanceListDTO balanceListDTO) {
            this.balanceListDTO = balanceListDTO;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public int getBlock_type() {
            return block_type;
        }

        public void setBlock_type(int block_type) {
            this.block_type = block_type;
        }

        public void setDeposit(DepositBean deposit) {
            this.deposit = deposit;
        }

        public void setWithdraw(DepositBean withdraw) {
            this.withdraw = withdraw;
        }

        public DepositBean getDeposit() {
            return deposit;
        }

        public DepositBean getWithdraw() {
            return withdraw;
        }

        /**
         * True only when a deposit bean is present and its close_reason text is non-empty. A null
         * bean, or a bean with an empty reason, both give false.
         */
        public boolean showDeposit() {
            return deposit != null && !TextUtils.isEmpty(deposit.close_reason);
        }

        public boolean showWithdraw() {
            return withdraw != null && !TextUtils.isEmpty(withdraw.close_reason);
        }

        /**
         * rate has no setter and is assigned only by the contract-balance constructor; on every
         * other row, getRate takes its computed fallback branch.
         */
        private String rate;

        /**
         * Held as a fraction. getValuationRateValue returns it as a double, and getValuation_rate
         * scales it by 100 for display.
         */
        private String valuation_rate;

        public String getBtcValue() {
            return btcValue;
        }

        public void setBtcValue(String btcValue) {
            this.btcValue = btcValue;
        }

        private String btcValue;

        public String getRealBalance() {
            return realBalance;
        }

        public void setRealBalance(String realBalance) {
            this.realBalance = realBalance;
        }

        private String realBalance;

        public String getUnrealBalance() {
            return unrealBalance;
        }

        public void setUnrealBalance(String unrealBalance) {
            this.unrealBalance = unrealBalance;
        }

        private String unrealBalance;

        public String getUsdValue() {
            return usdValue;
        }

        public void setUsdValue(String usdValue) {
            this.usdValue = usdValue;
        }

        private String usdValue;

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        private String used;

        public String getTotalUseMargin() {
            return totalUseMargin;
        }

        public void setTotalUseMargin(String totalUseMargin) {
            this.totalUseMargin = totalUseMargin;
        }

        private String totalUseMargin;

        private String pnl;
        private String pnl_ratio;
        private String avg_cost;
        /**
         * Only a negative value of this field matters to the available-amount math, because every
         * use wraps it in Math.min(value, 0).
         */
        private String cross_unrealized_profit;  //全仓未实现收益
        /**
         * These default to "0" so that getOccupy subtracts nothing for rows built by constructors
         * that never set them; only the contract-balance constructor overwrites them.
         */
        private String cross_maintain_margin = "0";
        private String cross_force_close_fee = "0";
        private String subaccountAmount = "0";   // 子账户金额

        public String getCross_maintain_margin() {
            return cross_maintain_margin;
        }

        public void setCross_maintain_margin(String cross_maintain_margin) {
            this.cross_maintain_margin = cross_maintain_margin;
        }

        public String getCross_force_close_fee() {
            return cross_force_close_fee;
        }

        public void setCross_force_close_fee(String cross_force_close_fee) {
            this.cross_force_close_fee = cross_force_close_fee;
        }

        public String getCross_unrealized_profit() {
            return cross_unrealized_profit;
        }

        // used margin minus the cross maintain margin and the cross force-close fee
        public double getOccupy() {
            // Worked example: used "10", maintain margin "12" and force-close fee "1" give 10 - 12
            // - 1 = -3. A negative occupy is what getAssetNum and getAvailNum subtract from num; a
            // positive result is ignored there.
            return NumberUtils.parseDoubleOrZero(used) - NumberUtils.parseDoubleOrZero(cross_maintain_margin)
                    - NumberUtils.parseDoubleOrZero(cross_force_close_fee);
        }

        /**
         * Either flag being non-zero is enough here. isEnableChain and isInstation are stricter
         * and need the value to equal exactly 1.
         */
        public boolean isCanWithdraw() {
            return is_instation != 0 || is_withdraw != 0;
        }

        /**
         * Compares the count after it has been formatted to the given scale, not the raw string,
         * so the result follows the displayed precision; an empty count is reported as having no
         * balance.
         */
        public boolean hasCount(int scale) {
            if (StringUtils.isEmpty(count)) {
                return false;
            }
            return NumberUtils.parseDecimal(NumberUtils.formatStringDownMax(count, scale)) > 0;
        }
        public String getSubaccountAmount() {
            return subaccountAmount;
        }
        /**
         * An empty subaccount amount is formatted as "0" with the same grouping and scale, so the
         * caller always gets text in the same shape.
         */
        public String getAssetAmountForSubaccount(boolean group, int scale) {
            if (StringUtils.isEmpty(subaccountAmount)) {
                return CurrencyFormatter.formatAsset("0", group, scale);
            }
            return CurrencyFormatter.formatAsset(subaccountAmount, group, scale);
        }
        /**
         * Same empty-to-"0" rule as the subaccount variant, applied to the raw count string.
         */
        public String getAssetCount(boolean group, int scale) {
            if (StringUtils.isEmpty(count)) {
                return CurrencyFormatter.formatAsset("0", group, scale);
            }
            return CurrencyFormatter.formatAsset(count, group, scale);
        }

        public String getAssetNum(boolean group, int scale) {
            if (StringUtils.isEmpty(num)) {
                return CurrencyFormatter.formatAsset("0", group, scale);
            }
            // The available amount is num plus only the negative parts of occupy and cross
            // unrealized profit; positive values never raise it. Example: num 100, occupy -3,
            // profit 5 gives 100 + (-3) + 0 = 97.0. The sum is a double turned into text by string
            // concatenation, which uses Double.toString and so may produce exponent notation for
            // very small or very large values.
            String temp = (NumberUtils.parseDecimal(num) + Math.min(getOccupy(), 0) + Math.min(NumberUtils.parseDecimal(cross_unrealized_profit), 0)) + "";
            // The non-empty branch formats with NumberUtils.formatLargeWithUnit, while the empty
            // branch above uses CurrencyFormatter.formatAsset, so the two cases go through
            // different formatters.
            return NumberUtils.formatLargeWithUnit(temp, group, scale);
        }

        /**
         * Same available-amount sum as the two-argument overload, but both branches format through
         * CurrencyFormatter.formatAssetDigits with an extra digits argument.
         */
        public String getAssetNum(boolean group, int scale, int digits) {
            if (StringUtils.isEmpty(num)) {
                return CurrencyFormatter.formatAssetDigits("0", group, scale, digits);
            }
            String temp = (NumberUtils.parseDecimal(num) + Math.min(getOccupy(), 0) + Math.min(NumberUtils.parseDecimal(cross_unrealized_profit), 0)) + "";
            return CurrencyFormatter.formatAssetDigits(temp, group, scale, digits);
        }

        /**
         * total is assigned only by the contract-balance constructor, as the subaccount amount
         * plus the item total; every other row reaches the "0" branch when total is empty.
         */
        public String getAssetTotal(boolean group, int scale) {
            if (StringUtils.isEmpty(total)) {
                return CurrencyFormatter.formatAsset("0", group, scale);
            }
            return CurrencyFormatter.formatAsset(total, group, scale);
        }

        /**
         * Defaults to 8 decimal places.
         */
        public String getAvailNum() {
            return getAvailNum(8);
        }

        /**
         * Uses the same sum as getAssetNum but has no empty-num guard; the double is passed
         * straight to formatDownMaxDigits with no string step in between.
         */
        public String getAvailNum(int scale) {
            double temp = NumberUtils.parseDecimal(num) + Math.min(getOccupy(), 0) + Math.min(NumberUtils.parseDecimal(cross_unrealized_profit), 0);
            return NumberUtils.formatDownMaxDigits(temp, scale);
        }

        /**
         * Inserts the raw num string into the localized available-balance text, without scale or
         * grouping.
         */
        public String getBalance() {
            return LangManager.getFormattedString(R.string.App_WithdrawDetail_AvailableBalance, num);
        }

        /**
         * An empty count gives a fixed eight-decimal zero. Otherwise the value is cut to 8 places
         * with ROUND_DOWN, which moves toward zero: "1.123456789" becomes "1.12345678" and
         * "-1.123456789" becomes "-1.12345678". toPlainString keeps exponent notation out of the
         * result, and a non-numeric count throws NumberFormatException.
         */
        public String getCount() {
            if (StringUtils.isEmpty(count)) {
                return "0.00000000";
            }
            BigDecimal decimal = new BigDecimal(count);
            decimal = decimal.setScale(8, BigDecimal.ROUND_DOWN);
            return decimal.toPlainString();
        }

        public String getForzen_num(int scale) {
            return NumberUtils.formatStringDownMax(forzen_num, scale);
        }

        public String getNum() {
            return num;
        }

        /**
         * There is no empty check here: num must hold a decimal string, because the BigDecimal
         * constructor throws on null or non-numeric text. The value is truncated toward zero to
         * the requested scale.
         */
        public String getNum(int scale) {
            BigDecimal decimal = new BigDecimal(num);
            decimal = decimal.setScale(scale, BigDecimal.ROUND_DOWN);
            return decimal.toPlainString();
        }

        public void setForzen_num(String forzen_num) {
            this.forzen_num = forzen_num;
        }

        /**
         * Returns 0 for placeholder or letter-header rows and 1 for real currency rows, so list
         * code can tell the two view types apart.
         */
        public int getType() {
            if (mEmptyFlag) {
                return 0;
            } else {
                return 1;
            }
        }

        public void setType(int type) {
            this.type = type;
        }

        public Coin() {

        }

        /**
         * Placeholder row. Mark and logo are set to "" so that string getters such as getInfo and
         * getFirstLetter do not meet a null mark.
         */
        public Coin(boolean mEmptyFlag) {
            this.mEmptyFlag = mEmptyFlag;
            currency_mark = "";
            currency_logo = "";
        }

        /**
         * Marks an "all" row. The position argument is not stored in the position field here.
         */
        public Coin(boolean mALLFlag, int position) {
            this.mALLFlag = mALLFlag;
            currency_mark = "";
            currency_logo = "";
        }

        /**
         * Section-header row for the given initial letter. It sets mEmptyFlag, so getType returns
         * 0 for it.
         */
        public Coin(String mFirstLetter) {
            this.mEmptyFlag = true;
            this.mFirstLetter = mFirstLetter;
            currency_mark = "";
            currency_logo = "";
        }

        /**
         * Maps a balance item: the usable amount becomes num (what getAvailNum starts from), the
         * total becomes count, and the item's pnl, ratio and average cost are kept for the pnl
         * getters.
         */
        public Coin(BalanceAssetItemData item) {
            currency_id = item.getCurrency_id();
            currency_name = item.getCurrency_name();
            currency_mark = item.getCurrency_mark();
            currency_logo = item.getCurrency_logo();
            count = item.getCount();
            forzen_num = item.getFrozen();
            pnl = item.getPnl();
            pnl_ratio = item.getPnl_ratio();
            avg_cost = item.getAvg_cost();
            num = item.getUsable();
        }

        /**
         * transfer becomes 1 only when the item's type equals "1"; the type must not be null,
         * because equals is called on it. currency_name is left empty.
         */
        public Coin(ManagerListData.BalanceListBean item) {
            currency_id = item.getCurrency_id();
            currency_name = "";
            currency_mark = item.getCurrency_mark();
            currency_logo = item.getCurrency_logo();
            count = item.getTotal();
            forzen_num = item.getFrozen();
            rmb = item.getRmb_value();
            usdt_estimation = item.getUsdt_estimation();
            num = item.getFree();
            transfer = item.getType().equals("1") ? 1 : 0;
        }

        /**
         * Option balance row. currency_id is set to -1 and no logo is set, so getCurrency_logo
         * falls back to the shared logo map keyed by the clear currency.
         */
        public Coin(OptionAssetBean.BalanceListDTO balanceListDTO) {
            currency_id = -1;
            currency_name = "";
            currency_mark = balanceListDTO.getClearCurrency();
            count = balanceListDTO.getTotal();
            forzen_num = balanceListDTO.getFrozen();
            this.balanceListDTO = balanceListDTO;
            rmb = balanceListDTO.getRmbValue();
            num = balanceListDTO.getFree();
        }

        /**
         * Minimal row carrying only mark, id and block type; every amount field stays null.
         */
        public Coin(String currency_mark, int currency_id, int blockType) {
            this.currency_mark = currency_mark;
            this.currency_id = currency_id;
            this.block_type = blockType;
        }

        /**
         * The name is copied into currency_english, and is_recharge is set to 1 for rows built
         * from this list.
         */
        public Coin(WealthCoinListData.WealthCoinData data) {
            currency_mark = data.getCurrencyMark();
            currency_name = data.getCurrencyName();
            currency_id = data.getCurrencyId();
            setCurrency_english(currency_name);
            is_recharge = 1;
        }

        /**
         * Same mapping as the wealth-list constructor, but from a log currency entry.
         */
        public Coin(LogData.CurrlistBean data) {
            currency_mark = data.getCurrencyMark();
            currency_name = data.getCurrencyName();
            currency_id = data.getCurrencyId();
            setCurrency_english(currency_name);
            is_recharge = 1;
        }

        /**
         * OTC asset row. Unlike the manager constructor, it takes the transfer flag as an int
         * straight from the item.
         */
        public Coin(OtcAssetData.AssetsBean item) {
            currency_id = item.getCurrency_id();
            currency_name = item.getCurrency_name();
            currency_mark = item.getCurrency_mark();
            currency_logo = item.getCurrency_logo();
            count = item.getTotal();
            forzen_num = item.getFrozen();
            rmb = item.getRmb();
            usdt_estimation = item.getUsdt_estimation();
            num = item.getFree();
            transfer = item.getTransfer();
        }

        /**
         * Contract balance row. forzen_num sums three frozen parts, and usdValue, used and
         * totalUseMargin all take the current margin. The logo comes from AppConfig.tradeListMap
         * only when the mark is a key there; otherwise it stays null and getCurrency_logo falls
         * back. total adds the subaccount amount to the item total as doubles, so "50" and "100"
         * give "150.0".
         */
        public Coin(HyAssetData.BalanceListBean item, String subaccountAmount) {
            currency_id = 0;
            currency_name = "";
            currency_mark = item.getClear_currency();
            count = item.getTotal();
            forzen_num = DigitalAmountFormatter.sumPlain(item.getFrozen(), item.getFrozen_margin(), item.getFrozen_transfer());
            rmb = item.getRmb_value();
            usdt_estimation = item.getUsdt_estimation();
            num = item.getFree();
            transfer = 0;

            btcValue = "";
            realBalance = item.getClose_profit();
            unrealBalance = item.getUnrealized_profit();

            usdValue = item.getCurr_margin();
            used = item.getCurr_margin();
            rate = item.getMargin_ratio();
            totalUseMargin = item.getCurr_margin();

            if (AppConfig.tradeListMap.containsKey(currency_mark)) {
                currency_logo = AppConfig.tradeListMap.get(currency_mark);
            }
            cross_unrealized_profit = item.getCross_unrealized_profit();
            cross_maintain_margin = item.getCross_maintain_margin();
            cross_force_close_fee = item.getCross_force_close_fee();
            this.subaccountAmount = subaccountAmount;
            this.total = String.valueOf(NumberUtils.parseDoubleOrZero(subaccountAmount) + NumberUtils.parseDoubleOrZero(item.getTotal()));
        }

        /**
         * Margin detail row. rmb is the base value times the given rate, computed as a double and
         * turned into text, so base "10" and rate 7 give "70.0"; usdt_estimation keeps the
         * unconverted base value.
         */
        public Coin(MarginListData.ListBean.DetailsBean bean, double rmb_rate) {
            currency_id = bean.getCurrency_id();
            currency_name = "";
            currency_mark = bean.getCurrency();
            currency_logo = bean.getCurrency_logo();
            count = bean.getBalance();
            forzen_num = bean.getFrozen();
            rmb = "" + NumberUtils.parseDecimal(bean.getBase_value()) * rmb_rate;
            usdt_estimation = bean.getBase_value();
            num = bean.getUsable();
            transfer = bean.getIs_transfer();
            valuation_rate = bean.getValuation_rate();
        }

        private String total;

        public String getTotal() {
            return total;
        }

        public String getForzen_num() {
            return forzen_num;
        }

        /**
         * Formats the frozen amount through formatOrZero, in contrast to getForzen_num(int), which
         * truncates to a scale.
         */
        public String getForzenNumStr() {
            return CurrencyFormatter.formatOrZero(forzen_num);
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPnl() {
            return pnl;
        }

        public void setPnl(String pnl) {
            this.pnl = pnl;
        }

        /**
         * The sign is added here rather than by the formatter. A zero or positive pnl gets "+",
         * and a negative pnl is negated first: "-3.5" is formatted as "3.5" in USDT with 2
         * decimals, then "-" is put in front.
         */
        public String getPnlStr() {
            if (NumberUtils.parseDecimal(pnl) >= 0) {
                return "+" + CurrencyFormatter.formatPnl(pnl, "USDT", "", 2);
            }
            return "-" + CurrencyFormatter.formatPnl(NumberUtils.parseDecimal(pnl) * -1 + "", "USDT", "", 2);
        }

        /**
         * pnl_ratio is shown as already a percentage: it gets "%" appended without multiplying by
         * 100, unlike getRate. Zero returns a fixed "0.00%", a positive value gets "+", and a
         * negative value keeps the minus sign carried in its own string.
         */
        public String getPnlRatioStr() {
            if (NumberUtils.parseDecimal(pnl_ratio) == 0) {
                return "0.00%";
            } else if (NumberUtils.parseDecimal(pnl_ratio) > 0) {
                return "+" + NumberUtils.formatStringDownMax(pnl_ratio, 2) + "%";
            }
            return NumberUtils.formatStringDownMax(pnl_ratio, 2) + "%";
        }

        public String getPnl_ratio() {
            return pnl_ratio;
        }

        public String getAvg_cost() {
            return avg_cost;
        }

        /**
         * Uses the price precision of the cached limit for this currency mark when one exists;
         * with no cached limit, it falls back to the generic formatOrZero output.
         */
        public String getAvgCostStr() {
            LimitEntity limit = CacheManager.getInstance().getLimit(currency_mark);
            if (limit != null) {
                return CurrencyFormatter.formatWithMark(avg_cost, limit.getPricePrecision());
            }
            return CurrencyFormatter.formatOrZero(avg_cost);
        }

        public void setAvg_cost(String avg_cost) {
            this.avg_cost = avg_cost;
        }

        /**
         * A stored rate is read as a fraction and scaled by 100, so "0.1234" gives 12.34 before
         * formatting. Without a rate, the ratio is count divided by totalUseMargin times 100:
         * count 50 and margin 200 give 25. A zero margin returns "0%" before the division is
         * reached.
         */
        public String getRate() {
            if (!TextUtils.isEmpty(rate)) {
                return (NumberUtils.formatDownMaxDigits(NumberUtils.parseDecimal(rate) * 100, 2) + "%");
            } else {
                if (NumberUtils.parseDecimal(totalUseMargin) == 0) {
                    return "0%";
                } else {
                    return (NumberUtils.formatDownMaxDigits((NumberUtils.parseDecimal(count) / NumberUtils.parseDecimal(totalUseMargin)) * 100, 2) + "%");
                }
            }
        }

        public void setCross_unrealized_profit(String cross_unrealized_profit) {
            this.cross_unrealized_profit = cross_unrealized_profit;
        }

        public void setPnl_ratio(String pnl_ratio) {
            this.pnl_ratio = pnl_ratio;
        }

        public int getTransfer() {
            return transfer;
        }

        /**
         * A zero value is shown as "0.00"; any other value is returned as the raw stored string,
         * unformatted.
         */
        public String getRmb() {
            if (NumberUtils.parseDecimal(rmb) == 0) {
                return "0.00";
            }
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        /**
         * Combines the symbol with the localized name, for example mark "BTC" followed by "/" and
         * whatever LangManager returns.
         */
        public String getInfo() {
            return currency_mark + "/" + getLangName();
        }

        /**
         * Looks the localized name up using the fixed prefix plus the currency mark.
         */
        public String getLangName() {
            return LangManager.getLangString("CurrencyName_", currency_mark);
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        /**
         * The catch covers both a null mark (NullPointerException) and an empty mark
         * (StringIndexOutOfBoundsException), returning "" in each case.
         */
        public String getFirstLetter() {
            try{
                return currency_mark.substring(0, 1);
            }catch (Exception e){
                return "";
            }

        }

        /**
         * When no logo is stored, it falls back to the shared logo map keyed by mark; that lookup
         * can return null if the map has no entry for the mark.
         */
        public String getCurrency_logo() {
            if (TextUtils.isEmpty(currency_logo)) {
                return AppUtils.currencyLogos.get(currency_mark);
            }
            return currency_logo;
        }

        public String getUsdt_estimation() {
            return usdt_estimation;
        }

        public void setUsdt_estimation(String usdt_estimation) {
            this.usdt_estimation = usdt_estimation;
        }

        public String getIs_line() {
            return is_line;
        }

        public int getIs_withdraw() {
            return is_withdraw;
        }

        /**
         * Chain withdrawal is judged from is_withdraw equal to 1, not from the is_enable_chain
         * string.
         */
        public boolean isEnableChain() {
            return 1 == is_withdraw;
        }

        public boolean isInstation() {
            return 1 == is_instation;
        }

        /**
         * True only for a non-null, non-empty chain configuration list; getAddressType relies on
         * this before it iterates.
         */
        public boolean isMulti() {
            if (address_type_conf == null) {
                return false;
            }
            if (address_type_conf.size() == 0) {
                return false;
            }
            return true;
        }

        public String getAddress_type() {
            return address_type;
        }

        public List<TypeBean> getAddress_type_conf() {
            return address_type_conf;
        }

        public String getArea_type() {
            return area_type;
        }

        /**
         * With no preferred address_type, returns the first enabled chain. With a preference,
         * returns it only if a matching entry is enabled. For example, entries [A disabled, B
         * enabled] with preference "A" give "", not "B". The result is also "" when there is no
         * configuration at all.
         */
        public String getAddressType() {
            String type = "";
            if (isMulti()) {
                if (TextUtils.isEmpty(address_type)) {
                    for (TypeBean typeBean : address_type_conf) {
                        if (typeBean.is_enabled == 1) {
                            type = typeBean.getAddress_type();
                            break;
                        }
                    }
                } else {
                    for (TypeBean typeBean : address_type_conf) {
                        if (typeBean.is_enabled == 1 && TextUtils.equals(typeBean.getAddress_type(), address_type)) {
                            type = typeBean.getAddress_type();
                            break;
                        }
                    }
                }
            }
            return type;
        }

        public int getIf_tag() {
            return if_tag;
        }

        public void setIf_tag(int if_tag) {
            this.if_tag = if_tag;
        }

        public List<ZoneArrBean> getZone_arr() {
            return zone_arr;
        }

        /**
         * Carries the closure notice for deposit or withdrawal; showDeposit and showWithdraw read
         * close_reason directly.
         */
        public static class DepositBean implements Serializable {
            private String close_reason;
            private String close_reason_url;

            public String getClose_reason() {
                return close_reason;
            }

            public String getClose_reason_url() {
                return close_reason_url;
            }

            public void setClose_reason(String close_reason) {
                this.close_reason = close_reason;
            }

            public void setClose_reason_url(String close_reason_url) {
                this.close_reason_url = close_reason_url;
            }
        }

        /**
         * One chain option of a currency. getAddressType reads is_enabled directly and treats 1 as
         * enabled.
         */
        public static class TypeBean implements Serializable {
            private String address_type;
            private int is_enabled;
            private String chain_name;
            private int block_status;
            private String fee;
            private String confirms;
            private String receive_time;
            private String fee_currency_mark;
            private String min_tb;
            private String min_cb;
            private String is_busy;

            public String getAddress_type() {
                return address_type;
            }

            public int getIs_enabled() {
                return is_enabled;
            }

            public String getChain_name() {
                return chain_name;
            }

            public int getBlock_status() {
                return block_status;
            }

            public String getFee() {
                return fee;
            }

            public String getConfirms() {
                return confirms;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public String getFee_currency_mark() {
                return fee_currency_mark;
            }

            public String getMin_tb() {
                return min_tb;
            }

            public String getMin_cb() {
                return min_cb;
            }

            public String getIs_busy() {
                return is_busy;
            }

            public void setAddress_type(String address_type) {
                this.address_type = address_type;
            }

            public void setIs_enabled(int is_enabled) {
                this.is_enabled = is_enabled;
            }

            public void setChain_name(String chain_name) {
                this.chain_name = chain_name;
            }

            public void setBlock_status(int block_status) {
                this.block_status = block_status;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setConfirms(String confirms) {
                this.confirms = confirms;
            }

            public void setReceive_time(String receive_time) {
                this.receive_time = receive_time;
            }

            public void setFee_currency_mark(String fee_currency_mark) {
                this.fee_currency_mark = fee_currency_mark;
            }

            public void setMin_tb(String min_tb) {
                this.min_tb = min_tb;
            }

            public void setMin_cb(String min_cb) {
                this.min_cb = min_cb;
            }

            public void setIs_busy(String is_busy) {
                this.is_busy = is_busy;
            }
        }

        /**
         * A trading pair entry listed for a currency, holding its marks, trade flag and logo as
         * strings.
         */
        public static class ZoneArrBean implements Serializable {
            private String trade_mark;
            private String base_mark;
            private String is_trade;
            private String logo;

            public String getTrade_mark() {
                return trade_mark;
            }

            public String getBase_mark() {
                return base_mark;
            }

            public String getIs_trade() {
                return is_trade;
            }

            public String getLogo() {
                return logo;
            }

            public void setTrade_mark(String trade_mark) {
                this.trade_mark = trade_mark;
            }


            public void setBase_mark(String base_mark) {
                this.base_mark = base_mark;
            }

            public void setIs_trade(String is_trade) {
                this.is_trade = is_trade;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setTransfer(int transfer) {
            this.transfer = transfer;
        }

        public void setAddress_type(String address_type) {
            this.address_type = address_type;
        }

        public void setAddress_type_conf(List<TypeBean> address_type_conf) {
            this.address_type_conf = address_type_conf;
        }

        public void setArea_type(String area_type) {
            this.area_type = area_type;
        }

        public void setZone_arr(List<ZoneArrBean> zone_arr) {
            this.zone_arr = zone_arr;
        }

        public String getCurrency_english() {
            return currency_english;
        }

        public void setCurrency_english(String currency_english) {
            this.currency_english = currency_english;
        }

        /**
         * Returns the raw fraction as a double, whereas getValuation_rate returns formatted
         * percent text; for example "0.95" gives 0.95 here and 95 before formatting there.
         */
        public double getValuationRateValue() {
            return NumberUtils.parseDecimal(valuation_rate);
        }

        public String getValuation_rate() {
            return NumberUtils.formatDownMaxDigits(NumberUtils.parseDecimal(valuation_rate) * 100, 2) + "%";
        }

        public void setValuation_rate(String valuation_rate) {
            this.valuation_rate = valuation_rate;
        }

        public int getIs_instation() {
            return is_instation;
        }

        public void setIs_instation(int is_instation) {
            this.is_instation = is_instation;
        }

        public void setIs_withdraw(int is_withdraw) {
            this.is_withdraw = is_withdraw;
        }

        public void setIs_line(String is_line) {
            this.is_line = is_line;
        }

        public int getIs_recharge() {
            return is_recharge;
        }

        public void setIs_recharge(int is_recharge) {
            this.is_recharge = is_recharge;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }
    }

}
