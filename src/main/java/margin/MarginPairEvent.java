package margin;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarginPairEvent {
    public MarketEntity marginMarket;

    public MarginPairEvent(MarketEntity marginMarket) {
        this.marginMarket = marginMarket;
    }
}
