package drvevents;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeTabEvent {
    public static final int TYPE_TRADE = 0;

    public int type;

    public TradeTabEvent(int type) {
        this.type = type;
    }
}
