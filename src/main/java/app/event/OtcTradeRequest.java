package app.event;

/**
 * Event passed over the RxBus from the OTC market to its ad lists: the coin, the country and the
 * side ("buy" or "sell") to list, and the filter flag.
 */
public class OtcTradeRequest {
    public boolean filterFlag;
    public String extraFilter;
    public String currency;
    public String countryId;
    public String data;
    public String usdtSymbol;

    public OtcTradeRequest(String currency, String countryId, String data, boolean filterFlag) {
        this.currency = currency;
        this.countryId = countryId;
        this.data = data;
        this.filterFlag = filterFlag;
    }

    public OtcTradeRequest(String coinName, String countryId, String data, boolean filterFlag, String usdtSymbol) {
        this(coinName, countryId, data, filterFlag);
        this.usdtSymbol = usdtSymbol;
    }
}
