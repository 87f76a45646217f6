package appevent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderTabEvent {
    public int type;

    public OrderTabEvent(int type) {
        this.type = type;
    }
}
