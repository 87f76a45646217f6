package futures;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class FuturesTabEvent {
    public static final int SWITCH = 0;

    public int type;

    public FuturesTabEvent(int type) {
        this.type = type;
    }
}
