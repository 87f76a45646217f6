package margin;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarginMarketEvent {
    public MarketEntity marginEntity;

    public MarginMarketEvent(MarketEntity marginEntity) {
        this.marginEntity = marginEntity;
    }
}
