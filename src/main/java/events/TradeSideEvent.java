package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeSideEvent {
    public boolean switchTab;
    public int type;
    public String marketId;
    public int type2;

    public TradeSideEvent(int type, String marketId, int type2) {
        this.type = type;
        this.marketId = marketId;
        this.type2 = type2;
    }
}
