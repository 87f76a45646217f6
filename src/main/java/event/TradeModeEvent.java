package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeModeEvent {
    public int type;

    public TradeModeEvent(int type) {
        this.type = type;
    }
}
