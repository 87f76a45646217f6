/*
 * Carries a single unrealized profit value, kept as a string with no parsing or formatting.
 */
package com.callalio.bz_futures.copy.data.model;

public class ProfitData {

  private String unrealize_profit; // USDT的未实现盈亏

  public String getUnrealize_profit() {
    return unrealize_profit;
  }

  public void setUnrealize_profit(String unrealize_profit) {
    this.unrealize_profit = unrealize_profit;
  }
}
