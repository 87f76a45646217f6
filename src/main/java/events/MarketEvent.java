/*
 * Carries a numeric kind for market screens, with an optional filter index, instrument id and two
 * mode flags. Each constructor copies type into index as well.
 */
package events;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarketEvent {
    /**
     * No constructor sets most of these flags, so they start false and change only when a caller
     * assigns them. The exceptions are isActualMode, self, instrumentId and filterIndex.
     */
    public boolean futuresFlag;
    public boolean embedded;
    public int type;
    public boolean symbolChanged;
    public String instrumentId;
    public boolean normalMode;
    public boolean switchOn;
    public int index;
    public boolean changeInstrument;
    public boolean marginMode;
    public boolean hyEnabled;
    public boolean silent;
    public boolean hedgeSwitch;
    public boolean hyCopySwitch;
    public int filterIndex;
    public boolean skip;
    public boolean tradeAllowed;
    public boolean hySwitch;
    public boolean isActualMode;
    public boolean self;

    public MarketEvent(int type) {
        this.type = type;
        this.index = type;
    }

    /**
     * filterIndex is kept apart from index, which repeats type; new MarketEvent(2, 5) gives type
     * 2, index 2 and filterIndex 5.
     */
    public MarketEvent(int type, int filterIndex) {
        this.type = type;
        this.index = type;
        this.filterIndex = filterIndex;
    }

    public MarketEvent(int type, boolean isActualMode, boolean self) {
        this.type = type;
        this.index = type;
        this.isActualMode = isActualMode;
        this.self = self;
    }

    /**
     * Same as the three-argument form plus instrumentId, which every other constructor leaves
     * null.
     */
    public MarketEvent(int type, String instrumentId, boolean isActualMode, boolean self) {
        this.type = type;
        this.index = type;
        this.instrumentId = instrumentId;
        this.isActualMode = isActualMode;
        this.self = self;
    }
}
