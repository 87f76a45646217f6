package drvevents;

import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class DrvActionEvent {
    public int type;
    public DrvOrderBean orderBean;
    public DrvPositionBean cloneBean;
    public int action;

    public DrvActionEvent(int type) {
        this.type = type;
    }

    public DrvActionEvent(int type, DrvOrderBean orderBean) {
        this.type = type;
        this.orderBean = orderBean;
    }

    public DrvActionEvent(int type, DrvPositionBean cloneBean, int action) {
        this.type = type;
        this.cloneBean = cloneBean;
        this.action = action;
    }
}
