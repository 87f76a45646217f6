/*
 * Holds one page of order or position records and derives display strings and flags from them.
 * OrderListData pairs a PageDTO with a list of ListBean items. Each ListBean keeps raw string and
 * int fields and computes values on demand, such as amounts, masked ids, margin and risk levels.
 * Several getters, among them getOpen_price, getProfit and getUnrealized_profit, return a *_by_pos
 * field instead of the plain one whenever isSupportByPos finds a nonzero open_price_by_pos.
 * initPrice and initFollow rewrite fields in place, so getters called after them see the copied
 * values.
 */
package com.callalio.bz_futures.copy.data.model;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import contract.calc.ContractCalc;

import java.io.Serializable;
import java.math.RoundingMode;
import java.util.List;

/**
 * Wrapper for one response page: page carries the paging counters and list carries the records of
 * that page, and both stay null until their setters run.
 */
public class OrderListData {

  private PageDTO page;
  private List<ListBean> list;

  public PageDTO getPage() {
    return page;
  }

  public void setPage(PageDTO page) {
    this.page = page;
  }

  public List<ListBean> getList() {
    return list;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * One order or position record. It implements Serializable, so every non-transient field below
   * is part of its serialized form. Most numeric values are kept as strings and are only parsed
   * with DigitalAmountFormatter at the point of use.
   */
  public static class ListBean implements Serializable {

    private String status;
    private String order_id;
    private String order_price_type;
    /**
     * getAmount multiplies this value, exit tests it for nonzero, and initFollow copies it into
     * position.
     */
    private long volume_total_original; // 持仓数量
    private String use_margin;
    private String use_margin_by_pos;
    private String transaction;
    private int direction;
    private String instrument_name;
    private String com_num;
    private int com_type;
    private int trigger_cond;
    /**
     * A value of 1 makes isCross true and makes getMargin return use_margin instead of
     * posi_margin.
     */
    private int margin_mode;
    private String open_price;
    private String order_price;
    private int leverage;
    /**
     * A value of -1 marks auto mode in isAutoAddMargin and getCount. Any other value is a limit
     * from which add_margin_count is subtracted.
     */
    private int  add_margin_max;      // 最大追加保证金次数
    private int  add_margin_count;    // 已追加保证金次数

    public int getAdd_margin_count() {
      return add_margin_count;
    }

    public void setAdd_margin_count(int add_margin_count) {
      this.add_margin_count = add_margin_count;
    }

    public int getAdd_margin_max() {
      return add_margin_max;
    }

    public void setAdd_margin_max(int add_margin_max) {
      this.add_margin_max = add_margin_max;
    }

    public String getOrder_id() {
      return order_id;
    }

    public void setOrder_id(String order_id) {
      this.order_id = order_id;
    }

    /**
     * Uses order_id when it is non-empty. Otherwise it falls back to the same value as
     * getIdAndDirection: instrument_name XYZ with direction 1 gives XYZPERP1.
     */
    public String getKey() {
      if (TextUtils.isEmpty(order_id)) {
        return getInstrumentId() + direction;
      } else {
        return order_id;
      }
    }

    /**
     * Joins order_id and com_type with an underscore, so 123 and 2 give 123_2. A null order_id
     * becomes the text null in the result.
     */
    public String getPlanId() {
      return order_id + "_" + com_type;
    }

    private long order_time;
    private String type;
    private String unrealized_profit;  // 未实现收益（按最新价格）
    private String unrealized_profit_rate;  // 未实现收益率
    private String unrealized_profit_for_last;  // 未实现收益（按标记价格）
    private String unrealized_profit_rate_for_last;  // 未实现收益率（按标记价格）
    private String posi_margin;
    private String close_price;    // 平仓均价   平仓价格 有值为成交
    private String total_order;    // 下单量
    private String market_price;    // 标记价

    private String bankrupt_price;    // 破产价格
    private long position;
    private String profit;
    private String profit_rate;
    private String posi_margin_by_pos;//: "仓位保证金比例",
    private String open_price_by_pos;//: "仓位开仓均价",
    private String close_pnl_by_pos;//: "当前仓位已实现盈亏",
    private String profit_by_pos;//: "仓位盈亏",
    private String profit_rate_by_pos;//: "仓位盈亏百分比",
    private String unrealized_profit_by_pos;//: "仓位最新价未实现盈亏",
    private String unrealized_profit_rate_by_pos;//: "仓位最新价未实现盈亏百分比",
    private String unrealized_profit_for_last_by_pos;//: "仓位标记价未实现盈亏",
    private String unrealized_profit_rate_for_last_by_pos;//: "仓位标记价未实现盈亏百分比"

    private String commission_amount;          // 手续费
    private String close_volume_traded;        // 平仓量
    private String margin_ratio;      //爆仓率(%)
    private String liquidate_price;   //强平线
    private String last_price;
    private String expert_name;     // 带单员名称 限跟单加的字段

    private String open_fee;
    private String close_fee;
    private String force_close_fee;
    private String force_close_price;
    private String close_pnl;
    private String maintain_margin;

    // 触发
    private String trigger_price;        // 触发价
    private String stop_loss_trigger_price;    // 止损触发价
    private int stop_loss_trigger_price_type;    // 止损触发类型
    private String stop_earn_trigger_price; //止盈触发价
    private int stop_earn_trigger_price_type; //止盈触发类型
    /**
     * Filled lazily by getPriceDecimals. Once non-empty, it is not looked up in the cache again.
     */
    private String priceDecimals;
    private boolean is_closing;       // 是否平仓中

    public void setIs_closing(boolean is_closing) {
      this.is_closing = is_closing;
    }

    public boolean isIs_closing() {
      return is_closing;
    }

    /**
     * Multiplies volume by the contract value that ContractCalc returns for this item and by the
     * parsed mark price, then formats with 4 as the digits argument. For example, 10 × 0.01 × 2000
     * gives 200 before formatting, and " USDT" is appended.
     */
    public String getAmount() {
      double contractSize = ContractCalc.getOrderListContractValue(this);
      return DigitalAmountFormatter.formatFixedNoGrouping(volume_total_original * contractSize * DigitalAmountFormatter.parseDoubleOrZero(market_price), 4) + " USDT";
    }

    public String getOpen_fee() {
      return open_fee;
    }

    public void setOpen_fee(String open_fee) {
      this.open_fee = open_fee;
    }

    public String getClose_fee() {
      return close_fee;
    }

    public void setClose_fee(String close_fee) {
      this.close_fee = close_fee;
    }

    public String getForce_close_fee() {
      return force_close_fee;
    }

    public void setForce_close_fee(String force_close_fee) {
      this.force_close_fee = force_close_fee;
    }

    public String getForce_close_price() {
      return force_close_price;
    }

    public void setForce_close_price(String force_close_price) {
      this.force_close_price = force_close_price;
    }

    public String getClose_pnl() {
      // setClose_pnl writes only close_pnl, and this getter ignores that field while
      // isSupportByPos is true.
      if (isSupportByPos()) {
        return close_pnl_by_pos;
      }
      return close_pnl;
    }

    public void setClose_pnl(String close_pnl) {
      this.close_pnl = close_pnl;
    }

    public String getMaintain_margin() {
      return maintain_margin;
    }

    public void setMaintain_margin(String maintain_margin) {
      this.maintain_margin = maintain_margin;
    }

    public String getPriceDecimals() {
      // On first use the value is taken from the shared digits cache keyed by getInstrumentId and
      // stored in the field. If that lookup yields an empty value, the lookup is repeated on the
      // next call.
      if (TextUtils.isEmpty(priceDecimals)) {
        priceDecimals = DigitalAmountFormatter.getPriceDigitsCache().get(this.getInstrumentId());
      }
      return priceDecimals;
    }

    public int getPriceDecimalsValue() {
      // The precision used by getEarn, getLoss and getTpSl when they format trigger prices.
      return DigitalAmountFormatter.parseIntOrZero(getPriceDecimals());
    }

    public void setPriceDecimals(String priceDecimals) {
      this.priceDecimals = priceDecimals;
    }

    public String getTrigger_price() {
      return trigger_price;
    }

    public String getBankrupt_price() {
      return bankrupt_price;
    }

    public void setBankrupt_price(String bankrupt_price) {
      this.bankrupt_price = bankrupt_price;
    }

    public String getShowTriggerPrice() {
      return trigger_price;
    }

    public void setTrigger_price(String trigger_price) {
      this.trigger_price = trigger_price;
    }

    public int getTrigger_cond() {
      return trigger_cond;
    }

    public void setTrigger_cond(int trigger_cond) {
      this.trigger_cond = trigger_cond;
    }

    public long getPosition() {
      return position;
    }

    public void setPosition(long position) {
      this.position = position;
    }

    public String getStop_loss_trigger_price() {
      return stop_loss_trigger_price;
    }

    public void setStop_loss_trigger_price(String stop_loss_trigger_price) {
      this.stop_loss_trigger_price = stop_loss_trigger_price;
    }

    public int getStop_loss_trigger_price_type() {
      return stop_loss_trigger_price_type;
    }

    public void setStop_loss_trigger_price_type(int stop_loss_trigger_price_type) {
      this.stop_loss_trigger_price_type = stop_loss_trigger_price_type;
    }

    public String getStop_earn_trigger_price() {
      return stop_earn_trigger_price;
    }

    public void setStop_earn_trigger_price(String stop_earn_trigger_price) {
      this.stop_earn_trigger_price = stop_earn_trigger_price;
    }

    public int getStop_earn_trigger_price_type() {
      return stop_earn_trigger_price_type;
    }

    public void setStop_earn_trigger_price_type(int stop_earn_trigger_price_type) {
      this.stop_earn_trigger_price_type = stop_earn_trigger_price_type;
    }

    public String getClosePrice() {
      // isForce decides the branch, so any force_close_price that parses above zero replaces
      // close_price here.
      if (isForce()) {
        return force_close_price;
      } else {
        return close_price;
      }
    }

    /**
     * The caller's closing flag and is_closing both disable the control. Otherwise it is disabled
     * only when both trigger prices are set. For example, earn 100 with empty loss gives true,
     * earn 100 with loss 90 gives false, and empty earn with loss 90 gives true.
     */
    public boolean getSlEnable(boolean closing) {
      if (closing) {
        return false;
      }
      if (is_closing) {
        return false;
      }

      if (!TextUtils.isEmpty(stop_earn_trigger_price)) {
        return TextUtils.isEmpty(stop_loss_trigger_price);
      }

      return true;
    }

    /**
     * Applies the same rule as getSlEnable(boolean), but without the caller's closing flag.
     */
    public boolean getSlEnable() {
      if (is_closing) {
        return false;
      }

      if (!TextUtils.isEmpty(stop_earn_trigger_price)) {
        return TextUtils.isEmpty(stop_loss_trigger_price);
      }

      return true;
    }

    public boolean isCross() {
      return margin_mode == 1;
    }

    public boolean exit() {
      // True for any nonzero volume, including negative values.
      return volume_total_original != 0;
    }

    public String getEarn(String[] arr) {
      if (TextUtils.isEmpty(stop_earn_trigger_price)) {
        return "-/-";
      }

      // arr is indexed by stop_earn_trigger_price_type, so the caller's array must have an entry
      // at that index. The price is formatted with formatStringDown at getPriceDecimalsValue
      // digits.
      return arr[stop_earn_trigger_price_type] + "/" + DigitalAmountFormatter.formatStringDown(stop_earn_trigger_price, getPriceDecimalsValue());
    }

    public String getLoss(String[] arr) {
      if (TextUtils.isEmpty(stop_loss_trigger_price)) {
        return "-/-";
      }

      // Mirrors getEarn, but indexes arr by stop_loss_trigger_price_type and formats
      // stop_loss_trigger_price.
      return arr[stop_loss_trigger_price_type] + "/" + DigitalAmountFormatter.formatStringDown(stop_loss_trigger_price, getPriceDecimalsValue());
    }

    // 止盈价 / 止损价，未设置时显示 "-"
    public String getTpSl() {
      // Each side is checked on its own, so with only a take-profit price set the result has the
      // form price / -.
      return (TextUtils.isEmpty(stop_earn_trigger_price) ? "-"
          : DigitalAmountFormatter.formatStringDown(stop_earn_trigger_price, getPriceDecimalsValue())) + " / "
          + (TextUtils.isEmpty(stop_loss_trigger_price) ? "-"
          : DigitalAmountFormatter.formatStringDown(stop_loss_trigger_price, getPriceDecimalsValue()));
    }

    // 是否是自动打款模式
    public boolean isAutoAddMargin() {
      // With a limit, Math.max clamps an overdrawn count to 0. Max 3 with count 1 gives true, and
      // max 3 with count 3 or 4 gives false.
      if (this.add_margin_max == -1) {
        return true;
      }
      int count = Math.max(this.add_margin_max - this.add_margin_count, 0);
      if (count == 0) {
        return false;
      }
      return true;
    }
    //当前可用打款次数
    public int getCount() {
      // Unlike isAutoAddMargin, this value is not clamped: max 2 with count 3 returns -1.
      int count = this.add_margin_max - this.add_margin_count;
      if (this.add_margin_max == -1) {
        //自动打款时  初始化  的可用打款次数
        count = 4;
      }
      return count;
    }


    public String getRealOpenPrice() {
      // Returns open_price directly and bypasses the by-pos switch used in getOpen_price.
      return open_price;
    }

    public boolean isClose() {
      // Direction 4 counts both here and in isBuy. Direction 3 counts as a close but not as a buy.
      return direction == 3 || direction == 4;
    }

    public boolean isBuy() {
      return direction == 1 || direction == 4;
    }

    // 仓位风险
    public int getSafePos() {
      // The thresholds are strict. A ratio of 0.06 gives 0, 0.03 gives 1, and 0.01 or below gives
      // 2.
      double value = DigitalAmountFormatter.parseDecimal(margin_ratio);
      if (value > 0.05) {
        return 0;
      } else if (value > 0.01) {
        return 1;
      } else {
        return 2;
      }
    }

    // ADL风险
    public int getAdlPos() {
      double value = DigitalAmountFormatter.parseDecimal("");
      if (value > 0.8) {
        return 5;
      } else if (value > 0.6) {
        return 4;
      } else if (value > 0.4) {
        return 3;
      } else if (value > 0.2) {
        return 2;
      } else if (value > 0) {
        return 1;
      } else {
        return 0;
      }
    }

    /**
     * 是否限价委托
     */
    public boolean isLimit() {
      // Compares the exact string "0", so a null or any other text gives false.
      return "0".equals(order_price_type);
    }

    /**
     * 是否开启分享（成交单才行）
     */
    public boolean isShowShare() {
      // Status "2" is enough on its own. Otherwise a parsed close_volume_traded above zero is
      // required.
      return "2".equals(status) || DigitalAmountFormatter.parseLongOrZero(close_volume_traded) > 0;
    }

    // 成交不会为0
    public boolean hasTrade() {
      return DigitalAmountFormatter.parseLongOrZero(close_volume_traded) > 0;
    }

    // 是否强平
    public boolean isForce() {
      // Any force_close_price that parses above zero marks the record, and getClosePrice then
      // returns it.
      return DigitalAmountFormatter.parseDoubleOrZero(force_close_price) > 0;
    }

    public long getVolume_total_original() {
      return volume_total_original;
    }

    public void setVolume_total_original(long volume_total_original) {
      this.volume_total_original = volume_total_original;
    }

    public String getUse_margin() {
      return use_margin;
    }

    public void setUse_margin(String use_margin) {
      this.use_margin = use_margin;
    }

    public int getDirection() {
      return direction;
    }

    public void setDirection(int direction) {
      this.direction = direction;
    }

    public String getInstrument_name() {
      return instrument_name;
    }

    public void setInstrument_name(String instrument_name) {
      this.instrument_name = instrument_name;
    }

    public long getOrder_time() {
      return order_time;
    }

    public void setOrder_time(long order_time) {
      this.order_time = order_time;
    }

    public String getOrder_price() {
      return order_price;
    }

    public void setOrder_price(String order_price) {
      this.order_price = order_price;
    }

    public int getLeverage() {
      return leverage;
    }

    public String getLever() {
      // Leverage 20 gives 20X.
      return leverage + "X";
    }

    public void setLeverage(int leverage) {
      this.leverage = leverage;
    }

    public long getOpen_time() {
      return open_time;
    }

    public void setOpen_time(long open_time) {
      this.open_time = open_time;
    }

    public long getClose_time() {
      return close_time;
    }

    public String getInstrumentId() {
      // Appends PERP to instrument_name, so a null name gives nullPERP. This id keys the digits
      // cache and drives the USDT test in getOrderAmount.
      return instrument_name + "PERP";
    }

    public String getIdAndDirection() {
      return getInstrumentId() + direction;
    }

    private long open_time; // 开仓时间
    private long close_time;// 平仓时间

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public int getStateV() {
      // Parses status as an int.
      return DigitalAmountFormatter.parseIntOrZero(status);
    }

    public String getOrder_price_type() {
      return order_price_type;
    }

    public void setOrder_price_type(String order_price_type) {
      this.order_price_type = order_price_type;
    }

    public String getTransaction() {
      return transaction;
    }

    public void setTransaction(String transaction) {
      this.transaction = transaction;
    }

    public String getTotal_order() {
      return total_order;
    }

    public void setTotal_order(String total_order) {
      this.total_order = total_order;
    }

    public String getPosi_margin() {
      return posi_margin;
    }

    public void setPosi_margin(String posi_margin) {
      this.posi_margin = posi_margin;
    }

    public String getOpen_price() {
      if (isSupportByPos()) {
        return open_price_by_pos;
      }
      return open_price;
    }

    public void setOpen_price(String open_price) {
      this.open_price = open_price;
    }

    public int getMargin_mode() {
      return margin_mode;
    }

    public void setMargin_mode(int margin_mode) {
      this.margin_mode = margin_mode;
    }

    public String getMarket_price() {
      return market_price;
    }

    public void setMarket_price(String market_price) {
      this.market_price = market_price;
    }

    public String getUnrealized_profit() {
      if (isSupportByPos()) {
        return unrealized_profit_by_pos;
      }
      return unrealized_profit;
    }

    public void setUnrealized_profit(String unrealized_profit) {
      this.unrealized_profit = unrealized_profit;
    }

    public String getUnrealized_profit_for_last() {
      if (isSupportByPos()) {
        return unrealized_profit_for_last_by_pos;
      }
      return unrealized_profit_for_last;
    }

    public void setUnrealized_profit_for_last(String unrealized_profit_for_last) {
      this.unrealized_profit_for_last = unrealized_profit_for_last;
    }

    public String getUnrealized_profit_rate_for_last() {
      if (isSupportByPos()) {
        return unrealized_profit_rate_for_last_by_pos;
      }
      return unrealized_profit_rate_for_last;
    }

    public void setUnrealized_profit_rate_for_last(String unrealized_profit_rate_for_last) {
      this.unrealized_profit_rate_for_last = unrealized_profit_rate_for_last;
    }

    public String getClose_volume_traded() {
      return close_volume_traded;
    }

    public void setClose_volume_traded(String close_volume_traded) {
      this.close_volume_traded = close_volume_traded;
    }

    public void setClose_time(long close_time) {
      this.close_time = close_time;
    }

    public boolean isPlanSell() {
      return direction == 3;
    }

    public int getCom_type() {
      return com_type;
    }

    public void setCom_type(int com_type) {
      this.com_type = com_type;
    }

    public String getCom_num() {
      return com_num;
    }

    public void setCom_num(String com_num) {
      this.com_num = com_num;
    }

    public boolean isEarn() {
      if (com_type == 2) {
        return true;
      } else {
        return false;
      }
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getClose_price() {
      return close_price;
    }

    public void setClose_price(String close_price) {
      this.close_price = close_price;
    }

    public String getLiquidate_price() {
      return liquidate_price;
    }

    public void setLiquidate_price(String liquidate_price) {
      this.liquidate_price = liquidate_price;
    }

    public String getLast_price() {
      return last_price;
    }

    public void setLast_price(String last_price) {
      this.last_price = last_price;
    }

    public String getCommission_amount() {
      return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
      this.commission_amount = commission_amount;
    }

    public String getMargin() {
      // Switches on margin_mode directly, with the same condition as isCross.
      if (margin_mode == 1) {
        return use_margin;
      }
      return posi_margin;
    }

    public String getProfit() {
      if (isSupportByPos()) {
        return profit_by_pos;
      }
      return profit;
    }

    public void setProfit(String profit) {
      this.profit = profit;
    }

    public String getProfit_rate() {
      if (isSupportByPos()) {
        return profit_rate_by_pos;
      }
      return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
      this.profit_rate = profit_rate;
    }

    public String getUnrealized_profit_rate() {
      if (isSupportByPos()) {
        return unrealized_profit_rate_by_pos;
      }
      return unrealized_profit_rate;
    }

    public void setUnrealized_profit_rate(String unrealized_profit_rate) {
      this.unrealized_profit_rate = unrealized_profit_rate;
    }

    public String getOrderShowId() {
      // Masks ids longer than 8 characters, so 1234567890 becomes 1234***7890. Ids of 8 characters
      // or fewer, and null, are returned unchanged.
      if (order_id != null && order_id.length() > 8) {
        return order_id.substring(0, 4) + "***" + order_id.substring(order_id.length() - 4);
      }
      return order_id;
    }

    // 带单员名称 限跟单加的字段
    public String getExpert_name() {
      return expert_name;
    }

    public void setExpert_name(String expert_name) {
      this.expert_name = expert_name;
    }

    public String getMargin_ratio() {
      return margin_ratio;
    }

    public void setMargin_ratio(String margin_ratio) {
      this.margin_ratio = margin_ratio;
    }

    public boolean isSupportByPos() {
      double posDou = DigitalAmountFormatter.parseDecimal(open_price_by_pos);
      // 不等于0即支持按仓位取值
      if (posDou == 0) {
        return false;
      }
      return true;
    }

    public double getOrderAmount() {
      // For ids containing USDT the result is price × quantity × contract value: 2000 × 5 × 0.01
      // gives 100. Otherwise it is quantity divided by price: 100 / 50 gives 2.
      if (getInstrumentId().contains("USDT")) {
        double priceValue = DigitalAmountFormatter.parseDoubleOrZero(order_price);
        double totalValue = DigitalAmountFormatter.parseDoubleOrZero(total_order);
        return priceValue * totalValue * ContractCalc.getOrderListContractValue(this);
      }
      double orderPriceValue = DigitalAmountFormatter.parseDoubleOrZero(order_price);
      // Returning 0 here keeps the double division below from producing Infinity or NaN.
      if (orderPriceValue == 0) {
        return 0;
      }
      return DigitalAmountFormatter.parseDoubleOrZero(total_order) / orderPriceValue;
    }

    public String getUnrealized_profit(boolean b) {
      // true selects the _for_last family of unrealized values, and false selects the plain one.
      // Both paths still go through the by-pos switch.
      if (b) {
        return getUnrealized_profit_for_last();
      } else {
        return getUnrealized_profit();
      }
    }

    public String getUnrealized_profit_rate(boolean b) {
      if (b) {
        return getUnrealized_profit_rate_for_last();
      } else {
        return getUnrealized_profit_rate();
      }
    }

    public String getProfitAndRate(boolean b) {
      // Produces the form profit(rate). The profit is formatted at 4 digits with HALF_UP rounding,
      // and the rate is passed through formatSignedPercent.
      return DigitalAmountFormatter.formatStringFixedWithMode(getUnrealized_profit(b), 4, RoundingMode.HALF_UP) + "(" + DigitalAmountFormatter.formatSignedPercent(getUnrealized_profit_rate(b)) + ")";
    }

    // 初始化跟单用字段
    public void initFollow() {
      // Overwrites position, profit and profit_rate, plain and by-pos, with the _for_last
      // unrealized values. Afterwards getProfit and getProfit_rate return those copies.
      position = volume_total_original;
      profit_by_pos = unrealized_profit_for_last_by_pos;
      profit = unrealized_profit_for_last;
      profit_rate = unrealized_profit_rate_for_last;
      profit_rate_by_pos = unrealized_profit_rate_for_last_by_pos;
    }

    public void initPrice() {
      // When direction is 3 or 4 and a trigger price exists, the trigger price becomes
      // market_price. Otherwise an empty open_price is filled from order_price, which also
      // overwrites market_price.
      if (isClose() && !TextUtils.isEmpty(trigger_price)) {
        market_price = trigger_price;
      }else {
        if (TextUtils.isEmpty(open_price)){
          open_price  = order_price;
          market_price = open_price;
        }
        // This check runs after the block above, so an empty order_price still leaves market_price
        // falling back to close_price.
        if (TextUtils.isEmpty(market_price)){
          market_price = close_price;
        }
      }
    }

  }
}
