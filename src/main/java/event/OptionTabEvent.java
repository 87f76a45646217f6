/*
 * Names a tab or mode to switch to. The constants 0 through 14 are the values callers pass as tab,
 * and getTab returns that value unchanged.
 */
package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class OptionTabEvent {
    public static final int TYPE_TAB = 0;
    public static final int DEFAULT = 1;
    public static final int TAB_TOTAL = 2;
    public static final int TAB_TRADE = 3;
    public static final int TAB_CLOSE = 4;
    public static final int LOGOUT = 5;
    public static final int PERPETUAL = 6;
    public static final int TAB_PRIMARY = 7;
    public static final int TAB_SECONDARY = 8;
    public static final int TAB_COPY = 9;
    public static final int TYPE_FOLLOW = 10;
    public static final int TYPE_TRADE = 11;
    public static final int TRADE = 12;
    public static final int COPY = 13;
    public static final int TRADE_RELOAD = 14;

    public int tab;
    /**
     * The constructor does not set tradeFlag, so it stays false unless a caller assigns it before
     * posting.
     */
    public boolean tradeFlag;

    public OptionTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    public boolean isTradeFlag() {
        return tradeFlag;
    }

}
