package event;

import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import java.util.List;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class Event {
    public List<DrvPositionBean> positions;
    public int type;
    public List<DrvPositionBean> positionList;

    public Event(List<DrvPositionBean> positionList) {
        this.positionList = positionList;
        this.positions = positionList;
    }
}
