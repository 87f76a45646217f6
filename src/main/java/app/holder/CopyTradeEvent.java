package app.holder;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CopyTradeEvent {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_CLOSE = 2;
    public static final int TYPE = 3;
    public static final int TYPE_SWITCH_TAB = 4;
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_TEMPORARY = 6;
    public static final int TYPE_SELECTED = 7;
    public static final int TYPE_OPEN_TRADE = 8;
    public static final int TYPE_CLOSE_ALL = 9;
    public static final int EVENT_TYPE_REFRESH = 10;
    public static final int TAB_SWITCH = 11;
    public static final int CONTRACT = 12;
    public static final int COPY = 13;
    public static final int COPY_TRANSACTION = 14;
    public static final int OPTION = 15;
    public static final int EVENT_SHOW_UID_BACK = 16;
    public static final int TYPE_REFRESH = 17;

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
