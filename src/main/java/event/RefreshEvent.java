/*
 * Carries a numeric kind plus optional flags and ids from the poster to its subscribers. Each
 * constructor fills only its own arguments, and every other field keeps its default of false, 0 or
 * null.
 */
package event;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class RefreshEvent {
    /**
     * These are the values for type and mode, running from 0 to 12. ACCOUNT is 0, which is also
     * the default of an unset int, so new RefreshEvent(true) reads as ACCOUNT.
     */
    public static final int ACCOUNT = 0;
    public static final int REFRESH = 1;
    public static final int MODE_OPTION = 2;
    public static final int MODE_NORMAL = 3;
    public static final int MODE_TEMP = 4;
    public static final int ACTION_REFRESH = 5;
    public static final int FOLLOW_TAB = 6;
    public static final int TYPE_BACK = 7;
    public static final int REFRESH_ACCOUNT = 8;
    public static final int REFRESH_POSITION = 9;
    public static final int TYPE_ALL = 10;
    public static final int TYPE_MY_FOLLOW = 11;
    public static final int LOGOUT = 12;

    public boolean refresh;
    public int type;
    public boolean loginFlag;
    public boolean isHandled;
    public boolean silent;
    public boolean refreshContractList;
    public int mode;
    public boolean hidden;
    public boolean flag;
    public String currency_id;
    public String baseid;
    public String tickerId;

    public RefreshEvent() {
    }

    public RefreshEvent(boolean flag) {
        this.flag = flag;
    }

    /**
     * Copies type into mode as well, so type and getMode agree; RefreshEvent(LOGOUT) gives type 12
     * and mode 12.
     */
    public RefreshEvent(int type) {
        this.type = type;
        this.mode = type;
    }

    /**
     * Leaves type and mode at 0, the same value as ACCOUNT.
     */
    public RefreshEvent(String currency_id, String baseid) {
        this.currency_id = currency_id;
        this.baseid = baseid;
    }

    public RefreshEvent(int type, String tickerId) {
        this.type = type;
        this.mode = type;
        this.tickerId = tickerId;
    }

    public int getMode() {
        return mode;
    }

    /**
     * No constructor sets hidden, so it stays false unless a caller assigns the field.
     */
    public boolean isHidden() {
        return hidden;
    }

}
