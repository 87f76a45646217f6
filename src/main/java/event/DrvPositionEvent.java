package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class DrvPositionEvent {
    public boolean ignored;
    public boolean standard;
    public int type;
    public int position;
    public boolean firstLoad;
    public boolean showAll;
    public int clickId;
    public Object order;
}
