/*
 * Carries a close or switch request plus optional flags. Every constructor copies its single int
 * into type, action and tabIndex, so a subscriber reading any of the three gets the same number.
 * The boolean and object fields keep their defaults until a caller assigns them before posting.
 */
package event;

import com.callalio.app.http.api.option.OptionItemContent;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class CloseEvent {
    public boolean embedded;
    public int action;
    public boolean refresh;
    public int type;
    public String data;
    public int tabIndex;
    public boolean animated;
    public boolean fromCopy;
    public boolean success;
    public OptionItemContent.OptionItemContentValue optionValue;
    public boolean enabled;
    public boolean closeAll;
    public boolean handled;
    public boolean switchToSpot;
    public boolean fromPosition;
    public boolean showAnimation;
    public boolean switchTab;
    public boolean fromOrderList;
    public int type2;

    public CloseEvent(int type) {
        this.type = type;
        this.action = type;
        this.tabIndex = type;
    }

    public CloseEvent(int type, String data) {
        this.type = type;
        this.action = type;
        this.tabIndex = type;
        this.data = data;
    }

    /**
     * type2 is set only by this constructor, so the other constructors leave it at 0.
     */
    public CloseEvent(int type, String data, int type2) {
        this.type = type;
        this.action = type;
        this.tabIndex = type;
        this.data = data;
        this.type2 = type2;
    }
}
