package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PageEvent {
    public int type;

    public PageEvent(int type) {
        this.type = type;
    }
}
