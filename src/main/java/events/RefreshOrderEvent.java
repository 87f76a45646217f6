package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class RefreshOrderEvent {
    public int type;

    public RefreshOrderEvent(int type) {
        this.type = type;
    }
}
