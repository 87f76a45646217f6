package app.holder;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CopyTradeEvent {
    /** The futures tab's three pages: the contract, the copy-trading list, the copy account's trading page. */
    public static final int CONTRACT = 12;
    public static final int COPY = 13;
    public static final int COPY_TRANSACTION = 14;
    /** The CopyFragment route and the copy tabs ask for the copy page, which the main screen shows on the futures tab. */
    public static final int TYPE_DEFAULT = COPY;
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_CLOSE = 2;
    public static final int TYPE = 3;
    public static final int TYPE_SWITCH_TAB = COPY;
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_TEMPORARY = 6;
    public static final int TYPE_SELECTED = 7;
    public static final int TYPE_OPEN_TRADE = 8;
    public static final int TYPE_CLOSE_ALL = 9;
    /** CopyFragment's perpetual tab: back to the contract page. */
    public static final int EVENT_TYPE_REFRESH = CONTRACT;
    public static final int TAB_SWITCH = COPY;
    public static final int OPTION = 15;
    public static final int EVENT_SHOW_UID_BACK = 16;
    /** The trader page's trade button: the copy account's trading page. */
    public static final int TYPE_REFRESH = COPY_TRANSACTION;

    public int type;
    public boolean flag;

    public CopyTradeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }

}
