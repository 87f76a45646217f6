package tradeevent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class RefreshTradeEvent {
    public boolean flag;

    public RefreshTradeEvent(boolean flag) {
        this.flag = flag;
    }
}
