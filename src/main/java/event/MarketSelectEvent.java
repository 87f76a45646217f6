package event;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarketSelectEvent {
    public boolean changed;
    public MarketEntity market;
    public String data;

    public MarketSelectEvent(MarketEntity market) {
        this.market = market;
    }

    public MarketSelectEvent(MarketEntity market, boolean changed) {
        this.market = market;
        this.changed = changed;
    }
}
