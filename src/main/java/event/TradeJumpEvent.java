/*
 * Asks for a move to a trade screen, naming the market either as a MarketEntity or as an id
 * string. It also carries a numeric type, an optional second type and two flags.
 */
package event;

import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeJumpEvent {
    /**
     * Both market constructors set market, entity and marketEntity to the same reference, so a
     * subscriber may read any of them. The other constructors leave all three null.
     */
    public MarketEntity market;
    public MarketEntity entity;
    public MarketEntity marketEntity;
    public int type;
    /**
     * The (int, String) form stores the id in instrument_id, but the three-argument form stores it
     * in instrumentId. A reader must check the field that matches how the event was built.
     */
    public String instrument_id;
    public int type2;
    public String instrumentId;
    public boolean flag;
    public boolean flag2;

    public TradeJumpEvent(int type, MarketEntity market) {
        this.type = type;
        this.market = market;
        this.entity = market;
        this.marketEntity = market;
    }

    public TradeJumpEvent(int type, String instrument_id) {
        this.type = type;
        this.instrument_id = instrument_id;
    }

    public TradeJumpEvent(int type, int type2) {
        this.type = type;
        this.type2 = type2;
    }

    public TradeJumpEvent(int type, String instrumentId, int type2) {
        this.type = type;
        this.instrumentId = instrumentId;
        this.type2 = type2;
    }

    public TradeJumpEvent(int type, MarketEntity market, boolean flag, boolean flag2) {
        this.type = type;
        this.market = market;
        this.entity = market;
        this.marketEntity = market;
        this.flag = flag;
        this.flag2 = flag2;
    }
}
