/*
 * Carries a trade action code plus the payload fields that its constructor fills. Flag fields that
 * no constructor sets start false and are assigned by the caller after construction.
 */
package events;

import com.callalio.bz_futures.copy.data.model.OrderListData;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class TradeEvent {
    public boolean sticky;
    public boolean isValid;
    public int type;
    /**
     * Every constructor copies type into position, so the two match unless a caller changes one
     * later.
     */
    public int position;
    public int viewId;
    public boolean loginFlag;
    public boolean skip;
    public boolean isCopy;
    public Object data;
    public boolean isActualMode;
    public boolean self;
    public OrderListData.ListBean selectedOrder;
    public boolean marginFlag;
    public boolean closeFlag;
    public boolean reverseFlag;

    public TradeEvent(int type) {
        this.type = type;
        this.position = type;
    }

    public TradeEvent(int type, Object data) {
        this.type = type;
        this.position = type;
        this.data = data;
    }

    public TradeEvent(int type, boolean isActualMode, boolean self) {
        this.type = type;
        this.position = type;
        this.isActualMode = isActualMode;
        this.self = self;
    }

    /**
     * viewId stays zero unless this constructor or the order constructor sets it.
     */
    public TradeEvent(int type, Object data, int viewId) {
        this.type = type;
        this.position = type;
        this.data = data;
        this.viewId = viewId;
    }

    /**
     * Only this constructor fills selectedOrder and marginFlag; data stays null here.
     */
    public TradeEvent(int type, OrderListData.ListBean selectedOrder, int viewId, boolean marginFlag) {
        this.type = type;
        this.position = type;
        this.selectedOrder = selectedOrder;
        this.viewId = viewId;
        this.marginFlag = marginFlag;
    }
}
