package market;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class SymbolChangeEvent {
    public boolean ignore;
    public String currencyId;
    public String baseId;

    public String getCurrencyId() {
        return currencyId;
    }

    public String getBaseId() {
        return baseId;
    }

}
