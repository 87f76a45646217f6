package copyevent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderChangeEvent {
    public int type;

    public int getType() {
        return type;
    }

}
