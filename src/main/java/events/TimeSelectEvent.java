package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TimeSelectEvent {
    public int selectedTime;

    public TimeSelectEvent(int selectedTime) {
        this.selectedTime = selectedTime;
    }
}
