package drvevents;

import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import java.util.List;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class PositionListEvent {
    public List<DrvPositionBean> positions;
}
