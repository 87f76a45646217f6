package event;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class SwitchTradeEvent {
    public boolean flag;
    public int type;
    public String instrument_id;
    public MarketEntity entity;

    public SwitchTradeEvent(int type, String instrument_id) {
        this.type = type;
        this.instrument_id = instrument_id;
    }

    public SwitchTradeEvent(int type, MarketEntity entity) {
        this.type = type;
        this.entity = entity;
    }
}
