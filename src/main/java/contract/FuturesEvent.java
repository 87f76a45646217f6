package contract;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class FuturesEvent {
    public static final int TYPE_OPEN = 0;

    public int type;

    public FuturesEvent(int type) {
        this.type = type;
    }
}
