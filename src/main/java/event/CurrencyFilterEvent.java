package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CurrencyFilterEvent {
    public int type;
    public String value;
    public String choice;
    public String currentCurrency;

    public CurrencyFilterEvent(int type, String currentCurrency) {
        this.type = type;
        this.currentCurrency = currentCurrency;
    }
}
