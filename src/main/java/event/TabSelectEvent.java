package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TabSelectEvent {
    public Object data;

    public TabSelectEvent(Object data) {
        this.data = data;
    }
}
