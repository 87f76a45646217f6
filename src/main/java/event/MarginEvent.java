package event;

import com.callalio.app.http.api.follow.OrderListData;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class MarginEvent {
    public int type;
    public OrderListData.ListBean selectedOrder;
    public int action;
    public boolean crossMarginFlag;

    public MarginEvent(int type) {
        this.type = type;
    }

    public MarginEvent(int type, OrderListData.ListBean selectedOrder, int action, boolean crossMarginFlag) {
        this.type = type;
        this.selectedOrder = selectedOrder;
        this.action = action;
        this.crossMarginFlag = crossMarginFlag;
    }
}
