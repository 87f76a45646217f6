package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class BalanceVisibilityEvent {
    public boolean eyeFlag;

    public BalanceVisibilityEvent(boolean eyeFlag) {
        this.eyeFlag = eyeFlag;
    }
}
