package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class ActionEvent {
    public int type;

    public ActionEvent(int type) {
        this.type = type;
    }
}
