package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class UserEvent {
    public int type;
    public int count;
    public boolean flag;
    public String text;
    public int tab;
    public boolean isPlan;
    public boolean standard;

    public UserEvent() {
    }
}
