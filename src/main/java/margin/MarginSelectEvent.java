package margin;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarginSelectEvent {
    public MarketEntity marginEntity;

    public MarginSelectEvent(MarketEntity marginEntity) {
        this.marginEntity = marginEntity;
    }
}
