package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class GaOpenEvent {
    public int gaOpen;
    public int status;
    public int type;
    public int code;

    public GaOpenEvent(int type) {
        this.type = type;
        this.status = type;
    }
}
