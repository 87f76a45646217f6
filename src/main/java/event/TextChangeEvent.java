package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TextChangeEvent {
    public String data;

    public TextChangeEvent(String data) {
        this.data = data;
    }
}
