package holder;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class HolderEvent {
    public static final int TYPE_NOTIFY = 0;

    public int type;

    public HolderEvent(int type) {
        this.type = type;
    }
}
