package appevents;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderEvent {
    public boolean standardFlag;
    public boolean isHandled;
    public int type;
}
