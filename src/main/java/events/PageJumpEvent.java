package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PageJumpEvent {
    public int type;
    public String instrumentId;
    public int type2;

    public PageJumpEvent(int type, String instrumentId, int type2) {
        this.type = type;
        this.instrumentId = instrumentId;
        this.type2 = type2;
    }
}
