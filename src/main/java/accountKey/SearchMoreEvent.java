package accountKey;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class SearchMoreEvent {
    public int type;

    public SearchMoreEvent(int type) {
        this.type = type;
    }
}
