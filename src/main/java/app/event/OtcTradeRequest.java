package app.event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OtcTradeRequest {
    public String market;
    public String status;
    public boolean filterFlag;
    public String tradeType;
    public String extraFilter;
    public String currency;
    public String countryId;
    public String data;
    public String coinName;
    public String str2;
    public String usdtSymbol;

    public OtcTradeRequest(String currency, String countryId, String data, boolean filterFlag) {
        this.currency = currency;
        this.countryId = countryId;
        this.data = data;
        this.filterFlag = filterFlag;
        // what the ad lists read: the coin, the country, the side
        this.market = currency;
        this.status = countryId;
        this.tradeType = data;
    }

    public OtcTradeRequest(String coinName, String str2, String data, boolean filterFlag, String usdtSymbol) {
        this.coinName = coinName;
        this.str2 = str2;
        this.data = data;
        this.filterFlag = filterFlag;
        this.usdtSymbol = usdtSymbol;
        this.market = coinName;
        this.status = str2;
        this.tradeType = data;
    }
}
