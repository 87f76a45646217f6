package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TimeRangeEvent {
    public int timeRange;

    public TimeRangeEvent(int timeRange) {
        this.timeRange = timeRange;
    }
}
