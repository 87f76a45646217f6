package events;

import com.callalio.app.http.api.drv.DrvPositionBean;
import java.util.List;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class EventMessage {
    public List<DrvPositionBean> positions;
}
