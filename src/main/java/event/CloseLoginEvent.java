package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CloseLoginEvent {
    public String tag;
    public String codeStr;

    public CloseLoginEvent() {
    }
}
