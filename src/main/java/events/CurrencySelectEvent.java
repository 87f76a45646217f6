package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CurrencySelectEvent {
    public String currency;
    public boolean loginFlag;

    public CurrencySelectEvent(String currency) {
        this.currency = currency;
    }
}
