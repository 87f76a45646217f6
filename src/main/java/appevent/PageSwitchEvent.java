package appevent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PageSwitchEvent {
    public int type;

    public PageSwitchEvent(int type) {
        this.type = type;
    }
}
