package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class SortDirectionEvent {
    public int direction;
    public boolean drvFlag;
    public int type;
}
