package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class RefreshEvent2 {
    public int type;

    public RefreshEvent2() {
    }

    public RefreshEvent2(int type) {
        this.type = type;
    }
}
