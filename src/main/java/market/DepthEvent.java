package market;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class DepthEvent {
    public Object bids;
    public Object asks;
    public boolean instrumentId;
    public int depthLevel;
    public String instrument_id;
    public String last;
}
