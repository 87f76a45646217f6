package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeSwitchEvent {
    public boolean drvFlag;
    public int type;
    public String instrument_id;

    public TradeSwitchEvent(int type, String instrument_id) {
        this.type = type;
        this.instrument_id = instrument_id;
    }
}
