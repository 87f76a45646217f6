package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OtcTotalEvent {
    public String total;
    public String total_usdt;
    public int type;

    public OtcTotalEvent(String total, String total_usdt, int type) {
        this.total = total;
        this.total_usdt = total_usdt;
        this.type = type;
    }
}
