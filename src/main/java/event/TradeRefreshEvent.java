package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeRefreshEvent {
    public int type;

    public TradeRefreshEvent(int type) {
        this.type = type;
    }
}
