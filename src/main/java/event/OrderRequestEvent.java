package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderRequestEvent {
    public int action;
    public boolean market;
    public boolean forceSpot;
    public boolean update;
    public boolean switchToSpot;
}
