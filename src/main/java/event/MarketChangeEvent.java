package event;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarketChangeEvent {
    public MarketEntity market;
    public MarketEntity marketEntity;
    public boolean updateMarket;
    public String pair;
    public int type;
    public boolean self;

    public MarketChangeEvent(MarketEntity market) {
        this.market = market;
        this.marketEntity = market;
    }

    public MarketChangeEvent(MarketEntity market, boolean updateMarket) {
        this.market = market;
        this.marketEntity = market;
        this.updateMarket = updateMarket;
    }

    public MarketChangeEvent(int type, String pair, boolean updateMarket, boolean self) {
        this.type = type;
        this.pair = pair;
        this.updateMarket = updateMarket;
        this.self = self;
    }
}
