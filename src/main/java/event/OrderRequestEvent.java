package event;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OrderRequestEvent {
    public int action;
    public MarketEntity market;
    public boolean forceSpot;
    public boolean update;
    public boolean switchToSpot;
}
