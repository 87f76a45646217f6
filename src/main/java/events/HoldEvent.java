package events;

import com.callalio.bz_trade.data.model.PositionsBean;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class HoldEvent {
    public int type;
    public String text;
    public PositionsBean.DetailsBean details;
}
