package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class DnsTestEvent {
    public int type;
    public boolean flag;

    public DnsTestEvent(int type) {
        this.type = type;
    }

    public DnsTestEvent(boolean flag) {
        this.flag = flag;
    }
}
