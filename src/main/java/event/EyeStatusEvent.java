package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class EyeStatusEvent {
    public boolean eyeOpen;

    public EyeStatusEvent(boolean eyeOpen) {
        this.eyeOpen = eyeOpen;
    }
}
