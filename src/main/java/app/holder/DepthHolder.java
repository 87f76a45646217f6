/*
 * Plain data holder with no logic of its own: it is filled through setters and read through
 * getters. Both books are TreeMaps keyed by price, so their entries iterate in ascending price
 * order.
 */
package app.holder;

import java.util.TreeMap;

/**
 * Depth book of one instrument, posted on the RxBus by the swap socket on every depth push.
 */
public class DepthHolder {

    private String event;
    private String instrumentId;
    /**
     * Setters store, and getters return, the caller's own map, so a change made through either
     * reference is seen by both.
     */
    private TreeMap<Double, String> bids;
    private TreeMap<Double, String> asks;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public TreeMap<Double, String> getBids() {
        return bids;
    }

    public void setBids(TreeMap<Double, String> bids) {
        this.bids = bids;
    }

    public TreeMap<Double, String> getAsks() {
        return asks;
    }

    public void setAsks(TreeMap<Double, String> asks) {
        this.asks = asks;
    }
}
