package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class InviteEvent {
    public String account;
    public String countryCode;

    public InviteEvent(String account, String countryCode) {
        this.account = account;
        this.countryCode = countryCode;
    }
}
