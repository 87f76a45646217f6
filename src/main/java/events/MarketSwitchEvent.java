package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarketSwitchEvent {
    public String currency_id;
    public String baseid;
    public int type;
    public boolean switchedFlag;
    public boolean self;

    public MarketSwitchEvent() {
    }

    public MarketSwitchEvent(String currency_id, String baseid) {
        this.currency_id = currency_id;
        this.baseid = baseid;
    }

    public MarketSwitchEvent(int type, boolean switchedFlag, boolean self) {
        this.type = type;
        this.switchedFlag = switchedFlag;
        this.self = self;
    }
}
