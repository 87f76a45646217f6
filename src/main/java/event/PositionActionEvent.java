package event;

import com.callalio.bz_trade.data.model.PositionsBean;

/**
 * Asks the spot trade screen to act on one position: share it, fill in its held amount, close it,
 * quick-close it or set its take-profit and stop-loss. Only the fields the action needs are set.
 */
public class PositionActionEvent {
    public enum ActionType {
        TYPE_SHARE, TYPE_HOLD, TYPE_CLOSE, TYPE_QUICK_CLOSE, TYPE_TP_SL
    }

    public ActionType type;
    public String amount;
    public PositionsBean.DetailsBean position;

    public PositionActionEvent(ActionType type, String amount, PositionsBean.DetailsBean position) {
        this.type = type;
        this.amount = amount;
        this.position = position;
    }
}
