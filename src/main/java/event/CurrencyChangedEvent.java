package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CurrencyChangedEvent {
    public String currency;
    public String title;

    public String getCurrency() {
        return currency;
    }

    public String getTitle() {
        return title;
    }

}
