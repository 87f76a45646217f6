package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class EyeEvent {
    public String currency;
    public boolean loginFlag;

    public EyeEvent(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }
}
