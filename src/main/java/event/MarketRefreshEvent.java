package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarketRefreshEvent {
    public boolean flag;
    public String currency_id;
    public String baseid;

    public MarketRefreshEvent() {
    }

    public MarketRefreshEvent(boolean flag) {
        this.flag = flag;
    }

    public MarketRefreshEvent(String currency_id, String baseid) {
        this.currency_id = currency_id;
        this.baseid = baseid;
    }
}
