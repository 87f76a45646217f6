package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CurrencyEvent {
    public int type;
    public String currency;

    public CurrencyEvent(int type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

}
