package events;

import com.callalio.app.http.api.drv.DrvPositionBean;

/**
 * A click on a position. The futures screens post it with a numeric type, the position and the id
 * of the clicked view; the spot position list posts it with an action, an amount and the position.
 */
public class PositionEvent {
    public enum Type {
        TYPE_SHARE, TYPE_HOLD, TYPE_CLOSE, TYPE_QUICK_CLOSE, TYPE_TP_SL
    }

    public int type;
    public DrvPositionBean position;
    public int viewId;
    public boolean confirmed;
    public boolean loginFlag;
    public boolean isFollowEvent;
    public Type action;
    public String amount;
    public Object detail;

    public PositionEvent(int type, DrvPositionBean position, int viewId) {
        this.type = type;
        this.position = position;
        this.viewId = viewId;
    }

    public PositionEvent(Type action, String amount, Object detail) {
        this.action = action;
        this.amount = amount;
        this.detail = detail;
    }
}
