package event;

import com.callalio.bz_futures.contract.data.model.DrvPositionBean;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PositionClickEvent {
    public boolean valid;
    public int type;
    public DrvPositionBean position;
    public int viewId;
    public boolean skip;
    public int count;
    public boolean isCopy;
}
